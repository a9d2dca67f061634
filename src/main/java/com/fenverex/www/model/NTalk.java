/*
 * A topic with id, name, pictures, counters and description; talk_status takes TALK_STATUS_OFFICE
 * or TALK_STATUS_COMMON, and talk_type takes TALK_TYPE_KINK or TALK_TYPE_LIVE. It defaults to
 * common status, kink type and a null pics list.
 */
package com.fenverex.www.model;

import java.util.List;

public class NTalk extends NObject {
    public static final int TALK_STATUS_OFFICE = 0;
    public static final int TALK_STATUS_COMMON = 1;
    public static final int TALK_TYPE_KINK = 0;
    public static final int TALK_TYPE_LIVE = 1;

    public int talk_id = DEFAULTE_ID_VALUE;
    public String talk_talkname = "";
    public List<NTalkPics> pics = null;
    public  int talk_move_status = DEFAULTE_ID_VALUE;
    public int talk_hot_count = 0;
    public int talk_share_count = 0;
    public String talk_desc = "";
    /**
     * office:  0,
     * common: 1
     */
    public int talk_status = TALK_STATUS_COMMON;
    /**
     *  kink:   0
     *  live:   1
     */
    public  int talk_type = TALK_TYPE_KINK;

}
