/*
 * Captures a LiveVideoActivity, an int and an NGiftInfo, and calls the activity's handler with all
 * three plus each NSendGiftResult emitted through the RxJava Action1.
 */
package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NGiftInfo;
import com.fenverex.www.model.NSendGiftResult;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class LiveVideoActivity$$Lambda$43 implements Action1 {
    private final LiveVideoActivity activity;
    /**
     * Both values are fixed when the action is built, so every result passed to call is paired
     * with the same index and gift info.
     */
    private final int index;
    private final NGiftInfo info;

    private LiveVideoActivity$$Lambda$43(LiveVideoActivity activity, int i, NGiftInfo nGiftInfo) {
        this.activity = activity;
        this.index = i;
        this.info = nGiftInfo;
    }

    private static Action1 get$Lambda(LiveVideoActivity activity, int i, NGiftInfo nGiftInfo) {
        return new LiveVideoActivity$$Lambda$43(activity, i, nGiftInfo);
    }

    public static Action1 lambdaFactory$(LiveVideoActivity activity, int i, NGiftInfo nGiftInfo) {
        return new LiveVideoActivity$$Lambda$43(activity, i, nGiftInfo);
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        this.activity._lambda$SendGiftToHostByServer$224(this.index, this.info, (NSendGiftResult) obj);
    }
}
