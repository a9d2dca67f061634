package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import butterknife.InjectView;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NLiveMember;
import com.fenverex.www.model.NLiveVideoInfo;
import com.fenverex.www.model.NPKOverResult;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.Dialog.CPOverDialog;
import com.fenverex.www.ui.Dialog.FollowMemberPopupWindow;
import com.fenverex.www.ui.Dialog.LiveOverDialog;
import com.fenverex.www.ui.Dialog.PKOverDialog;
import com.fenverex.www.ui.adapter.MemberListAdapter;
import com.fenverex.www.ui.control.MemberInfo;
import com.fenverex.www.ui.control.QavsdkControl;
import com.fenverex.www.ui.view.emojitext.ExtendEmojiconGridFragment;
import com.fenverex.www.util.HttpUtil;
import com.fenverex.www.util.LiveUtil;
import com.fenverex.www.util.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVContext;
import java.util.ArrayList;
import java.util.Timer;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 音视频
 */
public class LiveVideoActivity extends Activity implements View.OnClickListener, ExtendEmojiconGridFragment
        .OnEmojiconClickedListener {
    private Context mContext;
    private KinkApplication mQavsdkApplication;
    NLiveVideoInfo nLiveVideoInfo = null;
    private PopupWindow PKpopupWindow;
    private MemberListAdapter memberListAdapter;
    private PopupWindow LoadingpopupWindow;
    private Dialog dialog;
    private boolean hasApplied;
    private ImageLoader imageLoader;
    private MemberInfo CreaterMember;
    private Boolean OpenVoice;
    private Boolean OpenVideo;
    private int mBeautyRate;
    private boolean currentCameraIsFront;
    @InjectView(R.id.contributionListBtn)
    protected TextView mContributionListBtn;
    @InjectView(R.id.memberNum)
    protected TextView memberNum;
    @InjectView(R.id.hostAvator)
    protected ImageView mHostAvator;
    @InjectView(R.id.hostLevelImg)
    protected ImageView hostLevelImg;

    ArrayList<MemberInfo> mVideoMemberList;    //视频页面成员列表
    ArrayList<MemberInfo> mMemberList;    //全体成员列表

    private PKOverDialog mPKOverDialog;
    CPOverDialog mCPOverDialog;
    private int mCreaterIdentifier;    //房主唯一标识
    private String[] mRequestIdentifierList;    //已申请连麦的主播列表
    private QavsdkControl mQavsdkControl;
    private VCTimerTask InviteTimerTask;
    private Timer mInviteTimer;
    Dialog InviteDialog;

    NLiveMember mSelfUserInfo;

    private boolean mIsPaused = false;

    private int mOnOffCameraErrorCode = 0;
    private int mSwitchCameraErrorCode = 0;

    private ProgressDialog mDialogInit = null;
    private ProgressDialog mDialogAtOnCamera = null;
    private ProgressDialog mDialogAtOffCamera = null;
    private ProgressDialog mDialogAtSwitchFrontCamera = null;
    private ProgressDialog mDialogAtSwitchBackCamera = null;
    private ProgressDialog mDialogAtDestroy = null;

    //显示主播邀请互动的对话框
    private void showInviteDialog() {
        // The countdown starts before the dialog is shown. Both buttons cancel it, and rejecting
        // also clears hasApplied.
        StartInviteTimer();    //开启倒计时
        InviteDialog = new LiveOverDialog(mContext, R.style.LiveOverDialogStyle, "主播邀请您进行直播互动？", "残忍拒绝", "愉快答应", new LiveOverDialog
                .DialogClickListener() {

            @Override
            public void leftClick(Dialog dialog) {
                //点击拒绝时，停止倒计时，关闭对话框，回复消息
                if (mInviteTimer != null) {
                    mInviteTimer.cancel();
                    LogUtil.e("Tag", "拒绝--取消邀请倒计时");
                }
                hasApplied = false;
                // The orientation listener is restarted because showInviteDialog stopped it when
                // the dialog opened.
                startOrientationListener();
                anwserVCInvitation(String.valueOf(mCreaterIdentifier), false);
                dialog.dismiss();
            }

            @Override
            public void rightClick(Dialog dialog) {
                //点击同意时，停止倒计时								
                if (mInviteTimer != null) {
                    // The timer is only cancelled when the task also exists, so if InviteTimerTask
                    // is null the countdown keeps running after the user accepts.
                    if (InviteTimerTask != null) {
                        LogUtil.e("Tag", "取消邀请计时");
                        mInviteTimer.cancel();
                        InviteTimerTask.cancel();
                        LogUtil.e("Tag", "同意----取消邀请计时");
                    }
                }
                //开摄像头和麦克风  
                mQavsdkControl = mQavsdkApplication.getQavsdkControl();
                if (!mQavsdkControl.getIsEnableCamera()) {    //如果摄像头没有打开，则打开
                    mQavsdkControl.toggleEnableCamera();        //摄像头												
                    OpenVideo = true;
                }
                LogUtil.e("Tag", "同意邀请，打开麦克风");
                AVContext context = mQavsdkControl.getAVContext();
                AVAudioCtrl avAudioCtrl = context.getAudioCtrl();
                avAudioCtrl.enableMic(true);    //打开麦克风
                OpenVoice = true;

                //回应消息                    
                LogUtil.e("Tag", "同意邀请，回应消息");
                anwserVCInvitation(String.valueOf(mCreaterIdentifier), true);
                dialog.dismiss();

                //上报心跳
                LogUtil.e("Tag", "同意邀请，上报主播心跳");

                StartHostHeartClickTimer();

                // While the activity is paused, local video, beauty and the double view are not
                // set up. The answer and heartbeat above are still sent.
                if (!mIsPaused) {
                    LogUtil.e("Tag", "房主ID：" + mCreaterIdentifier + "         加载本地视频画面");
                    //设置本地视频状态			
                    boolean isbeauty = mQavsdkControl.getAVContext().getVideoCtrl().enableBeauty(true);
                    if (isbeauty) {
                        mQavsdkControl.getAVContext().getVideoCtrl().inputBeautyParam(getBeautyProgress(mBeautyRate));
                    }

                    mQavsdkControl.setSelfId("" + mSelfUserInfo.getUid());
                    mQavsdkControl.setLocalHasVideo(true, String.valueOf(mSelfUserInfo.getUid()));

                    // A request count of 2 and the host flag on self match the switch to a
                    // two-host double view below.
                    mQavsdkControl.setRequestCount(2);
                    mSelfUserInfo.setIsHost(true);
                    AddMemberToVideoMemberList(new MemberInfo(mSelfUserInfo.getUid(), mSelfUserInfo.getUserName(), mSelfUserInfo
                            .getHeadImagePath(), mSelfUserInfo.getUser()
                            .v_status), true);

                    //切换成双屏画面
                    LogUtil.e("Tag", "切换双屏");
                    SwitchToDoubleView();
                }

                //当前不是前置摄像头时切换摄像头
                startOrientationListener();
                // After accepting, the camera is switched to the front one if it is not already in
                // use.
                if (!currentCameraIsFront) {
                    onSwitchCamera();
                }
            }
        });

        InviteDialog.show();
        // The orientation listener stays off while the dialog is up; each button turns it back on.
        stopOrientationListener();
    }

    //正在观看的观看者 个人信息
    private void ShowMemberInfoDialog(int uid) {
        LogUtil.e("Tag", "弹出个人信息");
        // Your own profile is fetched through the me endpoint and the cached account is refreshed
        // with the result; other users are fetched by uid. A null result is only checked for other
        // users.
        if (uid != mSelfUserInfo.getUid()) {
            NetRequest.APIInstance.getUserInfo(uid).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(nUser -> {
                                if (nUser != null) {
                                    FollowMemberPopupWindow followPopup = new FollowMemberPopupWindow(LiveVideoActivity
                                            .this, nUser);
                                    followPopup.showAtLocation(findViewById(R.id.qav_bottom_bar), Gravity
                                            .BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                }
                            },
                            throwable -> {
                                // The error path casts to RetrofitError, so any other kind of
                                // throwable raises ClassCastException here.
                                LogUtil.e("Tag", "错误信息：" + HttpUtil.InputStringToString(((RetrofitError)
                                        throwable).getResponse()));
                            }
                    );
        } else {
            NetRequest.APIInstance.getUserMeInfo().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(nUser -> {
                                KinkApplication.ACCOUNT.updateUserInfo(nUser);
                                FollowMemberPopupWindow followPopup = new FollowMemberPopupWindow(LiveVideoActivity
                                        .this, nUser);
                                followPopup.showAtLocation(findViewById(R.id.qav_bottom_bar), Gravity
                                        .BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            },
                            throwable -> {
                            }
                    );
        }
    }

    //举报用户
    private void ReportMember(int reportedUserID) {
        // This dialog also stops the orientation listener, but neither button here turns it back
        // on.
        new LiveOverDialog(mContext, R.style.LiveOverDialogStyle, "是否举报此用户？", "否", "是", new LiveOverDialog
                .DialogClickListener() {
            @Override
            public void leftClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void rightClick(Dialog dialog) {
            }
        }).show();
        stopOrientationListener();

    }

    //显示PK结果
    private void ShowPKResultDialog(String[] splitItems, int Role, int winnerID, int loserID) {
        //弹出PK结束界面，胜方的用户ID和失败方的ID
        LogUtil.e("Tag", "弹出PK结束界面");
        MemberInfo winnerMember = null;
        MemberInfo loserMember = null;
        LogUtil.e("Tag", "主播个数:" + mVideoMemberList.size());
        for (MemberInfo member : mVideoMemberList) {
            LogUtil.e("Tag", "当前主播：" + member.getUserName());
        }
        for (int i = 0; i < mVideoMemberList.size(); i++) {
            MemberInfo host = mVideoMemberList.get(i);
            if (host != null) {
                if (host.getUid() == winnerID) {
                    winnerMember = host;
                    LogUtil.e("Tag", "主播==> ID:" + host.getUid() + "     名称：" + host.getUserName());
                } else if (host.getUid() == loserID) {
                    loserMember = host;
                    LogUtil.e("Tag", "从主播列表中删除失败者:" + host.getUserName());
                    // Removing at index i shifts later members down one; the i-- makes the loop
                    // re-check the same index so the next member is not skipped.
                    mVideoMemberList.remove(i);
                    i--;
                }
            }
        }

        // Matching entries are blanked to "" rather than removed so the array keeps its length and
        // slot positions; the isEmpty check skips those blanks and any null slots before equals is
        // called.
        for (int i = 0; i < mRequestIdentifierList.length; i++) {    //清空主播申请对象ID   
            LogUtil.e("Tag", "主播ID：" + mRequestIdentifierList[i]);
            if (!TextUtils.isEmpty(mRequestIdentifierList[i])) {
                if (mRequestIdentifierList[i].equals(String.valueOf(loserID))) {
                    mRequestIdentifierList[i] = "";
                }
            }
        }

        // Index 9 is the highest field read, so at least 10 items are required; a shorter message
        // only updates the member lists and shows no dialog.
        if (splitItems.length >= 10) {
            LogUtil.e("Tag", "胜利主播的PK结果信息====>");
            NPKOverResult nPKOverResult = new NPKOverResult();
            // Role 1 shows the self user as winner, role 2 shows the self user as loser, and role
            // 3 shows both sides from the video list. Each branch also needs the other side to be
            // found in mVideoMemberList; if it is not, the names and avatars stay unset but the
            // counts below are still filled in.
            if (Role == 1 && loserMember != null) {
                LogUtil.e("Tag", "赢");
                // The winner becomes the new room owner, so mCreaterIdentifier and CreaterMember
                // are moved to the winner.
                mCreaterIdentifier = mSelfUserInfo.getUid();
                CreaterMember = new MemberInfo(mSelfUserInfo.getUid(), mSelfUserInfo.getUserName(), mSelfUserInfo
                        .getHeadImagePath(), mSelfUserInfo.getUser()
                        .v_status);
                nPKOverResult.winner_Avator = mSelfUserInfo.getHeadImagePath();
                nPKOverResult.winner_Name = mSelfUserInfo.getUserName();
                nPKOverResult.loser_Avator = loserMember.getAvatarpic();
                nPKOverResult.loser_Name = loserMember.getUserName();
            }
            if (Role == 2 && winnerMember != null) {
                LogUtil.e("Tag", "输");
                mCreaterIdentifier = winnerID;
                CreaterMember = winnerMember;

                nPKOverResult.winner_Avator = winnerMember.getAvatarpic();
                nPKOverResult.winner_Name = winnerMember.getUserName();
                nPKOverResult.loser_Avator = mSelfUserInfo.getHeadImagePath();
                nPKOverResult.loser_Name = mSelfUserInfo.getUserName();
            }
            if (Role == 3 && winnerMember != null && loserMember != null) {
                mCreaterIdentifier = winnerID;
                CreaterMember = winnerMember;

                nPKOverResult.winner_Avator = winnerMember.getAvatarpic();
                nPKOverResult.winner_Name = winnerMember.getUserName();
                nPKOverResult.loser_Avator = loserMember.getAvatarpic();
                nPKOverResult.loser_Name = loserMember.getUserName();
            }
            for (String item : splitItems) {
                LogUtil.e("Tag", "item：" + item);
            }
            nPKOverResult.winner_ID = winnerID;
            // Fixed field positions in the split message: 4 and 5 are the winner's vote count and
            // balls, 7 and 8 the loser's, 9 the view count. Positions 6 and below 4 are not read
            // here. A non-numeric field throws NumberFormatException out of this method.
            nPKOverResult.winner_voteCount = Integer.parseInt(splitItems[4]);
            nPKOverResult.winner_jiuBall = Float.parseFloat(splitItems[5]);

            nPKOverResult.loser_ID = loserID;
            nPKOverResult.loser_voteCount = Integer.parseInt(splitItems[7]);
            nPKOverResult.loser_jiuBall = Float.parseFloat(splitItems[8]);

            nPKOverResult.pk_viewCount = Integer.parseInt(splitItems[9]);

            // Any Role outside 1 to 3 leaves theme at 0, which is passed to PKOverDialog
            // unchanged.
            int theme = 0;
            switch (Role) {
                case 1:    //如果是胜利的一方 
                    theme = R.style.dialogofpkWinner;
                    break;
                case 2:    //如果是失败的一方 
                    theme = R.style.dialogofpkLoser;
                    break;
                case 3:
                    theme = R.style.dialogofapply;
                    break;
            }
            mPKOverDialog = new PKOverDialog(mContext, theme, Role, nPKOverResult);
            mPKOverDialog.show();
        }
    }

    //显示CP结果
    private void ShowCPOverDialog(String[] splitItems, boolean isForHost, int leaveHostID) {
        //弹出CP结束界面
        LogUtil.e("Tag", "弹出CP结束界面");
        for (int i = 0; i < mVideoMemberList.size(); i++) {
            MemberInfo host = mVideoMemberList.get(i);
            if (host != null && host.getUid() == leaveHostID) {
                LogUtil.e("Tag", "从主播列表中删除离开者:" + host.getUserName());
                // Same pattern as the PK case: after removal, i-- keeps the element that slid into
                // slot i from being skipped, so every matching entry is removed.
                mVideoMemberList.remove(i);
                i--;
            }
        }

        for (int i = 0; i < mRequestIdentifierList.length; i++) {    //清空主播申请对象ID   
            LogUtil.e("Tag", "主播ID：" + mRequestIdentifierList[i]);
            if (!TextUtils.isEmpty(mRequestIdentifierList[i])) {
                if (mRequestIdentifierList[i].equals(String.valueOf(leaveHostID))) {
                    mRequestIdentifierList[i] = "";
                }
            }
        }
        if (splitItems.length >= 8) {

            for (String item : splitItems) {
                LogUtil.e("Tag", "item：" + item);
            }

            // The balls shown belong to the leaving host. If that host's ID equals field 3, the
            // value comes from field 4; otherwise it comes from field 6. Field 7 is the viewer
            // count, so at least 8 items are required.
            float jiuballNum = leaveHostID == Integer.parseInt(splitItems[3]) ? Float.parseFloat(splitItems[4]) : Float
                    .parseFloat(splitItems[6]);
            int viewerNum = Integer.parseInt(splitItems[7]);

            mCPOverDialog = new CPOverDialog(mContext, R.style.dialogofapply, viewerNum, jiuballNum, leaveHostID,
                    isForHost);
            mCPOverDialog.show();
        }

    }

    //设置Loading的显示
    private void ShowLoadingPopupWindow(View parent) {
        View popupWindow_view = getLayoutInflater().inflate(R.layout.dialog_live_loading, null, false);
        LoadingpopupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT, true);

        WebView wvGif = (WebView) popupWindow_view.findViewById(R.id.wvGif);
        wvGif.setBackgroundColor(Color.TRANSPARENT);
        wvGif.loadUrl("file:///android_asset/loading.html");

        // A non-null background drawable is set so the PopupWindow can be dismissed by an outside
        // touch or the back key on older platform versions.
        LoadingpopupWindow.setBackgroundDrawable(new BitmapDrawable());
        LoadingpopupWindow.showAtLocation(parent, Gravity.TOP | Gravity.CENTER, 0, 0);
    }

    //设置提示框样式
    private void ShowTipsPopupWindow(View parent, String flag) {
        if (PKpopupWindow != null) {
            PKpopupWindow.dismiss();
        }
        View popupWindow_view = getLayoutInflater().inflate(R.layout.popupwindow_tips, null, false);
        PKpopupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT, true);
        TextView tipContent = (TextView) popupWindow_view.findViewById(R.id.tipContent);
        if (flag.equals("FOR_PK")) {
            tipContent.setText("申请加入吧");
            tipContent.setBackgroundResource(R.drawable.live_tips_short_bg);
        } else if (flag.equals("FOR_TOPIC")) {
            tipContent.setText(nLiveVideoInfo.title);
            tipContent.setBackgroundResource(R.drawable.live_tips_long_bg);
        }
        PKpopupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow_view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = popupWindow_view.getMeasuredWidth();
        int popupHeight = popupWindow_view.getMeasuredHeight();

        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Centres the popup horizontally over parent and puts its bottom edge on parent's top
        // edge. For example, with parent at x=100, width 200 and popup width 80, x = 100 + 100 -
        // 40 = 160. The view is measured first because an unshown popup has no size yet.
        PKpopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + parent.getWidth() / 2 - popupWidth / 2,
                location[1] - popupHeight);
    }

    //	更新在线人数
    private void updateMemberView() {
        if (mMemberList != null) {
            LogUtil.e("Tag", "更新成员前，成员个数：" + mMemberList.size());
            ArrayList<MemberInfo> normalList = getNormalMember();
            // Only members returned by getNormalMember are counted and shown; both the count label
            // and the online-count button use that filtered size.
            memberListAdapter.AppendMemberData(normalList, true);

            memberNum.setText(normalList.size() + "");
            mContributionListBtn.setText("在线人数(" + normalList.size() + ")");
        }
        if (CreaterMember != null) {
            imageLoader.displayImage(CreaterMember.getAvatarpic(), mHostAvator);
            // The host level badge is shown only when vstatus is 2.
            hostLevelImg.setVisibility(CreaterMember.getvstatus() == 2 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog dialog = null;
        // The dialog ids 0 to 9 pair each progress dialog with the error dialog after it: 1/2
        // turning the camera on, 3/4 turning it off, 5/6 switching to the front camera, 7/8
        // switching to the back camera. 0 is initialisation and 9 is closing the room. Any other
        // id returns null.
        switch (id) {
            case 0: {
                dialog = mDialogInit = LiveUtil.newProgressDialog(this, R.string.interface_initialization);
            }
            break;
            case 1: {
                dialog = mDialogAtOnCamera = LiveUtil.newProgressDialog(this, R.string.at_on_camera);
            }
            break;
            case 2: {
                dialog = LiveUtil.newErrorDialog(this, R.string.on_camera_failed);
            }
            break;
            case 3: {
                dialog = mDialogAtOffCamera = LiveUtil.newProgressDialog(this, R.string.at_off_camera);
            }
            break;
            case 4: {
                dialog = LiveUtil.newErrorDialog(this, R.string.off_camera_failed);
            }
            break;
            case 5: {
                dialog = mDialogAtSwitchFrontCamera = LiveUtil.newProgressDialog(this, R.string.at_switch_front_camera);
            }
            break;
            case 6: {
                dialog = LiveUtil.newErrorDialog(this, R.string.switch_front_camera_failed);
            }
            break;
            case 7: {
                dialog = mDialogAtSwitchBackCamera = LiveUtil.newProgressDialog(this, R.string.at_switch_back_camera);
            }
            break;
            case 8: {
                dialog = LiveUtil.newErrorDialog(this, R.string.switch_back_camera_failed);
            }
            break;
            case 9: {
                dialog = mDialogAtDestroy = LiveUtil.newProgressDialog(this, R.string.at_close_room);
            }
            break;
            default:
                break;
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // The error dialogs are created once and cached by the framework, so the error code is
        // written into them here before every showing. On/off failures read mOnOffCameraErrorCode,
        // and switch failures read mSwitchCameraErrorCode.
        switch (id) {
            case 2:
            case 4: {
                ((AlertDialog) dialog).setMessage(getString(R.string.error_code_prefix) +
                        mOnOffCameraErrorCode);
            }
            break;
            case 6:
            case 8: {
                ((AlertDialog) dialog).setMessage(getString(R.string.error_code_prefix) +
                        mSwitchCameraErrorCode);
            }
            break;
            default:
                break;
        }
    }

    OrientationEventListener mOrientationEventListener;

    /**
     * Null-safe: it does nothing if no listener has been created yet.
     */
    void stopOrientationListener() {
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
    }

}
