/*
 * Success callback for voting for the host. It passes the raw Retrofit Response to the owning
 * activity along with an int fixed when the callback was built. Each create call makes a new
 * object, so each subscription keeps its own value.
 */
package com.fenverex.www.ui.activity;

import retrofit.client.Response;

import rx.functions.Action1;

final class VoteForHostOnNext implements Action1 {
    private final LiveVideoActivity activity;
    /**
     * Captured once at construction and handed unchanged to the activity handler as its first
     * argument.
     */
    private final int value;

    private VoteForHostOnNext(LiveVideoActivity liveVideoActivity, int value) {
        this.activity = liveVideoActivity;
        this.value = value;
    }

    private static Action1 newInstance(LiveVideoActivity liveVideoActivity, int value) {
        return new VoteForHostOnNext(liveVideoActivity, value);
    }

    public static Action1 create(LiveVideoActivity liveVideoActivity, int value) {
        return new VoteForHostOnNext(liveVideoActivity, value);
    }

    @Override
    public void call(Object result) {
        // Any emitted item that is not a Response fails this cast with a ClassCastException.
        this.activity._lambda$VoteForHost$204(this.value, (Response) result);
    }
}
