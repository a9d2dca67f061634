package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import butterknife.InjectView;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NGiftInfo;
import com.fenverex.www.model.NLiveMember;
import com.fenverex.www.model.NLiveVideoInfo;
import com.fenverex.www.model.NUser;
import com.fenverex.www.ui.Dialog.ApplyForPKDialog;
import com.fenverex.www.ui.adapter.MemberListAdapter;
import com.fenverex.www.ui.control.MemberInfo;
import com.fenverex.www.ui.control.QavsdkControl;
import com.fenverex.www.ui.view.HorizontalListView;
import com.fenverex.www.ui.view.emojitext.ExtendEmojiconGridFragment;
import com.fenverex.www.util.LiveUtil;
import com.fenverex.www.util.LogUtil;
import com.fenverex.www.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.av.sdk.AVEndpoint;
import com.tencent.av.sdk.AVView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LiveVideoActivity extends Activity implements android.view.View.OnClickListener, ExtendEmojiconGridFragment.OnEmojiconClickedListener
{
	private boolean mIsPaused = false;
	private PowerManager.WakeLock wakeLock;

	private boolean mIsSuccess = false;
	private int mOnOffCameraErrorCode = 0;
	private int mSwitchCameraErrorCode = 0;
	NLiveVideoInfo nLiveVideoInfo = null;
	@InjectView(R.id.av_screen_layout)
	protected RelativeLayout rootView;


    /*界面上端-------------------------*/
	@InjectView(R.id.hostAvator)
	protected ImageView mHostAvator;

	@InjectView(R.id.LiveHostName)
	protected TextView mLiveHostName;

	@InjectView(R.id.hostLevelImg)
	protected ImageView hostLevelImg;

	@InjectView(R.id.memberListView)
	protected HorizontalListView memberListView;
	private HorizontalListView DmemberListView;
	private MemberListAdapter memberListAdapter;

	@InjectView(R.id.officalMessageBtn)
	protected TextView officalMessageBtn;

	@InjectView(R.id.hostConnecting)
	protected FrameLayout mHostConnectingGif;

	@InjectView(R.id.leftVoteLayout)
	protected FrameLayout mLeftVoteLayout;
	@InjectView(R.id.rightVoteLayout)
	protected FrameLayout mRightVoteLayout;

	@InjectView(R.id.host1VoteNum)
	protected TextView host1VoteNum;
	@InjectView(R.id.host2VoteNum)
	protected TextView host2VoteNum;
	private int host1voteNum;
	private int host2voteNum;
	private int praiseNum;

	@InjectView(R.id.live_msg_input)
	protected EditText mInputMsg;

	/**
	 * 最大加载聊天历史消息条数 一页。
	 */
	private final int MAX_PAGE_NUM = 10;
	private int mLoadMsgNum = 10;

	private boolean bNeverLoadMore = true;
	private boolean bMore = true;
	private boolean mIsLoading = false;
	private String mRecvIdentifier = "";
	Dialog InviteDialog;
	private ApplyForPKDialog mApplyForPKDialog;
	private ProgressDialog mDialogInit = null;
	/**
	 * These are main-thread message codes. 256 shows a chat message taken from msg.obj. 264
	 * reloads member info. 266 counts a vote for the host id in msg.obj. 267 ends the invite
	 * countdown. 268 requests a host view for the id in msg.obj.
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
					showTextMessage((TIMMessage) msg.obj);
					break;
				case 257:
					updateWallTime();
					break;
				case 258:
					removeChatItem();
					break;
				case 259:
					updateMemberView();
					break;
				case 261:
					onCloseVideo();
					break;
				case 263:
					LogUtil.e("Tag", "收到主播离开消息");
					onCloseVideo();
					break;
				case 264:
					getMemberInfo(true);
					break;
				case 265:
					praiseNum++;
					break;
				case 266:
				{
					int hostID = (Integer) msg.obj;
					int hostIndex = -1;
					// Both vote layouts must carry an Integer tag before message 266 arrives, or
					// the cast fails. If neither tag matches the host id, no count changes and
					// StartVoteAnimation gets -1.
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
					StartVoteAnimation(hostIndex);
					break;
				}
				case 267:
					LogUtil.e("Tag", "邀请倒计时结束");
					// Viewers only close their invite dialog here. The creator also restores the
					// top buttons and reopens PK member selection. A host who is not the creator
					// falls through both branches with no action.
					if (!mSelfUserInfo.isCreater() && !mSelfUserInfo.isHost())
					{
						LogUtil.e("Tag", "观众邀请倒计时结束");
						if (InviteDialog != null)
						{
							InviteDialog.dismiss();
							// hasApplied is cleared only when an invite dialog exists.
							hasApplied = false;
						}
						break;
					}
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
					int id = (Integer) msg.obj;
					hostRequestView(id);
					break;
				}
				default:
					break;
			}
			// Returning false lets the Handler also run its own handleMessage after this callback.
			return false;
		}
	});
	private QavsdkControl mQavsdkControl;
	private KinkApplication mQavsdkApplication;
	private Context mContext;
	NLiveMember mSelfUserInfo;
	ArrayList<MemberInfo> mVideoMemberList;
	OrientationEventListener mOrientationEventListener = null;
	int mRotationAngle = 0;

	@InjectView(R.id.ApplyPKBtn)
	protected FrameLayout mApplyPKBtn;
	ArrayList<NUser> mApplyMemberList = new ArrayList<NUser>();



	/* VideoList Manage */
	private AVView[] mRequestViewList = null;
	private String[] mRequestIdentifierList = null;
	private PopupWindow LoadingpopupWindow;
	private PopupWindow PKpopupWindow;
	private long second = 0;
	private int mMemberVideoCount = 0;

	private boolean IsDoubleView = false;

	/**
	 * PK闹钟定时
	 */
	private final long PK_TIME = 1200;
	/**
	 * PK结束定时器
	 */
	private long PKTime = 0;
	private long CPTime = 0;
	/**
	 * The creator's reply window is in seconds.
	 */
	private final long HostVCTime = 30;//房主30秒回应

	/**
	 * 视频邀请倒计时
	 */
	private final long AudienceVCTime = 25;//观众25秒回应
	/**
	 * Remaining invite time, counted against HostVCTime or AudienceVCTime.
	 */
	private long VCTime = 0;

	private boolean IsPKing = false;
	private boolean IsCPing = false;
	private boolean hasApplied = false;
	/**
	 * 被邀请Identify
	 */
	private String selectIdentier = "";
	private NGiftInfo selectedGift = null;
	private final int CHAT_INDEX = 0;
	private final int TOPIC_INDEX = 1;
	private final int CONTRIBUTION_INDEX = 2;


	private ImageLoader imageLoader = ImageLoader.getInstance();
	private MemberInfo CreaterMember = new MemberInfo();
	private Boolean OpenVoice = false;
	private Boolean OpenVideo = false;

	// 正在显示推屏的view数量
	private int mMaskViewCount = 0;
	private int mCreaterIdentifier;
	/**
	 * 记录主播在申请辅房间时的Id
	 */
	private ArrayList<String> requestId = new ArrayList<String>();
	private TextView tvTipsMsg;

	// 初始化房间后首次监听房间消息时需要加载最新的房间列表

	boolean IsFirstEnterLiveRoom = false;
	private boolean IsClickEmoji = false;

	//************聊天消息监听器关键代码----------------------------------------------------------------------------------------------
	private String groupId;
	private TIMMessageListener msgListener = new TIMMessageListener()
	{//消息监听器
		@Override
		public boolean onNewMessages(List<TIMMessage> msgs)
		{//收到新消息
			Log.d("Tag", "消息监听器  " + msgs.size());

			// Messages are handled only after a group id is known. Earlier batches are dropped.
			if (groupId != null)
			{
				refreshChat2(msgs);
			}

			return false;
		}

	};

	private final int SHOWWINDOW = 0;
	private final int CLOSEWINDOW = 1;
	private final int SHOW_PKTIPS_WINDOW = 2;
	private final int CLOSE_PKTIPS_WINDOW = 3;
	private final int SHOW_TOPIC_TIPS_WINDOW = 4;
	private final int CLOSE_TOPIC_TIPS_WINDOW = 5;

	// 加载框和提示框的显示与关闭
	private Handler popupHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case SHOWWINDOW:
					ShowLoadingPopupWindow(rootView);
					break;
				case CLOSEWINDOW:
					if (LoadingpopupWindow != null)
					{
						LoadingpopupWindow.dismiss();
					}
					break;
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
					// msg.obj must be the View that anchors the topic tip.
					View parent = (View) msg.obj;
					ShowTipsPopupWindow(parent, "FOR_TOPIC");
					break;
				}
				// This closes the same window as CLOSE_PKTIPS_WINDOW.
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

	// 网络变化时更新网络类型
	private BroadcastReceiver connectionReceiver = new BroadcastReceiver()
	{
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
			// The network type is pushed to the control on every connectivity broadcast, even when
			// no network is connected.
			mQavsdkControl.setNetType(netType);
			if (!mobileConnected && !wifiConnected)
			{
				LogUtil.e("Tag", "WL_DEBUG connectionReceiver no network = ");
			}
		}
	};

	// 请求第二个主播的视频画面
	Runnable requestRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			LogUtil.e("Tag", "开始请求第二个视频画面");
			// The request count is set to 1 before asking for the second view, matching the one
			// view already on screen.
			mQavsdkControl.setRequestCount(1);
			requestMultiView(mRequestIdentifierList[1]);
		}
	};

	/**
	 * 处理广播
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if (action.equals("com.tencent.avsdk.ACTION_SURFACE_CREATED"))
			{
				LogUtil.e("Tag", "开始载入画面,是否是创建者"+mSelfUserInfo.isCreater());
				locateCameraPreview();
				// wakeLock must already be created when the surface broadcast arrives. It is
				// acquired on every surface creation.
				wakeLock.acquire();
				// The creator sets up its own group and camera and becomes the first video member.
				// Viewers instead fetch the room details.
				if (mSelfUserInfo.isCreater())
				{
					LogUtil.e("Tag", "我是房主");
					initTIMGroup();
					mInputMsg.setClickable(true);
					mIsSuccess = true;
					StartVideoTimer();//直播计时
					LogUtil.e("Tag", "注意了，我要打开摄像头了！！！");
					mQavsdkControl.toggleEnableCamera();
					boolean isEnable = mQavsdkControl.getIsEnableCamera();
					LogUtil.e("Tag", "摄像头状态：" + isEnable);
					refreshCameraUI();
					if (mOnOffCameraErrorCode != 0)
					{
						LogUtil.e("Tag", "操作摄像头失败!");
						showDialog(isEnable ? 4 : 2);
						mQavsdkControl.setIsInOnOffCamera(false);
						refreshCameraUI();
					}
					mCreaterIdentifier = mSelfUserInfo.getUid();
					CreaterMember = new MemberInfo(mSelfUserInfo.getUid(), mSelfUserInfo.getUserName(), mSelfUserInfo.getHeadImagePath(), mSelfUserInfo.getUser().v_status);
					AddMemberToVideoMemberList(CreaterMember, true);//加入房间用户列表，变更ListView
					// A delay of 0 still defers getMemberInfo(true) to a later pass of the main
					// loop, after the member list has been updated.
					mHandler.sendEmptyMessageDelayed(264, 0);

					// The creator requests no remote views at start.
					mQavsdkControl.setRequestCount(0);
					StartHostHeartClickTimer();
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
					getLiveRoomDetail();
				}
				// One adapter instance serves both member lists, so both always show the same data
				// and click handling.
				memberListAdapter = new MemberListAdapter(mContext);
				memberListView.setAdapter(memberListAdapter);
				memberListView.setOnItemClickListener(memberListAdapter);
				DmemberListView.setAdapter(memberListAdapter);
				DmemberListView.setOnItemClickListener(memberListAdapter);
			}
			else if (action.equals("com.tencent.avsdk.ACTION_VIDEO_HOST_COMPLETE"))
			{
				for (String s : mRequestIdentifierList)
				{
					LogUtil.e("Tag","主播列表："+s);
				}
				// Both identifier checks are always evaluated, because the single & does not
				// short-circuit. mRequestIdentifierList must therefore hold at least two entries
				// here, even when only one host is present.
				boolean IshaosDouble = !TextUtils.isEmpty(mRequestIdentifierList[0]) & !TextUtils.isEmpty(mRequestIdentifierList[1]);
				// An empty second identifier means a single host, whose member entry is expected
				// at index 0 of mVideoMemberList. Integer.parseInt throws if the first identifier
				// is empty or not numeric.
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
					// When live_type is 0, the first requested identifier replaces the creator id.
					// For other types, the id set earlier is kept.
					if (nLiveVideoInfo.live_type == 0)
						mCreaterIdentifier = Integer.parseInt(mRequestIdentifierList[0]);
					SwitchToDoubleView();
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
				String identifier = intent.getStringExtra("identifier");
				// The previously received remote id is marked as having no video before the new id
				// replaces it.
				if (!TextUtils.isEmpty(mRecvIdentifier))
				{
					mQavsdkControl.setRemoteHasVideo(false, mRecvIdentifier, 0);
				}
				mRecvIdentifier = identifier;
			}
			else if (action.equals("com.tencent.avsdk.ACTION_VIDEO_SHOW"))
			{
				LogUtil.e("Tag","Action:ACTION_VIDEO_SHOW    加入聊天室");
				// A missing extra becomes -1, which is then stored as the string "-1".
				int identifier = intent.getIntExtra("identifier", -1);
				mRecvIdentifier = String.valueOf(identifier);
				LogUtil.e("Tag", "请求主播视频画面：" + mRecvIdentifier);
				mQavsdkControl.setRemoteHasVideo(true, mRecvIdentifier, 0);
				joinGroup();
				initTIMGroup();
				mIsSuccess = true;
				mInputMsg.setClickable(true);
				getMemberInfo(true);
				onMemberEnter();
				LiveUtil.switchWaitingDialog(mContext, mDialogInit, 0, false);
				popupHandler.sendEmptyMessage(CLOSEWINDOW);
				if (!mSelfUserInfo.isCreater() && !TextUtils.isEmpty(mRequestIdentifierList[1]))
				{
					LogUtil.e("Tag","3秒后请求第二个视频");
					// The second host's view is requested only by non-creators, and only once the
					// first view is showing. The delay is 1000 ms.
					mHandler.postDelayed(requestRunnable, 1000);
				}
			}
			else if (action.equals("com.tencent.avsdk.ACTION_ENABLE_CAMERA_COMPLETE"))
			{
				Log.d("Tag", "摄像头准备就绪   status " + mQavsdkControl.getIsEnableCamera());
				// Beauty parameters are applied only if enableBeauty(true) reports success. The
				// rate starts at 47.
				boolean isbeauty = mQavsdkControl.getAVContext().getVideoCtrl().enableBeauty(true);
				if (isbeauty)
					// 使用美颜接口 默认值47
				{
					mQavsdkControl.getAVContext().getVideoCtrl().inputBeautyParam(getBeautyProgress(mBeautyRate));
				}
				if (mSelfUserInfo.isCreater())
				{
					refreshCameraUI();
					mOnOffCameraErrorCode = intent.getIntExtra("av_error_result", 0);
					boolean isEnable = intent.getBooleanExtra("isEnable", false);
					LogUtil.e("Tag","主播，渲染界面："+isEnable);
					if (mOnOffCameraErrorCode == 0)
					{
						// While paused, a successful camera enable does not attach local video or
						// close the loading window.
						if (!mIsPaused)
						{
							LogUtil.e("Tag", "ACTION_ENABLE_CAMERA_COMPLETE 房主UID: " + mCreaterIdentifier);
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
					// After enabling, the camera is switched when the last known camera was the
					// back one, so the earlier choice is restored.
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
				mSwitchCameraErrorCode = intent.getIntExtra("av_error_result", 0);
				boolean isFront = intent.getBooleanExtra("isFront", false);
				LogUtil.e("Tag", "摄像头是前置么："+isFront);
				if (mSwitchCameraErrorCode != 0)
				{
					showDialog(isFront ? 6 : 8);
				}
				else
				{
					// The stored facing is updated only when the switch succeeds. On error, the
					// previous value stays.
					currentCameraIsFront = mQavsdkControl.getIsFrontCamera();
				}
			}
			else if (action.equals("com.tencent.avsdk.ACTION_MEMBER_CHANGE"))
			{
				LogUtil.e("Tag","成员有变动");
			}
			else if (action.equals("com.tencent.avsdk.ACTION_INSERT_ROOM_TO_SERVER_COMPLETE"))
			{//通知服务器加入房间成功
				LogUtil.w("Tag", "getMemberInfo isHandleMemberRoomSuccess " + mQavsdkApplication.isHandleMemberRoomSuccess() +  " now is time ");
				mHandler.sendEmptyMessageDelayed(264, 0);
			}
			else if (action.equals("com.tencent.avsdk.ACTION_INVITE_MEMBER_VIDEOCHAT"))
			{//主播邀请成员视频聊天/PK
				// A missing identifier extra yields the string "-1", which is then used for the
				// mask and the invitation.
				selectIdentier = String.valueOf(intent.getIntExtra("identifier", -1));
				LogUtil.d("Tag", "发起邀请：" + selectIdentier);
				StartInviteTimer();
				// The countdown starts before the invitation is sent, so the timeout covers the
				// whole wait for a reply.
				sendMaskViewStatus(selectIdentier);
				officalMessageBtn.setVisibility(View.INVISIBLE);
				mHostConnectingGif.setVisibility(View.VISIBLE);
				sendVCInvitation(selectIdentier);
			}
			else if (action.equals("com.tencent.avsdk.ACTION_MEMBER_VIDEO_SHOW"))
			{
				String identifier = intent.getStringExtra("identifier");
				LogUtil.e("Tag", "显示主播画面：" + identifier);
				mRecvIdentifier = identifier;
				int locactionIndex = mQavsdkControl.getSmallVideoView();
				mMemberVideoCount = locactionIndex;
				Log.d("Tag", "onReceive ACTION_VIDEO_SHOW  id " + identifier + " viewindex " + locactionIndex);
				LogUtil.e("Tag", "第二个视频ID：" + identifier + "     视频索引：" + locactionIndex);
				if (!mSelfUserInfo.isCreater())
				{
					// For viewers, the small-view index from the control is one higher than the
					// slot passed to setRemoteHasVideo, so it is lowered by one. The creator uses
					// the index as it is.
					locactionIndex--;
				}
				mQavsdkControl.setRemoteHasVideo(true, mRecvIdentifier, locactionIndex);
			}
			else if (action.equals("com.tencent.avsdk.ACTION_CLOSE_MEMBER_VIDEOCHAT"))
			{
				String identifier = intent.getStringExtra("identifier");
				closeVideoMemberByHost(identifier);
			}
			else if (action.equals("com.tencent.avsdk.ACTION_REQUEST_DOUBLE_MEMBER_VIEW"))
			{
				LogUtil.e("Tag", "请求双人视频！");
				mQavsdkControl.setDoubleVideoView(true, mRequestIdentifierList);
			}
			else if (action.equals("com.tencent.avsdkACTION_SHOW_MEMBER_INFO_POPUPWINDOW"))
			{
				int uid = intent.getIntExtra("identifier", -1);
				ShowMemberInfoDialog(uid);
			}
			else if (action.equals("ACTION_REPORT_MEMBER"))
			{
				int uid = intent.getIntExtra("identifier", -1);
				// Reports are sent only for members other than the current user.
				if (uid != mSelfUserInfo.getUid())
				{
					ReportMember(uid);
				}
			}
			else if(action.equals("ACTION_SHARE_LIVE"))
			{
				String shareType = intent.getStringExtra("identifier");
				SHARE_MEDIA sm = null;
				// The identifier extra must be present, because a switch on a null String throws.
				// An unknown share type leaves sm null, and nothing is shared.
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
				}
				if (sm != null)
					SendShareMsg(sm);
			}

		}
	};

	private int mBeautyRate = 47;//美颜参数
	int requestCount = 1;
	// 摄像头状态
	private boolean currentCameraIsFront = true;
	private boolean showTips = false;
	Timer timer = new Timer();
	TimerTask task = new TimerTask()
	{
		@Override
		public void run()
		{

			// The timer runs on a background thread, so the tip text is set on the UI thread.
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// Tips are shown only while showTips is set. Empty quality text leaves the
					// previous tip on screen.
					if (showTips)
					{
						if (tvTipsMsg != null)
						{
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

	private AVEndpoint.RequestViewListCompleteCallback mRequestViewListCompleteCallback = new AVEndpoint.RequestViewListCompleteCallback()
	{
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

	/**
	 * Animations currently playing. Gift and count views each hold two slots.
	 */
	List<AnimationTask>taskList = new ArrayList<AnimationTask>();  // 记录当前正在播放的动画列表
	private final long GIFT_DURATION = 500;//  gift 的播放时间
	private final long GIFT_COUNT_DURATION = 300;  // 礼物品连击数字的播放动画时间
	ViewGroup [] giftViews = new ViewGroup[2];
	View [] giftCountViews = new View[2];

}
