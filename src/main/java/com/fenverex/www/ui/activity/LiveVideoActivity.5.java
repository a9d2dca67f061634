package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.InjectView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.R;
import com.fenverex.www.model.NLiveMember;
import com.fenverex.www.model.NLiveVideoInfo;
import com.fenverex.www.ui.control.ChatEntity;
import com.fenverex.www.ui.control.ChatMsgListAdapter;
import com.fenverex.www.ui.control.MemberInfo;
import com.fenverex.www.ui.control.QavsdkControl;
import com.fenverex.www.ui.view.emojitext.ExtendEmojiconGridFragment;
import com.fenverex.www.util.LogUtil;
import com.fenverex.www.util.Util;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMGroupSystemElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVEndpoint;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVView;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LiveVideoActivity extends Activity implements View.OnClickListener,
        ExtendEmojiconGridFragment.OnEmojiconClickedListener {

    private Context mContext;

    @InjectView(R.id.PraiseBtn)
    protected FrameLayout mPraiseBtn;

    @InjectView(R.id.SendMessageBtn)
    protected TextView mSendMsgBtn;

    @InjectView(R.id.live_msg_input)
    protected EditText mInputMsg;

    @InjectView(R.id.qav_bottom_input_bar)
    protected LinearLayout mInputMessageLayout;

    @InjectView(R.id.memberNum)
    protected TextView memberNum;

    private boolean mIsSuccess = false;

    PullToRefreshListView mListViewForChatList;

    private ListView mListViewMsgItems;

    private QavsdkControl mQavsdkControl;

    private String groupId;
    private TIMConversation mConversation;
    private TIMConversation mSystemConversation;
    private Handler mHandler;
    private Timer mChatTimer;
    private ChatTimerTask mChatTimerTask;
    private List<ChatEntity> mArrayListChatEntity;
    private ChatMsgListAdapter mChatMsgListAdapter;
    NLiveMember mSelfUserInfo;
    ArrayList<MemberInfo> mMemberList;
    ArrayList<MemberInfo> mVideoMemberList;
    private boolean bNeverLoadMore;

    private ProgressDialog mDialogInit = null;
    private int mSwitchCameraErrorCode = 0;
    private long time;
    NLiveVideoInfo nLiveVideoInfo = null;
    private boolean mIsLoading;
    private int mLoadMsgNum;
    private boolean bMore;

    private static boolean LEVAE_MODE = false;
    int roomType = -1;
    private int pk_ID;
    private int cp_ID;

    private Boolean OpenVoice;
    private boolean IsPKing;
    private boolean IsCPing;

    private TIMMessageListener msgListener;
    private AVView[] mRequestViewList;
    private String[] mRequestIdentifierList;
    int roomNum;
    int requestCount;
    private AVEndpoint.RequestViewListCompleteCallback mRequestViewListCompleteCallback;

    private class ChatTimerTask extends TimerTask {
        @Override
        public void run() {
        }
    }

    private void initTIMGroup() {
        LogUtil.d("Tag", "初始化讨论组" + groupId);
        if (groupId != null) {
            mConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
            LogUtil.e("Tag", "初始化讨论组 mConversation" + mConversation);
        }
        // The system conversation is fetched with an empty peer even when groupId is null.
        mSystemConversation = TIMManager.getInstance().getConversation(TIMConversationType.System, "");
        mArrayListChatEntity = new ArrayList<ChatEntity>();
        mChatMsgListAdapter = new ChatMsgListAdapter(this, mArrayListChatEntity, mMemberList, mSelfUserInfo);
        mListViewMsgItems.setAdapter(mChatMsgListAdapter);
        mListViewForChatList.setAdapter(mChatMsgListAdapter);

        // This notice is sent through the custom-message path with type "1" as soon as the adapter
        // is attached, before any listener is registered.
        SendMyDefineMessage("纠纠提醒#$%我们提倡干净、健康的直播环境。封面和直播内容凡是涉及低俗、暴露、敏感话题等等，都将被我们封停账号！",
                "1");//系统消息

        if (mListViewForChatList.getInnerListView().getCount() > 1) {
            LogUtil.e("Tag", "双屏时聊天消息个数大于0");
            mListViewForChatList.getInnerListView().setSelection(mListViewForChatList.getInnerListView().getCount() - 1);
        }

        if (mListViewMsgItems.getCount() > 1) {
            mListViewMsgItems.setSelection(mListViewMsgItems.getCount() - 1);
        }


        // Returning false leaves the touch to the list, so scrolling still works after the
        // keyboard is hidden.
        mListViewMsgItems.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                LogUtil.e("Tag", "消息列表的触摸事件");
                hideMsgIputKeyboard();
                mInputMessageLayout.setVisibility(View.VISIBLE);
                return false;
            }
        });

        mListViewForChatList.getInnerListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case OnScrollListener.SCROLL_STATE_IDLE:

                        // A new load starts only at the very top, when no load is running and more
                        // history may exist. Each load asks for 10 more messages than the last.
                        if (view.getFirstVisiblePosition() == 0 && !mIsLoading && bMore) {
                            bNeverLoadMore = false;
                            mIsLoading = true;
                            mLoadMsgNum += 10;
                        }

                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // The same load-more rule is used for the second list, so both lists share mLoadMsgNum and
        // mIsLoading.
        mListViewMsgItems.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case OnScrollListener.SCROLL_STATE_IDLE:

                        if (view.getFirstVisiblePosition() == 0 && !mIsLoading && bMore) {
                            bNeverLoadMore = false;
                            mIsLoading = true;
                            mLoadMsgNum += 10;
                        }

                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // The listener is registered last, after both adapters and lists are ready, so incoming
        // messages always find mArrayListChatEntity and the adapter set.
        TIMManager.getInstance().addMessageListener(msgListener);
        mChatTimer = new Timer(true);
        time = System.currentTimeMillis() / 1000;
        mChatTimerTask = new ChatTimerTask();
        // The daemon timer first runs after 8 s and then every 2 s. Timer threads are not the UI
        // thread.
        mChatTimer.schedule(mChatTimerTask, 8000, 2000);
    }

    /**
     * The listener is always removed. The group is deleted only by its creator; other members quit
     * it. Either action, and removing the local conversation, happens only when there is a groupId
     * and mIsSuccess is true.
     */
    private void destroyTIM() {
        TIMManager.getInstance().removeMessageListener(msgListener);
        LogUtil.d("Tag", "退出聊天室");
        if (groupId != null && mIsSuccess) {
            if (mSelfUserInfo.isCreater()) {
                TIMGroupManager.getInstance().deleteGroup(groupId, new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        LogUtil.e("Tag", "房主退出直接间 delete group error " + i + " " + s);
                    }

                    @Override
                    public void onSuccess() {
                        LogUtil.e("Tag", "delete group success");
                        LogUtil.d("Tag", "WL_DEBUG onDestroy");
                    }
                });
            } else {
                TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        LogUtil.e("Tag", "退出群失败 " + i + " " + s);
                    }

                    @Override
                    public void onSuccess() {
                        LogUtil.i("Tag", "退出群成功");
                        LogUtil.i("Tag", "WL_DEBUG onDestroy");
                    }
                });
            }
            TIMManager.getInstance().deleteConversation(TIMConversationType.Group, groupId);
        }
    }

    private void joinGroup() {
        LogUtil.e("Tag", "讨论组ID：" + groupId);
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "申请加入" + groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.e("Tag", "加群失败,失败原因：" + code + ":" + desc);
            }

            @Override
            public void onSuccess() {
                LogUtil.i("Tag", "进入群成功！");
            }
        });
    }

    private void refreshChat2(List<TIMMessage> msg) {
        LogUtil.e("Tag", "收到消息了 " + msg);
        List<TIMMessage> tlist = msg;
        if (tlist.size() > 0) {
            // Only the first message is marked as read. Marking it needs mConversation, which is
            // set only when groupId was non-null during setup.
            mConversation.setReadMessage(tlist.get(0));
            LogUtil.e("Tag", "收到消息了" + tlist.get(0).timestamp());
        }

        // bMore turns false only after a scroll-triggered load has cleared bNeverLoadMore and the
        // batch came back smaller than the running request size. For example, after two loads
        // mLoadMsgNum is 20, and 7 returned messages mean there is nothing older to fetch.
        if (!bNeverLoadMore && tlist.size() < mLoadMsgNum) {
            bMore = false;
        }

        // Messages are walked from the last index down to zero, so entities are appended in the
        // reverse of the order the list arrives in; keep this direction if the list order changes
        // upstream.
        for (int i = tlist.size() - 1; i >= 0; i--) {
            TIMMessage currMsg = tlist.get(i);

            for (int j = 0; j < currMsg.getElementCount(); ++j) {
                if (currMsg.getElement(j) == null) {
                    continue;
                }
                TIMElem elem = currMsg.getElement(j);
                TIMElemType type = elem.getType();
                LogUtil.i("Tag", "消息类型为： " + type);
                LogUtil.e("Tag", "会话类型:" + currMsg.getConversation().getType());
                LogUtil.e("Tag", "消息发送者:" + currMsg.getSender());
                LogUtil.e("Tag", "Peer:" + currMsg.getConversation().getPeer());

                // This check only logs. Skipping foreign-group elements happens further down,
                // after custom elements have already been handled.
                if (!groupId.equals(currMsg.getConversation().getPeer())) {
                    LogUtil.e("Tag", "非本群消息:" + currMsg.getConversation().getPeer());
                }

                if (type == TIMElemType.GroupSystem) {
                    LogUtil.e("Tag", "系统消息:" + currMsg.getConversation().getType());
                    TIMGroupSystemElem e = (TIMGroupSystemElem) elem;
                    TIMGroupSystemElemType es = e.getSubtype();
                    // Deleting the group triggers handler message 263 and sets the static
                    // LEVAE_MODE flag. Because the flag is static, it outlives this activity
                    // instance.
                    if (es == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE) {
                        LogUtil.e("Tag", "房间拥有者ID：" + currMsg.getSender());
                        mHandler.sendEmptyMessage(263);
                        LEVAE_MODE = true;
                    }
                }

                if (type == TIMElemType.Text) {
                    String msgText = ((TIMTextElem) elem).getText();

                    // A lost-connection notice counts only when it comes from that one fixed
                    // sender and the room is in the matching state: room type 0 while a PK is
                    // running, or room type 2 while a CP session is running.
                    if (!TextUtils.isEmpty(currMsg.getSender()) && currMsg.getSender().equals("dahai")) {

                        if (roomType == 0 && IsPKing && !TextUtils.isEmpty(msgText) && msgText.equals("SYSTELOSTCON")) {
                            LogUtil.e("Tag", "另一个主播异常退出了！");
                            FinishThisPKByException(pk_ID);
                        }

                        if (roomType == 2 && IsCPing && !TextUtils.isEmpty(msgText) && msgText.equals("SYSTELOSTCON")) {
                            LogUtil.e("Tag", "另一个CP主播异常退出了！");
                            FinishThisCPByException(cp_ID);
                        }
                    }
                }

                //自定义消息通知处理
                if (type == TIMElemType.Custom) {
                    LogUtil.e("Tag", "收到定制消息了");
                    LogUtil.e("Tag", "自定义消息发送者：" + currMsg.getSender());
                    handleCustomMsg(elem);
                } else if (!groupId.equals(currMsg.getConversation().getPeer())) {
                    //跳过非本群组消息
                    LogUtil.e("Tag", "非本群消息");
                    continue;
                } else {
                    ChatEntity entity = new ChatEntity();
                    entity.setElem(elem);
                    entity.setIsSelf(currMsg.isSelf());
                    LogUtil.d("Tag", "refreshChat2 " + currMsg.isSelf());
                    entity.setTime(currMsg.timestamp());
                    LogUtil.e("Tag", "时间：" + currMsg.timestamp());

                    entity.setType(currMsg.getConversation().getType());
                    entity.setSenderName(currMsg.getSender());
                    entity.setStatus(currMsg.status());
                    mArrayListChatEntity.add(entity);
                }
            }
        }
        mChatMsgListAdapter.notifyDataSetChanged();

        // A load triggered by scrolling keeps the view at the top so older messages show.
        // Otherwise the list jumps to the newest item. The count must exceed 1 before either move.
        if (mListViewForChatList.getInnerListView().getCount() > 1) {
            if (mIsLoading) {
                mListViewForChatList.getInnerListView().setSelection(0);
            } else {
                mListViewForChatList.getInnerListView().setSelection(mListViewForChatList.getInnerListView().getCount() - 1);
            }
        }
        if (mListViewMsgItems.getCount() > 1) {
            if (mIsLoading) {
                mListViewMsgItems.setSelection(0);
            } else {
                mListViewMsgItems.setSelection(mListViewMsgItems.getCount() - 1);
            }
        }
        // Clearing this here lets the next idle scroll at the top start another load.
        mIsLoading = false;
    }

    public boolean hideMsgIputKeyboard() {
        boolean isExistSphereFragmen = false;
        // Hiding runs only when the soft input mode is not already hidden and a view has focus. It
        // returns true only when it actually hid the keyboard.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams
                .SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                LogUtil.e("Tag", "隐藏输入法键盘");
                Util.hideKeyBoard(this, mInputMsg.getWindowToken());
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                showEmojiPanel(false);
                isExistSphereFragmen = true;
            }
        }
        return isExistSphereFragmen;
    }

    private void locateCameraPreview() {
        if (mDialogInit != null && mDialogInit.isShowing()) {
            mDialogInit.dismiss();
        }
    }


    /**
     * Asks for the host's camera view in slot 0. If there is no endpoint, it retries through
     * handler message 268 with a 1500 ms delay while requestCount is at most 3, so up to four
     * retries follow the first try. After that it disables input and the mic and opens the
     * game-over screen.
     */
    public void hostRequestView(int identifier) {
        int mMemberVideoCount = mQavsdkControl.getSmallVideoView();
        LogUtil.e("Tag", "requestMultiView " + identifier + "  mMemberVideoCount(猜想为0):" + mMemberVideoCount);
        AVEndpoint endpoint = null;
        // A null control, context or room leaves endpoint null, which falls through to the retry
        // or give-up branch.
        if (null != mQavsdkControl && null != mQavsdkControl.getAVContext() && null != mQavsdkControl.getAVContext().getRoom()) {
            endpoint = ((AVRoomMulti) mQavsdkControl.getAVContext().getRoom()).getEndpointById(String.valueOf(identifier));
        }
        LogUtil.d("Tag", "hostRequestView identifier " + identifier + " endpoint " + endpoint);
        if (null != endpoint) {
            StartVideoTimer();
            AVView view = new AVView();
            view.videoSrcType = 1;
            view.viewSizeType = 1;
            mRequestViewList[0] = view;

            mRequestIdentifierList[0] = String.valueOf(identifier);
            LogUtil.e("Tag", "请求主播ID：" + identifier);
            LogUtil.e("Tag", "是否有音频上行：" + endpoint.hasAudio());
            LogUtil.e("Tag", "是否有摄像头视频上行：" + endpoint.hasCameraVideo());

            mRequestViewList[0].viewSizeType = 1;
            int result = AVEndpoint.requestViewList(mRequestIdentifierList, mRequestViewList, 1, mRequestViewListCompleteCallback);
            LogUtil.e("Tag", "请求主播画面结果：" + result);
            mContext.sendBroadcast(new Intent("com.tencent.avsdk.ACTION_VIDEO_SHOW")
                    .putExtra("identifier", identifier)
                    .putExtra("videoSrcType", view.videoSrcType));
        } else if (null == endpoint && requestCount <= 3) {
            requestCount++;
            LogUtil.e("Tag", "第" + requestCount + "次请求主播视频画面");

            // retry the request after a short delay
            Message msg = Message.obtain();
            msg.obj = identifier;
            msg.what = 268;

            mHandler.sendMessageDelayed(msg, 1500);
        } else {
            mInputMessageLayout.setVisibility(View.GONE);
            mSendMsgBtn.setVisibility(View.GONE);
            mPraiseBtn.setVisibility(View.GONE);
            // This line dereferences the AV context without the null checks used above.
            AVAudioCtrl avAudioCtrl = mQavsdkControl.getAVContext().getAudioCtrl(); // 音频模块
            avAudioCtrl.enableMic(false);
            OpenVoice = false;

            startActivity(new Intent(this, LiveGameOver.class)
                    .putExtra("IsHost", mSelfUserInfo.isHost())
                    .putExtra("RoomNum", roomNum)
                    .putExtra("HostID", mSelfUserInfo.getUid())
                    .putExtra("ViewerNum", nLiveVideoInfo.count));
        }
    }


    /**
     * The new view is placed at the index given by the current small-view count, and the count
     * goes up by one before the request. For example, with 2 views already present, this one goes
     * in slot 2 and three views are requested. The arrays must be large enough for that index.
     */
    public void requestMultiView(String identifier) {
        int mMemberVideoCount = mQavsdkControl.getSmallVideoView();
        LogUtil.e("Tag", "requestMultiView " + identifier + "  mMemberVideoCount(猜想为0):" + mMemberVideoCount);
        AVEndpoint endpoint = ((AVRoomMulti) mQavsdkControl.getAVContext().getRoom()).getEndpointById(identifier);
        if (null != endpoint) {
            AVView view = new AVView();
            view.videoSrcType = 1;
            view.viewSizeType = 1;
            LogUtil.e("Tag", "是否有音频：" + endpoint.hasAudio());
            LogUtil.e("Tag", "是否有视频：" + endpoint.hasCameraVideo());
            mRequestViewList[mMemberVideoCount] = view;
            mRequestIdentifierList[mMemberVideoCount] = identifier;
            ++mMemberVideoCount;
            mQavsdkControl.setRequestCount(mMemberVideoCount);
            LogUtil.d("Tag", "requestMultiView identifier " + identifier + " mMemberVideoCount： " + mMemberVideoCount);

            int Result = AVEndpoint.requestViewList(mRequestIdentifierList, mRequestViewList, mMemberVideoCount, mRequestViewListCompleteCallback);
            LogUtil.e("Tag", "请求视频画面返回结果：" + Result);
            mContext.sendBroadcast(new Intent("com.tencent.avsdk.ACTION_MEMBER_VIDEO_SHOW")
                    .putExtra("identifier", identifier)
                    .putExtra("videoSrcType", view.videoSrcType));
        } else {
            mInputMessageLayout.setVisibility(View.GONE);
            mSendMsgBtn.setVisibility(View.GONE);
            mPraiseBtn.setVisibility(View.GONE);
            String hostIDArr = "";
            // Builds uid1&uid2&… with a trailing "&". Null members are skipped.
            for (MemberInfo m : mVideoMemberList) {
                if (m != null) {
                    hostIDArr += m.getUid() + "&";
                }
            }
            startActivity(new Intent(LiveVideoActivity.this, LiveGameOver.class)
                    .putExtra("IsHost", mSelfUserInfo.isHost())
                    .putExtra("RoomNum", roomNum)
                    .putExtra("HostID", mSelfUserInfo.getUid())
                    .putExtra("HostList", hostIDArr)
                    .putExtra("ViewerNum", TextUtils.isEmpty(memberNum.getText().toString()) ? 0 : Integer.parseInt(memberNum.getText().toString())));

        }
    }


    /**
     * The camera direction is read before toggling so that a failure shows the dialog for the
     * original side. The UI is refreshed again after the switch flag is cleared.
     */
    private void onSwitchCamera() {
        boolean isFront = mQavsdkControl.getIsFrontCamera();
        mSwitchCameraErrorCode = mQavsdkControl.toggleSwitchCamera();
        refreshCameraUI();
        if (mSwitchCameraErrorCode != 0) {
            showDialog(isFront ? 8 : 6);
            mQavsdkControl.setIsInSwitchCamera(false);
            refreshCameraUI();
        }
    }

    private void onSendMsg() {
        // The "&" characters are removed from the user name because "#$%" separates the name from
        // the text. The result always contains the separator, so it is never empty and the length
        // check always passes.
        String msg = mSelfUserInfo.getUserName().replace("&", "") + "#$%" + mInputMsg.getText().toString();

        // The input box is cleared before sending, on the UI thread. The send itself runs on a new
        // thread.
        mInputMsg.setText("");

        if (msg.length() > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    sendText(msg);
                }
            }).start();
        }
    }
}
