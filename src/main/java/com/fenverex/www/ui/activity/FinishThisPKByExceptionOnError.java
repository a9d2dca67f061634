/*
 * Routes failures from the stream that ends a PK by exception to a static LiveVideoActivity
 * handler, without keeping an activity reference.
 */
package com.fenverex.www.ui.activity;

import rx.functions.Action1;

final class FinishThisPKByExceptionOnError implements Action1 {
    /**
     * A single shared instance is enough because the handler keeps no state.
     */
    private static final FinishThisPKByExceptionOnError instance = new FinishThisPKByExceptionOnError();

    private FinishThisPKByExceptionOnError() {
    }

    public static Action1 create() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        // The raw Action1 hands over an Object, so it is cast to Throwable first.
        LiveVideoActivity._lambda$FinishThisPKByException$211((Throwable) throwable);
    }
}
