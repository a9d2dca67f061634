package com.fenverex.www.model;

/**
 * 表情点赞
 */
public class NLiveForPraise extends NObject {

	public int room = -1; 		/* live room ID */
	public int uid = -1;    /* chat uid */
	public int up_count = 0;               /* 播主被赞或怼总次数 */

}
