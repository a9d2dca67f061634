package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.InjectView;

import com.ant.liao.GifView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.R;
import com.fenverex.www.config.SPConstants;
import com.fenverex.www.config.VersionFeature;
import com.fenverex.www.model.NErrorMess;
import com.fenverex.www.model.NLiveMember;
import com.fenverex.www.model.NLiveVideoInfo;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.adapter.GiftListAdapter;
import com.fenverex.www.ui.adapter.PageAdapter;
import com.fenverex.www.ui.control.QavsdkControl;
import com.fenverex.www.ui.view.HorizontalListView;
import com.fenverex.www.ui.view.emojitext.ExtendEmojiconGridFragment;
import com.fenverex.www.util.LiveUtil;
import com.fenverex.www.util.LogUtil;
import com.fenverex.www.util.Util;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;

public class LiveVideoActivity extends Activity implements View.OnClickListener, ExtendEmojiconGridFragment.OnEmojiconClickedListener {


    /**
     * IsPKing and IsCPing are read in initView and in the touch handler to decide whether the
     * message list and the PK hint may appear.
     */
    private boolean IsPKing, IsCPing;
    // 消息列表
    private ListView mListViewMsgItems;
    @InjectView(R.id.msgListLayout)
    protected FrameLayout msgListLayout;
    @InjectView(R.id.live_msg_input)
    protected EditText mInputMsg;
    @InjectView(R.id.IndexBtn)
    protected FrameLayout mIndexBtn;
    @InjectView(R.id.ToTopUpBtn)
    protected TextView mToTopUpBtn;
    @InjectView(R.id.SwitchCameraBtn)
    protected FrameLayout mSwitchCameraBtn;
    @InjectView(R.id.GiftBtn)
    protected FrameLayout mGiftBtn;
    @InjectView(R.id.MessageBtn)
    protected FrameLayout mMessageBtn;
    @InjectView(R.id.ApplyPKBtn)
    protected FrameLayout mApplyPKBtn;
    @InjectView(R.id.PraiseBtn)
    protected FrameLayout mPraiseBtn;
    //悬浮礼物界面
    @InjectView(R.id.giftLayout)
    protected FrameLayout mGiftLayout;
    //直播间标题
    @InjectView(R.id.LiveTitle)
    protected TextView mLiveTitle;
    @InjectView(R.id.ShareBtn)
    protected FrameLayout mShareBtn;
    //自定义礼物显示
    @InjectView(R.id.giftGridView)
    protected GridView giftGridView;
    @InjectView(R.id.SendMessageBtn)
    protected TextView mSendMsgBtn;
    @InjectView(R.id.GiftSendBtn)
    protected TextView mGiftSendBtn;

    @InjectView(R.id.live_emojiBtn)
    protected FrameLayout mEmojiBtn;

    @InjectView(R.id.qav_bottom_bar)
    protected FrameLayout BottomBarLayout;

    @InjectView(R.id.comment_input)
    protected LinearLayout mInputLayout;

    @InjectView(R.id.leftVoteLayout)
    protected FrameLayout mLeftVoteLayout;

    @InjectView(R.id.rightVoteLayout)
    protected FrameLayout mRightVoteLayout;

    @InjectView(R.id.switchHostBtn)
    protected FrameLayout switchHostBtn;

    @InjectView(R.id.BlankView)
    protected View BlankView;

    @InjectView(R.id.pkTime)
    protected TextView pkTime;

    @InjectView(R.id.chatListBtn)
    protected TextView mChatListBtn;

    @InjectView(R.id.topicListBtn)
    protected TextView mTopicListBtn;

    @InjectView(R.id.contributionListBtn)
    protected TextView mContributionListBtn;

    @InjectView(R.id.hostAvatorLayout)
    protected FrameLayout hostAvatorLayout;

    @InjectView(R.id.host1_avator)
    protected ImageView host1Avator;
    @InjectView(R.id.host2_avator)
    protected ImageView host2Avator;

    PullToRefreshListView mListViewForTopicList;
    ListView mListViewForContributionList;

    TopicKinkAdapter mTopicKinkAdapter;
    ContributionAdapter mContributionAdapter;
    GiftListAdapter mGiftListAdapter;
    NLiveMember mSelfUserInfo;

    private TextView live_NoContribution;
    private TextView live_NoTalk;

    private FrameLayout contributionTitle;
    private HorizontalListView DmemberListView;
    @InjectView(R.id.memberNum)
    protected TextView memberNum;
    @InjectView(R.id.officalMessageBtn)
    protected TextView officalMessageBtn;

    @InjectView(R.id.menu_list)
    protected LinearLayout menuList;

    @InjectView(R.id.connectingGif)
    protected GifView connectingGif;

    @InjectView(R.id.liveGiftCombo1)
    protected TextView liveGiftCombo1;
    @InjectView(R.id.liveGiftCombo2)
    protected TextView liveGiftCombo2;

    @InjectView(R.id.view_page)
    protected ViewPager mViewPager;
    PullToRefreshListView mListViewForChatList;

    private int mCurrentPageIdx;

    private InputMethodManager mInputKeyBoard;

    boolean IsFirstEnterLiveRoom;

    private Context mContext;

    NLiveVideoInfo nLiveVideoInfo = null;

    private Handler popupHandler;

    private BroadcastReceiver connectionReceiver;
    private BroadcastReceiver mBroadcastReceiver;

    /**
     * Both receivers must be created before this call. Once registered, they stay registered until
     * they are explicitly unregistered.
     */
    private void registerBroadcastReceiver() {
        LogUtil.e("Tag", "注册广播");
        // 请注意这里的 intent-filter
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.avsdk.ACTION_SURFACE_CREATED");
        filter.addAction("com.tencent.avsdk.ACTION_VIDEO_SHOW");
        filter.addAction("com.tencent.avsdk.ACTION_VIDEO_HOST_COMPLETE");
        filter.addAction("com.tencent.avsdk.ACTION_MEMBER_VIDEO_SHOW");
        filter.addAction("com.tencent.avsdk.ACTION_VIDEO_CLOSE");
        filter.addAction("com.tencent.avsdk.ACTION_ENABLE_CAMERA_COMPLETE");
        filter.addAction("com.tencent.avsdk.ACTION_SWITCH_CAMERA_COMPLETE");
        filter.addAction("com.tencent.avsdk.ACTION_INSERT_ROOM_TO_SERVER_COMPLETE");
        filter.addAction("com.tencent.avsdk.ACTION_INVITE_MEMBER_VIDEOCHAT");
        filter.addAction("com.tencent.avsdk.ACTION_MEMBER_CHANGE");
        filter.addAction("com.tencent.avsdk.ACTION_SHOW_VIDEO_MEMBER_INFO");
        filter.addAction("com.tencent.avsdk.ACTION_CLOSE_MEMBER_VIDEOCHAT");
        filter.addAction("com.tencent.avsdk.ACTION_REQUEST_DOUBLE_MEMBER_VIEW");
        filter.addAction("com.tencent.avsdkACTION_SHOW_MEMBER_INFO_POPUPWINDOW");
        filter.addAction("ACTION_REPORT_MEMBER");
        filter.addAction("ACTION_SHARE_LIVE");
        registerReceiver(mBroadcastReceiver, filter);
        IntentFilter netFilter = new IntentFilter();
        // Network changes get their own receiver, so they are handled apart from the SDK actions
        // above.
        netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectionReceiver, netFilter);
    }


    private void initView() {
        // 首次进入直播间
        if (VersionFeature.hasFeature(SPConstants.IS_FIRST_ENTER_LIVEROOM, true)) {
            VersionFeature.closeFeature(SPConstants.IS_FIRST_ENTER_LIVEROOM);
            IsFirstEnterLiveRoom = true;
        }

        mListViewMsgItems = (ListView) this.findViewById(R.id.im_msg_items);
        mInputMsg.setOnClickListener(this);
        mIndexBtn.setOnClickListener(this);
        mShareBtn.setOnClickListener(this);
        mSwitchCameraBtn.setOnClickListener(this);
        mGiftBtn.setOnClickListener(this);
        mMessageBtn.setOnClickListener(this);
        mApplyPKBtn.setOnClickListener(this);
        mPraiseBtn.setOnClickListener(this);
        mToTopUpBtn.setOnClickListener(this);

        mSendMsgBtn.setOnClickListener(this);
        mGiftSendBtn.setOnClickListener(this);
        switchHostBtn.setOnClickListener(this);
        connectingGif.setGifImage(R.drawable.live_connecting);
        memberNum.setOnClickListener(this);
        mEmojiBtn.setOnClickListener(this);
        mChatListBtn.setOnClickListener(this);
        mTopicListBtn.setOnClickListener(this);
        mContributionListBtn.setOnClickListener(this);

        officalMessageBtn.setOnClickListener(this);
        hostAvatorLayout.setOnClickListener(this);
        host1Avator.setOnClickListener(this);
        host2Avator.setOnClickListener(this);

        // Fake bold is applied through the paint of each tab label rather than through a bold
        // typeface.
        mChatListBtn.getPaint().setFakeBoldText(true);
        mTopicListBtn.getPaint().setFakeBoldText(true);
        mContributionListBtn.getPaint().setFakeBoldText(true);

        mLeftVoteLayout.setOnClickListener(this);
        mRightVoteLayout.setOnClickListener(this);

        InitEmojiPanel();

        // Both fonts are loaded from the app assets, so the files must exist under these exact
        // paths.
        Typeface mFace = Typeface.createFromAsset(getAssets(), "font/slicker.ttf");
        pkTime.setTypeface(mFace);
        Typeface animationFontFace = Typeface.createFromAsset(getAssets(), "font/Arial Black.ttf");
        liveGiftCombo1.setTypeface(animationFontFace);
        liveGiftCombo2.setTypeface(animationFontFace);

        // mSelfUserInfo, mQavsdkControl and popupHandler must already be set before initView runs,
        // because they are dereferenced here with no null check. The host starts with the mic on,
        // while a viewer starts muted and gets gift, share, PK and praise buttons instead.
        if (mSelfUserInfo.isCreater()) {// 我是主播
            LogUtil.e("Tag", "我是创建者，打开麦克风!");
            // 默认打开mic
            mQavsdkControl.getAVContext().getAudioCtrl().enableMic(true);
            mPraiseBtn.setEnabled(true);
            mIndexBtn.setVisibility(View.VISIBLE);
            mShareBtn.setVisibility(View.GONE);
            mSwitchCameraBtn.setVisibility(View.VISIBLE);
            BlankView.setVisibility(View.VISIBLE);
            mGiftBtn.setVisibility(View.GONE);
            mMessageBtn.setVisibility(View.VISIBLE);
            mApplyPKBtn.setVisibility(View.GONE);
            mPraiseBtn.setVisibility(View.GONE);

        } else {
            // 默认先关闭麦克风
            mQavsdkControl.getAVContext().getAudioCtrl().enableMic(false);
            mIndexBtn.setVisibility(View.VISIBLE);
            mShareBtn.setVisibility(View.VISIBLE);
            mSwitchCameraBtn.setVisibility(View.GONE);
            mGiftBtn.setVisibility(View.VISIBLE);
            mMessageBtn.setVisibility(View.VISIBLE);
            mApplyPKBtn.setVisibility(View.VISIBLE);
            BlankView.setVisibility(View.GONE);

            // Only a viewer entering a live room for the first time gets this hint, and only while
            // no PK or CP is running. The message is posted 200 ms later with what = 2, and the PK
            // button rides along as obj so the handler can anchor its popup to it.
            if (IsFirstEnterLiveRoom && !IsPKing && !IsCPing) {
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = mApplyPKBtn;
                popupHandler.sendMessageDelayed(msg, 200);

            }
            mPraiseBtn.setVisibility(View.VISIBLE);
        }

        // 保持屏幕常亮
        wakeLock = ((PowerManager) getSystemService(POWER_SERVICE))
                .newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "TAG");

        // 输入法管理
        mInputKeyBoard = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The soft keyboard starts hidden, even though the window contains an EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Touching the bottom bar collapses every overlay: the input row, the soft keyboard, the
        // emoji panel and the gift panel. It then brings the menu back.
        BottomBarLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mInputLayout.getVisibility() == View.VISIBLE) {
                    mInputLayout.setVisibility(View.GONE);
                }

                Util.hideKeyBoard(LiveVideoActivity.this, mInputMsg.getWindowToken());
                showEmojiPanel(false);

                if (mGiftLayout.getVisibility() != View.GONE) {
                    mGiftLayout.setVisibility(View.GONE);
                }

                menuList.setVisibility(View.VISIBLE);

                // During a PK or CP the message list stays hidden, so it is restored only when
                // neither is running.
                if (!IsPKing && !IsCPing) {
                    msgListLayout.setVisibility(View.VISIBLE);
                }

                // Returning false leaves the touch unconsumed, so the bar's children still receive
                // the event.
                return false;
            }
        });
        // Both timers run on daemon threads, so they never keep the process alive on their own.
        mVideoTimer = new Timer(true);
        mHeartClickTimer = new Timer(true);
        tvTipsMsg = (TextView) findViewById(R.id.qav_tips_msg);
        tvTipsMsg.setTextColor(Color.GREEN);
        // timer and task are not created in this method, so both must be assigned before initView.
        // The task first runs after 1 s and then every 1 s.
        timer.schedule(task, 1000, 1000);
        // nLiveVideoInfo starts as null and must hold the room info by this point.
        mLiveTitle.setText(nLiveVideoInfo.title);
    }

    /**
     * 初始化直播间礼物
     */
    private void initGiftView() {
        mGiftListAdapter = new GiftListAdapter(mContext);
        giftGridView.setAdapter(mGiftListAdapter);
        // Results are delivered on the main thread because the adapter behind the grid is updated
        // in the callback. Any error is only logged, so the grid just stays empty.
        NetRequest.APIInstance.GetGiftList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nGiftList -> mGiftListAdapter.AppendData(nGiftList.results),
                        throwable -> {
                            LogUtil.e("Tag", "错误信息：" + NErrorMess.handleError((RetrofitError) throwable));
                        });
    }

    private void initTabListView() {
        LayoutInflater factory = this.getLayoutInflater();
        // The view is inflated against the pager for its layout params but not attached to it; the
        // pager adapter adds it when the page is shown.
        mListViewForChatList = (PullToRefreshListView) factory.inflate(R.layout.list_view_pull_refresh, mViewPager, false);
        mListViewForChatList.getInnerListView().setBackgroundColor(Color.parseColor("#1D1D1D"));

        View view1 = factory.inflate(R.layout.live_talk_listview, mViewPager, false);
        mListViewForTopicList = (PullToRefreshListView) view1.findViewById(R.id.live_talkList);
        live_NoTalk = (TextView) view1.findViewById(R.id.live_NoTalk);
        // The topic list shows no pull-to-refresh gesture.
        mListViewForTopicList.setMode(PullToRefreshBase.Mode.DISABLED);


        View View2 = factory.inflate(R.layout.live_contributiontop_listview, mViewPager, false);
        mListViewForContributionList = (ListView) View2.findViewById(R.id.contributionListView);
        live_NoContribution = (TextView) View2.findViewById(R.id.Live_NoContribution);
        contributionTitle = (FrameLayout) View2.findViewById(R.id.ContributionTitle);
        DmemberListView = (HorizontalListView) View2.findViewById(R.id.DmemberListView);

        mContributionAdapter = new ContributionAdapter(mContext);
        mListViewForContributionList.setAdapter(mContributionAdapter);

        mTopicKinkAdapter = new TopicKinkAdapter(mContext);
        mListViewForTopicList.setAdapter(mTopicKinkAdapter);

        // The order of this list fixes the page index: 0 is chat, 1 is topics and 2 is the
        // contribution list. It must match mTitles in TabAdapter.
        List<View> views = new ArrayList<View>(3);
        views.add(mListViewForChatList);
        views.add(view1);
        views.add(View2);

        mViewPager.setAdapter(new TabAdapter(views));
        // The pager opens on page 0, the chat list.
        mCurrentPageIdx = 0;
    }

    class TabAdapter extends PageAdapter {
        /**
         * These titles line up one by one with the views passed in by initTabListView.
         */
        private String[] mTitles = new String[]{"聊天", "话题", "在线"};

        public TabAdapter(List<View> views) {
            super(views);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position must be 0 to 2, one entry for each page view. A pager with more pages
            // would overrun this array.
            return mTitles[position];
        }
    }

    private PowerManager.WakeLock wakeLock;

    private QavsdkControl mQavsdkControl;


    private TextView tvTipsMsg;
    private Timer mVideoTimer;

    /**
     * 心跳间隔
     */
    private Timer mHeartClickTimer;

    private ProgressDialog mDialogAtOnCamera = null;
    private ProgressDialog mDialogAtOffCamera = null;

    OrientationEventListener mOrientationEventListener;

    /**
     * The listener is created only once. Calling this again keeps the existing instance, and it is
     * not enabled here.
     */
    void registerOrientationListener() {
        if (mOrientationEventListener == null) {
            mOrientationEventListener = new VideoOrientationEventListener(super.getApplicationContext(),
                    SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * This does nothing unless registerOrientationListener ran first.
     */
    void startOrientationListener() {
        if (mOrientationEventListener != null) {
            mOrientationEventListener.enable();
        }
    }

    /**
     * This keeps the waiting dialogs in step with the camera state held by mQavsdkControl. For
     * each pair, at most one dialog is shown, and both are hidden when no on/off or switch is in
     * progress.
     */
    private void refreshCameraUI() {

        boolean isEnable = mQavsdkControl.getIsEnableCamera();
        LogUtil.e("Tag", "摄像头是否可用：" + isEnable);
        boolean isFront = mQavsdkControl.getIsFrontCamera();
        LogUtil.e("Tag", "前摄像头是否可用：" + isFront);
        boolean isInOnOffCamera = mQavsdkControl.getIsInOnOffCamera();
        LogUtil.e("Tag", "getIsInOnOffCamera：" + isInOnOffCamera);
        boolean isInSwitchCamera = mQavsdkControl.getIsInSwitchCamera();
        LogUtil.e("Tag", "getIsInSwitchCamera：" + isInSwitchCamera);
        // During an on/off, only mDialogAtOffCamera is shown, and only while the camera still
        // reports enabled; mDialogAtOnCamera is always hidden here.
        if (isInOnOffCamera) {// 在开关过程中
            if (isEnable) {
                LogUtil.e("Tag", "true");
                LiveUtil.switchWaitingDialog(this, mDialogAtOffCamera,
                        3, true);
                LiveUtil.switchWaitingDialog(this, mDialogAtOnCamera,
                        1, false);
            } else {
                LogUtil.e("Tag", "false");
                LiveUtil.switchWaitingDialog(this, mDialogAtOffCamera,
                        3, false);
                LiveUtil.switchWaitingDialog(this, mDialogAtOnCamera,
                        1, false);
            }
        } else {
            LiveUtil.switchWaitingDialog(this, mDialogAtOffCamera,
                    3, false);
            LiveUtil.switchWaitingDialog(this, mDialogAtOnCamera,
                    1, false);
        }
        // During a switch, the flag isFront decides which of the two switch dialogs is shown.
        if (isInSwitchCamera) {
            if (isFront) {
                LiveUtil.switchWaitingDialog(this, mDialogAtSwitchBackCamera,
                        7, true);
                LiveUtil.switchWaitingDialog(this, mDialogAtSwitchFrontCamera,
                        5, false);
            } else {
                LiveUtil.switchWaitingDialog(this, mDialogAtSwitchBackCamera,
                        7, false);
                LiveUtil.switchWaitingDialog(this, mDialogAtSwitchFrontCamera,
                        5, true);
            }
        } else {
            LiveUtil.switchWaitingDialog(this, mDialogAtSwitchBackCamera,
                    7, false);
            LiveUtil.switchWaitingDialog(this, mDialogAtSwitchFrontCamera,
                    5, false);
        }
    }

    Timer timer;
    TimerTask task;


}
