package com.fenverex.www.model;

/**
 * Live PK stats; each side has gained and total jiuball counters, with -1 ids meaning unset.
 */
public class NLivePKRecord extends NObject {

	public int pk_id = -1; 					/* PK ID */
	public int room = -1;                   /* 直播 ID */
	public int uid = -1;                   /* 用户 UID */
	public int user_poll = 0;              /* UID 得票数 */
	public float user_jiuball = 0;         /* UID 获取的咕币数目 */
	/**
	 * This is the total spent, kept apart from user_jiuball, which is the amount gained.
	 */
	public float user_all_jiuball = 0;         /* UID 全部消费的咕币数目 */
	public int pk_uid = -1;                 /* PK UID */
	public int pk_user_poll = 0;           /* PK_UID 得票数 */
	public float pk_user_jiuball = 0;      /* PK_UID 获取的咕币数目 */
	public float pk_user_all_jiuball = 0;      /* PK_UID 全部消费的咕币数目 */
	public int count = 0;                  /* 赞或者怼总数 */
	public int up_count = 0;               /* 播主被赞或怼总次数 */
	public int real_count = 0;             /* 真人用户 赞或怼总次数 */
	/**
	 * Only set for virtual meteor showers; otherwise it stays -1.
	 */
	public int v_user_id = -1;             /* 虚拟流星雨所关联的真实用户 ID */
	/**
	 * Start and stop times default to 0, which means not set.
	 */
	public long start_time = 0;           /* 开始时间 */
	public long stop_time = 0;            /* 停止时间 */

	@Override
	public String toString() {
		return "NLivePKRecord{pk_id=" + pk_id + ", room=" + room + ", uid="
				+ uid + ", user_poll=" + user_poll + ", user_jiuball="
				+ user_jiuball + ", user_all_jiuball=" + user_all_jiuball
				+ ", pk_uid=" + pk_uid + ", pk_user_poll=" + pk_user_poll
				+ ", pk_user_jiuball=" + pk_user_jiuball + ", pk_user_all_jiuball="
				+ pk_user_all_jiuball + ", count=" + count + ", up_count="
				+ up_count + ", real_count=" + real_count + ", v_user_id="
				+ v_user_id + ", start_time=" + start_time + ", stop_time="
				+ stop_time + "}";
	}

}
