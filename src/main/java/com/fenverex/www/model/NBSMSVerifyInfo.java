/*
 * SMS request holding only a phone; other request types extend it.
 */
package com.fenverex.www.model;

public class NBSMSVerifyInfo extends NObject {
    public final String phone;

    public NBSMSVerifyInfo(String phone) {
        this.phone = phone;
    }
}
