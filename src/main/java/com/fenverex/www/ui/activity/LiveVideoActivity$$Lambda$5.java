/*
 * Wraps one LiveVideoActivity as an RxJava Action1 so each emitted NUser reaches that activity's
 * instance handler.
 */
package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NUser;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class LiveVideoActivity$$Lambda$5 implements Action1 {
    /**
     * Strong reference that keeps the activity reachable while this action is.
     */
    private final LiveVideoActivity activity;

    private LiveVideoActivity$$Lambda$5(LiveVideoActivity activity) {
        this.activity = activity;
    }

    private static Action1 get$Lambda(LiveVideoActivity activity) {
        return new LiveVideoActivity$$Lambda$5(activity);
    }

    public static Action1 lambdaFactory$(LiveVideoActivity activity) {
        return new LiveVideoActivity$$Lambda$5(activity);
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        // Any item that is not an NUser fails the cast.
        this.activity._lambda$ShowMemberInfoDialog$184((NUser) obj);
    }
}
