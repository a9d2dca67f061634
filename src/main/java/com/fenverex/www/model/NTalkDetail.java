/*
 * A mutable page of talks holding count, next and previous links, and results.
 */
package com.fenverex.www.model;

import java.util.List;

public class NTalkDetail {
    public int count = 0;
    public String next = "";
    public String previous = "";
    public List<NTalk> results = null;
}
