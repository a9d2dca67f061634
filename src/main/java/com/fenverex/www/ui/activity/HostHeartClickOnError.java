/*
 * Routes failures from the host heart click request to a static LiveVideoActivity handler, so it
 * holds no activity reference.
 */
package com.fenverex.www.ui.activity;

import rx.functions.Action1;

final class HostHeartClickOnError implements Action1 {
    /**
     * A single shared instance is enough because the handler keeps no state.
     */
    private static final HostHeartClickOnError instance = new HostHeartClickOnError();

    private HostHeartClickOnError() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        // The raw Action1 hands over an Object, so it is cast to Throwable first.
        LiveVideoActivity._lambda$HostHeartClick$199((Throwable) throwable);
    }
}
