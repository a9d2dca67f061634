/*
 * Stateless RxJava error callback whose one shared instance sends each Throwable to the static
 * KinkDetailActivity._lambda$null$147.
 */
package com.fenverex.www.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class KinkDetailActivity$$Lambda$25 implements Action1 {
    private static final KinkDetailActivity$$Lambda$25 instance = new KinkDetailActivity$$Lambda$25();

    private KinkDetailActivity$$Lambda$25() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        // A null item passes the cast and reaches the handler as null.
        KinkDetailActivity._lambda$null$147((Throwable) obj);
    }
}
