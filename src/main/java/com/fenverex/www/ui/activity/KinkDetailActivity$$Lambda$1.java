/*
 * Turns a View click into a call on a bound KinkDetailActivity, handing the clicked view to that
 * activity's _lambda$onCreate$124 method.
 */
package com.fenverex.www.ui.activity;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class KinkDetailActivity$$Lambda$1 implements View.OnClickListener {
    private final KinkDetailActivity activity;

    private KinkDetailActivity$$Lambda$1(KinkDetailActivity kinkDetailActivity) {
        this.activity = kinkDetailActivity;
    }

    private static View.OnClickListener get$Lambda(KinkDetailActivity kinkDetailActivity) {
        return new KinkDetailActivity$$Lambda$1(kinkDetailActivity);
    }

    public static View.OnClickListener lambdaFactory$(KinkDetailActivity kinkDetailActivity) {
        // Builds a fresh listener on every call, and each listener holds its own reference to the
        // given activity.
        return new KinkDetailActivity$$Lambda$1(kinkDetailActivity);
    }

    @LambdaForm$Hidden
    public void onClick(View view) {
        this.activity._lambda$onCreate$124(view);
    }
}
