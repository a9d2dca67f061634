/*
 * A stateless RxJava Action1 that casts each value to Throwable and passes it to the static
 * LiveVideoForPersonActivity._lambda$getLiveRoomDetail$249.
 */
package com.fenverex.www.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class LiveVideoForPersonActivity$$Lambda$10 implements Action1 {
    /**
     * Nothing is captured, so one object is shared and lambdaFactory$ returns it on every call.
     */
    private static final LiveVideoForPersonActivity$$Lambda$10 instance = new LiveVideoForPersonActivity$$Lambda$10();

    private LiveVideoForPersonActivity$$Lambda$10() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        LiveVideoForPersonActivity._lambda$getLiveRoomDetail$249((Throwable) obj);
    }
}
