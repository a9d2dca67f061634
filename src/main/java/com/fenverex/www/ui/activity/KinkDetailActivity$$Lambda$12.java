/*
 * Stateless RxJava error callback that forwards each Throwable to the static
 * KinkDetailActivity._lambda$getMoreData$135 through a single eagerly created instance.
 */
package com.fenverex.www.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class KinkDetailActivity$$Lambda$12 implements Action1 {
    private static final KinkDetailActivity$$Lambda$12 instance = new KinkDetailActivity$$Lambda$12();

    private KinkDetailActivity$$Lambda$12() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        // A null item passes the cast and reaches the handler as null.
        KinkDetailActivity._lambda$getMoreData$135((Throwable) obj);
    }
}
