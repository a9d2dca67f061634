/*
 * A stateless RxJava Action1 that casts each emitted value to NReportResult and passes it to the
 * static LiveVideoForPersonActivity._lambda$ReportMember$250.
 */
package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NReportResult;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class LiveVideoForPersonActivity$$Lambda$11 implements Action1 {
    /**
     * Holds no state, so this single object is what lambdaFactory$ always returns.
     */
    private static final LiveVideoForPersonActivity$$Lambda$11 instance = new LiveVideoForPersonActivity$$Lambda$11();

    private LiveVideoForPersonActivity$$Lambda$11() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        LiveVideoForPersonActivity._lambda$ReportMember$250((NReportResult) obj);
    }
}
