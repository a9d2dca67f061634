/*
 * Request holding a date string and a type, stored as t.
 */
package com.fenverex.www.model;

/**
 * 关闭问题
 */
public class NBClosePaper extends NObject {
    public final String date;
    public final int t;

    public NBClosePaper(String date, int type) {
        this.date = date;
        this.t = type;
    }
}
