package com.fenverex.www.model;

/**
 * Chat message model; all fields are final and are filled by JSON deserialization.
 */
public class NChat extends NObject {
    public final int id;
    public final int status;
    public final NUser sender;
    public final NUser receiver;
    public final String content;
    public final long ctime; /// timestamp;

    /// Don't use this! we use this class to deserialize json
    NChat() {
        this.id = -1;
        this.status = 0;
        this.sender = null;
        this.receiver = null;
        this.content = "";
        this.ctime = 0;
    }
}
