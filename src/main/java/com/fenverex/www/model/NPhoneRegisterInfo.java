/*
 * Immutable phone and password pair for registration, stored as given without checks.
 */
package com.fenverex.www.model;

public class NPhoneRegisterInfo extends NObject {
    public final String phone;
    public final String password;

    public NPhoneRegisterInfo(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }
}
