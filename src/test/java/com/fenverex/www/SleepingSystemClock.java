/*
 * Routes SystemClock.sleep by thread: the main looper's thread keeps the paused-clock behaviour of
 * ShadowPausedSystemClock, and every other thread blocks in Thread.sleep for the full time.
 */
package com.fenverex.www;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Robolectric's SystemClock.sleep only moves the fake clock on, so a thread that sleeps and then
 * posts to the main thread (LoginActivity's logo, the carousels) would spin and flood the main
 * looper; off the main thread it waits for real here, as on a device. Set for every test in
 * robolectric.properties.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class SleepingSystemClock extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            ShadowPausedSystemClock.sleep(millis);
            return;
        }
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Puts the interrupt flag back so the sleeping thread's caller can still see it; the
            // sleep just ends early.
            Thread.currentThread().interrupt();
        }
    }
}
