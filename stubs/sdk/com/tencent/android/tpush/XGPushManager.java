/*
 * Stand-in for Tencent XG push's manager: push delivery is an outside service that is not rebuilt,
 * so no push ever arrives. registerPush makes a device token (64 random hex digits) once and keeps
 * it in the SharedPreferences "stub_xg"; unregisterPush clears it. XGPushConfig.getToken reads it.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public class XGPushManager {

    public static void registerPush(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(XGPushConfig.PREFS, Context.MODE_PRIVATE);
        // A token is made only when none is stored, so repeated calls keep the same one. It is
        // made locally and at once, with no exchange with any push server, unlike XG push, where
        // registration goes through Tencent's push service.
        if (prefs.getString(XGPushConfig.KEY_TOKEN, "").isEmpty()) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            StringBuilder token = new StringBuilder();
            for (byte b : bytes) {
                token.append(String.format("%02x", b & 0xff));
            }
            prefs.edit().putString(XGPushConfig.KEY_TOKEN, token.toString()).apply();
        }
    }

    public static void unregisterPush(Context context) {
        context.getSharedPreferences(XGPushConfig.PREFS, Context.MODE_PRIVATE)
                .edit().remove(XGPushConfig.KEY_TOKEN).apply();
    }
}
