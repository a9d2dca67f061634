/*
 * Action1 holding an Adapter and one NComment; on each NCommentResponse it calls the adapter's
 * _lambda$onClick$155 with that comment and the response.
 */
package com.fenverex.www.ui.activity;

import com.fenverex.www.model.NComment;
import com.fenverex.www.model.NCommentResponse;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class KinkDetailActivity$Adapter$$Lambda$3 implements Action1 {
    private final com.fenverex.www.ui.activity.KinkDetailActivity.Adapter arg$1;
    private final NComment arg$2;

    /**
     * Both references are final and set only here, so repeated calls reuse the same comment.
     * lambdaFactory$ makes a fresh pair on every call, so separate clicks never share a callback.
     */
    private KinkDetailActivity$Adapter$$Lambda$3(KinkDetailActivity.Adapter adapter, NComment nComment) {
        this.arg$1 = adapter;
        this.arg$2 = nComment;
    }

    private static Action1 get$Lambda(KinkDetailActivity.Adapter adapter, NComment nComment) {
        return new KinkDetailActivity$Adapter$$Lambda$3(adapter, nComment);
    }

    public static Action1 lambdaFactory$(KinkDetailActivity.Adapter adapter, NComment nComment) {
        return new KinkDetailActivity$Adapter$$Lambda$3(adapter, nComment);
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        this.arg$1._lambda$onClick$155(this.arg$2, (NCommentResponse) obj);
    }
}
