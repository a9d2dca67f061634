/*
 * Success callback that hands an NUser to the activity for the member info dialog. It keeps a
 * reference to the activity so the handler can run as an instance method, and create builds a new
 * callback on every call.
 */
package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NUser;

import rx.functions.Action1;

final class ShowMemberInfoDialogOnNext implements Action1 {
    private final LiveVideoActivity activity;

    private ShowMemberInfoDialogOnNext(LiveVideoActivity liveVideoActivity) {
        this.activity = liveVideoActivity;
    }

    private static Action1 newInstance(LiveVideoActivity liveVideoActivity) {
        return new ShowMemberInfoDialogOnNext(liveVideoActivity);
    }

    public static Action1 create(LiveVideoActivity liveVideoActivity) {
        return new ShowMemberInfoDialogOnNext(liveVideoActivity);
    }

    @Override
    public void call(Object result) {
        // The raw item is cast to NUser, so any other emitted type throws ClassCastException here.
        this.activity._lambda$ShowMemberInfoDialog$182((NUser) result);
    }
}
