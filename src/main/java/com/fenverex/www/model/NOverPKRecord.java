/*
 * Reports how a PK ended for a user; stop_status takes one of the three STOP_PK_STATUS_* codes,
 * and every field starts at DEFAULTE_ID_VALUE.
 */
package com.fenverex.www.model;

public class NOverPKRecord extends NObject {
    /**
     * 正常停止
     */
    public static final int STOP_PK_STATUS_NORMAL = 1;

    /**
     * 手动停止
     */
    public static final int STOP_PK_STATUS_INITIATIVE = 2;

    /**
     * 异常停止
     */
    public static final int STOP_PK_STATUS_EXCEPTION = 3;

    public int stop_status = DEFAULTE_ID_VALUE;
    public int pk_id = DEFAULTE_ID_VALUE;
    public int uid = DEFAULTE_ID_VALUE;
}
