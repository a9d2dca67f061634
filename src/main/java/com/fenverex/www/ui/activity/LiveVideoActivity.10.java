package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.InjectView;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NErrorMess;
import com.fenverex.www.model.NGiftInfo;
import com.fenverex.www.model.NHostHeartClick;
import com.fenverex.www.model.NLiveForPraise;
import com.fenverex.www.model.NLiveMember;
import com.fenverex.www.model.NLivePKForCreate;
import com.fenverex.www.model.NLivePKForVote;
import com.fenverex.www.model.NLivePKRecord;
import com.fenverex.www.model.NLiveVideoInfo;
import com.fenverex.www.model.NUser;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.adapter.GiftListAdapter;
import com.fenverex.www.ui.control.MemberInfo;
import com.fenverex.www.ui.view.emojitext.ExtendEmojicon;
import com.fenverex.www.ui.view.emojitext.ExtendEmojiconGridFragment;
import com.fenverex.www.ui.view.emojitext.ExtendEmojiconHandler;
import com.fenverex.www.util.Device;
import com.fenverex.www.util.HttpUtil;
import com.fenverex.www.util.LogUtil;
import com.fenverex.www.util.ToastUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 视频
 */
public class LiveVideoActivity extends Activity implements View.OnClickListener, ExtendEmojiconGridFragment.OnEmojiconClickedListener {
    /* 是否获取过用户列表 */
    private static boolean hasPullMemberList = false;
    private Handler mHandler;
    private Handler popupHandler;
    private KinkApplication mQavsdkApplication;
    /* 当前直播房间 */
    int roomNum;

    private Context mContext;
    /* 切换主播按钮 */
    @InjectView(R.id.switchHostBtn)
    protected FrameLayout switchHostBtn;
    /* 表情面板 */
    @InjectView(R.id.emoji_container)
    protected FrameLayout mFlEmojiContainer;
    /* 礼物主播名称 */
    @InjectView(R.id.giftHostName)
    protected TextView mGiftHostName;
    /* 礼物发送按钮 */
    @InjectView(R.id.GiftSendBtn)
    protected TextView mGiftSendBtn;
    /* 我的云币 */
    @InjectView(R.id.liveGift_MyCurrency)
    protected TextView mMyCurrencyNum;
    /* 当前房间在线人数 */
    private int CurrentMemberNum;
    /* 代表主播身份标识 */
    private String[] mRequestIdentifierList;
    /* 自己用户信息 */
    NLiveMember mSelfUserInfo;
    /* 当前房间信息 */
    NLiveVideoInfo nLiveVideoInfo = null;
    /* 房间在线成员 */
    ArrayList<MemberInfo> mMemberList;
    /* 主播列表 */
    ArrayList<MemberInfo> mVideoMemberList;
    /* 礼物适配器 */
    GiftListAdapter mGiftListAdapter;
    /* 发送礼物倒计时 */
    private CountDownTimer mCountDownTimer;
    /* 房间类型 */
    int roomType = -1;

    // 切换主播发送数据逻辑时间控制
    private VCTimerTask InviteTimerTask;
    private Timer mInviteTimer;
    private class VCTimerTask extends TimerTask {
        @Override
        public void run() {
            // This runs on the Timer's daemon thread, so it only posts message 267 and leaves the
            // work to mHandler.
            mHandler.sendEmptyMessage(267);
        }
    }

    /**
     * Each call replaces the previous Timer and task, cancelling the old task first. The creator
     * fires message 267 after 30 s and a viewer after 25 s. A host who is not the creator gets
     * nothing scheduled, so the new timer stays idle.
     */
    private void StartInviteTimer() {
        if (mInviteTimer != null && InviteTimerTask != null) {
            InviteTimerTask.cancel();
        }
        mInviteTimer = new Timer(true);
        InviteTimerTask = new VCTimerTask();
        if (mSelfUserInfo.isCreater()) {
            mInviteTimer.schedule(InviteTimerTask, 1000 * 30);
        } else if (!mSelfUserInfo.isCreater() && !mSelfUserInfo.isHost()) {
            mInviteTimer.schedule(InviteTimerTask, 1000 * 25);
        }
    }

    /* 显示表情框 */
    private void showEmojiPanel(boolean isTrue) {
        if (isTrue) {
            LogUtil.e("Tag", "显示表情框");
            mFlEmojiContainer.setVisibility(View.VISIBLE);
        } else {
            LogUtil.e("Tag", "隐藏表情框");
            mFlEmojiContainer.setVisibility(View.GONE);
        }
    }

    /* 初始化emoji面板 */
    private void InitEmojiPanel() {
        int size = 25;
        ExtendEmojicon[] moreEmojiIcons = new ExtendEmojicon[size];
        for (int i = 0; i < size; i++) {
            moreEmojiIcons[i] = new ExtendEmojicon(ExtendEmojiconHandler.sEmojiStr[i]);
        }

        ExtendEmojiconGridFragment extendEmojiconGridFragment = ExtendEmojiconGridFragment.newInstance(moreEmojiIcons);
        getFragmentManager().beginTransaction().add(R.id.emoji_container, extendEmojiconGridFragment).commit();
        // The fragment is added first and then the container is hidden, so the panel starts
        // collapsed until showEmojiPanel(true) is called.
        showEmojiPanel(false);
    }

    /* 初始化礼物列表 */
    private void InitGiftPanel() {
        // Every non-null host overwrites the label, so after the loop the name and tag belong to
        // the last non-null entry in mVideoMemberList. With an empty list the label keeps whatever
        // text and tag it had before.
        if (mVideoMemberList.size() > 0) {
            LogUtil.e("Tag", "主播个数:" + mVideoMemberList.size());
            for (int i = 0; i < mVideoMemberList.size(); i++) {
                MemberInfo minfo = mVideoMemberList.get(i);
                if (minfo != null) {
                    LogUtil.e("Tag", "礼物==>主播：" + minfo.getUserName());
                    mGiftHostName.setText(minfo.getUserName());
                    mGiftHostName.setTag(minfo.getUid());
                }
            }
        }
        /* 如果是CP房间，不能显示切换主播按钮 */
        if (roomType == 2 && IsCPing) {
            mGiftHostName.setVisibility(View.INVISIBLE);
            switchHostBtn.setVisibility(View.GONE);
        } else {
            mGiftHostName.setVisibility(View.VISIBLE);
            switchHostBtn.setVisibility(View.VISIBLE);
        }
        // Adding "" turns the numeric currency balance into a string; setText(int) would treat the
        // number as a resource id.
        mMyCurrencyNum.setText(mSelfUserInfo.getUser().currency_num + "");
    }

    /* 点击切换主播 */
    private void SwitchHostToSendGift() {
        // This unboxes the tag set by InitGiftPanel, so it throws NullPointerException if no host
        // label has been set yet. The loop moves to the last host whose uid differs from the one
        // shown, which with two hosts toggles between them.
        int CurShowID = (Integer) mGiftHostName.getTag();
        for (int i = 0; i < mVideoMemberList.size(); i++) {
            MemberInfo minfo = mVideoMemberList.get(i);
            if (minfo != null && CurShowID != minfo.getUid()) {
                mGiftHostName.setText(minfo.getUserName());
                mGiftHostName.setTag(minfo.getUid());
            }
        }
    }

    /* 发送给主播礼物 */
    private void SendGiftToHost() {
        if (mGiftListAdapter.selectGift != null) {
            LogUtil.e("Tag", "选中的礼物==>ID:" + mGiftListAdapter.selectGift.giftInfo.gift_id + "    礼物名：" + mGiftListAdapter.selectGift.giftInfo.gift_name);
            NGiftInfo giftInfo = mGiftListAdapter.selectGift.giftInfo;
            // The receiver uid comes from the label's tag, so the gift goes to whichever host
            // SwitchHostToSendGift last selected.
            SendGiftToHostByServer(giftInfo, mSelfUserInfo.getUid(), (Integer) mGiftHostName.getTag());
            // Any running countdown is cancelled before a new one is made, so only one timer ever
            // writes to the send button.
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            generateCountDownTimer();
        } else {
            ToastUtil.shortShowText("请选择礼物！");
        }
    }

    /* 礼品计时器 */
    private void generateCountDownTimer() {
        // This is a 6 s countdown ticking once per second. The button shows about "5 s" down to "1
        // s" (the first tick at 6000 ms can also show "6 s") and then switches back to "发送".
        mCountDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mGiftSendBtn.setText(millisUntilFinished / 1000 + " s");
            }

            @Override
            public void onFinish() {
                mGiftSendBtn.setText("发送");
            }
        };
        mCountDownTimer.start();
    }

    /* 申请连线消失倒计时控制 */
    private CountDownTimer mApplyTipsDownTimer;
    private void startApplyTipsDownTimer() {
        // After 5 s message 3 is posted to popupHandler with a 200 ms delay. The intermediate
        // ticks are ignored.
        mApplyTipsDownTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {
                popupHandler.sendEmptyMessageDelayed(3, 200);
                if (mApplyTipsDownTimer != null){
                    mApplyTipsDownTimer.cancel();
                }
            }
        };
        mApplyTipsDownTimer.start();
    }

    /* 话题弹出框倒计时 */
    private CountDownTimer mTopicTipsDownTimer;
    private void startTopicTipsDownTimer(){
        // This is the topic popup version of the same 5 s timer, posting message 5 with a 200 ms
        // delay when it finishes.
        mTopicTipsDownTimer = new CountDownTimer(5*1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {
                popupHandler.sendEmptyMessageDelayed(5,200);
                if (mTopicTipsDownTimer != null){
                    mTopicTipsDownTimer.cancel();
                }
            }
        };
        mTopicTipsDownTimer.start();
    }

    /* 投票动画 */
    @InjectView(R.id.voteAnimationpng1)
    protected ImageView voteAnimation1;
    @InjectView(R.id.voteAnimationpng2)
    protected ImageView voteAnimation2;
    /**
     * Only indexes 0 and 1 map to an image. For any other value imag is null and no animation
     * starts, because the listener is attached but never used.
     */
    private void StartVoteAnimation(int HostIndex) {
        LogUtil.e("Tag", "投票动画:" + HostIndex);
        ImageView imag = null;
        if (HostIndex == 0) {
            imag = voteAnimation1;
        } else if (HostIndex == 1) {
            imag = voteAnimation2;
        }
        // The image slides down 35 dp over 500 ms, shown at the start and hidden again at the end.
        TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, Device.dp2px(mContext, 35f));
        anim.setDuration(500);
        final ImageView finalImage = imag;
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                finalImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finalImage.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (imag != null) {
            LogUtil.e("Tag", "开始平移动画");
            imag.startAnimation(anim);
        }
    }

    /* 获取用户列表 */
    private void getMemberInfo(final boolean IstoSendMessage) {
        LogUtil.d("Tag", "是否获取过用户列表 ? " + hasPullMemberList);
        // Members are appended to mMemberList without clearing it, so repeat calls add duplicates.
        // The flag hasPullMemberList is only logged here.
        NetRequest.APIInstance.GetLiveMemberList(roomNum).observeOn(AndroidSchedulers.mainThread()).subscribe(nUserList -> {
                    CurrentMemberNum = nUserList.count;
                    for (NUser user : nUserList.results) {
                        LogUtil.e("Tag", "数据库中成员：" + user.name);
                        MemberInfo minfo = new MemberInfo(user.user, user.name, user.avatar_url, user.v_status);
                        // 本用户保存头像地址
                        if (minfo.getUid() == mSelfUserInfo.getUid()) {
                            mSelfUserInfo.setHeadImagePath(minfo.getAvatarpic());
                        }
                        mMemberList.add(minfo);
                        // Arrays.asList throws NullPointerException if mRequestIdentifierList is
                        // null. A member counts as a host when their uid string matches an
                        // identifier filled in by getLiveRoomDetail, so that call must finish
                        // first for hosts to be registered.
                        if (Arrays.asList(mRequestIdentifierList).contains(String.valueOf(minfo.getUid()))) {
                            mQavsdkApplication.AddHostInfo(minfo);
                        }
                    }
                    if (IstoSendMessage) {
                        LogUtil.e("Tag", "发消息通知更新成员列表");
                        // Message 259 tells mHandler to refresh the member display. It is sent
                        // only when the caller asks for it.
                        mHandler.sendEmptyMessage(259);
                    }
                }, throwable -> LogUtil.e("Tag", "错误信息：" + NErrorMess.handleError((RetrofitError) throwable)));
    }

    /* 获取房间详细信息 */
    private long second;
    private long PKTime;
    private long CPTime;
    private boolean IsPKing;
    private boolean IsCPing;
    private MemberInfo CreaterMember;
    private int mCreaterIdentifier;
    private void getLiveRoomDetail() {
        LogUtil.e("Tag", "房间号:" + roomNum);
        NetRequest.APIInstance.GetLiveDetail(roomNum).observeOn(AndroidSchedulers.mainThread()).subscribe(nLiveVideoList -> {
                    // Only the first room result is used, and only when it has a user_ids map.
                    // Otherwise nothing is updated and no completion broadcast is sent.
                    if (nLiveVideoList != null && nLiveVideoList.results.size() > 0 && nLiveVideoList.results.get(0).user_ids != null) {
                        NLiveVideoInfo mNLiveVideoInfo = nLiveVideoList.results.get(0);
                        Set<String> hostID_key = mNLiveVideoInfo.user_ids.keySet();
                        LogUtil.e("Tag", "主播集合个数：" + hostID_key.size());
                        int HostIndex = 0;
                        // The key set is turned into an array again on each pass, so the order
                        // depends on the map's key set. HostIndex only advances for non-null
                        // users, so mRequestIdentifierList must have at least as many slots as
                        // there are hosts or the store throws.
                        for (int j = 0; j < hostID_key.size(); j++) {
                            LogUtil.e("Tag", "主播key：" + hostID_key.toArray()[j]);
                            if (mNLiveVideoInfo.live_type == 2) {
                                NUser user = mNLiveVideoInfo.user_ids.get(String.valueOf(hostID_key.toArray()[j]));
                                if (user != null) {
                                    LogUtil.e("Tag", "主播：" + user.name + "    主播头像：" + user.avatar_url);
                                    MemberInfo minfo = new MemberInfo(user.user, user.name, user.avatar_url, user.v_status);
                                    mVideoMemberList.add(minfo);
                                    mRequestIdentifierList[HostIndex] = String.valueOf(user.user);
                                    HostIndex++;
                                    // In a type-2 room the host stored under the key "user1" is
                                    // recorded as the room creator.
                                    if (String.valueOf(hostID_key.toArray()[j]).equals("user1")) {
                                        CreaterMember = minfo;
                                        mCreaterIdentifier = minfo.getUid();
                                        LogUtil.e("Tag", "CP直播间房主为：" + minfo.getUserName() + "     ID:" + mCreaterIdentifier);
                                    }
                                    LogUtil.e("Tag", "正在直播的ID" + user.user);
                                }
                            } else {
                                NUser user = mNLiveVideoInfo.user_ids.get(String.valueOf(hostID_key.toArray()[j]));
                                if (user != null) {
                                    LogUtil.e("Tag", "主播：" + user.name + "    主播头像：" + user.avatar_url);
                                    MemberInfo minfo = new MemberInfo(user.user, user.name, user.avatar_url, user.v_status);
                                    mVideoMemberList.add(minfo);
                                    mRequestIdentifierList[HostIndex] = String.valueOf(user.user);
                                    HostIndex++;
                                    LogUtil.e("Tag", "正在直播的ID" + user.user);
                                }
                            }
                        }
                        second = mNLiveVideoInfo.time_long;
                        // PK or CP mode is turned on only when more than one host is present. With
                        // a single host both flags keep their previous values.
                        if (mVideoMemberList.size() > 1) {
                            if (mNLiveVideoInfo.live_type == 0) {
                                IsPKing = true;
                                IsCPing = false;
                            } else if (mNLiveVideoInfo.live_type == 2) {
                                IsPKing = false;
                                IsCPing = true;
                            }
                        }
                        if (mNLiveVideoInfo.live_type == 0) {
                            // PKTime is the time left in a 1200-unit PK window. For example,
                            // pk_time_long 300 leaves 900.
                            PKTime = 1200 - mNLiveVideoInfo.pk_time_long;
                            LogUtil.e("Tag", "PK房间PKID:" + mNLiveVideoInfo.pkid);
                            pk_ID = mNLiveVideoInfo.pkid;
                            // When a PK record exists, the completion broadcast is sent only after
                            // getPKHostInfo loads it. If that load fails or returns nothing, the
                            // broadcast is never sent.
                            if (pk_ID > 0) {
                                getPKHostInfo(pk_ID);
                            } else {
                                mContext.sendBroadcast(new Intent("com.tencent.avsdk.ACTION_VIDEO_HOST_COMPLETE"));
                            }
                        } else {
                            CPTime = mNLiveVideoInfo.time_long;
                            mContext.sendBroadcast(new Intent("com.tencent.avsdk.ACTION_VIDEO_HOST_COMPLETE"));
                        }
                    }
                }
                , throwable -> LogUtil.e("Tag", "获取房间错误信息：" + NErrorMess.handleError((RetrofitError) throwable)));
    }

    /* 心跳数据提交 */
    private void HostHeartClick() {
        // Only hosts send this heartbeat. It reads nLiveVideoInfo.room, so nLiveVideoInfo must be
        // set first or this throws NullPointerException.
        if (mSelfUserInfo.isHost()) {
            NHostHeartClick nHostHeartClick = new NHostHeartClick();
            nHostHeartClick.room = nLiveVideoInfo.room;
            nHostHeartClick.uid = mSelfUserInfo.getUid();
            NetRequest.APIInstance.HostHeartClick(nHostHeartClick).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                        LogUtil.e("Tag", "主播心跳成功");
                    },
                    throwable -> {
                        LogUtil.e("Tag", "主播心跳操作失败！");
                    });
        }
    }

    /* 房间心跳数提交 */
    private void RoomHeartClick() {
        // This also needs nLiveVideoInfo to be non-null, and failures are only logged.
        NetRequest.APIInstance.RoomHeartClick(nLiveVideoInfo.room).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    LogUtil.e("Tag", "房间心跳成功");
                },
                throwable -> {
                    LogUtil.e("Tag", "房间心跳操作失败！");
                });
    }

    /* 点赞操作提交 */
    private void sendPraiseToServer(int PraiseNum) {
        NLiveForPraise nLiveForPraise = new NLiveForPraise();
        nLiveForPraise.room = nLiveVideoInfo.room;
        nLiveForPraise.uid = mSelfUserInfo.getUid();
        nLiveForPraise.up_count = PraiseNum;
        LogUtil.e("Tag", "点赞数：" + PraiseNum);
        NetRequest.APIInstance.ClickPraise(nLiveForPraise).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    LogUtil.e("Tag", "点赞成功！结果：" + HttpUtil.InputStringToString(response));
                },
                throwable -> {
                    LogUtil.e("Tag", "点赞失败！");
                });
    }

    /* 主播投票接口 */
    private void VoteForHost(int hostID) {
        LogUtil.e("Tag", "要投票的主播ID：" + hostID + "    pk记录ID：" + pk_ID);
        NLivePKForVote nLivePKForVote = new NLivePKForVote();
        nLivePKForVote.send_uid = mSelfUserInfo.getUid();
        nLivePKForVote.recv_uid = hostID;
        nLivePKForVote.pk_id = pk_ID;
        NetRequest.APIInstance.VoteForHost(nLivePKForVote).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    LogUtil.e("Tag", "投票成功！");
                    String result = HttpUtil.InputStringToString(response);
                    LogUtil.e("Tag", "投票结果：" + result);
                    // findMemberInfo may return null if hostID is not in mVideoMemberList, and
                    // then getUserName() throws inside the success callback.
                    MemberInfo minfo = findMemberInfo(mVideoMemberList, String.valueOf(hostID));
                    OnSendVoteforHost(hostID, minfo.getUserName());
                },
                throwable -> {
                    // The cast assumes every error is a RetrofitError; any other throwable causes
                    // ClassCastException here.
                    ToastUtil.shortShowText(NErrorMess.handleError((RetrofitError) throwable));
                });
    }

    /* 开启PK时获取主播信息====用于PK时客户端更新投票结果 */
    NLivePKRecord mCurrentPKRecord;
    private int pk_ID;
    private void getPKHostInfo(int pk_id) {
        NetRequest.APIInstance.GetPKHostInfo(pk_id).observeOn(AndroidSchedulers.mainThread()).subscribe(nLivePKRecordList -> {
                    if (nLivePKRecordList != null && nLivePKRecordList.results.size() > 0) {
                        mCurrentPKRecord = nLivePKRecordList.results.get(0);
                        mContext.sendBroadcast(new Intent("com.tencent.avsdk.ACTION_VIDEO_HOST_COMPLETE"));
                        LogUtil.e("Tag", "获取PK房中结果：" + mCurrentPKRecord.toString());
                    }
                },
                throwable -> {
                    ToastUtil.shortShowText(NErrorMess.handleError((RetrofitError) throwable));
                });
    }

    /* PK记录创建 */
    private void CreatePKRecord(int from_uid, int to_uid, int roomNum) {
        LogUtil.e("Tag", "创建PK记录==>" + from_uid + "   " + to_uid + "      " + roomNum);
        NLivePKForCreate nLivePKForCreate = new NLivePKForCreate();
        nLivePKForCreate.uid = from_uid;
        nLivePKForCreate.pk_uid = to_uid;
        nLivePKForCreate.room = roomNum;
        NetRequest.APIInstance.CreatePKRecord(nLivePKForCreate).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    LogUtil.e("Tag", "创建PK记录成功");
                },
                throwable -> {
                    LogUtil.e("Tag", "创建PK记录失败");
                });
    }
}
