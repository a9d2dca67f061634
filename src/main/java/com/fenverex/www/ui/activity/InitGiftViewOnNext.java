/*
 * Success callback for loading the gift list. It keeps a reference to the activity so the handler
 * can run as an instance method. The NGiftList result goes to that handler, and create builds a
 * new callback on every call.
 */
package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NGiftList;

import rx.functions.Action1;

final class InitGiftViewOnNext implements Action1 {
    private final LiveVideoActivity activity;

    private InitGiftViewOnNext(LiveVideoActivity liveVideoActivity) {
        this.activity = liveVideoActivity;
    }

    private static Action1 newInstance(LiveVideoActivity liveVideoActivity) {
        return new InitGiftViewOnNext(liveVideoActivity);
    }

    public static Action1 create(LiveVideoActivity liveVideoActivity) {
        return new InitGiftViewOnNext(liveVideoActivity);
    }

    @Override
    public void call(Object result) {
        // The raw item is cast to NGiftList, so any other emitted type throws ClassCastException
        // here.
        this.activity._lambda$initGiftView$180((NGiftList) result);
    }
}
