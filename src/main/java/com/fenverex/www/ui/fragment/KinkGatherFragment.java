/*
 * Shows two pull-to-refresh kink feeds, hot and latest, in a ViewPager under a two-button
 * switcher, and publishes kinks the user builds in the background. onCreateView builds the view
 * once and loads both lists through getMoreData. Tab buttons, page changes and scroll paging are
 * wired so that the next-page URLs returned by the adapters drive further loads. Publishing queues
 * CommitKinkTask objects; each task uploads its local images, compressed and watermarked, before
 * posting the kink, and each success re-enters commitKinkTask to drop finished tasks and start a
 * pending one. The commitStatus field on NBuildKink is shared state across these steps, the top
 * banner reflects it, and push data in KinkApplication.PUSH toggles the daily paper entry and the
 * red tip.
 */
package com.fenverex.www.ui.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.event.MainActivityEvent;
import com.fenverex.www.model.NBClosePaper;
import com.fenverex.www.model.NBUploadKink;
import com.fenverex.www.model.NBUploadKinkQuestion;
import com.fenverex.www.model.NBuildKink;
import com.fenverex.www.model.NErrorMessArr;
import com.fenverex.www.model.NKink;
import com.fenverex.www.model.NPush;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.activity.BuildKinkActivity;
import com.fenverex.www.ui.activity.PaperActivity;
import com.fenverex.www.ui.activity.SearchActivity;
import com.fenverex.www.ui.adapter.KinkListAdapter;
import com.fenverex.www.ui.adapter.PageAdapter;
import com.fenverex.www.util.Device;
import com.fenverex.www.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KinkGatherFragment extends Fragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, AbsListView.OnScrollListener {


    /**
     * Static so other screens can set it. onResume consumes it by reloading the hot list when that
     * page is selected, then clears it in either case.
     */
    public static boolean isToRefresh = false;//是否需要刷新数据
    @InjectView(R.id.center_menu1)
    protected Button mHotBtn;
    @InjectView(R.id.center_menu2)
    protected Button mLatestBtn;
    @InjectView(R.id.right_button_center_menu_actionbar)
    protected LinearLayout mSearchBtn;
    @InjectView(R.id.chosen_background_menu_actionbar)
    protected View chosenMenuBackground;
    @InjectView(R.id.red_tip)
    protected View mMessTip;
    @InjectView(R.id.top_tip)
    protected FrameLayout mFlTopTip;
    @InjectView(R.id.send_kink_failure)
    protected LinearLayout mLlSendFailure;
    @InjectView(R.id.sending)
    protected TextView mTvSengKinkIng;
    /**
     * This view lives inside the hot page's layout rather than the fragment layout, so it is found
     * manually in onCreateView instead of injected. handlePush treats null as "view not built
     * yet".
     */
    protected LinearLayout mLlEveyPaper;
    /***
     * 设置热门页 & 最新页
     */
    @InjectView(R.id.view_pager)
    public ViewPager mViewPager;
    /**
     * Root view, built once and then reused by onCreateView.
     */
    private View mRootView;
    private KinkListAdapter mHotKinkListAdapter;
    private KinkListAdapter mLatestKinkListAdapter;
    private PullToRefreshListView mHotListView;
    private PullToRefreshListView mLatestListView;
    /**
     * Next-page URLs, taken from each adapter's appendKink result. An empty value stops
     * scroll-triggered paging for that list.
     */
    private String mNextHotURL = "";
    private String mNextLatestURL = "";
    /**
     * Page positions in the ViewPager: the hot layout is added first and the latest list second.
     */
    private final int mHotPageIdx = 0;
    private final int mLatestPageIdx = 1;
    /**
     * Publish tasks in the order they were added. Published tasks are removed lazily by
     * commitKinkTask. Failed tasks stay until they are resent or taken for editing.
     */
    private List<CommitKinkTask> mCommitKinkTasks = new ArrayList<>();
    /**
     * Distance in pixels that the highlight slides, set to 64dp in onCreateView.
     */
    private int mSwitchBtnWidth = 0;
    /**
     * Minimum ratio of photo size to watermark size. If the photo is less than five times the
     * mark's width or height, the mark is scaled down to restore that ratio.
     */
    private float ratio = 5;
    /**
     * Changed only by setCurrentBar, so it holds the last page whose highlight animation was
     * started.
     */
    private int mCurrentPageIdx = 0;

    public KinkGatherFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A later call, for example after the fragment is re-attached, returns the same hierarchy,
        // so injection, adapter creation and the initial loads happen only once per instance.
        if (mRootView != null) {
            return mRootView;
        }

        mRootView = inflater.inflate(R.layout.fragment_kink_gather, container, false);
        ButterKnife.inject(this, mRootView);
        Log.e("Tag","我是kinkGatherFragment");


        mSwitchBtnWidth = Device.dp2px(getActivity(), 64);

        mHotBtn.setOnClickListener(this);
        mLatestBtn.setOnClickListener(this);


        LayoutInflater mInflater = getActivity().getLayoutInflater();
        // The hot page is a wrapper layout that holds the paper entry, its close control and the
        // list; the latest page is the bare list. Both are inflated against the pager for layout
        // params but not attached to it.
        View parent = mInflater.inflate(R.layout.hot_kink_layout, mViewPager, false);
        parent.findViewById(R.id.close_page).setOnClickListener(v -> onClosePageClick());
        mLlEveyPaper = (LinearLayout) parent.findViewById(R.id.every_paper);
        mLlEveyPaper.setOnClickListener(v -> onEveryPaperClick());
        mHotListView = (PullToRefreshListView) parent.findViewById(R.id.list_view);
        mHotKinkListAdapter = new KinkListAdapter(getActivity());
        mHotListView.getInnerListView().setDividerHeight(Device.dp2px(KinkApplication.context, 0));
        // Both inner lists share this fragment as their scroll listener. onScrollStateChanged
        // tells them apart by comparing the view with the hot inner list.
        mHotListView.getInnerListView().setOnScrollListener(this);
        mHotListView.setAdapter(mHotKinkListAdapter);
        mHotListView.setOnRefreshListener(this);
        // The adapter itself handles item taps.
        mHotListView.setOnItemClickListener(mHotKinkListAdapter);
        // Loads the first page. isReset true also resets the pull mode and jumps to the top.
        getMoreData(mHotListView, true);//获取热门数据

        mLatestListView = (PullToRefreshListView) mInflater.inflate(R.layout.list_view_pull_refresh, mViewPager, false);
        mLatestListView.getInnerListView().setDividerHeight(Device.dp2px(KinkApplication.context, 0));
        mLatestListView.getInnerListView().setOnScrollListener(this);
        mLatestKinkListAdapter = new KinkListAdapter(getActivity());
        mLatestListView.setAdapter(mLatestKinkListAdapter);
        mLatestListView.setOnRefreshListener(this);
        mLatestListView.setOnItemClickListener(mLatestKinkListAdapter);
        getMoreData(mLatestListView, true);//获取最新数据

        List<View> listViews = new ArrayList<>(2);
        listViews.add(parent);
        listViews.add(mLatestListView);
        // The order of views here must match mHotPageIdx, mLatestPageIdx and the titles in
        // Adapter.
        mViewPager.setAdapter(new Adapter(listViews));
        mViewPager.setCurrentItem(mCurrentPageIdx);

        // Page swipes and setCurrentItem calls both reach setCurrentBar through this listener,
        // which moves the highlight and updates mCurrentPageIdx.
        mViewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        // This replaces the debounced listener that injection put on the same view, so search taps
        // are handled here and do not reach onSearchClick.
        mSearchBtn.setOnClickListener((v) -> {
            startActivity(new Intent(getActivity(), SearchActivity.class));

        });
        // Applies the push state the application already holds, now that the paper entry exists.
        handlePush(KinkApplication.PUSH);
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isToRefresh) {//刷新数据
            refreshHotPage();
            isToRefresh = false;
        }
        // Re-applies the highlight position and tab colours for the current page on every resume.
        setCurrentBar(mCurrentPageIdx);
        // An empty token counts as logged out, and logged-out users never see the paper entry.
        if (TextUtils.isEmpty(KinkApplication.ACCOUNT.token)) {//判断是否登录
            mLlEveyPaper.setVisibility(View.GONE);
        }
    }

    // / 刷新热门页
    public void refreshHotPage() {
        // Reloads only when hot is the selected page, so a pending isToRefresh is dropped if the
        // user is on the latest page.
        if (mCurrentPageIdx == mHotPageIdx) {
            getMoreData(mHotListView, true);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling down on either list reloads that list from its first page.
        getMoreData(refreshView, true);
    }

    /**
     * Pulling up does nothing; further pages load from the idle-scroll check instead.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The check runs only once scrolling stops, so at most one page load starts per fling.
        if (scrollState == SCROLL_STATE_IDLE) {
            if (view == mHotListView.getInnerListView()) {
                // Loads the next page when fewer than two rows remain past the last visible one.
                // Example: 20 items with last visible position 19 gives 1, which triggers a load
                // if a next URL exists.
                if (mHotKinkListAdapter.getCount() - view.getLastVisiblePosition() < 2 && !TextUtils.isEmpty(mNextHotURL)) {
                    getMoreData(mHotListView, false);
                }
                // The end-of-list toast appears only when no next URL is left and the last visible
                // position runs past the adapter count.
                if (TextUtils.isEmpty(mNextHotURL) && (mHotKinkListAdapter.getCount() - view.getLastVisiblePosition()) < 0) {
                    ToastUtil.shortShowText("没有更多内容了～");
                }
            } else {
                if (mLatestKinkListAdapter.getCount() - view.getLastVisiblePosition() < 2 && !TextUtils.isEmpty(mNextLatestURL)) {
                    getMoreData(mLatestListView, false);
                }
                if (TextUtils.isEmpty(mNextLatestURL) && (mLatestKinkListAdapter.getCount() - view.getLastVisiblePosition()) < 0) {
                    ToastUtil.shortShowText("没有更多内容了～");
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @OnClick(R.id.right_button_center_menu_actionbar)
    public void onSearchClick() {
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }

    @Override
    public void onClick(View v) {
        // Tapping the selected tab reloads its list from the start. Tapping the other tab only
        // switches pages, and the page listener then moves the highlight.
        switch (v.getId()) {
            case R.id.center_menu1: // 热门
                if (mCurrentPageIdx == mHotPageIdx) {
                    getMoreData(mHotListView, true);
                } else {
                    mViewPager.setCurrentItem(mHotPageIdx);
                }
                break;
            case R.id.center_menu2: // 最新
                if (mCurrentPageIdx == mLatestPageIdx) {
                    getMoreData(mLatestListView, true);
                } else {
                    mViewPager.setCurrentItem(mLatestPageIdx);
                }
                break;
        }
    }

    @OnClick(R.id.send_kink_failure)
    protected void onReSendFailure() {
        // Takes the first task that is not sending and opens it in BuildKinkActivity for editing.
        // It then drops the task from the queue by id and hides the banner. The activity, not this
        // fragment, receives the result.
        CommitKinkTask failureTask = getFirstFailureTask();
        if (null != failureTask) {
            Intent intent = new Intent(getActivity(), BuildKinkActivity.class);
            intent.putExtra("build_kink", failureTask.buildKink);
            getActivity().startActivityForResult(intent, 0);
            removeBuildKinkFromTask(failureTask.buildKink);
            showSendKinkDone();
        }
    }

    /***
     * failure reSend
     */
    @OnClick(R.id.resend)
    protected void onReSendClick() {
        // Retries by letting commitKinkTask start the first pending task in the queue.
        commitKinkTask();
    }

    protected void onEveryPaperClick() {
        // The paper opens only when the push marks one as available (t == 1), and its date d is
        // passed along.
        if (1 == KinkApplication.PUSH.t) {
            Intent intent = new Intent(getActivity(), PaperActivity.class);
            intent.putExtra("paper_date", KinkApplication.PUSH.d);
            getActivity().startActivity(intent);
        }
    }

    protected void onClosePageClick() {
        // Tells the server the paper was closed. On success it clears the local flag and posts the
        // updated push on the event bus as a MainActivityEvent.
        NetRequest.APIInstance.closePaper(new NBClosePaper(KinkApplication.PUSH.d, 0))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    KinkApplication.PUSH.t = 0;
                    EventBus.getDefault().post(new MainActivityEvent(MainActivityEvent.ID_PUSH, KinkApplication.PUSH));
                }, throwable -> ToastUtil.shortShowText(NErrorMessArr.handleError((RetrofitError) throwable)));
    }

    /**
     * Reloads whichever page is selected; any other index does nothing.
     */
    public void refreshPage() {
        if (mCurrentPageIdx == mHotPageIdx) {
            getMoreData(mHotListView, true);
        } else if (mCurrentPageIdx == mLatestPageIdx) {
            getMoreData(mLatestListView, true);
        }
    }

    /***
     * 获取热门||最新页面数据
     * @param isReset 是否是在第一页
     */
    private void getMoreData(PullToRefreshBase<ListView> listView, boolean isReset) {
        // A reset load re-enables pulling in both directions and jumps to the top before the
        // request is made.
        if (isReset) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            ((PullToRefreshListView) listView).getInnerListView().setSelection(0);
        }
        // Each list has its own request and next URL. appendKink receives isReset and returns the
        // URL of the following page, which is stored for the next scroll check. Errors are handed
        // to the adapter together with its list.
        if (listView == mHotListView) {
            NetRequest.getHotKinkList(mNextHotURL, isReset)
                    .subscribe(nKinkList -> mNextHotURL = mHotKinkListAdapter.appendKink(mHotListView, nKinkList, isReset, true),
                              throwable ->mHotKinkListAdapter.handleRequestKinkError(mHotListView));
        } else {
            NetRequest.getLatestKinkList(mNextLatestURL, isReset)
                    .subscribe(nKinkList -> mNextLatestURL = mLatestKinkListAdapter.appendKink(mLatestListView, nKinkList, isReset, false),
                               throwable ->mLatestKinkListAdapter.handleRequestKinkError(mLatestListView));
        }
    }

    /**
     * Index 0 slides the highlight from mSwitchBtnWidth back to 1dp; index 1 slides it from 1dp to
     * 1dp plus mSwitchBtnWidth. Fill-after holds the end position, and the button colours swap
     * only when the 300 ms slide ends. Any other index changes nothing.
     */
    private void setCurrentBar(int index) {

        switch (index) {
            case 0:
                TranslateAnimation startMoveRight = new TranslateAnimation(mSwitchBtnWidth, Device.dp2px(getActivity(), 1), 0, 0);
                startMoveRight.setFillAfter(true);
                startMoveRight.setDuration(300);
                startMoveRight.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mHotBtn.setTextColor(getResources().getColor(R.color.white));
                        mLatestBtn.setTextColor(getResources().getColor(R.color.kink_title));
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                chosenMenuBackground.startAnimation(startMoveRight);
                mCurrentPageIdx = mHotPageIdx;
                break;

            case 1:
                TranslateAnimation startMoveLeft = new TranslateAnimation(Device.dp2px(getActivity(), 1), Device.dp2px(getActivity(), 1) + mSwitchBtnWidth, 0, 0);
                startMoveLeft.setFillAfter(true);
                startMoveLeft.setDuration(300);
                startMoveLeft.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mHotBtn.setTextColor(getResources().getColor(R.color.kink_title));
                        mLatestBtn.setTextColor(getResources().getColor(R.color.white));
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                chosenMenuBackground.startAnimation(startMoveLeft);
                mCurrentPageIdx = mLatestPageIdx;
                break;
        }
    }

    public void addCommitKinkTask(NBuildKink buildKink) {
        Log.e("Tag","奇怪！！！mCurrentPageIdx:"+mCurrentPageIdx+"   mLatestPageIdx:"+mLatestPageIdx);
        if(mCurrentPageIdx!=mLatestPageIdx){
        }
        // Queues the kink, then lets commitKinkTask choose a task to start.
        mCommitKinkTasks.add(new CommitKinkTask(buildKink));
        commitKinkTask();
    }

    public void handlePush(NPush push) {
        // Null means onCreateView has not run yet. The push is applied later from
        // KinkApplication.PUSH when the view is built.
        if (null != mLlEveyPaper) {
            // The entry hides when the paper is closed (t == 0) or the user is logged out, and
            // shows when t == 1. Checking the current visibility first avoids redundant changes.
            if ((0 == push.t || TextUtils.isEmpty(KinkApplication.ACCOUNT.token))
                    && View.VISIBLE == mLlEveyPaper.getVisibility()) {
                mLlEveyPaper.setVisibility(View.GONE);
            } else if (1 == push.t && View.GONE == mLlEveyPaper.getVisibility()) {
                mLlEveyPaper.setVisibility(View.VISIBLE);
            }
            // The red tip compares the first item of the latest list with the push's kink id k. It
            // shows when the user is logged in and the ids differ, and hides when they are equal.
            // While the latest list is empty the id is -1 and the tip keeps its state.
            int latestKinkId = getLatestKinkId();
            if(!TextUtils.isEmpty(KinkApplication.ACCOUNT.token) && (latestKinkId != push.k) && latestKinkId > 0){
                if(View.INVISIBLE == mMessTip.getVisibility()) {
                    mMessTip.setVisibility(View.VISIBLE);
                }
            } else if(latestKinkId == push.k && latestKinkId > 0){
                if(View.VISIBLE == mMessTip.getVisibility()) {
                    mMessTip.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void handleKinkVote(NKink nKink) {
        // A null hot list means the view is not built, so neither adapter exists yet.
        if (null != mHotListView) {
            mHotKinkListAdapter.updateKink(nKink);
            mLatestKinkListAdapter.updateKink(nKink);
        }
    }

    public void handleUserInfoUpdate() {
        // After a user info change, both lists reload from their first page.
        if (null != mHotListView) {
            getMoreData(mHotListView, true);
        }
        if (null != mLatestListView) {
            getMoreData(mLatestListView, true);
        }
    }

    private int getLatestKinkId() {
        int kinkId = -1;
        // Returns the kink_id of the latest adapter's first item, or -1 when that list is null or
        // empty.
        if (null != mLatestKinkListAdapter.getDataList() && mLatestKinkListAdapter.getDataList().size() > 0) {
            kinkId = ((NKink) mLatestKinkListAdapter.getDataList().get(0)).kink_id;
        }
        return kinkId;
    }

    private void commitKinkTask() {
        // Walks the queue in order. Published tasks (1) are removed, and i is stepped back so the
        // following element is not skipped. The first task that is neither published nor sending
        // (2) is started, and the walk stops. Sending tasks are passed over, so a later pending
        // task can start while an earlier one is still sending.
        for (int i = 0; i < mCommitKinkTasks.size(); ++i) {
            CommitKinkTask task = mCommitKinkTasks.get(i);
            if (task.buildKink.commitStatus == 1) {//发布成功就删除
                mCommitKinkTasks.remove(task);
                --i;
            } else if (task.buildKink.commitStatus != 2) {//非正在发布就发布
                task.uploadkink();
                break;
            }
        }

    }

    private CommitKinkTask getFirstFailureTask() {
        // Returns the first task that is not currently sending, or null when every task is sending
        // or the queue is empty.
        for (int i = 0; i < mCommitKinkTasks.size(); ++i) {
            CommitKinkTask task = mCommitKinkTasks.get(i);
            if (task.buildKink.commitStatus != 2) {//非正在发布
                return task;
            }
        }
        return null;
    }

    /***
     * remove buildkink from task
     * @param nBuildKink
     */
    private void removeBuildKinkFromTask(NBuildKink nBuildKink) {
        // Matches by id rather than by reference, and removes only the first match.
        for (int i = 0; i < mCommitKinkTasks.size(); ++i) {
            CommitKinkTask task = mCommitKinkTasks.get(i);
            if (task.buildKink.id == nBuildKink.id) {
                mCommitKinkTasks.remove(i);
                break;
            }
        }
    }

    /**
     * The top banner shows either the sending text or the failure row, never both.
     */
    private void showSendKinkIng() {
        mFlTopTip.setVisibility(View.VISIBLE);
        mLlSendFailure.setVisibility(View.GONE);
        mTvSengKinkIng.setVisibility(View.VISIBLE);
    }

    private void showSendKinkFailure() {
        mFlTopTip.setVisibility(View.VISIBLE);
        mLlSendFailure.setVisibility(View.VISIBLE);
        mTvSengKinkIng.setVisibility(View.GONE);
    }

    private void showSendKinkDone() {
        mFlTopTip.setVisibility(View.GONE);
        mLlSendFailure.setVisibility(View.GONE);
        mTvSengKinkIng.setVisibility(View.GONE);
    }

    /***
     * 可以上传多张图片
     * @param kinkTask
     * @param choice
     *
     */
    private void uploadImage(CommitKinkTask kinkTask, final int choice) {

        // The image chosen at position choice. uploadkink only passes local images, so the url
        // here is a file path.
        String fileName = kinkTask.buildKink.choiceImageURLS[choice].url;//拿到图片路径
        File srcFile = new File(fileName);//得到图片
        // Files over 409,600 bytes (10 * 40 * 1024) go through the compression path; smaller ones
        // only get a watermark.
        if (srcFile.length() > 10 * 40 * 1024) {//当图片大于400kb,按大小计算压缩质量(10~100)

            // Quality is 65,536,000 divided by the file size, clamped to 10..100. A 1,048,576-byte
            // file gives 62. A file just over the limit gives about 160, clamped to 100. A
            // 10,485,760-byte file gives 6, raised to 10.
            int size = (int) ((10 * 100 * 64 * 1024) / srcFile.length());//图片质量
            {
                size = Math.min(100, size);
                size = Math.max(10, size);
            }

            uploadLargeImage(kinkTask, choice, size);//大图处理

        } else {//小图处理
            int firstIndex = fileName.lastIndexOf(('/'));
            // The watermarked copy sits beside the source with "tmp" prefixed to its name, so
            // /sdcard/DCIM/a.jpg becomes /sdcard/DCIM/tmpa.jpg. With no slash the index is -1 and
            // the path is just tmp followed by the name.
            String temppath = fileName.substring(0, firstIndex + 1) + "tmp" + fileName.substring(firstIndex + 1, fileName.length());

            Bitmap originBitmap = BitmapFactory.decodeFile(fileName);
            Bitmap addbitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.watermark);
            if (addbitmap != null) {
                addWaterMark(originBitmap, addbitmap, temppath);
            }

            File watermarkFile = new File(temppath);
            // On success the server response is stored on the image, and commitKink checks whether
            // every image now has one. On failure the task goes back to 0 so a resend can retry
            // it. The temporary file is deleted in both cases.
            NetRequest.uploadKinkImage(temppath)
                    .subscribe(nLoadImageResponse -> {
                        kinkTask.buildKink.choiceImageURLS[choice].netRes= nLoadImageResponse;
                        kinkTask.commitKink();
                                watermarkFile.delete();
                            }, (err) -> {
                                showSendKinkFailure();
                                watermarkFile.delete();
                                kinkTask.buildKink.commitStatus = 0;
                            }
                    );
        }
        System.gc();
    }

    /***
     * 大图处理
     * @param kinkTask
     * @param choice
     * @param size
     */
    private void uploadLargeImage(CommitKinkTask kinkTask, final int choice, final int size) {
        String fileName = kinkTask.buildKink.choiceImageURLS[choice].url;

        // Two temporary names beside the source: a tmp prefix for the compressed copy and a tmptmp
        // prefix for the watermarked one that is emitted for upload.
        int firstIndex = fileName.lastIndexOf(('/'));
        String temppath = fileName.substring(0, firstIndex + 1) + "tmp" + fileName.substring(firstIndex + 1, fileName.length());

        int indexofLastPoint = fileName.lastIndexOf(('/'));
        String temp2path = fileName.substring(0, indexofLastPoint + 1) + "tmptmp" + fileName.substring(indexofLastPoint + 1, fileName.length());

        // Decoding, compression and drawing run on the io scheduler and emit a single path, which
        // is then uploaded from the main thread.
        Observable.<String>create(subscriber -> {

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    // With inJustDecodeBounds false, the image is decoded at full resolution.
                    Bitmap originBitmap = BitmapFactory.decodeFile(fileName, options);
                    File tempFile = new File(temppath);//压缩后的图片
                    Bitmap markBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.watermark);//水印图片
                    File temp2File = new File(temp2path);//带水印的图片

                    try {
                        //压缩图片大小
                        FileOutputStream fos = new FileOutputStream(tempFile);
                        // Writes the compressed JPEG at the quality computed in uploadImage.
                        originBitmap.compress(Bitmap.CompressFormat.JPEG, size, fos);
                        fos.close();

                        int width = originBitmap.getWidth();
                        int height = originBitmap.getHeight();

                        if (markBitmap != null) {
                            Bitmap newbitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            double m = 1;
                            while (newbitmap == null) {
                                m = m * 0.5;
                                newbitmap = Bitmap.createBitmap((int) (width * m), (int) (height * m), Bitmap.Config.ARGB_8888);
                            }
                            if (newbitmap != null) {
                                width = newbitmap.getWidth();
                                height = newbitmap.getHeight();
                            }

                            int mwidth = markBitmap.getWidth();
                            int mheight = markBitmap.getHeight();

                            float widthRatio = (float) width / (float) mwidth;
                            float heigthRatio = (float) height / (float) mheight;
                            float mRatio = Math.min(widthRatio, heigthRatio);

                            // Scales the watermark the same way addWaterMark does.
                            if (mRatio < ratio) {
                                markBitmap = small(markBitmap, mRatio / ratio);
                                mwidth = markBitmap.getWidth();
                                mheight = markBitmap.getHeight();
                            }

                            Canvas canvas = new Canvas(newbitmap);
                            // The source is drawn scaled by m to fit the canvas, then recycled,
                            // because only the canvas copy is used after this.
                            canvas.drawBitmap(small(originBitmap, (float) m), 0f, 0f, null);
                            if (originBitmap != null && !originBitmap.isRecycled()) {
                                originBitmap.recycle();
                            }
                            // Places the mark at the bottom-right corner, 20 px from the right
                            // edge and 10 px from the bottom.
                            canvas.drawBitmap(markBitmap, width - mwidth - 20, height - mheight - 10, null);
                            canvas.save(Canvas.ALL_SAVE_FLAG);
                            canvas.restore();

                            try {
                                FileOutputStream ffos = new FileOutputStream(temp2File);
                                // The watermarked image is saved at JPEG quality 80.
                                newbitmap.compress(Bitmap.CompressFormat.JPEG, 80, ffos);
                                ffos.close();
                            } catch (FileNotFoundException exx) {
                                temp2File.delete();
                            } catch (IOException exx) {
                                temp2File.delete();
                            }
                        }
                        subscriber.onNext(temp2path);
                        subscriber.onCompleted();

                    } catch (FileNotFoundException ex) {
                        subscriber.onNext("");
                        subscriber.onCompleted();
                        tempFile.delete();
                        if (markBitmap != null && !markBitmap.isRecycled()) {
                            markBitmap.recycle();
                        }
                        temp2File.delete();
                    } catch (IOException ex) {
                        subscriber.onNext("");
                        subscriber.onCompleted();
                        if (markBitmap != null && !markBitmap.isRecycled()) {
                            markBitmap.recycle();
                        }
                        temp2File.delete();
                        tempFile.delete();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(filePath -> {
                    // Both outcomes delete the two temporary files. Success stores the response
                    // and lets commitKink decide whether to post. Failure marks the task 0 and
                    // shows the failure banner.
                    NetRequest.uploadKinkImage(filePath)
                            .subscribe(nLoadImageResponse ->{
                                File tempfile = new File(temppath);
                                tempfile.delete();
                                File temp2File = new File(temp2path);
                                temp2File.delete();
                                kinkTask.buildKink.choiceImageURLS[choice].netRes= nLoadImageResponse;
                                kinkTask.commitKink();
                            } , throwable -> {
                                File tempfile = new File(temppath);
                                tempfile.delete();
                                File temp2File = new File(temp2path);
                                temp2File.delete();
                                showSendKinkFailure();
                                kinkTask.buildKink.commitStatus = 0;
                            });
                }, throwable -> {
                    new File(temppath).delete();
                    new File(temp2path).delete();
                    showSendKinkFailure();
                    kinkTask.buildKink.commitStatus = 0;
                });
    }



    /**
     * Scales both axes by m with filtering; for example, m of 0.8 turns a 100x50 bitmap into
     * 80x40.
     */
    private Bitmap small(Bitmap bitmap, float m) {
        Matrix matrix = new Matrix();
        matrix.postScale(m, m); //长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizeBmp;
    }

    /**
     * Draws srcBitmap into a fresh ARGB canvas and recycles it, then stamps markBitmap at the
     * bottom right and writes the result to temppath at JPEG quality 100. A null source writes
     * nothing.
     */
    private void addWaterMark(Bitmap srcBitmap, Bitmap markBitmap, String temppath) {
        if (srcBitmap != null) {

            int width = srcBitmap.getWidth();
            int height = srcBitmap.getHeight();

            Bitmap newbitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            double m = 1;
            while (newbitmap == null) {
                m = m * 0.5;
                newbitmap = Bitmap.createBitmap((int) (width * m), (int) (height * m), Bitmap.Config.ARGB_8888);
            }

            if (newbitmap != null) {
                width = newbitmap.getWidth();
                height = newbitmap.getHeight();
            }

            int mwidth = markBitmap.getWidth();
            int mheight = markBitmap.getHeight();

            // Example: a 400x300 photo with a 100x50 mark gives ratios 4 and 6. The minimum, 4, is
            // below 5, so the mark is scaled by 0.8 to 80x40, making the photo exactly five
            // mark-widths wide.
            float widthRatio = (float) width / (float) mwidth;
            float heigthRatio = (float) height / (float) mheight;
            float mRatio = Math.min(widthRatio, heigthRatio);

            if (mRatio < ratio) {
                markBitmap = small(markBitmap, mRatio / ratio);
                mwidth = markBitmap.getWidth();
                mheight = markBitmap.getHeight();
            }

            Canvas canvas = new Canvas(newbitmap);
            canvas.drawBitmap(srcBitmap, 0f, 0f, null);
            if (srcBitmap != null && !srcBitmap.isRecycled()) {
                srcBitmap.recycle();
            }
            canvas.drawBitmap(markBitmap, width - mwidth - 20, height - mheight - 10, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();

            File tempfile = new File(temppath);
            try {
                FileOutputStream fos = new FileOutputStream(tempfile);
                newbitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
            } catch (FileNotFoundException ex) {
                tempfile.delete();
            } catch (IOException ex) {
                tempfile.delete();
            }
            // Both input bitmaps have been recycled by this point, so callers must not reuse them.
            if (markBitmap != null && !markBitmap.isRecycled()) {
                markBitmap.recycle();
            }
        }
    }


    /**
     * One queued kink publish. buildKink carries its commitStatus (0 after a failure, 1 published,
     * 2 sending) and the per-choice image URLs together with their upload results.
     */
    class CommitKinkTask {
        final NBuildKink buildKink;

        CommitKinkTask(NBuildKink buildKink1) {
            this.buildKink = buildKink1;
        }

        void uploadkink() {
            // Marks the task as sending before any upload starts, so commitKinkTask and
            // getFirstFailureTask skip it.
            KinkGatherFragment.this.showSendKinkIng();
            buildKink.commitStatus = 2;//正在提交

            // Starts an upload for each local image that has a path but no server result yet. The
            // uploads run independently, and each calls commitKink when it succeeds.
            for (int i = 0; i < buildKink.choiceImageURLS.length; ++i) {
                if (buildKink.choiceImageURLS[i].isLocal && !TextUtils.isEmpty(buildKink.choiceImageURLS[i].url)
                        && buildKink.choiceImageURLS[i].netRes == null) {
                    KinkGatherFragment.this.uploadImage(this,i);
                }
            }
            // Posts immediately if no image needed uploading. Otherwise this call finds missing
            // results and returns, and the last upload to succeed makes the post.
            commitKink();
        }

        public void commitKink() {
            boolean isAllUploaded = true;

            // Any choice that has a url but no server result blocks the post.
            for (int i = 0; i < buildKink.choiceImageURLS.length; ++i) {
                if (!TextUtils.isEmpty(buildKink.choiceImageURLS[i].url) && buildKink.choiceImageURLS[i].netRes == null) {
                    isAllUploaded = false;
                    break;
                }
            }
            if (isAllUploaded) {//NBUploadKinkQuestion要上传的json参数：
                List<NBUploadKinkQuestion> kink_questions = new ArrayList<>(4);
                // Only choices with text or an uploaded picture become questions, numbered by
                // their position in the result list. For example, if only the first and third
                // choices are filled, they become questions 1 and 2. A picture with no text is
                // sent with a single space as its content.
                for (int i = 0; i < buildKink.choiceContent.length; ++i) {
                    String content = buildKink.choiceContent[i];
                    int picHubId = -1;
                    if (buildKink.choiceImageURLS[i].netRes != null) {
                        picHubId = buildKink.choiceImageURLS[i].netRes.pic_hub_id;
                    }
                    if (!TextUtils.isEmpty(content) || picHubId != -1) {
                        if (content.length() == 0) {
                            content = " ";
                        }
                        kink_questions.add(new NBUploadKinkQuestion(content, kink_questions.size() + 1, picHubId));
                    }
                }
                // On success the banner hides, the latest list reloads, the task becomes 1, and
                // commitKinkTask removes it and starts a pending task. On failure the task becomes
                // 0 and waits for a resend.
                NetRequest.APIInstance.uploadKink(new NBUploadKink(buildKink.kinkContent, kink_questions, false))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((nKink)->{
                            showSendKinkDone();
                            ToastUtil.shortShowText("发布成功");
                            getMoreData(KinkGatherFragment.this.mLatestListView, true);
                            buildKink.commitStatus = 1;//发布成功
                            commitKinkTask();
                        },throwable -> {
                            showSendKinkFailure();
                            buildKink.commitStatus = 0;
                        });
            }
        }
    }


    /***
     * 简单记录下这里的适配器 [主界面的热门||最新]
     */
    class Adapter extends PageAdapter {

        /**
         * Titles by page position, hot then latest, matching the order of views given to the
         * pager.
         */
        private String[] mTitles = new String[]{"热门", "最新"};

        public Adapter(List<View> mListViews) {
            super(mListViews);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }



    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // Moves the highlight and sets mCurrentPageIdx for the selected page.
            setCurrentBar(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
