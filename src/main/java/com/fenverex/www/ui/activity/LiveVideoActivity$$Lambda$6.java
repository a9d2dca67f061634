/*
 * Passes a Throwable from the RxJava Action1 callback to a static LiveVideoActivity handler,
 * capturing no activity.
 */
package com.fenverex.www.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class LiveVideoActivity$$Lambda$6 implements Action1 {
    private static final LiveVideoActivity$$Lambda$6 instance = new LiveVideoActivity$$Lambda$6();

    private LiveVideoActivity$$Lambda$6() {
    }

    public static Action1 lambdaFactory$() {
        // The same instance serves every caller, as the class holds no state.
        return instance;
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        LiveVideoActivity._lambda$ShowMemberInfoDialog$185((Throwable) obj);
    }
}
