/*
 * An RxJava Action1 that holds one activity and forwards each emitted value, cast to NUser, to
 * that activity's _lambda$ShowMemberInfoDialog$240; lambdaFactory$ builds a new callback on every
 * call, bound to the activity passed in.
 */
package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NUser;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class LiveVideoForPersonActivity$$Lambda$1 implements Action1 {
    private final LiveVideoForPersonActivity arg$1;

    private LiveVideoForPersonActivity$$Lambda$1(LiveVideoForPersonActivity liveVideoForPersonActivity) {
        this.arg$1 = liveVideoForPersonActivity;
    }

    private static Action1 get$Lambda(LiveVideoForPersonActivity liveVideoForPersonActivity) {
        return new LiveVideoForPersonActivity$$Lambda$1(liveVideoForPersonActivity);
    }

    public static Action1 lambdaFactory$(LiveVideoForPersonActivity liveVideoForPersonActivity) {
        return new LiveVideoForPersonActivity$$Lambda$1(liveVideoForPersonActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // A value of any other type fails the cast with ClassCastException; a null passes the cast
        // and is forwarded unchanged.
        this.arg$1._lambda$ShowMemberInfoDialog$240((NUser) obj);
    }
}
