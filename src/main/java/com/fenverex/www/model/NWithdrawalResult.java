package com.fenverex.www.model;

/**
 * Model of withdrawal result, returned for a withdrawal request
 */
public class NWithdrawalResult extends NObject {

    // 请求用户
    public int user = DEFAULTE_ID_VALUE;

    // 实际到账金额
    public float money = 0;

    // 请求日期
    public String date = "";

    /**
     * Prints user, money and date in order.
     */
    @Override
    public String toString() {
        return "NWithdrawalResult{" +
                "user=" + user +
                ", money=" + money +
                ", date='" + date + '\'' +
                '}';
    }
}
