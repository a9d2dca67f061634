package com.fenverex.www.model;

/**
 * Login by password and email .
 * 
 * 
 */
public class NBEmailLogin extends NObject {
	/**
	 * God don't use null string
	 */
	public final String email;
	/**
	 * Pass empty strings rather than null.
	 */
	public final String password;

	public NBEmailLogin(String email, String password) {
		this.email = email;
		this.password = password;
	}
}
