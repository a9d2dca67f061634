/*
 * An RxJava Action1 that fixes an activity and a boolean when lambdaFactory$ builds it, then on
 * each emission calls that activity's _lambda$getMemberInfo$246 with the boolean and the value
 * cast to NObjectList.
 */
package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NObjectList;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class LiveVideoForPersonActivity$$Lambda$7 implements Action1 {
    private final LiveVideoForPersonActivity arg$1;
    /**
     * Fixed at creation, so two callbacks built with true and false give the same list to the
     * activity under different flags.
     */
    private final boolean arg$2;

    private LiveVideoForPersonActivity$$Lambda$7(LiveVideoForPersonActivity liveVideoForPersonActivity, boolean flag) {
        this.arg$1 = liveVideoForPersonActivity;
        this.arg$2 = flag;
    }

    private static Action1 get$Lambda(LiveVideoForPersonActivity liveVideoForPersonActivity, boolean flag) {
        return new LiveVideoForPersonActivity$$Lambda$7(liveVideoForPersonActivity, flag);
    }

    public static Action1 lambdaFactory$(LiveVideoForPersonActivity liveVideoForPersonActivity, boolean flag) {
        return new LiveVideoForPersonActivity$$Lambda$7(liveVideoForPersonActivity, flag);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // Flag comes first, list second; a value of another type throws ClassCastException before
        // the activity is reached.
        this.arg$1._lambda$getMemberInfo$246(this.arg$2, (NObjectList) obj);
    }
}
