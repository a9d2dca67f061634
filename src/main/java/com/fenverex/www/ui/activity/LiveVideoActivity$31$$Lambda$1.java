package com.fenverex.www.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import retrofit.client.Response;

import rx.functions.Action1;

final class LiveVideoActivity$31$$Lambda$1 implements Action1 {
    private static final LiveVideoActivity$31$$Lambda$1 instance = new LiveVideoActivity$31$$Lambda$1();

    private LiveVideoActivity$31$$Lambda$1() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        LiveVideoActivity$31._lambda$onSuccess$226((Response) obj);
    }
}
