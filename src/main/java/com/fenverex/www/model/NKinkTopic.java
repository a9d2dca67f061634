/*
 * Immutable id and key pair, defaulting to -1 and an empty string.
 */
package com.fenverex.www.model;

public class NKinkTopic extends NObject {

	public final int id; // kink_type.id
	public final String key; // kink_type.type_name

	// Shadow constructor
	NKinkTopic() {
		this.id = -1;
		this.key = "";
	}
}
