/*
 * Passes each NMemberInOutLive emitted through the RxJava Action1 to a static LiveVideoActivity
 * handler, so unlike the activity-bound forwarders it needs no instance.
 */
package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NMemberInOutLive;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class LiveVideoActivity$$Lambda$9 implements Action1 {
    private static final LiveVideoActivity$$Lambda$9 instance = new LiveVideoActivity$$Lambda$9();

    private LiveVideoActivity$$Lambda$9() {
    }

    public static Action1 lambdaFactory$() {
        // Every call returns the shared instance.
        return instance;
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        LiveVideoActivity._lambda$leaveLive$190((NMemberInOutLive) obj);
    }
}
