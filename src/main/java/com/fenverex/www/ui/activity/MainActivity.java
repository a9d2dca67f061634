package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.event.MainActivityEvent;
import com.fenverex.www.model.NBuildKink;
import com.fenverex.www.model.NCoupon;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.Utils.LiveBroadcastReceiver;
import com.fenverex.www.ui.Utils.LiveContextUtil;
import com.fenverex.www.ui.fragment.HomeFragment;
import com.fenverex.www.ui.fragment.MyGatherFragment;
import com.fenverex.www.ui.fragment.NewMessageFragment;
import com.fenverex.www.ui.fragment.NewMineHomePageFragment;
import com.fenverex.www.ui.fragment.SquareFragment;

import de.greenrobot.event.EventBus;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The main screen: a tab host for the live home, the kink square, the gather place, the messages and
 * my page. It hands MainActivityEvent posts and the results of the screens the tabs start for result
 * to the hosted fragments, since those fragments do not register themselves.
 */
public class MainActivity extends Activity implements RadioGroup.OnCheckedChangeListener {

	public static final int TAB_HOME = 0;
	public static final int TAB_SQUARE = 1;
	public static final int TAB_GATHER = 2;
	public static final int TAB_MESSAGE = 3;
	public static final int TAB_MINE = 4;

	/** KinkListAdapter.SOURCE and SOURCE_FROM_KINKLIST: the extra a tap on my own avatar sends. */
	private static final String SOURCE = "source";
	private static final String SOURCE_FROM_KINKLIST = "source_from_kinklist";

	private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_square, R.id.main_tab_gather,
			R.id.main_tab_message, R.id.main_tab_mine};

	private final Fragment[] mTabs = new Fragment[TAB_IDS.length];
	private int mCurrentTab = -1;
	private RadioGroup mTabGroup;
	/** Opens a room's screen once the AV SDK entered the room the Home tab asked for. */
	private LiveBroadcastReceiver mLiveReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mTabGroup = (RadioGroup) findViewById(R.id.main_tabs);
		mTabGroup.setOnCheckedChangeListener(this);
		EventBus.getDefault().register(this);
		if (savedInstanceState != null) {
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			for (int i = 0; i < mTabs.length; i++) {
				mTabs[i] = getFragmentManager().findFragmentByTag("tab" + i);
				if (mTabs[i] != null)
					ft.hide(mTabs[i]);
			}
			ft.commitAllowingStateLoss();
		}
		if (!openTabOf(getIntent()))
			mTabGroup.check(TAB_IDS[TAB_HOME]);
	}

	/**
	 * The tabs read the push counts (unread notices and messages, the daily paper) from
	 * KinkApplication.PUSH, which only getPush fills: it is fetched whenever the main screen shows.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// As the other screens that enter rooms do, the receiver listens only while this screen shows.
		mLiveReceiver = new LiveBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.tencent.avsdk.ACTION_ROOM_CREATE_COMPLETE");
		filter.addAction("com.tencent.avsdk.ACTION_CLOSE_ROOM_COMPLETE");
		registerReceiver(mLiveReceiver, filter, KinkApplication.BROADCAST_PERMISSION, null);
		if (KinkApplication.ACCOUNT.isLogined()) {
			// A session kept from an earlier start has no AV context yet (only a sign-in starts one):
			// start it as a viewer, so the rooms the Home tab lists can be entered.
			new LiveContextUtil().StartLiveContext(this);
			NetRequest.APIInstance.getPush().observeOn(AndroidSchedulers.mainThread()).subscribe(push -> {
				KinkApplication.PUSH = push;
				EventBus.getDefault().post(new MainActivityEvent(MainActivityEvent.ID_PUSH, push));
			}, throwable -> {
			});
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(mLiveReceiver);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		openTabOf(intent);
	}

	/** A tap on my own avatar in a kink list or a kink's page sends source=source_from_kinklist: my page. */
	private boolean openTabOf(Intent intent) {
		if (intent != null && SOURCE_FROM_KINKLIST.equals(intent.getStringExtra(SOURCE))) {
			mTabGroup.check(TAB_IDS[TAB_MINE]);
			return true;
		}
		return false;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (TAB_IDS[i] == checkedId) {
				showTab(i);
				return;
			}
		}
	}

	/** Shows a tab's fragment, made the first time the tab opens. */
	public void showTab(int tab) {
		if (tab == mCurrentTab)
			return;
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		if (mCurrentTab >= 0 && mTabs[mCurrentTab] != null)
			ft.hide(mTabs[mCurrentTab]);
		if (mTabs[tab] == null) {
			mTabs[tab] = newTab(tab);
			if (mTabs[tab] != null)
				ft.add(R.id.main_container, mTabs[tab], "tab" + tab);
		} else {
			ft.show(mTabs[tab]);
		}
		ft.commitAllowingStateLoss();
		mCurrentTab = tab;
		if (mTabGroup.getCheckedRadioButtonId() != TAB_IDS[tab])
			mTabGroup.check(TAB_IDS[tab]);
	}

	private Fragment newTab(int tab) {
		switch (tab) {
		case TAB_HOME:
			return new HomeFragment();
		case TAB_SQUARE:
			return new SquareFragment();
		case TAB_GATHER:
			return new MyGatherFragment();
		case TAB_MESSAGE:
			return new NewMessageFragment();
		case TAB_MINE:
			return new NewMineHomePageFragment();
		}
		return null;
	}

	/** The fragments do not register with EventBus: the events reach them through here. */
	public void onEventMainThread(MainActivityEvent event) {
		SquareFragment square = (SquareFragment) mTabs[TAB_SQUARE];
		NewMessageFragment message = (NewMessageFragment) mTabs[TAB_MESSAGE];
		switch (event.id) {
		case MainActivityEvent.ID_PUSH:
			if (square != null)
				square.handlePush(event.push);
			if (message != null)
				message.handlePush(event.push);
			break;
		case MainActivityEvent.ID_USER_UPDATE:
			if (square != null)
				square.handleUserInfoUpdate();
			if (message != null)
				message.handleUserInfoUpdate();
			break;
		case MainActivityEvent.ID_KINK_UPDATE:
			if (square != null)
				square.handleKinkVote(event.kink);
			break;
		}
	}

	/** The tabs start screens with getActivity().startActivityForResult, so their results come back here. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null)
			return;
		switch (requestCode) {
		case 0: // BuildKinkActivity, started by the square to re-edit a post that failed
			if (mTabs[TAB_SQUARE] != null)
				((SquareFragment) mTabs[TAB_SQUARE]).addCommitKinkTask((NBuildKink) data.getSerializableExtra(BuildKinkActivity.BUILD_KINK));
			break;
		case 1: // CouponDetailActivity, started by the gather place
			if (mTabs[TAB_GATHER] != null)
				((MyGatherFragment) mTabs[TAB_GATHER]).updateCouponInfo((NCoupon) data.getSerializableExtra(CouponDetailActivity.COUPON));
			break;
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
