/*
 * Conversation entry with two users, an unread count, the last content and the last modification
 * time.
 */
package com.fenverex.www.model;

public class NSession extends NObject {
    public final NUser user = null;
    public final NUser session_user = null;
    public final int unread_num;
    public final String content;
    public final long last_modified_time;

    NSession() {
        unread_num = 0;
        content = "";
        last_modified_time = 0L;
    }
}
