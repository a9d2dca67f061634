/*
 * Stateless RxJava error callback that sends each Throwable to the static
 * KinkDetailActivity._lambda$getMoreData$137, with lambdaFactory$ handing out one shared instance.
 */
package com.fenverex.www.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class KinkDetailActivity$$Lambda$14 implements Action1 {
    private static final KinkDetailActivity$$Lambda$14 instance = new KinkDetailActivity$$Lambda$14();

    private KinkDetailActivity$$Lambda$14() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        // No activity reference is held here, so this callback does not keep an activity
        // reachable.
        KinkDetailActivity._lambda$getMoreData$137((Throwable) obj);
    }
}
