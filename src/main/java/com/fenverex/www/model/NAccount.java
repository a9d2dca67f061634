/*
 * Persistent login state kept as Gson JSON under one preference key. Both init forms and
 * updateUserInfo save the whole object at once, and load reads a fresh copy; an empty store ("{}")
 * yields the field defaults, token "" and user -1, which isLogined treats as logged out.
 */
package com.fenverex.www.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.config.SPConstants;
import com.fenverex.www.util.SPUtil;
import com.fenverex.www.util.Util;

/**
 * Account information for data cache.
 */
public class NAccount extends NObject {
	/**
	 * User's token;
	 */
	public String token = "";
	/**
	 * User's id
	 */
	public int user = -1;
	/**
	 * User's information
	 */
	public NUser userInfo = null;
	/**
	 * User bind information
	 */
	public NBindStatus bindStatus = null;
	/**
	 * Kept and saved together with the token.
	 */
	public String sig = "";

	/**
	 * token 刷新时间
	 */
	private long refresh_time;

	// -------------------- Constructor

	public void init(String token, String sig, int user, NUser userInfo,
			NBindStatus bindStatus) {
		this.token = token;
		this.user = user;
		this.sig = sig;
		this.userInfo = userInfo;
		this.bindStatus = bindStatus;

		// 刷新时间
		if (TextUtils.isEmpty(token) || user == -1) {
			refresh_time = 0;
		} else
			refresh_time = System.currentTimeMillis();

		// Gson also writes the private refresh_time, so the refresh time survives a reload.
		save();
	}

	public void initWithNULL() {
		init("", "", -1, null, null);
	}

	/**
	 * Copies the fields but not the other account's refresh_time; init stamps the current time
	 * again.
	 */
	public void init(NAccount account) {
		init(account.token, account.sig, account.user, account.userInfo,
				account.bindStatus);
		// Push registers here only when no device token is known yet.
		if(TextUtils.isEmpty(KinkApplication.DEVICE_TOKEN))
			Util.registerPush();
	}

	/**
	 * Update user information;
	 */
	public void updateUserInfo(NUser userinfo) {
		userInfo = userinfo;
		save();
	}

	/**
	 * Check whether it is logined;
	 */
	public boolean isLogined() {
		return !(TextUtils.isEmpty(token) || user == -1);
	}

	/**
	 * check whether the token is valid.
	 */
	public boolean isNeedRefreshToken() {
		// Returns true only while the token is non-empty and under seven days old; otherwise it
		// clears token and user in memory, without saving. 7×24×60×60×1000 = 604,800,000 fits in
		// an int. Example: a token refreshed 8 days ago is cleared and false is returned.
		boolean isNeed = false;
		long current = System.currentTimeMillis();
		long aweek = 7 * 24 * 60 * 60 * 1000;
		if (TextUtils.isEmpty(token) || current - refresh_time >= aweek) {
			token = "";
			user = -1;
		} else {
			isNeed = true;
		}

		return isNeed;
	}

	// -------------------- SYNC

	/**
	 * 加载NAccount 对象
	 */
	public static NAccount load() {
		// Each call parses a new object, so changes to one instance are not seen by another until
		// save and load.
		Gson gson = new Gson();
		String json = (String) SPUtil.get(SPConstants.ACCOUNT_INFO, "{}");
		return gson.fromJson(json, NAccount.class);
	}

	/**
	 * 保存 NAccount 对象
	 */
	public void save() {
		Gson gson = new Gson();
		SPUtil.put(SPConstants.ACCOUNT_INFO, gson.toJson(this));
	}

	@Override
	public String toString() {
		return "NAccount{" + "token='" + token + '\'' + ", user=" + user
				+ ", userInfo=" + userInfo + ", bindStatus=" + bindStatus
				+ ", sig='" + sig + '\'' + ", refresh_time=" + refresh_time
				+ '}';
	}
}
