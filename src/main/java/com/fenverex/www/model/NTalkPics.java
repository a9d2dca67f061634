/*
 * Office and common picture links for a topic, both empty by default.
 */
package com.fenverex.www.model;

/**
 * 直播话题图片
 */

public class NTalkPics extends NObject {

    public String office_pic = "";
    public String common_pic = "";

    NTalkPics() {}
}
