/*
 * Stateless RxJava error callback that forwards each Throwable to the static
 * KinkDetailActivity._lambda$null$140, and lambdaFactory$ returns its single shared instance.
 */
package com.fenverex.www.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class KinkDetailActivity$$Lambda$29 implements Action1 {
    private static final KinkDetailActivity$$Lambda$29 instance = new KinkDetailActivity$$Lambda$29();

    private KinkDetailActivity$$Lambda$29() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        // Holding no activity reference, it does not keep any activity reachable.
        KinkDetailActivity._lambda$null$140((Throwable) obj);
    }
}
