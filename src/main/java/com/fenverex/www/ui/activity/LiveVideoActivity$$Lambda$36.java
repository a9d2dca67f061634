/*
 * Forwards a Throwable delivered through the RxJava Action1 callback to a static LiveVideoActivity
 * handler, so no activity reference is held.
 */
package com.fenverex.www.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class LiveVideoActivity$$Lambda$36 implements Action1 {
    private static final LiveVideoActivity$$Lambda$36 instance = new LiveVideoActivity$$Lambda$36();

    private LiveVideoActivity$$Lambda$36() {
    }

    /**
     * Every call returns the same stateless instance.
     */
    public static Action1 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        LiveVideoActivity._lambda$FinishThisCPByException$217((Throwable) obj);
    }
}
