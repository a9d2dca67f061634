package com.fenverex.www.model;

/**
 * Request body to start a CP pairing between uid and cp_uid in a room.
 */
public class NLiveCPForCreate extends NObject {

	public int uid = -1; 		/* create the CP uid */
    public int cp_uid = -1;
	public int room = -1; 		/* live room ID */

}
