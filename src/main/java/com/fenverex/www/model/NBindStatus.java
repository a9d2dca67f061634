/*
 * Phone and email bind state; the flags compare with STATUS_NO_BIND and STATUS_BIND, and the
 * no-argument form starts with empty strings, unbound flags and user -1.
 */
package com.fenverex.www.model;

/**
 * Phone and email bind status of a user
 */
public class NBindStatus extends NObject {
	public final String phone;
	public final String email;

	public final int is_phone_bind;
	public final int is_email_bind;

	public final int user;

	public static final int STATUS_NO_BIND = 0;
	public static final int STATUS_BIND = 1;

	NBindStatus() {
		this.phone = "";
		this.email = "";
		this.is_phone_bind = STATUS_NO_BIND;
		this.is_email_bind = STATUS_NO_BIND;
		this.user = -1;
	}
}
