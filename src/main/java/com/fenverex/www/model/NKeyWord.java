package com.fenverex.www.model;

/**
 * Search keyword; -1 means it has not been deserialized.
 */
public class NKeyWord extends NObject {

	public final int id; // key_words ID
	public final String keyword; // key_words 关键字

	// Shadow constructor
	NKeyWord() {
		this.id = -1;
		this.keyword = "";
	}
}
