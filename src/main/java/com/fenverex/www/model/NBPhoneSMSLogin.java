/*
 * Login request pairing a phone number with its SMS token.
 */
package com.fenverex.www.model;

/**
 * Phone SMS login
 */
public class NBPhoneSMSLogin extends NObject {
	public final String phone;
	public final String token;

	public NBPhoneSMSLogin(String phone, String token) {
		this.phone = phone;
		this.token = token;
	}
}
