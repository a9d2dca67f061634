/*
 * Success callback that passes an NHostHeartClick result to a static LiveVideoActivity handler, so
 * no activity reference is needed.
 */
package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NHostHeartClick;

import rx.functions.Action1;

final class HostHeartClickOnNext implements Action1 {
    /**
     * The handler keeps no state, so create returns this one shared instance on every call.
     */
    private static final HostHeartClickOnNext instance = new HostHeartClickOnNext();

    private HostHeartClickOnNext() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object result) {
        // Any emitted item that is not an NHostHeartClick fails this cast.
        LiveVideoActivity._lambda$HostHeartClick$198((NHostHeartClick) result);
    }
}
