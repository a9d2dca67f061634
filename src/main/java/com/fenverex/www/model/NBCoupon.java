package com.fenverex.www.model;

/**
 * Bind coupon data.
 */
public class NBCoupon extends NObject {
	/**
	 * 传递的参数：
	 * 
	 * phone string 必须 手机号（必须）
	 * 
	 * token string 必须 验证短信获取的验证码
	 */
	public final String phone;
	/**
	 * The token is the code received by SMS, not a login token.
	 */
	public final String token;

	public NBCoupon(String phone, String token) {
		this.phone = phone;
		this.token = token;
	}
}
