/*
 * Stateless shared Action1 that passes a received Throwable to the Adapter's static onClick error
 * method; lambdaFactory$ always returns the same instance.
 */
package com.fenverex.www.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class KinkDetailActivity$Adapter$$Lambda$2 implements Action1 {
    private static final KinkDetailActivity$Adapter$$Lambda$2 instance = new KinkDetailActivity$Adapter$$Lambda$2();

    private KinkDetailActivity$Adapter$$Lambda$2() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        // Input that is not a Throwable fails the cast.
        KinkDetailActivity.Adapter._lambda$onClick$154((Throwable) obj);
    }
}
