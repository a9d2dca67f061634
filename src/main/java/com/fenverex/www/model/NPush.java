package com.fenverex.www.model;

/**
 * d, t, n, m, f, k, c and g map directly to payload keys, so renaming them breaks parsing.
 */
public class NPush extends NObject {

    /** 不显示试卷 */
    public static final int NOT_SHOW_PAPER = 0;
    /** 显示试卷 */
    public static final int SHOW_PAPER = 1;

    // short field names are the keys of the push payload
    public final String d;
    public int t;
    public int n;
    public int m;
    public int f;
    public int k;
    public int c;
    public int g;

    public NPush() {
        d = "";
        t = 0;
        n = 0;
        m = 0;
        f = 0;
        k = 0;
        c = 0;
        g = 0;
    }
}
