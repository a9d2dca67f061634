/*
 * Wraps feedback text as one immutable content field.
 */
package com.fenverex.www.model;

/**
 * BODY
 * 
 * "content" : "我很喜欢"
 * 
 */
public class NBFeedback extends NObject {
	public final String content;
	public NBFeedback(String content) {
		this.content = content;
	}
}
