/*
 * Routes failures from the finish-PK stream to a static LiveVideoActivity handler, so it holds no
 * activity reference.
 */
package com.fenverex.www.ui.activity;

import rx.functions.Action1;

final class FinishThisPKOnError implements Action1 {
    /**
     * A single shared instance is enough because the handler keeps no state.
     */
    private static final FinishThisPKOnError instance = new FinishThisPKOnError();

    private FinishThisPKOnError() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        // The raw Action1 hands over an Object, so it is cast to Throwable first.
        LiveVideoActivity._lambda$FinishThisPK$213((Throwable) throwable);
    }
}
