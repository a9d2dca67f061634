/*
 * Token and password pair for a reset request, stored as given.
 */
package com.fenverex.www.model;

public class NResetPass extends NObject {
    public final String token;
    public final String password;

    public NResetPass(String token, String password) {
        this.token = token;
        this.password = password;

    }
}
