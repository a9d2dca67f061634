package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NAccount;
import com.fenverex.www.model.NLiveMember;
import com.fenverex.www.model.NLiveVideoInfo;
import com.fenverex.www.model.NUser;
import com.fenverex.www.ui.Dialog.ApplyForPKDialog;
import com.fenverex.www.ui.Dialog.ShareLivePopupWindow;
import com.fenverex.www.ui.control.MemberInfo;
import com.fenverex.www.ui.control.QavsdkControl;
import com.fenverex.www.ui.view.emojitext.ExtendEmojicon;
import com.fenverex.www.ui.view.emojitext.ExtendEmojiconGridFragment;
import com.fenverex.www.util.LiveUtil;
import com.fenverex.www.util.LogUtil;
import com.fenverex.www.util.ToastUtil;
import com.fenverex.www.util.Util;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVView;
import java.util.ArrayList;
import java.util.Timer;

public class LiveVideoActivity extends Activity implements View.OnClickListener,ExtendEmojiconGridFragment.OnEmojiconClickedListener {
	
	@InjectView(R.id.giftLayout)
	protected FrameLayout mGiftLayout;
	
	//视图
	private QavsdkControl mQavsdkControl;	
	private Context mContext;
	private boolean mIsPaused = false;
	private boolean mIsSuccess = false;
	private int mOnOffCameraErrorCode = 0;
	private PowerManager.WakeLock wakeLock;

	@InjectView(R.id.memberNum)
	protected TextView memberNum;
	
	@InjectView(R.id.host1_avator)
	protected ImageView host1Avator;	

	@InjectView(R.id.host2_avator)
	protected ImageView host2Avator;

	@InjectView(R.id.rightVoteLayout)
	protected FrameLayout mRightVoteLayout;
	@InjectView(R.id.leftVoteLayout)
	protected FrameLayout mLeftVoteLayout;
	
	@InjectView(R.id.hostAvatorLayout)
	protected FrameLayout hostAvatorLayout;
	
	@InjectView(R.id.menu_list)
	protected LinearLayout menuList;
	
	NLiveVideoInfo nLiveVideoInfo = null;
	int roomType = -1;//表示房间类型
	int roomNum;

	@InjectView(R.id.view_page)
	protected ViewPager mViewPager;
	@InjectView(R.id.chatListBtn)
	protected TextView mChatListBtn;
	@InjectView(R.id.topicListBtn)
	protected TextView mTopicListBtn;
	@InjectView(R.id.contributionListBtn)
	protected TextView mContributionListBtn;
	
	//礼物打赏部分
	@InjectView(R.id.liveGift1)
	protected FrameLayout liveGift1;
	@InjectView(R.id.liveGiftCombo1)
	protected TextView liveGiftCombo1;
	@InjectView(R.id.liveGift2)
	protected FrameLayout liveGift2;
	@InjectView(R.id.liveGiftCombo2)
	protected TextView liveGiftCombo2;
	@InjectView(R.id.liveGift_MyCurrency)
	protected TextView mMyCurrencyNum;
	ViewGroup[] giftViews;
	View[] giftCountViews;
	//私聊，表情部分
	@InjectView(R.id.comment_input)
	protected LinearLayout mInputLayout;
	@InjectView(R.id.emoji_btn)
	protected ImageView mEmojiImage;
	@InjectView(R.id.emoji_container)
	protected FrameLayout mFlEmojiContainer;	// emoji表情Fragmnet的容器
	@InjectView(R.id.live_msg_input)
	protected EditText mInputMsg;	
	//助威，公告，切换主播显示
	@InjectView(R.id.msgListLayout)
	protected FrameLayout msgListLayout;
	@InjectView(R.id.officalMessageBtn)
	protected TextView officalMessageBtn;
	@InjectView(R.id.switchHostBtn)
	protected FrameLayout switchHostBtn;

	private ProgressDialog mDialogInit = null;  
	private ProgressDialog mDialogAtDestroy = null;  
	
    private ApplyForPKDialog mApplyForPKDialog;
    private ApplyForPKDialog mContributionDialog;
    
    private Handler popupHandler;
    private int mCurrentPageIdx;
	
	private KinkApplication mQavsdkApplication;
	private BroadcastReceiver mBroadcastReceiver;
	private int mCreaterIdentifier;

	// 点赞
	private Timer mHeartClickTimer;
	private int praiseNum;
	
	ArrayList<NUser> mApplyMemberList;
	ArrayList<MemberInfo> mMemberList;
	ArrayList<MemberInfo> mVideoMemberList;
	private AVView[] mRequestViewList;
	private String[] mRequestIdentifierList;
	private String groupId;
	private boolean IsPKing;
	private boolean IsCPing;
	private boolean hasApplied;
	NLiveMember mSelfUserInfo;
	private BroadcastReceiver connectionReceiver;
    private Boolean OpenVoice;  
    private static boolean hasPullMemberList = false;
    
    
    private int mMaskViewCount;
    
    private boolean IsClickEmoji;
    
    Timer timer;
    
    private Timer mChatTimer;
    private Timer mVideoTimer;
    private int[] talkIDs;
	@Override
	public void
			onEmojiconClicked(ExtendEmojicon emoji) {
		String origin = mInputMsg.getText().toString();
		int stdSelection = mInputMsg.getSelectionStart();
		// Insert the emoji at the cursor rather than appending it. For example, text "abc" with
		// the cursor at 2 and an emoji of length 2 gives "ab" + emoji + "c", and the cursor ends
		// at 4, just after the emoji.
		String now = origin.substring(0, stdSelection) + emoji.getEmoji() ;	
		if (stdSelection < origin.length() ) {
			now += origin.substring(stdSelection , origin.length());
		}
		mInputMsg.setText(now);	
		// The length counts UTF-16 chars, so an emoji made of a surrogate pair moves the cursor by
		// 2. This keeps the selection on a valid char boundary.
		mInputMsg.setSelection(stdSelection + emoji.getEmoji().length());
	}
	

	private static boolean LEVAE_MODE = false;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftVoteLayout:
			{
				// Hosts cannot vote. The layout's tag holds the id of the host shown on that side
				// and must be an Integer, or the cast fails.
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
				// Reselecting the current tab does nothing. The selected tab is drawn in #151515
				// and the other two in #ADADAD.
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
	    			// Message what=4 is posted 200 ms later with the topic button as its object,
	    			// so the popup handler can anchor to it after the page switch.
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

					// The group message format is uid&3&inedex: <exit index>&. It is sent before
					// destroyTIM() and exitRoom() so it still goes out while the group session
					// exists.
					String message = mSelfUserInfo.getUid() + "&3&inedex: " + mQavsdkApplication.getExitIndex() + "&";
					
					LogUtil.e("Tag", "观众离开房间,发个组消息");
					
					SendGroupMessage(message);

					mMemberList.clear();
					stopOrientationListener();
					
					// The viewer path shows the waiting dialog (type 9) only for non-creators.
					// onDestroy later switches the same dialog off.
					if (!mSelfUserInfo.isCreater()) {
						LiveUtil.switchWaitingDialog(mContext, mDialogAtDestroy, 9, true);
					}
		
					// The timers are cancelled only once entry has succeeded, since mIsSuccess
					// guards the case where they were never started.
					if (mIsSuccess) {
						mChatTimer.cancel();
						mVideoTimer.cancel();
						timer.cancel();
						mHeartClickTimer.cancel();
					} 
					
					destroyTIM();
					mQavsdkControl.exitRoom(); 
					
					// Release only a held wake lock. Releasing one that is not held throws at
					// runtime.
					if (wakeLock.isHeld()) {
						wakeLock.release();
					}
					
					// Leaving the live session and finish() come last, after the room, messaging
					// and wake lock have been torn down.
					leaveLive();
			        finish();
				}
				break;
			}
			
			// 分享直播
			 case R.id.ShareBtn: {              
                 // 分享
                 ShareLivePopupWindow sharePopup = new ShareLivePopupWindow(this);
                 sharePopup.showAtLocation(findViewById(R.id.qav_bottom_bar), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                 break;
             }
			// 切换摄像头
            case R.id.SwitchCameraBtn:
            	onSwitchCamera();
                 break;
			
			// 显示礼物
            case R.id.GiftBtn:
            	// Outside PK/CP mode the gift panel has a transparent background. During an
            	// interaction it is dimmed with a mostly opaque black (alpha e0).
            	if (!IsPKing&&!IsCPing) {
            		mGiftLayout.setBackgroundColor(Color.parseColor("#00000000"));
            	}
            	else {
            		mGiftLayout.setBackgroundColor(Color.parseColor("#e0000000"));
            	}
            	menuList.setVisibility(View.GONE);
            	mGiftLayout.setVisibility(View.VISIBLE);
				msgListLayout.setVisibility(View.INVISIBLE);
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
            	popupHandler.sendEmptyMessageDelayed(3, 200);
            	// A new application is offered only when no interaction is running and none was
            	// already sent. Otherwise the toast says which condition blocked it.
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
            	// Tapping the text field while the emoji panel is active switches the icon back.
            	// After 200 ms it toggles the panel, giving the keyboard time to open first.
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
	        	// Each tap flips between emoji panel and keyboard. The 200 ms delay lets the
	        	// keyboard finish hiding or showing before the panel changes, so the two do not
	        	// overlap.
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
                 // Empty input is never sent.
                 if (!TextUtils.isEmpty(mInputMsg.getText().toString())) {                
                		onSendMsg();
                 }
                 break;
              
            // 助威
            case R.id.officalMessageBtn:
	        	// Only a room creator who is also a host opens the cheer list for the applicants.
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
            	mContext.sendBroadcast(new Intent("com.tencent.avsdkACTION_SHOW_MEMBER_INFO_POPUPWINDOW").putExtra("identifier", mCreaterIdentifier));
            	break;

            // 查看榜单
            case R.id.memberNum:
            	// The ranking dialog opens only outside PK/CP mode.
            	if (!IsPKing&&!IsCPing) {
            		mContributionDialog = new ApplyForPKDialog(this, R.style.dialogofapply,roomNum,2);
            		mContributionDialog.show();
            	}
            	break;
            // 查看pk方的成员
            case R.id.host1_avator:	  
            {          
                // The avatar's tag must hold the member identifier as an Integer before it is
                // broadcast to show the info card.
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
		super.onCreate(savedInstanceState);     
	
		mContext = this;
		setContentView(R.layout.activity_live_video);
		
        ButterKnife.inject(this);
        
        registerBroadcastReceiver();
        // Message 0 is posted with a 200 ms delay so it runs after onCreate has finished setting
        // up the views.
        popupHandler.sendEmptyMessageDelayed(0, 200);
		
		showDialog(0);
		LiveUtil.switchWaitingDialog(mContext, mDialogInit, 0, true);
		
		// 初始化控制层
		mQavsdkApplication = (KinkApplication) getApplication();
		mQavsdkControl = mQavsdkApplication.getQavsdkControl();
		
		LogUtil.e("Tag", "获取网络类型");
		int netType = LiveUtil.getNetWorkType(mContext);
		LogUtil.e("Tag", "网络类型为 :"+netType);
		// A network type of 0 is not passed on to the control layer.
		if (netType != 0) {
			mQavsdkControl.setNetType(LiveUtil.getNetWorkType(mContext));
		}
		
		
		if (mQavsdkControl.getAVContext() != null) {
			mQavsdkControl.onCreate((KinkApplication)getApplication(), findViewById(android.R.id.content));
		} 
		
		else {
			finish();
		}
		
		// 重置请求计数
		mQavsdkControl.setRequestCount(0);
		
		mSelfUserInfo = mQavsdkApplication.getMyselfUserInfo();

		Intent intent = getIntent();
		nLiveVideoInfo = (NLiveVideoInfo) intent.getSerializableExtra("EXTRA_LIVE_INFO"); 
		roomType = nLiveVideoInfo.live_type;
		LogUtil.e("Tag", "房间类型为："+roomType );	

		roomNum = nLiveVideoInfo.room;
		LogUtil.e("Tag", "观众传递过来的房间号"+roomNum);	
		
		talkIDs = nLiveVideoInfo.talk_id;
		
		mCreaterIdentifier = nLiveVideoInfo.uid;
		LogUtil.e("Tag", "获取房主的ID:"+mCreaterIdentifier);
		
		groupId = nLiveVideoInfo.talk_group;
		LogUtil.e("Tag", "讨论组ID"+groupId);
		
		// The creator does not take the stored like count from the intent; only other users start
		// from up_count.
		if (!mSelfUserInfo.isCreater()) {
			praiseNum = nLiveVideoInfo.up_count;
		}
		
        mIsSuccess = false;
		// Two slots each for requested views and identifiers, matching the two gift slots below.
		mRequestIdentifierList = new String[2];
		mRequestViewList = new AVView[2];
		mVideoMemberList = new ArrayList<MemberInfo>();
		mMemberList = new ArrayList<MemberInfo>();
		LogUtil.e("Tag", "获取到的成员数量："+mMemberList.size());
		// LIFO processing loads the most recently requested images first, such as avatars scrolled
		// into view.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();
		
		ImageLoader.getInstance().init(config);
	
		initView();
		// Index i of giftViews pairs with index i of giftCountViews; slot 0 is gift 1 and slot 1
		// is gift 2.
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
		mIsPaused = false;
		// Returning to the foreground clears both the pause flag and the shared static leave flag.
		LEVAE_MODE = false;
 	
		// 控制层恢复当前房间 
		mQavsdkControl.onResume();
		LogUtil.i("Tag", "onResume switchCamera!! ");
		refreshCameraUI();
		// A stored camera on/off error code shows dialog 2 on resume and dialog 4 on pause.
		if (mOnOffCameraErrorCode != 0)	{
			showDialog(2);	
		} 
		 		
		// Only a host's microphone is turned back on here. onStop turns the mic off for every
		// role.
		if (mSelfUserInfo.isHost()) {
			AVAudioCtrl avAudioCtrl = mQavsdkControl.getAVContext().getAudioCtrl();
			avAudioCtrl.enableMic(true);
			OpenVoice = true;
		}
		
		startOrientationListener();
		 
		LogUtil.e("AVLiveActivity", "开始了");
		

		// The balance is reloaded from the saved account on each resume, so returning from the
		// top-up screen shows the new amount.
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
		AVAudioCtrl avAudioCtrl = mQavsdkControl.getAVContext().getAudioCtrl();
		avAudioCtrl.enableMic(false);
		OpenVoice = false;
		// Clearing these flags makes the member list get pulled again the next time the room is
		// started. hasPullMemberList is static, so it is shared across instances.
		mQavsdkApplication.setHandleMemberRoomSuccess(false);
		hasPullMemberList=false;	
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();	
		mMaskViewCount = 0;
		// 控制层的当前房间，视频，SDK等进行销毁
		mQavsdkControl.onDestroy();
		  
		// Each receiver is unregistered only if it was created. Unregistering one that was never
		// registered throws.
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
		}
		 
		if (connectionReceiver != null) {
			unregisterReceiver(connectionReceiver);
		}
				
		LogUtil.d("Tag", "WL_DEBUG onDestroy");
		// Passing false here closes the waiting dialog that the leave path opened with true.
		LiveUtil.switchWaitingDialog(mContext, mDialogAtDestroy, 9, false);
	}	 

	private float getBeautyProgress(int progress) {
		// Maps a 0–100 slider value onto a 0–9 scale. For example, 50 gives 4.5 and 100 gives 9.0.
		return (float) (9.0f * progress) / 100;
	}

}
