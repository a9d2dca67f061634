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
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.fenverex.www.model.NErrorMess;
import com.fenverex.www.model.NErrorMessArr;
import com.fenverex.www.model.NGiftInfo;
import com.fenverex.www.model.NHostHeartClick;
import com.fenverex.www.model.NLiveForPraise;
import com.fenverex.www.model.NLiveMember;
import com.fenverex.www.model.NLiveStatus;
import com.fenverex.www.model.NLiveVideoInfo;
import com.fenverex.www.model.NMemberInOutLive;
import com.fenverex.www.model.NReportMember;
import com.fenverex.www.model.NSendGiftToHost;
import com.fenverex.www.model.NShareLive;
import com.fenverex.www.model.NUser;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.Dialog.ApplyForPKDialog;
import com.fenverex.www.ui.Dialog.FollowMemberPopupWindow;
import com.fenverex.www.ui.Dialog.LiveOverDialog;
import com.fenverex.www.ui.Dialog.ShareLivePopupWindow;
import com.fenverex.www.ui.adapter.GiftListAdapter;
import com.fenverex.www.ui.adapter.MemberListAdapter;
import com.fenverex.www.ui.control.ChatEntity;
import com.fenverex.www.ui.control.ChatMsgListAdapter;
import com.fenverex.www.ui.control.MemberInfo;
import com.fenverex.www.ui.control.QavsdkControl;
import com.fenverex.www.ui.view.HorizontalListView;
import com.fenverex.www.ui.view.PeriscopeLayout;
import com.fenverex.www.ui.view.emojitext.ExtendEmojicon;
import com.fenverex.www.ui.view.emojitext.ExtendEmojiconGridFragment;
import com.fenverex.www.ui.view.emojitext.ExtendEmojiconHandler;
import com.fenverex.www.util.HttpUtil;
import com.fenverex.www.util.LiveUtil;
import com.fenverex.www.util.LogUtil;
import com.fenverex.www.util.ShareUtil;
import com.fenverex.www.util.ToastUtil;
import com.fenverex.www.util.Util;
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
import com.tencent.av.sdk.AVEndpoint;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVView;
import com.tencent.av.utils.PhoneStatusTools;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LiveVideoForPersonActivity extends Activity implements View.OnClickListener, ExtendEmojiconGridFragment.OnEmojiconClickedListener {

    @InjectView(R.id.av_video_layer_ui)
    protected RelativeLayout videoLayer;
    @InjectView(R.id.av_screen_layout)
    protected RelativeLayout rootView;
    @InjectView(R.id.qav_timer)
    protected TextView mClockTextView;
    @InjectView(R.id.qav_top_bar)
    protected LinearLayout mTopBar;
    @InjectView(R.id.SwitchCameraBtn)
    protected FrameLayout mSwitchCameraBtn;
    @InjectView(R.id.BlankView)
    protected View BlankView;
    @InjectView(R.id.qav_bottom_bar)
    protected FrameLayout BottomBarLayout;
    @InjectView(R.id.ShareBtn)
    protected FrameLayout mShareBtn;
    @InjectView(R.id.IndexBtn)
    protected FrameLayout mIndexBtn;
    @InjectView(R.id.GiftBtn)
    protected FrameLayout mGiftBtn;
    @InjectView(R.id.MessageBtn)
    protected FrameLayout mMessageBtn;
    @InjectView(R.id.PraiseBtn)
    protected FrameLayout mPraiseBtn;
    @InjectView(R.id.emoji_btn)
    protected ImageView mEmojiImage;
    @InjectView(R.id.live_emojiBtn)
    protected FrameLayout mEmojiBtn;
    @InjectView(R.id.emoji_container)
    protected FrameLayout mFlEmojiContainer;
    @InjectView(R.id.comment_input)
    protected LinearLayout mInputLayout;
    @InjectView(R.id.live_msg_input)
    protected EditText mInputMsg;
    @InjectView(R.id.SendMessageBtn)
    protected TextView mSendMsgBtn;
    @InjectView(R.id.qav_bottom_input_bar)
    protected LinearLayout mInputMessageLayout;
    @InjectView(R.id.LiveHostName)
    protected TextView mLiveHostName;
    @InjectView(R.id.LiveTitle)
    protected TextView mLiveTitle;
    @InjectView(R.id.hostAvator)
    protected ImageView mHostAvator;
    @InjectView(R.id.hostAvatorLayout)
    protected FrameLayout hostAvatorLayout;
    @InjectView(R.id.hostLevelImg)
    protected ImageView hostLevelImg;
    @InjectView(R.id.connectingGif)
    protected GifView connectingGif;
    @InjectView(R.id.switchHostBtn)
    protected FrameLayout switchHostBtn;
    @InjectView(R.id.PersonalLayout_CreaterInfo)
    protected LinearLayout mPersonalLayout_CreaterInfo;
    @InjectView(R.id.PersonalLayout_MemberList)
    protected LinearLayout mPersonalLayout_MemberList;
    @InjectView(R.id.liveGift_MyCurrency)
    protected TextView mMyCurrencyNum;
    @InjectView(R.id.GiftSendBtn)
    protected TextView mGiftSendBtn;
    @InjectView(R.id.ToTopUpBtn)
    protected TextView mToTopUpBtn;
    @InjectView(R.id.giftGridView)
    protected GridView giftGridView;
    @InjectView(R.id.giftLayout)
    protected FrameLayout mGiftLayout;


    /**
     * Horizontal strip of ordinary members. Its MemberListAdapter is created only when the
     * surface-created broadcast arrives, and the same adapter also serves as the item click
     * listener.
     */
    @InjectView(R.id.memberListView)
    protected HorizontalListView memberListView;
    /**
     * Shows a member count. onCloseVideo parses this text back into an integer for the end screen,
     * so it must hold only digits or be empty; tapping it opens the contribution dialog.
     */
    @InjectView(R.id.memberNum)
    protected TextView memberNum;
    @InjectView(R.id.menu_list)
    protected LinearLayout menuList;
    @InjectView(R.id.msgListLayout)
    protected FrameLayout msgListLayout;
    @InjectView(R.id.live_gift_senderName1)
    protected TextView liveGiftSenderName1;
    @InjectView(R.id.live_gift_senderName2)
    protected TextView liveGiftSenderName2;
    @InjectView(R.id.liveGiftImg1)
    protected ImageView liveGiftImg1;
    @InjectView(R.id.liveGiftImg2)
    protected ImageView liveGiftImg2;
    @InjectView(R.id.live_gift_Name1)
    protected TextView liveGiftName1;
    @InjectView(R.id.live_gift_Name2)
    protected TextView liveGiftName2;
    @InjectView(R.id.giftHostName)
    protected TextView mGiftHostName;
    @InjectView(R.id.liveGiftSenderAvatar1)
    protected ImageView liveGiftSenderAvatar1;
    @InjectView(R.id.liveGiftSenderAvatar2)
    protected ImageView liveGiftSenderAvatar2;
    @InjectView(R.id.liveGiftCombo1)
    protected TextView liveGiftCombo1;
    @InjectView(R.id.liveGiftCombo2)
    protected TextView liveGiftCombo2;
    /**
     * The two gift slots. onCreate copies them into giftViews so that AnimationTask can pick a
     * free slot by index: 0 for liveGift1 and 1 for liveGift2.
     */
    @InjectView(R.id.liveGift1)
    protected FrameLayout liveGift1;
    @InjectView(R.id.liveGift2)
    protected FrameLayout liveGift2;
    @InjectView(R.id.pariseLayout)
    protected RelativeLayout pariseLayout;
    /**
     * Receives one floating heart per local tap and one per incoming praise command, whatever
     * praise count the command carries.
     */
    @InjectView(R.id.periscope)
    protected PeriscopeLayout periscope;
    /**
     * Screen-bright wake lock created in initView. It is acquired once the video surface exists
     * and released in onCloseVideo only if it is still held.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Created in initTIMGroup and cancelled in onCloseVideo and onDestroy; the null check in
     * onDestroy covers paths where chat was never set up.
     */
    private Timer mChatTimer;
    private ChatTimerTask mChatTimerTask;
    /**
     * Drives the on-screen clock through VideoTimerTask. initView creates a first instance, and
     * StartVideoTimer replaces it each time the clock is restarted.
     */
    private Timer mVideoTimer;
    private VideoTimerTask mVideoTimerTask;
    /**
     * Runs HostHeartClickTask every 10 seconds for the creator, once StartHostHeartClickTimer has
     * replaced the instance made in initView.
     */
    private Timer mHeartClickTimer;
    private HostHeartClickTask mHostHeartClickTask;
    /**
     * True between onPause and onResume. While it is set, a completed camera enable does not
     * attach the local video view.
     */
    private boolean mIsPaused = false;
    private boolean mIsClicked = false;
    /**
     * Becomes true when the creator's surface is ready or a viewer's host video is shown. It gates
     * the exit button, the timer cancels in onCloseVideo and leaving the group in destroyTIM.
     */
    private boolean mIsSuccess = false;
    private InputMethodManager mInputKeyBoard;
    private EditText mEditTextInputMsg;
    /**
     * Last error carried by the enable-camera broadcast. A nonzero value raises failure dialogs on
     * resume and pause, and onPrepareDialog appends the number to their text.
     */
    private int mOnOffCameraErrorCode = 0;
    private int mSwitchCameraErrorCode = 0;
    /**
     * Copied from live_type. SendShareMsg only writes share text for 0 and 2, so any other value
     * shares with an empty title and content.
     */
    int roomType = -1;
    /**
     * Progress dialogs created lazily by onCreateDialog the first time showDialog asks for each
     * id; they stay null until then.
     */
    private ProgressDialog mDialogInit = null;
    private ProgressDialog mDialogAtOnCamera = null;
    private ProgressDialog mDialogAtOffCamera = null;
    private ProgressDialog mDialogAtSwitchFrontCamera = null;
    private ProgressDialog mDialogAtSwitchBackCamera = null;
    private ProgressDialog mDialogAtDestroy = null;
    /**
     * Dialog ids chained by +1 so that each is unique, running from DIALOG_INIT = 0 to
     * DIALOG_DESTROY = 9. showDialog, onCreateDialog and onPrepareDialog all switch on them.
     */
    private static final int DIALOG_INIT = 0;
    private static final int DIALOG_AT_ON_CAMERA = DIALOG_INIT + 1;
    private static final int DIALOG_ON_CAMERA_FAILED = DIALOG_AT_ON_CAMERA + 1;
    private static final int DIALOG_AT_OFF_CAMERA = DIALOG_ON_CAMERA_FAILED + 1;
    private static final int DIALOG_OFF_CAMERA_FAILED = DIALOG_AT_OFF_CAMERA + 1;
    private static final int DIALOG_AT_SWITCH_FRONT_CAMERA = DIALOG_OFF_CAMERA_FAILED + 1;
    private static final int DIALOG_SWITCH_FRONT_CAMERA_FAILED = DIALOG_AT_SWITCH_FRONT_CAMERA + 1;
    private static final int DIALOG_AT_SWITCH_BACK_CAMERA = DIALOG_SWITCH_FRONT_CAMERA_FAILED + 1;
    private static final int DIALOG_SWITCH_BACK_CAMERA_FAILED = DIALOG_AT_SWITCH_BACK_CAMERA + 1;
    private static final int DIALOG_DESTROY = DIALOG_SWITCH_BACK_CAMERA_FAILED + 1;
    private Context mContext;
    private KinkApplication mQavsdkApplication;
    private QavsdkControl mQavsdkControl;

    /**
     * Channel id returned when a stream starts successfully in setParamAndPush.
     */
    long streamChannelID;
    /**
     * Server room number from the intent. Every REST request for this room carries it, and Push
     * uses it as the relation id.
     */
    int roomNum;
    /**
     * Running praise total. Viewers start from the room's up_count, each local tap adds 1 through
     * REFRESH_PRAISE, and each incoming praise command adds the count it carries.
     */
    private int praiseNum;
    private static final String TAG = "Tag";
    /**
     * Two numbering spaces share values here. Some constants are mHandler message codes and others
     * are command codes read from the second '&' token of a custom message. For example, 1 means
     * "show the too-long toast" when sent to mHandler but "praise" when it arrives as a command,
     * and 2 is both the missing-account toast and member entry.
     */
    private static final int PRIASE_MSG = 1;
    private static final int ERROR_MESSAGE_TOO_LONG = 1;
    private static final int ERROR_ACCOUNT_NOT_EXIT = 2;
    private static final int MEMBER_ENTER_MSG = 2;
    private static final int MEMBER_EXIT_MSG = 3;
    private static final int YES_I_JOIN = 5;
    private static final int NO_I_REFUSE = 6;
    private static final int VIDEOCHAT_INVITE = 4;
    /**
     * Codes from 256 up are used only as mHandler message codes, so they never collide with the
     * command codes carried in messages.
     */
    private static final int REFRESH_CHAT = 256;
    private static final int UPDAT_WALL_TIME_TIMER_TASK = 257;
    private static final int REMOVE_CHAT_ITEM_TIMER_TASK = 258;
    private static final int UPDAT_MEMBER = 259;
    private static final int MEMBER_EXIT_COMPLETE = 260;
    private static final int CLOSE_VIDEO = 261;
    private static final int GET_ROOM_INFO = 264;
    private static final int REFRESH_PRAISE = 265;
    private static final int REFRESH_VOTE = 266;
    private static final int INVITE_OVER = 267;
    private static final int REQUEST_REPEAT = 268;
    /**
     * Codes 7 to 11 switch a device's microphone or camera; isHostOnlyCommand lets them through
     * only when the creator sent them.
     */
    private static final int MUTEVOICE = 7;
    private static final int UNMUTEVOICE = 8;
    private static final int MUTEVIDEO = 9;
    private static final int UNMUTEVIDEO = 10;
    private static final int CLOSEVIDEOSEND = 11;
    private static final int FINISH_FOR_PK = 21;
    private static final int FINISH_FOR_CP = 24;
    private static final int SEND_LOG_ID = 22;
    private static final int VOTE_MSG = 23;
    private static final int SEND_GIFT = 25;
    private static final int START_RECORD = 262;
    private static final int IM_HOST_LEAVE = 263;
    private static final int SHARE_LIVE = 26;
    private static final int APPLY_FOR_PK = 20;
    private static final String UNREAD = "0";
    private static final int TIMER_INTERVAL = 1000;
    private ListView mListViewMsgItems;
    private TIMConversation mConversation;
    private TIMConversation c2cConversation;
    private TIMConversation mSystemConversation;
    /**
     * Backing list of the chat adapter, created in initTIMGroup. refreshChat2, showTextMessage and
     * SendMyDefineMessage append to it and removeChatItem prunes it, so all of them need
     * initTIMGroup to have run first.
     */
    private List<ChatEntity> mArrayListChatEntity;
    private ChatMsgListAdapter mChatMsgListAdapter;
    /**
     * Size of both request arrays, so at most two video hosts can be tracked; slot 0 is the one
     * hostRequestView requests.
     */
    private static final int MAX_REQUEST_VIEW_COUNT = 2;
    /**
     * popupHandler message codes; SHOWWINDOW is the 0 that onCreate posts.
     */
    private final int SHOWWINDOW = 0;
    private final int CLOSEWINDOW = 1;
    private final int SHOW_PKTIPS_WINDOW = 2;
    private final int CLOSE_PKTIPS_WINDOW = 3;
    /**
     * IM group id taken from talk_group. While it is null, incoming messages are ignored and no
     * group conversation is opened.
     */
    private String groupId;
    /**
     * Static flag set when the group-deleted system message arrives and cleared on every resume.
     */
    private static boolean LEVAE_MODE = false;

    /**
     * Parallel arrays indexed by slot, holding the identifiers and view requests for up to two
     * hosts. An empty second identifier is how the host-complete branch recognises a single-host
     * room.
     */
    private AVView[] mRequestViewList = null;
    private String[] mRequestIdentifierList = null;
    /**
     * mVideoMemberList holds the members on video (the hosts). mMemberList holds every member
     * known from the server list or from entry commands, hosts included, which is why
     * getNormalMember filters them out.
     */
    ArrayList<MemberInfo> mVideoMemberList;
    ArrayList<MemberInfo> mMemberList;
    private PopupWindow PKpopupWindow;
    private PopupWindow LoadingpopupWindow;
    /**
     * Elapsed live seconds shown by the clock. Viewers seed it from the room's time_long, and
     * VideoTimerTask adds 1 per tick.
     */
    private long second = 0;
    private int mMemberVideoCount = 0;
    private int stop = 1;
    private String selectIdentier = "";
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * User id of the room creator, from the intent. The creator uses it as its own AV id, and
     * refreshChat2 accepts host-only commands only from this sender.
     */
    private int mCreaterIdentifier;
    private MemberListAdapter memberListAdapter;
    /**
     * Starts as an empty MemberInfo. It is replaced with the creator's own profile on surface
     * creation, or, for viewers in a single-host room, with the first video member.
     */
    private MemberInfo CreaterMember = new MemberInfo();
    /**
     * Local record of whether the host has switched this device's mic (OpenVoice) or camera
     * (OpenVideo) on; the MUTEVOICE and MUTEVIDEO commands flip them.
     */
    private Boolean OpenVoice = false;
    private Boolean OpenVideo = false;
    NLiveMember mSelfUserInfo;
    NLiveVideoInfo nLiveVideoInfo = null;
    boolean IsFirstEnterLiveRoom = false;
    OrientationEventListener mOrientationEventListener = null;
    int mRotationAngle = 0;
    /**
     * Beauty strength on a 0-100 scale; getBeautyProgress turns 47 into 4.23 on the SDK's scale.
     */
    private int mBeautyRate = 47;
    /**
     * Tracks the camera side after each successful switch. If it is false when the camera is
     * re-enabled, the switch to the back camera is repeated.
     */
    private boolean currentCameraIsFront = true;
    /**
     * While false, the one-second tips task clears tvTipsMsg instead of showing quality text.
     */
    private boolean showTips = false;
    /**
     * Main-thread dispatcher. The Handler is built during field initialisation on the UI thread,
     * so timer tasks, IM callbacks and worker threads post codes here in order to touch views.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_CHAT:
                    showTextMessage((TIMMessage) msg.obj);
                    break;
                case UPDAT_WALL_TIME_TIMER_TASK:
                    updateWallTime();
                    break;
                case REMOVE_CHAT_ITEM_TIMER_TASK:
                    removeChatItem();
                    break;
                case UPDAT_MEMBER:
                    updateMemberView();
                    break;
                case CLOSE_VIDEO:
                    onCloseVideo();
                    break;
                // Here PRIASE_MSG stands for a rejected over-long chat message and is posted by
                // sendText.
                case PRIASE_MSG:
                    Toast.makeText(getBaseContext(), "消息太长，发送失败", Toast.LENGTH_SHORT).show();
                    break;
                case ERROR_ACCOUNT_NOT_EXIT:
                    Toast.makeText(getBaseContext(), "对方账号不存在或未登陆过！", Toast.LENGTH_SHORT).show();
                    break;
                // Sent by refreshChat2 when the group is deleted, so viewers leave through the
                // normal close path.
                case IM_HOST_LEAVE: {
                    LogUtil.e(TAG, "收到主播离开消息");
                    onCloseVideo();
                    break;
                }
                // Posted with zero delay from the broadcast receiver, so the member fetch runs
                // after the current receiver call has returned.
                case GET_ROOM_INFO: {
                    getMemberInfo(true);
                    break;
                }
                // Only bumps the counter; the heart animation is started separately by the caller.
                case REFRESH_PRAISE: {
                    praiseNum++;
                    break;
                }
                // obj carries the host id, boxed as an Integer by hostRequestView's retry path,
                // and it is unboxed here for the next attempt.
                case REQUEST_REPEAT: {
                    int id = (int) msg.obj;
                    hostRequestView(id);
                    break;
                }
                default:
                    break;
            }
            return false;
        }
    });
    private TextView tvShowTips;
    private TextView tvTipsMsg;
    private CountDownTimer mCountDownTimer;
    private boolean IsClickEmoji = false;
    private ApplyForPKDialog mContributionDialog;
    private CountDownTimer mApplyTipsDownTimer;
    private CountDownTimer mTopicTipsDownTimer;
    private long time;

    /**
     * Registered in initTIMGroup and removed in destroyTIM. Each batch goes to refreshChat2 only
     * once a group id is known.
     */
    private TIMMessageListener msgListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> list) {
            Log.d(TAG, "消息监听器  " + list.size());
            if (groupId != null) {
                refreshChat2(list);
            }
            return false;
        }
    };

    private Handler popupHandler;
    private final int SHOW_TOPIC_TIPS_WINDOW = 4;
    private final int CLOSE_TOPIC_TIPS_WINDOW = 5;

    {
        // Created in an instance initializer, which runs during construction on the UI thread, so
        // this handler posts to the main looper. It owns the loading popup and the topic tips
        // popup.
        popupHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SHOWWINDOW:
                        ShowLoadingPopupWindow(rootView);
                        break;
                    case CLOSEWINDOW:
                        if (LoadingpopupWindow != null) {
                            LoadingpopupWindow.dismiss();
                        }
                        break;
                    // msg.obj must be the anchor View that the tip is placed above.
                    case SHOW_TOPIC_TIPS_WINDOW: {
                        View parent = (View) msg.obj;
                        ShowTipsPopupWindow(parent, "FOR_TOPIC");
                        break;
                    }
                    case CLOSE_TOPIC_TIPS_WINDOW:
                        if (PKpopupWindow != null) {
                            PKpopupWindow.dismiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Runs on every connectivity change: it recomputes the network type and hands it to the AV
     * control. Losing both mobile and wifi is only logged.
     */
    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e(TAG, "建立连接:" + intent.getAction());
            ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            LogUtil.e(TAG, "WL_DEBUG netinfo mobile = " + (mobNetInfo != null && mobNetInfo.isConnected()) + ", wifi = " + wifiNetInfo.isConnected());
            int netType = LiveUtil.getNetWorkType(mContext);
            LogUtil.e(TAG, "网络类型：" + netType);
            mQavsdkControl.setNetType(netType);
            if (!(mobNetInfo != null && mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
                LogUtil.e(TAG, "WL_DEBUG connectionReceiver no network = ");
            }
        }
    };
    private static boolean hasPullMemberList = false;


    /**
     * Drives room setup and most cross-component events. Actions arrive from the AV control and
     * from this activity's own sendBroadcast calls (host-complete, video-show and the member
     * popup), so these strings must match their senders exactly.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            // Surface ready: the creator starts publishing at once, while a viewer first needs the
            // host list from the server.
            if (action.equals("com.tencent.avsdk.ACTION_SURFACE_CREATED")) {
                LogUtil.e(TAG, "开始载入画面,是否是创建者" + mSelfUserInfo.isCreater());

                locateCameraPreview();
                // Held until onCloseVideo releases it, which keeps the screen on for the whole
                // broadcast.
                wakeLock.acquire();

                if (mSelfUserInfo.isCreater()) {
                    LogUtil.e(TAG, "我是房主");
                    // Chat is set up before the camera, so the group conversation exists when
                    // later messages are sent.
                    initTIMGroup();
                    mInputMsg.setClickable(true);
                    mIsSuccess = true;

                    StartVideoTimer();

                    LogUtil.e(TAG, "注意了，我要打开摄像头了！！！");
                    // The result of this toggle comes back later as ACTION_ENABLE_CAMERA_COMPLETE.
                    // mOnOffCameraErrorCode is only written there, so the check below sees the
                    // value from an earlier completion, which is 0 on first entry.
                    mQavsdkControl.toggleEnableCamera();
                    boolean status = mQavsdkControl.getIsEnableCamera();
                    LogUtil.e(TAG, "摄像头状态：" + status);
                    refreshCameraUI();
                    if (mOnOffCameraErrorCode != 0) {
                        LogUtil.e(TAG, "操作摄像头失败!");
                        // status is the state after toggling: an enabled camera selects the
                        // off-failure dialog and a disabled one selects the on-failure dialog.
                        showDialog(status ? DIALOG_OFF_CAMERA_FAILED : DIALOG_ON_CAMERA_FAILED);
                        mQavsdkControl.setIsInOnOffCamera(false);
                        refreshCameraUI();
                    }
                    CreaterMember = new MemberInfo(mSelfUserInfo.getUid(), mSelfUserInfo.getUserName(), mSelfUserInfo.getHeadImagePath(), mSelfUserInfo.getUser().v_status);

                    mHandler.sendEmptyMessageDelayed(GET_ROOM_INFO, 0);
                    mQavsdkControl.setRequestCount(0);

                    // The creator's heartbeat starts after 1 second and repeats every 10 seconds
                    // until the timer is cancelled.
                    StartHostHeartClickTimer();

                    // The uid check skips filling the header when the profile has no valid id.
                    if (CreaterMember != null && CreaterMember.getUid() > 0) {
                        Picasso.with(mContext).load(CreaterMember.getAvatarpic()).into(mHostAvator);
                        mLiveHostName.setText(CreaterMember.getUserName());
                        hostLevelImg.setVisibility(CreaterMember.getvstatus() == 2 ? View.VISIBLE : View.INVISIBLE);
                    }
                } else {
                    LogUtil.e(TAG, "观众进入");
                    // A viewer's path continues in getLiveRoomDetail, which broadcasts
                    // ACTION_VIDEO_HOST_COMPLETE once the host list arrives.
                    getLiveRoomDetail();
                }
                // Both roles create the adapter only here, and updateMemberView dereferences it.
                // The GET_ROOM_INFO posted above runs only after this method returns, by which
                // time the adapter exists.
                memberListAdapter = new MemberListAdapter(mContext);
                memberListView.setAdapter(memberListAdapter);
                memberListView.setOnItemClickListener(memberListAdapter);
            } else if (action.equals("com.tencent.avsdk.ACTION_VIDEO_HOST_COMPLETE")) {
                // Host list ready: getLiveRoomDetail has filled mRequestIdentifierList. If only
                // slot 0 is set, the first video member becomes CreaterMember and its view is
                // requested; with two hosts, neither step runs in this branch.
                for (String id : mRequestIdentifierList
                        ) {
                    LogUtil.e(TAG, "主播列表：" + id);
                }
                if (TextUtils.isEmpty(mRequestIdentifierList[1])) {
                    LogUtil.e(TAG, "只有一个主播：" + mCreaterIdentifier);
                    CreaterMember = (MemberInfo) mVideoMemberList.get(0);
                    hostRequestView(Integer.parseInt(mRequestIdentifierList[0]));
                }
                if (CreaterMember != null && CreaterMember.getUid() > 0) {
                    Picasso.with(mContext).load(CreaterMember.getAvatarpic()).into(mHostAvator);
                    mLiveHostName.setText(CreaterMember.getUserName());
                    hostLevelImg.setVisibility(CreaterMember.getvstatus() == 2 ? View.VISIBLE : View.INVISIBLE);
                }

            } else if (action.equals("com.tencent.avsdk.ACTION_VIDEO_SHOW")) {
                LogUtil.e(TAG, "Action:ACTION_VIDEO_SHOW" + "    加入聊天室");
                // hostRequestView sends the id as an int extra, so it is read back as an int; -1
                // means the extra was missing.
                int iden = intent.getIntExtra("identifier", -1);
                mRecvIdentifier = String.valueOf(iden);

                LogUtil.e(TAG, "请求主播视频画面：" + mRecvIdentifier);
                // Passes the host's id to the control as having remote video, so the control
                // renders it.
                mQavsdkControl.setRemoteHasVideo(true, mRecvIdentifier,
                        0);

                // Joining is asynchronous, while initTIMGroup and the entry announcement from
                // onMemberEnter follow immediately; a failed join only shows a toast.
                joinGroup();
                initTIMGroup();
                mIsSuccess = true;
                mInputMsg.setClickable(true);
                getMemberInfo(true);
                onMemberEnter();
                // Setup is complete at this point, so both the init dialog and the loading popup
                // are closed.
                LiveUtil.switchWaitingDialog(mContext, mDialogInit, DIALOG_INIT, false);
                popupHandler.sendEmptyMessage(CLOSEWINDOW);
            } else if (action.equals("com.tencent.avsdk.ACTION_VIDEO_CLOSE")) {
                LogUtil.e(TAG, "关闭摄像头");
                // Here the identifier arrives as a string. The previously shown remote id is
                // switched off first and then replaced by the new one.
                String iden = intent.getStringExtra("identifier");
                if (!TextUtils.isEmpty(mRecvIdentifier)) {
                    mQavsdkControl.setRemoteHasVideo(false, mRecvIdentifier,
                            0);
                }
                mRecvIdentifier = iden;
            } else if (action.equals("com.tencent.avsdk.ACTION_ENABLE_CAMERA_COMPLETE")) {
                LogUtil.d(TAG, "摄像头准备就绪" + "   status " + mQavsdkControl.getIsEnableCamera());

                // Beauty is re-enabled on every completed enable, for both roles, at the strength
                // taken from mBeautyRate.
                boolean isbeauty = mQavsdkControl.getAVContext().getVideoCtrl().enableBeauty(true);
                if (isbeauty) {
                    mQavsdkControl.getAVContext().getVideoCtrl().inputBeautyParam(getBeautyProgress(mBeautyRate));
                }

                if (mSelfUserInfo.isCreater()) {
                    refreshCameraUI();
                    // Only the creator interprets the result. On success (error 0), and only when
                    // not paused, its own uid becomes the self id and the local view is shown or
                    // hidden according to isEnable.
                    mOnOffCameraErrorCode = intent.getIntExtra("av_error_result", 0);
                    boolean isEnable = intent.getBooleanExtra("isEnable", false);
                    LogUtil.e(TAG, "主播，渲染界面：" + isEnable);
                    if (mOnOffCameraErrorCode == 0) {
                        if (!mIsPaused) {
                            LogUtil.e(TAG, "ACTION_ENABLE_CAMERA_COMPLETE 房主UID: " + mCreaterIdentifier);
                            mQavsdkControl.setSelfId(mCreaterIdentifier + "");
                            mQavsdkControl.setLocalHasVideo(isEnable, mCreaterIdentifier + "");
                            popupHandler.sendEmptyMessage(CLOSEWINDOW);
                        }
                    } else {
                        showDialog(isEnable ? DIALOG_ON_CAMERA_FAILED : DIALOG_OFF_CAMERA_FAILED);
                    }
                    // Restore the back camera if it was in use before the camera was re-enabled
                    if (!currentCameraIsFront) {
                        LogUtil.d(TAG, " onSwitchCamera!!ACTION_ENABLE_CAMERA_COMPLETE and lastTime is backCamera :  ");
                        mQavsdkControl.getIsInOnOffCamera();
                        onSwitchCamera();
                    }
                }
            } else if (action.equals("com.tencent.avsdk.ACTION_SWITCH_CAMERA_COMPLETE")) {
                refreshCameraUI();
                // On success the mirrored state follows the camera: the back camera passes true to
                // ReverseVideoView and the front camera passes false. On failure, the dialog names
                // the side reported by isFront.
                mSwitchCameraErrorCode = intent.getIntExtra("av_error_result", 0);
                boolean isFront = intent.getBooleanExtra("isFront", false);
                LogUtil.e(TAG, "摄像头是前置么：" + isFront);
                if (mSwitchCameraErrorCode != 0) {
                    showDialog(isFront ? DIALOG_SWITCH_FRONT_CAMERA_FAILED : DIALOG_SWITCH_BACK_CAMERA_FAILED);
                } else {
                    currentCameraIsFront = mQavsdkControl.getIsFrontCamera();
                    if (!currentCameraIsFront) {
                        mQavsdkControl.ReverseVideoView(mSelfUserInfo.getUid(), true);
                    } else {
                        mQavsdkControl.ReverseVideoView(mSelfUserInfo.getUid(), false);
                    }
                }
            } else if (action.equals("com.tencent.avsdk.ACTION_MEMBER_CHANGE")) {
                LogUtil.e(TAG, "成员有变动");

            } else if (action.equals("com.tencent.avsdk.ACTION_INSERT_ROOM_TO_SERVER_COMPLETE")) {
                // The control has finished registering the room, so the member list is fetched
                // again.
                LogUtil.w(TAG, "getMemberInfo isHandleMemberRoomSuccess " + mQavsdkApplication.isHandleMemberRoomSuccess() + " now is time " );
                mHandler.sendEmptyMessageDelayed(GET_ROOM_INFO, 0);

            } else if (action.equals("com.tencent.avsdk.ACTION_CLOSE_MEMBER_VIDEOCHAT")) {
                // The host dropped a video member: that member is notified, its view is closed and
                // it is demoted.
                String identifier = intent.getStringExtra("identifier");
                closeVideoMemberByHost(identifier);

            } else if (action.equals("com.tencent.avsdkACTION_SHOW_MEMBER_INFO_POPUPWINDOW")) {
                // The action string has no dot after "avsdk"; onClick and
                // registerBroadcastReceiver use the identical literal, so all three must change
                // together. Taps on one's own profile are ignored.
                int uid = intent.getIntExtra("identifier", -1);
                if (uid != mSelfUserInfo.getUid()) {
                    ShowMemberInfoDialog(uid);
                }

            } else if (action.equals("ACTION_REPORT_MEMBER")) {
                // Report requests for one's own uid are ignored.
                int uid = intent.getIntExtra("identifier", -1);
                if (uid != mSelfUserInfo.getUid()) {
                    ReportMember(uid);
                }

            } else if (action.equals("ACTION_SHARE_LIVE")) {
                String shareType = intent.getStringExtra("identifier");
                // Unknown share keys leave sm null, and nothing is sent.
                SHARE_MEDIA sm = null;
                switch (shareType) {
                    case "SHARE_WX": {
                        sm = SHARE_MEDIA.WEIXIN;
                        break;
                    }
                    case "SHARE_QQ": {
                        sm = SHARE_MEDIA.QQ;
                        break;
                    }
                    case "SHARE_WXCIRCLE": {
                        sm = SHARE_MEDIA.WEIXIN_CIRCLE;
                        break;
                    }
                    case "SHARE_SINA": {
                        sm = SHARE_MEDIA.SINA;
                        break;
                    }
                    case "SHARE_FB": {
                        sm = SHARE_MEDIA.FACEBOOK;
                        break;
                    }
                }
                if (sm != null) {
                    SendShareMsg(sm);
                }
            }
        }
    };


    /**
     * Subscribes mBroadcastReceiver to the AV and app actions under
     * KinkApplication.BROADCAST_PERMISSION, and connectionReceiver to connectivity changes. Some
     * registered actions have no branch in the receiver and pass through without effect. onDestroy
     * unregisters both receivers.
     */
    private void registerBroadcastReceiver() {
        LogUtil.e(TAG, "注册广播");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.avsdk.ACTION_SURFACE_CREATED");
        intentFilter.addAction("com.tencent.avsdk.ACTION_VIDEO_SHOW");
        intentFilter.addAction("com.tencent.avsdk.ACTION_VIDEO_HOST_COMPLETE");
        intentFilter.addAction("com.tencent.avsdk.ACTION_MEMBER_VIDEO_SHOW");
        intentFilter.addAction("com.tencent.avsdk.ACTION_VIDEO_CLOSE");
        intentFilter.addAction("com.tencent.avsdk.ACTION_ENABLE_CAMERA_COMPLETE");
        intentFilter.addAction("com.tencent.avsdk.ACTION_SWITCH_CAMERA_COMPLETE");
        intentFilter.addAction("com.tencent.avsdk.ACTION_INSERT_ROOM_TO_SERVER_COMPLETE");
        intentFilter.addAction("com.tencent.avsdk.ACTION_INVITE_MEMBER_VIDEOCHAT");
        intentFilter.addAction("com.tencent.avsdk.ACTION_MEMBER_CHANGE");
        intentFilter.addAction("com.tencent.avsdk.ACTION_SHOW_VIDEO_MEMBER_INFO");
        intentFilter.addAction("com.tencent.avsdk.ACTION_CLOSE_MEMBER_VIDEOCHAT");
        intentFilter.addAction("com.tencent.avsdk.ACTION_REQUEST_DOUBLE_MEMBER_VIEW");
        intentFilter.addAction("com.tencent.avsdkACTION_SHOW_MEMBER_INFO_POPUPWINDOW");
        intentFilter.addAction("ACTION_REPORT_MEMBER");
        intentFilter.addAction("ACTION_SHARE_LIVE");
        registerReceiver(mBroadcastReceiver, intentFilter, KinkApplication.BROADCAST_PERMISSION, null);
        IntentFilter netIntentFilter = new IntentFilter();
        netIntentFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectionReceiver, netIntentFilter);
    }


    /**
     * Receivers are registered before mQavsdkControl.onCreate, so broadcasts sent during its setup
     * reach them. The activity finishes before touching the intent if no AV context exists.
     * Otherwise the intent must carry EXTRA_LIVE_INFO, whose fields seed roomType, roomNum,
     * mCreaterIdentifier, groupId and the viewers' praise count.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = LiveVideoForPersonActivity.this;
        setContentView(R.layout.activity_live_forpersonal_video);
        ButterKnife.inject(this);
        registerBroadcastReceiver();
        // What 0 is SHOWWINDOW. The 200 ms delay gives the window time to attach before the
        // loading popup is anchored to rootView.
        popupHandler.sendEmptyMessageDelayed(0, 200);
        showDialog(DIALOG_INIT);
        LiveUtil.switchWaitingDialog(mContext, mDialogInit, DIALOG_INIT, true);

        mQavsdkApplication = (KinkApplication) getApplication();
        mQavsdkControl = mQavsdkApplication.getQavsdkControl();
        LogUtil.e(TAG, "获取网络类型");
        int netType = LiveUtil.getNetWorkType(mContext);
        LogUtil.e(TAG, "网络类型为 :" + netType);
        // A network type of 0 is not passed on, so the control keeps its previous network type.
        if (netType != 0) {
            mQavsdkControl.setNetType(LiveUtil.getNetWorkType(mContext));
        }
        // Without an AV context the screen cannot work, so it closes before any room state is
        // read.
        if (mQavsdkControl.getAVContext() != null) {
            mQavsdkControl.onCreate((KinkApplication) getApplication(), findViewById(android.R.id.content));
        } else {
            finish();
            return;
        }
        mQavsdkControl.setRequestCount(0);
        mSelfUserInfo = mQavsdkApplication.getMyselfUserInfo();
        nLiveVideoInfo = (NLiveVideoInfo) getIntent().getSerializableExtra("EXTRA_LIVE_INFO");

        roomType = nLiveVideoInfo.live_type;
        roomNum = nLiveVideoInfo.room;
        LogUtil.e(TAG, "观众传递过来的房间号" + roomNum);

        mCreaterIdentifier = nLiveVideoInfo.uid;
        LogUtil.e(TAG, "获取房主的ID:" + mCreaterIdentifier);

        groupId = nLiveVideoInfo.talk_group;
        LogUtil.e(TAG, "讨论组ID" + groupId);

        if (!mSelfUserInfo.isCreater()) {
            praiseNum = nLiveVideoInfo.up_count;
        }

        mIsSuccess = false;
        // These arrays and lists must exist before initView and before any broadcast, because the
        // receiver indexes them directly.
        mRequestIdentifierList = new String[MAX_REQUEST_VIEW_COUNT];
        mRequestViewList = new AVView[MAX_REQUEST_VIEW_COUNT];
        mVideoMemberList = new ArrayList<>();
        mMemberList = new ArrayList<>();
        LogUtil.e(TAG, "获取到的成员数量：" + mMemberList.size());
        // The image loader singleton is re-initialised on every creation with LIFO task order, so
        // the most recently requested image loads first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs().build();
        ImageLoader.getInstance().init(config);

        this.initView();
        // giftViews and giftCountViews must be filled after injection and before any gift
        // animation indexes them.
        giftViews[0] = liveGift1;
        giftViews[1] = liveGift2;
        giftCountViews[0] = liveGiftCombo1;
        giftCountViews[1] = liveGiftCombo2;
        initGiftView();
        registerOrientationListener();
    }


    /**
     * Re-enables the creator's mic, which onStop turns off.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mSelfUserInfo.isCreater()) {
            mQavsdkControl.getAVContext().getAudioCtrl().enableMic(true);
        }
    }

    /**
     * Clears the paused and leave flags, resumes the AV control and redraws the camera dialogs. It
     * also shows the on-failure dialog if the last camera toggle failed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mIsPaused = false;
        LEVAE_MODE = false;
        mQavsdkControl.onResume();
        LogUtil.i(TAG, "onResume switchCamera!! ");
        refreshCameraUI();
        if (mOnOffCameraErrorCode != 0) {
            showDialog(DIALOG_ON_CAMERA_FAILED);
        }
        startOrientationListener();
        LogUtil.e("AVLiveActivity", "开始了");
    }

    /**
     * Mirror of onResume. While paused, camera completions do not attach the local view.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mIsPaused = true;
        mQavsdkControl.onPause();
        Log.i(TAG, "onPause switchCamera!! ");
        refreshCameraUI();
        if (mOnOffCameraErrorCode != 0) {
            showDialog(DIALOG_OFF_CAMERA_FAILED);
        }

        stopOrientationListener();
    }

    /**
     * Every role loses the mic when the screen stops; the member-room flag and the static
     * hasPullMemberList are also reset.
     */
    @Override
    protected void onStop() {
        super.onStop();
        AVAudioCtrl avAudioCtrl = mQavsdkControl.getAVContext().getAudioCtrl();
        avAudioCtrl.enableMic(false);
        OpenVoice = false;
        mQavsdkApplication.setHandleMemberRoomSuccess(false);
        hasPullMemberList = false;
    }

    /**
     * Tears down the AV control first, then unregisters both receivers and cancels the tips timer
     * and any other timers that were created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mQavsdkControl.onDestroy();
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);
        }
        timer.cancel();
        if (mChatTimer != null) {
            mChatTimer.cancel();
        }
        if (mVideoTimer != null) {
            mVideoTimer.cancel();
        }
        if (mHeartClickTimer != null) {
            mHeartClickTimer.cancel();
        }
        LogUtil.d(TAG, "WL_DEBUG onDestroy");
        LiveUtil.switchWaitingDialog(mContext, mDialogAtDestroy, DIALOG_DESTROY, false);
    }

    // Maps a 0-100 progress value onto the SDK's 0-9 beauty range
    private float getBeautyProgress(int progress) {
        // Worked example: progress 47 gives 0 + 9 * 47 / 100 = 4.23; 0 gives 0, and 100 gives 9.
        float minBeauty = (float) 0;
        float maxBeauty = (float) 9;
        float result = minBeauty + (maxBeauty - minBeauty) * progress / 100;
        return result;
    }

    /**
     * Inserts the emoji at the cursor and moves the cursor past it. For example, text "ab" with
     * the cursor at 1 and emoji "X" becomes "aXb" with the cursor at 2.
     */
    public void onEmojiconClicked(ExtendEmojicon emoji) {
        String origin = mInputMsg.getText().toString();
        int stdSelection = mInputMsg.getSelectionStart();
        String now = origin.substring(0, stdSelection) + emoji.getEmoji();
        if (stdSelection < origin.length()) {
            now += origin.substring(stdSelection, origin.length());
        }
        mInputMsg.setText(now);
        mInputMsg.setSelection(emoji.getEmoji().length() + stdSelection);
    }

    @Override
    public void onClick(View v) {
        // Before setup succeeds, neither branch runs. A plain viewer leaves at once, the creator
        // must confirm, and a host who is not the creator is not handled.
        switch (v.getId()) {
            case R.id.IndexBtn:
                if (mIsSuccess && !mSelfUserInfo.isCreater() && !mSelfUserInfo.isHost()) {
                    onMemberExit();
                } else if (mIsSuccess && mSelfUserInfo.isCreater()) {
                    ShowCreaterCloseDialog();
                }
                break;
            case R.id.ShareBtn:
                ShareLivePopupWindow sharePopup = new ShareLivePopupWindow(LiveVideoForPersonActivity.this);
                sharePopup.showAtLocation((View) this.findViewById(R.id.qav_bottom_bar), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.SwitchCameraBtn:
                onSwitchCamera();
                break;
            // The gift panel replaces the menu and hides the chat list; touching the bottom bar
            // restores them.
            case R.id.GiftBtn:
                menuList.setVisibility(View.GONE);
                mGiftLayout.setVisibility(View.VISIBLE);
                msgListLayout.setVisibility(View.INVISIBLE);
                InitGiftPanel();
                break;
            // Opens the text input only when it is hidden, and the menu bar gives way to it.
            case R.id.MessageBtn: {
                if (mInputLayout.getVisibility() == View.GONE) {
                    mInputLayout.setVisibility(View.VISIBLE);
                    menuList.setVisibility(View.GONE);

                    mInputMsg.setFocusable(true);
                }
                break;
            }
            case R.id.PraiseBtn: {
                onSendPraise();
                break;
            }
            // Toggles between the keyboard and the emoji panel. The keyboard is hidden or shown
            // first, and the panel is flipped 200 ms later based on its visibility at that moment
            // rather than on IsClickEmoji.
            case R.id.live_emojiBtn: {
                if (!IsClickEmoji) {
                    mEmojiImage.setImageResource(R.drawable.live_emoji_keyboard);
                    IsClickEmoji = true;
                    Util.hideKeyBoard(mContext, mInputMsg.getWindowToken());
                    mInputLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showEmojiPanel(mFlEmojiContainer.getVisibility() == View.GONE);
                        }
                    }, 200);
                } else {
                    IsClickEmoji = false;
                    mEmojiImage.setImageResource(R.drawable.selector_live_emoji_btn);
                    Util.showKeyBoard(mContext);
                    mInputLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showEmojiPanel(mFlEmojiContainer.getVisibility() == View.GONE);
                        }
                    }, 200);
                }
                break;
            }
            case R.id.SendMessageBtn: {
                if (!TextUtils.isEmpty(mInputMsg.getText().toString())) {
                    onSendMsg();
                }
                break;
            }
            case R.id.GiftSendBtn:
                LogUtil.e(TAG, "点击了发送礼物");
                SendGiftToHost();
                break;
            case R.id.ToTopUpBtn:
                startActivity(new Intent(this, MyCurrencyActivity.class));
                break;
            // Goes through mBroadcastReceiver rather than calling ShowMemberInfoDialog directly,
            // and does nothing when the user is the creator.
            case R.id.hostAvatorLayout:
                if(mCreaterIdentifier != mSelfUserInfo.getUid()) {
                    mContext.sendBroadcast(new Intent("com.tencent.avsdkACTION_SHOW_MEMBER_INFO_POPUPWINDOW").putExtra("identifier", mCreaterIdentifier));
                }
                break;
            // Opens the contribution dialog for this room.
            case R.id.memberNum:
                mContributionDialog = new ApplyForPKDialog(LiveVideoForPersonActivity.this, R.style.dialogofapply, roomNum, 2);
                mContributionDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Wires the listeners, shows buttons per role and starts the one-second tips task. The
     * first-entry feature flag is read once and then closed. Creators get the mic and the camera
     * switch; viewers get share, gift and praise, with the mic off.
     */
    private void initView() {
        if (VersionFeature.hasFeature(SPConstants.IS_FIRST_ENTER_LIVEROOM, true)) {
            VersionFeature.closeFeature(SPConstants.IS_FIRST_ENTER_LIVEROOM);
            IsFirstEnterLiveRoom = true;
        }
        mListViewMsgItems = (ListView) findViewById(R.id.im_msg_items);
        mInputMsg.setOnClickListener(this);
        mIndexBtn.setOnClickListener(this);
        mShareBtn.setOnClickListener(this);
        mSwitchCameraBtn.setOnClickListener(this);
        mGiftBtn.setOnClickListener(this);
        mMessageBtn.setOnClickListener(this);
        mPraiseBtn.setOnClickListener(this);
        mSendMsgBtn.setOnClickListener(this);
        mGiftSendBtn.setOnClickListener(this);
        mToTopUpBtn.setOnClickListener(this);
        memberNum.setOnClickListener(this);
        mEmojiBtn.setOnClickListener(this);
        hostAvatorLayout.setOnClickListener(this);
        InitEmojiPanel();
        if (mSelfUserInfo.isCreater()) {
            LogUtil.e(TAG, "我是创建者，打开麦克风!");
            AVAudioCtrl avAudioCtrl = mQavsdkControl.getAVContext().getAudioCtrl();
            avAudioCtrl.enableMic(true);
            mPraiseBtn.setEnabled(false);
            mIndexBtn.setVisibility(View.VISIBLE);
            mShareBtn.setVisibility(View.GONE);
            mSwitchCameraBtn.setVisibility(View.VISIBLE);
            mGiftBtn.setVisibility(View.GONE);
            BlankView.setVisibility(View.VISIBLE);
            mMessageBtn.setVisibility(View.VISIBLE);
            mPraiseBtn.setVisibility(View.GONE);
        } else {
            mQavsdkControl.getAVContext().getAudioCtrl().enableMic(false);
            mIndexBtn.setVisibility(View.VISIBLE);
            mShareBtn.setVisibility(View.VISIBLE);
            mSwitchCameraBtn.setVisibility(View.GONE);
            mGiftBtn.setVisibility(View.VISIBLE);
            mMessageBtn.setVisibility(View.VISIBLE);
            BlankView.setVisibility(View.GONE);
            mPraiseBtn.setVisibility(View.VISIBLE);
        }
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "TAG");
        mInputKeyBoard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Any touch on the bottom bar returns to the default layout: input and emoji panel hidden,
        // gift panel closed, menu and chat list shown. Returning false lets the touch continue to
        // the bar's normal handling.
        BottomBarLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.e(TAG, "触了屏幕，需要隐藏软键盘");
                if (mInputLayout.getVisibility() == View.VISIBLE) {
                    mInputLayout.setVisibility(View.GONE);
                }
                Util.hideKeyBoard(LiveVideoForPersonActivity.this, mInputMsg.getWindowToken());
                showEmojiPanel(false);
                if (mGiftLayout.getVisibility() != View.GONE) {
                    mGiftLayout.setVisibility(View.GONE);
                }
                menuList.setVisibility(View.VISIBLE);
                msgListLayout.setVisibility(View.VISIBLE);
                return false;
            }
        });
        // Placeholder timers; StartVideoTimer and StartHostHeartClickTimer replace them with new
        // Timer objects when they start.
        mVideoTimer = new Timer(true);
        mHeartClickTimer = new Timer(true);
        tvTipsMsg = (TextView) findViewById(R.id.qav_tips_msg);
        tvTipsMsg.setTextColor(Color.GREEN);
        // The tips task refreshes tvTipsMsg every second starting after 1 second, so tvTipsMsg
        // must be looked up before this call.
        timer.schedule(task, 1000, 1000);
        mLiveTitle.setText(nLiveVideoInfo.title);
    }


    /**
     * Called by showDialog once per id. Progress dialogs are kept in fields so
     * LiveUtil.switchWaitingDialog can be given them, while failure dialogs are not stored.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case DIALOG_INIT:
                dialog = mDialogInit = LiveUtil.newProgressDialog(this,
                        R.string.interface_initialization);
                break;

            case DIALOG_AT_ON_CAMERA:
                dialog = mDialogAtOnCamera = LiveUtil.newProgressDialog(this,
                        R.string.at_on_camera);
                break;
            case DIALOG_ON_CAMERA_FAILED:
                dialog = LiveUtil.newErrorDialog(this,
                        R.string.on_camera_failed);
                break;
            case DIALOG_AT_OFF_CAMERA:
                dialog = mDialogAtOffCamera = LiveUtil.newProgressDialog(this,
                        R.string.at_off_camera);
                break;
            case DIALOG_OFF_CAMERA_FAILED:
                dialog = LiveUtil.newErrorDialog(this,
                        R.string.off_camera_failed);
                break;
            case DIALOG_AT_SWITCH_FRONT_CAMERA:
                dialog = mDialogAtSwitchFrontCamera = LiveUtil.newProgressDialog(this,
                        R.string.at_switch_front_camera);
                break;
            case DIALOG_SWITCH_FRONT_CAMERA_FAILED:
                dialog = LiveUtil.newErrorDialog(this,
                        R.string.switch_front_camera_failed);
                break;
            case DIALOG_AT_SWITCH_BACK_CAMERA:
                dialog = mDialogAtSwitchBackCamera = LiveUtil.newProgressDialog(this,
                        R.string.at_switch_back_camera);
                break;
            case DIALOG_SWITCH_BACK_CAMERA_FAILED:
                dialog = LiveUtil.newErrorDialog(this,
                        R.string.switch_back_camera_failed);
                break;
            case DIALOG_DESTROY:
                dialog = mDialogAtDestroy = LiveUtil.newProgressDialog(this,
                        R.string.at_close_room);
                break;
            default:
                break;
        }
        return dialog;
    }

    /**
     * Runs before every show, so the failure dialogs display the current error code; for example,
     * a switch error of 5 ends the message with 5.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case DIALOG_ON_CAMERA_FAILED:
            case DIALOG_OFF_CAMERA_FAILED:
                ((AlertDialog) dialog).setMessage(getString(R.string.error_code_prefix)
                        + mOnOffCameraErrorCode);
                break;
            case DIALOG_SWITCH_FRONT_CAMERA_FAILED:
            case DIALOG_SWITCH_BACK_CAMERA_FAILED:
                ((AlertDialog) dialog).setMessage(getString(R.string.error_code_prefix)
                        + mSwitchCameraErrorCode);
                break;
            default:
                break;
        }
    }



    /**
     * Opens the group and system conversations and builds a fresh chat list and adapter, dropping
     * earlier entries. It posts the local rules notice, installs touch and scroll listeners,
     * registers the message listener and starts the chat timer (first run after 8 s, then every 2
     * s). time is set to the current epoch second, the base that removeChatItem advances.
     */
    private void initTIMGroup() {
        LogUtil.d(TAG, "初始化讨论组" + groupId);
        if (groupId != null) {
            mConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
            LogUtil.e(TAG, "初始化讨论组 mConversation" + mConversation);
        }
        mSystemConversation = TIMManager.getInstance().getConversation(TIMConversationType.System, "");
        mArrayListChatEntity = new ArrayList<>();
        mChatMsgListAdapter = new ChatMsgListAdapter(this, mArrayListChatEntity,
                mMemberList, mSelfUserInfo);
        mListViewMsgItems.setAdapter(mChatMsgListAdapter);
        // Local notice only, shown with sender label "3"; SendMyDefineMessage does not send it to
        // the group.
        SendMyDefineMessage("纠纠提醒#$% 我们提倡干净、健康的直播环境。封面和直播内容凡是涉及低俗、暴露、敏感话题等等，都将被我们封停账号！", "3");
        if (mListViewMsgItems.getCount() > 1) {
            mListViewMsgItems.setSelection(mListViewMsgItems.getCount() - 1);
        }
        mListViewMsgItems.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.e(TAG, "消息列表的触摸事件");
                hideMsgIputKeyboard();
                mInputMessageLayout.setVisibility(View.VISIBLE);
                return false;
            }
        });
        // Stopping at the top marks a load in progress and raises the wanted page size by 10 (10,
        // 20, 30...) while more history is expected; refreshChat2 reads these flags.
        mListViewMsgItems.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        if (view.getFirstVisiblePosition() == 0) {
                            if (!mIsLoading && bMore) {
                                bNeverLoadMore = false;
                                mIsLoading = true;
                                mLoadMsgNum += MAX_PAGE_NUM;

                            }
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });


        TIMManager.getInstance().addMessageListener(msgListener);
        mChatTimer = new Timer(true);
        time = System.currentTimeMillis() / 1000;
        mChatTimerTask = new ChatTimerTask();
        mChatTimer.schedule(mChatTimerTask, 8000, 2000);
    }


    /**
     * Always removes the listener. Only when a group exists and setup succeeded does the creator
     * delete the group or a viewer quit it. The local conversation is then deleted right away,
     * without waiting for either callback.
     */
    private void destroyTIM() {
        TIMManager.getInstance().removeMessageListener(msgListener);
        LogUtil.d(TAG, "退出聊天室");
        if (groupId != null && mIsSuccess) {
            if (mSelfUserInfo.isCreater()) {
                TIMGroupManager.getInstance().deleteGroup(groupId, new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        LogUtil.e(TAG, "房主退出直接间 delete group error " + i + " " + s);
                    }

                    @Override
                    public void onSuccess() {
                        LogUtil.e(TAG, "delete group success");
                        LogUtil.d(TAG, "WL_DEBUG onDestroy");
                    }
                });
            } else {
                TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        LogUtil.e(TAG, "quit group error " + i + " " + s);
                    }

                    @Override
                    public void onSuccess() {
                        LogUtil.i(TAG, "delete group success");
                        LogUtil.i(TAG, "WL_DEBUG onDestroy");
                    }
                });
            }
            TIMManager.getInstance().deleteConversation(TIMConversationType.Group, groupId);
        }
    }


    /**
     * Failure is shown to the user with the IM error code; success is only logged.
     */
    private void joinGroup() {
        LogUtil.e(TAG, "讨论组ID：" + groupId);
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "申请加入" + groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String msg) {
                LogUtil.e(TAG, "加群失败,失败原因：" + code + ":" + msg);
                Toast.makeText(mContext, "加群失败,失败原因：" + code + ":" + msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "进入群成功！");
            }
        });
    }


    /**
     * Handles a batch from the message listener, walking it from last to first; for example, [m1,
     * m2, m3] is handled as m3, m2, m1. A group-deletion element triggers IM_HOST_LEAVE. Custom
     * elements are commands and are dropped when host-only and not sent by the creator. Every
     * other element, group-system ones included, becomes a chat row only if its conversation peer
     * is this group.
     */
    private void refreshChat2(List<TIMMessage> msg) {

        LogUtil.e(TAG, "收到消息了 " + msg);

        List<TIMMessage> tlist = msg;
        if (tlist.size() > 0) {
            mConversation.setReadMessage(tlist.get(0));
            LogUtil.e(TAG, "收到消息了" + tlist.get(0).timestamp());
        }

        // After the first top scroll, a batch smaller than the requested page size means no older
        // messages remain; for example, 7 messages when mLoadMsgNum is 20.
        if (!bNeverLoadMore) {
            if (tlist.size() < mLoadMsgNum) {
                bMore = false;
            }
        }
        for (int i = tlist.size() - 1; i >= 0; i--) {
            TIMMessage currMsg = tlist.get(i);
            for (int j = 0; j < currMsg.getElementCount(); j++) {
                if (currMsg.getElement(j) != null) {
                    TIMElem elem = currMsg.getElement(j);
                    TIMElemType type = elem.getType();
                    LogUtil.i(TAG, "消息类型为： " + type);
                    if (type == TIMElemType.GroupSystem) {
                        LogUtil.d(TAG, "getSysMessage !!!! cuonNewMessagesrMsg    " + ((TIMGroupSystemElem) elem).getSubtype());
                        if (TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE == ((TIMGroupSystemElem) elem).getSubtype()) {
                            mHandler.sendEmptyMessage(IM_HOST_LEAVE);
                            LEVAE_MODE = true;
                        }
                    }
                    if (type == TIMElemType.Custom) {
                        LogUtil.e(TAG, "收到定制消息了");
                        if (isHostOnlyCommand(elem) && !String.valueOf(mCreaterIdentifier).equals(currMsg.getSender())) {
                            LogUtil.e(TAG, "忽略非主播发送的控制消息：" + currMsg.getSender());
                        } else {
                            handleCustomMsg(elem);
                        }
                    } else {
                        if (groupId.equals(currMsg.getConversation().getPeer())) {

                            ChatEntity entity = new ChatEntity();
                            entity.setElem(elem);
                            entity.setIsSelf(currMsg.isSelf());
                            LogUtil.d(TAG, "refreshChat2 " + currMsg.isSelf());
                            entity.setTime(currMsg.timestamp());
                            LogUtil.e(TAG, "时间：" + currMsg.timestamp());
                            entity.setType(currMsg.getConversation().getType());
                            entity.setSenderName(currMsg.getSender());
                            entity.setStatus(currMsg.status());
                            mArrayListChatEntity.add(entity);
                        }
                    }
                }
            }
        }
        mChatMsgListAdapter.notifyDataSetChanged();

        // While loading, the list jumps to the top; otherwise it jumps to the newest row. The
        // loading flag is then cleared for the next scroll.
        if (mListViewMsgItems.getCount() > 1) {
            if (mIsLoading) {
                mListViewMsgItems.setSelection(0);
            } else {
                mListViewMsgItems.setSelection(mListViewMsgItems.getCount() - 1);
            }
        }
        mIsLoading = false;
    }


    /**
     * Returns true only when it actually hid the keyboard; it returns false if the soft-input mode
     * is already the hidden state or if nothing has focus.
     */
    public boolean hideMsgIputKeyboard() {
        if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            return false;
        }
        if (getCurrentFocus() != null) {
            LogUtil.e(TAG, "隐藏输入法键盘");
            Util.hideKeyBoard(this, mInputMsg.getWindowToken());
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            showEmojiPanel(false);
            return true;
        } else {
            return false;
        }
    }



    /**
     * Only dismisses the init dialog once the surface exists.
     */
    private void locateCameraPreview() {
        if (mDialogInit != null && mDialogInit.isShowing()) {
            mDialogInit.dismiss();
        }
    }

    /**
     * Requests the host's camera view for slot 0. If the endpoint exists, it restarts the clock,
     * sends one view request and broadcasts ACTION_VIDEO_SHOW so the receiver joins chat. If not,
     * it retries every 1.5 s while requestCount <= 3: starting from 1, that gives retries at
     * counts 1, 2 and 3, four lookups in all. After that it gives up, hiding input, releasing
     * audio and opening the end screen without finishing this activity.
     */
    public void hostRequestView(int host_id) {
        // This local shadows the field of the same name and is only logged.
        int mMemberVideoCount = mQavsdkControl.getSmallVideoView();
        LogUtil.e(TAG, "requestMultiView " + host_id + "  mMemberVideoCount(猜想为0):" + mMemberVideoCount);
        AVEndpoint endpoint = ((AVRoomMulti) mQavsdkControl.getAVContext().getRoom()).getEndpointById(String.valueOf(host_id));
        LogUtil.d(TAG, "hostRequestView identifier " + host_id + " endpoint " + endpoint);
        if (endpoint != null) {
            StartVideoTimer();
            AVView view = new AVView();
            // Source type 1 and size type 1 are the values sent for the single requested view; the
            // count argument 1 limits the request to slot 0.
            view.videoSrcType = 1;
            view.viewSizeType = 1;
            mRequestViewList[0] = view;
            mRequestIdentifierList[0] = String.valueOf(host_id);
            LogUtil.e(TAG, "请求主播ID：" + host_id);
            LogUtil.e(TAG, "是否有音频上行：" + endpoint.hasAudio());
            LogUtil.e(TAG, "是否有摄像头视频上行：" + endpoint.hasCameraVideo());
            mRequestViewList[0].viewSizeType = 1;
            int result = AVEndpoint.requestViewList(mRequestIdentifierList, mRequestViewList, 1, mRequestViewListCompleteCallback);
            LogUtil.e(TAG, "请求主播画面结果：" + result);

            mContext.sendBroadcast(new Intent("com.tencent.avsdk.ACTION_VIDEO_SHOW")
                    .putExtra("identifier", host_id)
                    .putExtra("videoSrcType", view.videoSrcType));
        } else if (endpoint == null && requestCount <= 3) {
            // The host's endpoint may not be ready yet; retry a few times
            requestCount++;
            LogUtil.e(TAG, "第" + requestCount + "次请求主播视频画面");
            Message msg = Message.obtain();
            msg.obj = host_id;
            msg.what = REQUEST_REPEAT;
            mHandler.sendMessageDelayed(msg, 1500);
        } else {
            mInputMessageLayout.setVisibility(View.GONE);
            mSendMsgBtn.setVisibility(View.GONE);
            mPraiseBtn.setVisibility(View.GONE);
            AVAudioCtrl avAudioCtrl = mQavsdkControl.getAVContext().getAudioCtrl();
            avAudioCtrl.enableMic(false);
            avAudioCtrl.uninit();
            OpenVoice = false;
            startActivity(new Intent(this, LiveGameOver.class)
                    .putExtra("IsHost", mSelfUserInfo.isHost())
                    .putExtra("RoomNum", roomNum)
                    .putExtra("HostID", mSelfUserInfo.getUid())
                    .putExtra("ViewerNum", nLiveVideoInfo.count));

        }
    }

    /**
     * Retry counter for hostRequestView; it starts at 1 and is not reset in this class.
     */
    int requestCount = 1;

    /**
     * Completion of a view request is only logged; the rest of the flow does not wait for it.
     */
    private AVEndpoint.RequestViewListCompleteCallback mRequestViewListCompleteCallback = new AVEndpoint.RequestViewListCompleteCallback() {
        @Override
        protected void OnComplete(String[] identifierlist, int count, int result) {
            LogUtil.e(TAG, "RequestViewListCompleteCallback.OnComplete  请求视频画面完成---------------------          count:" + count + "     result:" + result);
        }
    };
    private int PraiseCount = 0;
    private CountDownTimer PraiseCountDownTimer = null;


    /**
     * Reads the side before toggling, so a synchronous error names the target side: switching away
     * from the front camera fails as "back camera failed". The in-switch flag is then cleared so
     * refreshCameraUI drops the waiting dialog.
     */
    private void onSwitchCamera() {
        boolean isFront = mQavsdkControl.getIsFrontCamera();
        mSwitchCameraErrorCode = mQavsdkControl.toggleSwitchCamera();
        refreshCameraUI();
        if (mSwitchCameraErrorCode != 0) {
            showDialog(isFront ? DIALOG_SWITCH_BACK_CAMERA_FAILED : DIALOG_SWITCH_FRONT_CAMERA_FAILED);
            mQavsdkControl.setIsInSwitchCamera(false);
            refreshCameraUI();
        }
    }

    /**
     * Shows at most one waiting dialog per operation. During an on/off toggle, an enabled camera
     * means it is being turned off, so the off dialog shows. During a switch, a front camera means
     * it is moving to the back. Outside either operation, both dialogs of that pair are closed.
     */
    private void refreshCameraUI() {
        boolean bFrontCamera = false;
        boolean bEnable = mQavsdkControl.getIsEnableCamera();
        LogUtil.e(TAG, "摄像头是否可用：" + bEnable);
        bFrontCamera = mQavsdkControl.getIsFrontCamera();
        LogUtil.e(TAG, "前摄像头是否可用：" + bFrontCamera);
        boolean bInOnOffCamera = mQavsdkControl.getIsInOnOffCamera();
        LogUtil.e(TAG, "getIsInOnOffCamera：" + bInOnOffCamera);
        boolean bInSwitchCamera = mQavsdkControl.getIsInSwitchCamera();
        LogUtil.e(TAG, "getIsInSwitchCamera：" + bInSwitchCamera);
        if (bInOnOffCamera) {
            if (bEnable) {
                LogUtil.e(TAG, "true");
                LiveUtil.switchWaitingDialog(this, mDialogAtOffCamera, DIALOG_AT_OFF_CAMERA, true);
                LiveUtil.switchWaitingDialog(this, mDialogAtOnCamera, DIALOG_AT_ON_CAMERA, false);

            } else {
                LogUtil.e(TAG, "false");
                LiveUtil.switchWaitingDialog(this, mDialogAtOffCamera, DIALOG_AT_OFF_CAMERA, false);
                LiveUtil.switchWaitingDialog(this, mDialogAtOnCamera, DIALOG_AT_ON_CAMERA, false);
            }
        } else {
            LiveUtil.switchWaitingDialog(this, mDialogAtOffCamera, DIALOG_AT_OFF_CAMERA, false);
            LiveUtil.switchWaitingDialog(this, mDialogAtOnCamera, DIALOG_AT_ON_CAMERA, false);
        }

        if (bInSwitchCamera) {
            if (bFrontCamera) {
                LiveUtil.switchWaitingDialog(this, mDialogAtSwitchBackCamera, DIALOG_AT_SWITCH_BACK_CAMERA, true);
                LiveUtil.switchWaitingDialog(this, mDialogAtSwitchFrontCamera, DIALOG_AT_SWITCH_FRONT_CAMERA, false);
            } else {
                LiveUtil.switchWaitingDialog(this, mDialogAtSwitchBackCamera, DIALOG_AT_SWITCH_BACK_CAMERA, false);
                LiveUtil.switchWaitingDialog(this, mDialogAtSwitchFrontCamera, DIALOG_AT_SWITCH_FRONT_CAMERA, true);
            }
        } else {
            LiveUtil.switchWaitingDialog(this, mDialogAtSwitchBackCamera, DIALOG_AT_SWITCH_BACK_CAMERA, false);
            LiveUtil.switchWaitingDialog(this, mDialogAtSwitchFrontCamera, DIALOG_AT_SWITCH_FRONT_CAMERA, false);
        }
    }

    /**
     * Prefixes the sender name and the '#$%' marker, clears the input and sends on a worker
     * thread; sendText posts its results back through mHandler.
     */
    private void onSendMsg() {
        final String msg = mSelfUserInfo.getUserName() + "#$%" + mInputMsg.getText().toString();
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

    /**
     * Shows only the first element of a message this device has just sent, then scrolls the same
     * way refreshChat2 does.
     */
    private void showTextMessage(TIMMessage timMessage) {
        TIMElem elem = timMessage.getElement(0);
        ChatEntity entity = new ChatEntity();
        entity.setElem(elem);
        entity.setIsSelf(timMessage.isSelf());
        LogUtil.d(TAG, "showTextMessage  isSelf " + timMessage.isSelf());
        entity.setTime(timMessage.timestamp());
        entity.setType(timMessage.getConversation().getType());
        entity.setSenderName(timMessage.getSender());
        entity.setStatus(timMessage.status());
        mArrayListChatEntity.add(entity);
        mChatMsgListAdapter.notifyDataSetChanged();

        if (mListViewMsgItems.getCount() > 1) {
            if (mIsLoading) {
                mListViewMsgItems.setSelection(0);
            } else {
                mListViewMsgItems.setSelection(mListViewMsgItems.getCount() - 1);
            }
        }
    }

    // Commands that switch this device's microphone or camera may only come from the host
    private boolean isHostOnlyCommand(TIMElem elem) {
        try {
            // Example: "12&7&name&34&" splits into [12, 7, name, 34], so the command is 7 and the
            // result is true. Anything unparsable returns false and is left for handleCustomMsg to
            // reject.
            String[] tokens = new String(((TIMCustomElem) elem).getData(), "UTF-8").split("&");
            if (tokens.length < 2) {
                return false;
            }
            int command = Integer.parseInt(tokens[1]);
            return command == MUTEVOICE || command == UNMUTEVOICE || command == MUTEVIDEO
                    || command == UNMUTEVIDEO || command == CLOSEVIDEOSEND;
        } catch (UnsupportedEncodingException | NumberFormatException e) {
            return false;
        }
    }

    // Custom messages are '&'-separated: sender uid, command, then command-specific fields
    private void handleCustomMsg(TIMElem elem) {
        LogUtil.i(TAG, " 处理定制消息  ");
        String customStr;
        try {
            // A bad encoding, a non-numeric field or a missing token throws into the catch below,
            // so a malformed command is logged and dropped.
            customStr = new String(((TIMCustomElem) elem).getData(), "UTF-8");
            LogUtil.i(TAG, " inviteVC handleCustomMsg  :" + customStr);
            String[] tokens = customStr.split("&");
            int command = Integer.parseInt(tokens[1]);
            for (int i = 0; i < tokens.length; i++) {
                LogUtil.d(TAG, " 消息组成 :" + tokens[i] + " loop " + i);
            }
            switch (command) {
                case PRIASE_MSG:
                {
                    // Format is uid&1&count, and onSendPraise sends count 1. One heart plays per
                    // message, whatever the count.
                    int praise = Integer.parseInt(tokens[2]);
                    praiseNum = praiseNum + praise;
                    periscope.addHeart();
                    break;
                }
                case MEMBER_ENTER_MSG:
                {
                    // Format is uid&2&name, optionally followed by avatar and v_status; the
                    // trailing '&' from onMemberEnter leaves five tokens after split. Duplicates
                    // are matched by uid text. The user's own entry is not added to the list, but
                    // the welcome line is still shown locally.
                    boolean bHasUser = false;
                    LogUtil.e(TAG, "用户登录消息");
                    for (int i = 0; i < mMemberList.size(); i++) {
                        String staraber = String.valueOf(mMemberList.get(i).getUid());
                        if (staraber.equals(tokens[0])) {
                            bHasUser = true;
                            LogUtil.d(TAG, " 用户已存在");
                            break;
                        }
                    }
                    if (!bHasUser) {
                        LogUtil.d(TAG, "willguo handleCustomMsg  isExist = false");
                        MemberInfo info;
                        if (tokens.length <= 3) {
                            LogUtil.e(TAG, "信息不够新用户：" + tokens[2]);
                            info = new MemberInfo(Integer.valueOf(tokens[0]), tokens[2], "", 0);
                        } else {
                            LogUtil.e(TAG, "新用户==>头像URL：" + tokens[3] + "     认证信息" + tokens[4]);
                            info = new MemberInfo(Integer.valueOf(tokens[0]), tokens[2], tokens[3], Integer.parseInt(tokens[4]));
                        }
                        if (info.getUid() != mSelfUserInfo.getUid()) {
                            mMemberList.add(info);
                            // Interim count; the UPDAT_MEMBER posted below overwrites it with the
                            // normal-member count from updateMemberView.
                            memberNum.setText("" + (mMemberList.size()-1));
                        }
                        LogUtil.e(TAG, "新成员");
                        SendMyDefineMessage(tokens[2] + "#$%来了～", tokens[0]);
                        mHandler.sendEmptyMessage(UPDAT_MEMBER);
                    }
                    break;
                }
                case MEMBER_EXIT_MSG:
                    // Format is uid&3&... . The leaver's view is closed and the member is removed
                    // from the member list and, if present, from the video list; the strip is then
                    // redrawn.
                    LogUtil.e(TAG, "用户登录消息：" + tokens[0]);
                    for (int i = 0; i < mMemberList.size(); i++) {
                        String staraber = "" + mMemberList.get(i).getUid();

                        if (staraber.equals(tokens[0])) {
                            LogUtil.e(TAG, "观众退出了");
                            mQavsdkControl.closeMemberView(staraber);
                            mMemberList.remove(i);
                            MemberInfo memberInVideo;
                            if ((memberInVideo = findMemberInfo(mVideoMemberList, staraber)) != null) {
                                LogUtil.d(TAG, "before  mVideoMemberList remove   " + mVideoMemberList.size());
                                mVideoMemberList.remove(memberInVideo);
                                LogUtil.d(TAG, "after mVideoMemberList remove " + mVideoMemberList.size());
                            } else {
                                MemberInfo mInfo = findMemberInfo(mMemberList, staraber);
                                mMemberList.remove(mInfo);
                            }
                            memberNum.setText("" + (mMemberList.size()-1));
                        }
                    }
                    updateMemberView();
                    break;
                case MUTEVOICE:
                    // MUTEVOICE toggles the mic against OpenVoice, while UNMUTEVOICE forces it on
                    // without touching the flag.
                    AVAudioCtrl avAudioCtrl = mQavsdkControl.getAVContext().getAudioCtrl();
                    if (!OpenVoice) {
                        Toast.makeText(mContext, "host open your voice ", Toast.LENGTH_SHORT).show();
                        avAudioCtrl.enableMic(true);
                        OpenVoice = true;
                    } else {
                        Toast.makeText(mContext, "host close your voice ", Toast.LENGTH_SHORT).show();
                        avAudioCtrl.enableMic(false);
                        OpenVoice = false;
                    }
                    break;
                case UNMUTEVOICE:
                    Toast.makeText(mContext, "host allow your voice again ", Toast.LENGTH_SHORT).show();
                    AVAudioCtrl avAudioCtrl2 = mQavsdkControl.getAVContext().getAudioCtrl();
                    avAudioCtrl2.enableMic(true);
                    break;
                case MUTEVIDEO:
                    // MUTEVIDEO toggles the camera and flips OpenVideo. UNMUTEVIDEO toggles once
                    // more without updating the flag. CLOSEVIDEOSEND turns off both the camera (if
                    // enabled) and the mic.
                    if (!OpenVideo) {
                        Toast.makeText(mContext, "host open your camera  ", Toast.LENGTH_SHORT).show();
                        mQavsdkControl.toggleEnableCamera();
                        OpenVideo = true;
                    } else {
                        Toast.makeText(mContext, "host close your camera ", Toast.LENGTH_SHORT).show();
                        mQavsdkControl.toggleEnableCamera();
                        OpenVideo = false;
                    }
                    break;
                case UNMUTEVIDEO:
                    Toast.makeText(mContext, "host allow your video again ", Toast.LENGTH_SHORT).show();
                    mQavsdkControl.toggleEnableCamera();
                    break;
                case CLOSEVIDEOSEND:
                    Toast.makeText(mContext, "host close your video  ", Toast.LENGTH_SHORT).show();

                    if (mQavsdkControl.getIsEnableCamera() == true) {
                        mQavsdkControl.toggleEnableCamera();
                        OpenVideo = false;
                    }
                    AVAudioCtrl avAudioCtrl1 = mQavsdkControl.getAVContext().getAudioCtrl();
                    avAudioCtrl1.enableMic(false);
                    OpenVoice = false;
                    break;
                case SEND_GIFT:
                    LogUtil.e(TAG, "收到送礼物消息");
                    // Format comes from SendsendGiftMessage:
                    // uid&25&senderName&avatar&recvName&giftId&giftName&type&, eight tokens after
                    // split; shorter messages are ignored. Each message queues a count-1
                    // animation, which AddGiftAnitionToList may merge into a combo, and adds a
                    // local chat line.
                    if (tokens.length >= 8) {
                        int senderID = Integer.parseInt(tokens[0]);
                        String senderName = tokens[2];
                        String senderAvatar = tokens[3];
                        String recvName = tokens[4];
                        int giftID = Integer.parseInt(tokens[5]);
                        String giftName = tokens[6];
                        String s = tokens[7];

                        LogUtil.e(TAG, "senderID:" + senderID + "  senderName:" + senderName + "   senderAvatar:" + senderAvatar + "  recvName:" + recvName + "   giftID:" + giftID + "   giftName:" + giftName);

                        AnimationTask animationTask = new AnimationTask(senderID, senderName, senderAvatar, giftID, giftName, 1);
                        AddGiftAnitionToList(animationTask);
                        String msg = senderName + "#$%给" + recvName + "送了一个" + giftName + "!";
                        SendMyDefineMessage(msg, senderID + "");
                    }
                    break;
                case SHARE_LIVE:
                    LogUtil.e(TAG, "收到推流的消息了！");
                    // Format is uid&26&name&targetUid&; only the host whose uid equals the fourth
                    // token starts streaming.
                    if (tokens.length > 3 && tokens[3].equals(String.valueOf(mSelfUserInfo.getUid()))) {
                        Push();
                    }
                    break;
                default:
                    break;
            }
        } catch (UnsupportedEncodingException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
            LogUtil.e(TAG, " inviteVC handleCustomMsg  " + e.toString());
        }
    }

    /**
     * Fetches the profile and shows the follow popup above the bottom bar; a null result or an
     * error shows nothing.
     */
    private void ShowMemberInfoDialog(int id) {
        NetRequest.APIInstance.getUserInfo(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nUser -> {
                    if (nUser != null) {
                        FollowMemberPopupWindow followPopup = new FollowMemberPopupWindow(LiveVideoForPersonActivity.this, nUser);
                        followPopup.showAtLocation((View) this.findViewById(R.id.qav_bottom_bar), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }, throwable -> {
                });
    }

    /**
     * Full-screen focusable popup that plays an HTML asset animation. Each call makes a new window
     * and overwrites LoadingpopupWindow, so CLOSEWINDOW can only dismiss the latest one.
     */
    private void ShowLoadingPopupWindow(View parent) {
        View popupWindow_view = getLayoutInflater().inflate(R.layout.dialog_live_loading, null, false);
        LoadingpopupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
        WebView wvGif = (WebView) popupWindow_view.findViewById(R.id.wvGif);
        wvGif.setBackgroundColor(Color.TRANSPARENT);
        wvGif.loadUrl("file:///android_asset/loading.html");

        LoadingpopupWindow.setBackgroundDrawable(new BitmapDrawable());

        LoadingpopupWindow.showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Builds a tip above the anchor: "FOR_PK" shows the short join prompt and "FOR_TOPIC" shows
     * the room title. The view is measured unconstrained first so its size is known before
     * placement.
     */
    private void ShowTipsPopupWindow(View parent, String flag) {
        View popupWindow_view = getLayoutInflater().inflate(R.layout.popupwindow_tips, null, false);
        PKpopupWindow = new PopupWindow(popupWindow_view, WindowManager.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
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
        // Example: an anchor at x=100, y=800, 60 wide, with a 200x50 popup gives x = 100 + 30 -
        // 100 = 30 and y = 800 - 50 = 750.
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Center the tip horizontally above the anchor view
        PKpopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, (location[0] + parent.getWidth() / 2) - popupWidth / 2, location[1] - popupHeight);
    }


    /**
     * Replaces the strip's data with the non-host members and shows their count, then refreshes
     * the host avatar and shows the badge only for v_status 2. Requires memberListAdapter, which
     * exists only after the surface-created broadcast.
     */
    private void updateMemberView() {
        if (mMemberList != null) {
            LogUtil.e(TAG, "更新成员前，成员个数：" + mMemberList.size());
            ArrayList<MemberInfo> NormalMemberList = getNormalMember();
            memberListAdapter.AppendMemberData(NormalMemberList, true);
            memberNum.setText(NormalMemberList.size() + "");
        }
        if (CreaterMember != null) {
            imageLoader.displayImage(CreaterMember.getAvatarpic(), mHostAvator);
            hostLevelImg.setVisibility(CreaterMember.getvstatus() == 2 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Creates the listener lazily, once, with the application context; enabling it is left to
     * startOrientationListener.
     */
    void registerOrientationListener() {
        if (mOrientationEventListener == null) {
            mOrientationEventListener =
                    new VideoOrientationEventListener(super.getApplicationContext(),
                            SensorManager.SENSOR_DELAY_UI);
        }

    }

    void startOrientationListener() {
        if (mOrientationEventListener != null) {
            mOrientationEventListener.enable();
        }
    }

    /**
     * Turns sensor degrees into 0, 90, 180 or 270 for the AV control, ignoring moves of less than
     * 20 degrees from the last accepted reading. The bands are 315-359 and 0-44 for 0, 45-134 for
     * 90, 135-224 for 180, and 225-314 for 270. Example: with a last reading of 30, a reading of
     * 45 is ignored (difference 15), while 50 is accepted and gives 90.
     */
    class VideoOrientationEventListener extends OrientationEventListener {
        boolean mbIsTablet = false;
        /**
         * Starts below zero so that the first reading is compared against 0.
         */
        int mLastOrientation = -25;

        public VideoOrientationEventListener(Context context, int rate) {
            super(context, rate);
            mbIsTablet = PhoneStatusTools.isTablet(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // An unknown orientation is remembered, and the next real reading is compared against
            // 0 again.
            if (orientation == ORIENTATION_UNKNOWN) {
                mLastOrientation = orientation;
                return;
            }
            if (mLastOrientation < 0) {
                mLastOrientation = 0;
            }
            if ((orientation - mLastOrientation) >= 20
                    || (orientation - mLastOrientation) <= -20) {
                // Tablets report orientation relative to landscape
                if (mbIsTablet) {
                    // Tablets shift the reading by -90 and wrap it: 30 becomes 300, which maps to
                    // 270. The shifted value is what gets stored as the last reading.
                    orientation -= 90;
                    if (orientation < 0) {
                        orientation += 360;
                    }
                }
                mLastOrientation = orientation;
                if ((orientation > 314) || (orientation < 45)) {
                    if (mQavsdkControl != null) {
                        mQavsdkControl.setRotation(0);
                    }
                    mRotationAngle = 0;
                } else {
                    if ((orientation > 44) && (orientation < 135)) {
                        if (mQavsdkControl != null) {
                            mQavsdkControl.setRotation(90);
                        }
                        mRotationAngle = 90;
                    } else {
                        if ((orientation > 134) && (orientation < 225)) {
                            if (mQavsdkControl != null) {
                                mQavsdkControl.setRotation(180);
                            }
                            mRotationAngle = 180;
                        } else {
                            if (mQavsdkControl != null) {
                                mQavsdkControl.setRotation(270);
                            }
                            mRotationAngle = 270;
                        }
                    }
                }
            }
        }
    }


    /**
     * Cancels the previous task and schedules a fresh one after 1 s, then every 1 s. second is not
     * reset, so the clock continues from where it was.
     */
    private void StartVideoTimer() {
        if (mVideoTimer != null && mVideoTimerTask != null) {
            mVideoTimerTask.cancel();
        }

        mVideoTimer = new Timer(true);
        mVideoTimerTask = new VideoTimerTask();
        mVideoTimer.schedule(mVideoTimerTask, 1000, 1000);

    }

    void stopOrientationListener() {
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
    }

    /**
     * Viewers (neither creator nor host) send a room heartbeat whenever second is a multiple of
     * 10. A viewer seeded with time_long 125 sends at 130, 140 and so on.
     */
    private void updateWallTime() {
        String strTime = SecondCountDown(second);
        if ((!mSelfUserInfo.isCreater()) && (!mSelfUserInfo.isHost()) && second % 10 == 0) {
            LogUtil.e(TAG, "观众身份的房间心跳");
            RoomHeartClick();
        }
        mClockTextView.setText(strTime);

    }

    /**
     * Runs on the Timer thread; the request result is observed on the main thread.
     */
    private class HostHeartClickTask extends TimerTask {

        public void run() {
            HostHeartClick();
        }
    }

    /**
     * First heartbeat after 1 s, then one every 10 s.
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
     * Counts on the Timer thread and leaves the display work to mHandler.
     */
    private class VideoTimerTask extends TimerTask {

        public void run() {
            second++;
            mHandler.sendEmptyMessage(UPDAT_WALL_TIME_TIMER_TASK);
        }
    }

    /**
     * Formats as HH:MM:SS with zero padding; for example, 3725 s gives 1 h, 2 min and 5 s, so
     * "01:02:05". Hours above 99 print all their digits.
     */
    private String SecondCountDown(long secoudCount) {
        long hour = secoudCount / 3600;
        long min = (secoudCount % 3600) / 60;
        long sec = ((secoudCount % 3600) % 60);
        String hourStr = "";
        String minStr = "";
        String secStr = "";
        if (hour < 10) {
            hourStr = "0" + hour + "";
        } else {
            hourStr = hour + "";
        }
        if (min < 10) {
            minStr = "0" + min + "";
        } else {
            minStr = min + "";
        }
        if (sec < 10) {
            secStr = "0" + sec + "";
        } else {
            secStr = sec + "";
        }
        String formatTime = hourStr + ":" + minStr + ":" + secStr;
        return formatTime;
    }

    /**
     * Formats as MM:SS with uncapped minutes; for example, 3725 s gives "62:05".
     */
    private String MinCountDown(long secoudCount) {
        long min = secoudCount / 60;
        long sec = ((secoudCount % 3600) % 60);
        String minStr = "";
        String secStr = "";
        if (min < 10) {
            minStr = "0" + min + "";
        } else {
            minStr = min + "";
        }
        if (sec < 10) {
            secStr = "0" + sec + "";
        } else {
            secStr = sec + "";
        }
        String formatTime = minStr + ":" + secStr;
        return formatTime;
    }


    // Drops chat entries older than 10 seconds
    private void removeChatItem() {
        // time advances by 2 per call instead of reading the clock, matching a 2-second schedule.
        // For example, with time at 1000, an entry stamped 989 is 11 seconds old and removed,
        // while one stamped 990 stays. The loop walks from the end so that removals do not shift
        // indexes not yet visited.
        time += 2;
        int num = mListViewMsgItems.getCount();
        if (num > 0) {
            for (int pos = num - 1; pos >= 0; pos--) {
                if (mArrayListChatEntity.size() == 0) {
                    return;
                }
                if (time - mArrayListChatEntity.get(pos).getTime() > 10) {
                    mArrayListChatEntity.remove(pos);
                }
            }
            mChatMsgListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * super.onKeyUp is not called, so the default back handling does not run; back leads to the
     * creator's confirmation or to a viewer's exit. Returning false leaves the event unconsumed.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mSelfUserInfo.isCreater()) {
                    LogUtil.e(TAG, "我是房主，我要关闭房间");
                    ShowCreaterCloseDialog();
                } else {
                    onMemberExit();
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * The orientation listener pauses while the dialog is open. The left button ends the
     * broadcast; the right one resumes listening.
     */
    private void ShowCreaterCloseDialog() {
        new LiveOverDialog(mContext, R.style.LiveOverDialogStyle,
                "确定结束直播吗?", "是",
                "否", new LiveOverDialog.DialogClickListener() {

            @Override
            public void leftClick(Dialog dialog) {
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
     * Ends the session in a fixed order: waiting dialog, timers, IM group, AV room and wake lock,
     * then the server update and the end screen. Timers are cancelled only if setup succeeded,
     * because mChatTimer is created in initTIMGroup, which runs on the same paths that set
     * mIsSuccess. ViewerNum parses memberNum's text and is 0 when it is empty.
     */
    private void onCloseVideo() {
        stopOrientationListener();
        if (!mSelfUserInfo.isCreater()) {
            // Viewers get the closing dialog now; the creator's is shown after the server close
            // request has been sent.
            LiveUtil.switchWaitingDialog(mContext, mDialogAtDestroy, DIALOG_DESTROY, true);
        }

        if (mIsSuccess) {
            mChatTimer.cancel();
            mVideoTimer.cancel();
            timer.cancel();
            mHeartClickTimer.cancel();
        }
        destroyTIM();

        mQavsdkControl.exitRoom();
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }

        if (mSelfUserInfo.isCreater()) {
            LogUtil.e(TAG, "关闭服务器房间");
            closeLive();
            LiveUtil.switchWaitingDialog(mContext, mDialogAtDestroy, DIALOG_DESTROY, true);
            startActivity(new Intent(this, LiveGameOver.class)
                    .putExtra("IsHost", mSelfUserInfo.isHost())
                    .putExtra("RoomNum", roomNum)
                    .putExtra("HostID", mSelfUserInfo.getUid())
                    .putExtra("ViewerNum" , TextUtils.isEmpty(memberNum.getText().toString()) ? 0 :Integer.parseInt(memberNum.getText().toString())));
            finish();



        } else {
            leaveLive();
            // Viewers also see the end screen, where they can follow the host.
            startActivity(new Intent(this, LiveGameOver.class)
                    .putExtra("IsHost", mSelfUserInfo.isHost())
                    .putExtra("RoomNum", roomNum)
                    .putExtra("HostID", mSelfUserInfo.getUid())
                    .putExtra("HostList", mCreaterIdentifier + "&")
                    .putExtra("ViewerNum", TextUtils.isEmpty(memberNum.getText().toString()) ? 0 : Integer.parseInt(memberNum.getText().toString())));
            finish();
        }
    }

    /**
     * Asks the server to mark the room closed with live_status 3. The reply replaces
     * nLiveVideoInfo and errors are ignored; onCloseVideo finishes the activity right after this
     * call, without waiting for the reply.
     */
    private void closeLive() {
        LogUtil.e(TAG, "主播离开，关闭直播，修改服务器房间状态");
        NLiveStatus nLiveStatus = new NLiveStatus();
        nLiveStatus.room = roomNum;
        nLiveStatus.live_status = 3;
        NetRequest.APIInstance.closeLive(nLiveStatus)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(liveVideoInfo -> {
                    nLiveVideoInfo = liveVideoInfo;
                    LogUtil.e(TAG, "服务器房间已关闭");
                }, throwable -> {
                });
    }

    /**
     * Tells the server this viewer has left (in_status 1); the result is only logged and errors
     * are ignored.
     */
    private void leaveLive() {
        NMemberInOutLive memberLeaveLive = new NMemberInOutLive();
        memberLeaveLive.room = roomNum;
        memberLeaveLive.uid = mSelfUserInfo.getUid();
        memberLeaveLive.in_status = 1;
        NetRequest.APIInstance.memberLeaveLive(memberLeaveLive)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nMemberInOutLive -> {
                    LogUtil.d(TAG, "离开房间");
                }, throwable -> {
                });
    }




    /**
     * True when the class name of the top task's activity contains the TAG text; it asks
     * getRunningTasks for just one task.
     */
    private boolean isTopActivity() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
        ComponentName cn = runningTaskInfo.get(0).topActivity;
        boolean istop = false;
        if (cn.getClassName().contains(TAG)) {
            istop = true;
        }
        return istop;
    }

    /**
     * Reformats the control's quality text line by line. Lines shorter than 2 characters are
     * dropped, as is any key exactly as long as "mainVideoSendSmallViewQua" (25 characters). Keys
     * ending in BigViewQua or BigViewQos are renamed, and values after the key are joined without
     * their colons. Example: "mainVideoSendBigViewQua:a:b" becomes the key line
     * "mainVideoSendViewQua:", an indented "ab" and a blank line.
     */
    private String praseString(String video) {
        String ret = "";
        String ret1 = "";
        String[] tokens;
        if (video.length() == 0) {
            return ret;
        }
        String[] tokens0 = video.split("\\n");

        for (int i = 0; i < tokens0.length; i++) {
            if (tokens0[i].length() < 2) {
                continue;
            }
            tokens = tokens0[i].split(":");
            if (tokens[0].length() == "mainVideoSendSmallViewQua".length()) {
                continue;
            }
            if (tokens[0].endsWith("BigViewQua")) {
                tokens[0] = "mainVideoSendViewQua";
            }
            if (tokens[0].endsWith("BigViewQos")) {
                tokens[0] = "mainVideoSendViewQos";
            }
            ret1 += tokens[0] + ":\n\t\t";
            for (int j = 1; j < tokens.length; j++) {
                ret1 += tokens[j];
            }
            ret1 += "\n\n";
        }
        ret = ret1;
        return ret;
    }

    /**
     * Last remote identifier shown as video, kept so that ACTION_VIDEO_CLOSE can switch it off.
     */
    private String mRecvIdentifier = "";
    /**
     * History paging state. mLoadMsgNum is the wanted batch size and grows by MAX_PAGE_NUM per top
     * scroll; bNeverLoadMore stays true until the first such scroll; bMore turns false once a
     * batch falls short.
     */
    private boolean mIsLoading = false;
    private int mLoadMsgNum = 10;
    private final int MAX_PAGE_NUM = 10;
    private boolean bNeverLoadMore = true;
    private boolean bMore = true;

    /**
     * Formats the current time as HH:mm:ss in the device's default time zone.
     */
    private String getCurrentTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * Non-daemon timer for the quality tips. Its task hops to the UI thread each second, and
     * onDestroy cancels it.
     */
    Timer timer = new Timer();
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (showTips) {
                        if (tvTipsMsg != null) {
                            String strTip = mQavsdkControl.getQualityTips();
                            strTip = praseString(strTip);
                            LogUtil.e(TAG, "Tips：" + strTip);
                            if (!TextUtils.isEmpty(strTip)) {
                                tvTipsMsg.setText(strTip);
                            }
                        }
                    } else {
                        tvTipsMsg.setText("");

                    }
                }
            });
        }
    };


    /**
     * Returns the first member whose uid equals id parsed as an integer, or null if there is none;
     * a non-numeric id throws NumberFormatException.
     */
    public MemberInfo findMemberInfo(ArrayList<MemberInfo> list, String id) {
        int identifier = Integer.valueOf(id);
        MemberInfo userTextView = null;
        Iterator<MemberInfo> iter = list.iterator();
        while (iter.hasNext()) {
            MemberInfo ut = (MemberInfo) iter.next();
            if (ut.getUid() == identifier) {
                userTextView = ut;
                return userTextView;

            }
        }
        return userTextView;
    }

    /**
     * Removes the member from the video list; if the member is absent, remove(null) leaves the
     * list unchanged.
     */
    public void downMemberLevel(String identifier) {
        MemberInfo memberMessage = findMemberInfo(mVideoMemberList,
                identifier);
        mVideoMemberList.remove(memberMessage);

    }

    // Members that are neither the room creator nor one of the (up to two) video hosts
    public ArrayList<MemberInfo> getNormalMember() {
        // Example: members [creator 1, host 2, viewer 3] with video list [2] give [3].
        ArrayList<MemberInfo> mNormalMemberList = new ArrayList<>();
        for (MemberInfo temp : mMemberList) {
            if (!(mVideoMemberList.size() > 0 && mVideoMemberList.get(0) != null && temp.getUid() == mVideoMemberList.get(0).getUid())
                    && !(mVideoMemberList.size() > 1 && mVideoMemberList.get(1) != null && temp.getUid() == mVideoMemberList.get(1).getUid())
                    && !(temp.getUid() == mCreaterIdentifier)) {
                mNormalMemberList.add(temp);
            }
        }
        return mNormalMemberList;
    }

    private class ChatTimerTask extends TimerTask {
        public void run() {
        }
    }

    /**
     * The member is first told through a C2C command 11, then its view is closed locally, and then
     * it leaves the video list.
     */
    private void closeVideoMemberByHost(String identifer) {
        sendCloseVideoMsg(identifer);
        mQavsdkControl.closeMemberView(identifer);
        downMemberLevel(identifer);
    }

    private void showEmojiPanel(boolean isShow) {
        if (isShow) {
            LogUtil.e(TAG, "显示表情框");
            mFlEmojiContainer.setVisibility(View.VISIBLE);
        } else {
            LogUtil.e(TAG, "隐藏表情框");
            mFlEmojiContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the grid with the first 25 entries of ExtendEmojiconHandler.sEmojiStr, which must hold
     * at least 25, then hides the container.
     */
    private void InitEmojiPanel() {
        int count = 25;
        ExtendEmojicon[] emojicons = new ExtendEmojicon[count];
        for (int i = 0; i < count; i++) {
            emojicons[i] = new ExtendEmojicon(ExtendEmojiconHandler.sEmojiStr[i]);
        }
        ExtendEmojiconGridFragment fragment = ExtendEmojiconGridFragment.newInstance(emojicons);
        getFragmentManager().beginTransaction().add(R.id.emoji_container, fragment).commit();
        showEmojiPanel(false);
    }

    /**
     * Merges the server's member list into mMemberList by uid and never removes anyone; it also
     * takes the user's own avatar path from the server copy. IstoSendMessage decides whether
     * UPDAT_MEMBER redraws the strip; errors are ignored.
     */
    private void getMemberInfo(boolean IstoSendMessage) {
        LogUtil.d(TAG, "是否获取过用户列表 ? " + hasPullMemberList);
        NetRequest.APIInstance.GetLiveMemberList(roomNum)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nUserList -> {
                    for (NUser nUser : nUserList.results) {
                        LogUtil.e(TAG, "成员：" + nUser.name);
                        MemberInfo memberInfo = new MemberInfo(nUser.user, nUser.name, nUser.avatar_url, nUser.v_status);
                        if (memberInfo.getUid() == mSelfUserInfo.getUid()) {
                            mSelfUserInfo.setHeadImagePath(memberInfo.getAvatarpic());
                        }
                        if (findMemberInfo(mMemberList, String.valueOf(memberInfo.getUid())) == null) {
                            mMemberList.add(memberInfo);
                        }
                    }



                    if (IstoSendMessage) {
                        LogUtil.e(TAG, "发消息通知更新成员列表");
                        mHandler.sendEmptyMessage(UPDAT_MEMBER);
                    }
                }, throwable -> {
                });
    }


    /**
     * Viewer setup. Each non-null user in user_ids becomes a video member and fills the next
     * request slot, in the map's key order, so that order decides which host is slot 0. The clock
     * is seeded with time_long, and the host-complete broadcast hands control back to
     * mBroadcastReceiver. On error, the waiting UI closes and a toast appears.
     */
    private void getLiveRoomDetail() {
        LogUtil.e(TAG, "房间号:" + roomNum);

        NetRequest.APIInstance.GetLiveDetail(roomNum)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nLiveVideoList -> {
                    NLiveVideoInfo nLiveVideo = nLiveVideoList.results.get(0);
                    if (nLiveVideoList != null && nLiveVideoList.results.size() > 0 && nLiveVideo.user_ids != null) {
                        Set<String> keyList = nLiveVideo.user_ids.keySet();
                        LogUtil.e(TAG, "主播集合个数：" + keyList.size());
                        int HostIndex = 0;
                        for (int i = 0; i < keyList.size(); i++) {
                            LogUtil.e(TAG, "主播key：" + keyList.toArray()[i]);
                            NUser user = nLiveVideo.user_ids.get(String.valueOf(keyList.toArray()[i]));
                            if (user != null) {
                                LogUtil.e(TAG, "成员列表：" + user.name);
                                MemberInfo mem = new MemberInfo(user.user, user.name, user.avatar_url, user.v_status);
                                mVideoMemberList.add(mem);
                                mRequestIdentifierList[HostIndex] = String.valueOf(user.user);
                                HostIndex++;
                                LogUtil.e(TAG, "正在直播的ID" + user.user);
                            }
                        }
                        second = nLiveVideo.time_long;
                        LogUtil.e(TAG, "发广播了！！！！！");
                        mContext.sendBroadcast(new Intent("com.tencent.avsdk.ACTION_VIDEO_HOST_COMPLETE"));
                    }
                }, throwable -> {
                    LogUtil.e(TAG, "获取房间信息失败：" + throwable);
                    LiveUtil.switchWaitingDialog(mContext, mDialogInit, DIALOG_INIT, false);
                    popupHandler.sendEmptyMessage(CLOSEWINDOW);
                    ToastUtil.shortShowText("获取房间信息失败！");
                });

    }

    /**
     * Status 0 in the reply means success; any other status, or a null reply, shows the failure
     * toast, and errors are only logged.
     */
    private void ReportMember(int reportedUserID) {
        LogUtil.e(TAG, "被举报者ID:" + reportedUserID);
        NReportMember nReportMember = new NReportMember();
        nReportMember.user = mSelfUserInfo.getUid();
        nReportMember.room = roomNum;
        nReportMember.to_user = reportedUserID;
        NetRequest.APIInstance.ReportMember(nReportMember)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nReportResult -> {
                    if (nReportResult != null && nReportResult.status == 0) {
                        LogUtil.e(TAG, "举报结果：" + nReportResult.toString());
                        ToastUtil.shortShowText("举报成功！");
                    } else {
                        ToastUtil.shortShowText("举报失败！");
                    }
                }, throwable -> {
                    LogUtil.e(TAG, "举报错误信息：" + NErrorMessArr.handleError((RetrofitError) throwable));
                });
    }

    /**
     * Creator keep-alive, built on the Timer thread every 10 s; both outcomes are only logged.
     */
    private void HostHeartClick() {
        NHostHeartClick hostHeartClick = new NHostHeartClick();
        hostHeartClick.room = nLiveVideoInfo.room;
        hostHeartClick.uid = mSelfUserInfo.getUid();
        NetRequest.APIInstance.HostHeartClick(hostHeartClick)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nHostHeartClick -> {
                    LogUtil.e(TAG, "主播心跳成功");
                }, throwable -> {
                    LogUtil.e(TAG, "主播心跳操作失败！");
                });
    }

    /**
     * Viewer keep-alive, sent from updateWallTime every tenth second; both outcomes are only
     * logged.
     */
    private void RoomHeartClick() {
        NetRequest.APIInstance.RoomHeartClick(nLiveVideoInfo.room)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nRoomHeartClick -> {
                    LogUtil.e(TAG, "房间心跳成功");
                }, throwable -> {
                    LogUtil.e(TAG, "房间心跳操作失败！");
                });
    }

    /**
     * Sends the batch of taps collected by StartPraiseCountDown as up_count.
     */
    private void sendPraiseToServer(int praiseNum) {
        NLiveForPraise nLiveForPraise = new NLiveForPraise();
        nLiveForPraise.room = nLiveVideoInfo.room;
        nLiveForPraise.uid = mSelfUserInfo.getUid();
        nLiveForPraise.up_count = praiseNum;
        NetRequest.APIInstance.ClickPraise(nLiveForPraise)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    LogUtil.e(TAG, "点赞成功！");
                }, throwable -> {
                    LogUtil.e(TAG, "点赞失败！");
                });
    }

    /**
     * The server charges for the gift. Only on success does the client update the balance shown
     * and cached, announce the gift to the group and animate it locally. The gift count is fixed
     * at 1 per request.
     */
    private void SendGiftToHostByServer(NGiftInfo gift, int SendG_UserID, int rec_useID) {
        NSendGiftToHost nSendGiftToHost = new NSendGiftToHost();
        nSendGiftToHost.room = roomNum;
        nSendGiftToHost.gift_id = gift.gift_id;
        nSendGiftToHost.gift_count = 1;
        nSendGiftToHost.recv_uid = rec_useID;
        nSendGiftToHost.send_uid = SendG_UserID;
        NetRequest.APIInstance.SendGiftToServer(nSendGiftToHost)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nSendGiftResult -> {
                    if (nSendGiftResult != null) {
                        LogUtil.e(TAG, "送出礼物，修改余额");
                        mMyCurrencyNum.setText(String.valueOf(nSendGiftResult.jiu));
                        mSelfUserInfo.getUser().currency_num = nSendGiftResult.jiu;
                        LogUtil.e(TAG, "送出礼物，发组消息");
                        SendsendGiftMessage(rec_useID, gift.gift_id, gift.gift_name,gift.type);
                        LogUtil.e(TAG, "要开始礼物动画了========>");
                        AnimationTask animationTask = new AnimationTask(mSelfUserInfo.getUid(), mSelfUserInfo.getUserName(), mSelfUserInfo.getHeadImagePath(), gift.gift_id, gift.gift_name, 1);
                        AddGiftAnitionToList(animationTask);
                        LogUtil.e(TAG, "送礼物返回结果：" + nSendGiftResult.toString());
                    }
                }, throwable -> {
                    // The server's reason (e.g. too few coins) is shown.
                    ToastUtil.shortShowText(NErrorMess.handleError((RetrofitError) throwable));
                });

    }

    /**
     * recvID must belong to mVideoMemberList, since the receiver's name comes from there. Example
     * message: "12&25&me&av&host&3&rose&1&" splits into eight tokens, which satisfies the
     * SEND_GIFT check.
     */
    private void SendsendGiftMessage(int recvID,int giftID,String giftName,int gifttype){
        MemberInfo receMemberInfo = findMemberInfo(mVideoMemberList, String.valueOf(recvID));
        String recvName=receMemberInfo.getUserName();
        String message = mSelfUserInfo.getUid() + "&25&" + mSelfUserInfo.getUserName() + "&" + mSelfUserInfo.getHeadImagePath()
                + "&" + recvName + "&" + giftID + "&" + giftName+"&"+gifttype+"&";
        LogUtil.e(TAG, "送出礼物组消息："+ message);
        SendGroupMessage(message);
        String msg = mSelfUserInfo.getUserName() + "#$%" + "给"+recvName+"送了一个"+giftName+"!";
        SendMyDefineMessage(msg, mSelfUserInfo.getUid() + "");
    }



    /**
     * Builds room info from the live AV room id and the server room number, then starts the
     * stream. It is called when a SHARE_LIVE command names this host.
     */
    public void Push() {
        int room = (int) mQavsdkControl.getAVContext().getRoom().getRoomId();
        LogUtil.e(TAG,"推流房间号："+room+"    本地房间号："+roomNum);
        TIMAvManager.RoomInfo roomInfo = TIMAvManager.getInstance().new RoomInfo();
        roomInfo.setRoomId(room);
        roomInfo.setRelationId(roomNum);
        setParamAndPush(roomInfo);
    }

    private void setParamAndPush(final TIMAvManager.RoomInfo roominfo) {
        TIMAvManager.StreamParam mStreamParam = TIMAvManager.getInstance().new StreamParam();
        // The channel is named by the user's uid and described by the user name, with HLS output.
        mStreamParam.setChannelName(mSelfUserInfo.getUid() + "");
        mStreamParam.setEncode(TIMAvManager.StreamEncode.HLS);
        mStreamParam.setChannelDescr(mSelfUserInfo.getUserName());
        // Callback for a request to start a live stream; it stores the returned channel id and then
        // reports one stream URL to the server.
        TIMAvManager.getInstance().requestMultiVideoStreamerStart(roominfo, mStreamParam, new TIMValueCallBack<TIMAvManager.StreamRes>() {
            /**
             * On failure the user only sees a short toast with the error code and text; nothing is retried
             * and no state on the activity is changed.
             */
            @Override
            public void onError(int i, String err) {
                LogUtil.e(TAG, "多人推流失败:" + "i=" + i + "s=" + err);
                Toast.makeText(LiveVideoForPersonActivity.this.getApplicationContext(), "推流失败！try again " + i + " : " + err, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(TIMAvManager.StreamRes streamRes) {
                LogUtil.e(TAG, "多人推流成功");
                List<TIMAvManager.LiveUrl> liveUrls = streamRes.getUrls();
                // The channel id is stored before the URLs are examined, so it is set even when the URL
                // list turns out to be empty.
                streamChannelID = streamRes.getChnlId();
                LogUtil.e("Tag", liveUrls.toString());
                int count = liveUrls.size();
                String mURL = null;
                LogUtil.e("Tag", "推流URL个数：" + count);
                // Each pass overwrites mURL, so only the last URL in the list is kept; for example, with
                // three URLs, only the third reaches the server. If the list is empty, the URL sent stays
                // null.
                for (int i = 0; i < count; i++) {
                    TIMAvManager.LiveUrl url = liveUrls.get(i);
                    mURL = url.getUrl();
                    LogUtil.e("Tag", "url success  : " + mURL);
                }
                String url = mURL;
                NShareLive nShareLive = new NShareLive();
                nShareLive.room = roomNum;
                nShareLive.uid = mSelfUserInfo.getUid();
                nShareLive.liveurl = url;
                // The channel_id field is filled with the user name, not with the stream channel id stored
                // above.
                nShareLive.channel_id = mSelfUserInfo.getUserName();
                // The reply is handled on the main thread; both outcomes are only logged, and the error
                // handler casts every failure to RetrofitError.
                NetRequest.APIInstance.HostShareLive(nShareLive).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Response>() {
                    public void call(Response res) {
                        LogUtil.e("Tag", "分享结果:" + HttpUtil.InputStringToString(res));
                    }
                }, new Action1<Throwable>() {
                    public void call(Throwable error) {
                        LogUtil.e("Tag", "错误信息：" + NErrorMess.handleError((RetrofitError) error));
                    }
                });
            }
        });
    }

    // Adds a local-only entry to the chat list without sending it
    private void SendMyDefineMessage(String mymsg, String ssidentifer) {
        // Entry fields come from a new, unsent TIMMessage. The sender label is the id given, for
        // example "3" for the rules notice or a uid for welcome and gift lines.
        final TIMMessage timMessage = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(mymsg);
        ChatEntity entity = new ChatEntity();
        entity.setElem(elem);
        entity.setIsSelf(timMessage.isSelf());
        entity.setTime(timMessage.timestamp());
        entity.setType(timMessage.getConversation().getType());
        entity.setSenderName(ssidentifer);
        entity.setStatus(timMessage.status());
        mArrayListChatEntity.add(entity);
        mChatMsgListAdapter.notifyDataSetChanged();
    }


    /**
     * Sends "uid&1&1" to the group, which handleCustomMsg reads as one praise; it also bumps the
     * local total, plays a heart and adds the tap to the pending batch.
     */
    private void onSendPraise() {

        String message = mSelfUserInfo.getUid() + "&1&" + 1 + "";
        SendGroupMessage(message);
        mHandler.sendEmptyMessage(REFRESH_PRAISE);

        periscope.addHeart();
        PraiseCount++;
        StartPraiseCountDown();
    }


    /**
     * Debounce: each tap restarts a 3-second countdown, and only its finish sends the pending
     * count. Example: five taps one second apart produce one request with 5, three seconds after
     * the last tap.
     */
    private void StartPraiseCountDown() {
        if (PraiseCountDownTimer != null) {
            PraiseCountDownTimer.cancel();
        }
        LogUtil.e(TAG, "开始倒计时");
        PraiseCountDownTimer = new CountDownTimer(3000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                LogUtil.e(TAG, "开始倒计时");
                // The praises of the window go to the server in one request before the count restarts.
                sendPraiseToServer(PraiseCount);
                PraiseCount = 0;
            }
        };
        PraiseCountDownTimer.start();
    }

    /**
     * Announces this member in the form uid&2&name&avatar&v_status&, which the MEMBER_ENTER_MSG
     * branch parses, and bumps the application's entry counter.
     */
    private void onMemberEnter() {
        mQavsdkApplication.enterPlusPlus();
        String message = mSelfUserInfo.getUid() + "&2&" + mSelfUserInfo.getUserName() + "&" + mSelfUserInfo.getHeadImagePath()+"&"+mSelfUserInfo.getUser().v_status +"&";
        LogUtil.d(TAG, "上线消息： " + message);
        SendGroupMessage(message);
    }

    private void SendShareMsg(SHARE_MEDIA plate) {
        String Share_Title = "";
        String Share_Content = "";

        // The text depends on the platform and roomType; unlisted platforms or room types keep an
        // empty title and content.
        if (plate == SHARE_MEDIA.QQ || plate == SHARE_MEDIA.WEIXIN) {
            if (roomType == 0) {
                Share_Title = nLiveVideoInfo.title;
                Share_Content = "PK挑战直播火热开撕中，速来观战";
            } else if (roomType == 2) {
                Share_Title = nLiveVideoInfo.title;
                Share_Content = "CP搭档直播疯狂秀默契，速来围观";
            }
        } else if (plate == SHARE_MEDIA.SINA) {
            if (roomType == 0) {
                Share_Title = nLiveVideoInfo.title;
                Share_Content = "PK挑战直播正在@纠纠APP 进行中，速来观战！";
            } else if (roomType == 2) {
                Share_Title = nLiveVideoInfo.title;
                Share_Content = "CP搭档直播正在@纠纠APP 进行中，速来围观！";
            }
        } else if (plate == SHARE_MEDIA.WEIXIN_CIRCLE) {
            if (roomType == 0) {
                Share_Title = "";
                Share_Content = "PK直播“"+nLiveVideoInfo.title+"”火热开撕中！聪明如你，必须观战！";
            } else if (roomType == 2) {
                Share_Title = "";
                Share_Content = "CP搭档直播“"+nLiveVideoInfo.title+"”默契进行中！有趣如你，必须围观！";
            }
        }




        // Each video host gets a SHARE_LIVE command naming it in the fourth token. '&' is stripped
        // from the name so the tokens stay aligned; for example, "a&b" becomes "ab".
        if (mVideoMemberList.size() > 0) {
            for (MemberInfo host : mVideoMemberList) {
                LogUtil.e(TAG, "向主播：" + host.getUid() + "发送分享命令");
                String message = mSelfUserInfo.getUid() + "&" + SHARE_LIVE + "&" + mSelfUserInfo.getUserName().replace("&", "") + "&" + host.getUid() + "&";
                SendGroupMessage(message);
            }

        }
        ShareUtil.shareLive(plate, this, Share_Title, Share_Content, nLiveVideoInfo.room
                , nLiveVideoInfo.pic_url);

    }

    /**
     * Sends a C2C command to one member: 7 when mute is true, otherwise 8, in the form
     * uid&cmd&name&target&. An addElement result of 1 aborts with a toast; send results are only
     * logged.
     */
    private void sendVoiceACK(boolean mute, String divIdentifier) {
        mQavsdkApplication.enterPlusPlus();
        String message = "";
        if (mute) {
            message = mSelfUserInfo.getUid() + "&" + MUTEVOICE + "&" + mSelfUserInfo.getUserName() + "&" + divIdentifier + "&";
        } else {
            message = mSelfUserInfo.getUid() + "&" + UNMUTEVOICE + "&" + mSelfUserInfo.getUserName() + "&" + divIdentifier + "&";
        }
        Log.d(TAG, "成员消息VOICE命令: " + message);
        TIMMessage Tim = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(message.getBytes());
        elem.setDesc("0");
        if (1 == Tim.addElement(elem)) {
            Toast.makeText(getApplicationContext(), "enter error", Toast.LENGTH_SHORT).show();
            return;
        } else {
            c2cConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, divIdentifier);

            c2cConversation.sendMessage(Tim, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc) {
                    LogUtil.e(TAG, "enter error" + code + ": " + desc
                    );

                }

                @Override
                public void onSuccess(TIMMessage timMessage) {
                    TIMCustomElem elem = (TIMCustomElem) timMessage.getElement(0);
                    String customStr = "";
                    try {
                        customStr = new String(elem.getData(), "utf-8");
                        Log.i(TAG, "inviteVC sendVCInvitation send groupmsg enter  success :" + customStr);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Same as sendVoiceACK, with command 9 when mute is true and 10 otherwise.
     */
    private void sendVideoACK(boolean mute, String divIdentifier) {
        mQavsdkApplication.enterPlusPlus();
        String message = "";
        if (mute) {
            message = mSelfUserInfo.getUid() + "&" + MUTEVIDEO + "&" + mSelfUserInfo.getUserName() + "&" + divIdentifier + "&";
        } else {
            message = mSelfUserInfo.getUid() + "&" + UNMUTEVIDEO + "&" + mSelfUserInfo.getUserName() + "&" + divIdentifier + "&";

        }
        Log.d(TAG, "inviteVC sendVCInvitation " + message);
        TIMMessage Tim = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(message.getBytes());
        elem.setDesc("0");
        if (1 == Tim.addElement(elem)) {
            Toast.makeText(getApplicationContext(), "enter error", Toast.LENGTH_SHORT).show();
            return;
        } else {
            c2cConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, divIdentifier);

            c2cConversation.sendMessage(Tim, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc) {
                    LogUtil.e(TAG, "enter error" + code + ": " + desc);

                }

                @Override
                public void onSuccess(TIMMessage timMessage) {
                    TIMCustomElem elem = (TIMCustomElem) timMessage.getElement(0);
                    String customStr = "";
                    try {
                        customStr = new String(elem.getData(), "utf-8");
                        Log.i(TAG, "inviteVC sendVCInvitation send groupmsg enter  success :" + customStr);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * C2C command 11, which tells the member to close camera and mic; it is built and sent like
     * sendVoiceACK.
     */
    private void sendCloseVideoMsg(String divIdentifier) {
        mQavsdkApplication.enterPlusPlus();
        String message = "";

        message = mSelfUserInfo.getUid() + "&" + CLOSEVIDEOSEND + "&" + mSelfUserInfo.getUserName() + "&" + divIdentifier + "&";
        LogUtil.d(TAG, "inviteVC sendVCInvitation " + message);
        TIMMessage Tim = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(message.getBytes());
        elem.setDesc("0");
        if (1 == Tim.addElement(elem)) {
            Toast.makeText(getApplicationContext(), "enter error", Toast.LENGTH_SHORT).show();
            return;
        } else {
            c2cConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, divIdentifier);

            c2cConversation.sendMessage(Tim, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc) {
                    LogUtil.e(TAG, "enter error" + code + ": " + desc);

                }

                @Override
                public void onSuccess(TIMMessage timMessage) {
                    TIMCustomElem elem = (TIMCustomElem) timMessage.getElement(0);
                    String customStr = "";
                    try {
                        customStr = new String(elem.getData(), "utf-8");
                        LogUtil.i(TAG, "inviteVC sendVCInvitation send groupmsg enter  success :" + customStr);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Sends uid&3&... when a group conversation exists, then posts CLOSE_VIDEO after 500 ms, which
     * gives the exit message time to be sent before teardown. The member list is cleared at once.
     */
    private void onMemberExit() {
        mQavsdkApplication.exitPlusPlus();
        String message = mSelfUserInfo.getUid() + "&3&" + "inedex: " + mQavsdkApplication.getExitIndex() + "&";
        LogUtil.e(TAG, "观众离开房间");
        if (mConversation != null) {
            SendGroupMessage(message);
        }
        new Thread(new Runnable() {
            public void run() {
                mHandler.sendEmptyMessageDelayed(CLOSE_VIDEO, 500);
            }
        }).start();
        mMemberList.clear();
    }

    /**
     * Needs mConversation from initTIMGroup. The text is encoded with the platform default
     * charset, which is UTF-8 on Android and so matches the UTF-8 decoding in handleCustomMsg.
     */
    private void SendGroupMessage(String message) {
        TIMMessage Tim = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(message.getBytes());
        elem.setDesc("0");
        if (1 == Tim.addElement(elem)) {
            Toast.makeText(getApplicationContext(), "enter error", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mConversation.sendMessage(Tim, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc) {
                    LogUtil.e(TAG, "enter error" + code + ": " + desc);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {
                    TIMCustomElem elem = (TIMCustomElem) timMessage.getElement(0);
                    String customStr = "";
                    try {
                        customStr = new String(elem.getData(), "utf-8");
                        LogUtil.i(TAG, "发送消息成功 :" + customStr);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Runs on the worker thread started by onSendMsg. The whole text, name prefix included, must
     * fit in 160 UTF-8 bytes; for example, 54 three-byte characters make 162 bytes and are
     * rejected with the too-long toast. Send errors 85 and 6011 map to toasts, and success posts
     * REFRESH_CHAT so the sent line appears.
     */
    private void sendText(String message) {

        LogUtil.e(TAG, "消息内容：" + message);

        if (message.length() == 0) {
            return;
        }

        byte[] byte_num = null;
        try {
            byte_num = message.getBytes("utf8");
            if (byte_num.length > 160) {
                mHandler.sendEmptyMessage(PRIASE_MSG);
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        TIMMessage Nmsg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(message);

        if (Nmsg.addElement(elem) != 0) {
            return;
        }
        mConversation.sendMessage(Nmsg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                if (code == 85) {
                    mHandler.sendEmptyMessage(PRIASE_MSG);
                } else if (code == 6011) {
                    mHandler.sendEmptyMessage(ERROR_ACCOUNT_NOT_EXIT);
                }
                LogUtil.e(TAG, "发送失败 code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                LogUtil.i(TAG, "发送成功，刷新消息列表");
                Message msg = new Message();
                msg.what = REFRESH_CHAT;
                msg.obj = timMessage;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Custom message to one user, built like SendGroupMessage but sent over a C2C conversation.
     */
    private void SendC2CMessage(String message, String toUser) {
        TIMMessage Tim = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(message.getBytes());
        elem.setDesc("0");
        if (1 == Tim.addElement(elem)) {
            Toast.makeText(getApplicationContext(), "enter error", Toast.LENGTH_SHORT).show();
            return;
        } else {
            c2cConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, toUser);

            c2cConversation.sendMessage(Tim, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc) {
                    LogUtil.e(TAG, "C2C 发送失败 " + code + ": " + desc);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {
                    TIMCustomElem elem = (TIMCustomElem) timMessage.getElement(0);
                    String customStr = "";
                    try {
                        customStr = new String(elem.getData(), "utf-8");
                        LogUtil.i(TAG, "C2C消息:" + customStr);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }



    /**
     * Slot views for gift animations, filled in onCreate; each index here pairs with the same
     * index in giftCountViews.
     */
    ViewGroup[] giftViews = new ViewGroup[2];
    View[] giftCountViews = new View[2];

    GiftListAdapter mGiftListAdapter;

    /**
     * Loads the gift catalogue into the grid; on error, the grid stays empty.
     */
    private void initGiftView() {
        mGiftListAdapter = new GiftListAdapter(mContext);
        giftGridView.setAdapter(mGiftListAdapter);
        NetRequest.APIInstance.GetGiftList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nGiftList -> {
                    mGiftListAdapter.AppendData(nGiftList.results);
                }, throwable -> {
                });
    }

    /**
     * Shows the creator's name as the recipient and the cached balance, which
     * SendGiftToHostByServer updates after each gift.
     */
    private void InitGiftPanel() {
        mGiftHostName.setText(CreaterMember.getUserName());
        mMyCurrencyNum.setText(mSelfUserInfo.getUser().currency_num + "");
    }

    /**
     * Needs a selected gift, and the recipient is always the creator. After each request, the send
     * button's label counts down 5 s and restarts if the button is pressed again; the button
     * itself stays enabled.
     */
    private void SendGiftToHost() {
        if (mGiftListAdapter.selectGift != null) {
            LogUtil.e(TAG, "选中的礼物==>ID:" + mGiftListAdapter.selectGift.giftInfo.gift_id + "    礼物名：" + mGiftListAdapter.selectGift.giftInfo.gift_name);
            NGiftInfo ngift = mGiftListAdapter.selectGift.giftInfo;
            LogUtil.e(TAG, "开始请求服务器送礼物");
            SendGiftToHostByServer(ngift, mSelfUserInfo.getUid(), mCreaterIdentifier);

            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            generateCountDownTimer();

        } else {
            ToastUtil.shortShowText("请选择礼物！");
        }
    }

    private void generateCountDownTimer() {
        mCountDownTimer = new CountDownTimer(5000, 1000) {

            public void onTick(long millisUntilFinished) {
                mGiftSendBtn.setText((millisUntilFinished / 1000) + " s");
            }

            public void onFinish() {
                mGiftSendBtn.setText("发送");
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Five seconds after starting, posts CLOSE_PKTIPS_WINDOW to popupHandler with a 200 ms delay.
     */
    private void startApplyTipsDownTimer() {
        mApplyTipsDownTimer = new CountDownTimer(5000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                popupHandler.sendEmptyMessageDelayed(CLOSE_PKTIPS_WINDOW, 200);
                if(mApplyTipsDownTimer!=null){
                    mApplyTipsDownTimer.cancel();
                }
            }
        };
        mApplyTipsDownTimer.start();
    }

    /**
     * Builds a five-second countdown whose finish posts CLOSE_TOPIC_TIPS_WINDOW, which closes the
     * tip popup 200 ms later.
     */
    private void startTopicTipsDownTimer() {
        mTopicTipsDownTimer = new CountDownTimer(5000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                popupHandler.sendEmptyMessageDelayed(CLOSE_TOPIC_TIPS_WINDOW, 200);
                if(mTopicTipsDownTimer!=null){
                    mTopicTipsDownTimer.cancel();
                }
            }
        };
        mApplyTipsDownTimer.start();
    }



    /**
     * One gift display. Status moves from NOSTART to PLAYING when a slot is taken, to WAITING
     * after the count pops, and to COMPLETE when the 4-second hold ends; combos are animated only
     * while WAITING. Without combos, a gift stays on screen about 4.8 s: a 0.5 s slide, a 0.3 s
     * pop and a 4 s hold.
     */
    class AnimationTask {
        int memberID;
        String senderName;
        String senderAvatar;
        int GiftID;
        String GiftName;
        int giftCount;

        public static final int STATUS_NOSTART = 0;
        public static final int STATUS_PLAYING = 1;
        public static final int STATUS_WAITING = 2;
        public static final int STATUS_COMPLETE = 3;
        int AnimaStatus;
        private View giftView;
        private View giftCountView;
        private CountDownTimer countDownTimer = null;

        public AnimationTask(int mem_ID, String send_Name, String send_Avatar, int gfID, String gfName, int count) {
            this.memberID = mem_ID;
            senderName = send_Name;
            senderAvatar = send_Avatar;
            GiftID = gfID;
            GiftName = gfName;
            giftCount = count;
            AnimaStatus = STATUS_NOSTART;
        }

        // Plays in the first gift slot that is not currently visible
        void StartAnimation() {
            // If both slots are visible, the loop ends without playing, the status stays NOSTART
            // and a later startAnimationTask tries again. GiftID indexes GiftListAdapter.gifts
            // directly.
            for (int i = 0; i < giftViews.length; i++) {
                LogUtil.e(TAG, "giftViews个数：" + giftViews.length);
                if (giftViews[i] == null) {
                    LogUtil.e(TAG, "空指针了:" + i + "  liveGift1是否为空" + (liveGift1 == null) + "      liveGift2是否为空：" + (liveGift2 == null));
                }
                LogUtil.e(TAG, "22222");
                LogUtil.e(TAG, "属性:" + giftViews[i].getVisibility());
                if (giftViews[i].getVisibility() == View.VISIBLE) {
                    continue;
                } else {
                    LogUtil.e(TAG, "真正开始动画了么");
                    if (i == 0) {
                        liveGiftSenderName1.setText(senderName);
                        liveGiftName1.setText("送了" + GiftName);
                        Picasso.with(mContext).load(senderAvatar).into(liveGiftSenderAvatar1);
                        Picasso.with(mContext).load(GiftListAdapter.gifts[GiftID]).into(liveGiftImg1);
                        liveGiftCombo1.setText("X" + giftCount + "");
                    } else if (i == 1) {
                        liveGiftSenderName2.setText(senderName);
                        liveGiftName2.setText("送了" + GiftName);
                        Picasso.with(mContext).load(senderAvatar).into(liveGiftSenderAvatar2);
                        Picasso.with(mContext).load(GiftListAdapter.gifts[GiftID]).into(liveGiftImg2);
                        liveGiftCombo2.setText("X" + giftCount + "");
                    }
                    AnimaStatus = STATUS_PLAYING;
                    StartGiftAnimation(this, giftViews[i], giftCountViews[i]);
                    break;
                }
            }
        }

        /**
         * Only a visible task in WAITING shows the new count and pops again; the pop's end
         * restarts the 4-second hold, so combos extend the display.
         */
        public void startComboAnimation() {
            LogUtil.e(TAG, "开启连击动画");
            if (giftView != null && giftCountView != null && giftView.getVisibility() == View.VISIBLE && AnimaStatus == STATUS_WAITING) {
                TextView giftCountTV = (TextView) giftCountView;
                giftCountTV.setText("X" + giftCount + "");
                StartGiftCountAnimation(this, giftView, giftCountView);
            }


        }

        /**
         * Remembers the slot views and restarts the hold. When the hold ends, the slot is hidden,
         * which frees it, and the next queued task starts.
         */
        private void startAnimationDownTimer(final View giftV, View giftcountV) {
            giftCountView = giftcountV;
            giftView = giftV;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownTimer(4000, 1000) {
                public void onTick(long millisUntilFinished) {
                    LogUtil.e(TAG, "倒计时.....");
                }

                public void onFinish() {
                    LogUtil.e(TAG, "动画完成");
                    AnimaStatus = STATUS_COMPLETE;
                    giftV.clearAnimation();
                    giftV.setVisibility(View.INVISIBLE);
                    giftCountView = null;
                    startAnimationTask();
                }
            }.start();
        }
    }

    /**
     * Gift queue shared by the main-thread animation callbacks.
     */
    List<AnimationTask> taskList = new ArrayList<AnimationTask>();

    // Merges a gift from the same sender into a running combo, otherwise queues it
    private void AddGiftAnitionToList(AnimationTask atask) {
        // Example: if sender 12 with gift 3 is already queued with count 2, a new count of 1 makes
        // 3, shown as X3 if that task is WAITING. A match that has not started yet keeps the sum
        // for when it plays.
        if (taskList.size() > 0) {
            boolean IsExit = false;
            for (AnimationTask at : taskList) {
                if (at.memberID == atask.memberID && at.GiftID == atask.GiftID) {
                    LogUtil.e(TAG, "已存在相同任务");
                    IsExit = true;
                    LogUtil.e(TAG, "前：" + at.giftCount + "     new:" + atask.giftCount);
                    at.giftCount = at.giftCount + atask.giftCount;
                    LogUtil.e(TAG, "后：" + at.giftCount);
                    at.startComboAnimation();
                    break;
                }
            }
            if (!IsExit) {
                LogUtil.e(TAG, "添加到任务队列");
                taskList.add(atask);
            }
        } else {
            LogUtil.e(TAG, "添加到任务队列");
            taskList.add(atask);
        }
        startAnimationTask();
    }

    /**
     * Drops completed tasks, starts the first task that has not started and then stops. Example:
     * [COMPLETE, PLAYING, NOSTART] removes the first, skips the second and starts the third. The
     * index steps back after each removal so no task is skipped.
     */
    private void startAnimationTask() {
        LogUtil.e(TAG, "开启任务");
        for (int i = 0; i < taskList.size(); i++) {
            AnimationTask at = taskList.get(i);
            if (at.AnimaStatus == AnimationTask.STATUS_COMPLETE) {
                LogUtil.e(TAG, "删除已完成的任务");
                taskList.remove(i);
                i--;
            } else if (at.AnimaStatus == AnimationTask.STATUS_NOSTART) {
                LogUtil.e(TAG, "11111");
                at.StartAnimation();
                break;
            }
        }
    }

    /**
     * Slide-in and count-pop durations, in milliseconds.
     */
    private final long GIFT_DURATION = 500;
    private final long GIFT_COUNT_DURATION = 300;

    /**
     * Resets the slot to wrap-content and measures it, so the slide starts one full width to the
     * left and ends in place, where fillAfter keeps it. The view turns visible as the slide
     * begins, and the slide's end chains the count pop.
     */
    private void StartGiftAnimation(final AnimationTask animationTask, final View giftView, final View giftCountView) {
        LogUtil.e(TAG, "准备动画");
        giftView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        giftView.measure(0, 0);
        LogUtil.e(TAG, "View的宽高==>宽：" + giftView.getMeasuredWidth() + "    高：" + giftView.getMeasuredHeight());
        TranslateAnimation ta = new TranslateAnimation(-giftView.getMeasuredWidth(), 0, 0, 0);
        ta.setDuration(GIFT_DURATION);
        ta.setFillAfter(true);
        ta.setInterpolator(new AccelerateInterpolator());
        ta.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                giftView.setVisibility(View.VISIBLE);
            }

            public void onAnimationEnd(Animation animation) {
                LogUtil.e(TAG, "平移动画结束，开始缩放动画");
                StartGiftCountAnimation(animationTask, giftView, giftCountView);
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });


        if(giftView!=null){
            LogUtil.e(TAG, "开始平移动画");
            giftView.startAnimation(ta);
        }

    }

    /**
     * Pops the count from 2.5x to 1x around its center in 300 ms; at the end the task becomes
     * WAITING and its 4-second hold starts.
     */
    private void StartGiftCountAnimation(final AnimationTask animationTask, final View giftView, final View giftCountView) {
        LogUtil.e(TAG, "开始缩放动画");
        Animation scaleAnimation = new ScaleAnimation(2.5f, 1f, 2.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(GIFT_COUNT_DURATION);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                animationTask.AnimaStatus = AnimationTask.STATUS_WAITING;
                animationTask.startAnimationDownTimer(giftView, giftCountView);
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        giftCountView.startAnimation(scaleAnimation);
    }
}
