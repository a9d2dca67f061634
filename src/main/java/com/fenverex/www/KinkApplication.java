/*
 * Sets up process-wide services when the app starts and keeps shared state in static fields.
 * onCreate installs a crash handler, initialises preference storage, reads the screen size, the
 * saved account and the push switch, registers push for a logged-in user, configures Picasso and
 * universal-image-loader, creates the live-video control and starts crash reporting. Instance
 * methods then hold live-room state: the user's own member info, the current host, a host list
 * without repeated uids, room name and cover, and enter and exit counters.
 */
package com.fenverex.www;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.common.util.App;
import com.fenverex.www.config.SPConstants;
import com.fenverex.www.model.NAccount;
import com.fenverex.www.model.NLiveMember;
import com.fenverex.www.model.NPush;
import com.fenverex.www.ui.control.MemberInfo;
import com.fenverex.www.ui.control.QavsdkControl;
import com.fenverex.www.util.Device;
import com.fenverex.www.util.SPUtil;
import com.fenverex.www.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.imsdk.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Mainly for object
 */
public class KinkApplication extends Application {
	/**
	 * Set from Device in onCreate; like the other static ints they read 0 before that runs.
	 */
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	/**
	 * Assigned only on the first onCreate, and SPUtil is initialised in the same step, so every
	 * SPUtil.get below runs against a ready store.
	 */
	public static KinkApplication context;
	/**
	 * The default true is also the fallback handed to SPUtil.get when no push preference has been
	 * stored.
	 */
	public static boolean RECEIVE_PUSH = true;
	public static String DEVICE_TOKEN = "";
	/**
	 * Loaded once in onCreate; NAccount.load builds a new object from preferences on each call, so
	 * this snapshot and later load results are separate instances.
	 */
	public static NAccount ACCOUNT;
	public static NPush PUSH;
	public static boolean isSocial = false;//是否社交
	/** Held by this app alone (signature): the app's own broadcasts reach its receivers, other apps' don't. */
	public static final String BROADCAST_PERMISSION = BuildConfig.APPLICATION_ID + ".permission.BROADCAST";

	/**
	 * Built on demand by getMyselfUserInfo.
	 */
	public static NLiveMember mSelfUserInfo;//登录用户信息

	/**
	 * AddHostInfo appends only members whose uid is not already listed.
	 */
	public static ArrayList<MemberInfo> mHostInfoList = new ArrayList<>();//当前房间的主播

	/**
	 * When null, getHostInfo fills this from the stored account's own user.
	 */
	public static MemberInfo mHostInfo;//当前观看者的房间信息

	private QavsdkControl mQavsdkControl = null;
	private boolean handleMemberRoomSuccess = false;
	/**
	 * enterIndex and exitIndex only grow, by one per enterPlusPlus or exitPlusPlus call.
	 */
	private int enterIndex = 0;
	private int exitIndex = 0;

	private String roomName = "";
	private String roomCoverPath = "";
	private int requestCount = 0;
	private boolean enableBeauty = false;

	@Override
	public void onCreate() {
		super.onCreate();
		// Installed first, so an exception thrown by any later step of onCreate goes through this
		// handler.
		Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandler(
				this));
		if (null == context) {
			context = (KinkApplication) getApplicationContext();
			SPUtil.init(context);
		}
		SCREEN_WIDTH = Device.getScreenWidth(context);
		SCREEN_HEIGHT = Device.getScreenHeight(context);
		ACCOUNT = NAccount.load();
		// A stored preference overrides the default true.
		RECEIVE_PUSH = (Boolean) SPUtil.get(SPConstants.WHETHER_RECEIVE_PUSH,
				RECEIVE_PUSH);

		App.init(context);

		PUSH = new NPush();

		// Registration needs both the switch on and a non-empty token, meaning a logged-in
		// account.
		if (RECEIVE_PUSH && !TextUtils.isEmpty(ACCOUNT.token))
			Util.registerPush();

		long memorySize = Runtime.getRuntime().maxMemory();

		// The memory cache gets 3% of the maximum heap: a 256 MiB heap (268,435,456 bytes) gives
		// 8,053,063 bytes.
		int picassoCacheSize = (int) (memorySize * 0.03f);
		Picasso picasso = new Picasso.Builder(context)
				.memoryCache(new LruCache(picassoCacheSize)).build();
		// Picasso allows a singleton to be set only once and before any default instance is
		// created, so this must stay ahead of any Picasso.with call.
		Picasso.setSingletonInstance(picasso);
		// The composer and the picture viewer show local files through universal-image-loader,
		// which refuses to work before it is initialised.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

		// 初始化直播相关
		mQavsdkControl = new QavsdkControl(this);

		/**
		 * bugly 初始化
		 */
		CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", true);
	}



	public QavsdkControl getQavsdkControl() {
		return mQavsdkControl;
	}

	/**
	 * Builds the member from the stored account's userInfo and ACCOUNT.user the first time; if
	 * either is missing it returns null without caching, so the next call tries again.
	 */
	public NLiveMember getMyselfUserInfo() {
		if(mSelfUserInfo == null) {
			Log.e("Tag", "mSelfUserInfo为空");
			if(NAccount.load().userInfo == null || ACCOUNT == null){
				return null;
			}
			mSelfUserInfo = new NLiveMember(NAccount.load().userInfo, ACCOUNT.user);
		}
		return mSelfUserInfo;
	}

	/**
	 * With no host set, the logged-in user's id, name, avatar and v_status become the host and are
	 * cached.
	 */
	public MemberInfo getHostInfo() {
		if(mHostInfo == null){
			NAccount account = NAccount.load();
			mHostInfo = new MemberInfo(account.userInfo.user, account.userInfo.name,
					account.userInfo.avatar_url, account.userInfo.v_status);
		}
		return mHostInfo;
	}

	public void setHostInfo(MemberInfo hostInfo) {
		mHostInfo = hostInfo;
	}


	/**
	 * A linear scan over the list; a member whose uid is already present is dropped, so adding the
	 * same host twice leaves one entry.
	 */
	public void AddHostInfo(MemberInfo mHostInfo) {
		boolean isContain = false;
		for (MemberInfo info : mHostInfoList) {
			if (info.getUid() == mHostInfo.getUid()) {
				isContain = true;
				break;
			}
		}
		if (!isContain) {
			mHostInfoList.add(mHostInfo);
		}
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public void setRoomCoverPath(String roomCoverPath) {
		this.roomCoverPath = roomCoverPath;
	}


	public void enterPlusPlus() {
		enterIndex = enterIndex + 1;
	}

	public void exitPlusPlus() {
		exitIndex = exitIndex + 1;
	}

	public int getExitIndex() {
		return exitIndex;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

	}

	@Override
	public void onTerminate() {
		super.onTerminate();

	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);

	}

	public boolean isHandleMemberRoomSuccess() {
		return handleMemberRoomSuccess;
	}

	public void setHandleMemberRoomSuccess(boolean handleMemberRoomSuccess) {
		this.handleMemberRoomSuccess = handleMemberRoomSuccess;
	}

	/**
	 * Compares the calendar date of the stored time with today: true if the current year is later
	 * or the current day-of-year is later. Example: stored 31 Dec, now 1 Jan of the next year
	 * gives true; a stored 0 reads as 1970 and also gives true.
	 */
	private boolean shouldUpdateToken() {
		boolean shouldUpdateToken = false;
		long lastTime = (long) SPUtil.get(SPConstants.UPDATE_TOKEN_TIME, 0L);
		Calendar lastDate = Calendar.getInstance();
		lastDate.setTimeInMillis(lastTime);
		Calendar mCurrentDate = Calendar.getInstance();
		mCurrentDate.setTimeInMillis(System.currentTimeMillis());
		int currentYear = mCurrentDate.get(Calendar.YEAR);
		int mCurrentDayOfYear = mCurrentDate.get(Calendar.DAY_OF_YEAR);
		int lastYear = lastDate.get(Calendar.YEAR);
		int mTargetDayOfYear = lastDate.get(Calendar.DAY_OF_YEAR);
		if (currentYear > lastYear) {
			shouldUpdateToken = true;
		} else if (mCurrentDayOfYear > mTargetDayOfYear) {
			shouldUpdateToken = true;
		}
		return shouldUpdateToken;
	}


	/**
	 *--------- MultiDex加载 --------
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs in attachBaseContext so classes from secondary dex files can be loaded before
		// onCreate.
		MultiDex.install(this);
	}

	public boolean isEnableBeauty() {
		return enableBeauty;
	}
}
