/*
 * Carries a user's profile and follow data, with defaults set by the package-private no-argument
 * constructor. Most fields are final and assigned only in that constructor, so other code cannot
 * reassign them, while currency_num, is_followed, grade and fllow_status stay writable. Ids and
 * status fields default to DEFAULTE_ID_VALUE, counts to zero, text to empty strings and nested
 * objects to null.
 */
package com.fenverex.www.model;

public class NNewFuns extends NObject {
    public final int user;
    public final int status;
    public final int v_status;
    public final String name;
    public final String about;
    public final String birthday;
    public final String avatar_url;
    public final String big_avatar_url;
    public final String constellation;
    public final int gender;
    public final int follow_num;
    public final int followers_num;
    public int currency_num;
    public int is_followed;
    public NGrade grade;
    public NFollowStatus fllow_status;
    public final boolean is_official;

    NNewFuns() {
        user = DEFAULTE_ID_VALUE;
        status = DEFAULTE_ID_VALUE;
        v_status = DEFAULTE_ID_VALUE;
        name = "";
        about = "";
        birthday = "";
        avatar_url = "";
        big_avatar_url = "";
        constellation = "";
        gender = 0;
        follow_num = 0;
        followers_num = 0;
        currency_num = 0;
        // is_followed starts at DEFAULTE_ID_VALUE rather than the zero used for the counts.
        is_followed = DEFAULTE_ID_VALUE;
        grade = null;
        fllow_status = null;
        is_official = false;
    }
}
