/*
 * Result of sending a gift: sender, receiver, room, gift id and count, plus the gongxian, jiuball
 * and jiu amounts. Ids default to DEFAULTE_ID_VALUE and every count or amount to zero.
 */
package com.fenverex.www.model;

public class NSendGiftResult extends NObject {
    public int send_uid = DEFAULTE_ID_VALUE;
    public int room = DEFAULTE_ID_VALUE;
    public int gift_id = DEFAULTE_ID_VALUE;
    public int gift_count = 0;
    public float gongxian = 0f;
    public float jiuball = 0f;
    public float jiu = 0f;
    public int recv_uid = DEFAULTE_ID_VALUE;

    NSendGiftResult() {}

    /**
     * Prints every field in declaration order for logging.
     */
    @Override
    public String toString() {
        return "NSendGiftResult{" +
                "send_uid=" + send_uid +
                ", room=" + room +
                ", gift_id=" + gift_id +
                ", gift_count=" + gift_count +
                ", gongxian=" + gongxian +
                ", jiuball=" + jiuball +
                ", jiu=" + jiu +
                ", recv_uid=" + recv_uid +
                '}';
    }
}
