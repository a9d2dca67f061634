/*
 * A stateless RxJava Action1 that casts each value to Throwable and passes it to the static
 * LiveVideoForPersonActivity._lambda$RoomHeartClick$255.
 */
package com.fenverex.www.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class LiveVideoForPersonActivity$$Lambda$16 implements Action1 {
    /**
     * Nothing is captured, so one shared object serves every lambdaFactory$ call.
     */
    private static final LiveVideoForPersonActivity$$Lambda$16 instance = new LiveVideoForPersonActivity$$Lambda$16();

    private LiveVideoForPersonActivity$$Lambda$16() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        LiveVideoForPersonActivity._lambda$RoomHeartClick$255((Throwable) obj);
    }
}
