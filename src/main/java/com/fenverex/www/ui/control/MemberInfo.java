/*
 * Holds one member's user id, nickname, avatar path and VIP status, plus public boolean flags that
 * all start false. The status can only be set through the four-argument constructor. The
 * Parcelable methods write no data into the parcel.
 */
package com.fenverex.www.ui.control;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberInfo  implements Parcelable{
	private int uid; //用户id
	private String name; //用户昵称
	private String avatar_pic; //头像地址
	private int v_status;//vip状态
	
	/**
	 * These flags are public and have no accessors, so code can read and write them directly.
	 */
	public boolean isSpeaking = false; //是否说话
	public boolean isVideoIn = false; //是否可见
	public boolean isShareSrc = false; //是否进行本地视频分享
	public boolean isShareMovie = false; //是否进行服务器视频分享
	public boolean hasGetInfo = false; //是否已获取信息
	
	
	public MemberInfo(){}

	public MemberInfo(int userid, String userName, String avatar_pic,int v_status){
		this.uid = userid;
		this.name = userName;
		this.avatar_pic = avatar_pic;
		this.v_status = v_status;
	}
	
	public int getUid() {
		return uid;
	}
	
	public void setUserName(String name){
		this.name = name;
	}
	
	public String getUserName(){
		return name;
	}
	
	/**
	 * This updates the same avatar_pic field that getAvatarpic returns.
	 */
	public void setHeadImagePath(String path){
		 this.avatar_pic = path;
	}
	
	public String getAvatarpic(){
		return avatar_pic;
	}

	@Override
	public int describeContents() {	
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {		
	}
	
	public int getvstatus(){
		return v_status;
	}

}
