/*
 * Wraps one LiveVideoActivity as an RxJava Action1, forwarding each emitted NContributionUserList
 * to that activity's instance handler.
 */
package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NContributionUserList;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class LiveVideoActivity$$Lambda$41 implements Action1 {
    /**
     * Held strongly, so the activity stays reachable for as long as this action is.
     */
    private final LiveVideoActivity activity;

    private LiveVideoActivity$$Lambda$41(LiveVideoActivity activity) {
        this.activity = activity;
    }

    private static Action1 get$Lambda(LiveVideoActivity activity) {
        return new LiveVideoActivity$$Lambda$41(activity);
    }

    public static Action1 lambdaFactory$(LiveVideoActivity activity) {
        return new LiveVideoActivity$$Lambda$41(activity);
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        // Non-matching items fail the cast with ClassCastException.
        this.activity._lambda$getContributionTopList$222((NContributionUserList) obj);
    }
}
