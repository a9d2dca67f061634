package com.fenverex.www.model;

/**
 * Forget email password post data
 */
public class NBForgetEmailPass extends NObject {
	/**
	 * The account's email address.
	 */
	public final String email;

	public NBForgetEmailPass(String email) {
		this.email = email;
	}
}
