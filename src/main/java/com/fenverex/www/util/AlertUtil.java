/*
 * Shows a two-button confirmation dialog, built with AlertDialog.Builder, that uses the app's OK
 * and Cancel strings.
 */
package com.fenverex.www.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.fenverex.www.R;

/**
 * Simple confirm dialogs.
 */
public class AlertUtil {

    /**
     * Shows a dialog with an OK and a Cancel button; title may be null. Each listener may be null.
     */
    public static void alert(Context context, String title, String message,
                             DialogInterface.OnClickListener positive,
                             DialogInterface.OnClickListener negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null or empty title leaves the dialog without a title.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // Either button closes the dialog, whether or not its listener is null; the dialog is
        // shown at once and is not returned.
        builder.setMessage(message)
                .setPositiveButton(R.string.util_ok, positive)
                .setNegativeButton(R.string.util_cancel, negative)
                .show();
    }
}
