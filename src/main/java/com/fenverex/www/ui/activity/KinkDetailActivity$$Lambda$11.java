/*
 * RxJava success callback bound to one KinkDetailActivity, which casts each emitted item to
 * NObjectList and hands it to that activity's _lambda$getMoreData$134.
 */
package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NObjectList;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class KinkDetailActivity$$Lambda$11 implements Action1 {
    private final KinkDetailActivity activity;

    private KinkDetailActivity$$Lambda$11(KinkDetailActivity kinkDetailActivity) {
        this.activity = kinkDetailActivity;
    }

    private static Action1 get$Lambda(KinkDetailActivity kinkDetailActivity) {
        return new KinkDetailActivity$$Lambda$11(kinkDetailActivity);
    }

    public static Action1 lambdaFactory$(KinkDetailActivity kinkDetailActivity) {
        return new KinkDetailActivity$$Lambda$11(kinkDetailActivity);
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        // The cast throws ClassCastException if the stream emits anything other than an
        // NObjectList, while a null item passes through unchanged.
        this.activity._lambda$getMoreData$134((NObjectList) obj);
    }
}
