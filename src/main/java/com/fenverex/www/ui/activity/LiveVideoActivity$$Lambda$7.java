/*
 * Wraps one LiveVideoActivity as an RxJava Action1, handing each emitted NLiveVideoInfo to that
 * activity's instance handler.
 */
package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NLiveVideoInfo;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class LiveVideoActivity$$Lambda$7 implements Action1 {
    private final LiveVideoActivity activity;

    private LiveVideoActivity$$Lambda$7(LiveVideoActivity activity) {
        this.activity = activity;
    }

    private static Action1 get$Lambda(LiveVideoActivity activity) {
        return new LiveVideoActivity$$Lambda$7(activity);
    }

    public static Action1 lambdaFactory$(LiveVideoActivity activity) {
        // A new action is made per call because each keeps its own activity reference.
        return new LiveVideoActivity$$Lambda$7(activity);
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        // Casts unchecked; other item types throw.
        this.activity._lambda$closeLive$188((NLiveVideoInfo) obj);
    }
}
