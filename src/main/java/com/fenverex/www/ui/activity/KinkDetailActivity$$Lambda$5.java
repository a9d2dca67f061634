/*
 * RxJava success callback bound to one KinkDetailActivity that casts each emitted item to NComment
 * and hands it to that activity's _lambda$onSendBtnClick$128.
 */
package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NComment;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class KinkDetailActivity$$Lambda$5 implements Action1 {
    private final KinkDetailActivity activity;

    private KinkDetailActivity$$Lambda$5(KinkDetailActivity kinkDetailActivity) {
        this.activity = kinkDetailActivity;
    }

    private static Action1 get$Lambda(KinkDetailActivity kinkDetailActivity) {
        return new KinkDetailActivity$$Lambda$5(kinkDetailActivity);
    }

    public static Action1 lambdaFactory$(KinkDetailActivity kinkDetailActivity) {
        // Each call gives a new callback that holds its own reference to the given activity.
        return new KinkDetailActivity$$Lambda$5(kinkDetailActivity);
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        // The cast throws ClassCastException if the stream emits anything other than an NComment,
        // while null passes through unchanged.
        this.activity._lambda$onSendBtnClick$128((NComment) obj);
    }
}
