/*
 * User profile record with constants for gender, v_status level and follow state. Most profile
 * fields are final and get their values in the package-private constructor, while currency_num,
 * is_followed, grade, live_push_switch, jiuball_num and c_name can change later. v_status and
 * is_followed default to DEFAULTE_ID_VALUE, which matches none of their declared constants, so an
 * unfilled user is in none of the listed states.
 */
package com.fenverex.www.model;

public class NUser extends NObject {
    /**
     * male: 0
     */
    public static final int MALE = 0;

    /**
     * female: 1
     */
    public static final int FEMALE = 1;

    /**
     * not v_user: 0
     */
    public static final int NOT_V_USER = 0;

    /**
     * v_user: 1
     */
    public static final int V_USER = 1;

    /**
     * v_user: 2
     * 实名认证
     */
    public static final int V_REAL_NAME = 2;

    /**
     * unfollowed: 0
     */
    public static final int UNFOLLOWED = 0;

    /**
     * followed: 1
     */
    public static final int FOLLOWED = 1;

    /**
     * mutual_follow: 2
     */
    public static final int MUTUAL_FOLLOW = 2;

    public final int user;
    public final String ID;
    public final int status;
    /**
     * 是否是 v 用户
     * not v_user: 0
     */
    public final int v_status;
    public final String name;
    public final String about;
    /**
     * gender: 0   male
     * gender: 1   female
     */
    public final int gender;
    /**
     * 生日
     */
    public final String birthday;
    /**
     * 星座
     */
    public final String constellation;
    /**
     * 个人主页背景图片
     */
    public final String avatar_url;
    /**
     * 个人显示的大头像
     */
    public final String big_avatar_url;
    /**
     * 关注数
     */
    public final int follow_num;
    /**
     * 粉丝数
     */
    public final int followers_num;
    /**
     * 玖币数
     */
    public float currency_num;
    /**
     * 是否关注
     * un_follow: 0
     * followed: 1
     * mutual_follow: 2
     */
    public int is_followed;

    /**
     * 用户等级信息
     */
    public NGrade grade;

    /**
     * 用户等级信息(直播)
     */
    public final NGrade live_grade;

    /**
     * is_official 是否为官方用户
     */
    public final boolean is_official;

    public boolean live_push_switch = false;

    public float jiuball_num = 0.0f;

    /**
     * 用户 channel_id
     */
    public String c_name = "";

    NUser() {
        user = DEFAULTE_ID_VALUE;
        ID = "";
        status = DEFAULTE_ID_VALUE;
        v_status = DEFAULTE_ID_VALUE;
        name = "";
        about = "";
        birthday = "";
        avatar_url = "";
        big_avatar_url = "";
        constellation = "";
        // Zero equals MALE, so an unfilled user counts as male in getGender.
        gender = 0;
        follow_num = 0;
        followers_num = 0;
        currency_num = 0;
        is_followed = DEFAULTE_ID_VALUE;
        grade = null;
        live_grade = null;
        is_official = false;
    }

    /**
     * Returns the Chinese word for male only when gender equals MALE; FEMALE and any other value
     * return the word for female.
     */
    public String getGender() {
        return gender == MALE? "男" : "女";
    }

}
