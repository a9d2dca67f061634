/*
 * Stateless RxJava error callback that passes each Throwable to the static
 * KinkDetailActivity._lambda$onSendBtnClick$129, with one shared instance used by all callers.
 */
package com.fenverex.www.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class KinkDetailActivity$$Lambda$6 implements Action1 {
    private static final KinkDetailActivity$$Lambda$6 instance = new KinkDetailActivity$$Lambda$6();

    private KinkDetailActivity$$Lambda$6() {
    }

    public static Action1 lambdaFactory$() {
        // Returns the same object each time because nothing is captured.
        return instance;
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        KinkDetailActivity._lambda$onSendBtnClick$129((Throwable) obj);
    }
}
