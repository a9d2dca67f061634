/*
 * RxJava success callback that casts each emitted item to NComment and passes it to
 * _lambda$onSendBtnClick$130 on the activity it was built with.
 */
package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NComment;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class KinkDetailActivity$$Lambda$7 implements Action1 {
    private final KinkDetailActivity activity;

    private KinkDetailActivity$$Lambda$7(KinkDetailActivity kinkDetailActivity) {
        // The activity is fixed at construction, so every comment this callback receives is
        // delivered to that same activity.
        this.activity = kinkDetailActivity;
    }

    private static Action1 get$Lambda(KinkDetailActivity kinkDetailActivity) {
        return new KinkDetailActivity$$Lambda$7(kinkDetailActivity);
    }

    public static Action1 lambdaFactory$(KinkDetailActivity kinkDetailActivity) {
        return new KinkDetailActivity$$Lambda$7(kinkDetailActivity);
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        // Unlike the callback for _lambda$onSendBtnClick$128, this one targets method 130, so
        // swapping the two factories changes which handler runs.
        this.activity._lambda$onSendBtnClick$130((NComment) obj);
    }
}
