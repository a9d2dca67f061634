/*
 * Passes a Throwable from the RxJava Action1 callback to a static LiveVideoActivity handler, using
 * no activity state.
 */
package com.fenverex.www.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class LiveVideoActivity$$Lambda$38 implements Action1 {
    private static final LiveVideoActivity$$Lambda$38 instance = new LiveVideoActivity$$Lambda$38();

    private LiveVideoActivity$$Lambda$38() {
    }

    /**
     * The same instance is returned on every call.
     */
    public static Action1 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        LiveVideoActivity._lambda$FinishThisCP$219((Throwable) obj);
    }
}
