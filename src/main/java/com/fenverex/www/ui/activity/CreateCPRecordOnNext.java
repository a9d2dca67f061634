/*
 * Success callback that passes a created NLiveCPRecord to the owning activity together with an int
 * fixed when the callback was built. Each create call makes a new object, so each subscription
 * carries its own value.
 */
package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NLiveCPRecord;

import rx.functions.Action1;

final class CreateCPRecordOnNext implements Action1 {
    private final LiveVideoActivity activity;
    /**
     * Captured once at construction and handed unchanged to the activity handler as its first
     * argument.
     */
    private final int value;

    private CreateCPRecordOnNext(LiveVideoActivity liveVideoActivity, int value) {
        this.activity = liveVideoActivity;
        this.value = value;
    }

    private static Action1 newInstance(LiveVideoActivity liveVideoActivity, int value) {
        return new CreateCPRecordOnNext(liveVideoActivity, value);
    }

    public static Action1 create(LiveVideoActivity liveVideoActivity, int value) {
        return new CreateCPRecordOnNext(liveVideoActivity, value);
    }

    @Override
    public void call(Object result) {
        // Any emitted item that is not an NLiveCPRecord fails this cast with a ClassCastException.
        this.activity._lambda$CreateCPRecord$214(this.value, (NLiveCPRecord) result);
    }
}
