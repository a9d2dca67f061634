package com.fenverex.www.model;

/**
 * Live room status; only the codes 1 and 3 are defined here.
 */
public class NLiveStatus extends NObject {

	public static final int LIVE_PLAYING = 1;
	public static final int LIVE_OVER = 3;

	public int room = -1; 		/* live room ID */
	public int live_status = -1; /* 直播状态，见 LIVE_* */

}
