/*
 * Shows a pull-to-refresh list of live videos and lets a viewer join one. On creation it loads the
 * saved account, fetching the user's info first if that is missing. It then builds the current
 * live member, starts the AV context and requests the list. Tapping a row stores the chosen video
 * and room and asks QavsdkControl to enter that room. A receiver, registered while the activity
 * lives, waits for the room-create-complete action, then opens LiveVideoActivity and reports the
 * join to the server.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NAccount;
import com.fenverex.www.model.NLiveMember;
import com.fenverex.www.model.NLiveVideoInfo;
import com.fenverex.www.model.NMemberInOutLive;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.adapter.BaseListViewAdapter;
import com.fenverex.www.ui.control.QavsdkControl;
import com.fenverex.www.util.NetUtils;
import com.fenverex.www.util.Util;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

@SuppressWarnings("deprecation")
public class VideoLiveListActivity extends Activity {
    private KinkApplication mQavsdkApplication;
    private QavsdkControl mQavsdkControl;
    private PullToRefreshListView liveList;

    private String mLiveTitleString ="我是直播标题哦！";
    private String coverPath;
    private String coverName = "";

    private int roomNum;
    private String groupid;

    /**
     * Stays true until the first room-create-complete broadcast has been handled, so only that
     * first one waits before opening the room.
     */
    boolean isFirst = true;
    private final static int DIALOG_LOGIN = 0;
    private final static int DIALOG_LOGOUT = 1;
    private final static int DIALOG_LOGIN_ERROR = 2;
    /**
     * Holds the return code of QavsdkControl.startContext. Any value other than 0 brings up the
     * login-error dialog.
     */
    private int mLoginErrorCode = 0;

    Context mContext;
    NLiveMember mCurrentMember;
    LiveVideoAdapter liveVideoAdapter;
    /**
     * Set on a row click and read by the receiver once the room is ready. It stays null until a
     * row is clicked, so a broadcast that arrives earlier opens nothing.
     */
    private NLiveVideoInfo mChoseLiveVideoInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);      
        mContext = this;
        liveList = (PullToRefreshListView) this.findViewById(R.id.livelist);
        liveVideoAdapter =new LiveVideoAdapter(this);
        liveList.setAdapter(liveVideoAdapter);
        // BOTH lets a pull at either end trigger a refresh. Either way, the listener reloads the
        // whole list with isRest true.
        liveList.setMode(PullToRefreshBase.Mode.BOTH);
        liveList.setOnRefreshListener(refreshView -> GetLiveList(true));
        // The adapter itself handles row clicks.
        liveList.setOnItemClickListener(liveVideoAdapter);

        mQavsdkApplication = (KinkApplication) getApplication();
        mQavsdkControl = mQavsdkApplication.getQavsdkControl();
        // Registered before any room can be entered, so the completion broadcast is not missed. It
        // is unregistered in onDestroy.
        registerBroadcastReceiver();

        NAccount account = NAccount.load();
        // A saved account with no user info needs a network fetch first, and init then runs from
        // that fetch's callback. A null account goes straight to init, which closes the activity.
        if (account != null && account.userInfo == null) {
            Log.e("Tag","account不为空");
            getMyInfo();
        } else {
            init(account);
        }
        // The list is requested whether or not the member has been set up yet.
        GetLiveList(true);
    }

    private void getMyInfo(){
        NetRequest.APIInstance.getUserMeInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nUser -> {
                            // Stores the fetched user in the global account before reloading it,
                            // so init sees userInfo filled in.
                            KinkApplication.ACCOUNT.updateUserInfo(nUser);
                            init(NAccount.load());
                            mCurrentMember.setUser(nUser);
                        }
                        , throwable -> {
                            Log.e("Tag","获取用户信息失败");
                            // Without user info no member can be built, so the screen closes.
                            finish();
                        });
    }

    /**
     * Builds the current live member from the account's user info, user and signature, and
     * publishes it as KinkApplication.mSelfUserInfo. It then starts the AV context, which needs
     * that member's uid and signature.
     */
    private void init(NAccount account){
        if (account == null) {
            finish();
            return;
        }
        mCurrentMember = new NLiveMember(account.userInfo,account.user);
        mCurrentMember.setUsersig(account.sig);
        if (mCurrentMember != null){
            Log.e("Tag","mCurrentMember 不为空");
        }else{
            Log.e("Tag","mCurrentMember 为空! fuck");
        }
        KinkApplication.mSelfUserInfo = mCurrentMember;
        startContext();
    }

    /**
     * Fetches the whole live list. With isRest true, the adapter's data is cleared first, so the
     * result replaces the list instead of being appended to it. Both callbacks call
     * onRefreshComplete, so the pull indicator stops after success or failure.
     */
    private void  GetLiveList(final boolean isRest) {
        NetRequest.APIInstance.GetLiveList(null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nLiveVideoList -> {
                    if (isRest) {
                        liveVideoAdapter.getDataList().clear();
                    }
                    Log.e("Tag", "直播个数:" + nLiveVideoList.results.size());
                    liveVideoAdapter.appendDataList(nLiveVideoList.results);
                    liveList.onRefreshComplete();
                }, throwable -> {
                    Log.e("Tag","没有获取到！");
                    liveList.onRefreshComplete();
                });
    }

    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.avsdk.ACTION_ROOM_CREATE_COMPLETE");
        intentFilter.addAction("com.tencent.avsdk.ACTION_CLOSE_ROOM_COMPLETE");
        intentFilter.addAction("com.tencent.avsdk.ACTION_CREATE_GROUP_ID_COMPLETE");
        intentFilter.addAction("com.tencent.avsdk.ACTION_CREATE_ROOM_NUM_COMPLETE");
        // Only senders holding KinkApplication.BROADCAST_PERMISSION can deliver these actions.
        registerReceiver(mBroadcastReceiver, intentFilter, KinkApplication.BROADCAST_PERMISSION, null);
    }

    private void unregisterBroadcastReceiver(){
        if (mBroadcastReceiver != null){
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
    }

    /**
     * Does nothing when the context already exists. An empty signature closes the activity without
     * trying to start. Otherwise the uid becomes a string id, and startContext's return code is
     * kept in mLoginErrorCode.
     */
    private void startContext() {
        if (!mQavsdkControl.hasAVContext()) {
            String id =""+mCurrentMember.getUid();
            if(mCurrentMember.getUsersig().equals("")){
                Log.e("Tag","sig为空");
                finish();
            }else {
                mLoginErrorCode = mQavsdkControl.startContext(id, mCurrentMember.getUsersig());
                if (mLoginErrorCode != 0) {
                    showDialog(DIALOG_LOGIN_ERROR);
                }
            }
        }
    }

    /**
     * Acts only when the current member is not the creator; onItemClick sets that flag to false
     * before entering a room. Of the four registered actions, only ROOM_CREATE_COMPLETE does
     * anything here.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mCurrentMember.isCreater() == true){

            }
            else{
                String action = intent.getAction();
                if (action.equals("com.tencent.avsdk.ACTION_ROOM_CREATE_COMPLETE")) {

                    // The error code defaults to 0 when the extra is absent, which counts as
                    // success.
                    int mCreateRoomErrorCode = intent.getIntExtra("av_error_result", 0);
                    if (isFirst == true) {
                        try {
                            // Blocks for one second on the first completion only, because isFirst
                            // is cleared right after.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        isFirst = false;
                    }
                    if (mCreateRoomErrorCode == 0) {
                        // Opens the room screen with the chosen video, then tells the server about
                        // the join.
                        if(mChoseLiveVideoInfo != null) {
                            startActivity(new Intent(mContext, LiveVideoActivity.class).putExtra("EXTRA_LIVE_INFO", mChoseLiveVideoInfo));
                            enterRoomToServer();
                        }
                    }
                } else if (action.equals("com.tencent.avsdk.ACTION_CLOSE_ROOM_COMPLETE")) {
                }
            }
        }
    };

    /**
     * When offline, shows a no-network toast and stops, and a room number of 0 is ignored.
     * Otherwise it asks QavsdkControl to enter the room, whose completion arrives as the
     * ROOM_CREATE_COMPLETE broadcast.
     */
    private void MemberEnterRoom(int mRoerNum){
        if(NetUtils.isNetworkAvailable(getApplicationContext()) == false) {
            Toast.makeText(mContext, getString(R.string.notify_no_network), Toast.LENGTH_SHORT).show();
        }
        else{
            if(mRoerNum !=0) {
                Toast.makeText(mContext,"正在进入直播中...",Toast.LENGTH_LONG).show();
                int room  = mRoerNum;

                mQavsdkControl.enterRoom(room);

            }
        }
      }

    /**
     * Sends the joined room number, the account's user and in_status 0 through memberLeaveLive.
     * The result is only logged, whether it succeeds or fails.
     */
    private void enterRoomToServer(){
        NMemberInOutLive nMemberInOutLive = new NMemberInOutLive();
        nMemberInOutLive.room = roomNum;//### 加入直播ID
        nMemberInOutLive.uid = KinkApplication.ACCOUNT.user;
        nMemberInOutLive.in_status = 0;

        NetRequest.APIInstance.memberLeaveLive(nMemberInOutLive)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nMemberInOutLive1 -> {
                            Log.e("Tag", "进入房间上传服务器成功:" + nMemberInOutLive1.room);
                        }
                        , throwable -> {
                            Log.e("Tag","进入房间上传服务器失败");
                        });
    }


    /**
     * Adapter for the live list that also handles row clicks. Its overrides pass straight through
     * to BaseListViewAdapter.
     */
    class LiveVideoAdapter extends BaseListViewAdapter<NLiveVideoInfo> implements AdapterView.OnItemClickListener{
        public LiveVideoAdapter(Context context) {
            super(context);
        }

        @Override
        public void setDataList(List<NLiveVideoInfo> list) {
            super.setDataList(list);
        }

        @Override
        public void appendDataList(List<NLiveVideoInfo> list) {
            super.appendDataList(list);
        }

        @Override
        public List<NLiveVideoInfo> getDataList() {
            return super.getDataList();
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LiveVideoViewHolder liveVideoViewHolder = null;
            // A recycled row keeps its holder in the view tag, so inflating and view lookup happen
            // only for new rows.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.item_live_video, parent, false);
                liveVideoViewHolder = new LiveVideoViewHolder(convertView);
                convertView.setTag(liveVideoViewHolder);
            } else {
                liveVideoViewHolder = (LiveVideoViewHolder) convertView.getTag();
            }
            final NLiveVideoInfo nLiveVideoInfo = mDataList.get(position);
            Util.loadImage(nLiveVideoInfo.pic_url,liveVideoViewHolder.mCover);
            // The title line shows the title followed by the room number; for example, title "A"
            // and room 12 give "A  房间号:12".
            liveVideoViewHolder.mTitle.setText(nLiveVideoInfo.title + "  房间号:" + nLiveVideoInfo.room);
            liveVideoViewHolder.mName.setText(""+nLiveVideoInfo.uid);
            liveVideoViewHolder.mLiveGroupID.setText(nLiveVideoInfo.talk_group);
            Log.e("Tag","讨论组ID："+nLiveVideoInfo.talk_group);

            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicks are ignored until init has built the member.
            if (mCurrentMember == null) {
                return;
            }
            // The click position runs one ahead of mDataList, so clicking position 1 selects
            // element 0.
            mChoseLiveVideoInfo = mDataList.get(position-1);
            mCurrentMember.setIsCreater(false);

            // The room number is kept for enterRoomToServer and passed to MemberEnterRoom, and the
            // talk group is kept for logging.
            roomNum = mChoseLiveVideoInfo.room;
            groupid = mChoseLiveVideoInfo.talk_group;
            Log.e("Tag","选中讨论组ID："+groupid);
            MemberEnterRoom(roomNum);//### 加入直播ID
            Log.e("Tag","当前索引："+position);
        }

        /**
         * Holds the row's four views, which ButterKnife fills through the generated injector.
         */
        class LiveVideoViewHolder {
            @InjectView(R.id.cover)
            ImageView mCover;
            @InjectView(R.id.LiveTitle)
            TextView mTitle;
            @InjectView(R.id.LiveCreateName)
            TextView mName;
            @InjectView(R.id.LiveGroupID)
            TextView mLiveGroupID;
            LiveVideoViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }

    }

}
