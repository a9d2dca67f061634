/*
 * Wraps one LiveVideoActivity as an RxJava Action1, passing each emitted NLiveCPRecord to that
 * activity's instance handler.
 */
package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NLiveCPRecord;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class LiveVideoActivity$$Lambda$37 implements Action1 {
    /**
     * Strong reference kept as long as this action lives, so a pending subscriber keeps the
     * activity reachable.
     */
    private final LiveVideoActivity activity;

    private LiveVideoActivity$$Lambda$37(LiveVideoActivity activity) {
        this.activity = activity;
    }

    private static Action1 get$Lambda(LiveVideoActivity activity) {
        return new LiveVideoActivity$$Lambda$37(activity);
    }

    public static Action1 lambdaFactory$(LiveVideoActivity activity) {
        return new LiveVideoActivity$$Lambda$37(activity);
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        this.activity._lambda$FinishThisCP$218((NLiveCPRecord) obj);
    }
}
