/*
 * Collects a live-stream setup: a room type, a #-wrapped title with topic suggestions, a cover
 * image and one optional share target. It then drives room creation as a chain: a server call for
 * a room number, entering the audio/video room, creating a chat group, and uploading the cover and
 * details to the server. Each stage ends by sending a broadcast that mBroadcastReceiver turns into
 * the next call. The last stage posts MSG_CREATEROOM_SERVER_OK to mHandler, which shares the live,
 * opens the matching live screen and finishes. The stages pass data through fields (roomNum,
 * groupid, liveTitle, mCoverURL, mID, roomType), and init must run first because it creates
 * mCurrentMember and the default cover file.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NAccount;
import com.fenverex.www.model.NErrorMess;
import com.fenverex.www.model.NErrorMessArr;
import com.fenverex.www.model.NLiveMember;
import com.fenverex.www.model.NLiveVideoInfo;
import com.fenverex.www.model.NObjectList;
import com.fenverex.www.model.NTalk;
import com.fenverex.www.model.NUser;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.adapter.BaseListViewAdapter;
import com.fenverex.www.ui.control.ImageUtil;
import com.fenverex.www.ui.control.QavsdkControl;
import com.fenverex.www.ui.view.emojitext.ExtendEmojiconHandler;
import com.fenverex.www.ui.widget.ActionSheetDialog;
import com.fenverex.www.util.Device;
import com.fenverex.www.util.HttpUtil;
import com.fenverex.www.util.LiveUtil;
import com.fenverex.www.util.LogUtil;
import com.fenverex.www.util.ShareUtil;
import com.fenverex.www.util.ToastUtil;
import com.fenverex.www.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.stickercamera.app.camera.ui.AlbumActivity;
import com.stickercamera.app.camera.ui.TakePicActivity;
import com.tencent.TIMGroupManager;
import com.tencent.TIMValueCallBack;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Also serves as the click listener for the three room-type buttons, the cover picker and the four
 * share buttons, all dispatched by view id in onClick.
 */
public class BuildLiveVideoActivity extends Activity implements View.OnClickListener {
    /**
     * Request code used by both the camera and the album cover pickers; onActivityResult acts only
     * on this code.
     */
    public static final int START_ACTIVITY_TAKE_PIC = 0;
    /**
     * Intent extra key for the crop ratio: SCALE0 when roomType is 1, SCALE1 for every other type.
     */
    public static final String COVER_SCALE = "cover_scale";
    public static final double SCALE0 = 0.8;   //个人直播封面的裁切比例
    public static final double SCALE1 = 1.25;   //PK、CP直播封面的裁切比例
    private static final int DIALOG_LOGIN = 0;
    private static final int DIALOG_LOGOUT = 1;
    private static final int DIALOG_LOGIN_ERROR = 2;
    /**
     * Milliseconds createRoom waits before posting MSG_CREATEROOM_TIMEOUT. The first room-created
     * broadcast that gets handled removes the pending message.
     */
    public static final int MAX_TIMEOUT = 5000;
    public static final int MSG_CREATEROOM_TIMEOUT = 1;
    public static final int MSG_CREATEROOM_SERVER_OK = 2;


    /**
     * Measured with ExtendEmojiconHandler.getLength over the whole title, so the # marks count
     * toward the 16.
     */
    private int mMaxInputLength = 16;//限制直播标题输入汉字的长度
    private String TAG = "Tag";
    @InjectView(R.id.root_view)
    LinearLayout mRootView;
    @InjectView(R.id.live_type_desc)
    TextView liveTypeDesc;            //房间类型描述
    @InjectView(R.id.selectCover)
    LinearLayout selectCoverBtn;      //选择封面按钮 LinearLayout
    @InjectView(R.id.Btn_for_PK)
    ImageView BtnForPK;         //房间类型选择按钮
    @InjectView(R.id.Desc_for_PK)
    TextView DescForPK;         //房间类型描述
    @InjectView(R.id.Btn_for_Personal)
    ImageView BtnForPersonal;   //房间类型选择按钮
    @InjectView(R.id.Desc_for_Personal)
    TextView DescForPersonal;   //房间类型描述
    @InjectView(R.id.Btn_for_CP)
    ImageView BtnForCP;         //房间类型选择按钮
    @InjectView(R.id.Desc_for_CP)
    TextView DescForCP;         //房间类型描述
    @InjectView(R.id.select_arrow)
    ImageView selectArrow;      //房间类型的选择小箭头按钮
    @InjectView(R.id.editLiveTitle)
    EditText editLiveTitle;     //直播标题
    @InjectView(R.id.liveCover)
    ImageView liveCover;        //直播的封面图片
    @InjectView(R.id.topicListView)
    ListView mTopicListView;    //话题列表

    @InjectView(R.id.ShareforQQBtn)
    FrameLayout ShareforQQBtn;
    @InjectView(R.id.btn_share_forqq)
    ImageView btn_share_forqq;
    @InjectView(R.id.ShareforWXBtn)
    FrameLayout ShareforWXBtn;
    @InjectView(R.id.btn_share_forweixin)
    ImageView btn_share_forweixin;
    @InjectView(R.id.ShareforWXCircleBtn)
    FrameLayout ShareforWXCircleBtn;
    @InjectView(R.id.btn_share_forweixinfriends)
    ImageView btn_share_forweixinfriends;
    @InjectView(R.id.ShareforSinaBtn)
    FrameLayout ShareforSinaBtn;
    @InjectView(R.id.btn_share_forsina)
    ImageView btn_share_forsina;

    @InjectView(R.id.talkListLayout)
    LinearLayout talkListLayout;
    @InjectView(R.id.btn_build)
    Button btn_build;

    /**
     * Null until init runs. While it is null the build button stops after the title check, and the
     * receiver reads isCreater from it.
     */
    NLiveMember mCurrentMember;
    private KinkApplication mQavsdkApplication;
    private QavsdkControl mQavsdkControl;

    /**
     * Set from the server's room field in createRoomNum, then read by createRoom and createLive.
     */
    private int roomNum;
    /**
     * Set only in createGroup's success callback and sent to the server by createLive.
     */
    private String groupid;

    /**
     * Captured from the title box when the build button is clicked, so edits made during the chain
     * do not change what createLive sends.
     */
    private String liveTitle = "";

    /**
     * Starts as the external storage path plus /<uid>_cover.jpg holding the default cover. A
     * successful picker result replaces it with the returned pic_url.
     */
    private String mCoverURL = "";              //直播封面图片的本地路径
    private int mID;                             //自己的Id
    /**
     * 0 is PK, 1 personal, 2 CP, as set by the type buttons. A value of 1 selects the personal
     * live screen, the personal share texts and the 0.8 crop ratio.
     */
    private int roomType = 1;  //房间类型

    private Context mContext;
    private int mCreateRoomErrorCode = 0;   //创建房间过程过程中返回的错误码
    private int mLoginErrorCode = 0;        //登陆过程中返回的错误码

    private String strTalkName = null;

    public static final int REQUEST_FOR_DEFAULT_IMAGE = 1;

    //根据Handler 接受的消息执行动作
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Timeout path: resets the control's create-room and close-room flags to false. It
                // runs only if no room-created broadcast was handled within MAX_TIMEOUT, since
                // handling one removes this message.
                case MSG_CREATEROOM_TIMEOUT: {
                    if (mQavsdkControl != null) {
                        mQavsdkControl.setCreateRoomStatus(false);
                        mQavsdkControl.setCloseRoomStatus(false);
                        refreshWaitingDialog();
                    }
                }
                break;
                case MSG_CREATEROOM_SERVER_OK:
                    //服务器同步成功并且有返回live_id
                {
                    // Reached only after createLive stored nLiveVideoInfo, so the share and the
                    // intents below get the server's reply.
                    Log.e("Tag", "讨论组号：" + groupid);
                    // Shares first with the ShareType chosen on this screen; 0 shares nothing.
                    // Then roomType 1 opens the personal live screen and 0 or 2 opens the other
                    // one, each given the live info, and this screen closes.
                    ShareLive(ShareType, nLiveVideoInfo);
                    if (roomType == 1) {
                        startActivity(new Intent(BuildLiveVideoActivity.this, LiveVideoForPersonActivity.class).putExtra("EXTRA_LIVE_INFO", nLiveVideoInfo));
                    } else {
                        startActivity(new Intent(BuildLiveVideoActivity.this, LiveVideoActivity.class).putExtra("EXTRA_LIVE_INFO", nLiveVideoInfo));
                    }
                    finish();
                }
                break;
            }
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing here.
            return false;
        }
    });

    //房间创建完成的广播交替处理，只在第一次时处理
    boolean isFirst = true;
    //接收音视频相关的广播
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only while the member is marked creator, which the build button does just
            // before createRoomNum.
            if (mCurrentMember.isCreater()) {                //只有主播才处理广播
                String action = intent.getAction();
                if (action.equals("com.tencent.avsdk.ACTION_CREATE_ROOM_NUM_COMPLETE")) {
                    //申请房间号
                    Log.e(TAG, "申请房间号完成:" + roomNum);
                    // Stage 1 done: createRoomNum has already stored roomNum before sending this
                    // broadcast.
                    createRoom(roomNum);
                } else if (action.equals("com.tencent.avsdk.ACTION_ROOM_CREATE_COMPLETE")) {
                    //创建房间
                    Log.e(TAG, "创建房间完成");
                    // isFirst flips on every room-created broadcast. The first, third, fifth and
                    // so on are processed, and the ones in between only flip it back, so two
                    // deliveries for one room run createGroup once.
                    if (isFirst) {
                        LogUtil.e("Tag", "第一次进了");
                        isFirst = false;
                        // Cancels the pending timeout so the create and close flags are not reset
                        // after a successful enter.
                        mHandler.removeMessages(MSG_CREATEROOM_TIMEOUT);
                        refreshWaitingDialog();
                        // A missing av_error_result extra reads as 0 and counts as success.
                        mCreateRoomErrorCode = intent.getIntExtra("av_error_result", 0);
                        Log.e("Tag", "返回的错误码：" + mCreateRoomErrorCode);
                        //创建房间错误code为0
                        if (mCreateRoomErrorCode == 0) {
                            //创建聊天群组
                            createGroup();
                        } else {
                            Log.e(TAG, "创建房间失败");
                        }
                    } else {
                        LogUtil.e("Tag", "已经进了，第二次");
                        isFirst = true;
                    }
                } else if (action.equals("com.tencent.avsdk.ACTION_CREATE_GROUP_ID_COMPLETE")) {
                    // Stage 3 done: groupid was set before this broadcast was sent, so createLive
                    // can read it.
                    Log.e("Tag", "收到广播了，要进直播间了");
                    //创建讨论组成功,同步服务器主播信息
                    createLive();
                } else if (action.equals("com.tencent.avsdk.ACTION_CLOSE_ROOM_COMPLETE")) {
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_build_livevideo);
        // Must follow setContentView, because the injector looks up every @InjectView id in the
        // inflated layout and fails on a missing one.
        ButterKnife.inject(this);
        mContext = this;

        // Any layout pass puts selectArrow back at its layout position, because theArrowAnimation
        // moves it with layout() rather than with layout params. This listener re-applies the
        // bounds saved at the end of the last slide.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.e("Tag", "mleft:" + mleft + "   mtop:" + mtop + "   mright:" + mright + "   mbottom:" + mbottom);
                //重新布局后恢复箭头移动后的位置
                if (mleft != 0 && mright != 0 && mbottom != 0)
                    selectArrow.layout(mleft, mtop, mright, mbottom);
                int heightDiff = mRootView.getRootView().getHeight() - mRootView.getHeight();
                if (heightDiff > 100) {
                }

            }
        });

        // Touching the background dismisses the topic list and the keyboard. Returning false
        // leaves the touch for other handlers.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                talkListLayout.setVisibility(View.GONE);
                Util.hideKeyBoard(BuildLiveVideoActivity.this, editLiveTitle.getWindowToken());

                return false;
            }
        });

        // These views route to this activity's onClick. btn_build gets its own listener below, and
        // close_btn is wired by the injector.
        BtnForPK.setOnClickListener(this);
        BtnForPersonal.setOnClickListener(this);
        BtnForCP.setOnClickListener(this);
        selectCoverBtn.setOnClickListener(this);
        ShareforQQBtn.setOnClickListener(this);
        ShareforWXBtn.setOnClickListener(this);
        ShareforWXCircleBtn.setOnClickListener(this);
        ShareforSinaBtn.setOnClickListener(this);

        //初始化话题列表适配器
        talkAdapter = new TalkAdapter(mContext);
        mTopicListView.setAdapter(talkAdapter);
        // The adapter is both the list's data source and its item-click handler.
        mTopicListView.setOnItemClickListener(talkAdapter);

        // Keeps the title in the form #topic#rest within mMaxInputLength and searches topics for
        // the text between the first two # marks. Each setText here re-enters this watcher, so
        // corrections repeat until the text stops changing. Typing a into an empty box gives a,
        // then #a, then #a#, with the cursor left at index 2, before the closing #.
        editLiveTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("Tag", "OnTextChanged==>s:" + s + "    start:" + start + "     before:" + before + "   count:" + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("Tag", "执行");
                // The title always starts with #; a deleted leading # is put back on the next
                // change.
                if (!editLiveTitle.getText().toString().startsWith("#")) {
                    editLiveTitle.setText("#" + editLiveTitle.getText().toString());
                }
                // The closing # is added only when no # follows the first character, so text after
                // an existing second # is left alone; #abc#xyz stays unchanged.
                if (!editLiveTitle.getText().toString().endsWith("#")) {
                    //判断一下之前有没有#
                    if (editLiveTitle.getText().toString().length() > 1) {
                        if (editLiveTitle.getText().toString().substring(1).lastIndexOf("#") == -1) {
                            editLiveTitle.setText(editLiveTitle.getText().toString() + "#");
                        }
                    }
                }
                // Negative when the measured length is over the limit; a measured 17 against 16
                // gives -1.
                int minuslength = mMaxInputLength - ExtendEmojiconHandler.getLength(editLiveTitle.getText().toString());
                if (minuslength < 0) {
                    String text = editLiveTitle.getText().toString();
                    // A title that ends in #, or has no second #, is cut to mMaxInputLength - 1
                    // and gets # re-added, so the closing mark stays inside the limit. A title
                    // whose second # comes earlier is only cut to mMaxInputLength.
                    if (editLiveTitle.getText().toString().endsWith("#")) {
                        //删除第倒数第二位，最后加#
                        editLiveTitle.setText(Util.getString(text, mMaxInputLength - 1) + "#");
                    } else {
                        if (editLiveTitle.getText().toString().substring(1).lastIndexOf("#") == -1) {
                            Log.e("Tag", "削一位再加#");
                            editLiveTitle.setText(Util.getString(text, mMaxInputLength - 1) + "#");
                        } else {
                            editLiveTitle.setText(Util.getString(text, mMaxInputLength));
                        }
                    }
                    // The cursor goes just before a trailing # so typing continues inside the
                    // topic marks; otherwise it goes to the end.
                    if (editLiveTitle.getText().toString().endsWith("#")) {
                        editLiveTitle.setSelection(editLiveTitle.getText().toString().length() - 1);
                    } else {
                        editLiveTitle.setSelection(editLiveTitle.getText().toString().length());
                    }
                } else {
                    if (editLiveTitle.getText().toString().endsWith("#")) {
                        editLiveTitle.setSelection(editLiveTitle.getText().toString().length() - 1);
                    } else {
                        editLiveTitle.setSelection(editLiveTitle.getText().toString().length());
                    }
                }


                String newStr = editLiveTitle.getText().toString();
                // Runs only once a closing # follows the opening one. nowText is the text between
                // them: #abc#xyz gives substring(1) abc#xyz, index 3, nowText abc.
                if (newStr.length() > 2 && newStr.startsWith("#") && newStr.substring(1).indexOf("#") != -1) {
                    String nowText = newStr.substring(1, newStr.substring(1).indexOf("#") + 1);
                    // An unchanged topic hides the suggestions instead of searching again, so
                    // edits after the closing # cause no requests.
                    if (TextUtils.isEmpty(editLiveTitle.getText().toString()) || nowText.equals(currentText)) {
                        talkListLayout.setVisibility(View.GONE);
                    } else {
                        Log.e("Tag", "e:" + editLiveTitle.getText().toString() + "    c:" + currentText);
                        // hasSelected is true only for the setText made by picking a suggestion,
                        // which skips one search; it is cleared right after.
                        if (!hasSelected) {
                            int secondIndex = editLiveTitle.getText().toString().substring(1).indexOf("#");
                            //根据选择的话题名字获取topiclist
                            Log.e("Tag", "请求话题列表:" + secondIndex);
                            Log.e("Tag", "请求话题列表:" + editLiveTitle.getText().toString().substring(1, secondIndex + 1));
                            GetTopicList(editLiveTitle.getText().toString().substring(1, secondIndex + 1));
                        }
                        hasSelected = false;
                    }
                    // Remembered so the next edit searches only when the topic part differs.
                    currentText = nowText;
                }

                length = s.length() - length;
                length = s.length();

            }
        });
        // Enter hides the suggestions and the keyboard. Returning false still lets the EditText
        // handle the key.
        editLiveTitle.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                LogUtil.e("Tag", "关闭软键盘和话题列表");
                talkListLayout.setVisibility(View.GONE);
                Util.hideKeyBoard(this, editLiveTitle.getWindowToken());
            }
            return false;
        });
        /**
         * 来自话题，发起话题直播，传过来源和话题ID和talk
         */
        String source_from = getIntent().getStringExtra("source_from");
        if (!TextUtils.isEmpty(source_from) && source_from.equals("build_topic_live")) {
            //话题直播
            int TopicID = getIntent().getIntExtra("Topic_ID", -1);
            String TopicKey = getIntent().getStringExtra("Topic_key");
            if (TopicID != -1 && !TextUtils.isEmpty(TopicKey)) {
                // The watcher is already attached, so a prefilled topic key goes through the same
                // # wrapping, length trim and topic search as typed text.
                editLiveTitle.setText(TopicKey);
            }
        }


        mQavsdkApplication = (KinkApplication) getApplication();
        // The audio/video control is taken from the application object, not created here;
        // startContext and createRoom both use it.
        mQavsdkControl = mQavsdkApplication.getQavsdkControl();

        //注册消息机制
        registerBroadcastReceiver();


        /**
         *  判断下用户信息
         */
        NAccount account = NAccount.load();
        // An account without user info is fetched again first, and init runs in the callback. A
        // null account skips init.
        if (account != null && account.userInfo == null) {
            Log.e("Tag", "重新请求");
            getMyInfo();
        } else if (account != null) {
            Log.e("Tag", "直接定义");
            init(account);
        }


        //发起直播
        btn_build.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否有类型
                if (roomType == -1) {
                    ToastUtil.shortShowText("请选择房间类型！");
                } else {
                    //判断是否输入了title
                    liveTitle = editLiveTitle.getText().toString();
                    // Only a never-edited box is empty here, because clearing the text makes the
                    // watcher put a # back.
                    if (TextUtils.isEmpty(liveTitle)) {
                        ToastUtil.shortShowText("请输入话题！");
                    } else {
                        //申请房间号,创建Room
                        if (mCurrentMember == null) {
                            // Happens when init has not run, for example when the user-info
                            // request in getMyInfo failed.
                            Log.e("Tag", "用户为空");
                            return;
                        }
                        // Marks the user as creator, owner and host before the chain starts;
                        // mBroadcastReceiver ignores every stage broadcast otherwise.
                        mCurrentMember.setIsCreater(true);
                        mCurrentMember.setIsOwner(true);
                        mCurrentMember.setIsHost(true);
                        //申请一个房间号
                        createRoomNum();
                    }
                }

            }

        });


    }

    /**
     * Builds the current member from the stored account and logs into the audio/video context. It
     * also writes a default cover file, so a cover exists even if the user never picks one.
     * startContext can close the screen when the sig is empty.
     */
    private void init(NAccount account) {
        mCurrentMember = new NLiveMember(account.userInfo, account.user);
        mCurrentMember.setUsersig(account.sig);
        if (mCurrentMember != null) {
            Log.e("Tag", "mCurrentMember 不为空");
        } else {
            Log.e("Tag", "mCurrentMember 为空! fuck");
        }
        KinkApplication.mSelfUserInfo = mCurrentMember;
        startContext();
        mID = mCurrentMember.getUid();
        // For uid 42 the path is the external storage root plus /42_cover.jpg. Each init
        // overwrites that file with the default cover.
        mCoverURL = Environment.getExternalStorageDirectory().toString()
                + "/" + mID + "_cover.jpg";

        //默认封面
        Bitmap bm = BitmapFactory.decodeResource(getResources(),
                R.drawable.default_cover_person);
        if (bm == null) {
            ToastUtil.shortShowText("bm为空！");
        }
        // Writes the default personal cover to mCoverURL; onActivityResult later points mCoverURL
        // at the picked image instead.
        new ImageUtil().saveImage(bm, mCoverURL);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops stage broadcasts from a still-running chain from reaching this screen after it is
        // destroyed.
        unregisterBroadcastReceiver();
    }

    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.avsdk.ACTION_ROOM_CREATE_COMPLETE");
        intentFilter.addAction("com.tencent.avsdk.ACTION_CLOSE_ROOM_COMPLETE");
        intentFilter.addAction("com.tencent.avsdk.ACTION_CREATE_GROUP_ID_COMPLETE");
        intentFilter.addAction("com.tencent.avsdk.ACTION_CREATE_ROOM_NUM_COMPLETE");
        // Delivers only broadcasts from senders that hold KinkApplication.BROADCAST_PERMISSION.
        // The four actions are the stage signals of the room chain.
        registerReceiver(mBroadcastReceiver, intentFilter, KinkApplication.BROADCAST_PERMISSION, null);
    }

    private void unregisterBroadcastReceiver() {
        if (mBroadcastReceiver != null)
            unregisterReceiver(mBroadcastReceiver);
    }

    private void getMyInfo() {

        // The subscriber runs on the main thread. It updates the stored account first so that
        // NAccount.load returns the fresh user info for init, then sets the user on the member
        // that init just built. Errors are dropped, which leaves mCurrentMember null.
        NetRequest.APIInstance.getUserMeInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(nUser -> {
            KinkApplication.ACCOUNT.updateUserInfo(nUser);
            Log.e("Tag", "获取用户信息完成");
            init(NAccount.load());
            mCurrentMember.setUser(nUser);
        }, throwable -> {

        });
    }

    @OnClick(R.id.close_btn)
    protected void CloseClick() {
        finish();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {

        } else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {

        }
    }

    @Override
    public void onClick(View v) {
        // Each type button shows its pressed image and 0xfffffb00 text, and resets the other two
        // to their normal images and 0xfff1f1f1 text. It then sets roomType and slides the arrow
        // under itself.
        switch (v.getId()) {
            case R.id.Btn_for_PK:
                BtnForPK.setImageResource(R.drawable.build_live_forpk_pressed);
                DescForPK.setTextColor(0xfffffb00);

                BtnForPersonal.setImageResource(R.drawable.build_live_forpersonal_normal);
                DescForPersonal.setTextColor(0xfff1f1f1);

                BtnForCP.setImageResource(R.drawable.build_live_forcp_normal);
                DescForCP.setTextColor(0xfff1f1f1);

                liveTypeDesc.setText("点击PK\n与不同观点的纠友撕个痛快");
                roomType = 0;
                int[] location0 = new int[2];
                BtnForPK.getLocationInWindow(location0); //获取在当前窗口内的绝对坐标
                // Overwrites the window position just read, so the arrow is moved using screen
                // coordinates, matching the getLocationOnScreen call in theArrowAnimation.
                BtnForPK.getLocationOnScreen(location0);//获取在整个屏幕内的绝对坐标
                theArrowAnimation(location0[0], location0[1], BtnForPK);
                break;
            case R.id.Btn_for_Personal:
                BtnForPK.setImageResource(R.drawable.build_live_forpk_normal);
                DescForPK.setTextColor(0xfff1f1f1);

                BtnForPersonal.setImageResource(R.drawable.build_live_forpersonal_pressed);
                DescForPersonal.setTextColor(0xfffffb00);

                BtnForCP.setImageResource(R.drawable.build_live_forcp_normal);
                DescForCP.setTextColor(0xfff1f1f1);

                liveTypeDesc.setText("点击个人\n单人主场，畅所欲言");
                roomType = 1;
                int[] location1 = new int[2];
                BtnForPersonal.getLocationInWindow(location1); //获取在当前窗口内的绝对坐标
                BtnForPersonal.getLocationOnScreen(location1);//获取在整个屏幕内的绝对坐标
                theArrowAnimation(location1[0], location1[1], BtnForPersonal);
                break;
            case R.id.Btn_for_CP:
                BtnForPK.setImageResource(R.drawable.build_live_forpk_normal);
                DescForPK.setTextColor(0xfff1f1f1);

                BtnForPersonal.setImageResource(R.drawable.build_live_forpersonal_normal);
                DescForPersonal.setTextColor(0xfff1f1f1);

                BtnForCP.setImageResource(R.drawable.build_live_forcp_pressed);
                DescForCP.setTextColor(0xfffffb00);

                liveTypeDesc.setText("点击CP\n与志同道合的纠友秀出默契");
                roomType = 2;

                int[] location2 = new int[2];
                BtnForCP.getLocationInWindow(location2); //获取在当前窗口内的绝对坐标
                BtnForCP.getLocationOnScreen(location2);//获取在整个屏幕内的绝对坐标
                theArrowAnimation(location2[0], location2[1], BtnForCP);
                break;
            case R.id.selectCover:
                if (roomType == -1) {
                    ToastUtil.shortShowText("请选择房间类型！");
                } else {
                    ShowSelectCoverDialog();
                }
                break;
            // Tapping the share button already chosen turns sharing off; tapping another switches
            // to it. At most one share type is active at a time.
            case R.id.ShareforQQBtn:
                if (ShareType == SHARE_TYPE_QQ) {
                    HandleShareBtn(R.id.ShareforQQBtn, false);
                } else {
                    HandleShareBtn(R.id.ShareforQQBtn, true);
                }
                break;
            case R.id.ShareforWXBtn:
                if (ShareType == SHARE_TYPE_WX) {
                    HandleShareBtn(R.id.ShareforWXBtn, false);
                } else {
                    HandleShareBtn(R.id.ShareforWXBtn, true);
                }
                break;
            case R.id.ShareforWXCircleBtn:
                if (ShareType == SHARE_TYPE_WXCIRCLE) {
                    HandleShareBtn(R.id.ShareforWXCircleBtn, false);
                } else {
                    HandleShareBtn(R.id.ShareforWXCircleBtn, true);
                }
                break;
            case R.id.ShareforSinaBtn:
                if (ShareType == SHARE_TYPE_SINA) {
                    HandleShareBtn(R.id.ShareforSinaBtn, false);
                } else {
                    HandleShareBtn(R.id.ShareforSinaBtn, true);
                }
                break;
        }
    }

    /**
     * Selecting first resets all four icons, then presses the chosen one, so exactly one icon
     * shows pressed. Deselecting sets ShareType to 0 and resets all four.
     */
    private void HandleShareBtn(int viewID, boolean IsSelect) {
        if (IsSelect) {
            btn_share_forqq.setImageResource(R.drawable.share_for_qq_normal);
            btn_share_forweixin.setImageResource(R.drawable.share_for_weixi_normal);
            btn_share_forweixinfriends.setImageResource(R.drawable.share_for_weixinfriends_normal);
            btn_share_forsina.setImageResource(R.drawable.share_for_sina_normal);

            if (viewID == R.id.ShareforQQBtn) {
                Log.e("Tag", "qq分享");
                ShareType = SHARE_TYPE_QQ;
                btn_share_forqq.setImageResource(R.drawable.share_for_qq_pressed);
            } else if (viewID == R.id.ShareforWXBtn) {
                Log.e("Tag", "wx分享");
                ShareType = SHARE_TYPE_WX;
                btn_share_forweixin.setImageResource(R.drawable.share_for_weixi_pressed);
            } else if (viewID == R.id.ShareforWXCircleBtn) {
                Log.e("Tag", "朋友圈分享");
                ShareType = SHARE_TYPE_WXCIRCLE;
                btn_share_forweixinfriends.setImageResource(R.drawable.share_for_weixinfriends_pressed);
            } else if (viewID == R.id.ShareforSinaBtn) {
                Log.e("Tag", "微博分享");
                ShareType = SHARE_TYPE_SINA;
                btn_share_forsina.setImageResource(R.drawable.share_for_sina_pressed);
            }
        } else {
            Log.e("Tag", "关闭所有");
            ShareType = 0;
            btn_share_forqq.setImageResource(R.drawable.share_for_qq_normal);
            btn_share_forweixin.setImageResource(R.drawable.share_for_weixi_normal);
            btn_share_forweixinfriends.setImageResource(R.drawable.share_for_weixinfriends_normal);
            btn_share_forsina.setImageResource(R.drawable.share_for_sina_normal);
        }
    }

    /**
     * Builds a title and summary for roomType and passes them, with the live's room and cover URL,
     * to ShareUtil.shareLive for the matching medium. ShareType 0 matches no case and shares
     * nothing. A roomType outside 0 to 2 leaves both texts empty.
     */
    private void ShareLive(int ShareType, NLiveVideoInfo nLiveVideoInfo) {
        Log.e("Tag", "开始分享:" + ShareType);
        switch (ShareType) {
            case SHARE_TYPE_QQ:
                String QQTitle = "";
                String QQsummary = "";
                switch (roomType) {
                    case 0:
                        QQTitle = nLiveVideoInfo.title;
                        QQsummary = "我刚发起了一个PK挑战直播，快来跟我撕吧！";
                        break;
                    case 1:
                        QQTitle = "帅比美比都在玩直播！";
                        QQsummary = "我正在直播“" + nLiveVideoInfo.title + "”，速来围观!";
                        break;
                    case 2:
                        QQTitle = nLiveVideoInfo.title;
                        QQsummary = "我刚发起了一个CP搭档直播，快来跟我搭个伙！";
                        break;
                }
                ShareUtil.shareLive(SHARE_MEDIA.QQ,BuildLiveVideoActivity.this,QQTitle,QQsummary,nLiveVideoInfo.room,nLiveVideoInfo.pic_url);
                break;
            case SHARE_TYPE_SINA:
                String SINATitle = "";
                String SINAsummary = "";
                switch (roomType) {
                    case 0:
                        SINATitle = "";
                        SINAsummary = nLiveVideoInfo.title + " 我刚在@纠纠APP 上发起了一个PK挑战直播，快来挑战我，一起撕个痛快！！";
                        break;
                    case 1:
                        SINATitle = "！";
                        SINAsummary = "我正在@纠纠APP 直播" + nLiveVideoInfo.title + "，速来围观！";
                        break;
                    case 2:
                        SINATitle = "";
                        SINAsummary = nLiveVideoInfo.title + " 我刚在@纠纠APP 上发起了一个CP搭档直播，快来跟我搭个伙，默契秀到底！";
                        break;
                }
                ShareUtil.shareLive(SHARE_MEDIA.SINA,BuildLiveVideoActivity.this,SINATitle,SINAsummary,nLiveVideoInfo.room,nLiveVideoInfo.pic_url);
                break;
            case SHARE_TYPE_WX:
                String WXTitle = "";
                String WXsummary = "";
                switch (roomType) {
                    case 0:
                        WXTitle = nLiveVideoInfo.title;
                        WXsummary = "我刚发起了一个PK挑战直播，快来跟我撕吧！";
                        break;
                    case 1:
                        WXTitle = "帅比美比都在玩直播！";
                        WXsummary = "我正在直播“" + nLiveVideoInfo.title + "”，速来围观!";
                        break;
                    case 2:
                        WXTitle = nLiveVideoInfo.title;
                        WXsummary = "我刚发起了一个CP搭档直播，快来跟我搭个伙！";
                        break;
                }
                // Chat-style shares to QQ and WEIXIN use the same text pair per room type, while
                // SINA and WEIXIN_CIRCLE put all text in the summary.
                ShareUtil.shareLive(SHARE_MEDIA.WEIXIN,BuildLiveVideoActivity.this,WXTitle,WXsummary,nLiveVideoInfo.room,nLiveVideoInfo.pic_url);
                break;
            case SHARE_TYPE_WXCIRCLE:
                String WXCircleTitle = "";
                String WXCirclesummary = "";
                switch (roomType) {
                    case 0:
                        WXCircleTitle = "";
                        WXCirclesummary = "好朋友就得不撕不快！我发起了一个PK直播：" + nLiveVideoInfo.title + "！";
                        break;
                    case 1:
                        WXCircleTitle = "！";
                        WXCirclesummary = "全宇宙的帅比美比都在玩直播！我在直播“" + nLiveVideoInfo.title + "”，速来围观!";
                        break;
                    case 2:
                        WXCircleTitle = "";
                        WXCirclesummary = "好朋友就要默契秀出来！我刚发起了一个CP直播：" + nLiveVideoInfo.title + "！";
                        break;
                }
                ShareUtil.shareLive(SHARE_MEDIA.WEIXIN_CIRCLE,BuildLiveVideoActivity.this,WXCircleTitle,WXCirclesummary,nLiveVideoInfo.room,nLiveVideoInfo.pic_url);
                break;
        }

    }

    //接受裁切activity返回的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {     //RESULT返回值，Activity.RESULT_OK在结果成功的情况下返回值为-1
            switch (requestCode) {
                case START_ACTIVITY_TAKE_PIC:
                    // The picker returns the cropped image's path in pic_url, and that file
                    // becomes the cover createLive uploads.
                    mCoverURL = data.getStringExtra("pic_url");
                    ImageLoader.getInstance().displayImage("file://" + mCoverURL, liveCover, (DisplayImageOptions) null);
                    if (talkListLayout.getVisibility() == View.VISIBLE) {
                        talkListLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        }
        // Forwarded for every result, including cancelled ones and other request codes, so the
        // share SDK gets its own callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Screen x the arrow was last sent to; 0 means it has not moved yet.
     */
    private int newX = 0;

    //箭头 移动动画逻辑
    private void theArrowAnimation(int x, int y, View v) {
        int[] location = new int[2];
        selectArrow.getLocationOnScreen(location);
        int arrowStartX = 0;
        // The first slide starts from the arrow's measured screen x. Later slides start from the
        // target recorded in newX by the previous call.
        if (newX == 0) {
            arrowStartX = location[0];
        } else {
            arrowStartX = newX;
        }
        Log.e("Tag", "小箭头坐标==> X:" + location[0] + "     Y:" + location[1]);

        selectArrow.measure(0, 0);
        // Targets 30 dp right of the button's left screen edge. At 60 px per 30 dp, a button at
        // 100 and an arrow at 40 give offsetX 120 and newX 160; a next button at 300 then gives
        // offsetX 200.
        int offsetX = Device.dp2px(this, 30) + x - arrowStartX;
        Log.e("Tag", "动画执行前：" + "  X:" + arrowStartX + "  newX:" + newX + "    x:" + (Device.dp2px(this, 30) + x) + "  offsetX:" + offsetX);
        TranslateAnimation TA = new TranslateAnimation(0, offsetX, 0, 0);
        TA.setDuration(300);
        // fillAfter keeps the arrow drawn at the end point until onAnimationEnd moves the real
        // view there.
        TA.setFillAfter(true);
        TA.setInterpolator(new AccelerateInterpolator());
        TA.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A TranslateAnimation only shifts drawing, so the view is laid out offsetX
                // further right and the animation is cleared. The saved bounds let the global
                // layout listener restore the position after later layout passes.
                int left = selectArrow.getLeft() + offsetX;
                int top = selectArrow.getTop();
                int right = left + selectArrow.getWidth();
                int bottom = top + selectArrow.getHeight();
                selectArrow.clearAnimation();
                selectArrow.layout(left, top, right, bottom);
                mleft = left;
                mtop = top;
                mright = right;
                mbottom = bottom;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        selectArrow.startAnimation(TA);
        // Set right after the slide starts, so a tap during the 300 ms slide starts the next move
        // from this target.
        newX = Device.dp2px(this, 30) + x;

        Log.e("Tag", "动画后X:" + newX);
    }

    /**
     * 从底部弹出选择封面的dialog
     */
    private void ShowSelectCoverDialog() {
        // Back and outside touches do not dismiss the sheet. Both items start a cropping picker
        // for result with START_ACTIVITY_TAKE_PIC and a ratio of 0.8 for personal rooms, 1.25
        // otherwise.
        new ActionSheetDialog(this).builder().setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("拍摄照片", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(BuildLiveVideoActivity.this, TakePicActivity.class);
                                intent.putExtra("is_crop", true);
                                intent.putExtra(COVER_SCALE, roomType == 1 ? SCALE0 : SCALE1);
                                startActivityForResult(intent, START_ACTIVITY_TAKE_PIC);
                            }
                        })
                .addSheetItem("选择手机中的相片", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(BuildLiveVideoActivity.this, AlbumActivity.class);
                                intent.putExtra("is_crop", true);
                                intent.putExtra(COVER_SCALE, roomType == 1 ? SCALE0 : SCALE1);
                                startActivityForResult(intent, START_ACTIVITY_TAKE_PIC);
                            }
                        }).show();
    }

    /**
     * 登录音视频SDK的上下文环境，usersig为空时关闭页面
     */
    private void startContext() {
        // Logs in only when the control has no context yet. The uid as a string and the account
        // sig are the credentials. An empty sig closes the screen, and a non-zero return code
        // shows DIALOG_LOGIN_ERROR.
        if (!mQavsdkControl.hasAVContext()) {
            // 登录 avsdk上下文环境
            String id = "" + mCurrentMember.getUid();
            if (mCurrentMember.getUsersig().equals("")) {
                Log.e("Tag", "sig为空");
                finish();
            } else {
                Log.e("Tag", "开启上下文时，ID：" + id);
                mLoginErrorCode = mQavsdkControl.startContext(id, mCurrentMember.getUsersig());
                Log.e(TAG, "startContext mLoginErrorCode   " + mLoginErrorCode);
                if (mLoginErrorCode != 0) {
                    Log.e(TAG, "startContext mLoginErrorCode   " + mLoginErrorCode);
                    showDialog(DIALOG_LOGIN_ERROR);
                }
                refreshWaitingDialog();
            }
        }
    }

    private void refreshWaitingDialog() {
    }

    /**
     * Stage 1: asks the server for a room number for the current account user, then signals the
     * receiver by broadcast.
     */
    public void createRoomNum() {
        //申请房间号

        Log.e("Tag", "我要申请房间号了   userid：" + KinkApplication.ACCOUNT.user);
        NetRequest.APIInstance.CreateRoomNum(KinkApplication.ACCOUNT.user)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((reponse) -> {
                    Log.e("Tag", "fuck");
                    String result = HttpUtil.InputStringToString(reponse);
                    Log.d(TAG, "申请房间号结果：" + result.trim());
                    JSONTokener jsonTokener = new JSONTokener(result);
                    try {
                        // Reads the integer room field of the JSON body into roomNum.
                        int code = ((JSONObject) jsonTokener.nextValue()).getInt("room");
                        roomNum = code;
                        Log.d(TAG, "房间号 = " + roomNum);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The stage broadcast is sent after the try block, so it goes out even when
                    // parsing fails. In that case roomNum keeps its earlier value, 0 on a first
                    // attempt.
                    Log.e("Tag", "建好房间，发广播");
                    //发广播
                    mContext.sendBroadcast(new Intent("com.tencent.avsdk.ACTION_CREATE_ROOM_NUM_COMPLETE"));
                }, (error) -> {
                    // A request error is only logged, and no broadcast follows.
                    String err = NErrorMessArr.handleError((RetrofitError) error);
                    Log.e("Tag", "错误原因：" + err);
                });
    }

    /**
     * 创建房间
     */
    private void createRoom(int roomNum) {
        // Stage 2: enters the room by number and arms the MAX_TIMEOUT timer. Without a network
        // nothing is entered or armed, and no later stage starts.
        if (LiveUtil.isNetworkAvailable(mContext)) {
            int room = roomNum;
            Log.e("Tag", "进入房间：" + roomNum);
            mQavsdkControl.enterRoom(room);
            mHandler.sendEmptyMessageDelayed(MSG_CREATEROOM_TIMEOUT, MAX_TIMEOUT);
            Toast.makeText(mContext, "正在创建视频房间中...", Toast.LENGTH_SHORT).show();
            refreshWaitingDialog();
        } else {
            Toast.makeText(mContext, "网络无连接。。。。", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * 创建直播间的聊天群组，成功后发广播
     */
    private void createGroup() {
        // Stage 3: creates a ChatRoom-type group with the creator's name as its only initial
        // member.
        Log.e(TAG, "创建聊天室");
        ArrayList<String> list = new ArrayList<>();
        list.add(mCurrentMember.getUser().name);
        for (String name : list
                ) {
            Log.e("Tag", "成员：" + name);
        }
        TIMGroupManager.getInstance().createGroup("ChatRoom",
                list,
                "我是聊天室名字哟",
                new TIMValueCallBack<String>() {//回调接口
                    @Override
                    public void onError(int code, String msg) {
                        //错误码code和错误描述msg，可用于定位请求失败原因
                        Log.e("Tag", "创建组失败: " + code + " :" + msg);
                        // A failure shows a toast and sends no broadcast, so stage 4 never starts.
                        Toast.makeText(mContext, "创建群失败:" + code + ":" + msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String s) {
                        //群id s
                        groupid = s;
                        // groupid is assigned before the broadcast, because the receiver's
                        // createLive reads it.
                        Log.e("Tag", "创建组成功，我要发广播了:" + s);
                        //发创建讨论组成功广播，组号为groupid；
                        mContext.sendBroadcast(new Intent("com.tencent.avsdk.ACTION_CREATE_GROUP_ID_COMPLETE"));
                    }
                });
    }

    /**
     * Stage 4: uploads the cover file at mCoverURL together with the uid, room number, title,
     * group id and room type, all as strings.
     */
    public void createLive() {
        Log.e("Tag", "开始同步个人信息了");
        NetRequest.UploadCoverToServer1(mCoverURL,
                String.valueOf(mID), roomNum + "", liveTitle, groupid, String.valueOf(roomType))
                .subscribe(nLiveVideo -> {
                    Log.e("Tag", "数据-->uid:" + nLiveVideo.uid + "   lid:" + nLiveVideo.room);
                    // Accepts the reply only when uid is not -1 and room is 0 or more. Any other
                    // reply is logged and the chain stops there.
                    if (nLiveVideo.uid != -1 && nLiveVideo.room >= 0) {
                        Log.e("Tag", "同步成功！" + nLiveVideo.toString());
                        nLiveVideoInfo = nLiveVideo;
                        //保存房间名和封面路径到Application中
                        mQavsdkApplication.setRoomName(liveTitle);
                        mQavsdkApplication.setRoomCoverPath(mCoverURL);
                        // Handed to mHandler, so the share and the screen switch run in its
                        // callback.
                        mHandler.sendEmptyMessage(MSG_CREATEROOM_SERVER_OK);
                    } else {
                        Log.e("Tag", "失败");
                    }
                }, error -> {
                    ToastUtil.shortShowText("同步失败！！！");
                    Log.e("Tag", NErrorMess.handleError((RetrofitError) error));
                });

    }

    //根据talkname获取话题列表
    private void GetTopicList(String keyword) {
        // Searches topics by keyword. A non-empty result is stored in talkList and signalled as
        // TALK_HAS_DATA, and an empty one as TALK_NO_DATA. Both go through handler, so view
        // changes run on handler's thread.
        NetRequest.APIInstance.SearchTalks(keyword, null)
                .subscribe(nTalkList -> {
                    Log.e("Tag", "返回话题个数：" + nTalkList.results.size() + "     ");
                    if (nTalkList != null && nTalkList.results.size() > 0) {
                        Log.e("Tag", "第一个：" + nTalkList.results.get(0).talk_talkname);
                        talkList = nTalkList.results;
                        handler.sendEmptyMessage(TALK_HAS_DATA);
                    } else {
                        handler.sendEmptyMessage(TALK_NO_DATA);
                    }
                }, (error) -> {
                    ToastUtil.shortShowText("获取话题列表失败！！！");
                    Log.e("Tag", NErrorMessArr.handleError((RetrofitError) error));
                });

    }


    /**
     * Created by a field initializer while the activity is constructed on the main thread, so it
     * runs its messages on the main looper.
     */
    class TopicHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TALK_HAS_DATA:
                    if (talkList != null) {
                        // AppendData shows or hides the list itself based on the result size.
                        talkAdapter.AppendData(talkList);
                    }
                    break;
                case TALK_NO_DATA:
                    // An empty search hides any suggestions still shown from an earlier topic.
                    talkListLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    TopicHandler handler = new TopicHandler();
    /**
     * 0 means no share. HandleShareBtn sets it, and it is read once, when the live has been
     * created.
     */
    private int ShareType = 0;            //设置全局的分享类型变量
    private final int SHARE_TYPE_QQ = 1;
    private final int SHARE_TYPE_SINA = 2;
    private final int SHARE_TYPE_WX = 3;
    private final int SHARE_TYPE_WXCIRCLE = 4;

    //话题列表适配器
    class TalkAdapter extends BaseListViewAdapter<NTalk> implements AdapterView.OnItemClickListener {
        /**
         * Replaced wholesale by AppendData, and read by getCount, getView and onItemClick.
         */
        List<NTalk> TalkList = new ArrayList<>();

        TalkAdapter(Context context) {
            super(context);
        }

        private void AppendData(List<NTalk> data) {
            TalkList.clear();
            TalkList.addAll(data);
            if (TalkList.size() > 0) {
                // Fresh suggestions clear hasSelected so that the next typed topic is searched.
                hasSelected = false;
                talkListLayout.setVisibility(View.VISIBLE);
            } else {
                talkListLayout.setVisibility(View.GONE);
            }
            Log.e("Tag", "结果个数：" + TalkList.size());
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return TalkList.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TalkHolder holder;
            // View-holder reuse: a recycled row carries its TalkHolder in its tag, so the injector
            // runs only for newly inflated rows.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.item_talk, parent,
                        false);
                holder = new TalkHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TalkHolder) convertView.getTag();
            }

            NTalk nTalk = TalkList.get(position);
            holder.talkName.setText(nTalk.talk_talkname);
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NTalk nTalk = TalkList.get(position);
            if (nTalk != null) {
                // Set before setText, so the watcher run that setText triggers skips the topic
                // search.
                hasSelected = true;
                editLiveTitle.setText(nTalk.talk_talkname);
                talkListLayout.setVisibility(View.GONE);
                Util.hideKeyBoard(BuildLiveVideoActivity.this, editLiveTitle.getWindowToken());
            }
        }

        class TalkHolder {
            @InjectView(R.id.talkName)
            TextView talkName;

            TalkHolder(View view) {
                // Runs the holder injector with the row view as source to fill talkName.
                ButterKnife.inject(this, view);
            }
        }
    }

    private String currentText = ""; //上一次的改变后的文本
    private int length = 0;
    private int CursorIndex = 0;
    /**
     * Arrow bounds saved after each slide. They are all zero until the first move, which the
     * layout listener treats as nothing to restore.
     */
    private int mtop = 0;
    private int mleft = 0;
    private int mbottom = 0;
    private int mright = 0;


    /**
     * Latest non-empty search result, written by the GetTopicList subscriber and read by
     * TopicHandler.
     */
    List<NTalk> talkList = null;
    private final int TALK_HAS_DATA = 0;
    private final int TALK_NO_DATA = 1;
    private TalkAdapter talkAdapter;
    NLiveVideoInfo nLiveVideoInfo;
    boolean hasSelected = false;//是否已经选择了
}
