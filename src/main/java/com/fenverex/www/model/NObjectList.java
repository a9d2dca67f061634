/*
 * One page of results with a total count and next and previous links.
 */
package com.fenverex.www.model;

import java.util.List;

public class NObjectList<T> extends NObject {

    public int count = 0;

    public String next = "";

    public final String previous;

    public List<T> results;

    public NObjectList() {
        previous = "";
        results = null;
    }

    /**
     * Adds the given page's results to this list and takes its next link; this object's results
     * list must already be set and modifiable.
     */
    public  void append(NObjectList<T> objectList) {
        results.addAll(objectList.results);
        next = objectList.next;
    }

}
