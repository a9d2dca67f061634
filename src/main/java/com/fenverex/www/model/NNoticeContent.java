/*
 * One notice entry: notice_type matches a NOTICE_* constant, read_status matches STATE_UNREAD or
 * STATE_READ, and event_obj holds the details.
 */
package com.fenverex.www.model;

public class NNoticeContent extends NObject {

    /** 回复评论 */
    public static final int NOTICE_GET_COMMENT  = 1;
    /** 回复回复评论 */
    public static final int NOTICE_RECEIVE_REPLY_FROM_COMMENT = 2;
    /** 参与话题 */
    public static final int NOTICE_KINK_PARTICIPATE_PUBLISH_ANSWER = 3;
    /** 话题通知 */
    public static final int NOTICE_KINK_COMMENT_UPORDOWN = 4;

    /** 未读 */
    public static final int STATE_UNREAD = 0;
    /** 已读 */
    public static final int STATE_READ = 1;

    public final int notice_type;
    public final int status;
    public final int read_status;
    public final int user_id;
    public final long ctime;
    public final NNoticeEvent event_obj;
    public final int id;

    NNoticeContent() {
        notice_type = DEFAULTE_ID_VALUE;
        status = DEFAULTE_ID_VALUE;
        // Defaults to STATE_READ, so an entry whose read status is never filled counts as read
        // rather than unread.
        read_status = STATE_READ;
        user_id = DEFAULTE_ID_VALUE;
        ctime = 0L;
        event_obj = null;
        id = DEFAULTE_ID_VALUE;
    }
}
