/*
 * Single shared Action1 that forwards a Throwable to Adapter's static _lambda$onClick$156. It
 * holds no fields, so one instance serves every subscriber.
 */
package com.fenverex.www.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class KinkDetailActivity$Adapter$$Lambda$4 implements Action1 {
    private static final KinkDetailActivity$Adapter$$Lambda$4 instance = new KinkDetailActivity$Adapter$$Lambda$4();

    private KinkDetailActivity$Adapter$$Lambda$4() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        // Any argument that is not a Throwable triggers a ClassCastException.
        KinkDetailActivity.Adapter._lambda$onClick$156((Throwable) obj);
    }
}
