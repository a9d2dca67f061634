/*
 * Binds one LiveVideoActivity to an RxJava Action1 so a Throwable reaching call goes to that
 * activity's instance error handler, unlike the static error forwarders.
 */
package com.fenverex.www.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class LiveVideoActivity$$Lambda$40 implements Action1 {
    private final LiveVideoActivity activity;

    private LiveVideoActivity$$Lambda$40(LiveVideoActivity activity) {
        this.activity = activity;
    }

    private static Action1 get$Lambda(LiveVideoActivity activity) {
        return new LiveVideoActivity$$Lambda$40(activity);
    }

    public static Action1 lambdaFactory$(LiveVideoActivity activity) {
        return new LiveVideoActivity$$Lambda$40(activity);
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        // Casting to Throwable fails with ClassCastException for any other item.
        this.activity._lambda$getTopicList$221((Throwable) obj);
    }
}
