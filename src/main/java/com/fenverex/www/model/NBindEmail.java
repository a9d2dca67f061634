/*
 * Request carrying one immutable email field.
 */
package com.fenverex.www.model;

/**
 * Bind email
 */
public class NBindEmail extends NObject {
	public final String email;

	public NBindEmail(String email) {
		this.email = email;
	}
}
