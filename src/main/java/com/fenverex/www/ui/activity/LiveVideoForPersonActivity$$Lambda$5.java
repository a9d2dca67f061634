/*
 * A stateless RxJava Action1 that casts each emitted value to NMemberInOutLive and passes it to
 * the static LiveVideoForPersonActivity._lambda$leaveLive$244.
 */
package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NMemberInOutLive;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class LiveVideoForPersonActivity$$Lambda$5 implements Action1 {
    /**
     * Holds no state, so this single object is what lambdaFactory$ always returns.
     */
    private static final LiveVideoForPersonActivity$$Lambda$5 instance = new LiveVideoForPersonActivity$$Lambda$5();

    private LiveVideoForPersonActivity$$Lambda$5() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        LiveVideoForPersonActivity._lambda$leaveLive$244((NMemberInOutLive) obj);
    }
}
