/*
 * Holds one user's state in a live session: the NUser, a uid, role flags, a group id, a user
 * signature and a head image path. The constructor reads the avatar from the NUser it is given, so
 * that user must not be null. setUser accepts null and then keeps the previous uid. getUserName
 * reads through whatever user is current.
 */
package com.fenverex.www.model;

public class NLiveMember {
	//角色
	public final int Role_Creater = 1;
	public final int Role_Host = 2;
	public final int Role_Audience = 3;
	private String groupid;
	private NUser user;
	private int uid;
	private String mHeadImagePath;
	private Boolean mIsOwner = false;
	private Boolean mIsLogin;
	private Boolean mIsCreater;
	private Boolean mIsHost;
	private int mRole;
	private String mUserSig;
	private int mViewerCount;
	private int mPraiseCount;

	public NLiveMember(NUser mUser, int uid) {
		this.user = mUser;
		this.uid = uid;
		this.mViewerCount = 0;
		this.mPraiseCount = 0;
		this.mIsLogin = false;
		this.mIsCreater = false;
		this.mIsHost = false;
		this.mUserSig = "";
		this.groupid = "";
		this.mRole = 0;  //0-未登录 1-房主 2-主播 3-普通观众
		// The path is copied only once here; later setUser calls do not refresh it, and only
		// setHeadImagePath changes it.
		this.mHeadImagePath = mUser.avatar_url;

	}
	
	public NUser getUser() {
		return user;
	}

	public void setUser(NUser user) {
		this.user = user;
		//user id on buss server
		if(user != null){
			// uid is taken again from the new user's user field and replaces the uid given to the
			// constructor.
			this.uid = this.user.user;
		}
	}

	public void setIsOwner(boolean mIsowner) {
		this.mIsOwner = mIsowner;
	}

	public boolean IsOwner() {
		return this.mIsOwner;
	}

	//user id on buss server
	public int getUid() {
		return this.uid;
	}

	public Boolean isCreater() {
		return this.mIsCreater;
	}

	public void setIsCreater(Boolean state) {
		this.mIsCreater = state;
	}

	/**
	 * Writes currency_num into the shared NUser object, so every holder of that reference sees the
	 * change; it does nothing when user is null.
	 */
	public void setUserCurrency(float currencyNum) {
		if (this.user != null) {
			this.user.currency_num = currencyNum;
		}
	}

	public boolean isHost() {
		return mIsHost;
	}

	public void setIsHost(boolean state) {
		mIsHost = state;
	}

	public Boolean isLogin() {
		return this.mIsLogin;
	}

	public String getUsersig() {
		return this.mUserSig;
	}

	/**
	 * Needs a non-null user, unlike setUserCurrency, which checks for null first.
	 */
	public String getUserName() {
		return this.user.name;
	}

	public void setHeadImagePath(String headImagePath) {
		this.mHeadImagePath = headImagePath;
	}

	public String getHeadImagePath() {
		return this.mHeadImagePath;
	}

	public String getGroupid() {
		return this.groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public void setUsersig(String mUsersig) {
		this.mUserSig = mUsersig;
	}

}
