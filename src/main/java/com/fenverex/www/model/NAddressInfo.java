/*
 * Address with a remark; the no-argument form passes null name, phone and location and an empty
 * remark.
 */
package com.fenverex.www.model;

public class NAddressInfo extends NAddressInfoWithoutRemark {
    public final String remark;

    public NAddressInfo() {
        super(null, null, null);
        this.remark = "";
    }

    public NAddressInfo(String name, String phone, String location, String remark) {
        super(name, phone, location);
        this.remark = remark;
    }
}
