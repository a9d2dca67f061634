/*
 * Action1 bound to one KinkDetailActivity that forwards each emitted List to that activity's
 * getMoreData result method.
 */
package com.fenverex.www.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Action1;

final class KinkDetailActivity$$Lambda$9 implements Action1 {
    private final KinkDetailActivity arg$1;

    private KinkDetailActivity$$Lambda$9(KinkDetailActivity kinkDetailActivity) {
        this.arg$1 = kinkDetailActivity;
    }

    private static Action1 get$Lambda(KinkDetailActivity kinkDetailActivity) {
        return new KinkDetailActivity$$Lambda$9(kinkDetailActivity);
    }

    /**
     * Both factories build a new instance on every call, so each subscription holds its own
     * reference to the activity.
     */
    public static Action1 lambdaFactory$(KinkDetailActivity kinkDetailActivity) {
        return new KinkDetailActivity$$Lambda$9(kinkDetailActivity);
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        this.arg$1._lambda$getMoreData$132((List) obj);
    }
}
