/*
 * RxJava success callback that holds an activity and one NKink chosen when it was built, and
 * passes each emitted NAnswer, together with that kink, to _lambda$null$150.
 */
package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NAnswer;
import com.fenverex.www.model.NKink;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class KinkDetailActivity$$Lambda$22 implements Action1 {
    private final KinkDetailActivity activity;
    /**
     * Captured once, so every answer delivered to this instance is paired with this same kink even
     * if the caller's variable changes afterwards.
     */
    private final NKink kink;

    private KinkDetailActivity$$Lambda$22(KinkDetailActivity kinkDetailActivity, NKink nKink) {
        this.activity = kinkDetailActivity;
        this.kink = nKink;
    }

    private static Action1 get$Lambda(KinkDetailActivity kinkDetailActivity, NKink nKink) {
        return new KinkDetailActivity$$Lambda$22(kinkDetailActivity, nKink);
    }

    public static Action1 lambdaFactory$(KinkDetailActivity kinkDetailActivity, NKink nKink) {
        return new KinkDetailActivity$$Lambda$22(kinkDetailActivity, nKink);
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        // The kink goes first and the answer second, and a non-NAnswer item makes the cast throw.
        this.activity._lambda$null$150(this.kink, (NAnswer) obj);
    }
}
