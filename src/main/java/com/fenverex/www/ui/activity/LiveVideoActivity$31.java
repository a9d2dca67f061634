package com.fenverex.www.ui.activity;

import android.widget.Toast;

import com.fenverex.www.model.NErrorMess;
import com.fenverex.www.model.NShareLive;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.util.HttpUtil;
import com.fenverex.www.util.LogUtil;
import com.tencent.TIMValueCallBack;
import com.tencent.av.TIMAvManager;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Callback for starting the push stream; on success it reports the resulting URL and channel to
 * the server.
 */
class LiveVideoActivity$31 implements TIMValueCallBack<TIMAvManager.StreamRes> {
    final /* synthetic */ LiveVideoActivity activity;

    LiveVideoActivity$31(LiveVideoActivity activity) {
        this.activity = activity;
    }

    public void onError(int code, String desc) {
        Toast.makeText(this.activity.getApplicationContext(), "推流失败！try again " + code + " : " + desc, 0).show();
    }

    public void onSuccess(TIMAvManager.StreamRes streamRes) {
        List<TIMAvManager.LiveUrl> Urllist = streamRes.getUrls();
        // The channel ID is stored on the activity before the URL list is used, so it is saved
        // even if the list is empty.
        this.activity.streamChannelID = streamRes.getChnlId();
        LogUtil.e("Tag", Urllist.toString());
        int listSize = Urllist.size();
        String strRTMPURL = null;
        LogUtil.e("Tag", "推流URL个数：" + listSize);
        for (int i = 0; i < listSize; i++) {
            TIMAvManager.LiveUrl urls = Urllist.get(i);
            // Each pass overwrites the value, so only the last URL is kept. For 3 URLs, the third
            // one is sent; for an empty list, liveurl is null.
            strRTMPURL = urls.getUrl();
            LogUtil.e("Tag", "url success  : " + strRTMPURL);
        }
        String finalStrRTMPURL = strRTMPURL;
        NShareLive nsl = new NShareLive();
        nsl.room = this.activity.roomNum;
        nsl.uid = this.activity.mSelfUserInfo.getUid();
        nsl.liveurl = finalStrRTMPURL;
        // channel_id takes the user name, not the stream channel ID saved above.
        nsl.channel_id = this.activity.mSelfUserInfo.getUserName();
        NetRequest.APIInstance.HostShareLive(nsl).observeOn(AndroidSchedulers.mainThread()).subscribe(LiveVideoActivity$31$$Lambda$1.lambdaFactory$(), LiveVideoActivity$31$$Lambda$2.lambdaFactory$());
    }

    static void _lambda$onSuccess$226(Response shareLiveResult) {
        LogUtil.e("Tag", "分享结果:" + HttpUtil.InputStringToString(shareLiveResult));
    }

    /**
     * Assumes the error is a RetrofitError; any other Throwable fails the cast.
     */
    static void _lambda$onSuccess$227(Throwable throwable) {
        LogUtil.e("Tag", "错误信息：" + NErrorMess.handleError((RetrofitError) throwable));
    }
}
