package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.InjectView;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NErrorMess;
import com.fenverex.www.model.NLiveMember;
import com.fenverex.www.model.NLiveStatus;
import com.fenverex.www.model.NLiveVideoInfo;
import com.fenverex.www.model.NMemberInOutLive;
import com.fenverex.www.model.NUser;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.Dialog.LiveOverDialog;
import com.fenverex.www.ui.control.ChatEntity;
import com.fenverex.www.ui.control.ChatMsgListAdapter;
import com.fenverex.www.ui.control.MemberInfo;
import com.fenverex.www.ui.control.QavsdkControl;
import com.fenverex.www.ui.view.emojitext.ExtendEmojiconGridFragment;
import com.fenverex.www.util.LiveUtil;
import com.fenverex.www.util.LogUtil;
import com.tencent.TIMManager;
import com.tencent.TIMMessageListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;

public class LiveVideoActivity extends Activity implements View.OnClickListener,
        ExtendEmojiconGridFragment.OnEmojiconClickedListener {

    private class HostHeartClickTask extends TimerTask {
        @Override
        public void run() {
            HostHeartClick();
        }
    }

    @InjectView(R.id.qav_timer)
    protected TextView mClockTextView;
    @InjectView(R.id.memberNum)
    protected TextView memberNum;
    @InjectView(R.id.officalMessageBtn)
    protected TextView officalMessageBtn;
    // 更新时间计时器
    private Timer mVideoTimer;
    private VideoTimerTask mVideoTimerTask;

    private long second;
    private long PKTime;//倒计时
    private boolean IsPKing;//判断是否PK中
    private boolean IsCPing;

    @InjectView(R.id.pkTime)
    protected TextView pkTime;

    private int pk_ID;//判断PK的ID
    private int cp_ID;

    private boolean mIsSuccess = false;

    private KinkApplication mQavsdkApplication;

    private QavsdkControl mQavsdkControl;


    NLiveVideoInfo nLiveVideoInfo = null;
    int roomNum;
    int roomType = -1;
    NLiveMember mSelfUserInfo;
    ArrayList<MemberInfo> mMemberList;
    ArrayList<MemberInfo> mVideoMemberList;
    private ProgressDialog mDialogAtDestroy = null;
    // 聊天消息列表
    private List<ChatEntity> mArrayListChatEntity;
    private ListView mListViewMsgItems;
    private Context mContext;
    ArrayList<NUser> mApplyMemberList;
    private Timer mHeartClickTimer;
    private TIMMessageListener msgListener;

    private void updateWallTime() {
        String time = SecondCountDown(second);
        if (IsPKing) {//正在PK中，显示倒计时
            String t = MinCountDown(PKTime);
            pkTime.setText(t);
            LogUtil.e("Tag", "秒数：" + PKTime + "   倒计时：" + t);
            // Only the room creator ends the PK when the countdown reaches zero, so exactly one
            // client sends the finish call. IsPKing is cleared first so the next tick does not
            // call FinishThisPK again. The check is for exactly 0, so a tick that skips past zero
            // would never end the PK.
            if (PKTime == 0 && mSelfUserInfo.isCreater()) {
                LogUtil.e("Tag", "时间到了" + pk_ID);

                IsPKing = false;
                FinishThisPK(pk_ID, 1, true);
            }
        } else if (IsCPing) {
            String t = MinCountDown(second);
            pkTime.setText(t);
        }

        if (mSelfUserInfo.isHost()) {
            // Both branches below only log or do nothing; the actual heartbeat is sent by
            // HostHeartClickTask every 10 seconds.
            if ((IsPKing || IsCPing) && (second % 10 == 0)) {
                LogUtil.e("Tag", "主播身份的房间心跳");
            }
        } else if (!mSelfUserInfo.isCreater() && !mSelfUserInfo.isHost()) {
            if (second % 10 == 0) {
            }
        }

        mClockTextView.setText(time);
    }

    /**
     * Formats a second count as HH:mm:ss with two-digit padding, e.g. 3725 gives 01:02:05. Hours
     * are not capped at 24, and more than 99 hours gives three digits.
     */
    private String SecondCountDown(long secoudCount) {
        String myTime_report;
        long Hour;
        long Min;
        long Second;
        Hour = secoudCount / 3600;
        Min = (secoudCount % 3600) / 60;
        Second = (secoudCount % 3600) % 60;

        String h;
        String m;
        String s;

        if (Hour < 10) {
            h = "0" + Hour;
        } else {
            h = "" + Hour;
        }

        if (Min < 10) {
            m = "0" + Min;
        } else {
            m = "" + Min;
        }

        if (Second < 10) {
            s = "0" + Second;
        } else {
            s = "" + Second;
        }
        myTime_report = h + ":" + m + ":" + s;
        return myTime_report;
    }

    /**
     * Formats as mm:ss with no hour field, so minutes can go past 59: 3725 gives 62:05. A negative
     * count would produce strings such as 0-1:0-5.
     */
    private String MinCountDown(long secoudCount) {
        String myTime_report;
        long Min;
        long Second;

        Min = secoudCount / 60;
        Second = (secoudCount % 3600) % 60;

        String m;
        String s;
        if (Min < 10) {
            m = "0" + Min;
        } else {
            m = "" + Min;
        }

        if (Second < 10) {
            s = "0" + Second;
        } else {
            s = "" + Second;
        }
        myTime_report = m + ":" + s;
        return myTime_report;
    }

    private ChatMsgListAdapter mChatMsgListAdapter;
    private long time; //聊天列表更新时间
    private Timer mChatTimer;

    /**
     * 从聊天弹幕中移除时间差大于10秒的项目
     */
    private void removeChatItem() {
        // Called every 2 seconds, so time advances by 2 to stay comparable with each entry's
        // getTime().
        time += 2;
        int ncount = mListViewMsgItems.getCount();
        if (ncount > 0) {
            // Iterates backwards so that removing index i does not shift the entries still to be
            // checked. The range comes from the ListView count, so it assumes that count matches
            // mArrayListChatEntity.size().
            for (int i = ncount - 1; i >= 0; i--) {

                if (mArrayListChatEntity.size() == 0)
                    return;

                if (time - mArrayListChatEntity.get(i).getTime() > 10) {//超过10秒就删除
                    mArrayListChatEntity.remove(i);
                }
            }
            mChatMsgListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // 返回键
            case KeyEvent.KEYCODE_BACK:
                // Only the host gets a confirmation dialog, chosen by state: PK first, then CP,
                // then creator close. A host who is in none of these states gets no action on
                // back.
                if (mSelfUserInfo.isHost()) {
                    if (IsPKing) {
                        ShowPKHostLeaveDialog();
                    } else if (IsCPing) {
                        ShowCPHostLeaveDialog();
                    } else if (mSelfUserInfo.isCreater()) {
                        LogUtil.e("Tag", "我是房主，我要关闭房间");
                        ShowCreaterCloseDialog();
                    }
                } else {
                    LogUtil.e("Tag", "我是观众，我要离开房间");
                    //用户索引换成自己的id，拼成 id&3
                    String s = mSelfUserInfo.getUid() + "&" + 3 + "&";
                    s += "inedex: " + mQavsdkApplication.getExitIndex() + "&";
                    LogUtil.e("Tag", "观众离开房间,发个组消息");
                    SendGroupMessage(s);
                    mMemberList.clear();
                    stopOrientationListener();
                    if (!mSelfUserInfo.isCreater()) {
                        LiveUtil.switchWaitingDialog(mContext,
                                mDialogAtDestroy, 9, true);
                    }
                    // The timers are created only once entry succeeded, so they are cancelled only
                    // in that case. Otherwise these fields may still be null.
                    if (mIsSuccess) {
                        mChatTimer.cancel();
                        mVideoTimer.cancel();
                        timer.cancel();
                        mHeartClickTimer.cancel();
                    }
                    destroyTIM();
                    mQavsdkControl.exitRoom();
                    // 关闭屏幕常亮属性
                    if (wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                    leaveLive();
                    finish();
                }
                break;
        }
        return false;
    }

    private void ShowPKHostLeaveDialog() {
        new LiveOverDialog(mContext, R.style.LiveOverDialogStyle, "退出你就输了，是否退出?", "是", "否", new LiveOverDialog.DialogClickListener() {
            @Override
            public void leftClick(Dialog dialog) {
                FinishThisPK(pk_ID, 2, false);
                dialog.dismiss();
            }

            @Override
            public void rightClick(Dialog dialog) {
                startOrientationListener();
                dialog.dismiss();
            }
        }).show();
        // Orientation tracking is paused while a dialog is shown. Only the "No" button restarts
        // it, because "Yes" leaves the live.
        stopOrientationListener();
    }

    private void ShowCPHostLeaveDialog() {
        new LiveOverDialog(mContext, R.style.LiveOverDialogStyle, "正在直播，是否退出?", "是", "否", new LiveOverDialog.DialogClickListener() {
            @Override
            public void leftClick(Dialog dialog) {
                FinishThisCP(cp_ID, false);
                dialog.dismiss();
            }

            @Override
            public void rightClick(Dialog dialog) {
                startOrientationListener();
                dialog.dismiss();
            }
        }).show();
        stopOrientationListener();
    }

    private Dialog dialog;

    private void ShowCreaterCloseDialog() {
        new LiveOverDialog(mContext, R.style.LiveOverDialogStyle, "确定结束直播吗?", "是", "否", new LiveOverDialog.DialogClickListener() {
            @Override
            public void leftClick(Dialog dialog) {
                // In a PK room, a creator who is not the original owner exits as a member rather
                // than closing the whole room.
                if (roomType == 0 && !mSelfUserInfo.IsOwner() && mSelfUserInfo.isCreater())
                    onMemberExit();
                else
                    onCloseVideo();
                dialog.dismiss();

            }

            @Override
            public void rightClick(Dialog dialog) {
                startOrientationListener();
                dialog.dismiss();
            }
        }).show();
        stopOrientationListener();
    }

    /**
     * 关闭直播流程
     */
    private void onCloseVideo() {

        stopOrientationListener();
        if (!mSelfUserInfo.isCreater()) {
            LiveUtil.switchWaitingDialog(mContext,
                    mDialogAtDestroy, 9, true);
        }
        if (mIsSuccess) {
            mChatTimer.cancel();
            mVideoTimer.cancel();
            timer.cancel();
            mHeartClickTimer.cancel();
        }
        // 关闭直播
        if (roomType == 0 && mSelfUserInfo.IsOwner() && !mSelfUserInfo.isCreater()) {
            LogUtil.e("Tag", "房间最初拥有者，PK失败，离开房间");
            TIMManager.getInstance().removeMessageListener(msgListener);
        } else {
            destroyTIM();
        }
        mQavsdkControl.exitRoom();

        // 关闭屏幕常亮属性
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        // 退出服务器直播
        if (mSelfUserInfo.isCreater()) {
            LogUtil.e("Tag", "关闭服务器房间");
            closeLive();
            // The waiting dialog is shown again here even though the shown code has already
            // handled the non-creator case above; this call covers the creator before it leaves
            // for the end screen.
            LiveUtil.switchWaitingDialog(mContext, mDialogAtDestroy, 9, true);

            Intent i = new Intent(this, LiveGameOver.class);
            i.putExtra("IsHost", mSelfUserInfo.isHost());
            i.putExtra("RoomNum", roomNum);
            i.putExtra("HostID", mSelfUserInfo.getUid());
            String hostID = "";
            // HostList is each video member's uid followed by '&', e.g. "12&34&". An empty list
            // yields "". Null slots are skipped.
            for (MemberInfo m : mVideoMemberList) {//把所有主播ID传到直播结束的界面去
                if (m != null) {
                    hostID += m.getUid() + "&";
                }
            }
            i.putExtra("HostList", hostID);
            // The viewer count is read back from the displayed text. parseInt throws if that text
            // is ever anything other than a plain integer.
            i.putExtra("ViewerNum", !TextUtils.isEmpty(memberNum.getText().toString()) ? Integer.parseInt(memberNum.getText().toString()) : 0);
            startActivity(i);

        } else {
            // 退出服务器房间
            LogUtil.e("Tag", "离开服务器房间");
            leaveLive();
            LogUtil.e("Tag", "跳转到结束页界");

            Intent j = new Intent(this, LiveGameOver.class);
            j.putExtra("IsHost", mSelfUserInfo.isHost());
            j.putExtra("RoomNum", roomNum);
            j.putExtra("HostID", mSelfUserInfo.getUid());
            String hostID = "";
            for (MemberInfo m : mVideoMemberList) {
                if (m != null) {//把所有主播ID传到直播结束的界面去
                    hostID += m.getUid() + "&";
                }
            }
            j.putExtra("HostList", hostID);
            j.putExtra("ViewerNum", !TextUtils.isEmpty(memberNum.getText().toString()) ? Integer.parseInt(memberNum.getText().toString()) : 0);
            startActivity(j);
        }

        finish();
    }

    private void closeLive() {
        LogUtil.e("Tag", "主播离开，关闭直播，修改服务器房间状态");
        NLiveStatus nLiveStatus = new NLiveStatus();
        nLiveStatus.room = roomNum;
        // 3 means live stopped, as set on the server room status.
        nLiveStatus.live_status = 3;//停止直播
        NetRequest.APIInstance.closeLive(nLiveStatus)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(liveVideoInfo -> {
                    nLiveVideoInfo = liveVideoInfo;
                    LogUtil.e("Tag", "服务器房间已关闭");
                }, throwable -> {
                    // The cast assumes every error is a RetrofitError; any other Throwable would
                    // throw ClassCastException here.
                    LogUtil.e("Tag", "关闭错误信息：" + NErrorMess.handleError((RetrofitError) throwable));
                });
    }

    private void leaveLive() {
        NMemberInOutLive memberLeaveLive = new NMemberInOutLive();
        memberLeaveLive.room = roomNum;
        memberLeaveLive.uid = mSelfUserInfo.getUid();
        // 1 marks leaving the room.
        memberLeaveLive.in_status = 1;//1离开
        NetRequest.APIInstance.memberLeaveLive(memberLeaveLive)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nMemberInOutLive -> {
                    LogUtil.d("Tag", "离开房间");
                }, throwable -> {
                    LogUtil.e("Tag", "离开房间错误信息：" + NErrorMess.handleError((RetrofitError) throwable));
                });
    }

    Timer timer;

    private boolean isTopActivity() {
        boolean isTop = false;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Checks only the top task's top activity by its class name.
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        if (cn.getClassName().contains("Tag")) {
            isTop = true;
        }
        return isTop;
    }

    private PowerManager.WakeLock wakeLock;

    private String praseString(String strVideo) {

        if (strVideo.length() == 0)
            return "";

        String retVideo = "";
        String itemVideo = "";
        String[] strlist = strVideo.split("\\n");
        String[] str = null;
        for (int index = 0; index < strlist.length; ++index) {

            if (strlist[index].length() < 2)
                continue;

            itemVideo = "";
            str = strlist[index].split(":");
            // 对于名字太长的做修正
            if (str[0].length() == "mainVideoSendSmallViewQua".length()) {
                continue;
            }
            else if(str[0].endsWith("BigViewQua"))
            {
                str[0] = "mainVideoSendViewQua";
            }
            else if(str[0].endsWith("BigViewQos"))
            {
                str[0] = "mainVideoSendViewQos";
            }

            itemVideo += str[0] + ":\n\t\t";
            // The ':' separators after the key are dropped when the pieces are joined, so "a:1:2"
            // becomes "a:\n\t\t12".
            for (int index2 = 1; index2 < str.length; ++index2)
                itemVideo += str[index2];
            itemVideo += "\n\n";
            retVideo += itemVideo;
        }

        return retVideo;
    }

    private String getCurrentTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    private ArrayList<String> requestId;
    private int mMaskViewCount;

    private void acceptHideMaskView(String viewIndex) {
        LogUtil.d("Tag", " viewIndex" + viewIndex);
        requestId.remove(viewIndex);
        mMaskViewCount--;
        LogUtil.d("Tag", "acceptHideMaskView viewIndex" + mMaskViewCount);
    }

    private void refuseHideMaskView(String viewIndex) {
        LogUtil.d("Tag", " viewIndex" + viewIndex);
        mMaskViewCount--;
        requestId.remove(viewIndex);
    }

    private void sendMaskViewStatus(String identifier) {
        int nowVideoView = mQavsdkControl.getSmallVideoView();
        LogUtil.e("Tag", "nowVideoView:" + nowVideoView);
        int nowMaskViewCount = mMaskViewCount;
        LogUtil.e("Tag", "nowMaskViewCount:" + nowMaskViewCount);
        // Counts the big screen plus the small views and pending masks, e.g. 2 small views and 1
        // mask give location 4. The value is only logged.
        int masklocation = nowMaskViewCount + nowVideoView + 1; // 加上一个大屏
        LogUtil.e("Tag", "masklocation:" + masklocation);
        mMaskViewCount++;
        requestId.add(identifier);
        LogUtil.e("Tag", "添加新视频成员：" + identifier);
    }


    public MemberInfo findMemberInfo(ArrayList<MemberInfo> list, String Id) {
        MemberInfo findMember = null;
        // Id must be numeric, otherwise valueOf throws NumberFormatException. Returns the first
        // match, or null if there is none.
        int identifier = Integer.valueOf(Id);
        for (Iterator<MemberInfo> iter = list.iterator(); iter.hasNext(); ) {
            MemberInfo element = iter.next();
            if (element.getUid() == identifier) {
                findMember = element;
                break;
            }
        }
        return findMember;
    }

    public void upMemberLevel(String Id) {
        MemberInfo upMember = findMemberInfo(mMemberList, Id);
        // If the uid is not in mMemberList, null is added; getNormalMember and the HostList loop
        // tolerate null slots.
        mVideoMemberList.add(upMember);
    }

    public void downMemberLevel(String Id) {
        MemberInfo upMember = findMemberInfo(mVideoMemberList, Id);
        mVideoMemberList.remove(upMember);
    }

    public ArrayList<MemberInfo> getNormalMember() {
        ArrayList<MemberInfo> mNormalMemberList = new ArrayList<>();
        for (MemberInfo member : mMemberList) {
            //排除视频区前两个成员
            if (!(mVideoMemberList.size() > 0 && mVideoMemberList.get(0) != null &&
                    member.getUid() == mVideoMemberList.get(0).getUid()) &&
                    !(mVideoMemberList.size() > 1 && mVideoMemberList.get(1) != null &&
                            member.getUid() == mVideoMemberList.get(1).getUid())) {
                mNormalMemberList.add(member);
            }
        }
        return mNormalMemberList;
    }

    private void closeVideoMemberByHost(String identifer) {
        sendCloseVideoMsg(identifer);
        mQavsdkControl.closeMemberView(identifer);
        downMemberLevel(identifer);
    }

    private void HandlePKApply(int nApply) {
        NetRequest.APIInstance.getUserInfo(nApply)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nUser -> {
                    // Duplicate detection relies on NUser.equals, so repeated applies are ignored
                    // only if equals compares by content.
                    if (!mApplyMemberList.contains(nUser)) {
                        mApplyMemberList.add(nUser);
                        LogUtil.e("Tag", "申请列表中个数:" + mApplyMemberList.size());
                        MemberInfo member = findMemberInfo(mMemberList, String.valueOf(nUser.user));
                        // An applicant who is not yet in the member list is added, so the prompt
                        // text below always has a name.
                        if (member == null) {///如果没这个人，就添加
                            member = new MemberInfo(nUser.user, nUser.name, nUser.avatar_url, nUser.v_status);
                            mMemberList.add(member);
                        }

                        officalMessageBtn.setVisibility(View.VISIBLE);
                        if (roomType == 0) {
                            officalMessageBtn.setText(member.getUserName() + "申请加入PK挑战直播");
                        } else if (roomType == 2) {
                            officalMessageBtn.setText(member.getUserName() + "申请加入CP搭档直播");
                        }
                        officalMessageBtn.setTextColor(getResources().getColor(R.color.black));
                        officalMessageBtn.setBackgroundResource(R.drawable.login_button_style);

                    }
                }, throwable -> {
                    LogUtil.e("Tag", "申请加入错误信息：" + NErrorMess.handleError((RetrofitError) throwable));
                });
    }

    // 定时器，10秒发一次心跳
    private HostHeartClickTask mHostHeartClickTask;

    /**
     * Cancels the previous task before replacing it, so calling this twice never leaves two
     * heartbeat tasks firing. The new Timer is a daemon, first fires after 1 second and then every
     * 10 seconds.
     */
    private void StartHostHeartClickTimer() {
        if (mHeartClickTimer != null && mHostHeartClickTask != null) {
            mHostHeartClickTask.cancel();
        }
        mHeartClickTimer = new Timer(true);
        mHostHeartClickTask = new HostHeartClickTask();
        mHeartClickTimer.schedule(mHostHeartClickTask, 1000, 10000);
    }

    /**
     * Same replace-then-schedule pattern as the heartbeat timer: the old task is cancelled, and
     * the new daemon Timer ticks once per second after a 1 second delay.
     */
    private void StartVideoTimer() {
        if (mVideoTimer != null && mVideoTimerTask != null) {
            mVideoTimerTask.cancel();
        }
        mVideoTimer = new Timer(true);
        mVideoTimerTask = new VideoTimerTask();
        mVideoTimer.schedule(mVideoTimerTask, 1000, 1000);
    }

    /**
     * Runs on the Timer's own daemon thread, not the UI thread, so it only updates counters and
     * posts message 257 to mHandler; anything that touches views must happen in the handler.
     * PKTime counts down while second and CPTime count up, one step per tick.
     */
    private class VideoTimerTask extends TimerTask {
        @Override
        public void run() {
            ++second;
            if (IsPKing) {
                --PKTime;//PK 是倒计时
            }
            if (IsCPing) ++CPTime;

            mHandler.sendEmptyMessage(257);
        }
    }
}
