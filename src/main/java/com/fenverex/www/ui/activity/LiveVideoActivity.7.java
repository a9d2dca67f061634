package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.InjectView;
import com.fenverex.www.R;
import com.fenverex.www.model.NLiveMember;
import com.fenverex.www.model.NLivePKRecord;
import com.fenverex.www.ui.Dialog.LiveOverDialog;
import com.fenverex.www.ui.control.MemberInfo;
import com.fenverex.www.ui.control.QavsdkControl;
import com.fenverex.www.ui.view.emojitext.ExtendEmojiconGridFragment;
import com.fenverex.www.util.LogUtil;
import com.squareup.picasso.Picasso;
import com.tencent.av.sdk.AVEndpoint;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVView;
import java.util.ArrayList;
import java.util.Timer;

public class LiveVideoActivity extends Activity implements View.OnClickListener, ExtendEmojiconGridFragment.OnEmojiconClickedListener {

    private Context mContext;
    private QavsdkControl mQavsdkControl;

    private int mCreaterIdentifier;
    private AVEndpoint.RequestViewListCompleteCallback mRequestViewListCompleteCallback;
    private String[] mRequestIdentifierList;
    private AVView[] mRequestViewList;
    ArrayList<MemberInfo> mMemberList;//直播间人员列表
    ArrayList<MemberInfo> mVideoMemberList;//正在体验人员列表
    private Timer mVideoTimer;//视频体验计时器
    int roomType = -1;//0代表PK live，2代表CP live

    private boolean IsDoubleView = false;//是否是双视频界面
    private long PKTime;//PK倒计时
    private boolean IsPKing = false;//是否在PK
    private boolean IsCPing = false;//是否是CP直播
    private boolean hasApplied = false;//是否已经申请参与PK

    private MemberInfo CreaterMember;
    private Dialog dialog;


    NLiveMember mSelfUserInfo;//自己
    boolean IsFirstEnterLiveRoom;
    NLivePKRecord mCurrentPKRecord;//当前PK记录
    private int pk_ID;
    private Handler popupHandler;


    @InjectView(R.id.LiveHostName)
    protected TextView mLiveHostName;

    @InjectView(R.id.hostAvator)
    protected ImageView mHostAvator;

    @InjectView(R.id.hostLevelImg)
    protected ImageView hostLevelImg;

    @InjectView(R.id.PersonalLayout_MemberList)
    protected LinearLayout mPersonalLayout_MemberList;

    @InjectView(R.id.PersonalLayout_CreaterInfo)
    protected LinearLayout mPersonalLayout_CreaterInfo;

    @InjectView(R.id.msgListLayout)
    protected FrameLayout msgListLayout;

    @InjectView(R.id.pkLayout)
    protected FrameLayout pkLayout;

    @InjectView(R.id.voteLayout)
    protected LinearLayout voteLayout;

    @InjectView(R.id.host1Votebg)
    protected ImageView host1votebg;

    @InjectView(R.id.host2Votebg)
    protected ImageView host2votebg;

    @InjectView(R.id.host1Votehostbg)
    protected ImageView host1Votehostbg;

    @InjectView(R.id.host2Votehostbg)
    protected ImageView host2Votehostbg;


    @InjectView(R.id.voteAnimationLayout)
    protected LinearLayout voteAnimationLayout;

    @InjectView(R.id.host1VoteBtn)
    protected ImageView host1VoteBtn;

    @InjectView(R.id.host2VoteBtn)
    protected ImageView host2VoteBtn;

    @InjectView(R.id.qav_bottom_input_bar)
    protected LinearLayout mInputMessageLayout;

    @InjectView(R.id.SendMessageBtn)
    protected TextView mSendMsgBtn;

    @InjectView(R.id.live_doubleView_Layout)
    protected LinearLayout mDoubleViewLayout;

    @InjectView(R.id.PraiseBtn)
    protected FrameLayout mPraiseBtn;

    @InjectView(R.id.ApplyPKBtn)
    protected FrameLayout mApplyPKBtn;


    @InjectView(R.id.GiftBtn)
    protected FrameLayout mGiftBtn;

    @InjectView(R.id.ShareBtn)
    protected FrameLayout mShareBtn;


    @InjectView(R.id.SwitchCameraBtn)
    protected FrameLayout mSwitchCameraBtn;

    @InjectView(R.id.MessageBtn)
    protected FrameLayout mMessageBtn;

    @InjectView(R.id.IndexBtn)
    protected FrameLayout mIndexBtn;

    @InjectView(R.id.BlankView)
    protected View BlankView;

    @InjectView(R.id.host1_name)
    protected TextView host1Name;

    @InjectView(R.id.host2_name)
    protected TextView host2Name;

    @InjectView(R.id.host1_avator)
    protected ImageView host1Avator;

    @InjectView(R.id.host2_avator)
    protected ImageView host2Avator;

    @InjectView(R.id.host1LevelImg)
    protected ImageView host1LevelImg;

    @InjectView(R.id.host2LevelImg)
    protected ImageView host2LevelImg;


    @InjectView(R.id.host1VoteNum)
    protected TextView host1VoteNum;

    @InjectView(R.id.host2VoteNum)
    protected TextView host2VoteNum;

    @InjectView(R.id.leftVoteLayout)
    protected FrameLayout mLeftVoteLayout;

    @InjectView(R.id.rightVoteLayout)
    protected FrameLayout mRightVoteLayout;


    @InjectView(R.id.pkIcon)
    protected ImageView pkIcon;

    private int host1voteNum;
    private int host2voteNum;


    //主播端更新主播列表
    private void UpdateHostList(int userID) {
        // On an empty member list the video list is left as it was rather than cleared, so the
        // previous pair of hosts keeps showing.
        if (mMemberList.size() > 0) {
            // The list is rebuilt in member-list order, not in creator-then-guest order. Index 0
            // of mVideoMemberList is therefore not always the creator.
            mVideoMemberList.clear();
            for (MemberInfo mi : mMemberList) {
                //房主
                if (mi.getUid() == mCreaterIdentifier) {
                    LogUtil.e("Tag", "更新主播列表" + "  房主：" + mCreaterIdentifier);
                    // Slot 0 of the request ids is reserved for the creator and slot 1 for the
                    // other host. RequestDoubleViewList reads them in that order.
                    mRequestIdentifierList[0] = String.valueOf(mCreaterIdentifier);
                    mVideoMemberList.add(mi);
                    // The continue stops the creator from being added twice when userID equals the
                    // creator's id.
                    continue;
                }

                if (mi.getUid() == userID) {
                    LogUtil.e("Tag", "更新主播列表" + "  主播：" + userID);
                    mRequestIdentifierList[1] = String.valueOf(userID);
                    mVideoMemberList.add(mi);
                }
            }
        }
    }

    //请求双视频画面
    private void RequestDoubleViewList() {
        AVEndpoint endpoint1 = ((AVRoomMulti) mQavsdkControl.getAVContext().getRoom()).getEndpointById(mRequestIdentifierList[0]);
        AVEndpoint endpoint2 = ((AVRoomMulti) mQavsdkControl.getAVContext().getRoom()).getEndpointById(mRequestIdentifierList[1]);
        // When neither host is in the room any more, the live is treated as ended. Input and
        // praise controls are hidden so no message can be sent while the dialog is up.
        if (endpoint1 == null && endpoint2 == null) {
            mInputMessageLayout.setVisibility(View.GONE);
            mSendMsgBtn.setVisibility(View.GONE);
            mPraiseBtn.setVisibility(View.GONE);

            dialog = new Dialog(this, R.style.dialog);
            dialog.setContentView(R.layout.alert_dialog);

            TextView titleText = ((TextView) dialog.findViewById(R.id.dialog_title));
            titleText.setText("温馨提示");

            TextView contentText = (TextView) dialog.findViewById(R.id.dialog_message);
            contentText.setText("此直播已结束，请观看其他直播！");

            Button confirmBtn = (Button) dialog.findViewById(R.id.close_dialog);
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The video is closed before the dialog goes away, so the user never sees the
                    // empty room behind it.
                    onCloseVideo();
                    dialog.dismiss();
                }
            });
            // Touching outside cannot dismiss the dialog, so the only way out is the button, which
            // closes the video.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            int i = 0;
            if (endpoint1 != null) {
                AVView view1 = new AVView();
                view1.videoSrcType = 1;//摄像头
                view1.viewSizeType = 1;//大屏
                LogUtil.e("Tag", "是否有音频1：" + endpoint1.hasAudio());
                LogUtil.e("Tag", "是否有视频1：" + endpoint1.hasCameraVideo());
                // Entries are packed from index 0 in the order found, so the view array and the id
                // array stay paired by index.
                mRequestViewList[i] = view1;
                // Slot 0 already holds the first id, so this assignment leaves it unchanged when
                // the first endpoint exists.
                mRequestIdentifierList[i] = mRequestIdentifierList[0];
                i++;
            }
            if (endpoint2 != null) {
                AVView view2 = new AVView();
                view2.videoSrcType = 1;//摄像头
                view2.viewSizeType = 1;//大屏

                LogUtil.e("Tag", "是否有音频2：" + endpoint2.hasAudio());
                LogUtil.e("Tag", "是否有视频2：" + endpoint2.hasCameraVideo());

                mRequestViewList[i] = view2;
                // If the first endpoint is missing, i is still 0 here and the second host's id
                // overwrites slot 0. The old slot 0 id is no longer needed once its endpoint
                // lookup has failed.
                mRequestIdentifierList[i] = mRequestIdentifierList[1];
            }
            i++;
            mQavsdkControl.setRequestCount(i);
            // Two slots are always requested, so both arrays must hold at least two entries; when
            // only the second endpoint exists, its view and id are first moved into slot 0.
            int ret = AVEndpoint.requestViewList(mRequestIdentifierList, mRequestViewList, 2, mRequestViewListCompleteCallback);
            LogUtil.e("Tag", "请求双视频画面返回结果：" + ret);
            mContext.sendBroadcast(new Intent("com.tencent.avsdk.ACTION_REQUEST_DOUBLE_MEMBER_VIEW").putExtra("videoSrcType", 1));
        }
    }

    //切换成双视频画面
    private void SwitchToDoubleView() {
        // This guard makes the switch idempotent. Repeated requests while already in double view
        // do not reset the votes or restart the timer.
        if (!IsDoubleView) {
            mQavsdkControl.setDoubleView();
            IsDoubleView = true;


            if (roomType == 0) {
                IsPKing = true;
                IsCPing = false;
                // A new PK starts both tallies at zero. initTwoHostInfo may replace them right
                // after with counts from the current PK record.
                host1voteNum = 0;
                host1VoteNum.setText("" + host1voteNum);
                host2voteNum = 0;
                host2VoteNum.setText("" + host2voteNum);
                pkIcon.setImageResource(R.drawable.live_for_pk_icon);
            } else if (roomType == 2) {
                IsPKing = false;
                IsCPing = true;
                pkIcon.setImageResource(R.drawable.live_for_cp_icon);
            }

            // Host info is loaded only after the room mode flags are set, so saved vote counts
            // overwrite the zeroed ones.
            initTwoHostInfo();

            LogUtil.e("Tag", "隐藏单屏消息列表");
            msgListLayout.setVisibility(View.INVISIBLE);//隐藏单屏消息列表

            // Hosts see the fixed vote backgrounds without vote buttons. Viewers see the buttons,
            // so only viewers can vote.
            if (mSelfUserInfo.isHost()) {//自己是主播
                if (roomType == 0) {
                    voteLayout.setVisibility(View.VISIBLE);
                    host1votebg.setVisibility(View.INVISIBLE);
                    host1VoteBtn.setVisibility(View.INVISIBLE);
                    host2votebg.setVisibility(View.INVISIBLE);
                    host2VoteBtn.setVisibility(View.INVISIBLE);

                    host1Votehostbg.setVisibility(View.VISIBLE);
                    host2Votehostbg.setVisibility(View.VISIBLE);

                } else if (roomType == 2) {
                    voteAnimationLayout.setVisibility(View.INVISIBLE);
                    voteLayout.setVisibility(View.INVISIBLE);
                }


                mIndexBtn.setVisibility(View.VISIBLE);
                mShareBtn.setVisibility(View.GONE);
                mSwitchCameraBtn.setVisibility(View.VISIBLE);
                mGiftBtn.setVisibility(View.GONE);
                mMessageBtn.setVisibility(View.VISIBLE);
                mApplyPKBtn.setVisibility(View.GONE);
                mPraiseBtn.setVisibility(View.GONE);
                BlankView.setVisibility(View.VISIBLE);
            } else if (!mSelfUserInfo.isHost()) {

                if (roomType == 0) {
                    voteLayout.setVisibility(View.VISIBLE);
                    host1votebg.setVisibility(View.VISIBLE);
                    host1VoteBtn.setVisibility(View.VISIBLE);
                    host2VoteBtn.setVisibility(View.VISIBLE);
                    host2votebg.setVisibility(View.VISIBLE);
                    host1Votehostbg.setVisibility(View.INVISIBLE);
                    host2Votehostbg.setVisibility(View.INVISIBLE);


                } else if (roomType == 2) {
                    voteAnimationLayout.setVisibility(View.INVISIBLE);
                    voteLayout.setVisibility(View.INVISIBLE);
                }


                mIndexBtn.setVisibility(View.VISIBLE);
                mShareBtn.setVisibility(View.VISIBLE);
                mSwitchCameraBtn.setVisibility(View.GONE);
                mGiftBtn.setVisibility(View.VISIBLE);
                mMessageBtn.setVisibility(View.VISIBLE);
                mApplyPKBtn.setVisibility(View.VISIBLE);
                mPraiseBtn.setVisibility(View.VISIBLE);
                BlankView.setVisibility(View.GONE);
            }
            popupHandler.sendEmptyMessageDelayed(3, 200);
            mPersonalLayout_CreaterInfo.setVisibility(View.GONE);
            mPersonalLayout_MemberList.setVisibility(View.GONE);
            mDoubleViewLayout.setVisibility(View.VISIBLE);
            pkLayout.setVisibility(View.VISIBLE);

            // The countdown is reset before the timer restarts. The old timer is cancelled first
            // so two timers never tick at once.
            PKTime = 1200;
            // StartVideoTimer is expected to create a new Timer, because a cancelled Timer cannot
            // be scheduled again.
            mVideoTimer.cancel();
            StartVideoTimer();
        }
    }

    private void initTwoHostInfo() {
        LogUtil.e("Tag", "初始化两个主播" + mVideoMemberList.size());
        // With an empty list nothing is updated, and the views keep whatever the last pair showed.
        if (mVideoMemberList.size() > 0) {
            MemberInfo HostMIFO1 = mVideoMemberList.get(0);
            if (HostMIFO1 != null) {
                Picasso.with(mContext).load(HostMIFO1.getAvatarpic()).into(host1Avator);
                host1Name.setText(HostMIFO1.getUserName());
                // The host uid is stored as the tag on both the vote area and the avatar, so click
                // handlers can tell which host was picked.
                mLeftVoteLayout.setTag(HostMIFO1.getUid());
                host1Avator.setTag(HostMIFO1.getUid());
                if (HostMIFO1.getvstatus() == 2) {
                    host1LevelImg.setVisibility(View.VISIBLE);
                } else {
                    host1LevelImg.setVisibility(View.INVISIBLE);
                }
            }else {
                LogUtil.e("Tag","主播1为空");
            }
            LogUtil.e("Tag", "33333333  主播个数:" + mVideoMemberList.size());
            // With only one host present, the right side is left unchanged and the stored vote
            // counts are not applied.
            MemberInfo HostMIFO2 = mVideoMemberList.size() > 1 ? mVideoMemberList.get(1) : null;
            if (HostMIFO2 != null) {
                Picasso.with(mContext).load(HostMIFO2.getAvatarpic()).into(host2Avator);
                host2Name.setText(HostMIFO2.getUserName());
                mRightVoteLayout.setTag(HostMIFO2.getUid());
                host2Avator.setTag(HostMIFO2.getUid());
                if (HostMIFO2.getvstatus() == 2) {
                    host2LevelImg.setVisibility(View.VISIBLE);
                } else {
                    host2LevelImg.setVisibility(View.INVISIBLE);
                }
            }else {
                LogUtil.e("Tag","主播2为空");
            }

            // Saved counts are applied only when the record belongs to this PK and both hosts are
            // present. Otherwise the zeroed counts set by SwitchToDoubleView stay.
            if (mCurrentPKRecord != null) {
                if (pk_ID == mCurrentPKRecord.pk_id && HostMIFO1 != null && HostMIFO2 != null) {
                    // The record's uid and pk_uid can match either screen side. For example, if
                    // the left host is pk_uid, the left side shows pk_user_poll and the right side
                    // shows user_poll.
                    if (HostMIFO1.getUid() == mCurrentPKRecord.uid && HostMIFO2.getUid() == mCurrentPKRecord.pk_uid) {
                        LogUtil.e("Tag", " 加载主播票数一");
                        host1voteNum = mCurrentPKRecord.user_poll;
                        host1VoteNum.setText("" + host1voteNum);
                        host2voteNum = mCurrentPKRecord.pk_user_poll;
                        host2VoteNum.setText("" + host2voteNum);
                    } else if (HostMIFO1.getUid() == mCurrentPKRecord.pk_uid && HostMIFO2.getUid() == mCurrentPKRecord.uid) {
                        LogUtil.e("Tag", " 加载主播票数二");
                        host1voteNum = mCurrentPKRecord.pk_user_poll;
                        host1VoteNum.setText("" + host1voteNum);
                        host2voteNum = mCurrentPKRecord.user_poll;
                        host2VoteNum.setText("" + host2voteNum);
                    }
                }
            }


        }
    }


    //切换成单视频画面
    private void SwitchToSingleView(int LoseID, boolean IsNeedSwitch) {

        // This method does nothing unless double view is active, so calling it twice is harmless.
        if (IsDoubleView) {

            mQavsdkControl.setSingleView();
            IsDoubleView = false;

            MemberInfo mi;
            // Only the creator's entry updates the single-view header. If the creator is not in
            // the video list, the header keeps its old content.
            for (MemberInfo m : mVideoMemberList) {
                if (m.getUid() == mCreaterIdentifier) {
                    mi = m;
                    Picasso.with(mContext).load(mi.getAvatarpic()).into(mHostAvator);
                    mLiveHostName.setText(mi.getUserName());

                    if (CreaterMember.getvstatus() == 2) {
                        hostLevelImg.setVisibility(View.VISIBLE);
                    } else {
                        hostLevelImg.setVisibility(View.INVISIBLE);
                    }
                }
            }
            if (mSelfUserInfo.isHost()) {

                mIndexBtn.setVisibility(View.VISIBLE);
                mShareBtn.setVisibility(View.GONE);
                mSwitchCameraBtn.setVisibility(View.VISIBLE);
                mGiftBtn.setVisibility(View.GONE);
                mMessageBtn.setVisibility(View.VISIBLE);
                mApplyPKBtn.setVisibility(View.GONE);
                mPraiseBtn.setVisibility(View.GONE);
                BlankView.setVisibility(View.VISIBLE);
            } else if (!mSelfUserInfo.isHost()) {
                mIndexBtn.setVisibility(View.VISIBLE);
                mShareBtn.setVisibility(View.VISIBLE);
                mSwitchCameraBtn.setVisibility(View.GONE);
                mGiftBtn.setVisibility(View.VISIBLE);
                mMessageBtn.setVisibility(View.VISIBLE);
                mApplyPKBtn.setVisibility(View.VISIBLE);
                mPraiseBtn.setVisibility(View.VISIBLE);
                BlankView.setVisibility(View.GONE);

                // The apply prompt is offered only to a viewer on first entry while no PK or CP is
                // running.
                if (IsFirstEnterLiveRoom && !IsPKing && !IsCPing) {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = mApplyPKBtn;
                    popupHandler.sendMessageDelayed(msg, 200);
                }
            }

            popupHandler.sendEmptyMessageDelayed(5, 200);
            msgListLayout.setVisibility(View.VISIBLE);
            mPersonalLayout_CreaterInfo.setVisibility(View.VISIBLE);
            mPersonalLayout_MemberList.setVisibility(View.VISIBLE);
            mDoubleViewLayout.setVisibility(View.GONE);
            pkLayout.setVisibility(View.GONE);
            // The timer restarts for single view. PKTime is not reset here; it is set only when
            // entering double view.
            mVideoTimer.cancel();
            StartVideoTimer();

            LogUtil.e("Tag","PK失败者ID："+LoseID);
            // The losing host's video is closed last, after the layout is back to single view.
            // IsNeedSwitch is passed through unchanged.
            mQavsdkControl.closeHostVideoView(String.valueOf(LoseID), IsNeedSwitch);

        }
    }



    private void ShowApplyDialog() {
        new LiveOverDialog(mContext, R.style.LiveOverDialogStyle, "是否申请参与PK/CP？", "否", "是", new LiveOverDialog.DialogClickListener() {
            @Override
            public void leftClick(Dialog dialog) {
                dialog.dismiss();
                // Declining only restarts orientation listening; no state changes.
                startOrientationListener();
            }

            @Override
            public void rightClick(Dialog dialog) {
                // The popup message is sent before the apply check, so it fires even when the
                // application was already sent.
                popupHandler.sendEmptyMessage(3);
                LogUtil.e("Tag", "我要申请");
                // hasApplied stops a second apply message for the lifetime of this activity, even
                // if the dialog is shown again.
                if (!hasApplied) {
                    LogUtil.e("Tag", "我发申请了");
                    hasApplied = true;
                    SendApplyPKMessage();
                }
                dialog.dismiss();
                startOrientationListener();

            }
        }).show();
        // Orientation listening stops while the dialog is open. Both buttons start it again on
        // dismissal.
        stopOrientationListener();
    }
}
