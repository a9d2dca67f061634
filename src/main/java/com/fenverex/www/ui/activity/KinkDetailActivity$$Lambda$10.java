/*
 * Stateless RxJava error callback that passes each Throwable to the static
 * KinkDetailActivity._lambda$getMoreData$133, with one instance shared by every caller.
 */
package com.fenverex.www.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class KinkDetailActivity$$Lambda$10 implements Action1 {
    private static final KinkDetailActivity$$Lambda$10 instance = new KinkDetailActivity$$Lambda$10();

    private KinkDetailActivity$$Lambda$10() {
    }

    public static Action1 lambdaFactory$() {
        // Returns the same object each time, which works because nothing is captured.
        return instance;
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        KinkDetailActivity._lambda$getMoreData$133((Throwable) obj);
    }
}
