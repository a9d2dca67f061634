/*
 * Turns a View click into a call on a bound KinkDetailActivity, handing the view to that
 * activity's _lambda$onCreate$125 method.
 */
package com.fenverex.www.ui.activity;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class KinkDetailActivity$$Lambda$2 implements View.OnClickListener {
    private final KinkDetailActivity activity;

    private KinkDetailActivity$$Lambda$2(KinkDetailActivity kinkDetailActivity) {
        this.activity = kinkDetailActivity;
    }

    private static View.OnClickListener get$Lambda(KinkDetailActivity kinkDetailActivity) {
        return new KinkDetailActivity$$Lambda$2(kinkDetailActivity);
    }

    public static View.OnClickListener lambdaFactory$(KinkDetailActivity kinkDetailActivity) {
        // Returns a new listener on every call, and each listener keeps its own reference to the
        // activity.
        return new KinkDetailActivity$$Lambda$2(kinkDetailActivity);
    }

    @LambdaForm$Hidden
    public void onClick(View view) {
        this.activity._lambda$onCreate$125(view);
    }
}
