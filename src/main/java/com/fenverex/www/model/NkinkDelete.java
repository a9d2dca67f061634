/*
 * Pairs a kink id with a status, both defaulting to DEFAULTE_ID_VALUE.
 */
package com.fenverex.www.model;

public class NkinkDelete extends NObject {
    public final int kink;
    public final int status;

    NkinkDelete() {
        kink = DEFAULTE_ID_VALUE;
        status = DEFAULTE_ID_VALUE;
    }
}
