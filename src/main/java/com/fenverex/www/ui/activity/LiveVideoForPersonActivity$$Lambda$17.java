/*
 * A stateless RxJava Action1 that casts each emitted value to a Retrofit Response and passes it to
 * the static LiveVideoForPersonActivity._lambda$sendPraiseToServer$256.
 */
package com.fenverex.www.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import retrofit.client.Response;

import rx.functions.Action1;

final class LiveVideoForPersonActivity$$Lambda$17 implements Action1 {
    /**
     * Holds no state, so this single object is what lambdaFactory$ always returns.
     */
    private static final LiveVideoForPersonActivity$$Lambda$17 instance = new LiveVideoForPersonActivity$$Lambda$17();

    private LiveVideoForPersonActivity$$Lambda$17() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        LiveVideoForPersonActivity._lambda$sendPraiseToServer$256((Response) obj);
    }
}
