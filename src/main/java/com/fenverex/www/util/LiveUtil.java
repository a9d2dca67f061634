/*
 * Gathers helpers for the live-room screens: creating waiting and error dialogs, showing or hiding
 * activity-managed dialogs by id, and classifying the active connection. getNetWorkType maps the
 * active network to one of the NETTYPE constants.
 */
package com.fenverex.www.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.fenverex.www.R;

/**
 * Helpers of the live-room screens: their waiting and error dialogs, and the network type.
 */
public class LiveUtil {

    /** Network types returned by {@link #getNetWorkType(Context)}. */
    public static final int NETTYPE_NONE = 0;
    public static final int NETTYPE_WIFI = 1;
    public static final int NETTYPE_2G = 2;
    public static final int NETTYPE_3G = 3;
    public static final int NETTYPE_4G = 4;

    /**
     * Shows or dismisses an activity-managed dialog (showDialog/dismissDialog with dialogId),
     * doing nothing when it already is in that state or the activity is finishing.
     */
    @SuppressWarnings("deprecation")
    public static void switchWaitingDialog(Context context, ProgressDialog dialog, int dialogId, boolean show) {
        // Only an Activity can show managed dialogs, so any other context is ignored.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        try {
            if (show) {
                // The dialog object is checked only for whether it is showing, and the activity
                // shows its own managed dialog for dialogId; nothing is shown while the activity
                // is finishing.
                if ((dialog == null || !dialog.isShowing()) && !activity.isFinishing()) {
                    activity.showDialog(dialogId);
                }
            } else if (dialog != null && dialog.isShowing()) {
                // Nothing is dismissed when the dialog is null or hidden, so repeated calls do
                // nothing.
                activity.dismissDialog(dialogId);
            }
        } catch (IllegalArgumentException e) {
            // The dialog was never shown through showDialog.
            LogUtil.w("LiveUtil", "switchWaitingDialog " + dialogId + ": " + e.getMessage());
        }
    }

    /** An indeterminate waiting dialog with the given message; it cannot be cancelled. */
    public static ProgressDialog newProgressDialog(Context context, int strRes) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        // The Back key cannot close it; code must dismiss it.
        dialog.setCancelable(false);
        dialog.setMessage(context.getString(strRes));
        return dialog;
    }

    /** An error dialog with the given message and an OK button. */
    public static AlertDialog newErrorDialog(Context context, int strRes) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.util_error)
                .setMessage(strRes)
                .setPositiveButton(R.string.util_ok, null)
                .create();
    }

    /**
     * The current network: NETTYPE_NONE, NETTYPE_WIFI, or the mobile generation (2G/3G/4G).
     */
    public static int getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both give NETTYPE_NONE.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETTYPE_NONE;
        }
        // Wi-Fi is checked first, so a Wi-Fi connection never reaches the subtype switch.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETTYPE_WIFI;
        }
        // Subtypes are TelephonyManager network types; every subtype not listed here, unknown ones
        // included, is reported as NETTYPE_3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETTYPE_2G;
            // LTE is the only subtype reported as 4G.
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETTYPE_4G;
            default:
                return NETTYPE_3G;
        }
    }

    /** Same as {@link NetUtils#isNetworkAvailable(Context)}. */
    public static boolean isNetworkAvailable(Context context) {
        return NetUtils.isNetworkAvailable(context);
    }
}
