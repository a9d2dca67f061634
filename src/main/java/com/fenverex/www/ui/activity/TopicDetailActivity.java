/*
 * Shows one topic: a list header with a collect toggle, a hot count and up to two live videos,
 * above a pull-to-refresh list of the topic's kinks, plus a menu for a logged-in user to build a
 * kink or start a live broadcast. The topic arrives as an NTalk extra; the list adapter calls back
 * getMoreData to refresh the topic detail and load kink pages. Kinks returned by BuildKinkActivity
 * are queued as CommitKinkTask objects, and commitKinkTask starts the first one still pending.
 * Each task uploads its local images (watermarked, with large files recompressed) before posting
 * the kink. The shared commitStatus field on each kink orders this work: 2 while uploading, 1
 * after a successful post, 0 after a failure, which shows a retry bar.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NBUploadKink;
import com.fenverex.www.model.NBUploadKinkQuestion;
import com.fenverex.www.model.NBuildKink;
import com.fenverex.www.model.NKink;
import com.fenverex.www.model.NLiveVideoInfo;
import com.fenverex.www.model.NTalk;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.Utils.LiveBroadcastReceiver;
import com.fenverex.www.ui.adapter.BaseListViewAdapter;
import com.fenverex.www.ui.adapter.KinkListAdapter;
import com.fenverex.www.ui.adapter.LiveMomentAdapter;
import com.fenverex.www.ui.control.QavsdkControl;
import com.fenverex.www.util.Device;
import com.fenverex.www.util.LogUtil;
import com.fenverex.www.util.NetUtils;
import com.fenverex.www.util.ToastUtil;
import com.melnykov.fab.FloatingActionButton;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the refresh callbacks of the list and the paging callback of the adapter, so first
 * load, pull-down and later pages all go through getMoreData.
 */
public class TopicDetailActivity extends Activity implements
        PullToRefreshBase.OnRefreshListener2, BaseListViewAdapter.OnGetMoreDataListener {

    /**
     * These Intent extra keys and values are shared with BuildKinkActivity and
     * BuildLiveVideoActivity; BUILD_TOPIC_KINK is also the key under which a built kink comes back
     * in onActivityResult.
     */
    public static final String SOURCE_FROM = "source_from";
    public static final String BUILD_TOPIC_KINK = "build_topic_kink";
    public static final String BUILD_TOPIC_LIVE = "build_topic_live";
    public static final String TOPIC_ID = "Topic_ID";
    public static final String TOPIC_KEY = "Topic_key";
    public static final String TOPIC_STATUS = "Topic_status";
    /**
     * This request code is shared by the login started from the collect button and by kink
     * building; only a RESULT_OK reply with this code is read as a kink.
     */
    private final int START_BUILD_TOPIC_KINK_REQUEST = 1;
    @InjectView(R.id.top_bar)
    protected RelativeLayout mTopBar;
    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;
    @InjectView(R.id.right_image)
    protected ImageView mRightImage;
    @InjectView(R.id.separate)
    protected View mTopBarSeparate;
    @InjectView(R.id.list_view)
    protected PullToRefreshListView mListView;
    @InjectView(R.id.bt_BuildTopicKink)
    protected FloatingActionButton mFab;
    /**
     * The header views from here on are not injected; onCreate looks them up in the inflated list
     * header.
     */
    protected TextView topic_hot_num;
    @InjectView(R.id.top_tip)
    protected FrameLayout mFlTopTip;
    @InjectView(R.id.send_kink_failure)
    protected LinearLayout mLlSendFailure;
    @InjectView(R.id.sending)
    protected TextView mTvSendKinkIng;

    protected LinearLayout mLiveVideoSection;
    protected ListView mLiveVideoListView;

    private LiveMomentAdapter mLiveMomentAdapter;

    protected ImageView mTopicCollectImage;
    protected TextView mTopicCollectText;
    protected ImageView mOfficialTopicImage;
    private TopicKinkAdapter mTopicKinkListAdapter;
    /**
     * Starts as the talk passed in the intent and is replaced by the first result of the detail
     * request in getMoreData.
     */
    private NTalk mCurrentTalk;
    /**
     * Holds the kinks waiting to be posted, in the order they were added. An entry is removed
     * after its post succeeds or when it is handed back for editing.
     */
    private List<CommitKinkTask> mCommitKinkTasks = new ArrayList<CommitKinkTask>();
    /**
     * Is non-null only while the create menu is showing; every dismiss path sets it back to null.
     */
    private PopupWindow popupWindow;
    /**
     * Holds the collection state reported by the server: 1 when collected, 0 when not.
     */
    private int topic_store_status = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        ButterKnife.inject(this);

        // The caller must pass an NTalk under this key; the rest of onCreate dereferences it
        // without a null check.
        mCurrentTalk = (NTalk) getIntent().getSerializableExtra("extra_info");  // NTalk
        // Inflated against the list for its layout params but not attached, so it can be added as
        // a list header below.
        View headView = getLayoutInflater().inflate(R.layout.item_mygather_topic_detail_head, mListView, false);
        headView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        mOfficialTopicImage = (ImageView) headView.findViewById(R.id.Offical_topicImage);
        mTopicCollectImage = (ImageView) headView.findViewById(R.id.topic_collect_image);
        mTopicCollectText = (TextView) headView.findViewById(R.id.topic_collect_text);
        topic_hot_num = (TextView) headView.findViewById(R.id.topic_hot_num);

        mLiveVideoSection = (LinearLayout) headView.findViewById(R.id.live_video_section);
        mLiveVideoListView = (ListView) headView.findViewById(R.id.live_video_list_view);

        // A zero divider and a transparent selector make the rows touch each other and show no
        // press highlight.
        mListView.getInnerListView().setDividerHeight(Device.dp2px(KinkApplication.context, 0));
        mListView.getInnerListView().addHeaderView(headView);
        mListView.getInnerListView().setSelector(new ColorDrawable(0));


        // Status 0 makes the bar transparent and drops the list's top margin, so the header image
        // shows under the bar. Status 1 puts the topic name in the title and hides that image.
        if (mCurrentTalk.talk_status == 0) {//官方话题
            mTopBar.setBackgroundResource(R.color.transparent);
            mTopBarSeparate.setVisibility(View.GONE);
            ((FrameLayout.LayoutParams) mListView.getLayoutParams()).topMargin = 0;
            mOfficialTopicImage.setVisibility(View.VISIBLE);
        } else if (mCurrentTalk.talk_status == 1) {//普通
            mTopBarTitle.setText(mCurrentTalk.talk_talkname);
            mOfficialTopicImage.setVisibility(View.GONE);
        }

        // Without a token this prompts for login. With a token, the server toggles the collection
        // and returns the new store_status, which sets the icon, the text color and the toast.
        headView.findViewById(R.id.rl_Collect_btn).setOnClickListener(view -> {
            if (TextUtils.isEmpty(KinkApplication.ACCOUNT.token)) {
                ToastUtil.shortShowText("请先登录");
                startActivityForResult(new Intent(this, LoginActivity.class), START_BUILD_TOPIC_KINK_REQUEST);
            } else {
                // The token was just checked, so this yields the account's user id, or 0 when that
                // id is -1.
                int userId = !TextUtils.isEmpty(KinkApplication.ACCOUNT.token) && KinkApplication.ACCOUNT.user != -1 ? KinkApplication.ACCOUNT.user : 0;
                NetRequest.APIInstance.CollectTopic(userId, mCurrentTalk.talk_id).observeOn(AndroidSchedulers.mainThread()).subscribe(nTalkDetailWithCollection -> {
                    topic_store_status = nTalkDetailWithCollection.store_status;
                    if (topic_store_status == 1) {
                        mTopicCollectText.setTextColor(Color.BLACK);
                        mTopicCollectImage.setImageResource(R.drawable.collection_yes);
                        ToastUtil.shortShowText("收藏成功！");
                    } else if (topic_store_status == 0) {
                        mTopicCollectText.setTextColor(0xFFADADAD);
                        mTopicCollectImage.setImageResource(R.drawable.collection_no);
                        ToastUtil.shortShowText("取消收藏成功！");
                    }
                }, throwable -> {
                    ToastUtil.shortShowText("您要找的话题不存在！");
                });
            }
        });

        // Appending an empty string turns the numeric count into display text.
        topic_hot_num.setText(mCurrentTalk.talk_hot_count + "");

        mLiveMomentAdapter = new LiveMomentAdapter(this);
        mLiveVideoListView.setAdapter(mLiveMomentAdapter);
        // The live list has no header, so the clicked position indexes the adapter directly.
        mLiveVideoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("Tag", "position:" + position);
                if (TextUtils.isEmpty(KinkApplication.ACCOUNT.token)) {
                    startActivity(new Intent(TopicDetailActivity.this, LoginActivity.class));
                } else {
                    NLiveVideoInfo liveVideo = (NLiveVideoInfo) mLiveMomentAdapter.getItem(position);
                    if (liveVideo != null) {
                        Log.e("Tag", "跳转到直播界面");
                        // The chosen video is stored for LiveBroadcastReceiver before the room is
                        // entered, so the broadcasts that follow can use it.
                        LiveBroadcastReceiver.setLiveVideoInfo(liveVideo);

                        MemberEnterRoom(liveVideo.room);

                    }
                }
            }
        });
        // Shows at most two live videos. With three or more results it shows the first two and the
        // 'more' link; with one or two it shows all of them without the link; with none it hides
        // the section. For example, 5 results show indices 0 and 1 plus the link.
        NetRequest.APIInstance.getLiveOfTalk(mCurrentTalk.talk_id).observeOn(AndroidSchedulers.mainThread())
                .subscribe(videoList -> {
                    // The list is cleared first so that a repeated response does not append
                    // duplicates.
                    mLiveMomentAdapter.getDataList().clear();
                    if (videoList.results.size() > 2) {
                        mLiveMomentAdapter.appendDataList(videoList.results.subList(0, 2));
                        mLiveVideoSection.setVisibility(View.VISIBLE);
                        mLiveVideoSection.findViewById(R.id.view_more_live).setVisibility(View.VISIBLE);
                    } else if (videoList.results.size() > 0) {
                        mLiveVideoSection.setVisibility(View.VISIBLE);
                        mLiveMomentAdapter.appendDataList(videoList.results);
                        mLiveVideoSection.findViewById(R.id.view_more_live).setVisibility(View.GONE);
                    } else {
                        mLiveVideoSection.setVisibility(View.GONE);
                    }
                    mLiveVideoSection.findViewById(R.id.view_more_live).setOnClickListener(v -> {
                    });
                });
        // The adapter gets the inner list view. It also handles item clicks and is passed to the
        // FAB as an extra scroll listener.
        mTopicKinkListAdapter = new TopicKinkAdapter(this, mListView.getInnerListView());
        mListView.setAdapter(mTopicKinkListAdapter);
        mListView.setOnItemClickListener(mTopicKinkListAdapter);

        mListView.setOnRefreshListener(this);
        // BOTH enables pull-down and pull-up; pull-up only ends the refresh animation.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mTopicKinkListAdapter.getInitialData();
        // The FAB watches scrolling of the inner list, where the header and rows live, not of the
        // pull-to-refresh wrapper.
        mFab.attachToListView(mListView.getInnerListView(), null, mTopicKinkListAdapter);
    }

    /**
     * Enters the live room through the application's QavsdkControl when a network is available. A
     * room number of 0 is ignored without feedback, and with no network only a toast is shown.
     */
    private void MemberEnterRoom(int roomnum) {
        if (NetUtils.isNetworkAvailable(getApplicationContext())) {
            if (roomnum != 0) {
                KinkApplication mQavsdkApplication = (KinkApplication) getApplication();
                QavsdkControl mQavsdkControl = mQavsdkApplication.getQavsdkControl();
                Toast.makeText(this, "正在进入直播中...", Toast.LENGTH_LONG).show();
                LogUtil.e("Tag", "房间号：" + roomnum);
                mQavsdkControl.enterRoom(roomnum);
            }
        } else {
            Toast.makeText(this, getString(R.string.notify_no_network), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers a new receiver each time the activity comes to the front; onPause unregisters
        // it.
        registerBroadcastReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mBroadcastReceiver != null) {
            LogUtil.e("Tag", "注销广播");
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * Runs both for the system back key and, through the injector, for the back view in the top
     * bar.
     */
    @OnClick({R.id.top_bar_back})
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({R.id.top_bar_right})
    protected void ShareClick() {
        ToastUtil.shortShowText("分享");// TODO: 分享功能
    }

    @OnClick({R.id.bt_BuildTopicKink})
    protected void BuildTopicKink() {
        // Requires a login token, then shows a menu to choose between building a kink and starting
        // a live broadcast.
        if (TextUtils.isEmpty(KinkApplication.ACCOUNT.token)) {
            ToastUtil.shortShowText("请先登录");
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            ShowPopupWindow(mFab);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful build from this request returns a kink; it is queued and the queue is
        // started.
        if (requestCode == START_BUILD_TOPIC_KINK_REQUEST && resultCode == Activity.RESULT_OK) {
            NBuildKink nBuildKink = (NBuildKink) data.getSerializableExtra(BUILD_TOPIC_KINK);
            addCommitKinkTask(nBuildKink);
        }
    }

    @OnClick(R.id.send_kink_failure)
    protected void onReSendFailure() {
        // Takes the first task that is not uploading and sends its kink back to BuildKinkActivity
        // for editing. It then drops the task and hides the tip bar, and the edited kink later
        // returns through onActivityResult as a new task.
        CommitKinkTask task = getFirstFailureTask();
        if (task != null) {
            Intent intent = new Intent(this, BuildKinkActivity.class);
            intent.putExtra("build_kink", task.buildKink);
            intent.putExtra(TOPIC_ID, mCurrentTalk.talk_id);
            intent.putExtra(TOPIC_KEY, mCurrentTalk.talk_talkname);
            startActivityForResult(intent, START_BUILD_TOPIC_KINK_REQUEST);
            // Removal matches by kink id, so the task is gone before the edited copy comes back.
            removeBuildKinkFromTask(task.buildKink);
            showSendKinkDone();
        }
    }

    @OnClick(R.id.resend)
    protected void onReSendClick() {
        // Restarts the first task that is neither finished nor uploading, which after a failure is
        // the failed one.
        commitKinkTask();
    }

    public void addCommitKinkTask(NBuildKink task) {
        mCommitKinkTasks.add(new CommitKinkTask(task));
        commitKinkTask();
    }

    /**
     * Walks the queue in order: finished tasks (status 1) are removed, uploading tasks (status 2)
     * are skipped, and the first other task starts, so each call starts at most one upload. For
     * example, statuses [1, 0, 0] remove the first task, start the second and leave the third
     * waiting.
     */
    private void commitKinkTask() {
        for (int i = 0; i < mCommitKinkTasks.size(); i++) {
            CommitKinkTask task = mCommitKinkTasks.get(i);
            if (task.buildKink.commitStatus == 1) {
                mCommitKinkTasks.remove(task);
                // Steps back because the removal shifted the next element into index i.
                i--;
            } else if (task.buildKink.commitStatus != 2) {
                task.uploadkink();
                break;
            }
        }
    }

    private CommitKinkTask getFirstFailureTask() {
        for (int i = 0; i < mCommitKinkTasks.size(); i++) {
            CommitKinkTask task = mCommitKinkTasks.get(i);
            if (task.buildKink.commitStatus != 2) {
                return task;
            }
        }
        return null;
    }

    private void removeBuildKinkFromTask(NBuildKink buildKink) {
        for (int i = 0; i < mCommitKinkTasks.size(); i++) {
            CommitKinkTask task = mCommitKinkTasks.get(i);
            // Matches by id because the kink that comes back is a different object.
            if (task.buildKink.id == buildKink.id) {
                mCommitKinkTasks.remove(i);
                break;
            }
        }
    }

    /**
     * The top tip bar has three states, set by the methods below: a sending text, a failure bar
     * with a retry control, or hidden.
     */
    private void showSendKinkIng() {
        mFlTopTip.setVisibility(View.VISIBLE);
        mLlSendFailure.setVisibility(View.GONE);
        mTvSendKinkIng.setVisibility(View.VISIBLE);
    }

    private void showSendKinkFailure() {
        mFlTopTip.setVisibility(View.VISIBLE);
        mLlSendFailure.setVisibility(View.VISIBLE);
        mTvSendKinkIng.setVisibility(View.GONE);
    }

    private void showSendKinkDone() {
        mFlTopTip.setVisibility(View.GONE);
        mLlSendFailure.setVisibility(View.GONE);
        mTvSendKinkIng.setVisibility(View.GONE);
    }

    /**
     * Wraps one kink to post. Its local images are uploaded first, and the kink itself is posted
     * only when every image that has a url also has a server result.
     */
    class CommitKinkTask {

        final NBuildKink buildKink;

        CommitKinkTask(NBuildKink buildKink) {
            this.buildKink = buildKink;
        }

        /**
         * Status 2 is set before the uploads begin so that commitKinkTask skips this task. Each
         * successful image upload calls commitKink again, and the final call here posts at once
         * when no upload was needed.
         */
        void uploadkink() {
            showSendKinkIng();
            buildKink.commitStatus = 2;
            for (int i = 0; i < buildKink.choiceImageURLS.length; i++) {
                if (buildKink.choiceImageURLS[i].isLocal && !TextUtils.isEmpty(buildKink.choiceImageURLS[i].url)
                        && buildKink.choiceImageURLS[i].netRes == null) {
                    uploadImage(this, i);
                }
            }
            commitKink();
        }

        public void commitKink() {
            boolean isAllUploaded = true;
            // An image with a url but no server result means an upload is still pending, so
            // posting waits for that upload's callback.
            for (int i = 0; i < buildKink.choiceImageURLS.length; i++) {
                if (!TextUtils.isEmpty(buildKink.choiceImageURLS[i].url) && buildKink.choiceImageURLS[i].netRes == null) {
                    isAllUploaded = false;
                    break;
                }
            }

            if (isAllUploaded) {
                // Builds questions from choices that have text or an uploaded image, numbering
                // them from 1 so that skipped choices leave no gaps. For example, choices "a", "",
                // "c" with no images give question 1 "a" and question 2 "c".
                List<NBUploadKinkQuestion> kink_questions = new ArrayList<NBUploadKinkQuestion>(4);
                for (int i = 0; i < buildKink.choiceContent.length; i++) {
                    String content = buildKink.choiceContent[i];
                    // -1 marks a choice without an uploaded image.
                    int netResId = buildKink.choiceImageURLS[i].netRes == null ? -1 : buildKink.choiceImageURLS[i].netRes.pic_hub_id;
                    if (!TextUtils.isEmpty(content) || netResId != -1) {
                        // A choice with only an image gets a single space as its text, so no
                        // question is sent with empty content.
                        if (content.length() == 0) {
                            content = " ";
                        }
                        kink_questions.add(new NBUploadKinkQuestion(content, kink_questions.size() + 1, netResId));
                    }
                }

                NetRequest.APIInstance.uploadKink(new NBUploadKink(buildKink.kinkContent, kink_questions, false))
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(nKink -> {
                    // On success the list is refreshed, the task is marked done and the next
                    // queued task is started.
                    showSendKinkDone();
                    ToastUtil.shortShowText("发布成功");
                    mTopicKinkListAdapter.getInitialData();
                    buildKink.commitStatus = 1;
                    commitKinkTask();
                }, throwable -> {
                    // Status 0 lets the retry control restart this task.
                    showSendKinkFailure();
                    buildKink.commitStatus = 0;
                });
            }
        }
    }

    /**
     * Files over 400 KB go through the recompress path, with JPEG quality scaled to aim near 640
     * KB and clamped to the range 10 to 100. For example, a 1,310,720-byte file gives 65,536,000 /
     * 1,310,720 = 50, and a 410,624-byte file gives 159, which is clamped to 100.
     */
    private void uploadImage(CommitKinkTask kinkTask, int choice) {
        String originFilePath = kinkTask.buildKink.choiceImageURLS[choice].url;
        File originFile = new File(originFilePath);
        if (originFile.length() > 400 * 1024) {//压缩大图
            // The file length is a long, so the division happens in long and only the quotient is
            // narrowed to int.
            int quality = (int) ((640 * 1024 * 100) / originFile.length());
            quality = Math.min(100, quality);
            quality = Math.max(10, quality);
            uploadLargeImage(kinkTask, choice, quality);
        } else {
            // The temp path is the same directory with "tmp" put before the file name, so /a/b.jpg
            // becomes /a/tmpb.jpg.
            int idx = originFilePath.lastIndexOf('/');
            String tempFilePath = originFilePath.substring(0, idx + 1) + "tmp" + originFilePath.substring(idx + 1, originFilePath.length());

            Bitmap src = BitmapFactory.decodeFile(originFilePath);
            Bitmap mark = BitmapFactory.decodeResource(getResources(), R.mipmap.watermark);
            // The watermarked copy is written to the temp path, which is the file uploaded and
            // then deleted.
            if (mark != null) {
                addWaterMark(src, mark, tempFilePath);
            }
            final File tempfile = new File(tempFilePath);
            // On success the server result is stored on the choice and commitKink checks whether
            // every image is now uploaded.
            NetRequest.uploadKinkImage(tempFilePath).subscribe(nLoadImageResponse -> {
                kinkTask.buildKink.choiceImageURLS[choice].netRes = nLoadImageResponse;
                kinkTask.commitKink();
                tempfile.delete();
            }, throwable -> {
                showSendKinkFailure();
                tempfile.delete();
                kinkTask.buildKink.commitStatus = 0;
            });
        }
        // Asks the VM to collect after full-size bitmaps have been decoded.
        System.gc();
    }


    /**
     * 压缩大图
     */
    private void uploadLargeImage(CommitKinkTask kinkTask, int choice, int quality) {
        // The mark is shrunk whenever the image is less than five times the mark's size along the
        // tighter axis.
        float ratio = 5.0f;
        String originFilePath = kinkTask.buildKink.choiceImageURLS[choice].url;
        //压缩图
        int idx = originFilePath.lastIndexOf('/');
        String tempFilePath = originFilePath.substring(0, idx + 1) + "tmp" + originFilePath.substring(idx + 1, originFilePath.length());
        //水印图片
        idx = originFilePath.lastIndexOf('/');
        // The second temp file holds the watermarked result, so /a/b.jpg becomes /a/tmptmpb.jpg.
        String temptempFilePath = originFilePath.substring(0, idx + 1) + "tmptmp" + originFilePath.substring(idx + 1, originFilePath.length());

        // Decoding, compressing and watermarking run on an io thread; the path of the result is
        // delivered on the main thread, where the upload starts.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(originFilePath, options);
                if (bitmap == null) {
                    // A failed decode ends the stream with an error, which the second error
                    // handler below turns into the failure bar.
                    subscriber.onError(new IOException("decode failed"));
                    return;
                }

                File tempFile = new File(tempFilePath);

                Bitmap mark = BitmapFactory.decodeResource(getResources(), R.mipmap.watermark);
                File temptempFile = new File(temptempFilePath);
                try {
                    // The source is first written to the tmp file as JPEG at the quality computed
                    // in uploadImage.
                    FileOutputStream fos = new FileOutputStream(tempFile);  //创建图片并增加图片
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                    fos.close();

                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();

                    if (mark != null) {
                        // While createBitmap gives null, the loop halves m and retries at the
                        // smaller size; m then scales the source when it is drawn onto the canvas.
                        Bitmap newbitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        double m = 1;
                        while (newbitmap == null) {
                            m *= 0.5;
                            newbitmap = Bitmap.createBitmap((int) (width * m), (int) (height * m), Bitmap.Config.ARGB_8888);
                        }

                        if (newbitmap != null) {
                            width = newbitmap.getWidth();
                            height = newbitmap.getHeight();
                        }

                        int mwidth = mark.getWidth();
                        int mheight = mark.getHeight();

                        // For example, a 1000x800 image with a 100x50 mark gives ratios 10 and 16,
                        // and the minimum of 10 leaves the mark as is. A 300x200 image gives
                        // min(3, 4) = 3, below 5, so the mark is scaled by 0.6.
                        float widthRatio = ((float) width) / mwidth;
                        float heigthRatio = ((float) height) / mheight;

                        float mRatio = Math.min(widthRatio, heigthRatio);
                        if (mRatio < ratio) {
                            mark = small(mark, mRatio / ratio);

                            mwidth = mark.getWidth();
                            mheight = mark.getHeight();
                        }

                        Canvas canvas = new Canvas(newbitmap);

                        canvas.drawBitmap(small(bitmap, (float) m), 0, 0, null);

                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }

                        // The mark is drawn 20 px from the right edge and 10 px from the bottom
                        // edge.
                        canvas.drawBitmap(mark, width - mwidth - 20, height - mheight - 10, null);

                        canvas.save(Canvas.ALL_SAVE_FLAG);
                        canvas.restore();

                        try {
                            FileOutputStream ffos = new FileOutputStream(temptempFile);
                            // The watermarked image is saved as JPEG at quality 80.
                            newbitmap.compress(Bitmap.CompressFormat.JPEG, 80, ffos);
                            ffos.close();
                        } catch (FileNotFoundException e) {
                            temptempFile.delete();
                        } catch (IOException e) {
                            temptempFile.delete();
                        }

                    }

                    subscriber.onNext(temptempFilePath);
                    subscriber.onCompleted();
                } catch (FileNotFoundException e) {
                    // A write error emits an empty path and completes instead of signalling an
                    // error.
                    subscriber.onNext("");
                    subscriber.onCompleted();
                    tempFile.delete();
                    if (mark != null && !mark.isRecycled()) {
                        mark.recycle();
                    }
                    temptempFile.delete();
                } catch (IOException e) {
                    subscriber.onNext("");
                    subscriber.onCompleted();
                    if (mark != null && !mark.isRecycled()) {
                        mark.recycle();
                    }
                    temptempFile.delete();
                    tempFile.delete();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // Both temp files are deleted whether the upload succeeds or fails. On success
                    // the server result is stored and commitKink checks again whether the kink can
                    // be posted.
                    NetRequest.uploadKinkImage(s).subscribe(nLoadImageResponse -> {
                        File tempFile = new File(tempFilePath);
                        tempFile.delete();

                        File temp2File = new File(temptempFilePath);
                        temp2File.delete();

                        kinkTask.buildKink.choiceImageURLS[choice].netRes = nLoadImageResponse;
                        kinkTask.commitKink();
                    }, throwable -> {
                        File tempFile = new File(tempFilePath);
                        tempFile.delete();

                        File temp2File = new File(temptempFilePath);
                        temp2File.delete();

                        showSendKinkFailure();
                        kinkTask.buildKink.commitStatus = 0;
                    });
                }, throwable -> {
                    showSendKinkFailure();
                    kinkTask.buildKink.commitStatus = 0;
                });
    }

    /**
     * Returns the bitmap scaled by m on both axes, with filtering turned on.
     */
    private Bitmap small(Bitmap bitmap, float m) {
        Matrix matrix = new Matrix();
        matrix.postScale(m, m); //长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizeBmp;
    }

    /**
     * Draws the source and then the mark in its bottom-right corner onto a new ARGB bitmap, and
     * writes the result as JPEG at quality 100 to temppath. The source and the drawn mark are
     * recycled afterwards, and nothing happens when the source failed to decode.
     */
    private void addWaterMark(Bitmap srcBitmap, Bitmap markBitmap, String temppath) {

        if (srcBitmap != null) {
            float ratio = 5.0f;

            int width = srcBitmap.getWidth();
            int height = srcBitmap.getHeight();

            Bitmap newbitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            double m = 1;
            while (newbitmap == null) {
                m *= 0.5;
                newbitmap = Bitmap.createBitmap((int) (width * m), (int) (height * m), Bitmap.Config.ARGB_8888);
            }

            if (newbitmap != null) {
                width = newbitmap.getWidth();
                height = newbitmap.getHeight();
            }

            int mwidth = markBitmap.getWidth();
            int mheight = markBitmap.getHeight();

            float widthRatio = ((float) width) / mwidth;
            float heigthRatio = ((float) height) / mheight;

            float mRatio = Math.min(widthRatio, heigthRatio);
            if (mRatio < ratio) {
                markBitmap = small(markBitmap, mRatio / ratio);

                mwidth = markBitmap.getWidth();
                mheight = markBitmap.getHeight();
            }

            Canvas canvas = new Canvas(newbitmap);

            canvas.drawBitmap(srcBitmap, 0, 0, null);

            if (srcBitmap != null && !srcBitmap.isRecycled()) {
                srcBitmap.recycle();
            }

            canvas.drawBitmap(markBitmap, width - mwidth - 20, height - mheight - 10, null);

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();

            File tempFile = new File(temppath);
            try {
                FileOutputStream fos = new FileOutputStream(tempFile);
                newbitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
            } catch (FileNotFoundException e) {
                tempFile.delete();
            } catch (IOException e) {
                tempFile.delete();
            }

            if (markBitmap != null && !markBitmap.isRecycled()) {
                markBitmap.recycle();
            }
        }
    }

    /**
     * Pull-down reloads from the first page through the adapter.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mTopicKinkListAdapter.getInitialData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Posted so the refresh header resets after the current gesture is handled; no data is
        // loaded here.
        refreshView.post(() -> {
            refreshView.onRefreshComplete();
        });
    }

    @Override
    public void getMoreData(BaseListViewAdapter adapter, String nextPageIdx) {
        if (nextPageIdx == null) {
            int userId = !TextUtils.isEmpty(KinkApplication.ACCOUNT.token) && KinkApplication.ACCOUNT.user != -1 ? KinkApplication.ACCOUNT.user : 0;
            NetRequest.APIInstance.getTalkDetail(userId,mCurrentTalk.talk_id).observeOn(AndroidSchedulers.mainThread()).subscribe(nTalkDetailWithCollection -> {
                // The server's first result replaces the talk, and official topics then load their
                // header image from the first picture.
                mCurrentTalk = nTalkDetailWithCollection.talk_detail.results.get(0);
                mTopicCollectImage.setImageResource(nTalkDetailWithCollection.store_status == 1 ?
                        R.drawable.collection_yes : R.drawable.collection_no);
                topic_store_status = nTalkDetailWithCollection.store_status;
                if (mCurrentTalk.talk_status == 0) {
                    Picasso.with(KinkApplication.context).load(mCurrentTalk.pics.get(0).office_pic).into(mOfficialTopicImage);
                }
            }, throwable -> {
                ToastUtil.shortShowText("您要找的话题不存在！");
            });
        }
        // Runs alongside the detail request and uses the talk id as it is now, before any detail
        // response replaces mCurrentTalk.
        NetRequest.APIInstance.getTalkKinkList(mCurrentTalk.talk_id, nextPageIdx)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nKinkList -> {
                    mListView.onRefreshComplete();
                    adapter.loadDataDone(nKinkList.next);
                    adapter.appendDataList(nKinkList.results);
                }, throwable -> {
                    mListView.onRefreshComplete();
                });
    }

    //显示popwindow
    private void ShowPopupWindow(View parent) {
        // Builds a full-screen focusable popup with two choices. A touch anywhere on its view
        // dismisses it, and because onTouch returns false the touch still reaches the buttons.
        View popupWindow_view = getLayoutInflater().inflate(
                R.layout.popupwindow_build, null, false);
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ImageView btn_buildkink = (ImageView) popupWindow_view.findViewById(R.id.btn_build_kink);
        ImageView btn_buildlive = (ImageView) popupWindow_view.findViewById(R.id.btn_build_live);

        btn_buildkink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TopicDetailActivity.this, BuildKinkActivity.class);
                intent.putExtra(SOURCE_FROM, "build_topic_kink");
                intent.putExtra(TOPIC_ID, mCurrentTalk.talk_id);
                intent.putExtra(TOPIC_KEY, mCurrentTalk.talk_talkname);
                startActivityForResult(intent, START_BUILD_TOPIC_KINK_REQUEST);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });

        btn_buildlive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TopicDetailActivity.this, BuildLiveVideoActivity.class).
                        putExtra(SOURCE_FROM, BUILD_TOPIC_LIVE).
                        putExtra(TOPIC_ID, mCurrentTalk.talk_id).
                        putExtra(TOPIC_KEY, mCurrentTalk.talk_talkname));
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });

        //设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置点击弹出窗体和消失窗体的地方
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });

        // The popup matches the parent in size, so anchoring it at the top center covers the whole
        // screen.
        popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    LiveBroadcastReceiver mBroadcastReceiver = null;

    /**
     * Listens for the room and group creation and close actions, and accepts only senders that
     * hold the application's broadcast permission.
     */
    private void registerBroadcastReceiver() {
        android.util.Log.e("Tag", "注册了广播");
        mBroadcastReceiver = new LiveBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.avsdk.ACTION_ROOM_CREATE_COMPLETE");
        intentFilter.addAction("com.tencent.avsdk.ACTION_CLOSE_ROOM_COMPLETE");
        intentFilter.addAction("com.tencent.avsdk.ACTION_CREATE_GROUP_ID_COMPLETE");
        intentFilter.addAction("com.tencent.avsdk.ACTION_CREATE_ROOM_NUM_COMPLETE");
        registerReceiver(mBroadcastReceiver, intentFilter, KinkApplication.BROADCAST_PERMISSION, null);
    }

    /**
     * The list adapter for the topic's kinks, extended to handle item clicks against the header
     * rows.
     */
    class TopicKinkAdapter extends KinkListAdapter {

        TopicKinkAdapter(Context context, AbsListView listView) {
            super(context, listView);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item index is the position minus 2, so positions 0 and 1 are ignored; for
            // example, position 2 is the first kink.
            if (position >= 2) {//过滤HeadView
                NKink kink = (NKink) getItem(position - 2);
                if (TextUtils.isEmpty(KinkApplication.ACCOUNT.token)) {
                    ToastUtil.shortShowText("请先登录");
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    view.getId();
                    // Detail opens for the kink's owner, once this user or the owner has answered,
                    // or when the kink has no questions; otherwise a voting tip is shown.
                    if (kink.kink_owner || kink.kink_user_answer != null || kink.kink_owner_answer != null || kink.kink_questions.size() <= 0) {//放行
                        Intent intent = new Intent(mContext, KinkDetailActivity.class);
                        intent.putExtra("kink_id", kink.kink_id);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.shortShowText(R.string.vote_kink_tip);
                    }
                }
            }
        }
    }
}
