/*
 * Stateless Action1 that hands a received Throwable to KinkDetailActivity's static send-click
 * error method; one shared instance serves every caller.
 */
package com.fenverex.www.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class KinkDetailActivity$$Lambda$8 implements Action1 {
    private static final KinkDetailActivity$$Lambda$8 instance = new KinkDetailActivity$$Lambda$8();

    private KinkDetailActivity$$Lambda$8() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        // Casting fails with ClassCastException if anything other than a Throwable arrives.
        KinkDetailActivity._lambda$onSendBtnClick$131((Throwable) obj);
    }
}
