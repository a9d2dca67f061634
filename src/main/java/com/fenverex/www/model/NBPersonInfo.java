/*
 * Adds an avatar id to profile data whose other fields the parent class normalises.
 */
package com.fenverex.www.model;

/**
 * Upload user information post data
 * 
 * 
 */
public class NBPersonInfo extends NBPersonInfoNoAvatar {
	public final int avatar;

	public NBPersonInfo(String name, String birthday, int gender, String about, int avatar) {
		super(name, birthday, gender, about);
		this.avatar = avatar;
	}
}
