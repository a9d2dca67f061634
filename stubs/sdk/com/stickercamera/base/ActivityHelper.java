/*
 * Stand-in for the StickerCamera module's activity helper (the module is not served): shows and
 * hides one ProgressDialog over the given activity, on its UI thread whichever thread calls (ContactsActivity
 * calls from its worker thread).
 */
package com.stickercamera.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;

public class ActivityHelper {

    private final Activity activity;
    private ProgressDialog progressDialog;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    /** Shows the progress dialog with this message (updates it if already shown). */
    public void showProgressDialog(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            activity.runOnUiThread(() -> showProgressDialog(message));
            return;
        }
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
        if (Looper.myLooper() != Looper.getMainLooper()) {
            activity.runOnUiThread(this::dismissProgressDialog);
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
