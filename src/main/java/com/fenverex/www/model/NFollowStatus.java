/*
 * Follow state with a read flag and ctime text, defaulting to false and empty.
 */
package com.fenverex.www.model;

public class NFollowStatus extends NObject {
	
	public boolean status = false;			//关注状态
	public boolean read_status = false;		//对方是否已读状态
	public String ctime = "";				//关注时间
	
	NFollowStatus() {
	}

}
