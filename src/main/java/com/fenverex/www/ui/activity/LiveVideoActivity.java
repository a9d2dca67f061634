package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.InjectView;

import com.ant.liao.GifView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NGiftInfo;
import com.fenverex.www.model.NLiveMember;
import com.fenverex.www.model.NLivePKRecord;
import com.fenverex.www.model.NLiveVideoInfo;
import com.fenverex.www.model.NUser;
import com.fenverex.www.ui.Dialog.ApplyForPKDialog;
import com.fenverex.www.ui.Dialog.CPOverDialog;
import com.fenverex.www.ui.Dialog.PKOverDialog;
import com.fenverex.www.ui.adapter.GiftListAdapter;
import com.fenverex.www.ui.adapter.MemberListAdapter;
import com.fenverex.www.ui.control.ChatEntity;
import com.fenverex.www.ui.control.ChatMsgListAdapter;
import com.fenverex.www.ui.control.MemberInfo;
import com.fenverex.www.ui.control.QavsdkControl;
import com.fenverex.www.ui.view.HorizontalListView;
import com.fenverex.www.ui.view.PeriscopeLayout;
import com.fenverex.www.ui.view.emojitext.ExtendEmojiconGridFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.TIMConversation;
import com.tencent.TIMMessageListener;
import com.tencent.av.sdk.AVEndpoint;
import com.tencent.av.sdk.AVView;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LiveVideoActivity extends Activity implements View.OnClickListener, ExtendEmojiconGridFragment.OnEmojiconClickedListener
{
	/**
	 * All log lines from this class share this one tag.
	 */
	private static final String TAG = "Tag";

	
	private PopupWindow LoadingpopupWindow;
	private Handler popupHandler;
	private ApplyForPKDialog mApplyForPKDialog;
	private ApplyForPKDialog mContributionDialog;
	private FrameLayout contributionTitle;
	
	 /**
	  * These final fields have no initializer here, so each must be given a value in every
	  * constructor before use, or the class will not compile.
	  */
	 private final int SHOWWINDOW;
	    private final int CLOSEWINDOW;
	    private final int SHOW_PKTIPS_WINDOW;
	    private final int CLOSE_PKTIPS_WINDOW;
	    private final int SHOW_TOPIC_TIPS_WINDOW;
	    private final int CLOSE_TOPIC_TIPS_WINDOW;
	    /**
	     * Handler message codes. APPLY_FOR_PK through SHARE_LIVE (20 to 26), the small codes (1 to
	     * 11) and the 0x100 to 0x10C codes must stay different from each other if they all go to
	     * the same handler.
	     */
	    private static final int APPLY_FOR_PK = 20;
	    private static final int FINISH_FOR_PK = 21;
	    private static final int SEND_LOG_ID = 22;
	    private static final int VOTE_MSG = 23;
	    private static final int FINISH_FOR_CP = 24;
	    private static final int SEND_GIFT = 25;
	    private static final int SHARE_LIVE = 26;
	    
	    
    /* 醒目提示界面 */
    private PopupWindow PKpopupWindow;
    private TextView tvTipsMsg;
    private TextView tvShowTips;
    
    
    private static final int PRIASE_MSG = 1;
    private static final int CLOSEVIDEOSEND = 11;
    private static final int MUTEVOICE = 7;
    private static final int UNMUTEVOICE = 8;
    private static final int MUTEVIDEO = 9;
    private static final int UNMUTEVIDEO = 10;
    
    private static final int VIDEOCHAT_INVITE = 4;
    private static final int YES_I_JOIN = 5;
    private static final int NO_I_REFUSE = 6;
    private static final int MEMBER_ENTER_MSG = 2;
    private static final int MEMBER_EXIT_MSG = 3;
    
    /**
     * 最大请求View个数
     */
    private static final int MAX_REQUEST_VIEW_COUNT = 2;

    /**
     * 关闭对方视频
     */
    private static final int CLOSE_VIDEO = 0x105;
    /**
     * 成员退出完成
     */
    private static final int MEMBER_EXIT_COMPLETE = 0x104;
    /**
     * 更新成员
     */
    private static final int UPDAT_MEMBER = 0x103;
    /**
     * 删除聊天项定时器
     */
    private static final int REMOVE_CHAT_ITEM_TIMER_TASK = 0x102;
    /**
     * 更新墙上时钟定时器
     */
    private static final int UPDAT_WALL_TIME_TIMER_TASK = 0x101;
    /**
     * 刷新聊天
     */
    private static final int REFRESH_CHAT = 0x100;
    /**
     * 刷新点赞信息
     */
    private static final int REFRESH_PRAISE = 0x109;
    /**
     * 刷新投票信息
     */
    private static final int REFRESH_VOTE = 0x10A;
    /**
     * 邀请超时
     */
    private static final int INVITE_OVER = 0x10B;
    /**
     * 请求重复
     */
    private static final int REQUEST_REPEAT = 0x10C;
    /**
     * 直播间信息
     */
    private static final int GET_ROOM_INFO = 0x108;
    /**
     * 主播离开
     */
    private static final int IM_HOST_LEAVE = 0x107;
    /**
     * 开始录制
     */
    private static final int START_RECORD = 0x106;
    /**
     * 发送消息和是否正常返回常量
     */
    private static final int ERROR_MESSAGE_TOO_LONG = 1;
    private static final int ERROR_ACCOUNT_NOT_EXIT = 2;
    private static final String UNREAD = "0";

    /**
     * Period in milliseconds for the one-second timers; VideoTimerTask counts one second per run,
     * so changing this alone skews every displayed time.
     */
    private static final int TIMER_INTERVAL = 1000;


    /**
     * Identifiers for the progress dialogs held in mDialogInit through mDialogAtDestroy; each
     * value goes with the dialog of the same name.
     */
    private static final int DIALOG_INIT = 0;
    private static final int DIALOG_AT_ON_CAMERA = 1;
    private static final int DIALOG_ON_CAMERA_FAILED = 2;
    private static final int DIALOG_AT_OFF_CAMERA = 3;
    private static final int DIALOG_OFF_CAMERA_FAILED = 4;
    private static final int DIALOG_AT_SWITCH_FRONT_CAMERA = 5;
    private static final int DIALOG_SWITCH_FRONT_CAMERA_FAILED = 6;
    private static final int DIALOG_AT_SWITCH_BACK_CAMERA = 7;
    private static final int DIALOG_SWITCH_BACK_CAMERA_FAILED = 8;
    private static final int DIALOG_DESTROY = 9;
    
    
    /**
     * 应用对象
     */
    private KinkApplication mQavsdkApplication;

    private QavsdkControl mQavsdkControl;

    private PowerManager.WakeLock wakeLock;
    private boolean mIsPaused = false;
    private boolean mIsClicked = false;
    private boolean mIsSuccess = false;
    private int mOnOffCameraErrorCode = 0;
    private int mSwitchCameraErrorCode = 0;

    
    NLiveVideoInfo nLiveVideoInfo = null;
    int roomType = -1;

	@InjectView(R.id.qav_timer)
	protected TextView mClockTextView;
	private List<ChatEntity> mArrayListChatEntity;
	private ChatMsgListAdapter mChatMsgListAdapter;
	private ListView mListViewMsgItems;
	private EditText mEditTextInputMsg;
	private Context mContext;
	private Timer mVideoTimer;
	private Handler mHandler;
	private InputMethodManager mInputKeyBoard;


	private ProgressDialog mDialogInit = null;
	private ProgressDialog mDialogAtOnCamera = null;
	private ProgressDialog mDialogAtOffCamera = null;
	private ProgressDialog mDialogAtSwitchFrontCamera = null;
	private ProgressDialog mDialogAtSwitchBackCamera = null;
	private ProgressDialog mDialogAtDestroy = null;

	/* 界面显示控件,底部 */
	@InjectView(R.id.comment_input)
	protected LinearLayout mInputLayout;
	
	/* 输入层 */
	@InjectView(R.id.qav_bottom_input_bar)
	protected LinearLayout mInputMessageLayout;
	@InjectView(R.id.live_msg_input)
	protected EditText mInputMsg;
	@InjectView(R.id.SendMessageBtn)
	protected TextView mSendMsgBtn;
	
	/* 按钮层 */
	@InjectView(R.id.qav_bottom_bar)
	protected FrameLayout BottomBarLayout;
	
	@InjectView(R.id.live_emojiBtn)
	protected FrameLayout mEmojiBtn;
	
	@InjectView(R.id.liveGift_MyCurrency)
	protected TextView mMyCurrencyNum;
	@InjectView(R.id.ToTopUpBtn)
	protected TextView mToTopUpBtn;
	
	@InjectView(R.id.MessageBtn)
	protected FrameLayout mMessageBtn;

	@InjectView(R.id.GiftSendBtn)
	protected TextView mGiftSendBtn;
	@InjectView(R.id.giftHostName)
	protected TextView mGiftHostName;
	
	@InjectView(R.id.PraiseBtn)
	protected FrameLayout mPraiseBtn;
	@InjectView(R.id.ApplyPKBtn)
	protected FrameLayout mApplyPKBtn;
	
	/* 上界面的显示 */
	@InjectView(R.id.qav_top_bar)
	protected LinearLayout mTopBar;
	
	@InjectView(R.id.contributionListBtn)
	protected TextView mContributionListBtn;
	@InjectView(R.id.chatListBtn)
	protected TextView mChatListBtn;
	@InjectView(R.id.topicListBtn)
	protected TextView mTopicListBtn;
	
	@InjectView(R.id.view_page)
	protected ViewPager mViewPager;
	@InjectView(R.id.menu_list)
	protected LinearLayout menuList;
	
	@InjectView(R.id.leftVoteLayout)
	protected FrameLayout mLeftVoteLayout;
	@InjectView(R.id.rightVoteLayout)
	protected FrameLayout mRightVoteLayout;
	

	@InjectView(R.id.host1_name)
	protected TextView host1Name;
	@InjectView(R.id.host2_name)
	protected TextView host2Name;
	
	@InjectView(R.id.host1VoteNum)
	protected TextView host1VoteNum;
	@InjectView(R.id.host2VoteNum)
	protected TextView host2VoteNum;
	
	@InjectView(R.id.host1_avator)
	protected ImageView host1Avator;
	@InjectView(R.id.host2_avator)
	protected ImageView host2Avator;
	@InjectView(R.id.host1VoteBtn)
	protected ImageView host1VoteBtn;
	@InjectView(R.id.host2VoteBtn)
	protected ImageView host2VoteBtn;
	
	@InjectView(R.id.host1Votebg)
	protected ImageView host1votebg;
	@InjectView(R.id.host2Votebg)
	protected ImageView host2votebg;
	@InjectView(R.id.host1Votehostbg)
	protected ImageView host1Votehostbg;
	@InjectView(R.id.host2Votehostbg)
	protected ImageView host2Votehostbg;
	@InjectView(R.id.pkIcon)
	protected ImageView pkIcon;

	/**
	 * Vote totals for the two hosts in PK mode, shown through host1VoteNum and host2VoteNum.
	 */
	private int host1voteNum = 0;
	private int host2voteNum = 0;
	
	@InjectView(R.id.LiveTitle)
	protected TextView mLiveTitle;
	@InjectView(R.id.LiveHostName)
	protected TextView mLiveHostName;
	
	@InjectView(R.id.officalMessageBtn)
	protected TextView officalMessageBtn;
	
	@InjectView(R.id.voteLayout)
	protected LinearLayout voteLayout;
	
	@InjectView(R.id.pkLayout)
	protected FrameLayout pkLayout;
	
	@InjectView(R.id.pkTime)
	protected TextView pkTime;
	
	@InjectView(R.id.ShareBtn)
	protected FrameLayout mShareBtn;
	
	@InjectView(R.id.IndexBtn)
	protected FrameLayout mIndexBtn;

	@InjectView(R.id.voteAnimationLayout)
	protected LinearLayout voteAnimationLayout;
	@InjectView(R.id.voteAnimationpng1)
	protected ImageView voteAnimation1;
	@InjectView(R.id.voteAnimationpng2)
	protected ImageView voteAnimation2;
	@InjectView(R.id.connectingGif)
	protected GifView connectingGif;
	@InjectView(R.id.BlankView)
	protected View BlankView;
	
	/* 点赞 */
	@InjectView(R.id.pariseLayout)
	protected RelativeLayout pariseLayout;
	@InjectView(R.id.periscope)
	protected PeriscopeLayout periscope;
	
	/* 视频层 */
	@InjectView(R.id.av_screen_layout)
	protected RelativeLayout rootView;
	@InjectView(R.id.av_video_layer_ui)
	protected RelativeLayout videoLayer;
	@InjectView(R.id.hostConnecting)
	protected FrameLayout mHostConnectingGif;
	@InjectView(R.id.hostAvator)
	protected ImageView mHostAvator;
	
	/* 左侧层界面*/
	@InjectView(R.id.PersonalLayout_CreaterInfo)
	protected LinearLayout mPersonalLayout_CreaterInfo;
	@InjectView(R.id.hostAvatorLayout)
	protected FrameLayout hostAvatorLayout;
	@InjectView(R.id.hostLevelImg)
	protected ImageView hostLevelImg;
	private ImageView loadingGif;
	
	
	@InjectView(R.id.PersonalLayout_MemberList)
	protected LinearLayout mPersonalLayout_MemberList;
	private int CurrentMemberNum;
	private MemberListAdapter memberListAdapter;

	@InjectView(R.id.memberNum)
	protected TextView memberNum;
	@InjectView(R.id.memberListView)
	protected HorizontalListView memberListView;
	
	/* 中间聊天界面 */
	@InjectView(R.id.msgListLayout)
	protected FrameLayout msgListLayout;
	
	@InjectView(R.id.switchHostBtn)
	protected FrameLayout switchHostBtn;
	
	/* 视频 */
	@InjectView(R.id.live_doubleView_Layout)
	protected LinearLayout mDoubleViewLayout;
	@InjectView(R.id.SwitchCameraBtn)
	protected FrameLayout mSwitchCameraBtn;
	
	/* 定时器 */
	/* 刷新Timer和TimerTask */
	private Timer mChatTimer;
	private ChatTimerTask mChatTimerTask;
	
	@InjectView(R.id.emoji_container)
	protected FrameLayout mFlEmojiContainer;
	@InjectView(R.id.emoji_btn)
	protected ImageView mEmojiImage;

	@InjectView(R.id.GiftBtn)
	protected FrameLayout mGiftBtn;
	@InjectView(R.id.giftLayout)
	protected FrameLayout mGiftLayout;
	@InjectView(R.id.giftGridView)
	protected GridView giftGridView;
	GiftListAdapter mGiftListAdapter;
	
	@InjectView(R.id.liveGift1)
	protected FrameLayout liveGift1;
	@InjectView(R.id.liveGift2)
	protected FrameLayout liveGift2;
	
	@InjectView(R.id.liveGiftSenderAvatar1)
	protected ImageView liveGiftSenderAvatar1;
	@InjectView(R.id.liveGiftSenderAvatar2)
	protected ImageView liveGiftSenderAvatar2;
	
	@InjectView(R.id.liveGiftImg1)
	protected ImageView liveGiftImg1;
	@InjectView(R.id.liveGiftImg2)
	protected ImageView liveGiftImg2;
	
	@InjectView(R.id.liveGiftCombo1)
	protected TextView liveGiftCombo1;
	@InjectView(R.id.liveGiftCombo2)
	protected TextView liveGiftCombo2;
	
	@InjectView(R.id.live_gift_senderName1)
	protected TextView liveGiftSenderName1;
	@InjectView(R.id.live_gift_senderName2)
	protected TextView liveGiftSenderName2;
	
	@InjectView(R.id.live_gift_Name1)
	protected TextView liveGiftName1;
	@InjectView(R.id.live_gift_Name2)
	protected TextView liveGiftName2;
	
	@InjectView(R.id.host1LevelImg)
	protected ImageView host1LevelImg;
	@InjectView(R.id.host2LevelImg)
	protected ImageView host2LevelImg;
	
	private String groupId;
	
	private TIMConversation c2cConversation;
	private TIMConversation mConversation;
	
	
	long streamChannelID;

	NLivePKRecord mCurrentPKRecord;
	
	private TIMConversation mSystemConversation;

	private HorizontalListView DmemberListView;
	
	ViewGroup[] giftViews;
	View[] giftCountViews;
	
	private TIMMessageListener msgListener;
	List<AnimationTask> taskList;
	private int praiseNum = 0;
	private long PKTime;
	private boolean showTips;
	private Dialog dialog;
	Dialog InviteDialog;
	private Timer mInviteTimer;

	/**
	 * Static, so the value outlives this activity and is shared by every instance in the process;
	 * a new room entered in the same process starts with whatever the last one left here.
	 */
	private static boolean hasPullMemberList = false;
	private float density;
	private PKOverDialog mPKOverDialog;
	CPOverDialog mCPOverDialog;
	private TextView live_NoTalk,live_NoContribution;
	private boolean currentCameraIsFront;

	private Timer mHeartClickTimer;
	@InjectView(R.id.giftAnimationLayout)
	protected LinearLayout  giftAnimationLayout;

	private HostHeartClickTask mHostHeartClickTask;
	private ImageLoader imageLoader;
	private boolean IsDoubleView = false;
	/**
	 * Like the message codes above, these durations are final without an initializer and must be
	 * set in the constructor.
	 */
	private final long PK_TIME;

	private final long HostVCTime;


	
	
	
	
	private long second;
	private CountDownTimer mApplyTipsDownTimer;
	private CountDownTimer mTopicTipsDownTimer;
	
	ArrayList<NUser> mApplyMemberList = null;
	/**
	 * A fixed length value, shared by every instance because it is static.
	 */
	private static final int slength = 40;
	private ArrayList<String> requestId;
	
	int roomNum = 0;
	private int cp_ID;
	
	//同屏用户列表
	ArrayList<MemberInfo> mMemberList = null;
	ArrayList<MemberInfo> mVideoMemberList = null;
	
	private NGiftInfo selectedGift = null;
	NLiveMember mSelfUserInfo = null;
	private MemberInfo CreaterMember = null;

	
	private int mMaskViewCount = 0;
	
	boolean IsFirstEnterLiveRoom;

    /**
     * 创建者信息
     */
    private int mCreaterIdentifier;
    
    /**
     * Index of the page currently loaded, checked against MAX_PAGE_NUM when loading more.
     */
    private int mCurrentPageIdx = 0;
	private final int MAX_PAGE_NUM;
	private String mRecvIdentifier;



	private int mLoadMsgNum;
	private boolean bNeverLoadMore;
	
	private boolean IsClickEmoji = false;
	private boolean bMore = false;
	private boolean mIsLoading = false;
	
	int mRotationAngle = 0;
	private final long AudienceVCTime;

	
	OrientationEventListener mOrientationEventListener;
	/**
	 * Static like hasPullMemberList, so it stays set across instances of this activity until
	 * something resets it.
	 */
	static private boolean LEVAE_MODE = false;
	
    private int mBeautyRate=0;

	private BroadcastReceiver connectionReceiver;
	/**
	 * Boxed Booleans start as null rather than false, so unboxing them before they are set throws
	 * a NullPointerException.
	 */
	private Boolean OpenVideo;
	private Boolean OpenVoice;
	ListView mListViewForContributionList;
	ContributionAdapter mContributionAdapter;
	PullToRefreshListView mListViewForChatList;
	TopicKinkAdapter mTopicKinkAdapter;
	PullToRefreshListView mListViewForTopicList;
	private String selectIdentier;
	private String[] mRequestIdentifierList;
	private AVView[] mRequestViewList;
	private int mMemberVideoCount;
	private int[] talkIDs;

	private VCTimerTask InviteTimerTask;
	private int pk_ID;
	private boolean IsPKing = false;
	private boolean IsCPing = false;
	private boolean hasApplied = false;
	private long VCTime;

	private CountDownTimer mCountDownTimer;
	private long CPTime;
	private VideoTimerTask mVideoTimerTask;
	private final long GIFT_DURATION;

	private final long GIFT_COUNT_DURATION;
	private BroadcastReceiver mBroadcastReceiver;
	int requestCount = 0;

    Runnable requestRunnable;
    Timer timer;
    TimerTask task;
    private long time;
    
	/**
	 * Page positions inside mViewPager for the chat, topic and contribution lists; they must match
	 * the order the pages are added in.
	 */
	private final int CHAT_INDEX;
	private final int TOPIC_INDEX;
	private final int CONTRIBUTION_INDEX;
	
	/**
	 * Callback for a request to the AV endpoint for a list of remote views; it receives the result
	 * of requests built from mRequestIdentifierList and mRequestViewList.
	 */
	private AVEndpoint.RequestViewListCompleteCallback mRequestViewListCompleteCallback;

	private int PraiseCount;
	private CountDownTimer PraiseCountDownTimer;

	/* 主播心跳定时任务 */
	private class HostHeartClickTask extends TimerTask {
		@Override
		public void run() {
			LiveVideoActivity.this.HostHeartClick();
		}
	}

	/**
	 * Its run is empty, so scheduling it only keeps mChatTimer busy without doing anything.
	 */
	private class ChatTimerTask extends TimerTask {
		@Override
		public void run() {
		}
	}

	/* 邀请超时定时任务 */
	private class VCTimerTask extends TimerTask {
		@Override
		public void run() {
			// Posts only an empty message, so the handler must decide for itself which invitation
			// expired, using fields such as InviteDialog and mInviteTimer.
			LiveVideoActivity.this.mHandler.sendEmptyMessage(INVITE_OVER);
		}
	}

	/* 计时：累计直播时长，更新PK倒计时和连麦时长，并通知刷新时钟 */
	private class VideoTimerTask extends TimerTask {
		@Override
		public void run() {
			// Total elapsed seconds always advances, whether or not a PK or CP session is running.
			++LiveVideoActivity.this.second;
			// PKTime counts down while IsPKing is true; nothing here stops it at zero, so a tick
			// after it reaches zero makes it negative unless the handler ends the PK first.
			if (LiveVideoActivity.this.IsPKing) {
				--LiveVideoActivity.this.PKTime;
			}
			// CPTime counts up instead, so it holds elapsed CP time rather than time remaining.
			if (LiveVideoActivity.this.IsCPing) {
				++LiveVideoActivity.this.CPTime;
			}
			// The message is posted after all counters change, so the handler sees this tick's
			// values. The fields are written here and read on the handler thread without locking,
			// so a reader can see a value one tick behind.
			LiveVideoActivity.this.mHandler.sendEmptyMessage(UPDAT_WALL_TIME_TIMER_TASK);
		}
	}
		
}
