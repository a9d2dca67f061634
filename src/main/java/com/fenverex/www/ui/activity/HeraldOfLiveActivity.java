/*
 * Shows a preview page for an upcoming live session. An NHerald passed in the launching Intent
 * supplies the title, the description, the host uid and the countdown length, and the host's
 * profile is then fetched by that uid into mUser. A CountDownTimer ticks once per second and
 * redraws the remaining time until onDestroy cancels it. Report, follow and chat each check mUser
 * for null, so they act only after the profile has arrived. A successful follow request flips the
 * cached follow state and then fetches the profile again to redraw the card.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NBReportLive;
import com.fenverex.www.model.NEmptyBody;
import com.fenverex.www.model.NHerald;
import com.fenverex.www.model.NUser;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.util.DateUtils;
import com.fenverex.www.util.LogUtil;
import com.fenverex.www.util.ToastUtil;
import com.fenverex.www.util.Util;

import java.text.SimpleDateFormat;

import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class HeraldOfLiveActivity extends Activity {
    @InjectView(R.id.avatar)
    protected ImageView mAvatar;
    @InjectView(R.id.user_gift_num)
    protected TextView mUserGiftNum;
    @InjectView(R.id.follow)
    protected TextView mFollow;
    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;
    @InjectView(R.id.bg_cover)
    protected ImageView mBgCover;
    @InjectView(R.id.title)
    protected TextView mTitle;
    @InjectView(R.id.herald_desc)
    protected TextView mHeraldDesc;
    @InjectView(R.id.count_down)
    protected TextView mCountdown;
    @InjectView(R.id.user_name)
    protected TextView mUserName;
    @InjectView(R.id.user_desc)
    protected TextView mUserDesc;
    private SimpleDateFormat mSimpleDateFormat;

    private NHerald mHerald;
    private NUser mUser;
    /**
     * Counts the timer ticks seen so far; onTick subtracts it from mHerald.downtime to get the
     * seconds left.
     */
    long time = 0;
    private CountDownTimer mTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heral_of_live);
        // Views are injected before any setText call below, because the fields stay null until
        // ButterKnife.inject fills them.
        ButterKnife.inject(this);

        // The launching Intent must carry an NHerald under "extra_info"; mHerald is used right
        // away here and again by refreshUserInfo and onReportClick.
        mHerald = (NHerald) getIntent().getSerializableExtra("extra_info");
        mTopBarTitle.setText(mHerald.talkname);

        LogUtil.e("Tag", "预告背景图：" + mHerald.pic_in);
        LogUtil.e("Tag", "预告背景图2：" + mHerald.pic_url);

        mTitle.setText(mHerald.talkname);
        mHeraldDesc.setText(mHerald.desc);

        refreshUserInfo();


        ImgHandler.sendEmptyMessageDelayed(MSG_SHOW_IMG, 200);

        mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        // downtime is in seconds, so it is scaled to milliseconds for the total length, and the
        // timer ticks every 1000 ms; the 1000L literal keeps the product in long.
        mTimer = new CountDownTimer(mHerald.downtime * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: with a downtime of 90, the first tick sets time to 1 and shows 89
                // seconds, formatted by DateUtils.getFormatTime; the second tick shows 88, and so
                // on.
                time++;
                mCountdown.setText(DateUtils.getFormatTime(mHerald.downtime - time));
            }

            @Override
            public void onFinish() {

            }
        };
        mTimer.start();

    }

    private final int MSG_SHOW_IMG = 0;
    Handler ImgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick calls from writing to mCountdown after the activity is
        // gone; mTimer is null only if onCreate never reached the point where it is created.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }


    @Override
    @OnClick(R.id.top_bar_back)
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.report)
    protected void onReportClick() {
        // mUser is set only by a successful refreshUserInfo, so a click before the profile loads,
        // or after that fetch failed, does nothing.
        if (mUser != null) {
            if (mHerald == null) {
                LogUtil.e("Tag", "mHerald为空");
            } else {
                LogUtil.e("Tag", "mHerald不为空== uid：" + mHerald.uid + "       room:" + mHerald.room);
            }
            // Sends the signed-in viewer's user id with the host's uid and room from mHerald.
            NetRequest.APIInstance.reportLive(new NBReportLive(KinkApplication.ACCOUNT.user, mHerald.uid, mHerald.room))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Response>() {
                        @Override
                        public void call(Response response) {
                            ToastUtil.shortShowText("举报成功");
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }

    @OnClick(R.id.follow)
    protected void onFollowClick() {
        if (mUser != null) {
            // Official accounts are never sent a follow request; the user only sees a toast.
            if (mUser.is_official) { //官方账号不能取消关注
                ToastUtil.shortShowText("官方账号不可取消关注");
            } else {
                NetRequest.APIInstance.followUser(mUser.user, new NEmptyBody())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Response>() {
                            @Override
                            public void call(Response response) {
                                // The same followUser call is used both to follow and to unfollow,
                                // and the local flag is switched from its old value: 0 becomes 1,
                                // while 1 or 2 becomes 0. Any other value is left as it is.
                                if (mUser.is_followed == 0) {
                                    mUser.is_followed = 1;
                                    ToastUtil.shortShowText( "关注成功");
                                } else if (mUser.is_followed == 1) {
                                    mUser.is_followed = 0;
                                    ToastUtil.shortShowText( "取消关注成功");
                                } else if (mUser.is_followed == 2) {
                                    mUser.is_followed = 0;
                                    ToastUtil.shortShowText( "取消关注成功");
                                }
                                // Fetching again replaces mUser with the server's copy, so the
                                // locally switched flag holds only until that response arrives and
                                // redraws the follow label.
                                refreshUserInfo();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                ToastUtil.shortShowText(throwable.toString());
                            }
                        });
            }
        }
    }

    @OnClick(R.id.chat)
    protected void onChatClick() {
        if(mUser!=null){
            // Passes the loaded NUser under "user_info" to SessionDetailActivity.
            Intent intent = new Intent(this , SessionDetailActivity.class);
            intent.putExtra("user_info" , mUser);
            startActivity(intent);
        }
    }


    /**
     * Fetches the profile for mHerald.uid and, on the main thread, stores it in mUser and fills in
     * the avatar, name, about text, jiuball_num count and follow label. Any is_followed value
     * other than 0 shows the followed label. Errors are ignored, which leaves mUser as it was.
     */
    private void refreshUserInfo() {
        NetRequest.APIInstance.getUserInfo(mHerald.uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NUser>() {
                    @Override
                    public void call(NUser nUser) {
                        mUser = nUser;
                        Util.loadImage(mUser.avatar_url, mAvatar);
                        mUserName.setText(mUser.name);
                        mUserDesc.setText(mUser.about);
                        mUserGiftNum.setText("纠心丸 " + mUser.jiuball_num);
                        if (mUser.is_followed == 0) {
                            mFollow.setText("+关注");
                        } else {
                            mFollow.setText("已关注");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
}
