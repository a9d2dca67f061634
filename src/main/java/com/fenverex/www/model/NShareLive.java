/*
 * Share data for a live room: link, owner uid, room and channel id.
 */
package com.fenverex.www.model;

public class NShareLive extends NObject {
    public String liveurl = "";
    public int uid = DEFAULTE_ID_VALUE;
    public int room = DEFAULTE_ID_VALUE;
    public String channel_id = "";
}
