package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import butterknife.InjectView;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NLiveMember;
import com.fenverex.www.model.NLiveVideoInfo;
import com.fenverex.www.ui.control.ChatEntity;
import com.fenverex.www.ui.control.ChatMsgListAdapter;
import com.fenverex.www.ui.control.MemberInfo;
import com.fenverex.www.ui.control.QavsdkControl;
import com.fenverex.www.ui.view.PeriscopeLayout;
import com.fenverex.www.ui.view.emojitext.ExtendEmojiconGridFragment;
import com.fenverex.www.util.LogUtil;
import com.fenverex.www.util.ShareUtil;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;
import com.tencent.av.TIMAvManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播房间窗口
 *
 */
public class LiveVideoActivity extends Activity implements View.OnClickListener,
        ExtendEmojiconGridFragment.OnEmojiconClickedListener {

    NLiveVideoInfo nLiveVideoInfo = null;
    int roomType = -1;

    int roomNum = 0;

    /**
     * Membership Fields
     */
    // 当前页面下标
    private int mCurrentPageIdx;

    //选中话题列表
    private int[] talkIDs;

    private List<ChatEntity> mArrayListChatEntity;
    private ChatMsgListAdapter mChatMsgListAdapter;

    private TIMConversation mConversation;

    // SDK核心层引擎EnginInstance的包装层
    private QavsdkControl mQavsdkControl;
    // 整个应用的Application
    private KinkApplication mQavsdkApplication;

    // 房间创建者的id
    private int mCreaterIdentifier;

    // 用户信息
    NLiveMember mSelfUserInfo;

    // 房间的成员列表
    ArrayList<MemberInfo> mMemberList;
    // 当前视频中的成员（主播列表）
    ArrayList<MemberInfo> mVideoMemberList;

    /**
     * View Fields
     */
    @InjectView(R.id.periscope)
    protected PeriscopeLayout periscope;

    private Handler mHandler;
    private TIMConversation c2cConversation;

    private CountDownTimer PraiseCountDownTimer;
    private int PraiseCount;

    /**
     * @param member
     * @param IsForceToFirst 是否强制放在列表第一个位置（房主）
     */
    private void AddMemberToVideoMemberList(MemberInfo member, boolean IsForceToFirst) {
        // Membership is checked by uid string, so adding the same member twice leaves the list
        // unchanged, and a member already present is not moved to the front even when
        // IsForceToFirst is true.
        MemberInfo mbi = findMemberInfo(mVideoMemberList, String.valueOf(member.getUid()));
        if (mbi == null) {
            if (IsForceToFirst) {
                LogUtil.e("Tag", "将房主添加到主播列表中:" + member.getUid() + "    " + member.getUserName());
                // Index 0 holds the room owner; SendApplyPKMessage logs mVideoMemberList.get(0) as
                // the host, so this order must be kept.
                mVideoMemberList.add(0, member);
            } else {
                mVideoMemberList.add(member);
            }
        }
    }

    public void Push() {
        // The SDK room id is a long narrowed to int here; ids above Integer.MAX_VALUE wrap around.
        int nRoomId = (int) mQavsdkControl.getAVContext().getRoom().getRoomId();
        LogUtil.e("Tag","推流房间号："+nRoomId+"    本地房间号："+roomNum);

        TIMAvManager.RoomInfo roominfo = TIMAvManager.getInstance().new RoomInfo();
        roominfo.setRoomId(nRoomId);
        //app 后台的房间 id
        roominfo.setRelationId(roomNum);
        setParamAndPush(roominfo);
    }

    private void setParamAndPush(TIMAvManager.RoomInfo roominfo) {
        //设置推流参数并推流
        TIMAvManager.StreamParam mStreamParam = TIMAvManager.getInstance().new StreamParam();
        // The channel is named after the sender's uid, and the stream is requested in HLS
        // encoding.
        mStreamParam.setChannelName("" + mSelfUserInfo.getUid());
        mStreamParam.setEncode(TIMAvManager.StreamEncode.HLS);
        mStreamParam.setChannelDescr(mSelfUserInfo.getUserName());

        TIMAvManager.getInstance().requestMultiVideoStreamerStart(roominfo, mStreamParam,
                new TIMValueCallBack<TIMAvManager.StreamRes>() {
                    @Override
                    public void onError(int code, String desc) {
                        LogUtil.e("Tag", "推流失败 " + code + ": " + desc);
                    }

                    @Override
                    public void onSuccess(TIMAvManager.StreamRes streamRes) {
                        LogUtil.e("Tag", "推流成功");
                    }
                });
    }

    /**
     * 向房主发送PK申请
     */
    private void SendApplyPKMessage() {
        mQavsdkApplication.enterPlusPlus();

        // Signalling messages are '&'-separated fields: sender uid, command code, sender name,
        // target, then a trailing '&'. Code 20 is the PK request to the room creator.
        String Msg = mSelfUserInfo.getUid() + "&20&"
                + mSelfUserInfo.getUserName().replace("&", "") + "&" + mCreaterIdentifier
                + "&";
        // This log calls get(0), which throws IndexOutOfBoundsException when mVideoMemberList is
        // empty.
        LogUtil.e("Tag", "消息接收方：" + mCreaterIdentifier + "   发送方：" + mSelfUserInfo.getUid() + "      主播id：" + mVideoMemberList.get(0).getUid());

        SendC2CMessage(Msg, String.valueOf(mCreaterIdentifier));
    }

    /**
     * @param inviteIdentifier 发送给哪个identifier
     */
    private void sendVCInvitation(String inviteIdentifier) {
        mQavsdkApplication.enterPlusPlus();

        // Command 4 invites inviteIdentifier, and is sent to that same identifier by C2C.
        String Msg = mSelfUserInfo.getUid() + "&4&"
                + mSelfUserInfo.getUserName().replace("&", "") + "&" + inviteIdentifier
                + "&";

        SendC2CMessage(Msg, inviteIdentifier);
    }

    private void anwserVCInvitation(String hostIdentifier, boolean anwser) {
        mQavsdkApplication.enterPlusPlus();
        String Msg = "";
        // Command 5 accepts the invitation and command 6 declines it. Both are sent back to the
        // host.
        if (anwser) {
            Msg = mSelfUserInfo.getUid() + "&5&"
                    + mSelfUserInfo.getUserName().replace("&", "") + "&" + hostIdentifier
                    + "&";
        } else {
            Msg = mSelfUserInfo.getUid() + "&6&"
                    + mSelfUserInfo.getUserName().replace("&", "") + "&" + hostIdentifier
                    + "&";
        }

        LogUtil.d("Tag","anwserVCInvitation " + Msg);
        SendC2CMessage(Msg, hostIdentifier);
    }

    /**
     * @param pkID   PK的时候，观众的ID
     * @param hostID 当前房主的ID
     */
    private void SendPKStart(int pkID, int hostID) {
        // Command 22 carries two ids, the PK viewer and the host, and is sent to the whole group
        // rather than by C2C.
        String Msg = mSelfUserInfo.getUid() + "&22&"
                + mSelfUserInfo.getUserName().replace("&", "") + "&" + pkID +
                "&" + hostID + "&";

        SendGroupMessage(Msg);
    }

    private void onSendPraise() {
        // The praise message has only three fields and no trailing '&', unlike the other commands.
        String Msg = mSelfUserInfo.getUid() + "&1&1";
        SendGroupMessage(Msg);
        // The heart is shown locally at once, without waiting for the group send to succeed.
        mHandler.sendEmptyMessage(265);
        periscope.addHeart();

        PraiseCount++;
        // Each praise restarts the 3-second window. PraiseCount grows while praises keep arriving
        // within 3 s of each other and resets to 0 once 3 s pass with no new praise.
        StartPraiseCountDown();
    }

    private void StartPraiseCountDown() {
        // The previous timer is cancelled first, so only one countdown is ever live and an older
        // timer cannot reset the count early.
        if (PraiseCountDownTimer != null)
            PraiseCountDownTimer.cancel();
        LogUtil.e("Tag","开始倒计时");
        PraiseCountDownTimer = new CountDownTimer(3000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                LogUtil.e("Tag","倒计时结束");
                PraiseCount = 0;
            }
        }.start();
    }

    /**
     * @param receID 消息的接受者ID
     */
    private void OnSendVoteforHost(int receID, String hostName) {
        // Command 23 is a vote for receID. It is broadcast to the group, and handler message 266
        // updates the display with receID.
        String Msg = mSelfUserInfo.getUid() + "&23&"
                + mSelfUserInfo.getUserName().replace("&", "") + "&" + receID +
                "&";

        SendGroupMessage(Msg);

        Message MsgDis = Message.obtain();
        MsgDis.what = 266;
        MsgDis.obj = receID;
        mHandler.sendMessage(MsgDis);

        // "#$%" separates the sender name from the text in the locally shown chat line.
        String MyDefineEnter = mSelfUserInfo.getUserName().replace("&", "") + "#$%" + "投给" + hostName + "一票!";
        // This line is added only to the local chat list and is not sent to the group.
        SendMyDefineMessage(MyDefineEnter, "" + mSelfUserInfo.getUid());
    }

    /**
     * 成员上线
     */
    private void onMemberEnter() {
        // Command 2 announces entry with the avatar path and v_status as extra fields.
        mQavsdkApplication.enterPlusPlus();
        /** 告诉房间内所有成员，自己进入了 */
        String EnterMsg = mSelfUserInfo.getUid() + "&2&"
                + mSelfUserInfo.getUserName().replace("&", "") + "&" + mSelfUserInfo.getHeadImagePath() +
                "&" + mSelfUserInfo.getUser().v_status+"&";
        LogUtil.d("Tag", "上线消息： " + EnterMsg);
        SendGroupMessage(EnterMsg);
    }

    /**
     * 发送自定义分享消息
     */
    private void SendShareMsg(SHARE_MEDIA plate) {
        //发送分享命令
        String Msg = "";
        // Command 26 is sent once per host in the video list. With no hosts, no command is sent
        // but the share still goes ahead.
        if (mVideoMemberList.size() > 0) {
            for (MemberInfo host : mVideoMemberList)
            {
                LogUtil.e("Tag","向主播："+host.getUid()+"发送分享命令");
                Msg = mSelfUserInfo.getUid() + "&26&"
                        + mSelfUserInfo.getUserName().replace("&", "") + "&" + host.getUid() +
                        "&";
                SendGroupMessage(Msg);
            }
        }

        String Share_Title = "";
        String Share_Content = "";
        // Text is set only for roomType 0 (PK) and 2 (CP). For any other type, or another
        // platform, title and content stay "" when shareLive is called.
        if ((plate == SHARE_MEDIA.QQ) || (plate == SHARE_MEDIA.WEIXIN)) {
            LogUtil.e("Tag", "分享至微信或QQ");
            if(roomType == 0)//PK直播
            {
                Share_Title = nLiveVideoInfo.title;
                Share_Content = "PK挑战直播火热开撕中，速来观战";
            }
            else if(roomType == 2)//cp直播
            {
                Share_Title = nLiveVideoInfo.title;
                Share_Content = "CP搭档直播疯狂秀默契，速来围观";
            }
        } else if (plate == SHARE_MEDIA.SINA) {
            LogUtil.e("Tag", "分享至微博");
            if(roomType == 0)//PK直播
            {
                Share_Title = nLiveVideoInfo.title;
                Share_Content = "PK挑战直播正在@纠纠APP 进行中，速来观战！";
            }
            else if(roomType == 2)//cp直播
            {
                Share_Title = nLiveVideoInfo.title;
                Share_Content = "CP搭档直播正在@纠纠APP 进行中，速来围观！";
            }
        } else if (plate == SHARE_MEDIA.WEIXIN_CIRCLE) {
            LogUtil.e("Tag", "分享至朋友圈");
            if(roomType == 0)//PK直播
            {
                // WeChat Moments uses an empty title and puts the room title inside the content.
                Share_Title = "";
                Share_Content = "PK直播“"+ nLiveVideoInfo.title+"”火热开撕中！聪明如你，必须观战！";
            }
            else if(roomType == 2)//cp直播
            {
                Share_Title = "";
                Share_Content = "CP搭档直播“"+nLiveVideoInfo.title+"”默契进行中！有趣如你，必须围观！";
            }
        }
        ShareUtil.shareLive(plate, this, Share_Title, Share_Content, nLiveVideoInfo.room, nLiveVideoInfo.pic_url);
    }

    /**
     * @param inviteIdentifier 消息接收方的identifier
     */
    private void sendVoiceACK(boolean isMute, String inviteIdentifier) {
        // Command 7 reports muted voice and command 8 unmuted. Only the code differs between the
        // two.
        mQavsdkApplication.enterPlusPlus();
        String Msg = "";
        if (isMute) {
            Msg = mSelfUserInfo.getUid() + "&7&"
                    + mSelfUserInfo.getUserName().replace("&", "") + "&" + inviteIdentifier
                    + "&";
        } else {
            Msg = mSelfUserInfo.getUid() + "&8&"
                    + mSelfUserInfo.getUserName().replace("&", "") + "&" + inviteIdentifier
                    + "&";
        }

        LogUtil.d("Tag", "成员消息VOICE命令: " + Msg);

        TIMMessage Tim = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(Msg.getBytes());
        elem.setDesc("0");

        // A return of 1 from addElement is treated as failure. Other non-zero values still go on
        // to send.
        if (1 == Tim.addElement(elem)) {
            Toast.makeText(getApplicationContext(), "enter error", Toast.LENGTH_SHORT).show();
        } else {
            // c2cConversation is a shared field and is replaced on every C2C send.
            c2cConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, inviteIdentifier);
            c2cConversation.sendMessage(Tim, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onSuccess(TIMMessage arg0) {
                    TIMCustomElem elem = (TIMCustomElem) arg0.getElement(0);
                    try {
                        String str = new String(elem.getData(), "utf-8");
                        LogUtil.i("Tag", "inviteVC sendVCInvitation send groupmsg enter  success :" + str);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int arg0, String arg1) {
                    LogUtil.e("Tag", "enter error" + arg0 + ": " + arg1);
                }
            });

        }

    }

    private void sendVideoACK(boolean isMute, String inviteIdentifier) {
        mQavsdkApplication.enterPlusPlus();
        String Msg = "";
        if (isMute) {
            // Commands 9 and 10 are the video counterparts of the voice codes 7 and 8.
            Msg = mSelfUserInfo.getUid() + "&9&"
                    + mSelfUserInfo.getUserName().replace("&", "") + "&" + inviteIdentifier
                    + "&";
        } else {
            Msg = mSelfUserInfo.getUid() + "&10&"
                    + mSelfUserInfo.getUserName().replace("&", "") + "&" + inviteIdentifier
                    + "&";
        }
        LogUtil.d("Tag","inviteVC sendVCInvitation " + Msg);

        TIMMessage Tim = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(Msg.getBytes());
        elem.setDesc("0");
        if (1 == Tim.addElement(elem)) {
            Toast.makeText(getApplicationContext(), "enter error", Toast.LENGTH_SHORT).show();
        } else {
            c2cConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, inviteIdentifier);
            c2cConversation.sendMessage(Tim, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onSuccess(TIMMessage arg0) {
                    TIMCustomElem elem = (TIMCustomElem) arg0.getElement(0);
                    try {
                        String str = new String(elem.getData(), "utf-8");
                        LogUtil.i("Tag", "inviteVC sendVCInvitation send groupmsg enter  success :" + str);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int arg0, String arg1) {
                    LogUtil.e("Tag", "enter error" + arg0 + ": " + arg1);
                }
            });
        }
    }

    private void sendCloseVideoMsg(String inviteIdentifier) {
        mQavsdkApplication.enterPlusPlus();
        // Command 11 asks inviteIdentifier to close its video.
        String Msg = mSelfUserInfo.getUid() + "&11&"
                + mSelfUserInfo.getUserName().replace("&", "") + "&" + inviteIdentifier
                + "&";
        LogUtil.d("Tag","inviteVC sendVCInvitation " + Msg);

        TIMMessage Tim = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(Msg.getBytes());
        elem.setDesc("0");
        if (1 == Tim.addElement(elem)) {
            Toast.makeText(getApplicationContext(), "enter error", Toast.LENGTH_SHORT).show();
        } else {
            c2cConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, inviteIdentifier);
            c2cConversation.sendMessage(Tim, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onSuccess(TIMMessage arg0) {
                    TIMCustomElem elem = (TIMCustomElem) arg0.getElement(0);
                    try {
                        String str = new String(elem.getData(), "utf-8");
                        LogUtil.i("Tag", "inviteVC sendVCInvitation send groupmsg enter  success :" + str);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int arg0, String arg1) {
                    LogUtil.e("Tag", "enter error" + arg0 + ": " + arg1);
                }
            });
        }
    }

    private void onMemberExit() {
        /** 向房间内用户发消息，自己离开了 */
        String Msg = mSelfUserInfo.getUid() + "&3&" + "inedex: "
                + mQavsdkApplication.getExitIndex() + "&";
        LogUtil.e("Tag", "观众离开房间,发个组消息");
        {
            TIMMessage Tim = new TIMMessage();
            TIMCustomElem elem = new TIMCustomElem();

            elem.setData(Msg.getBytes());
            elem.setDesc("0");//设置消息为未读
            if (1 == Tim.addElement(elem)) {
                Toast.makeText(getApplicationContext(), "enter error", Toast.LENGTH_SHORT).show();
            } else {
                mConversation.sendMessage(Tim, new TIMValueCallBack<TIMMessage>() {// 发送消息回调
                    @Override
                    public void onSuccess(TIMMessage arg0) {// 发送消息成功
                        LogUtil.e("Tag", "发组消息成功！");
                        // Message 261 is posted from a new thread after the group send succeeds,
                        // so exit handling waits for the broadcast to be delivered.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                mHandler.sendEmptyMessage(261);
                            }
                        }).start();
                    }

                    @Override
                    public void onError(int arg0, String arg1) {// 发送消息失败
                        LogUtil.e("Tag", "enter error" + arg0 + ": " + arg1);
                    }
                });
            }
        }
        // The member list is cleared right away, before the asynchronous send has finished.
        mMemberList.clear();
    }

    /**
     * 发送组消息
     *
     * @param Msg
     */
    private void SendGroupMessage(String Msg) {
        LogUtil.e("Tag", "发送组消息操作");
        TIMMessage Tim = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // getBytes() uses the platform default charset, while the success callback decodes with
        // UTF-8. The two agree only when the default is UTF-8.
        elem.setData(Msg.getBytes());
        LogUtil.e("Tag", "设置消息未读");
        // Desc "0" is the same marker on every custom message; the existing comment at
        // onMemberExit calls it unread.
        elem.setDesc("0");
        if (1 == Tim.addElement(elem)) {
            Toast.makeText(getApplicationContext(), "enter error", Toast.LENGTH_SHORT).show();
        } else {
            mConversation.sendMessage(Tim, new TIMValueCallBack<TIMMessage>() {// 发送消息回调
                @Override
                public void onSuccess(TIMMessage arg0) {// 发送消息成功
                    LogUtil.e("Tag", "发组消息成功！");
                    TIMCustomElem elem = (TIMCustomElem) arg0.getElement(0);
                    try {
                        String str = new String(elem.getData(), "utf-8");
                        LogUtil.i("Tag", "发送消息成功 :" + str);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int arg0, String arg1) {// 发送消息失败
                    LogUtil.e("Tag", "enter error" + arg0 + ": " + arg1);

                }
            });
        }
    }

    /**
     * 自定义消息发布界面显示
     *
     * @param MyDefineEnter 组消息内容
     * @param senderName    本人id
     */
    private void SendMyDefineMessage(String MyDefineEnter, String senderName) {
        // The TIMMessage is never sent. It only provides the time, status and conversation type
        // for the local chat entry.
        TIMMessage message = new TIMMessage();

        TIMTextElem elem = new TIMTextElem();
        elem.setText(MyDefineEnter);

        ChatEntity entity = new ChatEntity();
        entity.setElem(elem);
        entity.setIsSelf(message.isSelf());
        entity.setTime(message.timestamp());
        entity.setType(message.getConversation().getType());
        entity.setSenderName(String.valueOf(senderName));
        entity.setStatus(message.status());

        mArrayListChatEntity.add(entity);
        mChatMsgListAdapter.notifyDataSetChanged();
    }

    private void sendText(final String msg) {

        //输出消息内容
        LogUtil.e("Tag", "消息内容：" + msg);
        // Empty text is dropped silently.
        if (msg.length() == 0) {
            return;
        }
        try {
            byte[] byte_num = msg.getBytes("utf8");
            // The limit is 160 UTF-8 bytes, not characters. A Chinese character takes 3 bytes, so
            // about 53 of them fit. Oversized text triggers handler message 1.
            if (byte_num.length > 160) {
                mHandler.sendEmptyMessage(1);
                return;
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            return;
        }
        TIMMessage Nmsg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(msg);
        // Here any non-zero result aborts, which is stricter than the check on custom messages.
        if (Nmsg.addElement(elem) != 0) {
            return;
        }
        else
        {
            mConversation.sendMessage(Nmsg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                @Override
                public void onError(int code, String desc) {//发送消息失败
                    //错误码code和错误描述desc，可用于定位请求失败原因
                    if (code == 85) {
                        mHandler.sendEmptyMessage(1);
                    } else if (code == 6011) {
                        mHandler.sendEmptyMessage(2);
                    }
                    LogUtil.e("Tag","发送失败 code: " + code + " errmsg: " + desc);
                }

                @Override
                public void onSuccess(TIMMessage msg) {//发送消息成功
                    LogUtil.i("Tag","发送成功，刷新消息列表");
                    Message Rmsg = new Message();
                    // Message 256 carries the sent message so the handler can refresh the chat
                    // list.
                    Rmsg.what = 256;
                    Rmsg.obj = msg;
                    mHandler.sendMessage(Rmsg);
                }
            });
        }
    }


    private void SendC2CMessage(String Msg, String ReceiveID) {
        TIMMessage Tim = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(Msg.getBytes());
        elem.setDesc("0");
        if (1 == Tim.addElement(elem)) {
            Toast.makeText(getApplicationContext(), "enter error", Toast.LENGTH_SHORT).show();
        } else {
            c2cConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, ReceiveID);
            c2cConversation.sendMessage(Tim, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                @Override
                public void onError(int code, String desc) {//发送消息失败
                    //错误码code和错误描述desc，可用于定位请求失败原因
                    LogUtil.e("Tag", "C2C 发送失败 " + code + ": " + desc);
                }

                @Override
                public void onSuccess(TIMMessage msg) {//发送消息成功
                    TIMCustomElem elem = (TIMCustomElem) msg.getElement(0);
                    try {
                        String str = new String(elem.getData(), "utf-8");
                        LogUtil.i("Tag", "C2C消息:" + str);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    private void setCurrentBtn(int i) {
        // Values other than 0 to 2 leave mCurrentPageIdx unchanged. Pages 1 and 2 reload their
        // data every time they are selected.
        switch (i) {
            case 0:
                mCurrentPageIdx = 0;
                break;
            case 1:
                mCurrentPageIdx = 1;
                Log.e("Tag","查询话题列表");
                getTopicList(talkIDs);
                break;
            case 2:
                mCurrentPageIdx = 2;
                getContributionTopList();
                break;
        }
    }
}
