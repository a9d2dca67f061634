/*
 * Bind request pairing a phone number with its verification token.
 */
package com.fenverex.www.model;

/**
 * Bind phone post data
 */
public class NBindPhone extends NObject {
	public final String phone;
	public final String token;

	public NBindPhone(String phone, String token) {
		this.phone = phone;
		this.token = token;
	}
}
