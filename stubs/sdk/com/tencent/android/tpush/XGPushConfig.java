/*
 * Stand-in for Tencent XG push's configuration: push delivery is an outside service that is not
 * rebuilt. getToken returns the device token made by XGPushManager.registerPush (kept in the
 * SharedPreferences "stub_xg"), or "" before registration / after unregistration.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    static final String PREFS = "stub_xg";
    static final String KEY_TOKEN = "token";

    public static String getToken(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, "");
    }
}
