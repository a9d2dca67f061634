package com.fenverex.www.model;

/**
 * Upload token when exit;
 * 
 * {"status" : "0"， "devicetoken":"..."}
 * 
 */
public class NBUploadToken extends NObject {
	/**
	 * device status (0 : yes,1: no)
	 */
	public static final int STATUS_SIGIN_OUT = 0;
	
	/**
	 *2为不同的APP地址地址{"status": "2"， "devicetoken": "..."}
	 */
	public static final int STATUS_ANDROID = 2;
	
	/**
	 * status int 默认为 0 代表注销 
	 *                 silence 1  沉默
	 *                 instant 2厂商
	 *                 bibi 3  厂商
	 */
	public final int status;
	/**
	 * status 0 signs the device out; 2 is the Android status.
	 */
	public final String devicetoken;

	public NBUploadToken(int status, String devicetoken){
		this.status = status;
		this.devicetoken = devicetoken;
	}
}
