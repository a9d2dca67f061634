package com.fenverex.www.model;

/**
 * 绑定微信账号
 * {
 * "user":"128",
 * "open_uid":"..."
 * }
 */

public class NBindWXAccount extends NObject {
    /**
     * open_uid not null
     * 微信 id  微信id 在 openudid 唯一
     */
    public int user = -1;            //用户ID，传用户的user_id
    /**
     * open_uid must not be empty when sending.
     */
    public String open_uid = "";            //这里传UDID
}
