/*
 * Shows a pull-to-refresh list of live videos for the user passed in the launching intent, and a
 * tap on a row opens that live room. Pages are loaded through getMoreData, which fetches from the
 * network and appends the results on the main thread; a pull down restarts from the first page.
 * Tapping a row needs a login token, stores the chosen video on LiveBroadcastReceiver and asks the
 * application's shared room control to enter its room number. Room event broadcasts are received
 * only between onResume and onPause.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NLiveVideoInfo;
import com.fenverex.www.model.NObjectList;
import com.fenverex.www.model.NUser;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.Utils.LiveBroadcastReceiver;
import com.fenverex.www.ui.adapter.BaseListViewAdapter;
import com.fenverex.www.ui.adapter.LiveVideoAdapter;
import com.fenverex.www.ui.control.QavsdkControl;
import com.fenverex.www.util.LogUtil;
import com.fenverex.www.util.NetUtils;
import com.umeng.socialize.utils.Log;

import rx.android.schedulers.AndroidSchedulers;

public class MyFollowedLiveActivity extends Activity implements PullToRefreshBase.OnRefreshListener2<ListView>, BaseListViewAdapter.OnGetMoreDataListener {
    @InjectView(R.id.list_view)
    protected PullToRefreshListView mListView;
    private LiveVideoAdapter mLiveVideoAdapter;

    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;
    @InjectView(R.id.top_bar_left_image)
    protected ImageView mTopBarLeftIcon;


    /**
     * User whose live videos are listed; it is read once from the "extra_info" intent extra and
     * used for every page request.
     */
    private NUser mUser;
    /**
     * A new receiver is created on each onResume and unregistered in onPause.
     */
    LiveBroadcastReceiver mBroadcastReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_followed_live);
        ButterKnife.inject(this);
        mTopBarTitle.setText("关注的直播");
        mUser=(NUser)getIntent().getSerializableExtra("extra_info");

        mLiveVideoAdapter = new LiveVideoAdapter(this, mListView.getInnerListView());
        mListView.setAdapter(mLiveVideoAdapter);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            // Positions include the list's header views, so a tap on a header gives a negative
            // index and is ignored; with one header, position 3 maps to data index 2.
            if (position - mListView.getInnerListView().getHeaderViewsCount() < 0) {
                return;
            }

            NLiveVideoInfo nLiveVideoInfo = mLiveVideoAdapter.getDataList().get(position - mListView.getInnerListView().getHeaderViewsCount());
            Log.e("Tag", "position:" + position);
            // Without an account token the user is sent to login instead of to the room.
            if (TextUtils.isEmpty(KinkApplication.ACCOUNT.token)) {
                startActivity(new Intent(this, LoginActivity.class));
            } else if(nLiveVideoInfo!=null){
                Log.e("Tag","跳转到直播界面");
                LiveBroadcastReceiver.setLiveVideoInfo(nLiveVideoInfo);
                MemberEnterRoom(nLiveVideoInfo.room);
            }
        });
        mLiveVideoAdapter.getInitialData();
    }

    @Override
    public void getMoreData(BaseListViewAdapter adapter, String nextPageIdx) {
        NetRequest
                .APIInstance
                .getLiveVideoOf(mUser.user,nextPageIdx)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((NObjectList<NLiveVideoInfo> nObjectList) -> {
                    adapter.appendDataList(nObjectList.results);
                    // The page index is handed back to the adapter only after the results are
                    // appended; refresh completion is signalled in both branches, so the pull
                    // indicator stops even when the request fails.
                    adapter.loadDataDone(nextPageIdx);
                    mListView.onRefreshComplete();
                }, (Throwable throwable) -> {
                    mListView.onRefreshComplete();
                });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull down reloads from the first page through the adapter.
        mLiveVideoAdapter.getInitialData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }



    @Override
    protected void onResume() {
        super.onResume();
        registerBroadcastReceiver();

    }




    @Override
    protected void onPause() {
        super.onPause();
        if (mBroadcastReceiver != null) {
            LogUtil.e("Tag","注销广播");
            // Paired with the registration in onResume, so the receiver created on each resume is
            // released on the following pause.
            unregisterReceiver(mBroadcastReceiver);
        }
    }




    /**
     * With no network this only shows a toast, and room number 0 does nothing at all; any other
     * number is passed to the application's shared room control to enter that room.
     */
    private void MemberEnterRoom(int num) {
        if (!NetUtils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(this, getString(R.string.notify_no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        if (num != 0) {
            KinkApplication mQavsdkApplication = (KinkApplication) getApplication();
            QavsdkControl mQavsdkControl = mQavsdkApplication.getQavsdkControl();
            Toast.makeText(this, "正在进入直播中...", Toast.LENGTH_LONG).show();
            LogUtil.e("Tag", "房间号：" + num);
            mQavsdkControl.enterRoom(num);
        }
    }

    private void registerBroadcastReceiver() {
        android.util.Log.e("Tag","注册了广播");
        mBroadcastReceiver = new LiveBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.avsdk.ACTION_ROOM_CREATE_COMPLETE");
        filter.addAction("com.tencent.avsdk.ACTION_CLOSE_ROOM_COMPLETE");
        filter.addAction("com.tencent.avsdk.ACTION_CREATE_GROUP_ID_COMPLETE");
        filter.addAction("com.tencent.avsdk.ACTION_CREATE_ROOM_NUM_COMPLETE");
        // Only senders holding the application's broadcast permission can deliver these four room
        // actions to the receiver.
        registerReceiver(mBroadcastReceiver, filter, KinkApplication.BROADCAST_PERMISSION, null);
    }


}
