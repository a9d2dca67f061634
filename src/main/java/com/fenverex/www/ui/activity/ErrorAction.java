package com.fenverex.www.ui.activity;

import rx.functions.Action1;

/**
 * Forwards errors from the answer request to the adapter's error handler.
 */
final class ErrorAction implements Action1 {
    /**
     * One shared instance works because this action holds no state.
     */
    private static final ErrorAction instance = new ErrorAction();

    private ErrorAction() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        // The cast assumes only Throwables arrive here. The handler is static, so no adapter state
        // is captured.
        LiveVideoActivity.TopicKinkAdapter._lambda$onClick$229((Throwable) obj);
    }
}
