package com.fenverex.www.model;

/**
 * Server reply after voting on a comment; up_or_down uses the NComment.UP and NComment.DOWN codes.
 */
public class NCommentResponse extends NObject {
    public final int comment_id;
    public final int up_or_down;
    public final boolean status;
    public final long last_modified_time;  /* timestamp */
    public final NUser user_data; /*评论人信息*/
    
    /// Don't use this! we use this class to deserialize json
    NCommentResponse(){
        this.comment_id = -1;
        this.up_or_down = 0;
        this.status = false;
        this.last_modified_time = 0;
        this.user_data = null;;
    }
}
