/*
 * One page of grades with a total count and next and previous links; its public constructor starts
 * with count zero, empty links and null results.
 */
package com.fenverex.www.model;

import java.util.List;

/**
 * Grade list, include grade detail
 */
public class NGradeList extends NObject {
    public final int count;
    public final String next;
    public final String previous;
    public final List<NGrade> results;

    public NGradeList() {
        this.count = 0;
        this.next = "";
        this.previous = "";
        this.results = null;
    }
}
