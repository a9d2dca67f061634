package com.fenverex.www.model;

/**
 * Running totals of jiu thrown at a host; use is 1 or 2.
 */
public class NHostJiuBallNum extends NObject {
	public int count = 0; /* 总收到的用户砸咕的次数 */
	public float all_jiuball = 0; /* 总收到的用户砸咕的咕币数量 */
	public int use = -1; /* 1 为反悔，2 为支持 */
	public int room = -1; /* 直播 ID */


	NHostJiuBallNum() {
		
	}

}
