/*
 * Reads and closes one-time boolean flags through SPUtil. closeFeature stores false, so once a key
 * is closed hasFeature returns false whatever default is passed.
 */
package com.fenverex.www.config;

import com.fenverex.www.util.SPUtil;

/**
 * "Show once" flags kept in SharedPreferences: a feature is on until it is closed.
 * Usage: {@code if (hasFeature(k, true)) { closeFeature(k); ... }}.
 */
public class VersionFeature {

    /**
     * Whether the feature is still on; defValue is returned when nothing is stored for the key.
     */
    public static boolean hasFeature(String key, boolean defValue) {
        Object value = SPUtil.get(key, defValue);
        // A stored value of some other type also yields defValue instead of failing the cast.
        return value instanceof Boolean ? (Boolean) value : defValue;
    }

    /**
     * Turns the feature off for good.
     */
    public static void closeFeature(String key) {
        SPUtil.put(key, false);
    }
}
