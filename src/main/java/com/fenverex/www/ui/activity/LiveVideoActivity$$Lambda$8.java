/*
 * Forwards a Throwable from the RxJava Action1 callback to a static LiveVideoActivity handler
 * without any captured state.
 */
package com.fenverex.www.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class LiveVideoActivity$$Lambda$8 implements Action1 {
    private static final LiveVideoActivity$$Lambda$8 instance = new LiveVideoActivity$$Lambda$8();

    private LiveVideoActivity$$Lambda$8() {
    }

    public static Action1 lambdaFactory$() {
        // Returns the single instance on every call.
        return instance;
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        LiveVideoActivity._lambda$closeLive$189((Throwable) obj);
    }
}
