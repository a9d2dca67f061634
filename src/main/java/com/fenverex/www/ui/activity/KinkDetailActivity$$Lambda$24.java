/*
 * RxJava success callback bound to a KinkDetailActivity that casts each emitted item to a Retrofit
 * Response and passes it to that activity's _lambda$null$146.
 */
package com.fenverex.www.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import retrofit.client.Response;

import rx.functions.Action1;

final class KinkDetailActivity$$Lambda$24 implements Action1 {
    private final KinkDetailActivity activity;

    private KinkDetailActivity$$Lambda$24(KinkDetailActivity kinkDetailActivity) {
        this.activity = kinkDetailActivity;
    }

    private static Action1 get$Lambda(KinkDetailActivity kinkDetailActivity) {
        return new KinkDetailActivity$$Lambda$24(kinkDetailActivity);
    }

    public static Action1 lambdaFactory$(KinkDetailActivity kinkDetailActivity) {
        return new KinkDetailActivity$$Lambda$24(kinkDetailActivity);
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        // The raw Response is handed over as is, so reading its status or body happens in the
        // activity method.
        this.activity._lambda$null$146((Response) obj);
    }
}
