/*
 * Success callback for the PK host info request. It keeps a reference to the activity so the
 * handler can run as an instance method. The NObjectList result goes to that handler, and create
 * builds a new callback on every call.
 */
package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NObjectList;

import rx.functions.Action1;

final class GetPKHostInfoOnNext implements Action1 {
    private final LiveVideoActivity activity;

    private GetPKHostInfoOnNext(LiveVideoActivity liveVideoActivity) {
        this.activity = liveVideoActivity;
    }

    private static Action1 newInstance(LiveVideoActivity liveVideoActivity) {
        return new GetPKHostInfoOnNext(liveVideoActivity);
    }

    public static Action1 create(LiveVideoActivity liveVideoActivity) {
        return new GetPKHostInfoOnNext(liveVideoActivity);
    }

    @Override
    public void call(Object result) {
        // The raw item is cast to NObjectList, so any other emitted type throws ClassCastException
        // here.
        this.activity._lambda$getPKHostInfo$206((NObjectList) result);
    }
}
