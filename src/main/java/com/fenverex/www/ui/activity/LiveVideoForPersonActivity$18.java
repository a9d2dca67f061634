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
import rx.functions.Action1;

/**
 * Callback for a request to start a live stream; it stores the returned channel id and then
 * reports one stream URL to the server.
 */
class LiveVideoForPersonActivity$18 implements TIMValueCallBack<TIMAvManager.StreamRes> {
    final LiveVideoForPersonActivity activity;

    LiveVideoForPersonActivity$18(LiveVideoForPersonActivity activity) {
        this.activity = activity;
    }

    /**
     * On failure the user only sees a short toast with the error code and text; nothing is retried
     * and no state on the activity is changed.
     */
    public void onError(int i, String err) {
        Toast.makeText(this.activity.getApplicationContext(), "推流失败！try again " + i + " : " + err, Toast.LENGTH_SHORT).show();
    }

    public void onSuccess(TIMAvManager.StreamRes streamRes) {
        List<TIMAvManager.LiveUrl> liveUrls = streamRes.getUrls();
        // The channel id is stored before the URLs are examined, so it is set even when the URL
        // list turns out to be empty.
        this.activity.streamChannelID = streamRes.getChnlId();
        LogUtil.e("Tag", liveUrls.toString());
        int count = liveUrls.size();
        String mURL = null;
        LogUtil.e("Tag", "推流URL个数：" + count);
        // Each pass overwrites mURL, so only the last URL in the list is kept; for example, with
        // three URLs, only the third reaches the server. If the list is empty, the URL sent stays
        // null.
        for (int i = 0; i < count; i++) {
            TIMAvManager.LiveUrl url = liveUrls.get(i);
            mURL = url.getUrl();
            LogUtil.e("Tag", "url success  : " + mURL);
        }
        String url = mURL;
        NShareLive nShareLive = new NShareLive();
        nShareLive.room = this.activity.roomNum;
        nShareLive.uid = this.activity.mSelfUserInfo.getUid();
        nShareLive.liveurl = url;
        // The channel_id field is filled with the user name, not with the stream channel id stored
        // above.
        nShareLive.channel_id = this.activity.mSelfUserInfo.getUserName();
        // The reply is handled on the main thread; both outcomes are only logged, and the error
        // handler casts every failure to RetrofitError.
        NetRequest.APIInstance.HostShareLive(nShareLive).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Response>() {
            public void call(Response res) {
                LogUtil.e("Tag", "分享结果:" + HttpUtil.InputStringToString(res));
            }
        }, new Action1<Throwable>() {
            public void call(Throwable error) {
                LogUtil.e("Tag", "错误信息：" + NErrorMess.handleError((RetrofitError) error));
            }
        });
    }
}
