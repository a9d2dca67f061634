package com.fenverex.www.model;

/**
 * Forget bind phone SMS
 * 忘记密码发送短信
 * 该类一般只用于忘记密码，故status 永远是 “forget”
 * 
 */
public class NBForgetSMSVerify extends NBSMSVerifyInfo {
	/**
	 * Always "forget", since this class serves only password reset.
	 */
	public final String status;
	
	/**
	 * @param phone
	 */
	public NBForgetSMSVerify(String phone) {
        super(phone);
        status="forget";
    }
}
