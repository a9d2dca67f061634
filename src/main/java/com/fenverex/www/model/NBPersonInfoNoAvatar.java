/*
 * Profile update fields without an avatar, adjusted on construction.
 */
package com.fenverex.www.model;

import android.text.TextUtils;

public class NBPersonInfoNoAvatar extends NObject {
    public final String name;
    public final String birthday;
    public final int gender;
    public final String about;

    public NBPersonInfoNoAvatar(String name, String birthday, int gender, String about) {
        this.name = name;
        // A birthday made only of digits, such as 19900101, becomes 1111-11-11; dashed dates pass
        // through.
        this.birthday = TextUtils.isDigitsOnly(birthday) ? "1111-11-11" : birthday;
        this.gender = gender;
        // A null or empty about becomes a single space.
        this.about = TextUtils.isEmpty(about) ? " " : about;
    }
}
