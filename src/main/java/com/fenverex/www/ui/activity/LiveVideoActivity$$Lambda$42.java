/*
 * Sends a Throwable from the RxJava Action1 callback to a static LiveVideoActivity handler; no
 * activity state is captured.
 */
package com.fenverex.www.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class LiveVideoActivity$$Lambda$42 implements Action1 {
    private static final LiveVideoActivity$$Lambda$42 instance = new LiveVideoActivity$$Lambda$42();

    private LiveVideoActivity$$Lambda$42() {
    }

    public static Action1 lambdaFactory$() {
        // Hands out the single shared instance every time.
        return instance;
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        LiveVideoActivity._lambda$getContributionTopList$223((Throwable) obj);
    }
}
