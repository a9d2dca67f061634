/*
 * Success callback for PK apply handling. It keeps a reference to the activity so the handler can
 * run as an instance method. The NUser result goes to that handler, and create builds a new
 * callback on every call.
 */
package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NUser;

import rx.functions.Action1;

final class HandlePKApplyOnNext implements Action1 {
    private final LiveVideoActivity activity;

    private HandlePKApplyOnNext(LiveVideoActivity liveVideoActivity) {
        this.activity = liveVideoActivity;
    }

    private static Action1 newInstance(LiveVideoActivity liveVideoActivity) {
        return new HandlePKApplyOnNext(liveVideoActivity);
    }

    public static Action1 create(LiveVideoActivity liveVideoActivity) {
        return new HandlePKApplyOnNext(liveVideoActivity);
    }

    @Override
    public void call(Object result) {
        // The raw item is cast to NUser, so any other emitted type throws ClassCastException here.
        this.activity._lambda$HandlePKApply$192((NUser) result);
    }
}
