/*
 * One page of sessions with a count and paging links; every field is final and results stays null
 * until filled.
 */
package com.fenverex.www.model;

import java.util.List;

public class NSessionList extends NObject {
    public final int count;
    public final String next;
    public final String previous;
    public final List<NSession> results;

    NSessionList() {
        count = 0;
        next = "";
        previous = "";
        results = null;
    }
}
