/*
 * A stateless RxJava Action1 that casts each emitted value to NHostHeartClick and passes it to the
 * static LiveVideoForPersonActivity._lambda$HostHeartClick$252.
 */
package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NHostHeartClick;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class LiveVideoForPersonActivity$$Lambda$13 implements Action1 {
    /**
     * No captured state, so lambdaFactory$ always hands out this one shared object.
     */
    private static final LiveVideoForPersonActivity$$Lambda$13 instance = new LiveVideoForPersonActivity$$Lambda$13();

    private LiveVideoForPersonActivity$$Lambda$13() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        LiveVideoForPersonActivity._lambda$HostHeartClick$252((NHostHeartClick) obj);
    }
}
