/*
 * Holds the details behind a notice: comment and kink ids, text, the users involved, vote counts
 * and times. In the constructor ids default to DEFAULTE_ID_VALUE, vote counts and times to zero,
 * text to empty strings, user references to null and the two Boolean flags to false.
 */
package com.fenverex.www.model;

public class NNoticeEvent extends NObject {
    public final int comment_id;
    public final int kink_id;
    public final int last_comment_id;
    public final String content;
    public final NUser comment_user;
    public final int comment_user_choice;
    public final NUser last_comment_user;
    public final int up_or_down;
    public final int up_number;
    public final int down_number;
    public final long comment_ctime;
    public final int answer_sequence;
    public final NUser kink_user;
    public final String kink_content;
    public final String kink_comment;
    public final long last_modified_time;
    /**
     * Boxed Boolean rather than a primitive; the constructor sets it to false.
     */
    public final Boolean status;
    public final NUser user_data;
    public final int answer_id;
    public final int comment_num;
    public final Boolean if_owner;
    public final String kink_parent_comment;

    NNoticeEvent() {
        comment_id = DEFAULTE_ID_VALUE;
        kink_id = DEFAULTE_ID_VALUE;
        last_comment_id = DEFAULTE_ID_VALUE;
        content = "";
        comment_user = null;
        comment_user_choice = DEFAULTE_ID_VALUE;
        last_comment_user = null;
        up_or_down = 0;
        up_number = 0;
        down_number = 0;
        comment_ctime = 0L;
        answer_sequence = DEFAULTE_ID_VALUE;
        kink_user = null;
        kink_content = "";
        kink_comment = "";
        last_modified_time = 0L;
        status = false;
        user_data = null;
        answer_id = DEFAULTE_ID_VALUE;
        // comment_num starts at DEFAULTE_ID_VALUE, not at zero like up_number and down_number.
        comment_num = DEFAULTE_ID_VALUE;
        if_owner = false;
        kink_parent_comment = "";
    }
}
