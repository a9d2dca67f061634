/*
 * Tells whether the device has a connected network by asking the application context's
 * ConnectivityManager. The misspelled isNetworkAvalible only delegates to it, so both names always
 * give the same answer.
 */
package com.fenverex.www.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks.
 */
public class NetUtils {

    /**
     * True when there is an active, connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context, a missing service or no active network all count as offline instead of
        // throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Same as {@link #isNetworkAvailable(Context)} (the spelling used by most callers). */
    public static boolean isNetworkAvalible(Context context) {
        return isNetworkAvailable(context);
    }
}
