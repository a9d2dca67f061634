/*
 * Shows a user's gift totals and leads into withdrawal, requiring a linked WeChat account first.
 * onCreate reads the user from the launching intent, and onResume fetches the gift detail, shows
 * its three amounts and keeps it in mGiftDetail. A withdraw tap asks the server whether a WeChat
 * id is already bound; if so, WithdrawalActivity opens at once. Otherwise Authorization runs
 * Umeng's WeChat OAuth, and BindWXAccount sends the returned openid before opening it. The back
 * action first closes the intro overlay.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenverex.www.R;
import com.fenverex.www.model.NBindWXAccount;
import com.fenverex.www.model.NGiftDetail;
import com.fenverex.www.model.NUser;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.util.HttpUtil;
import com.fenverex.www.util.LogUtil;
import com.fenverex.www.util.ShareUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

public class GiftDetailActivity extends Activity {
    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;
    @InjectView(R.id.ball_num)
    protected TextView mBallNum;
    @InjectView(R.id.sum)
    protected TextView mSum;
    @InjectView(R.id.can_withdraw_num)
    protected TextView mCanWithdrawNum;
    /**
     * Overlay explaining withdrawal; onWithdrawIntroClick shows it and the first back action hides
     * it.
     */
    @InjectView(R.id.withdraw_intro)
    protected FrameLayout mWithdrawIntro;
    /**
     * Read in onCreate from the intent extra extra_info; its user field identifies the account in
     * every request.
     */
    private NUser user;
    /**
     * Null until the first gift detail response arrives; both withdrawal paths need it for the
     * upper limit.
     */
    private NGiftDetail mGiftDetail;
    Context mContext ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gift);
        ButterKnife.inject(this);
        // Kept so the OAuth callbacks can reach the activity for toasts and for the cast to
        // Activity.
        mContext = this ;
        mTopBarTitle.setText("礼物提现");
        user = (NUser) getIntent().getSerializableExtra("extra_info");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the amounts reload whenever the screen returns to the front,
        // for example after the withdrawal screen closes. Results are handled on the main thread
        // because they touch views.
        NetRequest.APIInstance.getMyGiftDetail(user.user)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nGiftDetail -> {
                    if (nGiftDetail != null) {
                        mGiftDetail = nGiftDetail ;
                        // String concatenation turns each value into text, so setText receives a
                        // CharSequence.
                        mBallNum.setText("" + nGiftDetail.jiuball);
                        mSum.setText("" + nGiftDetail.all_money);
                        mCanWithdrawNum.setText("" + nGiftDetail.money);
                    }
                }, throwable -> {

                });
    }

    @OnClick(R.id.top_bar_back)
    @Override
    public void onBackPressed() {
        // Bound to the top bar back button as well as system back, so either one first hides the
        // overlay and only closes the activity when the overlay is already hidden.
        if (mWithdrawIntro.getVisibility() == View.VISIBLE) mWithdrawIntro.setVisibility(View.GONE);
        else super.onBackPressed();
    }

    @OnClick(R.id.withdraw)
    protected void onWithdrawClick() {
        NetRequest.APIInstance.getWXAuthorizationStatus(user.user)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    String result = HttpUtil.InputStringToString(response);
                    try {
                        LogUtil.e("Tag","个人提现微信授权："+HttpUtil.InputStringToString(response));
                        JSONObject jsonObj = new JSONObject(result);
                        // The same key the bind request uses; a missing key throws JSONException,
                        // which is only printed.
                        String open_uid = jsonObj.getString("open_uid");
                        // An empty value or the literal text null counts as unbound and sends the
                        // user through WeChat authorization.
                        if (!TextUtils.isEmpty(open_uid) && !open_uid.equals("null")) {
                            LogUtil.e("Tag","已经绑定过授权帐号了");
                            LogUtil.e("Tag","openID:"+open_uid);
                            // Passes the withdrawable amount as the upper limit; nothing opens if
                            // the gift detail has not loaded yet.
                            if (mGiftDetail != null) {
                                startActivity(new Intent(GiftDetailActivity.this, WithdrawalActivity.class).putExtra("user", user).putExtra("max_withdrawal_num", mGiftDetail.money));
                            }
                        } else {
                            Authorization();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, throwable -> {

                });
    }

    /**
     * Links openID to the current user on the server, then opens the withdrawal screen with the
     * same extras as the already-bound path in onWithdrawClick. The response body is not
     * inspected.
     */
    private void BindWXAccount(String openID) {
        NBindWXAccount mAccount = new NBindWXAccount();
        mAccount.open_uid = openID;
        mAccount.user = user.user;
        NetRequest.APIInstance.BindWXAccount(mAccount)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    LogUtil.e("Tag", "绑定授权微信帐号返回结果：" + mAccount.user + "    " + mAccount.open_uid);
                    if (mGiftDetail != null) {
                        startActivity(new Intent(GiftDetailActivity.this, WithdrawalActivity.class).putExtra("user", user).putExtra("max_withdrawal_num", mGiftDetail.money));
                    }
                }, throwable -> {

                });
    }

    private void Authorization() {
        Log.e("Tag", "开始授权");
        // ShareUtil is set up with this context before its mShareAPI is used for the OAuth
        // request.
        ShareUtil.umengShareInit1(mContext);
        ShareUtil.mShareAPI.doOauthVerify((Activity) mContext, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The openid from the OAuth result is what BindWXAccount stores; a missing or
                // empty value is reported as a failure instead of binding.
                String uid = map.get("openid");
                if (!TextUtils.isEmpty(uid)) {
                    BindWXAccount(uid);
                } else {
                    Toast.makeText(mContext, "授权失败...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Toast.makeText(mContext, "授权失败...", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }


    @OnClick(R.id.withdraw_intro_btn)
    protected void onWithdrawIntroClick() {
        mWithdrawIntro.setVisibility(View.VISIBLE);
    }
}
