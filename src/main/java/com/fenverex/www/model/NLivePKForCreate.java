package com.fenverex.www.model;

/**
 * Request body to start a PK between uid and pk_uid in a room.
 */
public class NLivePKForCreate extends NObject {

	public int uid = -1; 		/* create the PK uid */
    public int pk_uid = -1;
	public int room = -1; 		/* live room ID */

}
