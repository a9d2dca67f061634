package com.fenverex.www.ui.activity;

import android.app.Dialog;

import com.fenverex.www.model.NErrorMess;
import com.fenverex.www.model.NReportMember;
import com.fenverex.www.model.NReportResult;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.Dialog.LiveOverDialog;
import com.fenverex.www.util.LogUtil;
import com.fenverex.www.util.ToastUtil;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Dialog listener bound to one reported user ID at creation. Both buttons restart the activity's
 * orientation listener after dismissing.
 */
class LiveVideoActivity$21 implements LiveOverDialog.DialogClickListener {
    final /* synthetic */ LiveVideoActivity activity;
    final /* synthetic */ int reportedUserID;

    LiveVideoActivity$21(LiveVideoActivity activity, int i) {
        this.activity = activity;
        this.reportedUserID = i;
    }

    public void leftClick(Dialog dlg) {
        dlg.dismiss();
        this.activity.startOrientationListener();
    }

    public void rightClick(Dialog dlg) {
        dlg.dismiss();
        LogUtil.e("Tag", "被举报者ID:" + this.reportedUserID);
        NReportMember nrm = new NReportMember();
        nrm.user = this.activity.mSelfUserInfo.getUid();
        nrm.room = this.activity.roomNum;
        nrm.to_user = this.reportedUserID;
        // The reply is observed on the main thread because the handlers show toasts.
        NetRequest.APIInstance.ReportMember(nrm).observeOn(AndroidSchedulers.mainThread()).subscribe(LiveVideoActivity$21$$Lambda$1.lambdaFactory$(), LiveVideoActivity$21$$Lambda$2.lambdaFactory$());
        // Restarted right away instead of waiting for the reply, so the screen does not depend on
        // the request finishing.
        this.activity.startOrientationListener();
    }

    static void _lambda$rightClick$186(NReportResult nReportResult) {
        // A null result or any nonzero status counts as failure.
        if (nReportResult == null || nReportResult.status != 0) {
            ToastUtil.shortShowText("举报失败！");
            return;
        }
        LogUtil.e("Tag", "举报结果：" + nReportResult.toString());
        ToastUtil.shortShowText("举报成功！");
    }

    /**
     * The cast assumes every error is a RetrofitError; any other Throwable throws
     * ClassCastException here.
     */
    static void _lambda$rightClick$187(Throwable throwable) {
        LogUtil.e("Tag", "举报错误信息：" + NErrorMess.handleError((RetrofitError) throwable));
    }
}
