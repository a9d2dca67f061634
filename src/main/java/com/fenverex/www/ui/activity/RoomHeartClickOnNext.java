/*
 * Success callback that passes an NRoomHeartClick result to a static LiveVideoActivity handler, so
 * no activity reference is needed.
 */
package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NRoomHeartClick;

import rx.functions.Action1;

final class RoomHeartClickOnNext implements Action1 {
    /**
     * The handler keeps no state, so create returns this one shared instance on every call.
     */
    private static final RoomHeartClickOnNext instance = new RoomHeartClickOnNext();

    private RoomHeartClickOnNext() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object result) {
        // Any emitted item that is not an NRoomHeartClick fails this cast.
        LiveVideoActivity._lambda$RoomHeartClick$200((NRoomHeartClick) result);
    }
}
