package com.fenverex.www.model;

/**
 * 发短信验证，检测手机号是否注册
 * 参数status，status=“bind” 是检测手机是否绑定账号
 *           status=“forget” 是忘记密码操作，检测是否绑定账号
 * "code" : 200表示存在，403表示不存在
 *           code: 500 服务器异常
 */
public class NBCheckExist extends NBSMSVerifyInfo {
    /**
     * "bind" checks for a bound account; "forget" is used for password reset.
     */
    public String status = "bind";

    /**
     * check is phone bind
     *
     * @param phone
     */
    public NBCheckExist(String phone) {
        super(phone);
    }

    public NBCheckExist(String phone, String status) {
        super(phone);
        this.status = status;
    }
}
