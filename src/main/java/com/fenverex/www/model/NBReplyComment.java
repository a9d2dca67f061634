package com.fenverex.www.model;

/**
 * Reply comment post request info
 *
 */
public class NBReplyComment extends NBComment {
    /**
     * 同 replied_id
     */
    public final int comment_id;

    /**
     * comment_id is the comment being replied to.
     */
    public NBReplyComment(String content, int comment_id) {
        super(content);
        this.comment_id = comment_id;
    }
}
