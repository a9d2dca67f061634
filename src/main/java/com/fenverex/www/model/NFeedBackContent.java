/*
 * Immutable body carrying a single feedback text given to the constructor.
 */
package com.fenverex.www.model;

public class NFeedBackContent   extends NObject{
	public final String content;

    public NFeedBackContent(String content){
        this.content = content;
    }
}
