/*
 * Immutable phone and password pair, stored as given without checks.
 */
package com.fenverex.www.model;

public class NPhoneLoginInfo extends NObject {
    public final String phone;
    public final String password;

    public NPhoneLoginInfo(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }
}
