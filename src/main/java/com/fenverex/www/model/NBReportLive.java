package com.fenverex.www.model;

/**
 * 举报直播
 * {
 * "user" : "2", 举报翻方 id
 * "to_user":"1",
 * "room":"921003640"
 * }
 *
 * {
 * "code": 301,
 * "content": "",
 * "called": "",
 * "count": 1,
 * "api_version": "1.0",
 * "result": "举报成功"
 * }
 */
public class NBReportLive extends NObject {
    /**
     * user is the reporter, to_user the reported user, and room the room id.
     */
    public final int user;
    public final int to_user;
    public final int room;

    public NBReportLive(int user, int to_user, int room) {
        this.user = user;
        this.to_user = to_user;
        this.room = room;
    }
}
