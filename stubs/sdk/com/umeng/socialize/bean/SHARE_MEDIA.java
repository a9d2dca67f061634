/*
 * Stand-in for the Umeng social SDK: the platforms the app signs in with or shares to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Six platforms only; the Umeng enum also has others, such as QZONE and EMAIL.
     */
    QQ,
    SINA,
    WEIXIN,
    WEIXIN_CIRCLE,
    FACEBOOK,
    SMS
}
