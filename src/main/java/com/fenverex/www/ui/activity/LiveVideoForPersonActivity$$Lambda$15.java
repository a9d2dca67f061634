/*
 * A stateless RxJava Action1 that casts each emitted value to NRoomHeartClick and passes it to the
 * static LiveVideoForPersonActivity._lambda$RoomHeartClick$254.
 */
package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NRoomHeartClick;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class LiveVideoForPersonActivity$$Lambda$15 implements Action1 {
    /**
     * No captured state, so lambdaFactory$ always hands out this one shared object.
     */
    private static final LiveVideoForPersonActivity$$Lambda$15 instance = new LiveVideoForPersonActivity$$Lambda$15();

    private LiveVideoForPersonActivity$$Lambda$15() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        LiveVideoForPersonActivity._lambda$RoomHeartClick$254((NRoomHeartClick) obj);
    }
}
