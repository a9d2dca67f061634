/*
 * An RxJava Action1 that holds one activity and forwards each emitted value, cast to NGiftList, to
 * that activity's _lambda$initGiftView$262; lambdaFactory$ builds a new callback on every call.
 */
package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NGiftList;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class LiveVideoForPersonActivity$$Lambda$21 implements Action1 {
    /**
     * Strong reference to the activity, so it stays reachable for as long as this callback is
     * held.
     */
    private final LiveVideoForPersonActivity arg$1;

    private LiveVideoForPersonActivity$$Lambda$21(LiveVideoForPersonActivity liveVideoForPersonActivity) {
        this.arg$1 = liveVideoForPersonActivity;
    }

    private static Action1 get$Lambda(LiveVideoForPersonActivity liveVideoForPersonActivity) {
        return new LiveVideoForPersonActivity$$Lambda$21(liveVideoForPersonActivity);
    }

    public static Action1 lambdaFactory$(LiveVideoForPersonActivity liveVideoForPersonActivity) {
        return new LiveVideoForPersonActivity$$Lambda$21(liveVideoForPersonActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // A value of another type fails the cast with ClassCastException; a null is forwarded
        // unchanged.
        this.arg$1._lambda$initGiftView$262((NGiftList) obj);
    }
}
