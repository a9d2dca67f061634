/*
 * Holds the state of one live room as a plain data object: ids, type and status codes, display
 * strings, audience and popularity counters, timing values and the two PK participants. Every
 * field is public and mutable with an inline default, so code that fills it can skip any field and
 * readers then see DEFAULTE_ID_VALUE, an empty string or zero. The constructor seeds the
 * participant map with the two keys that getUser1 and getUser2 read back, and toString renders
 * most fields for logging.
 */
package com.fenverex.www.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class NLiveVideoInfo extends NObject implements Serializable {
    /**
     * 语音直播
     */
    public static final int LIVE_TYPE_PERSONAL = 1;

    /**
     * PK直播
     */
    public static final int LIVE_TYPE_PK = 0;

    /**
     * CP直播
     */
    public static final int LIVE_TYPE_CP = 2;

    /**
     * 直播中
     */
    public static final int LIVE_STATUS_LIVING = 1;

    /**
     * 结束直播
     */
    public static final int LIVE_STATUS_OVER = 3;

    public int uid = DEFAULTE_ID_VALUE;
    public int room = DEFAULTE_ID_VALUE;
    public String talk_group = "";
    /**
     * Compared against the LIVE_TYPE_* constants; the default DEFAULTE_ID_VALUE matches none of
     * them.
     */
    public int live_type = DEFAULTE_ID_VALUE;
    /**
     * Compared against LIVE_STATUS_LIVING or LIVE_STATUS_OVER; the default matches neither.
     */
    public int live_status = DEFAULTE_ID_VALUE;
    public String title = "";           // 直播标题
    public int[] talk_id = null;
    public String pic_url = "";
    public String pic_pk_url = "";
    public String address = "";

    public int count = 0;               // 观看人数
    public int real_count = 0;          // 实际观看人数
    public int up_count = 0;            // 用来点赞的人数
    public int click_count = 0;         // 直播视频被点击的次数
    public int allcount = 0;            // 观看人数
    public float jiuball = 0f;
    public int share_count = 0;
    public int hot = 0;                 // 直播人气值
    public long start_time = 0L;
    public long stop_time = 0L;
    public int time_long = 0;

    public long pk_time_long = 0;
    public int pkid = 0;
    /**
     * Keyed by "user1" and "user2", whose values stay null until a participant is stored.
     */
    public Map<String, NUser> user_ids = new HashMap<>();
    /**
     * Right after construction the map holds exactly two entries, both null, so lookups still
     * return null until real users replace them.
     */
    public NLiveVideoInfo() {
        user_ids.put("user1", null);
        user_ids.put("user2", null);
    }

    public NUser getUser1(){
        // Returns null when the map itself was set to null and also when the "user1" entry is
        // missing or still null, so callers must check the result.
        return this.user_ids == null ? null : this.user_ids.get("user1");
    }

    public NUser getUser2(){
        // Same lookup as getUser1, for the "user2" key.
        return this.user_ids == null ? null : this.user_ids.get("user2");
    }

    @Override
    public String toString() {
        return "NLiveVideoInfo{" +
                "uid=" + uid +
                ", room=" + room +
                ", talk_group='" + talk_group + '\'' +
                ", live_type=" + live_type +
                ", live_status=" + live_status +
                ", title='" + title + '\'' +
                ", talk_id=" + Arrays.toString(talk_id) +
                ", pic_url='" + pic_url + '\'' +
                ", pic_pk_url='" + pic_pk_url + '\'' +
                ", address='" + address + '\'' +
                ", count=" + count +
                ", real_count=" + real_count +
                ", up_count=" + up_count +
                ", click_count=" + click_count +
                ", allcount=" + allcount +
                ", share_count=" + share_count +
                ", hot=" + hot +
                ", start_time=" + start_time +
                ", stop_time=" + stop_time +
                ", time_long=" + time_long +
                ", user_ids=" + user_ids +
                '}';
    }
}
