/*
 * Routes a Throwable from the RxJava Action1 callback to a static LiveVideoActivity handler
 * without holding any activity reference.
 */
package com.fenverex.www.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class LiveVideoActivity$$Lambda$4 implements Action1 {
    private static final LiveVideoActivity$$Lambda$4 instance = new LiveVideoActivity$$Lambda$4();

    private LiveVideoActivity$$Lambda$4() {
    }

    public static Action1 lambdaFactory$() {
        // Each call yields the same stateless instance.
        return instance;
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        LiveVideoActivity._lambda$ShowMemberInfoDialog$183((Throwable) obj);
    }
}
