/*
 * An RxJava Action1 that holds one activity and forwards each emitted value, cast to
 * NLiveVideoInfo, to that activity's _lambda$closeLive$242; lambdaFactory$ builds a new callback
 * on every call, bound to the given activity.
 */
package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NLiveVideoInfo;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class LiveVideoForPersonActivity$$Lambda$3 implements Action1 {
    /**
     * Strong reference to the activity, so it stays reachable while this callback is held.
     */
    private final LiveVideoForPersonActivity arg$1;

    private LiveVideoForPersonActivity$$Lambda$3(LiveVideoForPersonActivity liveVideoForPersonActivity) {
        this.arg$1 = liveVideoForPersonActivity;
    }

    private static Action1 get$Lambda(LiveVideoForPersonActivity liveVideoForPersonActivity) {
        return new LiveVideoForPersonActivity$$Lambda$3(liveVideoForPersonActivity);
    }

    public static Action1 lambdaFactory$(LiveVideoForPersonActivity liveVideoForPersonActivity) {
        return new LiveVideoForPersonActivity$$Lambda$3(liveVideoForPersonActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // A value of another type fails the cast with ClassCastException; a null is forwarded
        // unchanged.
        this.arg$1._lambda$closeLive$242((NLiveVideoInfo) obj);
    }
}
