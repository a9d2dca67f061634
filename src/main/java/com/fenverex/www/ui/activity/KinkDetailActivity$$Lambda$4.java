/*
 * Runnable bound to a KinkDetailActivity, whose run calls that activity's
 * _lambda$onEmojiBtnClick$127 with no arguments.
 */
package com.fenverex.www.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

final class KinkDetailActivity$$Lambda$4 implements Runnable {
    private final KinkDetailActivity activity;

    /**
     * Private, so instances come only from the factory, which binds the activity to be called.
     */
    private KinkDetailActivity$$Lambda$4(KinkDetailActivity kinkDetailActivity) {
        this.activity = kinkDetailActivity;
    }

    private static Runnable get$Lambda(KinkDetailActivity kinkDetailActivity) {
        return new KinkDetailActivity$$Lambda$4(kinkDetailActivity);
    }

    public static Runnable lambdaFactory$(KinkDetailActivity kinkDetailActivity) {
        return new KinkDetailActivity$$Lambda$4(kinkDetailActivity);
    }

    @LambdaForm$Hidden
    public void run() {
        // Runs on whichever thread executes this Runnable, so the thread is chosen by the code
        // that schedules it.
        this.activity._lambda$onEmojiBtnClick$127();
    }
}
