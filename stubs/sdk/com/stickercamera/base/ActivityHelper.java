/*
 * Stand-in for the StickerCamera module's activity helper (the module is not served): shows and
 * hides one ProgressDialog over the given activity.
 */
package com.stickercamera.base;

import android.app.Activity;
import android.app.ProgressDialog;

public class ActivityHelper {

    private final Activity activity;
    private ProgressDialog progressDialog;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    /** Shows the progress dialog with this message (updates it if already shown). */
    public void showProgressDialog(String message) {
        if (activity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
