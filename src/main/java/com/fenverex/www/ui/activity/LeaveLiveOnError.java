/*
 * Routes failures from the leave-live request to a static LiveVideoActivity handler, so it holds
 * no activity reference.
 */
package com.fenverex.www.ui.activity;

import rx.functions.Action1;

final class LeaveLiveOnError implements Action1 {
    /**
     * A single shared instance is enough because the handler keeps no state.
     */
    private static final LeaveLiveOnError instance = new LeaveLiveOnError();

    private LeaveLiveOnError() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        // The raw Action1 hands over an Object, so it is cast to Throwable first.
        LiveVideoActivity._lambda$leaveLive$191((Throwable) throwable);
    }
}
