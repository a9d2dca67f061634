/*
 * Registration phone and password from the parent constructor plus a token, all stored as given.
 */
package com.fenverex.www.model;

public class NPhoneRegisterInfoWithToken extends NPhoneRegisterInfo {
    public final String token;

    public NPhoneRegisterInfoWithToken(String phone, String password, String token) {
        super(phone, password);
        this.token = token;

    }
}
