/*
 * Logs any uncaught exception with the thread name and the package name, then forwards it to the
 * handler that was the default when this object was built, so the process still ends as it would
 * have. The constructor reads that default, so the instance must be built before it is set as the
 * new default. Installing it as the default is left to the caller.
 */
package com.fenverex.www;

import android.content.Context;
import android.util.Log;

/**
 * App-wide crash handler: logs the uncaught exception, then hands it on to the handler that was
 * the default before this one was installed, so the usual crash behaviour is kept.
 */
public class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "UncaughtException";

    private final Context mContext;
    private final Thread.UncaughtExceptionHandler mDefaultHandler;

    public UncaughtExceptionHandler(Context context) {
        mContext = context;
        // If the current default is already one of these handlers, its saved handler is taken
        // instead, so the chain is always one step deep.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Installing twice must not make the handler call itself.
        mDefaultHandler = previous instanceof UncaughtExceptionHandler
                ? ((UncaughtExceptionHandler) previous).mDefaultHandler : previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The null checks keep the logging line itself from throwing: a null thread shows as "?"
        // and a null context as an empty package name.
        Log.e(TAG, "Uncaught exception in thread " + (thread == null ? "?" : thread.getName())
                + " (" + (mContext == null ? "" : mContext.getPackageName()) + ")", ex);
        // When there was no earlier default, nothing forwards the exception and only the log line
        // remains.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
