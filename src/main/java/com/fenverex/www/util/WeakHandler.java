/*
 * Gives Handler subclasses their owner only through a weak reference, so getOwner returns null
 * once the owner is collected and every message must check for that before use.
 */
package com.fenverex.www.util;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * A Handler that holds its owner (usually an activity) weakly, so a pending message does not
 * keep a destroyed screen alive. Subclasses check {@link #getOwner()} for null.
 */
public class WeakHandler<T> extends Handler {

    private final WeakReference<T> mOwner;

    public WeakHandler(T owner) {
        mOwner = new WeakReference<>(owner);
    }

    /** The owner, or null once it has been collected. */
    public T getOwner() {
        return mOwner.get();
    }
}
