/*
 * Activity entry; -1 and null remain wherever values are not supplied.
 */
package com.fenverex.www.model;

public class NActivityInfo extends NObject {
    public NCoupon activity_Coupon = null;
    public NTalk activity_Topic = null;
    public int activity_type = -1;
    public int activity_status = -1;
    public int sort = -1;
    //图片地址等信息未包含
}
