/*
 * Success callback for the stream that ends a PK by exception. It keeps a reference to the
 * activity so the handler can run as an instance method. The NObjectList result goes to that
 * handler, and create builds a new callback on every call.
 */
package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NObjectList;

import rx.functions.Action1;

final class FinishThisPKByExceptionOnNext implements Action1 {
    private final LiveVideoActivity activity;

    private FinishThisPKByExceptionOnNext(LiveVideoActivity liveVideoActivity) {
        this.activity = liveVideoActivity;
    }

    private static Action1 newInstance(LiveVideoActivity liveVideoActivity) {
        return new FinishThisPKByExceptionOnNext(liveVideoActivity);
    }

    public static Action1 create(LiveVideoActivity liveVideoActivity) {
        return new FinishThisPKByExceptionOnNext(liveVideoActivity);
    }

    @Override
    public void call(Object result) {
        // The raw item is cast to NObjectList, so any other emitted type throws ClassCastException
        // here.
        this.activity._lambda$FinishThisPKByException$210((NObjectList) result);
    }
}
