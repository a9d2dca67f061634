/*
 * User entry with display names, avatar URLs, room, a float gongxian and two NGrade objects;
 * NContributionUserList groups these entries.
 */
package com.fenverex.www.model;

public class NContributionUser  extends NObject{
	public int uid;                   /*用户id*/
	public int status;                /*vip状态*/
	public int v_status;              /*主播状态*/
	public String c_name;             /*Company name for 商人 or org*/
	public String name;               /*显示用户名*/
	public String avatar_url = "";       /*头像，下同*/
	public String big_avatar_url;
	public int room;
	public float gongxian; 
	public NGrade grade;
	public NGrade live_grade;
	
	public NContributionUser(){
		uid = -1;
		status = -1;
		v_status = -1;
		c_name = "";
		name = "";
		// avatar_url already has an empty-string initializer, so this assignment sets the same
		// value again.
		avatar_url = "";  
		big_avatar_url = "";
		room = -1;
		gongxian = 0; 
		grade = null;
		live_grade = null; 
	}
}
