/*
 * RxJava success callback that casts each emitted item to NkinkDelete and passes it to
 * _lambda$null$139 on the KinkDetailActivity captured by lambdaFactory$.
 */
package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NkinkDelete;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class KinkDetailActivity$$Lambda$28 implements Action1 {
    /**
     * Set in the private constructor and never changed, so all results from one subscription reach
     * this one activity.
     */
    private final KinkDetailActivity activity;

    private KinkDetailActivity$$Lambda$28(KinkDetailActivity kinkDetailActivity) {
        this.activity = kinkDetailActivity;
    }

    private static Action1 get$Lambda(KinkDetailActivity kinkDetailActivity) {
        return new KinkDetailActivity$$Lambda$28(kinkDetailActivity);
    }

    public static Action1 lambdaFactory$(KinkDetailActivity kinkDetailActivity) {
        return new KinkDetailActivity$$Lambda$28(kinkDetailActivity);
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        // A null emission passes the cast and arrives at the activity method as null.
        this.activity._lambda$null$139((NkinkDelete) obj);
    }
}
