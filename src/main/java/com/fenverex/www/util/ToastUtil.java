/*
 * Shows short toasts, either as plain text or as a custom white-on-black view. Every show goes
 * through runOnMain, which runs the work at once when already on the main thread and otherwise
 * posts it to a Handler bound to the main looper, so any thread may call in. When no context is
 * available, each call returns without showing anything.
 */
package com.fenverex.www.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;

/**
 * Short toasts shown through the application context. Calls from a background thread are
 * posted to the main thread.
 */
public class ToastUtil {

    /**
     * The Handler is built on the main looper, so posts land on the main thread whichever thread
     * first loaded the class.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void shortShowText(final String text) {
        final Context context = KinkApplication.context;
        if (context == null) {
            return;
        }
        // A null text is shown as an empty toast.
        runOnMain(() -> Toast.makeText(context, text == null ? "" : text, Toast.LENGTH_SHORT).show());
    }

    public static void shortShowText(int resId) {
        Context context = KinkApplication.context;
        if (context == null) {
            return;
        }
        // The string is resolved on the calling thread; only the show moves to the main thread.
        shortShowText(context.getString(resId));
    }

    /**
     * A short toast with white text on a rounded black background.
     */
    public static void shortShowTextBalckStyle(Context context, final String text) {
        // A given context is reduced to its application context; without one,
        // KinkApplication.context is used.
        final Context appContext = context != null ? context.getApplicationContext() : KinkApplication.context;
        if (appContext == null) {
            return;
        }
        runOnMain(() -> {
            // The view is built inside the block that runOnMain runs, so it is always created on
            // the main thread.
            int padH = Device.dp2px(appContext, 16);
            int padV = Device.dp2px(appContext, 10);
            GradientDrawable background = new GradientDrawable();
            // An alpha of 0xDD out of 0xFF leaves the black background slightly see-through.
            background.setColor(Color.argb(0xDD, 0, 0, 0));
            background.setCornerRadius(Device.dp2px(appContext, 6));
            TextView view = new TextView(appContext);
            view.setText(text);
            view.setTextColor(Color.WHITE);
            view.setTextSize(14);
            view.setGravity(Gravity.CENTER);
            view.setPadding(padH, padV, padH, padV);
            view.setBackgroundDrawable(background);
            Toast toast = new Toast(appContext);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }

    /** Tells the user the network is down. */
    public static void showNoNetTip() {
        shortShowText(R.string.util_no_net_tip);
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            // Work is posted here rather than run, because the toast and its view must be shown
            // from the main thread.
            sMainHandler.post(r);
        }
    }
}
