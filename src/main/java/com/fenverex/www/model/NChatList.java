/*
 * One page of chats with a total count and next and previous links; the constructor leaves both
 * links empty and results null.
 */
package com.fenverex.www.model;

import java.util.List;

public class NChatList extends NObject {
    public final int count;
    public final String next;
    public final String previous;
    public final List<NChat> results;

    NChatList() {
        this.count = 0;
        this.next = "";
        this.previous = "";
        this.results = null;
    }
}
