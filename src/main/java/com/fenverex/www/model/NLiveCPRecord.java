package com.fenverex.www.model;

/**
 * Live CP session stats; each side has its own poll and jiuball counters, with -1 ids meaning
 * unset.
 */
public class NLiveCPRecord extends NObject {

	public int cp_id = -1; 					/* CP ID */
	public int room = -1;                   /* 直播 ID */
	public int uid = -1;                   /* 用户 UID */
	public int user_poll = 0;              /* UID 得票数 */
	public float user_jiuball = 0;         /* UID 获取的总咕币数目 */
	public int cp_uid = -1;                 /* CP UID */
	public int cp_user_poll = 0;           /* CP_UID 得票数 */
	public float cp_user_jiuball = 0;      /* CP_UID 获取的总咕币数目 */
	public int up_count = 0;               /* 播主被赞或怼总次数 */
	public int real_count = 0;             /* 真人用户 赞或怼总次数 */
	/**
	 * Only meaningful for virtual meteor showers; otherwise it stays -1.
	 */
	public int v_user_id = -1;             /* 虚拟流星雨所关联的真实用户 ID */
	/**
	 * Start and stop times default to 0, which means not set.
	 */
	public long start_time = 0;           /* 开始时间 */
	public long stop_time = 0;            /* 停止时间 */

	@Override
	public String toString() {
		return "NLiveCPRecord{cp_id=" + cp_id + ", room=" + room + ", uid="
				+ uid + ", user_poll=" + user_poll + ", user_jiuball="
				+ user_jiuball + ", cp_uid=" + cp_uid + ", cp_user_poll="
				+ cp_user_poll + ", cp_user_jiuball=" + cp_user_jiuball
				+ ", up_count=" + up_count + ", real_count=" + real_count
				+ ", v_user_id=" + v_user_id + ", start_time=" + start_time
				+ ", stop_time=" + stop_time + "}";
	}

}
