/*
 * One page of kinks with a total count and next and previous links; the constructor sets count
 * zero, empty links and null results.
 */
package com.fenverex.www.model;

import java.util.List;

/**
 * Kink list
 */
public class NKinkList extends NObject {
    public final int count;
    public final String next;
    public final String previous;
    public final List<NKink> results;

    NKinkList() {
        this.count = 0;
        this.next = "";
        this.previous = "";
        this.results = null;
    }
}
