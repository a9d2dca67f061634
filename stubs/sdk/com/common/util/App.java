/*
 * Stand-in for the small "com.common.util" utility module (not served): keeps the application
 * context given at start-up.
 */
package com.common.util;

import android.content.Context;

public class App {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
