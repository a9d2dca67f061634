package com.fenverex.www.model;

/**
 * Links a device IMEI to a user.
 */
public class NDeviceImei extends NObject{

	public int uid = -1;
    public String imei = ""; //  default '',
    /**
     * Device type defaults to 2, a phone.
     */
    public int dev_type = 2; /// 1. Pad, or 2. Phone
    
}
