/*
 * An RxJava Action1 that fixes an activity, an int and an NGiftInfo when lambdaFactory$ builds it,
 * then on each emission calls that activity's _lambda$SendGiftToHostByServer$258 with the int, the
 * gift and the value cast to NSendGiftResult.
 */
package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NGiftInfo;
import com.fenverex.www.model.NSendGiftResult;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class LiveVideoForPersonActivity$$Lambda$19 implements Action1 {
    private final LiveVideoForPersonActivity arg$1;
    /**
     * Fixed at creation and passed as the first argument, so later emissions all see the same
     * number.
     */
    private final int arg$2;
    /**
     * Kept by reference and passed second; the callback sees any later change made to this
     * object's contents.
     */
    private final NGiftInfo arg$3;

    private LiveVideoForPersonActivity$$Lambda$19(LiveVideoForPersonActivity liveVideoForPersonActivity, int value, NGiftInfo nGiftInfo) {
        this.arg$1 = liveVideoForPersonActivity;
        this.arg$2 = value;
        this.arg$3 = nGiftInfo;
    }

    private static Action1 get$Lambda(LiveVideoForPersonActivity liveVideoForPersonActivity, int value, NGiftInfo nGiftInfo) {
        return new LiveVideoForPersonActivity$$Lambda$19(liveVideoForPersonActivity, value, nGiftInfo);
    }

    public static Action1 lambdaFactory$(LiveVideoForPersonActivity liveVideoForPersonActivity, int value, NGiftInfo nGiftInfo) {
        return new LiveVideoForPersonActivity$$Lambda$19(liveVideoForPersonActivity, value, nGiftInfo);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // Argument order is int, gift, then result; a non-NSendGiftResult value throws
        // ClassCastException before the activity is reached.
        this.arg$1._lambda$SendGiftToHostByServer$258(this.arg$2, this.arg$3, (NSendGiftResult) obj);
    }
}
