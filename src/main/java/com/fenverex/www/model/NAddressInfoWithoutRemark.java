/*
 * Holds a recipient's name, phone and location, all final and set only by the constructor.
 */
package com.fenverex.www.model;

/**
 * The shipping address sent when exchanging a coupon for a physical prize.
 */
public class NAddressInfoWithoutRemark extends NObject {
    public final String name;
    public final String phone;
    public final String location;

    public NAddressInfoWithoutRemark(String name, String phone, String location) {
        this.name = name;
        this.phone = phone;
        this.location = location;
    }
}
