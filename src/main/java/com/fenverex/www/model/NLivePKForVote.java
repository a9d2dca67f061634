package com.fenverex.www.model;

/**
 * Request body for a PK vote sent from send_uid to recv_uid.
 */
public class NLivePKForVote extends NObject {

	public int send_uid = -1; 		/* send_uid全部消费的赠送给PK的UID */
    public int recv_uid = -1;       /* recv_uid收礼人 */
	public int pk_id = -1;          /* live pk id  */

}
