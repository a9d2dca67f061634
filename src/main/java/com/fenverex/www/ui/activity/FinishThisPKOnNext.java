/*
 * Success callback that passes the NLivePKRecord returned when a PK is finished to the owning
 * activity, together with a boolean fixed when the callback was built. Each create call makes a
 * new object, so each subscription keeps its own flag.
 */
package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NLivePKRecord;

import rx.functions.Action1;

final class FinishThisPKOnNext implements Action1 {
    private final LiveVideoActivity activity;
    /**
     * Captured once at construction and handed unchanged to the activity handler as its first
     * argument.
     */
    private final boolean flag;

    private FinishThisPKOnNext(LiveVideoActivity liveVideoActivity, boolean flag) {
        this.activity = liveVideoActivity;
        this.flag = flag;
    }

    private static Action1 newInstance(LiveVideoActivity liveVideoActivity, boolean flag) {
        return new FinishThisPKOnNext(liveVideoActivity, flag);
    }

    public static Action1 create(LiveVideoActivity liveVideoActivity, boolean flag) {
        return new FinishThisPKOnNext(liveVideoActivity, flag);
    }

    @Override
    public void call(Object result) {
        // Any emitted item that is not an NLivePKRecord fails this cast with a ClassCastException.
        this.activity._lambda$FinishThisPK$212(this.flag, (NLivePKRecord) result);
    }
}
