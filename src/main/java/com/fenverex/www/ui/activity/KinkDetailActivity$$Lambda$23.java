/*
 * Stateless RxJava error callback that forwards each Throwable to the static
 * KinkDetailActivity._lambda$null$151 through a single shared instance.
 */
package com.fenverex.www.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class KinkDetailActivity$$Lambda$23 implements Action1 {
    private static final KinkDetailActivity$$Lambda$23 instance = new KinkDetailActivity$$Lambda$23();

    private KinkDetailActivity$$Lambda$23() {
    }

    public static Action1 lambdaFactory$() {
        // The same object is returned every time because no state is captured.
        return instance;
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        KinkDetailActivity._lambda$null$151((Throwable) obj);
    }
}
