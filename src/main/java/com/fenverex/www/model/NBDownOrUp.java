/*
 * Vote request pairing a comment id with an up_or_down code, both fixed.
 */
package com.fenverex.www.model;

public class NBDownOrUp extends NObject {
    public final int comment_id;

    /**
     * 不能为 0，更不能为 3
     */
    public final int up_or_down;

    public NBDownOrUp(int comment_id, int up_or_down) {
        this.comment_id = comment_id;
        this.up_or_down = up_or_down;
    }
}
