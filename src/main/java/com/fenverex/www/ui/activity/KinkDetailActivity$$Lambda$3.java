/*
 * Dialog click listener bound to a KinkDetailActivity that forwards each click, with the dialog
 * and the which value, to the activity's _lambda$onCreate$126.
 */
package com.fenverex.www.ui.activity;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

final class KinkDetailActivity$$Lambda$3 implements DialogInterface.OnClickListener {
    private final KinkDetailActivity activity;

    private KinkDetailActivity$$Lambda$3(KinkDetailActivity kinkDetailActivity) {
        this.activity = kinkDetailActivity;
    }

    private static DialogInterface.OnClickListener get$Lambda(KinkDetailActivity kinkDetailActivity) {
        return new KinkDetailActivity$$Lambda$3(kinkDetailActivity);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(KinkDetailActivity kinkDetailActivity) {
        // Returns a new listener on every call, and the listener keeps the activity reachable for
        // as long as the dialog holds it.
        return new KinkDetailActivity$$Lambda$3(kinkDetailActivity);
    }

    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int which) {
        // The which value is a DialogInterface button constant or an item position and is passed
        // on unchanged.
        this.activity._lambda$onCreate$126(dialogInterface, which);
    }
}
