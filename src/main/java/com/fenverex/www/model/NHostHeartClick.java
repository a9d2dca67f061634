/*
 * Plain pair of room and uid, both defaulting to -1.
 */
package com.fenverex.www.model;

public class NHostHeartClick extends NObject {
	
	public int room = -1; // 直播id
	public int uid = -1; // 主播id

}
