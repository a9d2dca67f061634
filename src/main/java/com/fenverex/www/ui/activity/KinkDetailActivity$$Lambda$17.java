/*
 * Forwards dialog clicks to KinkDetailActivity._lambda$initBottomSheet$144 on the activity
 * captured by lambdaFactory$, handing over both the dialog and the which value.
 */
package com.fenverex.www.ui.activity;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

final class KinkDetailActivity$$Lambda$17 implements DialogInterface.OnClickListener {
    private final KinkDetailActivity activity;

    private KinkDetailActivity$$Lambda$17(KinkDetailActivity kinkDetailActivity) {
        this.activity = kinkDetailActivity;
    }

    private static DialogInterface.OnClickListener get$Lambda(KinkDetailActivity kinkDetailActivity) {
        return new KinkDetailActivity$$Lambda$17(kinkDetailActivity);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(KinkDetailActivity kinkDetailActivity) {
        // Each call returns a new listener, and the listener keeps the activity reachable for as
        // long as the dialog holds it.
        return new KinkDetailActivity$$Lambda$17(kinkDetailActivity);
    }

    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int which) {
        // The which value may be a negative button constant or a zero-based item position, and it
        // is passed on as is.
        this.activity._lambda$initBottomSheet$144(dialogInterface, which);
    }
}
