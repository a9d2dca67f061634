package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import butterknife.InjectView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.R;
import com.fenverex.www.model.NLiveMember;
import com.fenverex.www.model.NUser;
import com.fenverex.www.ui.Dialog.ApplyForPKDialog;
import com.fenverex.www.ui.control.ChatEntity;
import com.fenverex.www.ui.control.ChatMsgListAdapter;
import com.fenverex.www.ui.control.MemberInfo;
import com.fenverex.www.ui.control.QavsdkControl;
import com.fenverex.www.ui.view.PeriscopeLayout;
import com.fenverex.www.ui.view.emojitext.ExtendEmojiconGridFragment;
import com.fenverex.www.util.LogUtil;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;
import com.tencent.av.sdk.AVAudioCtrl;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class LiveVideoActivity extends Activity implements View.OnClickListener,
        ExtendEmojiconGridFragment.OnEmojiconClickedListener {

    private Context mContext;

    PullToRefreshListView mListViewForChatList;
    private List<ChatEntity> mArrayListChatEntity;



    private ListView mListViewMsgItems;
    private boolean mIsLoading;
    private ChatMsgListAdapter mChatMsgListAdapter;

    private ApplyForPKDialog mApplyForPKDialog;
    private Boolean OpenVoice;
    private Boolean OpenVideo;
    private VCTimerTask InviteTimerTask;
    private Handler mHandler;
    //房间号
    int roomNum;


    @InjectView(R.id.memberNum)
    protected TextView memberNum;
    @InjectView(R.id.officalMessageBtn)
    protected TextView officalMessageBtn;


    @InjectView(R.id.hostConnecting)
    protected FrameLayout mHostConnectingGif;

    @InjectView(R.id.rightVoteLayout)
    protected FrameLayout mRightVoteLayout;

    @InjectView(R.id.leftVoteLayout)
    protected FrameLayout mLeftVoteLayout;

    @InjectView(R.id.host1VoteNum)
    protected TextView host1VoteNum;//左边主播的投票数
    @InjectView(R.id.host2VoteNum)
    protected TextView host2VoteNum;//右边主播的投票数
    @InjectView(R.id.periscope)
    protected PeriscopeLayout periscope;
    //登陆后，所有的成员个数
    private int CurrentMemberNum;
    //当前房间类型
    int roomType = -1; //0 PK房间，2 CP房间
    //房间创建ID
    private int mCreaterIdentifier;

    private QavsdkControl mQavsdkControl;// qav接口
    ArrayList<MemberInfo> mMemberList;
    ArrayList<MemberInfo> mVideoMemberList;

    //申请成员
    ArrayList<NUser> mApplyMemberList;
    //用户自己
    NLiveMember mSelfUserInfo;
    private boolean IsPKing;
    private boolean IsCPing;
    private boolean hasApplied;
    private int pk_ID;
    private int cp_ID;

    private int praiseNum;
    private Timer mHeartClickTimer;
    private HostHeartClickTask mHostHeartClickTask;
    private int host1voteNum;
    private int host2voteNum;
    private Timer mInviteTimer;

    /**
     * 显示文本消息
     *
     * @param msg
     */
    private void showTextMessage(TIMMessage msg) {
        TIMElem elem = msg.getElement(0);
        ChatEntity entity = new ChatEntity();
        entity.setElem(elem);
        entity.setIsSelf(msg.isSelf());
        LogUtil.d("Tag", "showTextMessage  isSelf " + msg.isSelf());
        entity.setTime(msg.timestamp());
        entity.setType(msg.getConversation().getType());
        entity.setSenderName(msg.getSender());
        entity.setStatus(msg.status());
        mArrayListChatEntity.add(entity);
        mChatMsgListAdapter.notifyDataSetChanged();

        if (mListViewForChatList.getInnerListView().getCount() > 1) {
            if (mIsLoading) {
                mListViewForChatList.getInnerListView().setSelection(0);
            } else {
                mListViewForChatList.getInnerListView().setSelection(

                        mListViewForChatList.getInnerListView().getCount() - 1);
            }
        }

        if (mListViewMsgItems.getCount() > 1) {
            if (mIsLoading) {
                mListViewMsgItems.setSelection(0);
            } else {
                mListViewMsgItems.setSelection(mListViewMsgItems.getCount() - 1);
            }
        }
    }


    /*
    处理用户定义消息，格式为 "uid&命令&参数..."
     */
    private void handleCustomMsg(TIMElem mTIMElem) {
        LogUtil.i("Tag", " 处理定制消息  ");
        try{
            String str = new String(((TIMCustomElem) mTIMElem).getData(),
                    "UTF-8");
            LogUtil.i("Tag", " inviteVC handleCustomMsg  :" + str);
            String[] ary = str.split("&");
            int cmd = Integer.parseInt(ary[1]);
            for(int i=0;i<ary.length;i++)
            {
                LogUtil.d("Tag", " 消息组成 :"+ary[i]+" loop "+i);
            }
            switch (cmd) {
                case 1:     //点亮
                    int num = Integer.parseInt(ary[2]);
                    praiseNum += num;
                    periscope.addHeart();
                    break;
                case 2:    //用户登陆
                    boolean isExist = false;
                    LogUtil.e("Tag", "用户登录消息");
                    for (int i = 0; i < mMemberList.size(); i++) //循环遍历确认用户是否已经存在
                    {
                        String strUid = String.valueOf(mMemberList.get(i).getUid());
                        if (strUid.equals(ary[0])) {
                            isExist = true;
                            LogUtil.d("Tag", " 用户已存在");
                            break;
                        }
                    }
                    if (!isExist)
                    {
                        LogUtil.d("Tag", "devone handleCustomMsg  isExist = false");
                        MemberInfo memberInfo;
                        if(ary.length<=3)//消息中没有头像和认证信息
                        {
                            LogUtil.e("Tag","信息不够新用户："+ary[2]);
                            memberInfo = new MemberInfo(Integer.valueOf(ary[0]), ary[2], "",0);
                        }
                        else
                        {
                            LogUtil.e("Tag","新用户==>头像URL："+ary[3]+"     认证信息"+ary[4]);
                            memberInfo = new MemberInfo(Integer.valueOf(ary[0]), ary[2], ary[3],Integer.parseInt(ary[4]));
                        }


                        if (memberInfo.getUid() != mSelfUserInfo.getUid()) {
                            mMemberList.add(memberInfo);
                            CurrentMemberNum++;
                            memberNum.setText("" + (CurrentMemberNum - (IsPKing ? 2 : 1)));// 去除主播
                        }
                        LogUtil.e("Tag", "新成员");
                        SendMyDefineMessage(""+ary[2]+"#$%来了～",ary[0]);

                        mHandler.sendEmptyMessage(259);
                    }
                    break;
                case 3://用户登出
                    LogUtil.e("Tag", "用户登出消息："+ary[0]);
                    for (int i = 0; i < mMemberList.size(); i++) {
                        String strUid = "" + mMemberList.get(i).getUid();
                        if (strUid.equals(ary[0])) {
                            LogUtil.e("Tag", "观众退出了");
                                mQavsdkControl.closeMemberView(strUid);
                            mMemberList.remove(i);
                            MemberInfo memberInfo = findMemberInfo(mVideoMemberList, strUid);
                            if (memberInfo != null) {
                                LogUtil.d("Tag", "before  mVideoMemberList remove   " + mVideoMemberList.size());
                                mVideoMemberList.remove(memberInfo);
                                LogUtil.d("Tag", "after mVideoMemberList remove " + mVideoMemberList.size());
                        }
                            else
                            {
                                MemberInfo normalMember = findMemberInfo(mMemberList, strUid);
                                mMemberList.remove(normalMember);
                            }
                            CurrentMemberNum--;
                            memberNum.setText("" + (CurrentMemberNum - (IsPKing ? 2 : 1)));
                        }
                    }
                    updateMemberView();
                    LogUtil.e("Tag", "收到成员退出消息了，退出成员ID："+ary[0]+"     房主ID："+mCreaterIdentifier);
                    if(!IsPKing)
                    {
                        if(roomType==0&&mCreaterIdentifier==Integer.parseInt(ary[0])) {
                            onCloseVideo();
                        }
                    }
                    break;

                case 4: //邀请
                    showInviteDialog();
                    break;
                case 5: //同意视频邀请
                    String memberIdentifier = ary[0];
                    LogUtil.e("Tag", "申请列表中的成员个数:" + mApplyMemberList.size());
                    if (mInviteTimer != null && InviteTimerTask != null)
                        InviteTimerTask.cancel();
                    officalMessageBtn.setVisibility(View.VISIBLE);
                    officalMessageBtn.setVisibility(View.VISIBLE);
                    officalMessageBtn.setText("官方提示");
                    officalMessageBtn.setTextColor(getResources().getColor(R.color.white));
                    officalMessageBtn.setBackgroundResource(R.drawable.common_background);
                    mHostConnectingGif.setVisibility(View.INVISIBLE);
                    upMemberLevel(memberIdentifier);
                    SwitchToDoubleView();
                    LogUtil.e("Tag", "对方答应加入，创建记录,房间类型："+roomType);
                    if(roomType==0)
                    {
                        LogUtil.e("Tag", "创建Pk记录");
                        CreatePKRecord(mCreaterIdentifier,Integer.parseInt(memberIdentifier),roomNum);
                    }
                    else if(roomType==2)
                    {
                        CreateCPRecord(mCreaterIdentifier,Integer.parseInt(memberIdentifier),roomNum);
                    }
                    LogUtil.e("Tag", "请求对方视频画面:");
                    requestMultiView(memberIdentifier);
                    acceptHideMaskView(memberIdentifier);
                    break;
                case 6://拒绝视频邀请
                    String memberIdentifier2 = ary[0];
                    if (mInviteTimer != null && InviteTimerTask != null)
                        InviteTimerTask.cancel();
                    officalMessageBtn.setVisibility(View.VISIBLE);
                    officalMessageBtn.setText("官方提示");
                    officalMessageBtn.setTextColor(getResources().getColor(R.color.white));
                    officalMessageBtn.setBackgroundResource(R.drawable.common_background);
                    mHostConnectingGif.setVisibility(View.INVISIBLE);
                    refuseHideMaskView(memberIdentifier2);
                    Toast.makeText(mContext, "对方拒绝了邀请 !", Toast.LENGTH_SHORT).show();
                    break;
                case 7:    //开关麦
                    AVAudioCtrl audioCtrl = mQavsdkControl.getAVContext().getAudioCtrl();

                    if (false == OpenVoice) {
                        Toast.makeText(mContext, "host open your voice ", Toast.LENGTH_SHORT).show();
                        audioCtrl.enableMic(true);
                        OpenVoice = true;
                    } else {
                        Toast.makeText(mContext, "host close your voice ", Toast.LENGTH_SHORT).show();
                        audioCtrl.enableMic(false);
                        OpenVoice = false;
                    }
                    break;
                case 8://  允许发言
                    Toast.makeText(mContext, "host allow your voice again ", Toast.LENGTH_SHORT).show();
                    AVAudioCtrl audioCtrl2 = mQavsdkControl.getAVContext().getAudioCtrl();
                    audioCtrl2.enableMic(true);
                    break;
                case 9:   //开关相机
                    if (OpenVideo == false) {
                        Toast.makeText(mContext, "host open your camera  ", Toast.LENGTH_SHORT).show();
                        mQavsdkControl.toggleEnableCamera();
                        OpenVideo = true;
                    } else {
                        Toast.makeText(mContext, "host close your camera ", Toast.LENGTH_SHORT).show();
                        mQavsdkControl.toggleEnableCamera();
                        OpenVideo = false;

                    }
                    break;
                case 10:
                    Toast.makeText(mContext, "host allow your video again ", Toast.LENGTH_SHORT).show();
                    mQavsdkControl.toggleEnableCamera();
                    break;
                case 11:

                    Toast.makeText(mContext, "host close your video  ", Toast.LENGTH_SHORT).show();
                    if (mQavsdkControl.getIsEnableCamera()) {
                        mQavsdkControl.toggleEnableCamera();
                        OpenVideo = false;
                    }
                    AVAudioCtrl audioCtrl3 = mQavsdkControl.getAVContext().getAudioCtrl();
                    audioCtrl3.enableMic(false);
                    OpenVoice = false;
                    break;
                case 20: //收到pk申请了

                    LogUtil.e("Tag", "收到申请了！");
                    HandlePKApply(Integer.parseInt(ary[0]));
                    break;
                case 21:
                    LogUtil.e("Tag", "收到PK结束消息");

                    int winnerID=Integer.parseInt(ary[3]);
                    mCreaterIdentifier=winnerID; //PK结束，更新房主ID
                    int loserID=Integer.parseInt(ary[6]);
                    if(mSelfUserInfo.isHost())//PK结束 ，我是主播,切换为自己房间单屏
                    {
                        LogUtil.e("Tag", "PK结束，我是主播");
                        if(winnerID==mSelfUserInfo.getUid()) //我是赢家
                        {

                            LogUtil.e("Tag", "PK结束，我是主播,我赢了！！！！！！！！！");
                            mSelfUserInfo.setIsCreater(true);
                            mSelfUserInfo.setIsHost(true);
                            IsPKing=false;
                            LogUtil.e("Tag", "可以重新选择成员PK了");
                            if(mApplyForPKDialog!=null)
                                mApplyForPKDialog.SetStartSelectMemberPk();
                            SwitchToSingleView(loserID,false);
                            ShowPKResultDialog(ary,1,winnerID,loserID);

                        }
                        else    //我输了
                        {
                            LogUtil.e("Tag", "PK结束，我是主播,我输了！NO！");
                            if(mQavsdkControl.getIsEnableCamera())
                            {
                                mQavsdkControl.toggleEnableCamera();
                                OpenVideo=false;
                            }
                            if(mHeartClickTimer!=null&&mHostHeartClickTask!=null)
                                mHostHeartClickTask.cancel();
                            mSelfUserInfo.setIsCreater(false);
                            mSelfUserInfo.setIsHost(false);
                            IsPKing=false;
                            hasApplied=false;
                            SwitchToSingleView(loserID,true);
                            ShowPKResultDialog(ary,2,winnerID,loserID);

                        }
                    }
                    else{//我是观众
                        LogUtil.e("Tag", "PK结束，我是观众,切换至单屏");
                            IsPKing=false;
                            hasApplied=false;
                            SwitchToSingleView(loserID, false);
                            LogUtil.e("Tag", "我是观众，开始遍历主播列表");
                            ShowPKResultDialog(ary,3,winnerID,loserID);
                    }
                    break;
                case 22: //PK开始
                    LogUtil.e("Tag", "收到PK开始消息");
                    mCreaterIdentifier=Integer.parseInt(ary[0]);
                    int hostID=Integer.parseInt(ary[4]);
                    if(roomType==0)
                    {
                        LogUtil.e("Tag", "PK记录ID："+ary[3]);
                        pk_ID=(Integer.parseInt(ary[3]));
                    }
                    else if(roomType==2)
                    {
                        LogUtil.e("Tag", "CP记录ID："+ary[3]);
                        cp_ID=(Integer.parseInt(ary[3]));
                    }
                    if(mSelfUserInfo.getUid()==hostID||mSelfUserInfo.getUid()==mCreaterIdentifier)
                    {
                        if(mSelfUserInfo.isHost())//PK开始，我是主播/CP那我就不用请求双屏数据了
                        {
                            LogUtil.e("Tag", "角色为主播");
                            SwitchToDoubleView();
                            break;
                        }
                    }
                    if(!mSelfUserInfo.isCreater()&&!mSelfUserInfo.isHost())//PK开始，我是观众,需要请求双屏数据
                    {
                        LogUtil.e("Tag", "角色为观众"+hostID);
                        UpdateHostList(hostID);
                        LogUtil.e("Tag", "切换为双屏");
                        SwitchToDoubleView();
                        RequestDoubleViewList();
                    }
                    break;
                case 23:
                    int votedHostID=Integer.parseInt(ary[3]);
                    int HostIndex=-1;
                    if( ((Integer)mLeftVoteLayout.getTag()).intValue()==votedHostID) {
                        HostIndex=0;
                        host1voteNum++;
                        host1VoteNum.setText("" + host1voteNum);
                    }
                    else if( ((Integer)mRightVoteLayout.getTag()).intValue()==votedHostID) {
                        HostIndex=1;
                        host2voteNum++;
                        host2VoteNum.setText("" + host2voteNum);
                    }
                    MemberInfo votedMember=findMemberInfo(mVideoMemberList,""+votedHostID);
                    String systemMessage = ary[2].replace("&", "") + "#$%投给" + votedMember.getUserName() + "一票!";
                    SendMyDefineMessage( systemMessage,""+ary[0]);
                    StartVoteAnimation(HostIndex);
                    break;
                case 24:
                    int leaveHostID=Integer.parseInt(ary[0]);
                    int cp_User=Integer.parseInt(ary[5]);
                    int uid=Integer.parseInt(ary[3]);
                    LogUtil.e("Tag", "收到CP结束消息："+leaveHostID+"  mCreaterIdentifier: "+mCreaterIdentifier);

                    if(mCreaterIdentifier==leaveHostID){
                        LogUtil.e("Tag", "房主离开了房间，要关闭房间了");
                        if(!mSelfUserInfo.isHost())//结束的是自己的房间，但我不是主播，即是观众
                        {
                            if(leaveHostID!=cp_User)
                                uid=cp_User;
                            IsCPing=false;
                            hasApplied=false;

                            SwitchToSingleView(uid,false);
                            ShowCPOverDialog(ary,false,uid);
                        }
                    }
                    else//对方主播离开了房间
                    {
                        IsCPing=false;
                        LogUtil.e("Tag", "参与CP的主播离开了房间，转为单屏");

                        if(mSelfUserInfo.isCreater())//我是房间创建者
                        {
                            if(mApplyForPKDialog!=null)
                                mApplyForPKDialog.SetStartSelectMemberPk();
                            SwitchToSingleView(leaveHostID,false);
                            ShowCPOverDialog(ary,true,leaveHostID);
                        }
                        else//我是观众
                        {
                            LogUtil.e("Tag", "观众，CP结束了");
                            IsCPing=false;
                            hasApplied=false;
                            SwitchToSingleView(leaveHostID,false);
                           ShowCPOverDialog(ary,false,leaveHostID);
                        }
                    }
                    break;
                case 25:  //送礼
                    LogUtil.e("Tag", "收到送礼物消息");
                    if(ary.length>=8) {
                        int senderID = Integer.parseInt(ary[0]);
                        String senderName = ary[2];
                        String senderAvatar = ary[3];
                        String recvName = ary[4];
                        int giftID = Integer.parseInt(ary[5]);
                        String giftName = ary[6];
                        String price = ary[7];
                        LogUtil.e("Tag", "senderID:" + senderID + "  senderName:" + senderName + "   senderAvatar:" + senderAvatar + "  recvName:" + recvName + "   giftID:" + giftID + "   giftName:" + giftName);
                        AnimationTask animationTask = new AnimationTask(senderID, senderName, senderAvatar, giftID, giftName, 1);
                        AddGiftAnitionToList(animationTask);
                        systemMessage = senderName + "#$%给" + recvName + "送了一个" + giftName + "!";
                        if(roomType==2)
                        {
                            systemMessage = senderName + "#$%送了一个" + giftName + "!";
                        }
                        SendMyDefineMessage(systemMessage, "" + senderID);
                    }
                    break;

                case 26:    //推流
                    LogUtil.e("Tag", "收到推流的消息了！");
                    Push();
                    break;


            }
        }
        catch (UnsupportedEncodingException e) {
            LogUtil.e("Tag", " inviteVC handleCustomMsg  " + e.toString());
        }

    }


}
