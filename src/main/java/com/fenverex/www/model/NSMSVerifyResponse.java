/*
 * Phone and token from a verification reply, both empty until filled.
 */
package com.fenverex.www.model;

public class NSMSVerifyResponse extends NObject {
    public final String phone;
    public final String token;

    NSMSVerifyResponse() {
        phone = "";
        token = "";
    }
}
