/*
 * Shows a launch screen that, when the saved token needs refreshing and the network is up, sends
 * token refresh, user info and bind status requests, then polls every second until all three have
 * answered or the wait runs out. On first launch it then opens the intro screen. Otherwise it
 * fetches the ad list, shows the last active ad with a skip button and opens the main screen after
 * three seconds, or at once when there is no ad or the request fails. The static isStartMain flag
 * is shared by the timer task, the ad callback and the click handlers, so whichever opens another
 * screen first stops the others.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.config.SPConstants;
import com.fenverex.www.config.VersionFeature;
import com.fenverex.www.model.NAccount;
import com.fenverex.www.model.NAdInfo;
import com.fenverex.www.model.NBindStatus;
import com.fenverex.www.model.NEmptyBody;
import com.fenverex.www.model.NObjectList;
import com.fenverex.www.model.NUser;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.view.PowerImageView;
import com.fenverex.www.util.NetUtils;
import com.fenverex.www.util.SPUtil;
import com.fenverex.www.util.Util;

import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;

public class SplashActivity extends Activity implements View.OnClickListener {

    private ImageView iv_splash;
    private RelativeLayout rl_ad;
    private RelativeLayout rl_skip;

    /**
     * Each flag turns true once its request has answered, whether it succeeded or failed; the poll
     * in mStartActivityRunnable waits for all three.
     */
    private boolean mRefreshResponse = false;
    private boolean mGetUserInfoResponse = false;
    private boolean mGetBindStatus = false;
    /**
     * The poll runs at about 1, 2, 3, 4 and 5 seconds with counts 0 to 4, so it proceeds on the
     * fifth run whatever the flags say.
     */
    private static final int MAX_DELAY_COUNT = 3;
    private int mDelayTime = 0;
    private static final int START_ACTIVITY_DELAY = 1000;

    /**
     * nnAdList keeps the last ad response; nAdInfo is the ad being shown and stays null when none
     * is active, which makes ad taps do nothing.
     */
    NObjectList<NAdInfo> nnAdList;
    NAdInfo nAdInfo;
    /**
     * Set true by each splash in onCreate; the skip and ad clicks set it false to stop the timer
     * and the ad callback from also opening the main screen.
     */
    public static boolean isStartMain = true;
    Timer myTimer;
    TimerTask myTimerTask;

    private final int UPDATEUI = 0;
    MyHandler myHandler = new MyHandler();

    @Override public void onClick(View v) {
        switch (v.getId()){
            case R.id.riv_ad: //广告图
                // Ad taps do nothing until an active ad with a non-empty link has loaded; clearing
                // isStartMain keeps the timer from also opening the main screen.
                if (nAdInfo != null && !TextUtils.isEmpty(nAdInfo.urllink)){
                    isStartMain = false;
                    if (!TextUtils.isEmpty(nAdInfo.urllink)){
                        Intent linkIntent = new Intent(this,AdLinkUrlActivity.class);
                        linkIntent.putExtra("linkurl",nAdInfo.urllink);
                        linkIntent.putExtra("ad_title",nAdInfo.title);
                        startActivity(linkIntent);
                        finish();
                    }
                }
                break;
            case R.id.fl_skip: //跳过
                isStartMain = false;
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        final String intentAction = intent.getAction();
        // launched again from the launcher while the task already exists
        if (!isTaskRoot() && intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
            // Finishes before any layout, request or poll is set up, so this duplicate instance
            // does nothing else.
            finish();
        } else {
            // Reset because the flag is static and a previous splash's skip or ad tap may have
            // left it false.
            isStartMain = true;
            setContentView(R.layout.activity_splash);
            iv_splash = (ImageView) findViewById(R.id.iv_splash);
            rl_ad = (RelativeLayout) findViewById(R.id.rl_ad);
            rl_skip = (RelativeLayout) findViewById(R.id.rl_skip);
            findViewById(R.id.riv_ad).setOnClickListener(this);
            findViewById(R.id.fl_skip).setOnClickListener(this);

            // The three requests are sent together without waiting on one another. Every success
            // and failure handler sets its flag, so a failed call never stalls the poll. On
            // failure the account is cleared, the user is set to null, or the bind status keeps
            // its old value.
            if (KinkApplication.ACCOUNT.isNeedRefreshToken() && NetUtils.isNetworkAvalible(KinkApplication.context)) {
                NetRequest.APIInstance.refreshToken(new NEmptyBody())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                nAccount -> {
                                    KinkApplication.ACCOUNT.init(nAccount);
                                    mRefreshResponse = true;
                                }, throwable -> {
                                    // A failed refresh clears the stored account and unregisters
                                    // push.
                                    KinkApplication.ACCOUNT.initWithNULL();
                                    mRefreshResponse = true;
                                    Util.unRegisterPush();
                                });

                NetRequest.APIInstance.getUserMeInfo().observeOn(AndroidSchedulers.mainThread())
                        .subscribe(nUser -> {
                            KinkApplication.ACCOUNT.updateUserInfo(nUser);
                            mGetUserInfoResponse = true;
                        }, throwable -> {
                            KinkApplication.ACCOUNT.updateUserInfo(null);
                            mGetUserInfoResponse = true;
                        });

                NetRequest.APIInstance.getBindStatus().observeOn(AndroidSchedulers.mainThread())
                        .subscribe(nBindStatus -> {
                            KinkApplication.ACCOUNT.bindStatus = nBindStatus;
                            mGetBindStatus = true;
                        }, throwable -> {
                            mGetBindStatus = true;
                        });
            } else {
                // No request is made, so all flags start true and the first poll, one second
                // later, proceeds.
                mGetUserInfoResponse = true;
                mRefreshResponse = true;
                mGetBindStatus = true;
            }
            new Handler().postDelayed(mStartActivityRunnable, START_ACTIVITY_DELAY);
        }
    }

    /**
     * Built while the activity is constructed, so it runs on the main thread's looper; on UPDATEUI
     * it requests the ad list and schedules a fallback task.
     */
    class MyHandler extends Handler{
        @Override public void handleMessage(Message msg) {
            switch (msg.what){
                case UPDATEUI:
                    showAd();
                    // A fresh Timer is made each time, and any earlier task is cancelled before
                    // the new one replaces it.
                    myTimer = new Timer();
                    if (myTimer != null && myTimerTask != null) {
                        myTimerTask.cancel();
                    }
                    // Runs on the Timer's own thread after 3000 ms and opens the main screen
                    // unless a skip or ad tap has cleared isStartMain.
                    myTimerTask = new TimerTask() {
                        @Override public void run() {
                            if (isStartMain){
                                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                startActivity(intent);
                                SplashActivity.this.finish();
                            }
                        }
                    };
                    /** 3秒后执行定时任务 */
                    myTimer.schedule(myTimerTask, 3000);
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /** 加载广告图片 */
    private void showAd() {
        NetRequest.APIInstance.getAdList().observeOn(AndroidSchedulers.mainThread())
                .subscribe(nAdList -> {
                    /** 广告图返回成功 */
                            this.nnAdList = nAdList;
                            if (nnAdList != null){
                                // Keeps the last result with status 1: with statuses 0, 1, 1 the
                                // third ad wins; if none has status 1, nAdInfo stays null.
                                for(NAdInfo ni:nnAdList.results){
                                    if (ni.status == 1){
                                        nAdInfo = ni;
                                    }
                                }
                                if (nAdInfo != null){
                                    // Swaps the plain splash image for the ad and the skip button;
                                    // the timer from MyHandler then opens the main screen after
                                    // three seconds.
                                    rl_skip.setVisibility(RelativeLayout.VISIBLE);
                                    rl_ad.setVisibility(RelativeLayout.VISIBLE);
                                    iv_splash.setVisibility(ImageView.INVISIBLE);
                                    Util.loadImage(nAdInfo.pic_url, (PowerImageView) findViewById(R.id.riv_ad));
                                } else {
                                    // No active ad, a null response or a failed request all cancel
                                    // the fallback timer and open the main screen at once.
                                    if (myTimer != null && myTimerTask != null) {
                                        myTimerTask.cancel();
                                    }
                                    rl_ad.setVisibility(RelativeLayout.INVISIBLE);
                                    rl_skip.setVisibility(RelativeLayout.INVISIBLE);
                                    StartMainActivity();
                                }

                            } else {
                                if (myTimer != null && myTimerTask != null) {
                                    myTimerTask.cancel();
                                }
                                rl_ad.setVisibility(RelativeLayout.INVISIBLE);
                                rl_skip.setVisibility(RelativeLayout.INVISIBLE);
                                StartMainActivity();
                            }
                }, throwable -> {
                    /** 广告图返回失败 */
                    if (myTimer != null && myTimerTask != null) {
                        myTimerTask.cancel();
                    }
                    rl_ad.setVisibility(RelativeLayout.INVISIBLE);
                    rl_skip.setVisibility(RelativeLayout.INVISIBLE);
                    StartMainActivity();
                });

    }

    /**
     * Shared exit for the no-ad paths; does nothing once a click has cleared isStartMain.
     */
    private void StartMainActivity(){
        if (isStartMain){
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private Runnable mStartActivityRunnable = new Runnable() {
        @Override public void run() {
            if ((mRefreshResponse && mGetUserInfoResponse && mGetBindStatus)
                    || (mDelayTime > MAX_DELAY_COUNT)) {
                //第一次启动应用时
                if (VersionFeature.hasFeature(SPConstants.IS_FIRST_LAUNCH, true)) {
                    // The feature is closed and the preference stored as false so later launches
                    // take the ad path; a first launch shows the intro and no ad.
                    VersionFeature.closeFeature(SPConstants.IS_FIRST_LAUNCH);
                    SPUtil.put(SPConstants.IS_FIRST_LAUNCH, false);
                    Intent intent = new Intent(SplashActivity.this, IntroActivity.class);
                    startActivity(intent);
                    finish();

                } else { /** 非第一次启动应用 */
                    /** 显示广告图 */
                    Message msg = new Message();
                    msg.what = UPDATEUI;
                    myHandler.sendMessage(msg);

                }
            } else {
                // Not ready yet, so check again in a second; mDelayTime is incremented below on
                // every run, this one included.
                new Handler().postDelayed(mStartActivityRunnable, START_ACTIVITY_DELAY);
            }
            mDelayTime++;
        }
    };

}
