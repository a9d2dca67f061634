/*
 * Gift request from send_uid to recv_uid in a room, with gift id and count; ids default to
 * DEFAULTE_ID_VALUE.
 */
package com.fenverex.www.model;

public class NSendGiftToHost extends NObject {
    public int send_uid = DEFAULTE_ID_VALUE;
    public int recv_uid = DEFAULTE_ID_VALUE;
    public int gift_count = 0;
    public int gift_id = DEFAULTE_ID_VALUE;
    public int room = DEFAULTE_ID_VALUE;
}
