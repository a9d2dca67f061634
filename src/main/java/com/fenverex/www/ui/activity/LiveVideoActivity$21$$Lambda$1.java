package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NReportResult;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

/**
 * Stateless adapter for the report result; the handler is static on the listener class, so one
 * instance is shared.
 */
final class LiveVideoActivity$21$$Lambda$1 implements Action1 {
    private static final LiveVideoActivity$21$$Lambda$1 instance = new LiveVideoActivity$21$$Lambda$1();

    private LiveVideoActivity$21$$Lambda$1() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        LiveVideoActivity$21._lambda$rightClick$186((NReportResult) obj);
    }
}
