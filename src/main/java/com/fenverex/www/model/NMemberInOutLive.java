/*
 * Reports a user entering or leaving a room; in_status takes STATUS_FOR_IN or STATUS_FOR_OUT and
 * starts at DEFAULTE_ID_VALUE.
 */
package com.fenverex.www.model;

public class NMemberInOutLive extends NObject {
    public static final int STATUS_FOR_IN = 0;
    public static final int STATUS_FOR_OUT = 1;

    public int uid = DEFAULTE_ID_VALUE;
    public int room = DEFAULTE_ID_VALUE;
    public int in_status = DEFAULTE_ID_VALUE;
}
