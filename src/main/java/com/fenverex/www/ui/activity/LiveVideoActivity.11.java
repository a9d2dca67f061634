package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import butterknife.InjectView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.R;
import com.fenverex.www.model.NContributionUserList;
import com.fenverex.www.model.NErrorMess;
import com.fenverex.www.model.NGiftInfo;
import com.fenverex.www.model.NLiveCPForCreate;
import com.fenverex.www.model.NLiveCPRecord;
import com.fenverex.www.model.NLiveMember;
import com.fenverex.www.model.NLivePKRecord;
import com.fenverex.www.model.NObjectList;
import com.fenverex.www.model.NOverPKRecord;
import com.fenverex.www.model.NSendGiftResult;
import com.fenverex.www.model.NSendGiftToHost;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.Dialog.ApplyForPKDialog;
import com.fenverex.www.ui.control.MemberInfo;
import com.fenverex.www.ui.control.QavsdkControl;
import com.fenverex.www.ui.view.emojitext.ExtendEmojiconGridFragment;
import com.fenverex.www.util.LogUtil;
import com.fenverex.www.util.ToastUtil;
import java.util.ArrayList;
import java.util.Timer;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;

public class LiveVideoActivity extends Activity
        implements View.OnClickListener,ExtendEmojiconGridFragment.OnEmojiconClickedListener {

    NLiveMember mSelfUserInfo;
    private int mCreaterIdentifier;

    PullToRefreshListView mListViewForTopicList;
    TopicKinkAdapter mTopicKinkAdapter;

    int roomType = -1;
    int roomNum;
    private int pk_ID;
    private int cp_ID;
    private boolean IsPKing;
    private boolean IsCPing;
    private Boolean OpenVideo;

    private ApplyForPKDialog mApplyForPKDialog;
    private QavsdkControl mQavsdkControl;
    ArrayList<MemberInfo> mVideoMemberList;

    private FrameLayout contributionTitle;
    ContributionAdapter mContributionAdapter;


    private Timer mHeartClickTimer;
    private HostHeartClickTask mHostHeartClickTask;

    private TextView live_NoTalk;
    private TextView live_NoContribution;


    /**
     * 出现异常，主动结束PK
     */
    private void FinishThisPKByException(int pkID) {
        // Used when the normal end request cannot be relied on; the server's PK record is fetched
        // and the result is broadcast from it.
        NetRequest.APIInstance.GetPKHostInfo(pkID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPKOverDetailLoaded, LiveVideoActivity::onPKOverDetailError);
    }

    final void onPKOverDetailLoaded(NObjectList<NLivePKRecord> nLivePKRecordList) {
        if (nLivePKRecordList!=null && nLivePKRecordList.results.size()>0){
            NLivePKRecord nLivePKRecord=nLivePKRecordList.results.get(0);
            LogUtil.e("Tag", "PK结果：" + nLivePKRecord.toString());
            // Group message fields are joined by '&', so '&' is stripped from the user name to
            // keep the field count fixed. The layout is: sender uid, type 21, sender name, winner
            // uid, poll, jiuball, loser uid, poll, jiuball, real_count, each followed by '&'.
            String message = mSelfUserInfo.getUid() + "&21" + "&" + mSelfUserInfo.getUserName().replace("&", "") + "&";
            int loserID = -1;
            int winnerID = nLivePKRecord.v_user_id;
            // The PK winner becomes the room creator from here on, whether or not this client won.
            mCreaterIdentifier = winnerID;

            //判断获取到的PK记录中,赢家_id是主播还是从播
            if (nLivePKRecord.v_user_id == nLivePKRecord.uid) {
                loserID = nLivePKRecord.pk_uid;
                //主播的id、分数、九球数量
                message = message + nLivePKRecord.uid + "&" + nLivePKRecord.user_poll + "&" + nLivePKRecord.user_jiuball + "&";
                //从播的id、分数、九球数量
                message = message + nLivePKRecord.pk_uid + "&" + nLivePKRecord.pk_user_poll + "&" + nLivePKRecord.pk_user_jiuball + "&";
                message = message + nLivePKRecord.real_count + "&";
            } else if (nLivePKRecord.v_user_id == nLivePKRecord.pk_uid) {
                loserID = nLivePKRecord.uid;
                message = message + nLivePKRecord.pk_uid + "&" + nLivePKRecord.pk_user_poll + "&" + nLivePKRecord.pk_user_jiuball + "&";
                message = message + nLivePKRecord.uid + "&" + nLivePKRecord.user_poll + "&" + nLivePKRecord.user_jiuball + "&";
                message = message + nLivePKRecord.real_count + "&";
            }

            SendGroupMessage(message);
            // split drops trailing empty strings, so the final '&' adds no extra element. With
            // both branches matched the array has 10 items; if the winner id matches neither uid,
            // only the first 3 remain and loserID stays -1.
            String[] splim = message.split("&");

            LogUtil.e("Tag", "视频主播个数：" + mVideoMemberList.size());
            LogUtil.e("Tag", "败者ID：" + loserID);
            // PK state is cleared for every outcome here, but the local role and view only change
            // when this client is the winner.
            IsPKing = false;
            if (nLivePKRecord.v_user_id == mSelfUserInfo.getUid()) {
                LogUtil.e("Tag", "我是主播，赢了PK");
                mSelfUserInfo.setIsCreater(true);
                mSelfUserInfo.setIsHost(true);
                if (mApplyForPKDialog != null) {
                    mApplyForPKDialog.SetStartSelectMemberPk();
                }
                //找出视频列表中的失败者（PK的对方主播或者从播），并移除掉失败者
                for (int i = 0; i < mVideoMemberList.size(); i++) {
                    MemberInfo hostInfo = mVideoMemberList.get(i);
                    if (hostInfo != null) {
                        if (hostInfo.getUid() == loserID) {
                            LogUtil.e("Tag", "移除掉线的主播：" + hostInfo.getUserName());
                            mVideoMemberList.remove(i);
                            i--;
                        }
                    }
                }
                SwitchToSingleView(loserID, false);
                LogUtil.e("Tag", "胜利主播的PK结果信息");
                ShowPKResultDialog(splim, 1, winnerID, loserID);
            }
        }
    }

    /**
     * Errors are only logged; the cast assumes every error from this call is a RetrofitError and
     * throws ClassCastException otherwise.
     */
    static void onPKOverDetailError(Throwable error) {
        //请求数据不需要提示
        LogUtil.e("Tag", "结束PK错误信息：" + NErrorMess.handleError((RetrofitError) error));
    }

    private void FinishThisPK(int pkID,int stopType,boolean IsShow) {
        LogUtil.e("Tag", "结束PK-->服务器 pkID:" + pkID);
        NOverPKRecord nOverPKRecord=new NOverPKRecord();
        nOverPKRecord.uid=mSelfUserInfo.getUid();
        nOverPKRecord.pk_id=pkID;
        nOverPKRecord.stop_status=stopType;
        NetRequest.APIInstance.OverPKRecord(nOverPKRecord)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nLivePKRecord -> onPKFinished(IsShow, nLivePKRecord), (error) -> onPKFinishError(error));
    }

    /**
     * Unlike the exception path, nLivePKRecord is used without a null check, and the winner's
     * dialog is only shown when IsShow is true.
     */
    final void onPKFinished(boolean IsShow,NLivePKRecord nLivePKRecord) {
            LogUtil.e("Tag", "结束PK：" + nLivePKRecord.toString());
            String message = mSelfUserInfo.getUid() + "&21" + "&" + mSelfUserInfo.getUserName().replace("&", "") + "&";
            int loserID = -1;
            int winnerID = nLivePKRecord.v_user_id;
            mCreaterIdentifier = winnerID;

            //判断获取到的PK记录中,赢家_id是主播还是从播
            if (nLivePKRecord.v_user_id == nLivePKRecord.uid) {
                loserID = nLivePKRecord.pk_uid;
                //主播的id、分数、九球数量
                message = message + nLivePKRecord.uid + "&" + nLivePKRecord.user_poll + "&" + nLivePKRecord.user_jiuball + "&";
                //从播的id、分数、九球数量
                message = message + nLivePKRecord.pk_uid + "&" + nLivePKRecord.pk_user_poll + "&" + nLivePKRecord.pk_user_jiuball + "&";
                message = message + nLivePKRecord.real_count + "&";
            } else if (nLivePKRecord.v_user_id == nLivePKRecord.pk_uid) {
                loserID = nLivePKRecord.uid;
                message = message + nLivePKRecord.pk_uid + "&" + nLivePKRecord.pk_user_poll + "&" + nLivePKRecord.pk_user_jiuball + "&";
                message = message + nLivePKRecord.uid + "&" + nLivePKRecord.user_poll + "&" + nLivePKRecord.user_jiuball + "&";
                message = message + nLivePKRecord.real_count + "&";
            }

            SendGroupMessage(message);

            String[] splim = message.split("&");

            LogUtil.e("Tag", "视频主播个数：" + mVideoMemberList.size());
            LogUtil.e("Tag", "败者ID：" + loserID);
            if (nLivePKRecord.v_user_id == mSelfUserInfo.getUid()) {
                LogUtil.e("Tag", "我是主播，赢了PK");
                mSelfUserInfo.setIsCreater(true);
                mSelfUserInfo.setIsHost(true);
                IsPKing = false;
                if (mApplyForPKDialog != null) {
                    mApplyForPKDialog.SetStartSelectMemberPk();
                }
                SwitchToSingleView(loserID, false);
                LogUtil.e("Tag", "胜利主播的PK结果信息");
                if (IsShow) {
                    ShowPKResultDialog(splim, 1, winnerID, loserID);
                }
            } else {
                LogUtil.e("Tag", "我是主播，输了PK");
                // The loser turns off its camera only if it is on, because toggleEnableCamera
                // flips the state rather than setting it.
                if (mQavsdkControl.getIsEnableCamera()) {
                    mQavsdkControl.toggleEnableCamera();
                    OpenVideo = false;
                }

                // The host heartbeat task is cancelled because this client is no longer a host;
                // the timer itself is left in place.
                if (mHeartClickTimer != null && mHostHeartClickTask != null) {
                    mHostHeartClickTask.cancel();
                }
                mSelfUserInfo.setIsCreater(false);
                mSelfUserInfo.setIsHost(false);
                IsPKing = false;
                SwitchToSingleView(loserID, true);
                if (IsShow) {
                    ShowPKResultDialog(splim, 2, winnerID, loserID);
                } else {
                    // With no result dialog, the host flag is set back to true just before
                    // onMemberExit, so the exit runs as a host leaving.
                    mSelfUserInfo.setIsHost(true);
                    onMemberExit();
                }
            }
    }

    static void onPKFinishError(Throwable error) {
        //请求数据不需要提示
        LogUtil.e("Tag", "结束PK错误信息：" + NErrorMess.handleError((RetrofitError) error));
    }


    /**
     * cp_uid is passed through to the success handler because the returned record is only used for
     * its id there.
     */
    private void CreateCPRecord(int uid,int cp_uid,int roomNum) {
        NLiveCPForCreate nLiveCPForCreate=new NLiveCPForCreate();
        nLiveCPForCreate.uid=uid;
        nLiveCPForCreate.cp_uid=cp_uid;
        nLiveCPForCreate.room=roomNum;

        NetRequest.APIInstance.CreateCPRecord(nLiveCPForCreate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nLiveCPRecord -> onCPRecordCreated(cp_uid, nLiveCPRecord), LiveVideoActivity::onCPRecordCreateError);
    }

    final void onCPRecordCreated(int cp_uid, NLiveCPRecord nLiveCPRecord) {
        // toString runs before the null check below, so a null record throws here before that
        // check is reached.
        LogUtil.e("Tag", "创建CP记录成功！" + nLiveCPRecord.toString());
        if (nLiveCPRecord != null) {
            cp_ID = nLiveCPRecord.cp_id;
            // The CP session reuses the PK start message path, passing the new CP id as the
            // session id.
            SendPKStart(nLiveCPRecord.cp_id,cp_uid);
        }
    }

    static void onCPRecordCreateError(Throwable error) {
        LogUtil.e("Tag", "创建CP错误信息：" + NErrorMess.handleError((RetrofitError) error));
    }


    private void FinishThisCPByException(int cpID) {
        LogUtil.e("Tag", "获取CP数据== cpID:" + cpID);
        NetRequest.APIInstance.GetCPDetail(cpID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCPDetailLoaded, LiveVideoActivity::onCPDetailError);
    }

    final void onCPDetailLoaded(NObjectList<NLiveCPRecord> nLiveCPRecordList) {
        if (nLiveCPRecordList!=null && nLiveCPRecordList.results.size()>0){
            NLiveCPRecord nLiveCPRecord=nLiveCPRecordList.results.get(0);
            // The result is discarded, so this call only matters for any side effect it has.
            findMemberInfo(mVideoMemberList, String.valueOf(nLiveCPRecord.cp_uid));
            // CP messages use type 24 with fields: sender uid, 24, sender name, host uid, host
            // jiuball, partner uid, partner jiuball, real_count. There are no poll fields as in
            // the PK layout.
            String message = mSelfUserInfo.getUid() + "&24" + "&" + mSelfUserInfo.getUserName().replace("&", "") + "&";
            //主播的id、九球数量
            message = message + nLiveCPRecord.uid + "&" + nLiveCPRecord.user_jiuball + "&";
            //从播的id、九球数量
            message = message + nLiveCPRecord.cp_uid + "&" + nLiveCPRecord.cp_user_jiuball + "&";
            message = message + nLiveCPRecord.real_count + "&";

            SendGroupMessage(message);
            IsCPing = false;
            String[] splitItems = message.split("&");

            if (mApplyForPKDialog != null) {
                mApplyForPKDialog.SetStartSelectMemberPk();
            }
            SwitchToSingleView(nLiveCPRecord.cp_uid, false);
            ShowCPOverDialog(splitItems, true, nLiveCPRecord.cp_uid);
        }
    }

    static void onCPDetailError(Throwable error) {
        //请求数据不需要提示
        LogUtil.e("Tag", "结束CP错误信息：" + NErrorMess.handleError((RetrofitError) error));
    }


    private void FinishThisCP(int cpID,boolean IsShow) {
        LogUtil.e("Tag", "结束CP-->服务器 cpID:" + cpID);
        NetRequest.APIInstance.OverCPRecord(cpID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCPFinished, LiveVideoActivity::onCPFinishError);
    }

    final void onCPFinished(NLiveCPRecord nLiveCPRecord) {
        LogUtil.e("Tag", "结束CK：" + nLiveCPRecord.toString());

        String message = mSelfUserInfo.getUid() + "&24" + "&" + mSelfUserInfo.getUserName().replace("&", "") + "&";
        //主播的id、九球数量
        message = message + nLiveCPRecord.uid + "&" + nLiveCPRecord.user_jiuball + "&";
        //从播的id、九球数量
        message = message + nLiveCPRecord.cp_uid + "&" + nLiveCPRecord.cp_user_jiuball + "&";
        message = message + nLiveCPRecord.real_count + "&";

        SendGroupMessage(message);
        IsCPing = false;
        // The creator closes the whole video session; any other member only leaves it.
        if (mSelfUserInfo.isCreater()) {
            onCloseVideo();
        } else {
            onMemberExit();
        }
    }

    static void onCPFinishError(Throwable error) {
        //请求数据不需要提示
        LogUtil.e("Tag", "结束CP错误信息：" + NErrorMess.handleError((RetrofitError) error));
    }


    private void getTopicList(int[]talks) {
        LogUtil.e("Tag", "话题ID：" + (talks==null?"为空":"不为空"));
        // The last positive id in talks wins. If there is none or talks is null, 0 is requested.
        int talkID = 0;
        if (talks != null) {
            for (int tid : talks) {
                if (tid > 0) {
                    talkID = tid;
                    LogUtil.e("Tag", "话题ID：" + talkID);
                }
            }
        }

        NetRequest.APIInstance.getTalkKinkListNoPager(talkID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTopicListLoaded, this::onTopicListError);
    }

    final void onTopicListLoaded(NObjectList nKinkList) {
        LogUtil.e("Tag", "与此话题相关的纠纠个数：" + nKinkList.results.size());
        // An empty result shows the "no topic" text in place of the list.
        if (nKinkList.results.size() <= 0) {
            live_NoTalk.setVisibility(View.VISIBLE);
            mListViewForTopicList.setVisibility(View.GONE);
        } else {
            live_NoTalk.setVisibility(View.GONE);
            mListViewForTopicList.setVisibility(View.VISIBLE);
            mTopicKinkAdapter.appendKink(mListViewForTopicList, nKinkList, true);
        }
    }

    final void onTopicListError(Throwable error) {
        mTopicKinkAdapter.handleRequestKinkError(mListViewForTopicList);
    }


    private void getContributionTopList() {
        NetRequest.APIInstance.GetContributionTop(roomNum)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onContributionListLoaded, LiveVideoActivity::onContributionListError);
    }

    final void onContributionListLoaded(NContributionUserList nContributionUserList) {
        // The second null test is redundant but harmless. The log line after the if/else still
        // dereferences the list, so a null response throws there.
        if (nContributionUserList != null && (nContributionUserList != null ? nContributionUserList.results.size() : 0) > 0) {
            live_NoContribution.setVisibility(View.GONE);
            contributionTitle.setVisibility(View.VISIBLE);
            mContributionAdapter.appendData(nContributionUserList.results);
        } else {
            live_NoContribution.setVisibility(View.VISIBLE);
            contributionTitle.setVisibility(View.INVISIBLE);
        }
        LogUtil.e("Tag", "贡献榜上榜个数：" + nContributionUserList.results.size());
    }

    static void onContributionListError(Throwable error) {
        LogUtil.e("Tag", "错误信息：" + NErrorMess.handleError((RetrofitError) error));
    }


    @InjectView(R.id.liveGift_MyCurrency)
    protected TextView mMyCurrencyNum;

    private void SendGiftToHostByServer(NGiftInfo gift,int sendID, int recvID) {

        NSendGiftToHost nSendGiftToHost=new NSendGiftToHost();
        nSendGiftToHost.room=roomNum;
        nSendGiftToHost.gift_id=gift.gift_id;
        // Each request sends exactly one gift, which matches the count of 1 in the animation task
        // below.
        nSendGiftToHost.gift_count=1;
        nSendGiftToHost.recv_uid=recvID;
        nSendGiftToHost.send_uid=sendID;

        NetRequest.APIInstance.SendGiftToServer(nSendGiftToHost)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((nSendGiftResult) -> onGiftSent(recvID, gift, nSendGiftResult), LiveVideoActivity::onGiftSendError);
    }

    final void onGiftSent(int recvID, NGiftInfo gift,NSendGiftResult nSendGiftResult) {
            if (nSendGiftResult != null) {
                LogUtil.e("Tag", "送出礼物，修改余额");
                mMyCurrencyNum.setText(String.valueOf(nSendGiftResult.jiu));
                // The server's returned balance replaces the local one; it is never computed on
                // the client.
                mSelfUserInfo.getUser().currency_num=nSendGiftResult.jiu;

                LogUtil.e("Tag", "送出礼物，发组消息");
                SendsendGiftMessage(recvID, gift.gift_id, gift.gift_name, gift.type);

                LogUtil.e("Tag", "要开始礼物动画了========>");
                AnimationTask animationTask = new AnimationTask(mSelfUserInfo.getUid(),mSelfUserInfo.getUserName(), mSelfUserInfo.getHeadImagePath(), gift.gift_id, gift.gift_name, 1);
                AddGiftAnitionToList(animationTask);
                LogUtil.e("Tag", "送礼物返回结果：" + nSendGiftResult.toString());
            }
    }

    static void onGiftSendError(Throwable error) {
        // Gift failures are shown to the user, unlike the other requests, which only log.
        ToastUtil.shortShowText(NErrorMess.handleError((RetrofitError) error));
    }



    private void SendsendGiftMessage(int recvID,int giftID,String giftName,int gifttype) {
        // The receiver must be in mVideoMemberList; if it is not found, getUserName below fails.
        MemberInfo receMemberInfo = findMemberInfo(mVideoMemberList, String.valueOf(recvID));
        String recvName = receMemberInfo.getUserName();
        // Gift messages use type 25 with fields: sender uid, 25, sender name, head image path,
        // receiver name, gift id, gift name, gift type. The gift name and image path are not
        // stripped of '&'.
        String message = mSelfUserInfo.getUid() + "&25" + "&" + mSelfUserInfo.getUserName().replace("&", "") + "&" + mSelfUserInfo.getHeadImagePath() + "&";
        message = message + recvName.replace("&", "") + "&";
        message = message + giftID + "&";
        message = message + giftName + "&";
        message = message + gifttype + "&";
        LogUtil.e("Tag", "送出礼物组消息：" + message);
        SendGroupMessage(message);

        // "#$%" separates the sender name from the text for the chat display.
        String msg=mSelfUserInfo.getUserName().replace("&", "") + "#$%给" + recvName.replace("&", "") + "送了一个"+giftName+"!";
        // In room type 2 the receiver name is left out of the chat text.
        if (roomType == 2) {
            msg=mSelfUserInfo.getUserName().replace("&", "") + "#$%送了一个"+giftName+"!";
        }
        SendMyDefineMessage(msg, "" + mSelfUserInfo.getUid());
    }
}
