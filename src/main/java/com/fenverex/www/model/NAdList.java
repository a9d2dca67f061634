/*
 * One page of ad results with a total count and next and previous page links; the constructor sets
 * count zero, empty links and null results.
 */
package com.fenverex.www.model;

import java.util.List;

/**
 * Ad list
 */
public class NAdList extends NObject{
    public final int count;
    public final String next;
    public final String previous;
    public final List<NAdInfo> results;

    NAdList() {
        this.count = 0;
        this.next="";
        this.previous="";
        this.results=null;
    }
}
