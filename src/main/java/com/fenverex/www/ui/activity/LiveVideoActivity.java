package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ant.liao.GifView;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.config.SPConstants;
import com.fenverex.www.config.VersionFeature;
import com.fenverex.www.event.MainActivityEvent;
import com.fenverex.www.model.NAccount;
import com.fenverex.www.model.NBAnswer;
import com.fenverex.www.model.NContributionUser;
import com.fenverex.www.model.NContributionUserList;
import com.fenverex.www.model.NErrorMess;
import com.fenverex.www.model.NGiftInfo;
import com.fenverex.www.model.NHostHeartClick;
import com.fenverex.www.model.NKink;
import com.fenverex.www.model.NLiveCPForCreate;
import com.fenverex.www.model.NLiveCPRecord;
import com.fenverex.www.model.NLiveForPraise;
import com.fenverex.www.model.NLiveMember;
import com.fenverex.www.model.NLivePKForCreate;
import com.fenverex.www.model.NLivePKForVote;
import com.fenverex.www.model.NLivePKRecord;
import com.fenverex.www.model.NLiveStatus;
import com.fenverex.www.model.NLiveVideoInfo;
import com.fenverex.www.model.NMemberInOutLive;
import com.fenverex.www.model.NObjectList;
import com.fenverex.www.model.NOverPKRecord;
import com.fenverex.www.model.NPKOverResult;
import com.fenverex.www.model.NReportMember;
import com.fenverex.www.model.NSendGiftResult;
import com.fenverex.www.model.NSendGiftToHost;
import com.fenverex.www.model.NShareLive;
import com.fenverex.www.model.NUser;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.Dialog.ApplyForPKDialog;
import com.fenverex.www.ui.Dialog.CPOverDialog;
import com.fenverex.www.ui.Dialog.FollowMemberPopupWindow;
import com.fenverex.www.ui.Dialog.LiveOverDialog;
import com.fenverex.www.ui.Dialog.PKOverDialog;
import com.fenverex.www.ui.Dialog.ShareLivePopupWindow;
import com.fenverex.www.ui.adapter.GiftListAdapter;
import com.fenverex.www.ui.adapter.KinkListAdapter;
import com.fenverex.www.ui.adapter.MemberListAdapter;
import com.fenverex.www.ui.adapter.PageAdapter;
import com.fenverex.www.ui.control.ChatEntity;
import com.fenverex.www.ui.control.ChatMsgListAdapter;
import com.fenverex.www.ui.control.MemberInfo;
import com.fenverex.www.ui.control.QavsdkControl;
import com.fenverex.www.ui.view.HorizontalListView;
import com.fenverex.www.ui.view.PeriscopeLayout;
import com.fenverex.www.ui.view.emojitext.ExtendEmojicon;
import com.fenverex.www.ui.view.emojitext.ExtendEmojiconGridFragment;
import com.fenverex.www.ui.view.emojitext.ExtendEmojiconHandler;
import com.fenverex.www.util.Device;
import com.fenverex.www.util.HttpUtil;
import com.fenverex.www.util.LiveUtil;
import com.fenverex.www.util.LogUtil;
import com.fenverex.www.util.ShareUtil;
import com.fenverex.www.util.ToastUtil;
import com.fenverex.www.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.squareup.picasso.Picasso;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMGroupSystemElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;
import com.tencent.av.TIMAvManager;
import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVEndpoint;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVView;
import com.tencent.av.utils.PhoneStatusTools;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 直播房间窗口
 * 音视频
 * 视频
 */
public class LiveVideoActivity extends Activity implements View.OnClickListener, ExtendEmojiconGridFragment.OnEmojiconClickedListener
{
	private static final String TAG = "Tag";

	
	/**
	 * Full-screen loading popup, built anew by ShowLoadingPopupWindow each time SHOWWINDOW arrives
	 * and dismissed on CLOSEWINDOW once the first video frame or camera is ready.
	 */
	private PopupWindow LoadingpopupWindow;
	// 加载框和提示框的显示与关闭
	private Handler popupHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// The what values 0–5 are the SHOWWINDOW…CLOSE_TOPIC_TIPS_WINDOW constants below, but
			// most callers pass the raw numbers. For example, onCreate sends 0 after 200 ms to
			// show the loading popup, and the apply button sends 3 to close the apply tip.
			switch (msg.what)
			{
				case SHOWWINDOW:
					// rootView is filled by ButterKnife.inject in onCreate, which runs before the
					// delayed SHOWWINDOW message reaches this handler, so the anchor view exists
					// here.
					ShowLoadingPopupWindow(rootView);
					break;
				case CLOSEWINDOW:
					if (LoadingpopupWindow != null)
					{
						LoadingpopupWindow.dismiss();
					}
					break;
				// The PK tip and the topic tip share the single PKpopupWindow, so
				// SHOW_PKTIPS_WINDOW and SHOW_TOPIC_TIPS_WINDOW replace each other, and either
				// close code dismisses whichever tip is on screen.
				case SHOW_PKTIPS_WINDOW:
					ShowTipsPopupWindow(mApplyPKBtn, "FOR_PK");
					break;
				case CLOSE_PKTIPS_WINDOW:
					if (PKpopupWindow != null)
					{
						PKpopupWindow.dismiss();
					}
					break;
				case SHOW_TOPIC_TIPS_WINDOW:
				{
					// For the topic tip the anchor view travels in msg.obj; onClick passes
					// mTopicListBtn so the tip appears above that tab.
					View parent = (View) msg.obj;
					ShowTipsPopupWindow(parent, "FOR_TOPIC");
					break;
				}
				case CLOSE_TOPIC_TIPS_WINDOW:
					if (PKpopupWindow != null)
					{
						PKpopupWindow.dismiss();
					}
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Applicant-list dialog the owner opens in mode 1; it is kept so the PK and CP end paths can
	 * call SetStartSelectMemberPk to let the owner pick a new partner.
	 */
	private ApplyForPKDialog mApplyForPKDialog;
	/**
	 * The same dialog class opened in mode 2 with the room number, to show the contribution list
	 * from the member count button.
	 */
	private ApplyForPKDialog mContributionDialog;
	/**
	 * Header of the contribution tab, shown only when the contribution list has entries.
	 */
	private FrameLayout contributionTitle;
	
	 /**
	  * Message codes for popupHandler. The numbers 0–5 are also written as literals in
	  * sendEmptyMessageDelayed calls across the class, so renumbering here needs those calls
	  * changed too.
	  */
	 private final int SHOWWINDOW = 0;
	    private final int CLOSEWINDOW = 1;
	    private final int SHOW_PKTIPS_WINDOW = 2;
	    private final int CLOSE_PKTIPS_WINDOW = 3;
	    private final int SHOW_TOPIC_TIPS_WINDOW = 4;
	    private final int CLOSE_TOPIC_TIPS_WINDOW = 5;
	    /**
	     * Command numbers that appear as the second "&" field of custom messages handled in
	     * handleCustomMsg: 20 apply, 21 PK end, 22 PK/CP start, 23 vote, 24 CP end, 25 gift, 26
	     * stream push. The sending code writes the digits directly rather than using these names.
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
    /**
     * Text view for the video quality tips, looked up by id in initView and updated once a second
     * by task.
     */
    private TextView tvTipsMsg;
    /**
     * Second tip label; it is not looked up anywhere in this class.
     */
    private TextView tvShowTips;
    
    
    /**
     * Lower command numbers that match handleCustomMsg cases 1–11: praise, enter, exit, invite,
     * accept, refuse, mic toggle, mic on, camera toggle, camera on, and close video.
     */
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
    /**
     * Value 2 matches mHandler case 2, which shows the "account does not exist" toast; sendText
     * posts it when the IM send fails with code 6011.
     */
    private static final int ERROR_ACCOUNT_NOT_EXIT = 2;
    private static final String UNREAD = "0";

    /**
     * Tick length of one second; the timers below schedule the matching literal 1000 ms.
     */
    private static final int TIMER_INTERVAL = 1000;


    /**
     * Dialog ids handed to showDialog and onCreateDialog. The odd ids are progress dialogs kept in
     * fields for LiveUtil.switchWaitingDialog; the even ids 2–8 are error dialogs whose message
     * gets the current error code in onPrepareDialog.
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
    
    
    // 整个应用的Application
    private KinkApplication mQavsdkApplication;

    // SDK核心层引擎EnginInstance的包装层
    private QavsdkControl mQavsdkControl;

    /**
     * Keeps the screen bright while in the room. It is acquired on ACTION_SURFACE_CREATED and
     * released on every leave path, but only when isHeld reports true.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * True between onPause and onResume; the camera-complete and invite-accept paths skip binding
     * local video while it is set.
     */
    private boolean mIsPaused = false;
    /**
     * Flag that is not read anywhere in this class.
     */
    private boolean mIsClicked = false;
    /**
     * Becomes true once chat and video are set up (surface created for the owner, VIDEO_SHOW for a
     * viewer). The leave paths cancel the chat and video timers only when it is set, and
     * destroyTIM leaves or deletes the group only when it is set.
     */
    private boolean mIsSuccess = false;
    /**
     * Last camera on/off and switch error codes from the SDK broadcasts; onPrepareDialog appends
     * them to the error dialog text.
     */
    private int mOnOffCameraErrorCode = 0;
    private int mSwitchCameraErrorCode = 0;

    
    /* 当前房间信息 */
    NLiveVideoInfo nLiveVideoInfo = null;
    /* 房间类型 */
    int roomType = -1;//0代表PK live，2代表CP live

	/**
	 * Elapsed-time label, refreshed every second in updateWallTime with the HH:MM:SS text from
	 * SecondCountDown.
	 */
	@InjectView(R.id.qav_timer)
	protected TextView mClockTextView;
	// 聊天消息列表
	private List<ChatEntity> mArrayListChatEntity;
	/**
	 * A single adapter backs both the floating message list and the chat tab, so
	 * notifyDataSetChanged refreshes both lists.
	 */
	private ChatMsgListAdapter mChatMsgListAdapter;
	// 消息列表
	private ListView mListViewMsgItems;
	/**
	 * Input field that is not bound or read in this class; text entry goes through mInputMsg.
	 */
	private EditText mEditTextInputMsg;
	/**
	 * Set to this activity in onCreate and used as the Context for dialogs, broadcasts and image
	 * loading.
	 */
	private Context mContext;
	// 更新时间计时器
	private Timer mVideoTimer;//视频体验计时器
	/**
	 * Main-thread handler. Its case labels are the hex constants declared above written in
	 * decimal: 256 is REFRESH_CHAT 0x100, 257 UPDAT_WALL_TIME_TIMER_TASK, 258
	 * REMOVE_CHAT_ITEM_TIMER_TASK, 259 UPDAT_MEMBER, 261 CLOSE_VIDEO, 263 IM_HOST_LEAVE, 264
	 * GET_ROOM_INFO, 265 REFRESH_PRAISE, 266 REFRESH_VOTE, 267 INVITE_OVER and 268 REQUEST_REPEAT.
	 * The values 1 and 2 carry the send-error toasts.
	 */
	private Handler mHandler = new Handler(new Handler.Callback()
	{
		@Override
		public boolean handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 1:
					Toast.makeText(getBaseContext(), "消息太长，发送失败", Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(getBaseContext(), "对方账号不存在或未登陆过！", Toast.LENGTH_SHORT).show();
					break;
				case 256:
					// Posted by sendText after the IM SDK confirms a text send, with the sent
					// TIMMessage in obj, so the user's own line appears in the list.
					showTextMessage((TIMMessage) msg.obj);
					break;
				case 257:
					// Posted once a second by VideoTimerTask on the timer thread; updateWallTime
					// then touches views safely on the main thread.
					updateWallTime();
					break;
				case 258:
					// removeChatItem drops floating chat lines older than 10 seconds.
					removeChatItem();
					break;
				case 259:
					// Posted after getMemberInfo finishes and when a new member's enter message
					// arrives, so the avatar strip and count are rebuilt on the main thread.
					updateMemberView();
					break;
				case 261:
					// Posted from onMemberExit once the exit group message has been sent, so the
					// room is left only after the others were told.
					onCloseVideo();
					break;
				case 263:
					LogUtil.e("Tag", "收到主播离开消息");
					// Posted by refreshChat2 when the IM group is deleted, which happens when the
					// owner's destroyTIM deletes it; viewers then close the room as well.
					onCloseVideo();
					break;
				case 264:
					// Posted right after the owner's surface is ready and when the SDK reports the
					// room insert to the server as complete; both refresh the member list and ask
					// for 259 afterwards.
					getMemberInfo(true);
					break;
				case 265:
					// Local praise count only; the server count goes separately through the
					// 3-second batch in StartPraiseCountDown.
					praiseNum++;
					break;
				case 266:
				{
					// obj is the uid of the host who got the vote. The left and right vote layouts
					// carry their host uid as a tag set in initTwoHostInfo, so the matching side's
					// counter goes up by one.
					int hostID = (Integer) msg.obj;
					int hostIndex = -1;
					if (((Integer) mLeftVoteLayout.getTag()).intValue() == hostID)
					{
						hostIndex = 0;
						host1voteNum++;
						host1VoteNum.setText("" + host1voteNum);
					}
					else if (((Integer) mRightVoteLayout.getTag()).intValue() == hostID)
					{
						hostIndex = 1;
						host2voteNum++;
						host2VoteNum.setText("" + host2voteNum);
					}
					// When the uid matches neither tag, hostIndex stays -1 and StartVoteAnimation
					// finds no image to animate.
					StartVoteAnimation(hostIndex);
					break;
				}
				case 267:
					// Posted by VCTimerTask when an invitation has gone unanswered for 25 seconds
					// (viewer) or 30 seconds (owner).
					LogUtil.e("Tag", "邀请倒计时结束");
					// A viewer who let the invite dialog time out gets it closed and may apply
					// again, because hasApplied is cleared.
					if (!mSelfUserInfo.isCreater() && !mSelfUserInfo.isHost())
					{
						LogUtil.e("Tag", "观众邀请倒计时结束");
						if (InviteDialog != null)
						{
							InviteDialog.dismiss();
							hasApplied = false;
						}
						break;
					}
					// On the owner side the connecting animation is hidden, the notice button
					// returns, and the applicant dialog is reopened for a new pick.
					if (mSelfUserInfo.isCreater())
					{
						LogUtil.e("Tag", "房主邀请倒计时结束");
						mHostConnectingGif.setVisibility(View.INVISIBLE);
						officalMessageBtn.setVisibility(View.VISIBLE);
						if (mApplyForPKDialog != null)
						{
							mApplyForPKDialog.SetStartSelectMemberPk();
						}
						ToastUtil.shortShowText("对方长时间未回应，请重新选择PK对象！");
					}
					break;
				case 268:
				{
					// Retry posted by hostRequestView 1500 ms after it found no endpoint for the
					// host; obj holds the host uid.
					int id = (Integer) msg.obj;
					hostRequestView(id);
					break;
				}
				default:
					break;
			}
			// Returning false lets Handler also call its own handleMessage, which does nothing
			// here.
			return false;
		}
	});
	private InputMethodManager mInputKeyBoard;


	/**
	 * Progress dialogs created lazily by onCreateDialog through showDialog;
	 * LiveUtil.switchWaitingDialog shows or hides them by reference and id.
	 */
	private ProgressDialog mDialogInit = null;
	private ProgressDialog mDialogAtOnCamera = null;
	private ProgressDialog mDialogAtOffCamera = null;
	private ProgressDialog mDialogAtSwitchFrontCamera = null;
	private ProgressDialog mDialogAtSwitchBackCamera = null;
	private ProgressDialog mDialogAtDestroy = null;

	/* 界面显示控件,底部 */
	//私聊，表情部分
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
	
	/* 我的云币 */
	@InjectView(R.id.liveGift_MyCurrency)
	protected TextView mMyCurrencyNum;
	@InjectView(R.id.ToTopUpBtn)
	protected TextView mToTopUpBtn;
	
	@InjectView(R.id.MessageBtn)
	protected FrameLayout mMessageBtn;

	/* 礼物发送按钮 */
	@InjectView(R.id.GiftSendBtn)
	protected TextView mGiftSendBtn;
	/* 礼物主播名称 */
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
	
	/**
	 * Tag holds the uid of the host shown on the left, set in initTwoHostInfo from
	 * mVideoMemberList index 0; votes and vote refreshes compare against it.
	 */
	@InjectView(R.id.leftVoteLayout)
	protected FrameLayout mLeftVoteLayout;
	/**
	 * Tag holds the uid of the right-hand host, taken from mVideoMemberList index 1.
	 */
	@InjectView(R.id.rightVoteLayout)
	protected FrameLayout mRightVoteLayout;
	

	@InjectView(R.id.host1_name)
	protected TextView host1Name;
	@InjectView(R.id.host2_name)
	protected TextView host2Name;
	
	@InjectView(R.id.host1VoteNum)
	protected TextView host1VoteNum;//左边主播的投票数
	@InjectView(R.id.host2VoteNum)
	protected TextView host2VoteNum;//右边主播的投票数
	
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
	 * Vote tallies behind host1VoteNum and host2VoteNum. They are reset to 0 when a PK layout
	 * opens and overwritten from mCurrentPKRecord when a viewer joins a running PK.
	 */
	private int host1voteNum = 0;
	private int host2voteNum = 0;
	
	//直播间标题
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
	
	/**
	 * PK countdown or CP elapsed time in MM:SS, drawn with the slicker font loaded in initView.
	 */
	@InjectView(R.id.pkTime)
	protected TextView pkTime;
	
	@InjectView(R.id.ShareBtn)
	protected FrameLayout mShareBtn;
	
	@InjectView(R.id.IndexBtn)
	protected FrameLayout mIndexBtn;

	@InjectView(R.id.voteAnimationLayout)
	protected LinearLayout voteAnimationLayout;
	/* 投票动画 */
	@InjectView(R.id.voteAnimationpng1)
	protected ImageView voteAnimation1;
	@InjectView(R.id.voteAnimationpng2)
	protected ImageView voteAnimation2;
	/**
	 * Animated connecting indicator loaded with R.drawable.live_connecting in initView.
	 */
	@InjectView(R.id.connectingGif)
	protected GifView connectingGif;
	/**
	 * Spacer shown in the bottom bar for hosts, whose bar has fewer buttons, and hidden for
	 * viewers.
	 */
	@InjectView(R.id.BlankView)
	protected View BlankView;
	
	/* 点赞 */
	@InjectView(R.id.pariseLayout)
	protected RelativeLayout pariseLayout;
	/**
     * View Fields
     */
	@InjectView(R.id.periscope)
	protected PeriscopeLayout periscope;
	
	/* 视频层 */
	@InjectView(R.id.av_screen_layout)
	protected RelativeLayout rootView;
	@InjectView(R.id.av_video_layer_ui)
	protected RelativeLayout videoLayer;
	/**
	 * Shown while the owner waits for an invited member to answer and hidden on accept, refuse or
	 * timeout.
	 */
	@InjectView(R.id.hostConnecting)
	protected FrameLayout mHostConnectingGif;
	/*界面上端-------------------------*/
	@InjectView(R.id.hostAvator)
	protected ImageView mHostAvator;
	
	/* 左侧层界面*/
	@InjectView(R.id.PersonalLayout_CreaterInfo)
	protected LinearLayout mPersonalLayout_CreaterInfo;
	@InjectView(R.id.hostAvatorLayout)
	protected FrameLayout hostAvatorLayout;
	@InjectView(R.id.hostLevelImg)
	protected ImageView hostLevelImg;
	/**
	 * Declared but never assigned in this class.
	 */
	private ImageView loadingGif;
	
	
	@InjectView(R.id.PersonalLayout_MemberList)
	protected LinearLayout mPersonalLayout_MemberList;
	/* 当前房间在线人数 */
	private int CurrentMemberNum;
	/**
	 * Created when the surface is ready and shared by the two horizontal member strips;
	 * updateMemberView relies on it already existing.
	 */
	private MemberListAdapter memberListAdapter;

	@InjectView(R.id.memberNum)
	protected TextView memberNum;
	@InjectView(R.id.memberListView)
	protected HorizontalListView memberListView;
	
	/* 中间聊天界面 */
	//助威，公告，切换主播显示
	@InjectView(R.id.msgListLayout)
	protected FrameLayout msgListLayout;
	
	/* 切换主播按钮 */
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
	/**
	 * Holder for the repeating chat task scheduled in initTIMGroup.
	 */
	private ChatTimerTask mChatTimerTask;
	
	/* 表情面板 */
	@InjectView(R.id.emoji_container)
	protected FrameLayout mFlEmojiContainer;	// emoji表情Fragmnet的容器
	@InjectView(R.id.emoji_btn)
	protected ImageView mEmojiImage;

	@InjectView(R.id.GiftBtn)
	protected FrameLayout mGiftBtn;
	//悬浮礼物界面
	@InjectView(R.id.giftLayout)
	protected FrameLayout mGiftLayout;
	//自定义礼物显示
	@InjectView(R.id.giftGridView)
	protected GridView giftGridView;
	/* 礼物适配器 */
	GiftListAdapter mGiftListAdapter;
	
	//礼物打赏部分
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
	
	//************聊天消息监听器关键代码----------------------------------------------------------------------------------------------
	private String groupId;
	
	/**
	 * Conversation for the latest one-to-one send; each C2C helper replaces it with the receiver's
	 * conversation.
	 */
	private TIMConversation c2cConversation;
	/**
	 * Group conversation opened in initTIMGroup. SendGroupMessage does nothing while it is null,
	 * so group messages sent before initTIMGroup are dropped.
	 */
	private TIMConversation mConversation;
	
	
	/**
	 * Channel id returned by a successful stream push in setParamAndPush.
	 */
	long streamChannelID;

	/* 开启PK时获取主播信息====用于PK时客户端更新投票结果 */
	NLivePKRecord mCurrentPKRecord;//当前PK记录
	
	/**
	 * System conversation opened in initTIMGroup; it is not read again in this class.
	 */
	private TIMConversation mSystemConversation;

	/**
	 * Second member strip in the contribution tab; it receives the same adapter and click listener
	 * as memberListView.
	 */
	private HorizontalListView DmemberListView;
	
	/**
	 * The two on-screen gift slots, filled in onCreate with liveGift1 and liveGift2. An
	 * AnimationTask takes the first slot that is not VISIBLE, so at most two gift banners play at
	 * once.
	 */
	ViewGroup [] giftViews = new ViewGroup[2];
	/**
	 * Combo counter views paired by index with giftViews; they are cast to TextView when a combo
	 * updates.
	 */
	View [] giftCountViews = new View[2];
	
	private TIMMessageListener msgListener = new TIMMessageListener()
	{//消息监听器
		@Override
		public boolean onNewMessages(List<TIMMessage> msgs)
		{//收到新消息
			Log.d("Tag", "消息监听器  " + msgs.size());

			// With no talk group id from the intent, incoming messages are ignored, because
			// refreshChat2 compares every message's peer against groupId.
			if (groupId != null)
			{
				refreshChat2(msgs);
			}

			return false;
		}

	};
	/**
	 * Queue of gift animations. AddGiftAnitionToList merges repeats into it and startAnimationTask
	 * starts and prunes entries.
	 */
	List<AnimationTask>taskList = new ArrayList<AnimationTask>();
	/**
	 * Running praise total: the server count for viewers at entry, raised by local clicks and by
	 * incoming command 1 messages.
	 */
	private int praiseNum = 0;
	/**
	 * PK结束定时器
	 */
	private long PKTime = 0;
	/**
	 * The quality tip text is shown only while this is true; otherwise task clears the label every
	 * second.
	 */
	private boolean showTips = false;
	/**
	 * The "live has ended" dialog built in RequestDoubleViewList.
	 */
	private Dialog dialog;
	/**
	 * Invite dialog shown to a viewer; the timeout in mHandler case 267 dismisses it.
	 */
	Dialog InviteDialog;
	/**
	 * Daemon timer for the invite timeout, replaced each time StartInviteTimer runs.
	 */
	private Timer mInviteTimer;

	/* 是否获取过用户列表 */
	private static boolean hasPullMemberList = false;
	private float density;
	/**
	 * Result dialog for a finished PK, themed by winner, loser or viewer role.
	 */
	private PKOverDialog mPKOverDialog;
	CPOverDialog mCPOverDialog;
	/**
	 * Empty-state labels for the topic and contribution tabs, found in initTabListView.
	 */
	private TextView live_NoTalk,live_NoContribution;
	// 摄像头状态
	private boolean currentCameraIsFront = true;

	// 点赞
	/**
     * 心跳间隔
     */
	private Timer mHeartClickTimer;
	/**
	 * Container of the gift banners; the banners themselves are referenced through giftViews.
	 */
	@InjectView(R.id.giftAnimationLayout)
	protected LinearLayout  giftAnimationLayout;

	// 定时器，10秒发一次心跳
	private HostHeartClickTask mHostHeartClickTask;
	/**
	 * Shared image loader, configured globally in onCreate before updateMemberView uses it.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Guards SwitchToDoubleView and SwitchToSingleView so each runs its layout change only once
	 * per change of mode.
	 */
	private boolean IsDoubleView = false;//是否是双视频界面
	/**
	 * PK闹钟定时
	 */
	private final long PK_TIME = 1200;

	/**
	 * Owner-side invite timeout in seconds; StartInviteTimer schedules the equivalent 1000 * 30
	 * literally.
	 */
	private final long HostVCTime = 30;//房主30秒回应


	
	
	
	
	/* 获取房间详细信息 */
	private long second = 0;
	/* 申请连线消失倒计时控制 */
	private CountDownTimer mApplyTipsDownTimer;
	/* 话题弹出框倒计时 */
	private CountDownTimer mTopicTipsDownTimer;
	
	//申请成员
	ArrayList<NUser> mApplyMemberList = new ArrayList<NUser>();
	private static final int slength = 40;
	/**
	 * 记录主播在申请辅房间时的Id
	 */
	private ArrayList<String> requestId = new ArrayList<String>();
	
	/* 当前直播房间 */
	int roomNum = 0;
	/**
	 * Server id of the running CP match, set from command 22 or from CreateCPRecord's result.
	 */
	private int cp_ID;
	
	/* 房间在线成员 */
	ArrayList<MemberInfo> mMemberList = null;
	/* 主播列表 */
	ArrayList<MemberInfo> mVideoMemberList = null;
	
	private NGiftInfo selectedGift = null;
	/* 自己用户信息 */
	NLiveMember mSelfUserInfo = null;
	/**
	 * The member shown in the header as the room's current owner; it is replaced when a PK ends or
	 * room details arrive.
	 */
	private MemberInfo CreaterMember = new MemberInfo();

	
	// 正在显示推屏的view数量
	private int mMaskViewCount = 0;
	
	// 初始化房间后首次监听房间消息时需要加载最新的房间列表
	boolean IsFirstEnterLiveRoom = false;

    // 房间创建者的id
    private int mCreaterIdentifier;
    
    /**
     * Membership Fields
     */
    private int mCurrentPageIdx = 0;
	/**
	 * 最大加载聊天历史消息条数 一页。
	 */
	private final int MAX_PAGE_NUM = 10;
	/**
	 * Identifier of the remote video currently shown, passed to setRemoteHasVideo.
	 */
	private String mRecvIdentifier = "";



	/**
	 * History page size for chat. It starts at 10 and grows by 10 each time a list is scrolled to
	 * the top while idle, so 10 becomes 20, then 30.
	 */
	private int mLoadMsgNum = 10;
	/**
	 * Stays true until the first scroll-to-top; until then refreshChat2 never concludes that
	 * history is exhausted.
	 */
	private boolean bNeverLoadMore = true;
	
	/**
	 * True while the emoji panel replaces the keyboard; it decides which icon and panel the emoji
	 * button shows next.
	 */
	private boolean IsClickEmoji = false;
	/**
	 * Cleared when a paged batch returns fewer messages than mLoadMsgNum, which stops further
	 * scroll-to-top loads.
	 */
	private boolean bMore = true;
	/**
	 * Set on a scroll-to-top load and cleared at the end of refreshChat2; while set, refreshed
	 * lists jump to the top instead of the bottom.
	 */
	private boolean mIsLoading = false;
	
	/**
	 * Last bucketed device rotation (0, 90, 180 or 270) from VideoOrientationEventListener.
	 */
	int mRotationAngle = 0;
	/**
	 * 视频邀请倒计时
	 */
	private final long AudienceVCTime = 25;//观众25秒回应

	
	/**
	 * Created once in registerOrientationListener, enabled in onResume, and disabled in onPause
	 * and while confirmation dialogs are open.
	 */
	OrientationEventListener mOrientationEventListener = null;
	/**
	 * Set when the IM group is deleted and cleared in onResume; it is not read elsewhere in this
	 * class.
	 */
	static private boolean LEVAE_MODE = false;
	
    /**
     * Beauty level on a 0–100 scale; getBeautyProgress maps 47 to 9 * 47 / 100 = 4.23 for the SDK.
     */
    private int mBeautyRate = 47;//美颜参数

	// 网络变化时更新网络类型
	private BroadcastReceiver connectionReceiver = new BroadcastReceiver()
	{
		// Registered in registerBroadcastReceiver for CONNECTIVITY_ACTION. Each network change
		// re-reads the network type and passes it to the SDK wrapper; having no connection is only
		// logged.
		@Override
		public void onReceive(Context context, Intent intent)
		{
			LogUtil.e("Tag", "建立连接:" + intent.getAction());
			ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobileInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			boolean mobileConnected = mobileInfo != null && mobileInfo.isConnected();
			boolean wifiConnected = wifiInfo != null && wifiInfo.isConnected();
			LogUtil.e("Tag", "WL_DEBUG netinfo mobile = " + mobileConnected + ", wifi = " + wifiConnected);
			int netType = LiveUtil.getNetWorkType(mContext);
			LogUtil.e("Tag", "网络类型：" + netType);
			mQavsdkControl.setNetType(netType);
			if (!mobileConnected && !wifiConnected)
			{
				LogUtil.e("Tag", "WL_DEBUG connectionReceiver no network = ");
			}
		}
	};
	/**
	 * Local record of the camera state as switched by host commands 9 and 11 and by invite
	 * acceptance.
	 */
	private Boolean OpenVideo = false;
	/**
	 * Local record of the mic state: on for hosts in onResume, off in onStop, toggled by command
	 * 7.
	 */
	private Boolean OpenVoice = false;
	/**
	 * List views of the three tabs, inflated in initTabListView; the chat tab shares
	 * mChatMsgListAdapter.
	 */
	ListView mListViewForContributionList;
	ContributionAdapter mContributionAdapter;
	PullToRefreshListView mListViewForChatList;
	TopicKinkAdapter mTopicKinkAdapter;
	PullToRefreshListView mListViewForTopicList;
	/**
	 * 被邀请Identify
	 */
	private String selectIdentier = "";
	/* 代表主播身份标识 */
	private String[] mRequestIdentifierList = null;
	/* VideoList Manage */
	private AVView[] mRequestViewList = null;
	/**
	 * Slot index of the last member video, taken from getSmallVideoView on MEMBER_VIDEO_SHOW.
	 */
	private int mMemberVideoCount = 0;
	//选中话题列表
	private int[] talkIDs;

	// 切换主播发送数据逻辑时间控制
	private VCTimerTask InviteTimerTask;
	/**
	 * Server id of the running PK, set from command 22, from CreatePKRecord's result, or from room
	 * details.
	 */
	private int pk_ID;//判断PK的ID
	/**
	 * True only during a PK in a type 0 room. It makes VideoTimerTask count PKTime down and
	 * changes how member counts are shown.
	 */
	private boolean IsPKing = false;//是否在PK
	/**
	 * True only during a CP session in a type 2 room. It makes VideoTimerTask count CPTime up.
	 */
	private boolean IsCPing = false;//是否是CP直播
	/**
	 * Stops a viewer from applying twice; it is cleared on refusal, on invite timeout and when a
	 * PK or CP ends.
	 */
	private boolean hasApplied = false;//是否已经申请参与PK
	/**
	 * Declared but not read in this class.
	 */
	private long VCTime = 0;

	/* 发送礼物倒计时 */
	private CountDownTimer mCountDownTimer;
	/**
	 * Seconds of CP time, seeded from the room's time_long and raised by VideoTimerTask while
	 * IsCPing.
	 */
	private long CPTime = 0;
	/**
	 * Holder for the one-second task driving the clock and PK countdown, replaced by
	 * StartVideoTimer.
	 */
	private VideoTimerTask mVideoTimerTask;
	/**
	 * Matches the 500 ms slide-in of gift banners in StartGiftAnimation.
	 */
	private final long GIFT_DURATION = 500;//  gift 的播放时间

	/**
	 * Matches the 300 ms combo scale in StartGiftCountAnimation.
	 */
	private final long GIFT_COUNT_DURATION = 300;  // 礼物品连击数字的播放动画时间
	/**
	 * 处理广播
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Each branch below matches one action from registerBroadcastReceiver. Several are
			// broadcast by this class itself: VIDEO_SHOW from hostRequestView, VIDEO_HOST_COMPLETE
			// from getLiveRoomDetail and getPKHostInfo, MEMBER_VIDEO_SHOW from requestMultiView,
			// REQUEST_DOUBLE_MEMBER_VIEW from RequestDoubleViewList, and the member-info popup
			// from onClick. Control therefore loops back here between steps.
			String action = intent.getAction();
			if (action.equals("com.tencent.avsdk.ACTION_SURFACE_CREATED"))
			{
				// The SDK surface is ready, so the init dialog closes and the screen is kept on.
				// The owner then starts the camera and chat, while a viewer first asks the server
				// who is broadcasting.
				LogUtil.e("Tag", "开始载入画面,是否是创建者"+mSelfUserInfo.isCreater());
				locateCameraPreview();
				wakeLock.acquire();
				if (mSelfUserInfo.isCreater())
				{
					LogUtil.e("Tag", "我是房主");
					// The owner created the chat group, so chat starts at once; viewers call
					// initTIMGroup only after VIDEO_SHOW.
					initTIMGroup();
					mInputMsg.setClickable(true);
					mIsSuccess = true;
					StartVideoTimer();//直播计时
					LogUtil.e("Tag", "注意了，我要打开摄像头了！！！");
					// Starting the camera is asynchronous; the result comes back as
					// ACTION_ENABLE_CAMERA_COMPLETE, where local video is bound.
					mQavsdkControl.toggleEnableCamera();
					boolean isEnable = mQavsdkControl.getIsEnableCamera();
					LogUtil.e("Tag", "摄像头状态：" + isEnable);
					refreshCameraUI();
					// A non-zero code left from an earlier camera attempt shows error dialog 4
					// when the camera reads as enabled and 2 otherwise, then clears the SDK's
					// in-progress flag so refreshCameraUI hides the progress dialogs.
					if (mOnOffCameraErrorCode != 0)
					{
						LogUtil.e("Tag", "操作摄像头失败!");
						showDialog(isEnable ? 4 : 2);
						mQavsdkControl.setIsInOnOffCamera(false);
						refreshCameraUI();
					}
					mCreaterIdentifier = mSelfUserInfo.getUid();
					// The owner is inserted at index 0 of mVideoMemberList, so initTwoHostInfo
					// later places the owner on the left during a PK.
					CreaterMember = new MemberInfo(mSelfUserInfo.getUid(), mSelfUserInfo.getUserName(), mSelfUserInfo.getHeadImagePath(), mSelfUserInfo.getUser().v_status);
					AddMemberToVideoMemberList(CreaterMember, true);//加入房间用户列表，变更ListView
					// Zero delay still defers the member fetch until this broadcast handler
					// returns.
					mHandler.sendEmptyMessageDelayed(264, 0);

					// The owner has no remote views requested yet; a count of 0 tells the wrapper
					// so.
					mQavsdkControl.setRequestCount(0);
					StartHostHeartClickTimer();
					// A uid of 0 or below means no owner info is known, and the header is left
					// unchanged.
					if (CreaterMember != null && CreaterMember.getUid() > 0)
					{
						Picasso.with(mContext).load(CreaterMember.getAvatarpic()).into(mHostAvator);
						mLiveHostName.setText(CreaterMember.getUserName());
						hostLevelImg.setVisibility(CreaterMember.getvstatus() == 2 ? View.VISIBLE
								: View.INVISIBLE);
					}
				}
				else
				{
					LogUtil.e("Tag","观众进入");
					// For viewers, getLiveRoomDetail fills mVideoMemberList and
					// mRequestIdentifierList from the server, then broadcasts VIDEO_HOST_COMPLETE,
					// handled below.
					getLiveRoomDetail();
				}
				// The member adapter is created here for both strips, so updateMemberView and
				// handleCustomMsg entries must not run before the surface is created.
				memberListAdapter = new MemberListAdapter(mContext);
				memberListView.setAdapter(memberListAdapter);
				memberListView.setOnItemClickListener(memberListAdapter);
				DmemberListView.setAdapter(memberListAdapter);
				DmemberListView.setOnItemClickListener(memberListAdapter);
			}
			else if (action.equals("com.tencent.avsdk.ACTION_VIDEO_HOST_COMPLETE"))
			{
				// Reached after the host slots were filled from room details or after the PK
				// record was fetched.
				for (String s : mRequestIdentifierList)
				{
					LogUtil.e("Tag","主播列表："+s);
				}
				// Both slots holding ids means two hosts are live. The single "&" evaluates both
				// sides but gives the same result as "&&" here.
				boolean IshaosDouble = !TextUtils.isEmpty(mRequestIdentifierList[0]) & !TextUtils.isEmpty(mRequestIdentifierList[1]);
				// One host: the first video member becomes the owner shown in the header and its
				// video is requested.
				if (TextUtils.isEmpty(mRequestIdentifierList[1]))
				{
					LogUtil.e("Tag","只有一个主播：" + mCreaterIdentifier);
					CreaterMember = mVideoMemberList.get(0);
					mCreaterIdentifier = CreaterMember.getUid();
					hostRequestView(Integer.parseInt(mRequestIdentifierList[0]));
				}
				else if (IshaosDouble)
				{
					LogUtil.e("Tag","有两个主播：" + mCreaterIdentifier);
					LogUtil.e("Tag","我是观众，我进来了！");
					// In a PK room (type 0) slot 0 names the owner; in a CP room getLiveRoomDetail
					// already took the owner from the "user1" key.
					if (nLiveVideoInfo.live_type == 0)
						mCreaterIdentifier = Integer.parseInt(mRequestIdentifierList[0]);
					SwitchToDoubleView();
					// Only slot 0 is requested here; the second host follows about one second
					// after VIDEO_SHOW through requestRunnable.
					hostRequestView(Integer.parseInt(mRequestIdentifierList[0]));
				}
				if (CreaterMember != null && CreaterMember.getUid() > 0)
				{
					Picasso.with(mContext).load(CreaterMember.getAvatarpic()).into(mHostAvator);
					mLiveHostName.setText(CreaterMember.getUserName());
					hostLevelImg.setVisibility(CreaterMember.getvstatus() == 2 ? View.VISIBLE
							: View.INVISIBLE);
				}
			}
			else if (action.equals("com.tencent.avsdk.ACTION_VIDEO_CLOSE"))
			{
				LogUtil.e("Tag","关闭摄像头");
				// The previously shown remote id is marked as having no video before the new id is
				// remembered.
				String identifier = intent.getStringExtra("identifier");
				if (!TextUtils.isEmpty(mRecvIdentifier))
				{
					mQavsdkControl.setRemoteHasVideo(false, mRecvIdentifier, 0);
				}
				mRecvIdentifier = identifier;
			}
			else if (action.equals("com.tencent.avsdk.ACTION_VIDEO_SHOW"))
			{
				LogUtil.e("Tag","Action:ACTION_VIDEO_SHOW    加入聊天室");
				// Sent by hostRequestView once the main host's view was requested, with the uid as
				// an int extra. The viewer now shows that video, joins and opens the chat group,
				// and announces itself.
				int identifier = intent.getIntExtra("identifier", -1);
				mRecvIdentifier = String.valueOf(identifier);
				LogUtil.e("Tag", "请求主播视频画面：" + mRecvIdentifier);
				mQavsdkControl.setRemoteHasVideo(true, mRecvIdentifier, 0);
				joinGroup();
				initTIMGroup();
				mIsSuccess = true;
				mInputMsg.setClickable(true);
				getMemberInfo(true);
				// Sends "uid&2&name&avatar&vstatus&" so the other clients add this viewer to their
				// member lists.
				onMemberEnter();
				LiveUtil.switchWaitingDialog(mContext, mDialogInit, 0, false);
				popupHandler.sendEmptyMessage(CLOSEWINDOW);
				// With a second host in slot 1, the second view is requested 1000 ms later, after
				// the first request has gone out.
				if (!mSelfUserInfo.isCreater() && !TextUtils.isEmpty(mRequestIdentifierList[1]))
				{
					LogUtil.e("Tag","3秒后请求第二个视频");
					mHandler.postDelayed(requestRunnable, 1000);
				}
			}
			else if (action.equals("com.tencent.avsdk.ACTION_ENABLE_CAMERA_COMPLETE"))
			{
				Log.d("Tag", "摄像头准备就绪   status " + mQavsdkControl.getIsEnableCamera());
				// Beauty is enabled before any frames are shown, with a level of 4.23 from
				// mBeautyRate 47.
				boolean isbeauty = mQavsdkControl.getAVContext().getVideoCtrl().enableBeauty(true);
				if (isbeauty)
					// 使用美颜接口 默认值47
				{
					mQavsdkControl.getAVContext().getVideoCtrl().inputBeautyParam(getBeautyProgress(mBeautyRate));
				}
				if (mSelfUserInfo.isCreater())
				{
					refreshCameraUI();
					// The error code is saved so onPrepareDialog can show it if an error dialog
					// follows.
					mOnOffCameraErrorCode = intent.getIntExtra("av_error_result", 0);
					boolean isEnable = intent.getBooleanExtra("isEnable", false);
					LogUtil.e("Tag","主播，渲染界面："+isEnable);
					if (mOnOffCameraErrorCode == 0)
					{
						// When the activity is paused, local video is not bound; onResume resumes
						// the wrapper instead.
						if (!mIsPaused)
						{
							LogUtil.e("Tag", "ACTION_ENABLE_CAMERA_COMPLETE 房主UID: " + mCreaterIdentifier);
							// The owner's own stream is registered under the owner uid as text,
							// the same form remote ids use.
							mQavsdkControl.setSelfId("" + mCreaterIdentifier);
							mQavsdkControl.setLocalHasVideo(isEnable, "" + mCreaterIdentifier);
							popupHandler.sendEmptyMessage(CLOSEWINDOW);
						}
					}
					else
					{
						// 打开相机出错时才 操作错误并提示框
						showDialog(isEnable ? 2 : 4);
					}
					// The camera comes up facing front, so when the last chosen facing was back,
					// it is switched again to restore it.
					if (!currentCameraIsFront)
					{
						Log.d("Tag", " onSwitchCamera!!ACTION_ENABLE_CAMERA_COMPLETE and lastTime is backCamera :  ");
						mQavsdkControl.getIsInOnOffCamera();
						onSwitchCamera();
					}
				}
			}
			else if (action.equals("com.tencent.avsdk.ACTION_SWITCH_CAMERA_COMPLETE"))
			{
				refreshCameraUI();
				// On failure, dialog 6 or 8 reports the code and currentCameraIsFront is kept; on
				// success it takes the facing reported by the wrapper.
				mSwitchCameraErrorCode = intent.getIntExtra("av_error_result", 0);
				boolean isFront = intent.getBooleanExtra("isFront", false);
				LogUtil.e("Tag", "摄像头是前置么："+isFront);
				if (mSwitchCameraErrorCode != 0)
				{
					showDialog(isFront ? 6 : 8);
				}
				else
				{
					currentCameraIsFront = mQavsdkControl.getIsFrontCamera();
				}
			}
			else if (action.equals("com.tencent.avsdk.ACTION_MEMBER_CHANGE"))
			{
				LogUtil.e("Tag","成员有变动");
			}
			else if (action.equals("com.tencent.avsdk.ACTION_INSERT_ROOM_TO_SERVER_COMPLETE"))
			{//通知服务器加入房间成功
				// Once the server knows this member joined, the member list is fetched again
				// through case 264.
				LogUtil.w("Tag", "getMemberInfo isHandleMemberRoomSuccess " + mQavsdkApplication.isHandleMemberRoomSuccess() +  " now is time ");
				mHandler.sendEmptyMessageDelayed(264, 0);
			}
			else if (action.equals("com.tencent.avsdk.ACTION_INVITE_MEMBER_VIDEOCHAT"))
			{//主播邀请成员视频聊天/PK
				// The owner picked a member to invite. A 30-second owner timeout starts, a mask
				// slot is reserved, the connecting animation shows, and command 4 goes one-to-one
				// to the member.
				selectIdentier = String.valueOf(intent.getIntExtra("identifier", -1));
				LogUtil.d("Tag", "发起邀请：" + selectIdentier);
				StartInviteTimer();
				sendMaskViewStatus(selectIdentier);
				officalMessageBtn.setVisibility(View.INVISIBLE);
				mHostConnectingGif.setVisibility(View.VISIBLE);
				sendVCInvitation(selectIdentier);
			}
			else if (action.equals("com.tencent.avsdk.ACTION_MEMBER_VIDEO_SHOW"))
			{
				// A member video appeared. Its slot index comes from the wrapper; a viewer uses
				// one less, so when the wrapper returns 1 the owner passes 1 and a viewer passes
				// 0.
				String identifier = intent.getStringExtra("identifier");
				LogUtil.e("Tag", "显示主播画面：" + identifier);
				mRecvIdentifier = identifier;
				int locactionIndex = mQavsdkControl.getSmallVideoView();
				mMemberVideoCount = locactionIndex;
				Log.d("Tag", "onReceive ACTION_VIDEO_SHOW  id " + identifier + " viewindex " + locactionIndex);
				LogUtil.e("Tag", "第二个视频ID：" + identifier + "     视频索引：" + locactionIndex);
				if (!mSelfUserInfo.isCreater())
				{
					locactionIndex--;
				}
				mQavsdkControl.setRemoteHasVideo(true, mRecvIdentifier, locactionIndex);
			}
			else if (action.equals("com.tencent.avsdk.ACTION_CLOSE_MEMBER_VIDEOCHAT"))
			{
				String identifier = intent.getStringExtra("identifier");
				// Sends command 11 to the member, closes its view and removes it from the video
				// list.
				closeVideoMemberByHost(identifier);
			}
			else if (action.equals("com.tencent.avsdk.ACTION_REQUEST_DOUBLE_MEMBER_VIEW"))
			{
				LogUtil.e("Tag", "请求双人视频！");
				// Both host ids from mRequestIdentifierList are handed to the wrapper to lay out
				// two views.
				mQavsdkControl.setDoubleVideoView(true, mRequestIdentifierList);
			}
			else if (action.equals("com.tencent.avsdkACTION_SHOW_MEMBER_INFO_POPUPWINDOW"))
			{
				// The action string has no dot before ACTION and is matched exactly as onClick
				// sends it.
				int uid = intent.getIntExtra("identifier", -1);
				ShowMemberInfoDialog(uid);
			}
			else if (action.equals("ACTION_REPORT_MEMBER"))
			{
				int uid = intent.getIntExtra("identifier", -1);
				// Report requests for one's own uid are ignored.
				if (uid != mSelfUserInfo.getUid())
				{
					ReportMember(uid);
				}
			}
			else if(action.equals("ACTION_SHARE_LIVE"))
			{
				// The share type picks a platform; an unknown type leaves sm null and nothing is
				// shared.
				String shareType = intent.getStringExtra("identifier");
				SHARE_MEDIA sm = null;
				switch (shareType)
				{
					case "SHARE_WX":
						sm = SHARE_MEDIA.WEIXIN;
						break;
					case "SHARE_QQ":
						sm = SHARE_MEDIA.QQ;
						break;
					case "SHARE_WXCIRCLE":
						LogUtil.e("Tag","分享到朋友圈");
						sm = SHARE_MEDIA.WEIXIN_CIRCLE;
						break;
					case "SHARE_SINA":
						sm = SHARE_MEDIA.SINA;
						break;
					case "SHARE_FB":
						sm = SHARE_MEDIA.FACEBOOK;
						break;
				}
				if (sm != null)
					SendShareMsg(sm);
			}

		}
	};
	/**
	 * Counts hostRequestView retries while the host endpoint is missing. Retries continue while it
	 * is 3 or less, so from 0 there are four retries at 1500 ms each before the end screen opens.
	 */
	int requestCount = 0;

    // 请求第二个主播的视频画面
    Runnable requestRunnable = new Runnable()
    {
    	@Override
    	public void run()
    	{
    		// One view is marked as already requested, then the second host's video is requested
    		// using the id in slot 1.
    		LogUtil.e("Tag", "开始请求第二个视频画面");
    		mQavsdkControl.setRequestCount(1);
    		requestMultiView(mRequestIdentifierList[1]);
    	}
    };
    Timer timer = new Timer();
    /**
     * Started in initView: after 1 s and then every second it reads the SDK quality tips on the UI
     * thread.
     */
    TimerTask task = new TimerTask()
    {
    	@Override
    	public void run()
    	{

    		runOnUiThread(new Runnable()
    		{
    			@Override
    			public void run()
    			{
    				if (showTips)
    				{
    					if (tvTipsMsg != null)
    					{
    						// The raw tips text is reshaped by praseString; an empty result leaves
    						// the previous text on screen.
    						String strTips = mQavsdkControl.getQualityTips();
    						strTips = praseString(strTips);
    						LogUtil.e("Tag","Tips："+strTips);
    						if (!TextUtils.isEmpty(strTips))
    						{
    							tvTipsMsg.setText(strTips);
    						}
    					}
    				}
    				else
    				{
    					tvTipsMsg.setText("");
    				}
    			}
    		});
    	}
    };
    /**
     * Chat clock in epoch seconds, set in initTIMGroup and advanced by 2 per removeChatItem call
     * to age out floating messages.
     */
    private long time; //聊天列表更新时间
    
	/**
	 * Page positions in mViewPager, which match the order of the views added in initTabListView
	 * and the indexes used by setCurrentBtn.
	 */
	private final int CHAT_INDEX = 0;
	private final int TOPIC_INDEX = 1;
	private final int CONTRIBUTION_INDEX = 2;
	
	private AVEndpoint.RequestViewListCompleteCallback mRequestViewListCompleteCallback = new AVEndpoint.RequestViewListCompleteCallback()
	{
		// Completion of a requestViewList call; only the count and result are logged.
		protected void OnComplete(String[] identifierList, int count, int result)
		{
			LogUtil.e("Tag", "RequestViewListCompleteCallback.OnComplete  请求视频画面完成---------------------          count:" + count
					+ "     result:" + result);
		}
	};

	//***************************直播中礼物动画处理***************************************
	private int PraiseCount = 0;
	/**
	 * 点赞连击计时器
	 */
	private CountDownTimer PraiseCountDownTimer = null;
	@Override
	public void
			onEmojiconClicked(ExtendEmojicon emoji) {
		// Inserts the emoji at the cursor. With text "ab", the cursor at 1 and an emoji two chars
		// long, the text becomes "a" + emoji + "b" and the cursor moves to 3.
		String origin = mInputMsg.getText().toString();
		int stdSelection = mInputMsg.getSelectionStart();
		String now = origin.substring(0, stdSelection) + emoji.getEmoji() ;	
		if (stdSelection < origin.length() ) {
			now += origin.substring(stdSelection , origin.length());
		}
		mInputMsg.setText(now);	
		mInputMsg.setSelection(stdSelection + emoji.getEmoji().length());
	}
	@Override
	public void onClick(View v) {
		// Dispatches every click this activity registered in initView.
		switch (v.getId()) {
			case R.id.leftVoteLayout:
			{
				// Hosts cannot vote; the layout's tag holds the uid of the host on that side.
				if (!mSelfUserInfo.isHost()) {
					VoteForHost((int) mLeftVoteLayout.getTag());
				}
				break;
			}
			case R.id.rightVoteLayout:
			{
				if (!mSelfUserInfo.isHost()) {
					VoteForHost((int) mRightVoteLayout.getTag());
				}
				break;
			}
			case R.id.chatListBtn:
				// Tabs are switched only when not already selected: the chosen label turns dark,
				// the others grey. setCurrentBtn also loads data for tabs 1 and 2.
				if (mCurrentPageIdx != 0) {
					mChatListBtn.setTextColor(Color.parseColor("#151515"));
					mTopicListBtn.setTextColor(Color.parseColor("#ADADAD"));
					mContributionListBtn.setTextColor(Color.parseColor("#ADADAD"));
					setCurrentBtn(0);
					mViewPager.setCurrentItem(0);
				}
				break;
			case R.id.topicListBtn:
				if (mCurrentPageIdx != 1) {
					mChatListBtn.setTextColor(Color.parseColor("#ADADAD"));
					mTopicListBtn.setTextColor(Color.parseColor("#151515"));
					mContributionListBtn.setTextColor(Color.parseColor("#ADADAD"));
					setCurrentBtn(1);
					mViewPager.setCurrentItem(1);
	    			// what 4 shows the room title as a tip above the topic tab 200 ms later, and
	    			// startTopicTipsDownTimer closes it 5 seconds after that.
	    			Message msgg = Message.obtain();
	    			msgg.what = 4;
	    			msgg.obj = mTopicListBtn;
	    			popupHandler.sendMessageDelayed(msgg, 200);
	    			startTopicTipsDownTimer();
				}
				break;
			case R.id.contributionListBtn:
				if (mCurrentPageIdx != 2) {
					mChatListBtn.setTextColor(Color.parseColor("#ADADAD"));
					mTopicListBtn.setTextColor(Color.parseColor("#ADADAD"));
					mContributionListBtn.setTextColor(Color.parseColor("#151515"));
					setCurrentBtn(2);
					mViewPager.setCurrentItem(2);
				}
				break;
			// 退出当前房间
			case R.id.IndexBtn:
			{
				// A host in a PK or CP must confirm first, because leaving ends the match. A host
				// who is neither in a match nor the creator gets no dialog.
				if (mSelfUserInfo.isHost()) {
					if (IsPKing) {
						ShowPKHostLeaveDialog();
					} 
					else if (IsCPing) {
						ShowCPHostLeaveDialog();
					} 
					else {
						if (mSelfUserInfo.isCreater()) {
							LogUtil.e("Tag", "我是房主，我要关闭房间");
		
							ShowCreaterCloseDialog();
						}
					}
				} 
				else {
					LogUtil.e("Tag", "我是观众，我要离开房间");

					// Exit message in the "uid&3&…" form. For uid 42 and exit index 7 it reads
					// "42&3&inedex: 7&"; receivers match ary[0] to remove the member.
					String message = mSelfUserInfo.getUid() + "&3&inedex: " + mQavsdkApplication.getExitIndex() + "&";
					
					LogUtil.e("Tag", "观众离开房间,发个组消息");
					
					// The exit message is sent before destroyTIM quits the group, while the group
					// conversation can still send.
					SendGroupMessage(message);

					mMemberList.clear();
					stopOrientationListener();
					
					if (!mSelfUserInfo.isCreater()) {
						LiveUtil.switchWaitingDialog(mContext, mDialogAtDestroy, 9, true);
					}
		
					// The timers are cancelled only after setup succeeded, matching when
					// initTIMGroup created mChatTimer.
					if (mIsSuccess) {
						mChatTimer.cancel();
						mVideoTimer.cancel();
						timer.cancel();
						mHeartClickTimer.cancel();
					} 
					
					// Leave order: IM listener and group, then the AV room, the wake lock, the
					// server record, and finally the activity. onKeyUp repeats this sequence for
					// the back key.
					destroyTIM();
					mQavsdkControl.exitRoom(); 
					
					if (wakeLock.isHeld()) {
						wakeLock.release();
					}
					
					leaveLive();
			        finish();
				}
				break;
			}
			
			// 分享直播
			 case R.id.ShareBtn: {              
                 // 分享
                 ShareLivePopupWindow sharePopup = new ShareLivePopupWindow(this);
                 // The share sheet is anchored to the bottom bar; its platform choice returns
                 // through the ACTION_SHARE_LIVE broadcast.
                 sharePopup.showAtLocation((View) findViewById(R.id.qav_bottom_bar), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                 break;
             }
			// 切换摄像头
            case R.id.SwitchCameraBtn:
            	onSwitchCamera();
                 break;
			
			// 显示礼物
            case R.id.GiftBtn:
            	// The gift panel is transparent over the single video and dimmed over the split
            	// PK/CP view.
            	if (!IsPKing&&!IsCPing) {
            		mGiftLayout.setBackgroundColor(Color.parseColor("#00000000"));
            	}
            	else {
            		mGiftLayout.setBackgroundColor(Color.parseColor("#e0000000"));
            	}
            	menuList.setVisibility(View.GONE);
            	mGiftLayout.setVisibility(View.VISIBLE);
				msgListLayout.setVisibility(View.INVISIBLE);
				// InitGiftPanel chooses which host the gift goes to and shows the coin balance.
				InitGiftPanel();
                 break;
			
            // 聊天    
            case R.id.MessageBtn:
            	if (mInputLayout.getVisibility() == View.GONE) {
            		mInputLayout.setVisibility(View.VISIBLE);
            		menuList.setVisibility(View.GONE);
	            	mInputMsg.setFocusable(true);
            	} 
            	break;
            	
            // 申请PK         
            case R.id.ApplyPKBtn:
            	// The apply tip (what 3) is closed whether or not the apply dialog opens.
            	popupHandler.sendEmptyMessageDelayed(3, 200);
            	// A viewer can apply once, and only when no PK or CP is running; the toasts tell
            	// apart "busy" and "already applied".
            	if (!IsPKing&&!IsCPing&&!hasApplied) {
            		ShowApplyDialog();
            	}
            	else {
            		if ((IsPKing||IsCPing)&&!hasApplied) {
		            	ToastUtil.shortShowText("互动模式中，请稍后申请！");
            		}
            		else {
		            	ToastUtil.shortShowText("您已经申请过了！");
            		}
            	}
            	break;
            	
            // 点赞
            case R.id.PraiseBtn:
            	onSendPraise();
                break;
                
            // 编辑文字
            case R.id.live_msg_input:
            	// When the emoji panel is in use, tapping the input field flips the panel's
            	// visibility 200 ms later and resets the emoji icon.
            	if (IsClickEmoji) {
	        		IsClickEmoji = false;
	            	mEmojiImage.setImageResource(R.drawable.selector_live_emoji_btn);
	        		mInputLayout.postDelayed(new Runnable() {
	        			public void run() {
	    					showEmojiPanel(mFlEmojiContainer.getVisibility() == View.GONE);
	    				}
	    			}, 200);
            	}
            	break;
            
            // 表情
            case R.id.live_emojiBtn:
	        	if (!IsClickEmoji) {
	            	mEmojiImage.setImageResource(R.drawable.live_emoji_keyboard);
                	
	        		IsClickEmoji = true;
            		Util.hideKeyBoard(mContext, mInputMsg.getWindowToken());	
	                // 使用postDelayed()方法，等到软键盘完全关闭之后再显示表情面板
	                mInputLayout.postDelayed(new Runnable() {
	                    public void run() {
	                        showEmojiPanel(true);
	                    }
	                }, 200);
	        	} 
	        	else {
	        		IsClickEmoji = false;
	            	mEmojiImage.setImageResource(R.drawable.selector_live_emoji_btn);
	        		Util.showKeyBoard(mContext);
	        		mInputLayout.postDelayed(new Runnable() {
	        			public void run() {
	    					showEmojiPanel(false);
	    				}
	    			}, 200);
	        	}
	        	break;
	        
            // 发送文本
            case R.id.SendMessageBtn:
                 // Empty input sends nothing.
                 if (!TextUtils.isEmpty(mInputMsg.getText().toString())) {                
                		onSendMsg();
                 }
                 break;
              
            // 助威
            case R.id.officalMessageBtn:
	        	// Only a user who is both creator and host opens the applicant list, fed from
	        	// mApplyMemberList.
	        	if (mSelfUserInfo.isCreater() && mSelfUserInfo.isHost()) {
	        		// 房主
	                mApplyForPKDialog = new ApplyForPKDialog(this, R.style.dialogofapply, mApplyMemberList,1);
	                mApplyForPKDialog.show();
	        	}
	        	break;
	        
            // 切换主播
            case R.id.switchHostBtn:
            	SwitchHostToSendGift();
            	break;
            	
            // 发送礼物 
            case R.id.GiftSendBtn: 
            	SendGiftToHost();
            	break;
            	
            // 去充值
            case R.id.ToTopUpBtn:
            	startActivity(new Intent(this, MyCurrencyActivity.class));
            	break;
            
            // 查看房主的信息卡
            case R.id.hostAvatorLayout:
            	// The owner's card is opened through the same broadcast that member taps use, so
            	// mBroadcastReceiver handles all cases the same way.
            	mContext.sendBroadcast(new Intent("com.tencent.avsdkACTION_SHOW_MEMBER_INFO_POPUPWINDOW").putExtra("identifier", mCreaterIdentifier));
            	break;

            // 查看榜单
            case R.id.memberNum:
            	// The contribution dialog is offered only outside a PK or CP.
            	if (!IsPKing&&!IsCPing) {
            		mContributionDialog = new ApplyForPKDialog(this, R.style.dialogofapply,roomNum,2);
            		mContributionDialog.show();
            	}
            	break;
            // 查看pk方的成员
            case R.id.host1_avator:	  
            {          
                // The tag holds the left host's uid as set in initTwoHostInfo; the unboxing fails
                // if no PK layout set it.
                int host1ID = (int) host1Avator.getTag();
            	mContext.sendBroadcast(new Intent("com.tencent.avsdkACTION_SHOW_MEMBER_INFO_POPUPWINDOW").putExtra("identifier",host1ID));
                break;
            }
            // 查看pk方的成员
            case R.id.host2_avator:
            {
                int host2ID = (int) host2Avator.getTag();
            	mContext.sendBroadcast(new Intent("com.tencent.avsdkACTION_SHOW_MEMBER_INFO_POPUPWINDOW").putExtra("identifier",host2ID));
                break;
            }
            
            default:
                 break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Setup order matters: views are injected before receivers and popups use them, and the
		// SDK wrapper and intent data are read before initView relies on them.
		super.onCreate(savedInstanceState);     
	
		mContext = this;
		setContentView(R.layout.activity_live_video);
		
        ButterKnife.inject(this);
        
        registerBroadcastReceiver();
        // The loading popup appears 200 ms later through popupHandler (what 0).
        popupHandler.sendEmptyMessageDelayed(0, 200);
		
		// showDialog(0) creates mDialogInit through onCreateDialog, then switchWaitingDialog shows
		// it; locateCameraPreview dismisses it when the surface is ready.
		showDialog(0);
		LiveUtil.switchWaitingDialog(mContext, mDialogInit, 0, true);
		
		// 初始化控制层
		mQavsdkApplication = (KinkApplication) getApplication();
		mQavsdkControl = mQavsdkApplication.getQavsdkControl();
		
		LogUtil.e("Tag", "获取网络类型");
		int netType = LiveUtil.getNetWorkType(mContext);
		LogUtil.e("Tag", "网络类型为 :"+netType);
		// A network type of 0 leaves the wrapper's default unchanged.
		if (netType != 0) {
			mQavsdkControl.setNetType(LiveUtil.getNetWorkType(mContext));
		}
		
		
		// Without an AV context the SDK is not ready, so the activity closes before anything else
		// reads the wrapper.
		if (mQavsdkControl.getAVContext() != null) {
			mQavsdkControl.onCreate((KinkApplication)getApplication(), findViewById(android.R.id.content));
		} 
		
		else {
			finish();
			return;
		}
		
		// 重置请求计数
		mQavsdkControl.setRequestCount(0);
		
		mSelfUserInfo = mQavsdkApplication.getMyselfUserInfo();

		Intent intent = getIntent();
		nLiveVideoInfo = (NLiveVideoInfo) intent.getSerializableExtra("EXTRA_LIVE_INFO"); 
		// Room type 0 is a PK room and 2 a CP room; the type selects records, messages and layouts
		// throughout.
		roomType = nLiveVideoInfo.live_type;
		LogUtil.e("Tag", "房间类型为："+roomType );	

		roomNum = nLiveVideoInfo.room;
		LogUtil.e("Tag", "观众传递过来的房间号"+roomNum);	
		
		talkIDs = nLiveVideoInfo.talk_id;
		
		// The initial owner uid from the intent; getLiveRoomDetail, command 22 and PK results may
		// replace it later.
		mCreaterIdentifier = nLiveVideoInfo.uid;
		LogUtil.e("Tag", "获取房主的ID:"+mCreaterIdentifier);
		
		groupId = nLiveVideoInfo.talk_group;
		LogUtil.e("Tag", "讨论组ID"+groupId);
		
		// Viewers start their praise total from the server's up_count.
		if (!mSelfUserInfo.isCreater()) {
			praiseNum = nLiveVideoInfo.up_count;
		}
		
        mIsSuccess = false;
		// Two slots for the two broadcast hosts: index 0 is the main or left host, index 1 the
		// second or right host.
		mRequestIdentifierList = new String[2];
		mRequestViewList = new AVView[2];
		mVideoMemberList = new ArrayList<MemberInfo>();
		mMemberList = new ArrayList<MemberInfo>();
		LogUtil.e("Tag", "获取到的成员数量："+mMemberList.size());
		// Global configuration of the image loader used by updateMemberView.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();
		
		ImageLoader.getInstance().init(config);
	
		// initView reads nLiveVideoInfo and mSelfUserInfo, so it runs after both are set.
		initView();
		// The gift slot arrays are filled after injection and before any gift message can start an
		// animation.
		giftViews[0]=liveGift1;
		giftViews[1]=liveGift2;
		giftCountViews[0]=liveGiftCombo1;
		giftCountViews[1]=liveGiftCombo2;
		initGiftView();
		initTabListView();
		registerOrientationListener();
		
	}
	
	@Override
	protected void onStart() 
	{
		super.onStart();
		mQavsdkControl.getAVContext().getAudioCtrl();
	}
	
	@Override
	protected void onResume() { 
		super.onResume();
		// LEVAE_MODE is cleared on every return to the foreground.
		mIsPaused = false;
		LEVAE_MODE = false;
 	
		// 控制层恢复当前房间 
		mQavsdkControl.onResume();
		LogUtil.i("Tag", "onResume switchCamera!! ");
		refreshCameraUI();
		// An unresolved camera error shows error dialog 2 again on resume.
		if (mOnOffCameraErrorCode != 0)	{
			showDialog(2);	
		} 
		 		
		// Hosts get the mic back, since onStop turned it off for everyone.
		if (mSelfUserInfo.isHost()) {
			AVAudioCtrl avAudioCtrl = mQavsdkControl.getAVContext().getAudioCtrl();
			avAudioCtrl.enableMic(true);
			OpenVoice = true;
		}
		
		startOrientationListener();
		 
		LogUtil.e("AVLiveActivity", "开始了");
		

		// The account is reloaded so a top-up made in MyCurrencyActivity shows in the coin
		// balance.
		NAccount account = NAccount.load();
        if (account != null && account.userInfo != null) {
        	mSelfUserInfo.setUserCurrency(account.userInfo.currency_num);
        	mMyCurrencyNum.setText(mSelfUserInfo.getUser().currency_num + "");
        	LogUtil.e("Tag", "现在的纠币数："+mSelfUserInfo.getUser().currency_num);
        }
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		mIsPaused = true;
		
		// 控制层暂停
		mQavsdkControl.onPause();		
		LogUtil.i("Tag", "onPause switchCamera!! ");
		refreshCameraUI();
		
		if (mOnOffCameraErrorCode != 0)
		{
			showDialog(4);
		}
		
		stopOrientationListener();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// The mic is off whenever the activity is not visible. hasPullMemberList is reset;
		// getMemberInfo only logs it.
		AVAudioCtrl avAudioCtrl = mQavsdkControl.getAVContext().getAudioCtrl();
		avAudioCtrl.enableMic(false);
		OpenVoice = false;
		mQavsdkApplication.setHandleMemberRoomSuccess(false);
		hasPullMemberList=false;	
	}
	
	@Override
	protected void onDestroy()
	{
		// Teardown: the SDK wrapper, both receivers registered in registerBroadcastReceiver, every
		// Timer that exists, the IM listener, and pending popupHandler messages. mHandler messages
		// are not removed here.
		super.onDestroy();	
		mMaskViewCount = 0;
		// 控制层的当前房间，视频，SDK等进行销毁
		mQavsdkControl.onDestroy();
		  
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
		}
		 
		if (connectionReceiver != null) {
			unregisterReceiver(connectionReceiver);
		}
				
		timer.cancel();
		if (mChatTimer != null) mChatTimer.cancel();
		if (mVideoTimer != null) mVideoTimer.cancel();
		if (mHeartClickTimer != null) mHeartClickTimer.cancel();
		if (mInviteTimer != null) mInviteTimer.cancel();
		TIMManager.getInstance().removeMessageListener(msgListener);
		popupHandler.removeCallbacksAndMessages(null);
		LogUtil.d("Tag", "WL_DEBUG onDestroy");
		LiveUtil.switchWaitingDialog(mContext, mDialogAtDestroy, 9, false);
	}	 

	private float getBeautyProgress(int progress) {
		// Maps the 0–100 beauty scale onto 0–9, so 47 gives 4.23 and 100 gives 9.0.
		return (float) (9.0f * progress) / 100;
	}

    private void registerBroadcastReceiver() {
        LogUtil.e("Tag", "注册广播");
        // 请注意这里的 intent-filter
        IntentFilter filter = new IntentFilter();
        // Every action here has a branch in mBroadcastReceiver except
        // ACTION_SHOW_VIDEO_MEMBER_INFO, which is received and ignored.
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
        // Senders must hold KinkApplication.BROADCAST_PERMISSION, and the broadcasts this class
        // sends to itself go through the same receiver.
        registerReceiver(mBroadcastReceiver, filter, KinkApplication.BROADCAST_PERMISSION, null);
        IntentFilter netFilter = new IntentFilter();
        // The network receiver needs no permission, since the system sends CONNECTIVITY_ACTION.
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
        // Every listener here is this activity; onClick dispatches by view id.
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

        mChatListBtn.getPaint().setFakeBoldText(true);
        mTopicListBtn.getPaint().setFakeBoldText(true);
        mContributionListBtn.getPaint().setFakeBoldText(true);

        mLeftVoteLayout.setOnClickListener(this);
        mRightVoteLayout.setOnClickListener(this);

        InitEmojiPanel();

        // Custom fonts for the PK clock and the gift combo counters.
        Typeface mFace = Typeface.createFromAsset(getAssets(), "font/slicker.ttf");
        pkTime.setTypeface(mFace);
        Typeface animationFontFace = Typeface.createFromAsset(getAssets(), "font/Arial Black.ttf");
        liveGiftCombo1.setTypeface(animationFontFace);
        liveGiftCombo2.setTypeface(animationFontFace);

        // The creator starts with the mic open, a camera switch button and no gift, apply or
        // praise buttons. Viewers get the reverse with the mic closed.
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

            // First-time viewers see the "apply to join" tip above the apply button 200 ms later
            // (what 2).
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
        // The keyboard stays hidden when the room opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Touching the bottom bar collapses the input row, keyboard, emoji panel and gift panel
        // and restores the menu. Returning false lets the touch continue to the bar.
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

                if (!IsPKing && !IsCPing) {
                    msgListLayout.setVisibility(View.VISIBLE);
                }

                return false;
            }
        });
        // Daemon timers exist from the start so the leave paths can cancel them; StartVideoTimer
        // and StartHostHeartClickTimer later replace them.
        mVideoTimer = new Timer(true);
        mHeartClickTimer = new Timer(true);
        tvTipsMsg = (TextView) findViewById(R.id.qav_tips_msg);
        tvTipsMsg.setTextColor(Color.GREEN);
        // Quality tips are polled every second after a 1-second delay.
        timer.schedule(task, 1000, 1000);
        // The room title comes from the intent's room info.
        mLiveTitle.setText(nLiveVideoInfo.title);
    }

    /**
     * 初始化直播间礼物
     */
    private void initGiftView() {
        // The adapter is attached first and filled when the gift list request returns on the main
        // thread; a failure only logs the error.
        mGiftListAdapter = new GiftListAdapter(mContext);
        giftGridView.setAdapter(mGiftListAdapter);
        NetRequest.APIInstance.GetGiftList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nGiftList -> mGiftListAdapter.AppendData(nGiftList.results),
                        throwable -> {
                            LogUtil.e("Tag", "错误信息：" + NErrorMess.handleError((RetrofitError) throwable));
                        });
    }

    private void initTabListView() {
        LayoutInflater factory = this.getLayoutInflater();
        // The three pages are the chat list, the topic list and the contribution list, added in
        // that order so page index 0, 1, 2 matches CHAT_INDEX, TOPIC_INDEX and CONTRIBUTION_INDEX.
        mListViewForChatList = (PullToRefreshListView) factory.inflate(R.layout.list_view_pull_refresh, mViewPager, false);
        mListViewForChatList.getInnerListView().setBackgroundColor(Color.parseColor("#1D1D1D"));

        View view1 = factory.inflate(R.layout.live_talk_listview, mViewPager, false);
        mListViewForTopicList = (PullToRefreshListView) view1.findViewById(R.id.live_talkList);
        live_NoTalk = (TextView) view1.findViewById(R.id.live_NoTalk);
        // Pull-to-refresh is off for topics; setCurrentBtn reloads them on each visit.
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

        List<View> views = new ArrayList<View>(3);
        views.add(mListViewForChatList);
        views.add(view1);
        views.add(View2);

        mViewPager.setAdapter(new TabAdapter(views));
        // The chat tab starts selected, so the first tap on it does nothing.
        mCurrentPageIdx = 0;
    }

    class TabAdapter extends PageAdapter {
        private String[] mTitles = new String[]{"聊天", "话题", "在线"};

        public TabAdapter(List<View> views) {
            super(views);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the page order chat, topic, online.
            return mTitles[position];
        }
    }

    void registerOrientationListener() {
        // Created once; later calls keep the existing listener.
        if (mOrientationEventListener == null) {
            mOrientationEventListener = new VideoOrientationEventListener(super.getApplicationContext(),
                    SensorManager.SENSOR_DELAY_UI);
        }
    }

    void startOrientationListener() {
        if (mOrientationEventListener != null) {
            mOrientationEventListener.enable();
        }
    }

    private void refreshCameraUI() {

        // Shows at most one progress dialog for each camera action. While toggling, an enabled
        // camera shows "turning off" (3), and while switching, a front camera shows "switching to
        // back" (7). Otherwise both dialogs of that pair are hidden.
        boolean isEnable = mQavsdkControl.getIsEnableCamera();
        LogUtil.e("Tag", "摄像头是否可用：" + isEnable);
        boolean isFront = mQavsdkControl.getIsFrontCamera();
        LogUtil.e("Tag", "前摄像头是否可用：" + isFront);
        boolean isInOnOffCamera = mQavsdkControl.getIsInOnOffCamera();
        LogUtil.e("Tag", "getIsInOnOffCamera：" + isInOnOffCamera);
        boolean isInSwitchCamera = mQavsdkControl.getIsInSwitchCamera();
        LogUtil.e("Tag", "getIsInSwitchCamera：" + isInSwitchCamera);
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

    private void initTIMGroup() {
        LogUtil.d("Tag", "初始化讨论组" + groupId);
        // A null group id skips the group conversation, and SendGroupMessage then does nothing.
        if (groupId != null) {
            mConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
            LogUtil.e("Tag", "初始化讨论组 mConversation" + mConversation);
        }
        mSystemConversation = TIMManager.getInstance().getConversation(TIMConversationType.System, "");
        mArrayListChatEntity = new ArrayList<ChatEntity>();
        // A fresh list and adapter are built here and attached to both chat views, so earlier
        // entries are dropped.
        mChatMsgListAdapter = new ChatMsgListAdapter(this, mArrayListChatEntity, mMemberList, mSelfUserInfo);
        mListViewMsgItems.setAdapter(mChatMsgListAdapter);
        mListViewForChatList.setAdapter(mChatMsgListAdapter);

        // The notice is only added to the local list through SendMyDefineMessage; it is not sent
        // to the group.
        SendMyDefineMessage("纠纠提醒#$%我们提倡干净、健康的直播环境。封面和直播内容凡是涉及低俗、暴露、敏感话题等等，都将被我们封停账号！",
                "1");//系统消息

        if (mListViewForChatList.getInnerListView().getCount() > 1) {
            LogUtil.e("Tag", "双屏时聊天消息个数大于0");
            mListViewForChatList.getInnerListView().setSelection(mListViewForChatList.getInnerListView().getCount() - 1);
        }

        if (mListViewMsgItems.getCount() > 1) {
            mListViewMsgItems.setSelection(mListViewMsgItems.getCount() - 1);
        }


        // Touching the floating list hides the keyboard and brings back the input bar; returning
        // false keeps scrolling working.
        mListViewMsgItems.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                LogUtil.e("Tag", "消息列表的触摸事件");
                hideMsgIputKeyboard();
                mInputMessageLayout.setVisibility(View.VISIBLE);
                return false;
            }
        });

        // A scroll that comes to rest at the top while not loading and with more history marks a
        // page load and grows the page size by 10.
        mListViewForChatList.getInnerListView().setOnScrollListener(new AbsListView.OnScrollListener() {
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

        // Incoming messages reach refreshChat2 from here on. The chat timer starts 8 s later and
        // repeats every 2 s, but ChatTimerTask does nothing.
        TIMManager.getInstance().addMessageListener(msgListener);
        mChatTimer = new Timer(true);
        time = System.currentTimeMillis() / 1000;
        mChatTimerTask = new ChatTimerTask();
        mChatTimer.schedule(mChatTimerTask, 8000, 2000);
    }

    private void destroyTIM() {
        // The listener is removed first so nothing more reaches refreshChat2 during teardown.
        TIMManager.getInstance().removeMessageListener(msgListener);
        LogUtil.d("Tag", "退出聊天室");
        // Runs only when a group exists and setup succeeded. The creator deletes the group, which
        // makes viewers receive the delete system message and close through case 263; everyone
        // else just quits.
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
            // The local conversation record is deleted right after the asynchronous quit or delete
            // is requested, without waiting for the callback.
            TIMManager.getInstance().deleteConversation(TIMConversationType.Group, groupId);
        }
    }

    private void joinGroup() {
        LogUtil.e("Tag", "讨论组ID：" + groupId);
        // Applies to join with a note holding the group id; the outcome is only logged.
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
        // Handles one batch from the IM listener, which runs for every conversation, not just this
        // room.
        List<TIMMessage> tlist = msg;
        if (tlist.size() > 0) {
            // The first message of the batch marks the group as read.
            mConversation.setReadMessage(tlist.get(0));
            LogUtil.e("Tag", "收到消息了" + tlist.get(0).timestamp());
        }

        // Once paging has begun, a batch smaller than the page size ends paging. For example, 12
        // messages with mLoadMsgNum at 20 clears bMore.
        if (!bNeverLoadMore && tlist.size() < mLoadMsgNum) {
            bMore = false;
        }

        // The batch is walked from the last item to the first, appending in that order.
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

                // Messages from other conversations are logged here and skipped further down
                // unless they are custom commands.
                if (!groupId.equals(currMsg.getConversation().getPeer())) {
                    LogUtil.e("Tag", "非本群消息:" + currMsg.getConversation().getPeer());
                }

                // A group-deleted system message means the owner closed the room; 263 closes it
                // here too.
                if (type == TIMElemType.GroupSystem) {
                    LogUtil.e("Tag", "系统消息:" + currMsg.getConversation().getType());
                    TIMGroupSystemElem e = (TIMGroupSystemElem) elem;
                    TIMGroupSystemElemType es = e.getSubtype();
                    if (es == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE) {
                        LogUtil.e("Tag", "房间拥有者ID：" + currMsg.getSender());
                        mHandler.sendEmptyMessage(263);
                        LEVAE_MODE = true;
                    }
                }

                if (type == TIMElemType.Text) {
                    String msgText = ((TIMTextElem) elem).getText();

                    // Only a fixed system sender may report a lost partner. The marker text
                    // "SYSTELOSTCON" ends the current PK or CP from this side.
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

        // After a history load the lists jump to the top; otherwise they scroll to the newest
        // line.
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
        // The loading flag is cleared for every batch, including ones that arrived without a
        // scroll load.
        mIsLoading = false;
    }

    public boolean hideMsgIputKeyboard() {
        boolean isExistSphereFragmen = false;
        // The keyboard is hidden only when its mode is not already hidden and a view has focus;
        // the return value tells the caller whether anything was closed.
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
        // The init dialog is dismissed once the first video surface exists.
        if (mDialogInit != null && mDialogInit.isShowing()) {
            mDialogInit.dismiss();
        }
    }


    public void hostRequestView(int identifier) {
        // This local count is only logged and hides the field of the same name.
        int mMemberVideoCount = mQavsdkControl.getSmallVideoView();
        LogUtil.e("Tag", "requestMultiView " + identifier + "  mMemberVideoCount(猜想为0):" + mMemberVideoCount);
        AVEndpoint endpoint = null;
        // The endpoint lookup is null-safe across the wrapper, context and room; any missing step
        // counts as "no endpoint" and leads to a retry.
        if (null != mQavsdkControl && null != mQavsdkControl.getAVContext() && null != mQavsdkControl.getAVContext().getRoom()) {
            endpoint = ((AVRoomMulti) mQavsdkControl.getAVContext().getRoom()).getEndpointById(String.valueOf(identifier));
        }
        LogUtil.d("Tag", "hostRequestView identifier " + identifier + " endpoint " + endpoint);
        if (null != endpoint) {
            // The clock timer is restarted so it counts from the moment the host video is
            // requested.
            StartVideoTimer();
            AVView view = new AVView();
            view.videoSrcType = 1;
            view.viewSizeType = 1;
            // The host always takes slot 0 with a camera source in the large view, and the request
            // count is 1, so only that view is asked for.
            mRequestViewList[0] = view;

            mRequestIdentifierList[0] = String.valueOf(identifier);
            LogUtil.e("Tag", "请求主播ID：" + identifier);
            LogUtil.e("Tag", "是否有音频上行：" + endpoint.hasAudio());
            LogUtil.e("Tag", "是否有摄像头视频上行：" + endpoint.hasCameraVideo());

            mRequestViewList[0].viewSizeType = 1;
            int result = AVEndpoint.requestViewList(mRequestIdentifierList, mRequestViewList, 1, mRequestViewListCompleteCallback);
            LogUtil.e("Tag", "请求主播画面结果：" + result);
            // VIDEO_SHOW goes back to mBroadcastReceiver with the uid as an int, where the viewer
            // joins chat and shows the stream.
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
            // After the retries the host is treated as gone: input and praise are hidden, the mic
            // is closed and the end screen opens with the room's viewer count.
            mInputMessageLayout.setVisibility(View.GONE);
            mSendMsgBtn.setVisibility(View.GONE);
            mPraiseBtn.setVisibility(View.GONE);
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


    public void requestMultiView(String identifier) {
        // The slot for the new view is read from the wrapper. For example, when it reports 1, the
        // member goes into slot 1 and the request covers 2 views, slots 0 and 1 together.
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
            // The new count is stored in the wrapper before the request so its layout knows how
            // many views are coming.
            mQavsdkControl.setRequestCount(mMemberVideoCount);
            LogUtil.d("Tag", "requestMultiView identifier " + identifier + " mMemberVideoCount： " + mMemberVideoCount);

            int Result = AVEndpoint.requestViewList(mRequestIdentifierList, mRequestViewList, mMemberVideoCount, mRequestViewListCompleteCallback);
            LogUtil.e("Tag", "请求视频画面返回结果：" + Result);
            // MEMBER_VIDEO_SHOW makes mBroadcastReceiver bind the stream to the right slot.
            mContext.sendBroadcast(new Intent("com.tencent.avsdk.ACTION_MEMBER_VIDEO_SHOW")
                    .putExtra("identifier", identifier)
                    .putExtra("videoSrcType", view.videoSrcType));
        } else {
            // A missing endpoint ends the room for this user. The end screen gets every host uid
            // joined with "&", such as "12&34&", and the viewer count parsed from memberNum (0
            // when empty).
            mInputMessageLayout.setVisibility(View.GONE);
            mSendMsgBtn.setVisibility(View.GONE);
            mPraiseBtn.setVisibility(View.GONE);
            String hostIDArr = "";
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


    private void onSwitchCamera() {
        // The facing is read before the toggle so the error dialog names the direction that
        // failed: dialog 8 when switching from front, 6 from back.
        boolean isFront = mQavsdkControl.getIsFrontCamera();
        mSwitchCameraErrorCode = mQavsdkControl.toggleSwitchCamera();
        refreshCameraUI();
        if (mSwitchCameraErrorCode != 0) {
            showDialog(isFront ? 8 : 6);
            // After a failure the in-progress flag is cleared by hand, and the UI is refreshed
            // again to hide the progress dialog.
            mQavsdkControl.setIsInSwitchCamera(false);
            refreshCameraUI();
        }
    }

    private void onSendMsg() {
        // The chat payload is "name#$%text" with "&" stripped from the name. For example, name
        // "A&B" and text "hi" give "AB#$%hi".
        String msg = mSelfUserInfo.getUserName().replace("&", "") + "#$%" + mInputMsg.getText().toString();

        mInputMsg.setText("");

        // The payload contains at least "#$%", so its length is above 0 here; the network send
        // runs on a new thread.
        if (msg.length() > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    sendText(msg);
                }
            }).start();
        }
    }

    /**
     * 显示文本消息
     *
     * @param msg
     */
    private void showTextMessage(TIMMessage msg) {
        // Only the first element is shown; sendText builds messages with exactly one text element.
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
        // Commands are decoded as UTF-8 text split on "&". The sender uid is ary[0] and the
        // command ary[1]; "42&1&1", for example, is a one-heart praise from uid 42.
        LogUtil.i("Tag", " 处理定制消息  ");
        // Bad numbers or too few fields throw and are caught at the end, so the whole command is
        // dropped and only logged.
        try{
            String str = new String(((TIMCustomElem) mTIMElem).getData(),
                    "UTF-8");
            LogUtil.i("Tag", " inviteVC handleCustomMsg  :" + str);
            String[] ary = str.split("&");
            int cmd = Integer.parseInt(ary[1]);
            // Trailing empty fields disappear in split, so "a&b&" yields two entries, not three.
            for(int i=0;i<ary.length;i++)
            {
                LogUtil.d("Tag", " 消息组成 :"+ary[i]+" loop "+i);
            }
            switch (cmd) {
                case 1:     //点亮
                    // Praise adds ary[2] hearts to the total and floats one heart, however many
                    // were counted.
                    int num = Integer.parseInt(ary[2]);
                    praiseNum += num;
                    periscope.addHeart();
                    break;
                case 2:    //用户登陆
                    // Enter, "uid&2&name&avatar&vstatus&". A member already in mMemberList is
                    // ignored, so repeated enter messages add no duplicates.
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
                        // Messages without avatar and status fields, like "7&2&Ann", split into 3
                        // items and get an empty avatar and status 0.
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


                        // The member count excludes hosts: with CurrentMemberNum 10 it shows 8
                        // during a PK and 9 otherwise. This user is never added or counted from
                        // its own message.
                        if (memberInfo.getUid() != mSelfUserInfo.getUid()) {
                            mMemberList.add(memberInfo);
                            CurrentMemberNum++;
                            memberNum.setText("" + (CurrentMemberNum - (IsPKing ? 2 : 1)));// 去除主播
                        }
                        LogUtil.e("Tag", "新成员");
                        // An arrival notice is added locally for each new member; it is not sent
                        // on.
                        SendMyDefineMessage(""+ary[2]+"#$%来了～",ary[0]);

                        mHandler.sendEmptyMessage(259);
                    }
                    break;
                // Exit, "uid&3&…". The member's video view is closed, the member is removed from
                // the lists, and the count drops by one.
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
                    // Outside a PK, the PK-room owner leaving closes the room for everyone still
                    // in it.
                    if(!IsPKing)
                    {
                        if(roomType==0&&mCreaterIdentifier==Integer.parseInt(ary[0])) {
                            onCloseVideo();
                        }
                    }
                    break;

                // Invite from the owner: the viewer sees an accept/refuse dialog with a 25-second
                // timeout.
                case 4: //邀请
                    showInviteDialog();
                    break;
                // The member accepted (5). The owner stops the timeout, restores the notice
                // button, promotes the member to the video list and splits the screen. It then
                // creates the PK or CP record, whose result broadcasts command 22, and requests
                // the member's video.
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
                // The member refused (6): the timeout stops, the notice returns, the mask slot is
                // released and the owner is told.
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
                // Commands 7–11 let the host control a member's media: 7 flips the mic, 8 turns it
                // on, 9 flips the camera, 10 toggles the camera, 11 closes both.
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
                // A viewer's application (20) is resolved into full user info by HandlePKApply and
                // shown on the notice button.
                case 20: //收到pk申请了

                    LogUtil.e("Tag", "收到申请了！");
                    HandlePKApply(Integer.parseInt(ary[0]));
                    break;
                // PK end (21), laid out by onPKFinished as
                // "sender&21&name&winner&winVotes&winBalls&loser&loseVotes&loseBalls&viewers&".
                // The winner becomes the room owner for every receiver.
                case 21:
                    LogUtil.e("Tag", "收到PK结束消息");

                    int winnerID=Integer.parseInt(ary[3]);
                    mCreaterIdentifier=winnerID; //PK结束，更新房主ID
                    int loserID=Integer.parseInt(ary[6]);
                    // The winning host stays creator and host, reopens applicant picking and drops
                    // to one view without the loser.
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
                            // The losing host stops camera and heartbeat and becomes a viewer; its
                            // own video slot is closed with IsNeedSwitch true.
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
                // PK/CP start (22), from SendPKStart as "owner&22&name&recordId&partner&". ary[0]
                // becomes the owner and ary[3] the PK or CP id, depending on the room type.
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
                    // The two hosts already publish video, so they only switch to the split
                    // layout.
                    if(mSelfUserInfo.getUid()==hostID||mSelfUserInfo.getUid()==mCreaterIdentifier)
                    {
                        if(mSelfUserInfo.isHost())//PK开始，我是主播/CP那我就不用请求双屏数据了
                        {
                            LogUtil.e("Tag", "角色为主播");
                            SwitchToDoubleView();
                            break;
                        }
                    }
                    // Viewers rebuild the two host slots from members and request both streams.
                    if(!mSelfUserInfo.isCreater()&&!mSelfUserInfo.isHost())//PK开始，我是观众,需要请求双屏数据
                    {
                        LogUtil.e("Tag", "角色为观众"+hostID);
                        UpdateHostList(hostID);
                        LogUtil.e("Tag", "切换为双屏");
                        SwitchToDoubleView();
                        RequestDoubleViewList();
                    }
                    break;
                // Vote (23), "voter&23&name&host&". The voted side's count rises and a local
                // "voted for" notice is added when the host is known.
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
                    String systemMessage = "";
                    if (votedMember != null) {
                        systemMessage = ary[2].replace("&", "") + "#$%投给" + votedMember.getUserName() + "一票!";
                        SendMyDefineMessage( systemMessage,""+ary[0]);
                    }
                    StartVoteAnimation(HostIndex);
                    break;
                // CP end (24), "sender&24&name&mainUid&mainBalls&cpUid&cpBalls&viewers&". The
                // sender ary[0] is the host who left.
                case 24:
                    int leaveHostID=Integer.parseInt(ary[0]);
                    int cp_User=Integer.parseInt(ary[5]);
                    int uid=Integer.parseInt(ary[3]);
                    LogUtil.e("Tag", "收到CP结束消息："+leaveHostID+"  mCreaterIdentifier: "+mCreaterIdentifier);

                    // When the owner left, viewers keep the other host. With leave 5, main 5 and
                    // cp 9, uid becomes 9; with leave 9 and cp 9, uid stays the main uid.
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
                        // When the partner left, the owner reopens picking and shows a host-side
                        // summary, while viewers reset and see the viewer summary.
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
                // Gift (25), "sender&25&name&avatar&recvName&giftId&giftName&type&". Messages with
                // fewer than 8 fields are ignored.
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
                        // Each message counts one gift; repeats from the same sender merge into a
                        // combo in AddGiftAnitionToList.
                        AnimationTask animationTask = new AnimationTask(senderID, senderName, senderAvatar, giftID, giftName, 1);
                        AddGiftAnitionToList(animationTask);
                        systemMessage = senderName + "#$%给" + recvName + "送了一个" + giftName + "!";
                        // CP rooms omit the receiver from the notice, since both hosts share the
                        // room.
                        if(roomType==2)
                        {
                            systemMessage = senderName + "#$%送了一个" + giftName + "!";
                        }
                        SendMyDefineMessage(systemMessage, "" + senderID);
                    }
                    break;

                // Push (26), "sender&26&name&host&". Only the host named in ary[3] starts
                // streaming.
                case 26:    //推流
                    LogUtil.e("Tag", "收到推流的消息了！");
                    if (ary[3].equals(String.valueOf(mSelfUserInfo.getUid())))
                        Push();
                    break;


            }
        }
        catch (UnsupportedEncodingException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
            LogUtil.e("Tag", " inviteVC handleCustomMsg  " + e.toString());
        }

    }


    //主播端更新主播列表
    private void UpdateHostList(int userID) {
        // Slot 0 gets the owner and slot 1 the partner when each is found in mMemberList.
        // mVideoMemberList gets them in mMemberList order, and an empty member list leaves
        // everything unchanged.
        if (mMemberList.size() > 0) {
            mVideoMemberList.clear();
            for (MemberInfo mi : mMemberList) {
                //房主
                if (mi.getUid() == mCreaterIdentifier) {
                    LogUtil.e("Tag", "更新主播列表" + "  房主：" + mCreaterIdentifier);
                    mRequestIdentifierList[0] = String.valueOf(mCreaterIdentifier);
                    mVideoMemberList.add(mi);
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
        // Both host endpoints are looked up from slots 0 and 1; when neither exists the live is
        // treated as over.
        AVEndpoint endpoint1 = ((AVRoomMulti) mQavsdkControl.getAVContext().getRoom()).getEndpointById(mRequestIdentifierList[0]);
        AVEndpoint endpoint2 = ((AVRoomMulti) mQavsdkControl.getAVContext().getRoom()).getEndpointById(mRequestIdentifierList[1]);
        if (endpoint1 == null && endpoint2 == null) {
            mInputMessageLayout.setVisibility(View.GONE);
            mSendMsgBtn.setVisibility(View.GONE);
            mPraiseBtn.setVisibility(View.GONE);

            // The ended dialog cannot be dismissed by touching outside; its button closes the room
            // through onCloseVideo.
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
                    onCloseVideo();
                    dialog.dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            // Present endpoints are packed from slot 0 up. With both present the count reaches 2.
            // With only the second present, its id and view move to slot 0 and the count is 1.
            int i = 0;
            if (endpoint1 != null) {
                AVView view1 = new AVView();
                view1.videoSrcType = 1;//摄像头
                view1.viewSizeType = 1;//大屏
                LogUtil.e("Tag", "是否有音频1：" + endpoint1.hasAudio());
                LogUtil.e("Tag", "是否有视频1：" + endpoint1.hasCameraVideo());
                mRequestViewList[i] = view1;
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
                mRequestIdentifierList[i] = mRequestIdentifierList[1];
            }
            i++;
            mQavsdkControl.setRequestCount(i);
            // The request always names 2 views, with the count recorded in the wrapper just
            // before.
            int ret = AVEndpoint.requestViewList(mRequestIdentifierList, mRequestViewList, 2, mRequestViewListCompleteCallback);
            LogUtil.e("Tag", "请求双视频画面返回结果：" + ret);
            // REQUEST_DOUBLE_MEMBER_VIEW makes mBroadcastReceiver hand both ids to the wrapper's
            // double layout.
            mContext.sendBroadcast(new Intent("com.tencent.avsdk.ACTION_REQUEST_DOUBLE_MEMBER_VIEW").putExtra("videoSrcType", 1));
        }
    }

    //切换成双视频画面
    private void SwitchToDoubleView() {
        // Runs once per entry into split mode; later calls are ignored until SwitchToSingleView
        // clears IsDoubleView.
        if (!IsDoubleView) {
            mQavsdkControl.setDoubleView();
            IsDoubleView = true;


            // A PK room starts both tallies at 0 and shows the PK badge; a CP room shows the CP
            // badge without voting.
            if (roomType == 0) {
                IsPKing = true;
                IsCPing = false;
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

            // Fills names, avatars and vote tags from mVideoMemberList, so the two hosts must be
            // in that list before this call.
            initTwoHostInfo();

            LogUtil.e("Tag", "隐藏单屏消息列表");
            msgListLayout.setVisibility(View.INVISIBLE);//隐藏单屏消息列表

            // Hosts see the tallies without vote buttons; viewers get the vote buttons. Both lose
            // the single-view message list.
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
            // Any open tip (what 3) is closed because its anchor layout changes.
            popupHandler.sendEmptyMessageDelayed(3, 200);
            mPersonalLayout_CreaterInfo.setVisibility(View.GONE);
            mPersonalLayout_MemberList.setVisibility(View.GONE);
            mDoubleViewLayout.setVisibility(View.VISIBLE);
            pkLayout.setVisibility(View.VISIBLE);

            // The PK clock restarts at 1200 seconds, shown as "20:00". For viewers joining late,
            // getLiveRoomDetail had already set the remaining time, which this reset replaces.
            PKTime = 1200;
            // The old timer is cancelled and a new one started so the per-second updates use the
            // new mode at once.
            mVideoTimer.cancel();
            StartVideoTimer();
        }
    }

    private void initTwoHostInfo() {
        LogUtil.e("Tag", "初始化两个主播" + mVideoMemberList.size());
        // Index 0 goes on the left and index 1 on the right; with only one entry the right side
        // keeps its old contents.
        if (mVideoMemberList.size() > 0) {
            MemberInfo HostMIFO1 = mVideoMemberList.get(0);
            if (HostMIFO1 != null) {
                Picasso.with(mContext).load(HostMIFO1.getAvatarpic()).into(host1Avator);
                host1Name.setText(HostMIFO1.getUserName());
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

            // A cached record for this PK restores tallies by matching uids in either order, so a
            // viewer joining mid-PK sees the server's counts.
            if (mCurrentPKRecord != null) {
                if (pk_ID == mCurrentPKRecord.pk_id && HostMIFO1 != null && HostMIFO2 != null) {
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

        // Runs only from split mode; the header switches to whoever mCreaterIdentifier names after
        // the match.
        if (IsDoubleView) {

            mQavsdkControl.setSingleView();
            IsDoubleView = false;

            MemberInfo mi;
            for (MemberInfo m : mVideoMemberList) {
                if (m.getUid() == mCreaterIdentifier) {
                    mi = m;
                    Picasso.with(mContext).load(mi.getAvatarpic()).into(mHostAvator);
                    mLiveHostName.setText(mi.getUserName());

                    // The level badge follows CreaterMember, which callers update before or after
                    // this call depending on the path.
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

                // Viewers who are on their first ever visit get the apply tip again once the match
                // ends.
                if (IsFirstEnterLiveRoom && !IsPKing && !IsCPing) {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = mApplyPKBtn;
                    popupHandler.sendMessageDelayed(msg, 200);
                }
            }

            // what 5 closes any tip whose anchor was in the split layout.
            popupHandler.sendEmptyMessageDelayed(5, 200);
            msgListLayout.setVisibility(View.VISIBLE);
            mPersonalLayout_CreaterInfo.setVisibility(View.VISIBLE);
            mPersonalLayout_MemberList.setVisibility(View.VISIBLE);
            mDoubleViewLayout.setVisibility(View.GONE);
            pkLayout.setVisibility(View.GONE);
            // The clock timer restarts so ticks stop driving the PK countdown.
            mVideoTimer.cancel();
            StartVideoTimer();

            LogUtil.e("Tag","PK失败者ID："+LoseID);
            // The loser's view is closed; IsNeedSwitch is true only when this user was the loser
            // and gave up hosting.
            mQavsdkControl.closeHostVideoView(String.valueOf(LoseID), IsNeedSwitch);

        }
    }



    private void ShowApplyDialog() {
        // The orientation listener is off while the dialog shows, and both buttons turn it back
        // on.
        new LiveOverDialog(mContext, R.style.LiveOverDialogStyle, "是否申请参与PK/CP？", "否", "是", new LiveOverDialog.DialogClickListener() {
            @Override
            public void leftClick(Dialog dialog) {
                dialog.dismiss();
                startOrientationListener();
            }

            @Override
            public void rightClick(Dialog dialog) {
                // Confirming closes the apply tip and sends the application once, guarded by
                // hasApplied.
                popupHandler.sendEmptyMessage(3);
                LogUtil.e("Tag", "我要申请");
                if (!hasApplied) {
                    LogUtil.e("Tag", "我发申请了");
                    hasApplied = true;
                    SendApplyPKMessage();
                }
                dialog.dismiss();
                startOrientationListener();

            }
        }).show();
        stopOrientationListener();
    }

    //显示主播邀请互动的对话框
    private void showInviteDialog() {
        // The timeout starts together with the dialog; for a viewer it fires after 25 seconds and
        // dismisses the dialog through case 267.
        StartInviteTimer();    //开启倒计时
        InviteDialog = new LiveOverDialog(mContext, R.style.LiveOverDialogStyle, "主播邀请您进行直播互动？", "残忍拒绝", "愉快答应", new LiveOverDialog
                .DialogClickListener() {

            // Refusing stops the timeout, allows a new application and sends command 6 to the
            // owner.
            @Override
            public void leftClick(Dialog dialog) {
                //点击拒绝时，停止倒计时，关闭对话框，回复消息
                if (mInviteTimer != null) {
                    mInviteTimer.cancel();
                    LogUtil.e("Tag", "拒绝--取消邀请倒计时");
                }
                hasApplied = false;
                startOrientationListener();
                anwserVCInvitation(String.valueOf(mCreaterIdentifier), false);
                dialog.dismiss();
            }

            // Accepting stops the timeout, opens camera and mic, replies with command 5 and starts
            // the 10-second host heartbeat.
            @Override
            public void rightClick(Dialog dialog) {
                //点击同意时，停止倒计时								
                if (mInviteTimer != null) {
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

                // While resumed, the user becomes a host locally: beauty is on, the own stream is
                // bound to the own uid, and self goes to the front of the video list before the
                // split layout opens.
                if (!mIsPaused) {
                    LogUtil.e("Tag", "房主ID：" + mCreaterIdentifier + "         加载本地视频画面");
                    //设置本地视频状态			
                    boolean isbeauty = mQavsdkControl.getAVContext().getVideoCtrl().enableBeauty(true);
                    if (isbeauty) {
                        mQavsdkControl.getAVContext().getVideoCtrl().inputBeautyParam(getBeautyProgress(mBeautyRate));
                    }

                    mQavsdkControl.setSelfId("" + mSelfUserInfo.getUid());
                    mQavsdkControl.setLocalHasVideo(true, String.valueOf(mSelfUserInfo.getUid()));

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
                // The camera comes up facing front, so a saved back-camera choice is applied
                // again.
                if (!currentCameraIsFront) {
                    onSwitchCamera();
                }
            }
        });

        InviteDialog.show();
        stopOrientationListener();
    }

    //正在观看的观看者 个人信息
    private void ShowMemberInfoDialog(int uid) {
        LogUtil.e("Tag", "弹出个人信息");
        // Other users' cards come from the user endpoint; one's own card uses the "me" endpoint
        // and also refreshes the stored account.
        if (uid != mSelfUserInfo.getUid()) {
            NetRequest.APIInstance.getUserInfo(uid).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(nUser -> {
                                if (nUser != null) {
                                    FollowMemberPopupWindow followPopup = new FollowMemberPopupWindow(LiveVideoActivity
                                            .this, nUser);
                                    followPopup.showAtLocation((View) findViewById(R.id.qav_bottom_bar), Gravity
                                            .BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                }
                            },
                            throwable -> {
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
                                followPopup.showAtLocation((View) findViewById(R.id.qav_bottom_bar), Gravity
                                        .BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            },
                            throwable -> {
                            }
                    );
        }
    }

    //举报用户
    private void ReportMember(int reportedUserID) {
        // This dialog also stops the orientation listener; both buttons restart it after dismissing.
        new LiveOverDialog(mContext, R.style.LiveOverDialogStyle, "是否举报此用户？", "否", "是", new LiveOverDialog
                .DialogClickListener() {
            @Override
            public void leftClick(Dialog dialog) {
                dialog.dismiss();
                startOrientationListener();
            }

            @Override
            public void rightClick(Dialog dialog) {
                dialog.dismiss();
                LogUtil.e("Tag", "被举报者ID:" + reportedUserID);
                // The report names the reporter, the room and the reported uid; the server's
                // status 0 means success.
                NReportMember nrm = new NReportMember();
                nrm.user = mSelfUserInfo.getUid();
                nrm.room = roomNum;
                nrm.to_user = reportedUserID;
                NetRequest.APIInstance.ReportMember(nrm).observeOn(AndroidSchedulers.mainThread()).subscribe(nReportResult -> {
                    if (nReportResult == null || nReportResult.status != 0) {
                        ToastUtil.shortShowText("举报失败！");
                        return;
                    }
                    LogUtil.e("Tag", "举报结果：" + nReportResult.toString());
                    ToastUtil.shortShowText("举报成功！");
                }, throwable -> {
                    LogUtil.e("Tag", "举报错误信息：" + NErrorMess.handleError((RetrofitError) throwable));
                });
                startOrientationListener();
            }
        }).show();
        stopOrientationListener();

    }

    //显示PK结果
    private void ShowPKResultDialog(String[] splitItems, int Role, int winnerID, int loserID) {
        //弹出PK结束界面，胜方的用户ID和失败方的ID
        LogUtil.e("Tag", "弹出PK结束界面");
        // Finds winner and loser in the video list and removes the loser, walking back one index
        // after each removal so no entry is skipped.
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
                    mVideoMemberList.remove(i);
                    i--;
                }
            }
        }

        // The loser's id is blanked in the host slots so later double-view checks see only one
        // host.
        for (int i = 0; i < mRequestIdentifierList.length; i++) {    //清空主播申请对象ID   
            LogUtil.e("Tag", "主播ID：" + mRequestIdentifierList[i]);
            if (!TextUtils.isEmpty(mRequestIdentifierList[i])) {
                if (mRequestIdentifierList[i].equals(String.valueOf(loserID))) {
                    mRequestIdentifierList[i] = "";
                }
            }
        }

        // Builds the result only from a full 21 message of at least 10 fields. Role 1 is the
        // winning host, 2 the losing host, 3 a viewer; each role updates the owner and fills both
        // sides from the matching source.
        if (splitItems.length >= 10) {
            LogUtil.e("Tag", "胜利主播的PK结果信息====>");
            NPKOverResult nPKOverResult = new NPKOverResult();
            if (Role == 1 && loserMember != null) {
                LogUtil.e("Tag", "赢");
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
            // Scores come from fixed positions: winner votes and balls at 4 and 5, loser votes and
            // balls at 7 and 8, viewers at 9.
            nPKOverResult.winner_voteCount = Integer.parseInt(splitItems[4]);
            nPKOverResult.winner_jiuBall = Float.parseFloat(splitItems[5]);

            nPKOverResult.loser_ID = loserID;
            nPKOverResult.loser_voteCount = Integer.parseInt(splitItems[7]);
            nPKOverResult.loser_jiuBall = Float.parseFloat(splitItems[8]);

            nPKOverResult.pk_viewCount = Integer.parseInt(splitItems[9]);

            // The role picks the dialog theme; role 3 reuses the applicant dialog style.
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
        // The host who left is removed from the video list, and its id is blanked in the host
        // slots.
        for (int i = 0; i < mVideoMemberList.size(); i++) {
            MemberInfo host = mVideoMemberList.get(i);
            if (host != null && host.getUid() == leaveHostID) {
                LogUtil.e("Tag", "从主播列表中删除离开者:" + host.getUserName());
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
        // A full 24 message has at least 8 fields. The leaving host's ball count is field 4 when
        // it is the main uid at 3, else field 6. For example, leaving uid 9 with "…&5&120&9&80&…"
        // gives 80.
        if (splitItems.length >= 8) {

            for (String item : splitItems) {
                LogUtil.e("Tag", "item：" + item);
            }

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
        // A full-screen popup that plays a local HTML loading animation in a transparent WebView.
        View popupWindow_view = getLayoutInflater().inflate(R.layout.dialog_live_loading, null, false);
        LoadingpopupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT, true);

        WebView wvGif = (WebView) popupWindow_view.findViewById(R.id.wvGif);
        wvGif.setBackgroundColor(Color.TRANSPARENT);
        wvGif.loadUrl("file:///android_asset/loading.html");

        LoadingpopupWindow.setBackgroundDrawable(new BitmapDrawable());
        LoadingpopupWindow.showAtLocation(parent, Gravity.TOP | Gravity.CENTER, 0, 0);
    }

    //设置提示框样式
    private void ShowTipsPopupWindow(View parent, String flag) {
        // Any open tip is dismissed first, since both kinds share PKpopupWindow.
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

        // The popup is measured before showing so it can be centred above the anchor. With the
        // anchor at x 100, width 80 and top 1500, and a popup 120 by 40, it lands at x 80, y 1460.
        popupWindow_view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = popupWindow_view.getMeasuredWidth();
        int popupHeight = popupWindow_view.getMeasuredHeight();

        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        PKpopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + parent.getWidth() / 2 - popupWidth / 2,
                location[1] - popupHeight);
    }

    //	更新在线人数
    private void updateMemberView() {
        // Counts only members outside the first two video slots, so hosts never appear in the
        // strip or in the online count.
        if (mMemberList != null) {
            LogUtil.e("Tag", "更新成员前，成员个数：" + mMemberList.size());
            ArrayList<MemberInfo> normalList = getNormalMember();
            memberListAdapter.AppendMemberData(normalList, true);

            memberNum.setText(normalList.size() + "");
            mContributionListBtn.setText("在线人数(" + normalList.size() + ")");
        }
        if (CreaterMember != null) {
            // The owner's avatar loads through the image loader on each update, together with the
            // verified badge when vstatus is 2.
            imageLoader.displayImage(CreaterMember.getAvatarpic(), mHostAvator);
            hostLevelImg.setVisibility(CreaterMember.getvstatus() == 2 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Called once per id by showDialog. Progress dialogs are kept in fields so
        // switchWaitingDialog can show or hide them; error dialogs are only returned.
        AlertDialog dialog = null;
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
        // Runs on every showDialog, so the error text carries the latest code instead of the first
        // one seen.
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

    void stopOrientationListener() {
        // Disabling stops rotation updates to the SDK while dialogs or background states are
        // active.
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
    }

    private void updateWallTime() {
        // Called every second through mHandler case 257 to redraw the clock and, in a match, the
        // match clock.
        String time = SecondCountDown(second);
        if (IsPKing) {//正在PK中，显示倒计时
            String t = MinCountDown(PKTime);
            pkTime.setText(t);
            LogUtil.e("Tag", "秒数：" + PKTime + "   倒计时：" + t);
            // When the countdown reaches 0, only the creator ends the PK with stop type 1 and
            // shows the result. IsPKing is cleared first so the end request goes out once.
            if (PKTime == 0 && mSelfUserInfo.isCreater()) {
                LogUtil.e("Tag", "时间到了" + pk_ID);

                IsPKing = false;
                FinishThisPK(pk_ID, 1, true);
            }
        } else if (IsCPing) {
            // A CP shows time counted up from the room's start rather than a countdown.
            String t = MinCountDown(second);
            pkTime.setText(t);
        }

        if (mSelfUserInfo.isHost()) {
            if ((IsPKing || IsCPing) && (second % 10 == 0)) {
                LogUtil.e("Tag", "主播身份的房间心跳");
            }
        } else if (!mSelfUserInfo.isCreater() && !mSelfUserInfo.isHost()) {
            if (second % 10 == 0) {
            }
        }

        mClockTextView.setText(time);
    }

    private String SecondCountDown(long secoudCount) {
        String myTime_report;
        long Hour;
        long Min;
        long Second;
        // Splits seconds into hours, minutes and seconds with two-digit padding. For example, 3725
        // gives "01:02:05" and 59 gives "00:00:59".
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

    private String MinCountDown(long secoudCount) {
        String myTime_report;
        long Min;
        long Second;

        // Minutes are not capped at 59: 1199 gives "19:59", and 3725 gives "62:05".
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

    /**
     * 从聊天弹幕中移除时间差大于10秒的项目
     */
    private void removeChatItem() {
        // Each call moves the chat clock on by 2 seconds and drops floating entries more than 10
        // seconds older. With time 1000, an entry stamped 989 is removed and one stamped 995 kept.
        time += 2;
        int ncount = mListViewMsgItems.getCount();
        if (ncount > 0) {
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
        // Back is handled on key up and follows the same paths as the exit button.
        switch (keyCode) {
            // 返回键
            case KeyEvent.KEYCODE_BACK:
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
        // "Yes" is the left button here: it ends the PK with stop type 2 and no result dialog,
        // which counts as this host losing.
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
        stopOrientationListener();
    }

    private void ShowCPHostLeaveDialog() {
        // The left button ends the CP on the server; onCPFinished then closes or leaves the room
        // depending on the creator flag.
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

    private void ShowCreaterCloseDialog() {
        new LiveOverDialog(mContext, R.style.LiveOverDialogStyle, "确定结束直播吗?", "是", "否", new LiveOverDialog.DialogClickListener() {
            @Override
            public void leftClick(Dialog dialog) {
                // In a PK room, a creator who is not the original owner gained the room by winning
                // a PK, so it leaves as a member. Everyone else closes the room.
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

        // The final exit path: a viewer sees a closing dialog, timers stop after a successful
        // setup, IM and AV are torn down, and the end screen opens.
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
            LiveUtil.switchWaitingDialog(mContext, mDialogAtDestroy, 9, true);

            Intent i = new Intent(this, LiveGameOver.class);
            i.putExtra("IsHost", mSelfUserInfo.isHost());
            i.putExtra("RoomNum", roomNum);
            i.putExtra("HostID", mSelfUserInfo.getUid());
            String hostID = "";
            for (MemberInfo m : mVideoMemberList) {//把所有主播ID传到直播结束的界面去
                if (m != null) {
                    hostID += m.getUid() + "&";
                }
            }
            i.putExtra("HostList", hostID);
            i.putExtra("ViewerNum", !TextUtils.isEmpty(memberNum.getText().toString()) ? Integer.parseInt(memberNum.getText().toString()) : 0);
            startActivity(i);

        } else {
            // 退出服务器房间
            LogUtil.e("Tag", "离开服务器房间");
            // Non-creators record their leave on the server and get the same end screen data.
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
        // live_status 3 closes the room on the server; the reply replaces nLiveVideoInfo.
        NLiveStatus nLiveStatus = new NLiveStatus();
        nLiveStatus.room = roomNum;
        nLiveStatus.live_status = 3;//停止直播
        NetRequest.APIInstance.closeLive(nLiveStatus)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(liveVideoInfo -> {
                    nLiveVideoInfo = liveVideoInfo;
                    LogUtil.e("Tag", "服务器房间已关闭");
                }, throwable -> {
                    LogUtil.e("Tag", "关闭错误信息：" + NErrorMess.handleError((RetrofitError) throwable));
                });
    }

    private void leaveLive() {
        // in_status 1 records that this user left the room.
        NMemberInOutLive memberLeaveLive = new NMemberInOutLive();
        memberLeaveLive.room = roomNum;
        memberLeaveLive.uid = mSelfUserInfo.getUid();
        memberLeaveLive.in_status = 1;//1离开
        NetRequest.APIInstance.memberLeaveLive(memberLeaveLive)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nMemberInOutLive -> {
                    LogUtil.d("Tag", "离开房间");
                }, throwable -> {
                    LogUtil.e("Tag", "离开房间错误信息：" + NErrorMess.handleError((RetrofitError) throwable));
                });
    }

    private boolean isTopActivity() {
        boolean isTop = false;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Reads the top activity of the first running task and checks whether its class name
        // contains the text "Tag".
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        if (cn.getClassName().contains("Tag")) {
            isTop = true;
        }
        return isTop;
    }

    private String praseString(String strVideo) {

        // Reshapes the SDK's quality report: lines shorter than 2 chars are skipped, and keys as
        // long as the literal below are dropped. Keys ending in BigViewQua or BigViewQos are
        // renamed, and the remaining colon parts are joined without colons. For example,
        // "xBigViewQos:a:b" becomes "mainVideoSendViewQos:\n\t\tab\n\n".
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
            for (int index2 = 1; index2 < str.length; ++index2)
                itemVideo += str[index2];
            itemVideo += "\n\n";
            retVideo += itemVideo;
        }

        return retVideo;
    }

    private String getCurrentTime() {
        // Formats the current local time as HH:mm:ss.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    private void acceptHideMaskView(String viewIndex) {
        LogUtil.d("Tag", " viewIndex" + viewIndex);
        // Accepting releases the invited id's mask slot and lowers the mask count by one.
        requestId.remove(viewIndex);
        mMaskViewCount--;
        LogUtil.d("Tag", "acceptHideMaskView viewIndex" + mMaskViewCount);
    }

    private void refuseHideMaskView(String viewIndex) {
        LogUtil.d("Tag", " viewIndex" + viewIndex);
        // Refusing releases the slot the same way as acceptance.
        mMaskViewCount--;
        requestId.remove(viewIndex);
    }

    private void sendMaskViewStatus(String identifier) {
        // Reserves a mask slot for an invited member. The computed location is only logged, while
        // the count and pending id list are updated.
        int nowVideoView = mQavsdkControl.getSmallVideoView();
        LogUtil.e("Tag", "nowVideoView:" + nowVideoView);
        int nowMaskViewCount = mMaskViewCount;
        LogUtil.e("Tag", "nowMaskViewCount:" + nowMaskViewCount);
        int masklocation = nowMaskViewCount + nowVideoView + 1; // 加上一个大屏
        LogUtil.e("Tag", "masklocation:" + masklocation);
        mMaskViewCount++;
        requestId.add(identifier);
        LogUtil.e("Tag", "添加新视频成员：" + identifier);
    }


    public MemberInfo findMemberInfo(ArrayList<MemberInfo> list, String Id) {
        MemberInfo findMember = null;
        // The id is parsed as an int, so a non-numeric id throws NumberFormatException. The first
        // member with that uid is returned, or null.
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
        // Whatever the lookup returns is appended, including null when the uid is not in
        // mMemberList; loops over mVideoMemberList null-check their entries.
        MemberInfo upMember = findMemberInfo(mMemberList, Id);
        mVideoMemberList.add(upMember);
    }

    public void downMemberLevel(String Id) {
        MemberInfo upMember = findMemberInfo(mVideoMemberList, Id);
        mVideoMemberList.remove(upMember);
    }

    public ArrayList<MemberInfo> getNormalMember() {
        // Keeps members whose uid matches neither of the first two video entries, treating null
        // slots as matching nobody.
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
        // The member is told first (command 11), then its view is closed and it is removed from
        // the video list.
        sendCloseVideoMsg(identifer);
        mQavsdkControl.closeMemberView(identifer);
        downMemberLevel(identifer);
    }

    private void HandlePKApply(int nApply) {
        // Applicant details are fetched by uid. Duplicates are skipped by NUser equality, and an
        // applicant missing from mMemberList is added there so the notice can name it.
        NetRequest.APIInstance.getUserInfo(nApply)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nUser -> {
                    if (!mApplyMemberList.contains(nUser)) {
                        mApplyMemberList.add(nUser);
                        LogUtil.e("Tag", "申请列表中个数:" + mApplyMemberList.size());
                        MemberInfo member = findMemberInfo(mMemberList, String.valueOf(nUser.user));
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

    private void StartHostHeartClickTimer() {
        // The old task is cancelled and a fresh daemon timer sends a host heartbeat after 1 s and
        // then every 10 s.
        if (mHeartClickTimer != null && mHostHeartClickTask != null) {
            mHostHeartClickTask.cancel();
        }
        mHeartClickTimer = new Timer(true);
        mHostHeartClickTask = new HostHeartClickTask();
        mHeartClickTimer.schedule(mHostHeartClickTask, 1000, 10000);
    }

    private void StartVideoTimer() {
        // Replaces the clock timer: a new task ticks after 1 s and then every second, posting 257.
        if (mVideoTimer != null && mVideoTimerTask != null) {
            mVideoTimerTask.cancel();
        }
        mVideoTimer = new Timer(true);
        mVideoTimerTask = new VideoTimerTask();
        mVideoTimer.schedule(mVideoTimerTask, 1000, 1000);
    }

    private void StartInviteTimer() {
        // The owner waits 30 s and a non-host viewer 25 s; a host who is not the creator gets a
        // new timer with nothing scheduled.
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
        // The emoji grid shows the first 25 entries of sEmojiStr and starts hidden.
        int size = 25;
        ExtendEmojicon[] moreEmojiIcons = new ExtendEmojicon[size];
        for (int i = 0; i < size; i++) {
            moreEmojiIcons[i] = new ExtendEmojicon(ExtendEmojiconHandler.sEmojiStr[i]);
        }

        ExtendEmojiconGridFragment extendEmojiconGridFragment = ExtendEmojiconGridFragment.newInstance(moreEmojiIcons);
        getFragmentManager().beginTransaction().add(R.id.emoji_container, extendEmojiconGridFragment).commit();
        showEmojiPanel(false);
    }

    /* 初始化礼物列表 */
    private void InitGiftPanel() {
        // The loop leaves the last non-null host in the video list as the recipient, shown by name
        // with its uid in the tag.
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
        mMyCurrencyNum.setText(mSelfUserInfo.getUser().currency_num + "");
    }

    /* 点击切换主播 */
    private void SwitchHostToSendGift() {
        // Moves the recipient to a host whose uid differs from the current tag; with two hosts
        // this flips between them.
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
        // A gift must be selected first. Sending starts a fresh 6-second label countdown,
        // cancelling any earlier one.
        if (mGiftListAdapter.selectGift != null) {
            LogUtil.e("Tag", "选中的礼物==>ID:" + mGiftListAdapter.selectGift.giftInfo.gift_id + "    礼物名：" + mGiftListAdapter.selectGift.giftInfo.gift_name);
            NGiftInfo giftInfo = mGiftListAdapter.selectGift.giftInfo;
            SendGiftToHostByServer(giftInfo, mSelfUserInfo.getUid(), (Integer) mGiftHostName.getTag());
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
        // The button label counts down each second, such as "5 s" and "4 s", then returns to the
        // send text.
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
    private void startApplyTipsDownTimer() {
        // Closes the apply tip (what 3) 200 ms after a 5-second wait.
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
    private void startTopicTipsDownTimer(){
        // Closes the topic tip (what 5) 200 ms after a 5-second wait.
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
    private void StartVoteAnimation(int HostIndex) {
        // Index 0 animates the left vote image and 1 the right; any other index has no image, so
        // nothing starts.
        LogUtil.e("Tag", "投票动画:" + HostIndex);
        ImageView imag = null;
        if (HostIndex == 0) {
            imag = voteAnimation1;
        } else if (HostIndex == 1) {
            imag = voteAnimation2;
        }
        // The vote image slides 35 dp down over 500 ms, visible only while it moves.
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
        // Every fetch overwrites CurrentMemberNum with the server count, then merges the results
        // into mMemberList.
        LogUtil.d("Tag", "是否获取过用户列表 ? " + hasPullMemberList);
        // Members are appended to mMemberList only when their uid is not already there, so repeat
        // calls add no duplicates.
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
                        if (findMemberInfo(mMemberList, String.valueOf(minfo.getUid())) == null) mMemberList.add(minfo);
                        // Members who hold a host slot are also registered with the application as
                        // host info.
                        if (Arrays.asList(mRequestIdentifierList).contains(String.valueOf(minfo.getUid()))) {
                            mQavsdkApplication.AddHostInfo(minfo);
                        }
                    }
                    if (IstoSendMessage) {
                        LogUtil.e("Tag", "发消息通知更新成员列表");
                        mHandler.sendEmptyMessage(259);
                    }
                }, throwable -> LogUtil.e("Tag", "错误信息：" + NErrorMess.handleError((RetrofitError) throwable)));
    }
    private void getLiveRoomDetail() {
        // Reads which users are broadcasting and fills the host lists, then either fetches the PK
        // record or broadcasts VIDEO_HOST_COMPLETE.
        LogUtil.e("Tag", "房间号:" + roomNum);
        NetRequest.APIInstance.GetLiveDetail(roomNum).observeOn(AndroidSchedulers.mainThread()).subscribe(nLiveVideoList -> {
                    if (nLiveVideoList != null && nLiveVideoList.results.size() > 0 && nLiveVideoList.results.get(0).user_ids != null) {
                        NLiveVideoInfo mNLiveVideoInfo = nLiveVideoList.results.get(0);
                        // Each key of user_ids is one broadcasting user. A CP room marks its owner
                        // with the key "user1"; each found user takes the next host slot.
                        Set<String> hostID_key = mNLiveVideoInfo.user_ids.keySet();
                        LogUtil.e("Tag", "主播集合个数：" + hostID_key.size());
                        int HostIndex = 0;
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
                        // The clock resumes from the room's elapsed time instead of starting at 0.
                        second = mNLiveVideoInfo.time_long;
                        // Two or more hosts mean a match is running, so the PK or CP flag is set
                        // before the layout switches.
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
                            // The remaining PK time is 1200 minus the elapsed PK seconds. For
                            // example, 300 elapsed gives 900, shown as "15:00".
                            PKTime = 1200 - mNLiveVideoInfo.pk_time_long;
                            LogUtil.e("Tag", "PK房间PKID:" + mNLiveVideoInfo.pkid);
                            pk_ID = mNLiveVideoInfo.pkid;
                            // An active PK id means the record is fetched first, so tallies can be
                            // restored before VIDEO_HOST_COMPLETE continues the flow.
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
        // Only hosts report a heartbeat; the timer keeps running for others but nothing is sent.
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
        // Reports a room heartbeat with the room number; the result is only logged.
        NetRequest.APIInstance.RoomHeartClick(nLiveVideoInfo.room).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    LogUtil.e("Tag", "房间心跳成功");
                },
                throwable -> {
                    LogUtil.e("Tag", "房间心跳操作失败！");
                });
    }

    /* 点赞操作提交 */
    private void sendPraiseToServer(int PraiseNum) {
        // Sends a batch of praise with the room and the sender uid; the count comes from
        // StartPraiseCountDown.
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
        // The vote is recorded on the server first. On success the vote message and local refresh
        // follow, and on failure the server error is shown as a toast.
        LogUtil.e("Tag", "要投票的主播ID：" + hostID + "    pk记录ID：" + pk_ID);
        NLivePKForVote nLivePKForVote = new NLivePKForVote();
        nLivePKForVote.send_uid = mSelfUserInfo.getUid();
        nLivePKForVote.recv_uid = hostID;
        nLivePKForVote.pk_id = pk_ID;
        NetRequest.APIInstance.VoteForHost(nLivePKForVote).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    LogUtil.e("Tag", "投票成功！");
                    String result = HttpUtil.InputStringToString(response);
                    LogUtil.e("Tag", "投票结果：" + result);
                    MemberInfo minfo = findMemberInfo(mVideoMemberList, String.valueOf(hostID));
                    // The voted host is looked up in the video list for its display name.
                    OnSendVoteforHost(hostID, minfo.getUserName());
                },
                throwable -> {
                    ToastUtil.shortShowText(NErrorMess.handleError((RetrofitError) throwable));
                });
    }
    private void getPKHostInfo(int pk_id) {
        // The first record is kept for initTwoHostInfo before the host flow continues; an empty
        // result leaves the flow waiting.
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
        // A PK record pairs this owner with the invited member in this room.
        LogUtil.e("Tag", "创建PK记录==>" + from_uid + "   " + to_uid + "      " + roomNum);
        NLivePKForCreate nLivePKForCreate = new NLivePKForCreate();
        nLivePKForCreate.uid = from_uid;
        nLivePKForCreate.pk_uid = to_uid;
        nLivePKForCreate.room = roomNum;
        NetRequest.APIInstance.CreatePKRecord(nLivePKForCreate).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    LogUtil.e("Tag", "创建PK记录成功");
                    // Keeps the PK's id and tells the room the PK started.
                    pk_ID = result.pk_id;
                    SendPKStart(result.pk_id, to_uid);
                },
                throwable -> {
                    LogUtil.e("Tag", "创建PK记录失败");
                });
    }


    /**
     * 出现异常，主动结束PK
     */
    private void FinishThisPKByException(int pkID) {
        // The PK record is fetched so the winner can be read; the server decides the result, not
        // this client.
        NetRequest.APIInstance.GetPKHostInfo(pkID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPKOverDetailLoaded, LiveVideoActivity::onPKOverDetailError);
    }

    final void onPKOverDetailLoaded(NObjectList<NLivePKRecord> nLivePKRecordList) {
        // Builds the same 21 message as onPKFinished. In "me&21&name&w&wv&wb&l&lv&lb&n&" the
        // winner comes first, whichever side it was on in the record.
        if (nLivePKRecordList!=null && nLivePKRecordList.results.size()>0){
            NLivePKRecord nLivePKRecord=nLivePKRecordList.results.get(0);
            LogUtil.e("Tag", "PK结果：" + nLivePKRecord.toString());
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
            IsPKing = false;
            // Only a host who is named winner acts locally: it keeps the room, drops the loser
            // from the video list and shows the winner dialog.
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

    static void onPKOverDetailError(Throwable error) {
        //请求数据不需要提示
        LogUtil.e("Tag", "结束PK错误信息：" + NErrorMess.handleError((RetrofitError) error));
    }

    private void FinishThisPK(int pkID,int stopType,boolean IsShow) {
        // Stop type 1 is sent when the countdown runs out, 2 when a host quits. IsShow is true
        // only for the timed end, which shows a result dialog.
        LogUtil.e("Tag", "结束PK-->服务器 pkID:" + pkID);
        NOverPKRecord nOverPKRecord=new NOverPKRecord();
        nOverPKRecord.uid=mSelfUserInfo.getUid();
        nOverPKRecord.pk_id=pkID;
        nOverPKRecord.stop_status=stopType;
        NetRequest.APIInstance.OverPKRecord(nOverPKRecord)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nLivePKRecord -> onPKFinished(IsShow, nLivePKRecord), (error) -> onPKFinishError(error));
    }

    final void onPKFinished(boolean IsShow,NLivePKRecord nLivePKRecord) {
            // The winner is read from the server record and announced with command 21, so all
            // clients switch together.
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
            // The winner keeps creator and host roles and drops to one view; the dialog is shown
            // only for the timed end.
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
                // The loser closes its camera, stops heartbeats and gives up host roles.
                if (mQavsdkControl.getIsEnableCamera()) {
                    mQavsdkControl.toggleEnableCamera();
                    OpenVideo = false;
                }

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
                    mSelfUserInfo.setIsHost(true);
                    onMemberExit();
                }
            }
    }

    static void onPKFinishError(Throwable error) {
        //请求数据不需要提示
        LogUtil.e("Tag", "结束PK错误信息：" + NErrorMess.handleError((RetrofitError) error));
    }


    private void CreateCPRecord(int uid,int cp_uid,int roomNum) {
        // A CP record pairs this owner with the accepted member in this room.
        NLiveCPForCreate nLiveCPForCreate=new NLiveCPForCreate();
        nLiveCPForCreate.uid=uid;
        nLiveCPForCreate.cp_uid=cp_uid;
        nLiveCPForCreate.room=roomNum;

        NetRequest.APIInstance.CreateCPRecord(nLiveCPForCreate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nLiveCPRecord -> onCPRecordCreated(cp_uid, nLiveCPRecord), LiveVideoActivity::onCPRecordCreateError);
    }

    final void onCPRecordCreated(int cp_uid, NLiveCPRecord nLiveCPRecord) {
        // The start reuses command 22 with the CP id; receivers store ary[3] as cp_ID when the
        // room type is 2.
        LogUtil.e("Tag", "创建CP记录成功！" + nLiveCPRecord.toString());
        if (nLiveCPRecord != null) {
            cp_ID = nLiveCPRecord.cp_id;
            SendPKStart(nLiveCPRecord.cp_id,cp_uid);
        }
    }

    static void onCPRecordCreateError(Throwable error) {
        LogUtil.e("Tag", "创建CP错误信息：" + NErrorMess.handleError((RetrofitError) error));
    }


    private void FinishThisCPByException(int cpID) {
        // The CP record is fetched so this side can announce the end for a partner who dropped.
        LogUtil.e("Tag", "获取CP数据== cpID:" + cpID);
        NetRequest.APIInstance.GetCPDetail(cpID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCPDetailLoaded, LiveVideoActivity::onCPDetailError);
    }

    final void onCPDetailLoaded(NObjectList<NLiveCPRecord> nLiveCPRecordList) {
        // The end message lists the main and partner ids with their ball counts and the viewer
        // total, then this side returns to one view without the partner.
        if (nLiveCPRecordList!=null && nLiveCPRecordList.results.size()>0){
            NLiveCPRecord nLiveCPRecord=nLiveCPRecordList.results.get(0);
            findMemberInfo(mVideoMemberList, String.valueOf(nLiveCPRecord.cp_uid));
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
        // Ends the CP on the server; the result is announced by onCPFinished.
        LogUtil.e("Tag", "结束CP-->服务器 cpID:" + cpID);
        NetRequest.APIInstance.OverCPRecord(cpID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCPFinished, LiveVideoActivity::onCPFinishError);
    }

    final void onCPFinished(NLiveCPRecord nLiveCPRecord) {
        // After announcing the end with command 24, the creator closes the room and the partner
        // leaves it.
        LogUtil.e("Tag", "结束CK：" + nLiveCPRecord.toString());

        String message = mSelfUserInfo.getUid() + "&24" + "&" + mSelfUserInfo.getUserName().replace("&", "") + "&";
        //主播的id、九球数量
        message = message + nLiveCPRecord.uid + "&" + nLiveCPRecord.user_jiuball + "&";
        //从播的id、九球数量
        message = message + nLiveCPRecord.cp_uid + "&" + nLiveCPRecord.cp_user_jiuball + "&";
        message = message + nLiveCPRecord.real_count + "&";

        SendGroupMessage(message);
        IsCPing = false;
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
        // The last positive topic id wins, so for [3, 0, 7] the query uses 7; with no positive ids
        // it uses 0.
        LogUtil.e("Tag", "话题ID：" + (talks==null?"为空":"不为空"));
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
        // An empty result shows the "no topics" label instead of the list.
        LogUtil.e("Tag", "与此话题相关的纠纠个数：" + nKinkList.results.size());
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
        // Fetches the contribution ranking for this room; a failure is only logged.
        NetRequest.APIInstance.GetContributionTop(roomNum)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onContributionListLoaded, LiveVideoActivity::onContributionListError);
    }

    final void onContributionListLoaded(NContributionUserList nContributionUserList) {
        // Any entry shows the ranking and its header; an empty or missing list shows the empty
        // label.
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

    private void SendGiftToHostByServer(NGiftInfo gift,int sendID, int recvID) {

        NSendGiftToHost nSendGiftToHost=new NSendGiftToHost();
        nSendGiftToHost.room=roomNum;
        nSendGiftToHost.gift_id=gift.gift_id;
        nSendGiftToHost.gift_count=1;
        nSendGiftToHost.recv_uid=recvID;
        nSendGiftToHost.send_uid=sendID;

        NetRequest.APIInstance.SendGiftToServer(nSendGiftToHost)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((nSendGiftResult) -> onGiftSent(recvID, gift, nSendGiftResult), LiveVideoActivity::onGiftSendError);
    }

    final void onGiftSent(int recvID, NGiftInfo gift,NSendGiftResult nSendGiftResult) {
            // The balance comes from the server reply. The gift is announced to the group and
            // animated locally at the same moment.
            if (nSendGiftResult != null) {
                LogUtil.e("Tag", "送出礼物，修改余额");
                mMyCurrencyNum.setText(String.valueOf(nSendGiftResult.jiu));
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
        ToastUtil.shortShowText(NErrorMess.handleError((RetrofitError) error));
    }



    private void SendsendGiftMessage(int recvID,int giftID,String giftName,int gifttype) {
        // The recipient name comes from the video list. The message follows command 25's 8-field
        // layout with "&" stripped from names.
        MemberInfo receMemberInfo = findMemberInfo(mVideoMemberList, String.valueOf(recvID));
        String recvName = receMemberInfo.getUserName();
        String message = mSelfUserInfo.getUid() + "&25" + "&" + mSelfUserInfo.getUserName().replace("&", "") + "&" + mSelfUserInfo.getHeadImagePath() + "&";
        message = message + recvName.replace("&", "") + "&";
        message = message + giftID + "&";
        message = message + giftName + "&";
        message = message + gifttype + "&";
        LogUtil.e("Tag", "送出礼物组消息：" + message);
        SendGroupMessage(message);

        String msg=mSelfUserInfo.getUserName().replace("&", "") + "#$%给" + recvName.replace("&", "") + "送了一个"+giftName+"!";
        if (roomType == 2) {
            msg=mSelfUserInfo.getUserName().replace("&", "") + "#$%送了一个"+giftName+"!";
        }
        SendMyDefineMessage(msg, "" + mSelfUserInfo.getUid());
    }

    /**
     * @param member
     * @param IsForceToFirst 是否强制放在列表第一个位置（房主）
     */
    private void AddMemberToVideoMemberList(MemberInfo member, boolean IsForceToFirst) {
        // Members already in the video list are left alone. The forced-first option puts the entry
        // at index 0, so it lands on the left.
        MemberInfo mbi = findMemberInfo(mVideoMemberList, String.valueOf(member.getUid()));
        if (mbi == null) {
            if (IsForceToFirst) {
                LogUtil.e("Tag", "将房主添加到主播列表中:" + member.getUid() + "    " + member.getUserName());
                mVideoMemberList.add(0, member);
            } else {
                mVideoMemberList.add(member);
            }
        }
    }

    public void Push() {
        // The AV room id is linked with the app's room number so the server can tie the stream to
        // the room.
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
        mStreamParam.setChannelName("" + mSelfUserInfo.getUid());
        mStreamParam.setEncode(TIMAvManager.StreamEncode.HLS);
        mStreamParam.setChannelDescr(mSelfUserInfo.getUserName());

        TIMAvManager.getInstance().requestMultiVideoStreamerStart(roominfo, mStreamParam,
                new TIMValueCallBack<TIMAvManager.StreamRes>() {
                    @Override
                    public void onError(int code, String desc) {
                        LogUtil.e("Tag", "推流失败 " + code + ": " + desc);
                        Toast.makeText(getApplicationContext(), "推流失败！try again " + code + " : " + desc, 0).show();
                    }

                    @Override
                    public void onSuccess(TIMAvManager.StreamRes streamRes) {
                        LogUtil.e("Tag", "推流成功");
                        List<TIMAvManager.LiveUrl> Urllist = streamRes.getUrls();
                        streamChannelID = streamRes.getChnlId();
                        LogUtil.e("Tag", Urllist.toString());
                        int listSize = Urllist.size();
                        String strRTMPURL = null;
                        LogUtil.e("Tag", "推流URL个数：" + listSize);
                        for (int i = 0; i < listSize; i++) {
                            TIMAvManager.LiveUrl urls = Urllist.get(i);
                            strRTMPURL = urls.getUrl();
                            LogUtil.e("Tag", "url success  : " + strRTMPURL);
                        }
                        String finalStrRTMPURL = strRTMPURL;
                        NShareLive nsl = new NShareLive();
                        nsl.room = roomNum;
                        nsl.uid = mSelfUserInfo.getUid();
                        nsl.liveurl = finalStrRTMPURL;
                        nsl.channel_id = mSelfUserInfo.getUserName();
                        NetRequest.APIInstance.HostShareLive(nsl).observeOn(AndroidSchedulers.mainThread()).subscribe(shareLiveResult -> {
                            LogUtil.e("Tag", "分享结果:" + HttpUtil.InputStringToString(shareLiveResult));
                        }, throwable -> {
                            LogUtil.e("Tag", "错误信息：" + NErrorMess.handleError((RetrofitError) throwable));
                        });
                    }
                });
    }

    /**
     * 向房主发送PK申请
     */
    private void SendApplyPKMessage() {
        // Sends "uid&20&name&owner&" one-to-one to the room owner.
        mQavsdkApplication.enterPlusPlus();

        String Msg = mSelfUserInfo.getUid() + "&20&"
                + mSelfUserInfo.getUserName().replace("&", "") + "&" + mCreaterIdentifier
                + "&";
        LogUtil.e("Tag", "消息接收方：" + mCreaterIdentifier + "   发送方：" + mSelfUserInfo.getUid() + "      主播id：" + mVideoMemberList.get(0).getUid());

        SendC2CMessage(Msg, String.valueOf(mCreaterIdentifier));
    }

    /**
     * @param inviteIdentifier 发送给哪个identifier
     */
    private void sendVCInvitation(String inviteIdentifier) {
        // Sends "uid&4&name&target&" one-to-one to the invited member.
        mQavsdkApplication.enterPlusPlus();

        String Msg = mSelfUserInfo.getUid() + "&4&"
                + mSelfUserInfo.getUserName().replace("&", "") + "&" + inviteIdentifier
                + "&";

        SendC2CMessage(Msg, inviteIdentifier);
    }

    private void anwserVCInvitation(String hostIdentifier, boolean anwser) {
        // The reply is 5 for accept and 6 for refuse, sent one-to-one back to the owner.
        mQavsdkApplication.enterPlusPlus();
        String Msg = "";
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
        // Announces a started PK or CP to the group with the record id at field 3 and the partner
        // uid at field 4.
        String Msg = mSelfUserInfo.getUid() + "&22&"
                + mSelfUserInfo.getUserName().replace("&", "") + "&" + pkID +
                "&" + hostID + "&";

        SendGroupMessage(Msg);
    }

    private void onSendPraise() {
        // "uid&1&1" asks each receiver to add one heart. The local count and heart update at once,
        // without waiting for the echo.
        String Msg = mSelfUserInfo.getUid() + "&1&1";
        SendGroupMessage(Msg);
        mHandler.sendEmptyMessage(265);
        periscope.addHeart();

        PraiseCount++;
        // Each praise restarts the 3-second window. PraiseCount grows while praises keep arriving
        // within 3 s of each other; once 3 s pass with no new praise it goes to the server and
        // resets to 0.
        StartPraiseCountDown();
    }

    private void StartPraiseCountDown() {
        // Restarts a 3-second window; when it ends, the batched count goes to the server and
        // resets to 0.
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
                sendPraiseToServer(PraiseCount);
                PraiseCount = 0;
            }
        }.start();
    }

    /**
     * @param receID 消息的接受者ID
     */
    private void OnSendVoteforHost(int receID, String hostName) {
        // Announces the vote to the group, refreshes the local tally through case 266 and adds a
        // local notice.
        String Msg = mSelfUserInfo.getUid() + "&23&"
                + mSelfUserInfo.getUserName().replace("&", "") + "&" + receID +
                "&";

        SendGroupMessage(Msg);

        Message MsgDis = Message.obtain();
        MsgDis.what = 266;
        MsgDis.obj = receID;
        mHandler.sendMessage(MsgDis);

        String MyDefineEnter = mSelfUserInfo.getUserName().replace("&", "") + "#$%" + "投给" + hostName + "一票!";
        SendMyDefineMessage(MyDefineEnter, "" + mSelfUserInfo.getUid());
    }

    /**
     * 成员上线
     */
    private void onMemberEnter() {
        // Announces entry with name, avatar and verified status, the fields handleCustomMsg case 2
        // reads.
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
        // Each host is sent command 26 so it starts pushing a stream; the message goes to the
        // group, and receivers act only when field 3 is their uid.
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
        // The share text depends on platform and room type; Moments uses an empty title with the
        // room title inside the text.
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
        // Mic control reply: 7 when isMute is true, else 8, sent one-to-one to the given member.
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

        // A return of 1 from addElement is treated as failure and shown as a toast.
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

    /**
     * Camera control reply: 9 when isMute is true, else 10, sent one-to-one like sendVoiceACK.
     */
    private void sendVideoACK(boolean isMute, String inviteIdentifier) {
        mQavsdkApplication.enterPlusPlus();
        String Msg = "";
        if (isMute) {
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

    /**
     * Command 11 closes the member's camera and mic on its side.
     */
    private void sendCloseVideoMsg(String inviteIdentifier) {
        mQavsdkApplication.enterPlusPlus();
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
        // Members are cleared right away, without waiting for the send.
        mMemberList.clear();
    }

    /**
     * 发送组消息
     *
     * @param Msg
     */
    private void SendGroupMessage(String Msg) {
        // Group messages are custom elements with the UTF-8 bytes of the text (the Android default
        // charset), matching the decoding in handleCustomMsg.
        LogUtil.e("Tag", "发送组消息操作");
        // Before initTIMGroup or without a group id there is no conversation, and the message is
        // silently dropped.
        if (mConversation == null) {
            return;
        }
        TIMMessage Tim = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(Msg.getBytes());
        LogUtil.e("Tag", "设置消息未读");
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
        // Adds a line to the local chat list only. The sender field holds a uid as text, and a
        // fresh TIMMessage supplies time, type and status.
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
        // Text messages are limited to 160 UTF-8 bytes. For example, 60 Chinese characters at 3
        // bytes each make 180 and are rejected with the case 1 toast.
        if (msg.length() == 0) {
            return;
        }
        try {
            byte[] byte_num = msg.getBytes("utf8");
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
        if (Nmsg.addElement(elem) != 0) {
            return;
        }
        else
        {
            // Send error code 85 maps to the "too long" toast and 6011 to the "account does not
            // exist" toast; other codes are only logged.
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
                    Rmsg.what = 256;
                    Rmsg.obj = msg;
                    mHandler.sendMessage(Rmsg);
                }
            });
        }
    }


    private void SendC2CMessage(String Msg, String ReceiveID) {
        // Sends a custom command one-to-one, opening the receiver's C2C conversation by id.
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
        // Besides recording the tab, tab 1 reloads the topic list and tab 2 reloads the
        // contribution list on each visit.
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


    private void AddGiftAnitionToList(AnimationTask atask) {
        // A gift from the same sender with the same id is merged: its count grows, such as 2 + 1 =
        // 3, and the banner plays a combo with "X3". Anything else joins the queue, and the queue
        // is then advanced.
        if (taskList.size() > 0) {//存在任务
            boolean IsExit = false;
            for (AnimationTask at : taskList) {
                if (at.memberID == atask.memberID && at.GiftID == atask.GiftID) {//已存在该任务
                    LogUtil.e("Tag", "已存在相同任务");
                    IsExit = true;
                    LogUtil.e("Tag", "前：" + at.giftCount + "     new:" + atask.giftCount);
                    at.giftCount += atask.giftCount;
                    LogUtil.e("Tag", "后：" + at.giftCount);
                    at.startComboAnimation();//开启已存在任务的连击动画
                    break;
                }
            }
            if (!IsExit) {//不存在该任务
                //加入到队列
                LogUtil.e("Tag", "添加到任务队列");
                taskList.add(atask);
            }
        } else {//不存在任务
            //直接为空，则直接添加
            LogUtil.e("Tag", "添加到任务队列");
            taskList.add(atask);
        }

        //开始任务
        startAnimationTask();


    }

    //开始任务
    private void startAnimationTask() {
        // Completed tasks are pruned, and the first task not yet started is tried; one start per
        // call.
        LogUtil.e("Tag", "开启任务");
        for (int i = 0; i < taskList.size(); i++) {
            AnimationTask at = taskList.get(i);
            if (at.AnimaStatus == AnimationTask.STATUS_COMPLETE) {
                //从任务队列中删除已完成的动画
                LogUtil.e("Tag", "删除已完成的任务");
                taskList.remove(i);
                i--;
                continue;
            }
            if (at.AnimaStatus == AnimationTask.STATUS_NOSTART) {
                //找到了未启动的动画
                LogUtil.e("Tag", "11111");
                at.StartAnimation();
                break;
            }

        }
    }

    /**
     * 开始平移动画
     */
    private void StartGiftAnimation(final AnimationTask animationTask, final View giftView, final View giftCountView) {
        LogUtil.e("Tag", "准备动画");
        // The banner is measured at wrap size, then slides in from its own width to the left over
        // 500 ms and stays in place. The count animation starts when the slide ends.
        LinearLayout.LayoutParams giftViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        giftView.setLayoutParams(giftViewParams);
        //先要通知系统去计算所有子元素的大小
        giftView.measure(0, 0);
        LogUtil.e("Tag", "View的宽高==>宽：" + giftView.getMeasuredWidth() + "    高：" + giftView.getMeasuredHeight());


        TranslateAnimation ta = new TranslateAnimation(-giftView.getMeasuredWidth(), 0, 0, 0);
        ta.setDuration(500);
        ta.setFillAfter(true);
        ta.setInterpolator(new AccelerateInterpolator());
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                giftView.setVisibility(View.VISIBLE);//把视图设置为可视，显示这个礼物
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtil.e("Tag", "平移动画结束，开始缩放动画");
                StartGiftCountAnimation(animationTask, giftView, giftCountView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (giftView != null) {
            LogUtil.e("Tag", "开始平移动画");
            giftView.startAnimation(ta);
        }
    }

    /**
     * 开始缩放数量动画
     */
    private void StartGiftCountAnimation(final AnimationTask animationTask, final View giftView, final View giftCountView) {
        LogUtil.e("Tag", "开始缩放动画");
        //缩放动画
        Animation scaleAnimation = new ScaleAnimation(2.5f, 1, 2.5f, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationTask.AnimaStatus = AnimationTask.STATUS_WAITING;
                animationTask.startAnimationDownTimer(giftView, giftCountView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        giftCountView.startAnimation(scaleAnimation);
    }


    /**
     * One gift banner's state goes through NOSTART, PLAYING, WAITING and COMPLETE; combos are
     * accepted only in WAITING.
     */
    class AnimationTask {
        public static final int STATUS_NOSTART = 0;
        public static final int STATUS_PLAYING = 1;
        public static final int STATUS_WAITING = 2;
        public static final int STATUS_COMPLETE = 3;
        //礼物数据
        int memberID;
        String senderName;
        String senderAvatar;
        int GiftID;
        String GiftName;
        int giftCount;//礼物数量
        int AnimaStatus;//动画状态

        //对应动画视图的组件
        private View giftView;
        private View giftCountView;

        //连击自增结束计时器
        private CountDownTimer countDownTimer = null;

        public AnimationTask(int memberID, String sender_Name, String sender_Avatar, int giftID, String gift_Name, int giftCount) {
            this.memberID = memberID;
            this.senderName = sender_Name;
            this.senderAvatar = sender_Avatar;
            this.GiftID = giftID;
            this.GiftName = gift_Name;
            this.giftCount = giftCount;
            this.AnimaStatus = STATUS_NOSTART;
        }

        void StartAnimation() {
            //找到一个可用的元素作为礼物显示的View
            int i = 0;
            for (; i < giftViews.length; i++) {
                LogUtil.e("Tag", "giftViews个数：" + giftViews.length);
                if (giftViews[i] == null)
                    LogUtil.e("Tag", "空指针了:" + i + "  liveGift1是否为空" + (liveGift1 == null) + "      liveGift2是否为空：" + (liveGift2 == null));

                LogUtil.e("Tag", "22222");
                LogUtil.e("Tag", "属性:" + giftViews[i].getVisibility() );
                if (giftViews[i].getVisibility() == View.VISIBLE)
                    continue;

                LogUtil.e("Tag", "真正开始动画了么");
                //找到了一个可用的元素作为礼物显示的View，动画开始
                AnimaStatus = STATUS_PLAYING;
                //把礼物信息初始化
                final int finalI = i;
                if (i == 0) {
                    liveGiftSenderName1.setText(senderName);
                    liveGiftName1.setText("送了" + GiftName);
                    Picasso.with(mContext).load(senderAvatar).into(liveGiftSenderAvatar1);
                    Picasso.with(mContext).load(GiftListAdapter.gifts[GiftID]).into(liveGiftImg1);
                    liveGiftCombo1.setText("X" + giftCount);
                } else if (i == 1) {
                    liveGiftSenderName2.setText(senderName);
                    liveGiftName2.setText("送了" + GiftName);
                    Picasso.with(mContext).load(senderAvatar).into(liveGiftSenderAvatar2);
                    Picasso.with(mContext).load(GiftListAdapter.gifts[GiftID]).into(liveGiftImg2);
                    liveGiftCombo2.setText("X" + giftCount);
                }
                //开始平移动画
                StartGiftAnimation(this, giftViews[finalI], giftCountViews[finalI]);
                break;
            }
        }

        /**
         * 开始连击动画
         */
        public void startComboAnimation() {
            // Combos replay the count animation only while the banner is up and waiting; until
            // startAnimationDownTimer stores the views, they are null and nothing happens.
            LogUtil.e("Tag", "开启连击动画");
            //判断是否是正在播放的动画
            if (giftView == null || giftCountView == null) {
                return;
            }
            if (giftView.getVisibility() != View.VISIBLE || AnimaStatus != STATUS_WAITING) {
                return;
            }
            TextView giftCountTV = (TextView) giftCountView;
            giftCountTV.setText("X" + giftCount);

            StartGiftCountAnimation(this, giftView, giftCountView);
        }

        private void startAnimationDownTimer(final View giftV, final View giftcountV) {
            // The views are stored for later combos. Each combo's scale end restarts the 4-second
            // timer, so a banner stays up 4 s after its last combo.
            this.giftCountView = giftcountV;
            this.giftView = giftV;
            //停掉之前的倒计时
            if (countDownTimer != null)
                countDownTimer.cancel();
            countDownTimer = new CountDownTimer(4000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtil.e("Tag", "倒计时.....");
                }

                @Override
                public void onFinish() {
                    LogUtil.e("Tag", "动画完成");
                    // When the timer ends the banner is hidden, marked complete and the next
                    // queued gift is started.
                    AnimaStatus = STATUS_COMPLETE;
                    giftV.clearAnimation();
                    giftV.setVisibility(View.INVISIBLE);
                    giftCountView = null;
                    startAnimationTask();
                }
            };
            countDownTimer.start();
        }
    }


    /**
     * 贡献列表适配器
     */
    class ContributionAdapter extends BaseAdapter {
        /**
         * Ranking rows for the contribution tab; appendData replaces the list each time it loads.
         */
        List<NContributionUser> mContributionUserList = new ArrayList<>();
        Context context;

        ContributionAdapter(Context context) {
            this.context = context;

        }

        @Override
        public int getCount() {
            return mContributionUserList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void appendData(List<NContributionUser> results) {
            mContributionUserList.clear();
            mContributionUserList.addAll(results);
            notifyDataSetChanged();
        }

        class ContributionHolder {
            @InjectView(R.id.topIndex)
            TextView topIndex;
            @InjectView(R.id.topIcon)
            ImageView topIcon;

            @InjectView(R.id.FunsAvator)
            ImageView FunsAvator;
            @InjectView(R.id.FunsName)
            TextView FunsName;
            @InjectView(R.id.FunsContribution)
            TextView FunsContribution;
            @InjectView(R.id.FunsLevel)
            ImageView FunsLevel;

            ContributionHolder(View parent) {
                ButterKnife.inject(this, parent);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows reuse their holder from the view tag. The first three ranks show medal icons
            // and later ranks show numbers, so position 3 shows "4".
            ContributionHolder holder = null;
            if (convertView != null) {
                holder = (ContributionHolder) convertView.getTag();
            } else {
                convertView = View.inflate(context, R.layout.item_live_contribution, null);
                holder = new ContributionHolder(convertView);
                convertView.setTag(holder);
            }

            NContributionUser cUser = mContributionUserList.get(position);
            if (cUser != null) {
                Picasso.with(context).load(cUser.avatar_url).into(holder.FunsAvator);//加载贡献用户头像
                holder.FunsName.setText(cUser.name);//加载贡献用户姓名
                holder.FunsContribution.setText(cUser.gongxian + "纠币");//加载贡献数量（纠币）
                if (cUser.grade != null && !TextUtils.isEmpty(cUser.grade.pic)) // a grade may come without a picture
                    Picasso.with(context).load(cUser.grade.pic).into(holder.FunsLevel);//加载贡献用户品味等级

                if (position > 2) {
                    holder.topIcon.setVisibility(View.INVISIBLE);
                    holder.topIndex.setVisibility(View.VISIBLE);
                    holder.topIndex.setText(String.valueOf(position + 1));
                } else {
                    holder.topIcon.setVisibility(View.VISIBLE);
                    holder.topIndex.setVisibility(View.INVISIBLE);
                    switch (position) {
                        case 0:
                            holder.topIcon.setImageResource(R.drawable.live_contribute_first);
                            break;
                        case 1:
                            holder.topIcon.setImageResource(R.drawable.live_contribute_second);
                            break;
                        case 2:
                            holder.topIcon.setImageResource(R.drawable.live_contribute_third);
                            break;
                    }
                }

            } else
                LogUtil.e("Tag", "贡献榜成员为空");
            return convertView;
        }
    }

    class TopicKinkAdapter extends KinkListAdapter {
        /**
         * Topic list adapter for the live room. Taps at position 2 and above map to item position
         * minus 2.
         */
        TopicKinkAdapter(Context context) {
            super(context);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position >= 2) {
                NKink kink = (NKink) getItem(position - 2);
                if (TextUtils.isEmpty(KinkApplication.ACCOUNT.token)) {
                    ToastUtil.shortShowText("请先登录");
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    // A logged-in user tapping a topic they have not answered is told to vote
                    // first.
                    if (!kink.kink_owner && kink.kink_user_answer == null && kink.kink_owner_answer == null && kink.kink_questions.size() > 0) {
                        ToastUtil.shortShowText(R.string.vote_kink_tip);
                        return;
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.avatar: {
                    LogUtil.e("Tag", "点了头像");
                    if (TextUtils.isEmpty(KinkApplication.ACCOUNT.token)) {
                        ToastUtil.shortShowText("请先登录");
                    }
                    break;
                }
                case R.id.left_choice_image:
                case R.id.right_choice_image: {
                    ChoiceTag tag = (ChoiceTag) v.getTag();
                    int index = tag.choiceSeq;
                    for (int i = 0; i < tag.choiceSeq; i++) {
                        if (TextUtils.isEmpty(tag.kink.kink_questions.get(i).question_picture))
                            index--;
                    }
                    break;
                }
                case R.id.left_choice_title:
                case R.id.right_choice_title: {
                    if (TextUtils.isEmpty(KinkApplication.ACCOUNT.token)) {
                        ToastUtil.shortShowText("请先登录");
                    } else {
                        ChoiceTag tag = (ChoiceTag) v.getTag();
                        if (tag != null) {
                            // The answer id is the question at choiceSeq - 1. On success the topic
                            // records the answer, its count rises, and an update event is posted
                            // app-wide.
                            int answer_id = tag.kink.kink_questions.get(tag.choiceSeq - 1).question_id;

                            NetRequest.APIInstance.answerKink(new NBAnswer(answer_id, tag.choiceSeq), tag.kink.kink_id)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(nAnswer -> {
                                        tag.kink.kink_user_answer = nAnswer;
                                        tag.kink.kink_answer_num++;
                                        notifyDataSetChanged();
                                        EventBus.getDefault().post(new MainActivityEvent(MainActivityEvent.ID_KINK_UPDATE, tag.kink));
                                    }, throwable -> {
                                        LogUtil.e("Tag","错误信息："+ NErrorMess.handleError((RetrofitError) throwable));
                                    });
                        }
                    }
                    break;
                }
                case R.id.more:
                    if (TextUtils.isEmpty(KinkApplication.ACCOUNT.token)) {
                        ToastUtil.shortShowText("请先登录");
                    }
                    break;
            }
        }
    }


    class VideoOrientationEventListener extends OrientationEventListener {
        /**
         * Tablets report orientation 90 degrees off, so their readings are shifted back before
         * bucketing.
         */
        boolean mbIsTablet = false;
        int mLastOrientation = -25;

        public VideoOrientationEventListener(Context context, int rate) {
            super(context, rate);
            mbIsTablet = PhoneStatusTools.isTablet(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // -1 is OrientationEventListener's unknown orientation; it is stored so the next real
            // reading counts from 0.
            if (orientation == -1) {
                mLastOrientation = orientation;
            } else {
                if (mLastOrientation < 0) {
                    mLastOrientation = 0;
                }

                // 忽略小角度变化
                if ((orientation - mLastOrientation < 20)
                        && (orientation - mLastOrientation > -20)) {
                    return;
                }

                if (mbIsTablet) {
                    orientation -= 90;
                    if (orientation < 0) {
                        orientation += 360;
                    }
                }
                mLastOrientation = orientation;
                // Buckets: above 314 or below 45 is 0, 45–134 is 90, 135–224 is 180, the rest 270.
                // For example, 100 gives 90, and on a tablet 100 becomes 10 and gives 0.
                if ((orientation > 314) || (orientation < 45)) {
                    if (null != mQavsdkControl) {
                        mQavsdkControl.setRotation(0);
                    }
                    mRotationAngle = 0;
                } else if ((orientation > 44) && (orientation < 135)) {
                    if (null != mQavsdkControl) {
                        mQavsdkControl.setRotation(90);
                    }

                    mRotationAngle = 90;
                } else if ((orientation > 134) && (orientation < 225)) {
                    if (null != mQavsdkControl) {
                        mQavsdkControl.setRotation(180);
                    }

                    mRotationAngle = 180;
                } else {
                    if (null != mQavsdkControl) {
                        mQavsdkControl.setRotation(270);
                    }

                    mRotationAngle = 270;
                }
            }
        }
    }

	/* 主播心跳定时任务 */
	private class HostHeartClickTask extends TimerTask {
		/**
		 * Runs on the Timer thread every 10 s; HostHeartClick only starts a request whose result
		 * is handled on the main thread.
		 */
		@Override
		public void run() {
			LiveVideoActivity.this.HostHeartClick();
		}
	}

	/**
	 * Scheduled every 2 s by initTIMGroup, but its run does nothing.
	 */
	private class ChatTimerTask extends TimerTask {
		@Override
		public void run() {
		}
	}

	/* 邀请超时定时任务 */
	private class VCTimerTask extends TimerTask {
		/**
		 * One-shot timeout; the code it posts is 267, the decimal case handled in mHandler.
		 */
		@Override
		public void run() {
			LiveVideoActivity.this.mHandler.sendEmptyMessage(INVITE_OVER);
		}
	}

	private class VideoTimerTask extends TimerTask {
		/**
		 * Each second the clock counts up, the PK countdown goes down during a PK and CPTime up
		 * during a CP, then 257 asks the main thread to redraw. These fields are written on the
		 * timer thread and read on the UI thread.
		 */
		@Override
		public void run() {
			++LiveVideoActivity.this.second;
			if (LiveVideoActivity.this.IsPKing) {
				--LiveVideoActivity.this.PKTime;
			}
			if (LiveVideoActivity.this.IsCPing) {
				++LiveVideoActivity.this.CPTime;
			}
			LiveVideoActivity.this.mHandler.sendEmptyMessage(UPDAT_WALL_TIME_TIMER_TASK);
		}
	}
}
