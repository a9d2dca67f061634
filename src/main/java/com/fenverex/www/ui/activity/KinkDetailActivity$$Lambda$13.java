/*
 * RxJava success callback that captures an activity and a boolean when it is built, then passes
 * each NObjectList it receives, together with that boolean, to _lambda$getMoreData$136.
 */
package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NObjectList;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class KinkDetailActivity$$Lambda$13 implements Action1 {
    private final KinkDetailActivity activity;
    /**
     * Fixed for each instance, so a caller that needs the other value must get a separate callback
     * from lambdaFactory$.
     */
    private final boolean flag;

    private KinkDetailActivity$$Lambda$13(KinkDetailActivity kinkDetailActivity, boolean flag) {
        this.activity = kinkDetailActivity;
        this.flag = flag;
    }

    private static Action1 get$Lambda(KinkDetailActivity kinkDetailActivity, boolean flag) {
        return new KinkDetailActivity$$Lambda$13(kinkDetailActivity, flag);
    }

    public static Action1 lambdaFactory$(KinkDetailActivity kinkDetailActivity, boolean flag) {
        return new KinkDetailActivity$$Lambda$13(kinkDetailActivity, flag);
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        // The captured boolean goes first and the emitted list second.
        this.activity._lambda$getMoreData$136(this.flag, (NObjectList) obj);
    }
}
