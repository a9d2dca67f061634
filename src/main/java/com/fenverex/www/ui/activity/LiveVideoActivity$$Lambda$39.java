/*
 * Wraps one LiveVideoActivity as an RxJava Action1 and hands each emitted NObjectList to that
 * activity's instance handler.
 */
package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NObjectList;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class LiveVideoActivity$$Lambda$39 implements Action1 {
    private final LiveVideoActivity activity;

    private LiveVideoActivity$$Lambda$39(LiveVideoActivity activity) {
        this.activity = activity;
    }

    private static Action1 get$Lambda(LiveVideoActivity activity) {
        return new LiveVideoActivity$$Lambda$39(activity);
    }

    public static Action1 lambdaFactory$(LiveVideoActivity activity) {
        // Builds a new action on each call, since each must carry its own activity reference.
        return new LiveVideoActivity$$Lambda$39(activity);
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        this.activity._lambda$getTopicList$220((NObjectList) obj);
    }
}
