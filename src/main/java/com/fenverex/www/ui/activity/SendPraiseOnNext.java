/*
 * Success callback that passes the raw Retrofit Response from sending praise to a static
 * LiveVideoActivity handler.
 */
package com.fenverex.www.ui.activity;

import retrofit.client.Response;

import rx.functions.Action1;

final class SendPraiseOnNext implements Action1 {
    /**
     * The handler keeps no state, so create returns this one shared instance on every call.
     */
    private static final SendPraiseOnNext instance = new SendPraiseOnNext();

    private SendPraiseOnNext() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object result) {
        // The item is a whole HTTP Response rather than a parsed model, and it is cast before use.
        LiveVideoActivity._lambda$sendPraiseToServer$202((Response) result);
    }
}
