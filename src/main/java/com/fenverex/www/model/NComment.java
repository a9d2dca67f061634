package com.fenverex.www.model;

/**
 * Comment on a kink; the -1 defaults mark fields that the JSON did not supply.
 */
public class NComment extends NObject{
	public int comment_id = -1;		/* 评论id */
	public int kink_id = -1;			/* The kink id that this comment belongs to */
	public final int last_comment_id;		/* This chat is relative to the previous one */
	public String content = "";			/* The chat that exchanged between to user */
	public NUser comment_user = null;   /* 评论者 */
	public final int comment_user_choice;   /* 评论者投哪边 */
	public NUser last_comment_user = null;   /* 上一条评论的评论者 */
	/**
	 * Holds NONE_UP_AND_DOWN, UP or DOWN; -1 means the server sent no value.
	 */
	public int up_or_down = -1;         /* 0 为都没有，1为赞了，2为怼了 */
	public int up_number = -1;          /* 你的评论被赞了多少次 */
	public int down_number = -1;        /* 你的评论被怼了多少次 */
	public final long comment_ctime;         /* 评论时间 */

	public static final int NONE_UP_AND_DOWN = 0; 	/* 都没有点击 */
	public static final int UP = 1; 				/* 点击了赞 */
	public static final int DOWN = 2; 				/* 点击了怼 */

	/// Don't use this! we use this class to deserialize json
	public NComment() {
		this.last_comment_id = -1;
		this.comment_user_choice = -1;
		this.comment_ctime = 0;
	}
}
