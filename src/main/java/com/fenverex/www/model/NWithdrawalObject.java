package com.fenverex.www.model;

/**
 * Model of withdrawal object, used for request
 */
public class NWithdrawalObject extends NObject {

    /**
     * money is a string amount and defaults to "0".
     */
    public int user = DEFAULTE_ID_VALUE;

    // 要提现的玖币数额
    public String money = "0";

    // 余额校验码
    public String checksum = "";
}
