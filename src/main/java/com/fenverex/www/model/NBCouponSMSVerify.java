/*
 * SMS verification request adding a title to the inherited phone.
 */
package com.fenverex.www.model;

/**
 * Send coupon SMS data
 */
public class NBCouponSMSVerify extends NBSMSVerifyInfo {
	public final String title;

	public NBCouponSMSVerify(String phone, String title) {
		super(phone);
		this.title = title;
	}
}
