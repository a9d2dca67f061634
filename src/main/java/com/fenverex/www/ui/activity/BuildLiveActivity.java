/*
 * Walks the host through creating a live broadcast as a chain of steps, each started by a
 * broadcast the previous step sends. On start it loads the saved account, fetches the profile from
 * the server when it is missing, then builds the current member, starts the AV context with the
 * user signature and saves a default cover image. The create button marks the member as creator
 * and host and asks the server for a room number. The room-number broadcast enters that AV room
 * under a 5000 ms timeout, the room-created broadcast creates a chat group, and the group-created
 * broadcast calls createLive. roomNum and groupid carry data between these steps, and the receiver
 * acts only while the member is marked creator.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NAccount;
import com.fenverex.www.model.NErrorMessArr;
import com.fenverex.www.model.NLiveMember;
import com.fenverex.www.model.NLiveVideoInfo;
import com.fenverex.www.model.NUser;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.control.ImageUtil;
import com.fenverex.www.ui.control.QavsdkControl;
import com.fenverex.www.util.HttpUtil;
import com.fenverex.www.util.LiveUtil;
import com.fenverex.www.util.ToastUtil;
import com.tencent.TIMGroupManager;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class BuildLiveActivity extends Activity {
    private KinkApplication mQavsdkApplication;
    private QavsdkControl mQavsdkControl;
    /**
     * Dialog ids count up from DIALOG_LOGIN, so DIALOG_LOGIN_ERROR is 2; startContext shows it
     * when login fails.
     */
    private static final int DIALOG_LOGIN = 0;
    private static final int DIALOG_LOGOUT = DIALOG_LOGIN + 1;
    private static final int DIALOG_LOGIN_ERROR = DIALOG_LOGIN + 2;
    private Context mContext;
    /**
     * Message codes handled by mHandler; MSG_CREATEROOM_TIMEOUT is posted by createRoom.
     */
    public static final int MSG_CREATEROOM_TIMEOUT = 1;
    public static final int MSG_CREATEROOM_SERVER_OK = 2;
    private static final String RESULT_ERROR = "error";
    /**
     * Milliseconds to wait after enterRoom before the timeout message runs.
     */
    public static final int MAX_TIMEOUT = 5000;
    /**
     * Taken from the "av_error_result" extra of the room-created broadcast; 0 means success and
     * leads to createGroup.
     */
    private int mCreateRoomErrorCode = 0;
    /**
     * Return code of mQavsdkControl.startContext; any nonzero value shows the login error dialog.
     */
    private int mLoginErrorCode = 0;
    private String TAG = "Tag";
    private String mLiveTitleString = "我是直播标题哦！";
    private NLiveVideoInfo mChoseLiveVideoInfo;
    private int mID;// 创建直播的id
    /**
     * Null until init runs, which happens only after the account, and possibly the fetched
     * profile, is available.
     */
    NLiveMember mCurrentMember;
    private PullToRefreshListView liveList;
    private String groupid;
    private String coverName = "";
    private String coverPath;
    private Uri imageUri;
    /**
     * Written by the createRoomNum response and read by the receiver when the room-number
     * broadcast arrives.
     */
    private int roomNum;//房间号
    private Button createLiveBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_build_live);
        createLiveBtn = (Button) findViewById(R.id.create_Live);
        createLiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before init has built the member do nothing.
                if (mCurrentMember == null) {
                    return;
                }
                // The creator flag must be set before the request, because the receiver ignores
                // every broadcast unless isCreater() is true.
                mCurrentMember.setIsCreater(true);
                Log.e("Tag","申请创建房间号");
                mCurrentMember.setIsHost(true);
                createRoomNum();
            }
        });

        mContext = this;
        mQavsdkApplication = (KinkApplication) getApplication();
        mQavsdkControl = mQavsdkApplication.getQavsdkControl();
        // Registered before the account is loaded, so the receiver is in place before any step can
        // broadcast.
        registerBroadcastReceiver();
        // Three cases: an account without userInfo fetches the profile first, an account with it
        // goes straight to init, and no saved account closes the activity.
        NAccount accountmy = NAccount.load();
        if(accountmy!=null&&accountmy.userInfo==null){
            getMyInfo(accountmy);
        }else if(accountmy!=null){
            init(accountmy);
        }else{
            finish();
        }


    }

    private void init(final NAccount accountmy) {
        mCurrentMember= new NLiveMember(accountmy.userInfo, accountmy.user);

        mCurrentMember.setUsersig(accountmy.sig);
        // Publishes the member through a static field so other code can read the signed-in user.
        KinkApplication.mSelfUserInfo = mCurrentMember;
        // startContext reads the uid and signature, so it runs only after the member is built and
        // its sig is set.
        startContext();
        mID = mCurrentMember.getUid();
        // For uid 42 this gives "<external storage root>/42_cover.jpg".
        coverPath = Environment.getExternalStorageDirectory().toString() + "/" + mID + "_cover" + ".jpg";
        // Decodes the bundled default cover and writes it to coverPath; a failed decode only shows
        // a toast before the save is attempted.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.default_cover_person);
        if (bm == null) {
            ToastUtil.shortShowText("bm为空！");
        }
        ImageUtil util = new ImageUtil();
        util.saveImage(bm, coverPath);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done in onCreate.
        unregisterBroadcastReceiver();
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Runs 5000 ms after enterRoom unless the room-created broadcast removed it first;
                // it resets the SDK's create and close room flags.
                case MSG_CREATEROOM_TIMEOUT:
                    if (mQavsdkControl != null) {
                        mQavsdkControl.setCreateRoomStatus(false);
                        mQavsdkControl.setCloseRoomStatus(false);
                        refreshWaitingDialog();
                    }
                    break;
                // Only logs the chosen group id.
                case MSG_CREATEROOM_SERVER_OK:
                    Log.e(TAG, "选中讨论组号：" + groupid);
                    break;

            }
            return false;
        }
    });

    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.avsdk.ACTION_ROOM_CREATE_COMPLETE");
        intentFilter.addAction("com.tencent.avsdk.ACTION_CLOSE_ROOM_COMPLETE");
        intentFilter.addAction("com.tencent.avsdk.ACTION_CREATE_GROUP_ID_COMPLETE");
        intentFilter.addAction("com.tencent.avsdk.ACTION_CREATE_ROOM_NUM_COMPLETE");
        // Passing the permission means only senders holding KinkApplication.BROADCAST_PERMISSION
        // can reach this receiver.
        registerReceiver(mBroadcastReceiver, intentFilter, KinkApplication.BROADCAST_PERMISSION, null);
    }


    private void unregisterBroadcastReceiver() {
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    private void getMyInfo(final NAccount accountmy) {
        // Results are observed on the main thread, so init and the member update run on the UI
        // thread.
        NetRequest.APIInstance.getUserMeInfo().observeOn(AndroidSchedulers.mainThread())
                .subscribe((NUser nUser) -> {
                            // Updates the profile on the global account before the member is built
                            // from accountmy.
                            KinkApplication.ACCOUNT.updateUserInfo(nUser);
                            // the member is only created in init()
                            if (mCurrentMember != null) {
                                mCurrentMember.setUser(nUser);
                            }
                            init(accountmy);
                        },
                        throwable -> {
                            // errors are ignored
                        });
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mCurrentMember.isCreater()) {
                String action = intent.getAction();
                // Step one of the chain: the room number has been fetched, so enter the AV room.
                if (action.equals("com.tencent.avsdk.ACTION_CREATE_ROOM_NUM_COMPLETE")) {//这个广播之后才确定房间号
                    Log.e(TAG, "申请房间号完成" + roomNum);
                    createRoom(roomNum);

                } else if (action.equals("com.tencent.avsdk.ACTION_ROOM_CREATE_COMPLETE")) {//收到这个广播，就创建群
                    Log.e(TAG, "创建房间完成");
                    // The room answered, so the pending timeout is cancelled before the result is
                    // checked.
                    mHandler.removeMessages(MSG_CREATEROOM_TIMEOUT);
                    refreshWaitingDialog();
                    // Defaults to 0 when the extra is absent, which then counts as success.
                    mCreateRoomErrorCode = intent.getIntExtra("av_error_result", 0);
                    Log.e("Tag", "返回的错误码：" + mCreateRoomErrorCode);
                    if (mCreateRoomErrorCode == 0) {
                        createGroup();//收到广播，创建群组
                    } else {
                        Log.e(TAG, "创建房间失败");
                    }
                } else if (action.equals("com.tencent.avsdk.ACTION_CREATE_GROUP_ID_COMPLETE")) {
                    Log.e("Tag", "收到广播了，要进直播间了");
                    // Last step: the group exists and groupid is set.
                    createLive();

                } else if (action.equals("com.tencent.avsdk.ACTION_CLOSE_ROOM_COMPLETE")) {

                }
            }
        }
    };

    private void startContext() {
        // Does nothing when an AV context already exists, so repeated calls start it only once.
        if (!mQavsdkControl.hasAVContext()) {

            // The numeric uid is turned into the string identifier the SDK login takes.
            String id = "" + mCurrentMember.getUid();

            // An empty signature cannot log in, so the activity closes instead.
            if (!mCurrentMember.getUsersig().equals("")) {
                mLoginErrorCode = mQavsdkControl.startContext(id, mCurrentMember.getUsersig());
                Log.e(TAG, "startContext mLoginErrorCode   " + mLoginErrorCode);
                if (mLoginErrorCode != 0) {
                    Log.e(TAG, "startContext mLoginErrorCode   " + mLoginErrorCode);
                    showDialog(DIALOG_LOGIN_ERROR);
                }
                refreshWaitingDialog();

            } else {
                Log.e("Tag", "sig为空");
                finish();
            }
        }
    }

    public void createRoomNum() {
        Observable<Response> observable;
        // The request is built from the global account's user rather than from mCurrentMember.
        observable = NetRequest.APIInstance.CreateRoomNum(KinkApplication.ACCOUNT.user);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            // The body is read as text and parsed as JSON; for {"room":1234}
                            // roomNum becomes 1234. If parsing fails, roomNum keeps its earlier
                            // value (0 at first) and the broadcast is still sent.
                            String test = HttpUtil.InputStringToString(response);
                            Log.d(TAG, "申请房间号结果：" + test.trim());
                            JSONTokener parser = new JSONTokener(test);
                            try {
                                JSONObject json = (JSONObject) parser.nextValue();
                                roomNum = json.getInt("room");
                                Log.d(TAG, "房间号 = " + roomNum);
                            } catch (JSONException ignored) {
                                ignored.printStackTrace();
                            }
                            Log.e("Tag","建好房间，发广播");
                            // Caught by this activity's own receiver, which calls
                            // createRoom(roomNum).
                            Intent intent = new Intent("com.tencent.avsdk.ACTION_CREATE_ROOM_NUM_COMPLETE");
                            mContext.sendBroadcast(intent);
                        },
                        throwable -> {
                            // The throwable is cast to RetrofitError, and the message built from
                            // it is only logged.
                            String errorMessage = NErrorMessArr.handleError((RetrofitError) throwable);
                            Log.e("Tag","错误原因："+errorMessage);
                        });
    }

    private void createRoom(int roomNum) {
        // Without a network connection only a toast is shown, and no timeout is scheduled.
        if (LiveUtil.isNetworkAvailable(mContext)) {
            int room = roomNum;
            Log.e("Tag","进入房间："+roomNum);
            mQavsdkControl.enterRoom(room);
            // Scheduled after enterRoom so the timeout measures the wait for the room-created
            // broadcast.
            mHandler.sendEmptyMessageDelayed(MSG_CREATEROOM_TIMEOUT, MAX_TIMEOUT);
            Toast.makeText(mContext, "正在创建视频房间中...", Toast.LENGTH_SHORT).show();
            refreshWaitingDialog();
        } else {
            Toast.makeText(mContext, "网络无连接。。。。", Toast.LENGTH_SHORT).show();
        }
    }

    private void refreshWaitingDialog() {

    }


    /**
     * Creates a "ChatRoom" group and broadcasts when the server returns its id.
     */
    private void createGroup() {
        Log.e(TAG,"创建聊天室");
        ArrayList<String> users = new ArrayList<>();
        // The member list holds only the creator's own name.
        users.add(mCurrentMember.getUser().name);//只有自己的名字
        for(String mm:users){
            Log.e("Tag","成员："+mm);
        }
        TIMGroupManager.getInstance().createGroup("ChatRoom", users, "我是聊天室名字哟", new TIMValueCallBack<String>() {
            @Override
            public void onError(int i, String s) {
                Log.e("Tag", "创建组失败: " + i + " :" + s);
                Toast.makeText(mContext, "创建群失败:" + i + ":" + s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String s) {
                // The id is kept so the handler can log it; the broadcast then drives the next
                // step.
                groupid = s;
                Log.e("Tag", "创建组成功，我要发广播了:" + s);
                Intent intent = new Intent("com.tencent.avsdk.ACTION_CREATE_GROUP_ID_COMPLETE");
                mContext.sendBroadcast(intent);
            }
        });
    }


    /**
     * Final step of the chain, reached from the group-created broadcast; it only logs here.
     */
    public void createLive() {
        Log.e("Tag","开始同步个人信息了");

    }


}
