/*
 * Forwards a Throwable from the RxJava Action1 callback to a static LiveVideoActivity handler,
 * holding no activity reference.
 */
package com.fenverex.www.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class LiveVideoActivity$$Lambda$44 implements Action1 {
    private static final LiveVideoActivity$$Lambda$44 instance = new LiveVideoActivity$$Lambda$44();

    private LiveVideoActivity$$Lambda$44() {
    }

    public static Action1 lambdaFactory$() {
        // Returns the one stateless instance created at class initialization.
        return instance;
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        LiveVideoActivity._lambda$SendGiftToHostByServer$225((Throwable) obj);
    }
}
