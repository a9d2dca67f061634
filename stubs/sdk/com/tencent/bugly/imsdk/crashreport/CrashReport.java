/*
 * Stand-in for Tencent Bugly's crash reporter (com.tencent.bugly.imsdk build): crash reporting is an
 * outside service that is not rebuilt. initCrashReport records nothing and logs one line.
 */
package com.tencent.bugly.imsdk.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean debug) {
        // Bugly's own call installs a crash handler and uploads reports.
        Log.i("CrashReport", "crash reporting is not available here (app id " + appId + ", debug " + debug + ")");
    }
}
