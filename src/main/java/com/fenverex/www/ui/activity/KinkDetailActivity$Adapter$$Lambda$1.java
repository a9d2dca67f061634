/*
 * Action1 that joins a KinkDetailActivity.Adapter with one NComment. For each NCommentResponse
 * received, it calls _lambda$onClick$153 with the comment and that response.
 */
package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NComment;
import com.fenverex.www.model.NCommentResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class KinkDetailActivity$Adapter$$Lambda$1 implements Action1 {
    private final com.fenverex.www.ui.activity.KinkDetailActivity.Adapter arg$1;
    private final NComment arg$2;

    private KinkDetailActivity$Adapter$$Lambda$1(KinkDetailActivity.Adapter adapter, NComment nComment) {
        this.arg$1 = adapter;
        this.arg$2 = nComment;
    }

    private static Action1 get$Lambda(KinkDetailActivity.Adapter adapter, NComment nComment) {
        return new KinkDetailActivity$Adapter$$Lambda$1(adapter, nComment);
    }

    /**
     * Builds a new instance on every call and captures the comment as it was passed then, so the
     * response handler gets that NComment even if the adapter's contents change before the
     * response comes.
     */
    public static Action1 lambdaFactory$(KinkDetailActivity.Adapter adapter, NComment nComment) {
        return new KinkDetailActivity$Adapter$$Lambda$1(adapter, nComment);
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        this.arg$1._lambda$onClick$153(this.arg$2, (NCommentResponse) obj);
    }
}
