package com.fenverex.www.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

/**
 * Stateless adapter for report errors; one shared instance is reused.
 */
final class LiveVideoActivity$21$$Lambda$2 implements Action1 {
    private static final LiveVideoActivity$21$$Lambda$2 instance = new LiveVideoActivity$21$$Lambda$2();

    private LiveVideoActivity$21$$Lambda$2() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        LiveVideoActivity$21._lambda$rightClick$187((Throwable) obj);
    }
}
