/*
 * Shows two swipeable kink lists, a hot page and a latest page, with a highlight that slides under
 * two tab buttons, and runs a queue of kinks waiting to be published. Views are bound once in
 * onCreateView. Each list loads pages through getMoreData, which stores the next-page URL the
 * adapter returns so that scrolling near the end can fetch more. A new kink enters
 * mCommitKinkTasks through addCommitKinkTask, and commitKinkTask starts the first idle task. That
 * CommitKinkTask uploads its watermarked local images, recompressing large ones, and posts the
 * kink once every image has a server result, while a top banner shows sending, failure or done.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public class SquareFragment extends Fragment implements
        View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>,
        AbsListView.OnScrollListener {

    /**
     * Container of the publish banner; showSendKinkIng, showSendKinkFailure and showSendKinkDone
     * always set it together with mLlSendFailure and mTvSengKinkIng.
     */
    @InjectView(R.id.top_tip)
    protected FrameLayout mFlTopTip;

    @InjectView(R.id.send_kink_failure)
    protected LinearLayout mLlSendFailure;

    @InjectView(R.id.sending)
    protected TextView mTvSengKinkIng;

    @InjectView(R.id.center_menu1)
    protected Button mHotBtn;

    @InjectView(R.id.center_menu2)
    protected Button mLatestBtn;

    @InjectView(R.id.right_button_center_menu_actionbar)
    protected LinearLayout mSearchBtn;


    @InjectView(R.id.chosen_background_menu_actionbar)
    protected ImageView chosenMenuBackground;

    /**
     * Red tip driven by handlePush. This class only toggles it between VISIBLE and INVISIBLE, and
     * handlePush's checks compare against exactly those two states.
     */
    @InjectView(R.id.red_tip)
    protected View mMessTip;

    @InjectView(R.id.view_pager)
    protected ViewPager mViewPager;

    /**
     * Paper banner inside the hot page. It is found by hand because it lives in a separately
     * inflated layout, and it stays null until onCreateView runs, which handlePush checks.
     */
    protected LinearLayout mLlEveyPaper;


    private PullToRefreshListView mHotListView;
    private KinkListAdapter mHotKinkListAdapter;

    private PullToRefreshListView mLatestListView;
    private KinkListAdapter mLatestKinkListAdapter;

    private View mRootView;


    /**
     * Next-page URLs returned by the adapters. An empty value stops scroll-triggered loading and
     * allows the no-more toast.
     */
    private String mNextHotURL = "";
    private String mNextLatestURL = "";

    private final int mHotPageIdx = 0;
    private final int mLatestPageIdx = 1;

    /**
     * Publish queue. Tasks stay here until their status reaches 1 and commitKinkTask removes them,
     * or until onReSendFailure takes one back for editing.
     */
    private List<CommitKinkTask> mCommitKinkTasks = new ArrayList<>();

    /**
     * Publishes one draft kink: it uploads the pending local images, then submits the kink once
     * every image has a server result. buildKink.commitStatus is the only progress state: 2 while
     * running, 1 after success and 0 after any failure.
     */
    class CommitKinkTask {

        final NBuildKink buildKink;

        CommitKinkTask(NBuildKink buildKink) {
            this.buildKink = buildKink;
        }


        void uploadkink() {

            showSendKinkIng();

            // 2: 正在上传
            buildKink.commitStatus = 2;

            // Remote images and choices without a path are skipped, as well as images that already
            // have a result.
            for (int i = 0; i < buildKink.choiceImageURLS.length; i++) {

                // An image uploaded in an earlier attempt keeps its result and is not sent again.
                if (!buildKink.choiceImageURLS[i].isLocal || TextUtils.isEmpty(buildKink.choiceImageURLS[i].url)
                        || buildKink.choiceImageURLS[i].netRes != null) {
                    continue;
                }

                uploadImage(this, i);
            }

            // Each upload finishes asynchronously and calls commitKink itself; this direct call
            // covers kinks with no pending image. With two images, the first completion finds the
            // other still lacking netRes and returns, and the second completion submits.
            commitKink();
        }

        public void commitKink() {

            // Submission waits while any choice with a path still lacks netRes. This check is what
            // lets only the last finishing upload go on to post.
            boolean isAllUploaded = true;
            for (int i = 0; i < buildKink.choiceImageURLS.length; i++) {
                if (!TextUtils.isEmpty(buildKink.choiceImageURLS[i].url) && buildKink.choiceImageURLS[i].netRes == null) {
                    isAllUploaded = false;
                    break;
                }
            }

            if (isAllUploaded) {

                List<NBUploadKinkQuestion> kink_questions = new ArrayList<>(4);
                // One question is built per choice that has text or an uploaded image, numbered by
                // list size so skipped choices leave no gap. Contents "A", empty and "C" without
                // images give (A, 1, -1) and (C, 2, -1).
                for (int i = 0; i < buildKink.choiceContent.length; i++) {
                    String content = buildKink.choiceContent[i];
                    int imageId;
                    if (buildKink.choiceImageURLS[i].netRes == null) {
                        imageId = -1;

                    } else {
                        imageId = buildKink.choiceImageURLS[i].netRes.pic_hub_id;
                    }

                    if (!TextUtils.isEmpty(content) || imageId != -1) {

                        // An image-only choice gets a single space as its text, so every question
                        // sent carries non-empty content.
                        if (content.length() == 0) {

                            content = " ";
                        }

                        kink_questions.add(new NBUploadKinkQuestion(content, kink_questions.size() + 1, imageId));
                    }
                }


                // Results are observed on the main thread because both callbacks touch the banner
                // views and the latest list.
                NetRequest.APIInstance.uploadKink(new NBUploadKink(buildKink.kinkContent, kink_questions, false))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(nKink -> {
                            showSendKinkDone();

                            ToastUtil.shortShowText("发布成功");

                            getMoreData(mLatestListView, true);

                            // 1: 发布成功
                            buildKink.commitStatus = 1;

                            // Running the queue again removes this finished task and starts the
                            // next waiting one, if any.
                            commitKinkTask();

                        }, throwable -> {

                            showSendKinkFailure();

                            // Status 0 lets commitKinkTask or onReSendFailure pick the task up
                            // again, and images that were already uploaded keep their netRes.
                            buildKink.commitStatus = 0;
                        });
            }

        }
    }


    /**
     * Slide distance of the tab highlight, 64dp in pixels. setCurrentBar animates between 0 and
     * this offset.
     */
    private int mSwitchBtnWidth = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Returns the same view tree when the view is requested again, so binding, listeners and
        // the first loads happen only once per fragment instance.
        if (mRootView != null) {

            return mRootView;
        }

        mRootView = inflater.inflate(R.layout.fragment_square, container, false);
        ButterKnife.inject(this, mRootView);


        mSwitchBtnWidth = Device.dp2px(getActivity(), 64);

        mHotBtn.setOnClickListener(this);
        mLatestBtn.setOnClickListener(this);


        LayoutInflater mInflater = getActivity().getLayoutInflater();


        // Page 0 is the hot layout, which holds the close button, the paper banner and the hot
        // list; page 1 is a bare pull-to-refresh list. This order must match the 0 and 1 indexes
        // used in setCurrentBar, onClick and refreshPage.
        View parent = mInflater.inflate(R.layout.hot_kink_layout, mViewPager, false);
        View closeView = parent.findViewById(R.id.close_page);
        closeView.setOnClickListener( v -> onClosePageClick());

        mLlEveyPaper = (LinearLayout)parent.findViewById(R.id.every_paper);
        mLlEveyPaper.setOnClickListener( v -> onEveryPaperClick());


        mHotListView = (PullToRefreshListView) parent.findViewById(R.id.list_view);
        mHotKinkListAdapter = new KinkListAdapter(getActivity());

        mHotListView.getInnerListView().setDividerHeight(Device.dp2px(KinkApplication.context, 0));
        // Both inner lists share this fragment as scroll listener, and onScrollStateChanged tells
        // them apart by comparing against the hot list's inner view.
        mHotListView.getInnerListView().setOnScrollListener(this);
        mHotListView.setAdapter(mHotKinkListAdapter);
        mHotListView.setOnRefreshListener(this);
        mHotListView.setOnItemClickListener(mHotKinkListAdapter);

        // The first load resets the list and starts from the empty next URL.
        getMoreData(mHotListView, true);


        mLatestListView = (PullToRefreshListView) mInflater.inflate(R.layout.list_view_pull_refresh, mViewPager, false);
        mLatestListView.getInnerListView().setDividerHeight(Device.dp2px(KinkApplication.context, 0));
        mLatestListView.getInnerListView().setOnScrollListener(this);
        mLatestKinkListAdapter = new KinkListAdapter(getActivity());
        mLatestListView.setAdapter(mLatestKinkListAdapter);
        mLatestListView.setOnRefreshListener(this);
        mLatestListView.setOnItemClickListener(mLatestKinkListAdapter);


        getMoreData(mLatestListView, true);


        List<View> listViews = new ArrayList<View>(2);
        listViews.add(parent);
        listViews.add(mLatestListView);

        mViewPager.setAdapter(new Adapter(listViews));
        // mCurrentPageIdx is still 0 on first creation, so the pager opens on the hot page.
        mViewPager.setCurrentItem(mCurrentPageIdx);
        mViewPager.addOnPageChangeListener(new MyOnPageChangeListener());

        // This replaces the debounced listener the injector attached to the same view; both open
        // the search screen.
        mSearchBtn.setOnClickListener(view -> startActivity(new Intent(getActivity(), SearchActivity.class)));


        // Applies the current push state at once, now that mLlEveyPaper exists.
        handlePush(KinkApplication.PUSH);

        return mRootView;
    }

    /**
     * 页面适配器
     */
    class Adapter extends PageAdapter {
        /**
         * Titles indexed by page: index 0 is the hot page and index 1 the latest page, matching
         * the list built in onCreateView.
         */
        private String[] mTitles = new String[]{"热门", "最新"};

        public Adapter(List<View> mListViews) {
            super(mListViews);
        }

        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }

    /**
     * 监听页面切换事件
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

            // Swipes and setCurrentItem calls both land here, which keeps the highlight and
            // mCurrentPageIdx in step with the page on screen.
            setCurrentBar(position);

        }
    }

    /**
     * When this flag is true on resume, the hot page reloads once and the flag is cleared. Being
     * static, it is shared by every instance.
     */
    public static boolean isToRefresh = false;


    @Override
    public void onResume() {
        super.onResume();

        if (isToRefresh) {

            refreshHotPage();

            isToRefresh = false;
        }

        // Replaying the highlight animation restores the bar position and tab colours for the
        // current page.
        setCurrentBar(mCurrentPageIdx);

        // Without a login token the paper banner is hidden whatever the push state.
        if (TextUtils.isEmpty(KinkApplication.ACCOUNT.token)) {

            mLlEveyPaper.setVisibility(View.GONE);
        }


    }


    /**
     * Reloads only while the hot page is showing; otherwise it does nothing.
     */
    public void refreshHotPage() {
        if (mCurrentPageIdx == 0) {

            getMoreData(mHotListView, true);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        getMoreData(refreshView, true);
    }

    /**
     * Further pages are loaded from onScrollStateChanged, so pulling up does nothing even though a
     * reset puts the list in BOTH mode.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        // Checks only when scrolling stops. With 20 items and last visible position 19 the gap is
        // 1, below 2, so the next page loads if a next URL exists.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (absListView == mHotListView.getInnerListView()) {

                if (mHotKinkListAdapter.getCount() - absListView.getLastVisiblePosition() < 2 && !TextUtils.isEmpty(mNextHotURL)) {

                    getMoreData(mHotListView, false);
                }

                // The toast needs an empty next URL and a last visible position past the adapter
                // count, for example position 21 with 20 items.
                if (TextUtils.isEmpty(mNextHotURL)
                        && (mHotKinkListAdapter.getCount() - absListView.getLastVisiblePosition() < 0)) {
                    ToastUtil.shortShowText("没有更多内容了～");
                }

            } else {

                if (mLatestKinkListAdapter.getCount() - absListView.getLastVisiblePosition() < 2 && !TextUtils.isEmpty(mNextLatestURL)) {

                    getMoreData(mLatestListView, false);
                }

                if (TextUtils.isEmpty(mNextLatestURL)
                        && (mLatestKinkListAdapter.getCount() - absListView.getLastVisiblePosition() < 0)) {
                    ToastUtil.shortShowText("没有更多内容了～");
                }

            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @OnClick(R.id.right_button_center_menu_actionbar)
    public void onSearchClick() {

        startActivity(new Intent(getActivity(), SearchActivity.class));
    }


    @Override
    public void onClick(View view) {
        // Tapping the tab of the page already shown reloads it from the start. Tapping the other
        // tab only switches pages, and onPageSelected then moves the highlight.
        switch (view.getId()) {

            case R.id.center_menu1:

                if (mCurrentPageIdx == 0) {

                    getMoreData(mHotListView, true);
                } else {
                    mViewPager.setCurrentItem(0);
                }

                break;

            case R.id.center_menu2:

                if (mCurrentPageIdx == 1) {

                    getMoreData(mLatestListView, true);
                } else {

                    mViewPager.setCurrentItem(1);
                }
                break;
        }
    }


    @OnClick(R.id.send_kink_failure)
    protected void onReSendFailure() {

        // The first task that is not uploading goes back to the editor: its draft is passed to
        // BuildKinkActivity, it leaves the queue and the banner is hidden. It re-enters the queue
        // only through addCommitKinkTask.
        CommitKinkTask task = getFirstFailureTask();
        if (task != null) {

            Intent intent = new Intent(getActivity(), BuildKinkActivity.class);
            intent.putExtra("build_kink", task.buildKink);
            getActivity().startActivityForResult(intent, 0);

            removeBuildKinkFromTask(task.buildKink);


            showSendKinkDone();
        }
    }

    @OnClick(R.id.resend)
    protected void onReSendClick() {

        // Retries without editing by restarting the first task whose status is neither 1 nor 2.
        commitKinkTask();
    }

    protected void onEveryPaperClick() {

        // Only push type 1 opens the paper; with any other type the tap does nothing.
        if (1 == KinkApplication.PUSH.t) {

            Intent intent = new Intent(getActivity(), PaperActivity.class);
            intent.putExtra("paper_date", KinkApplication.PUSH.d);

            getActivity().startActivity(intent);
        }
    }

    protected void onClosePageClick() {

        // On success the shared push type is set to 0 and the push is posted on the event bus so
        // its subscribers can update.
        NetRequest.APIInstance.closePaper(new NBClosePaper(KinkApplication.PUSH.d, 0))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                    KinkApplication.PUSH.t = 0;

                    EventBus.getDefault().post(new MainActivityEvent(MainActivityEvent.ID_PUSH, KinkApplication.PUSH));
                }, throwable -> {

                    ToastUtil.shortShowText(NErrorMessArr.handleError((RetrofitError) throwable));

                });
    }


    /**
     * Index of the page the highlight shows. Only setCurrentBar writes it, and the page-dependent
     * actions read it.
     */
    private int mCurrentPageIdx = 0;

    public void refreshPage() {

        if (mCurrentPageIdx == 0) {

            getMoreData(mHotListView, true);
        } else if (mCurrentPageIdx == 1) {

            getMoreData(mLatestListView, true);

        }
    }


    /**
     * With isReset the list goes back to the first page: it returns to BOTH mode, scrolls to the
     * top, and the request is flagged as a reset. Otherwise the stored next URL fetches the
     * following page. Either way the adapter merges the result and returns the next URL, which
     * replaces the stored one.
     */
    private void getMoreData(PullToRefreshBase<ListView> listView, final boolean isReset) {

        if (isReset) {

            listView.setMode(PullToRefreshBase.Mode.BOTH);

            ((PullToRefreshListView) listView).getInnerListView().setSelection(0);
        }


        if (listView == mHotListView) {

            NetRequest.getHotKinkList(mNextHotURL, isReset)
                    .subscribe(nKinkList -> {

                        mNextHotURL = mHotKinkListAdapter.appendKink(mHotListView, nKinkList, isReset, true);

                    }, throwable -> {

                        // On failure the next URL is left unchanged, so a later scroll asks for
                        // the same page again.
                        mHotKinkListAdapter.handleRequestKinkError(mHotListView);
                    });

        } else {

            NetRequest.getLatestKinkList(mNextLatestURL, isReset)
                    .subscribe(nKinkList -> {

                        mNextLatestURL = mLatestKinkListAdapter.appendKink(mLatestListView, nKinkList, isReset, false);

                    }, throwable -> {

                        mLatestKinkListAdapter.handleRequestKinkError(mLatestListView);
                    });
        }

    }


    /**
     * Slides the highlight image to the chosen tab over 300 ms and swaps the text colours when the
     * slide ends. setFillAfter keeps the image at its end offset. Indexes other than 0 and 1
     * change nothing.
     */
    private void setCurrentBar(int index) {

        switch (index) {

            case 0:
                Animation animationToHot = new TranslateAnimation(mSwitchBtnWidth, 0, 0, 0);
                animationToHot.setFillAfter(true);
                animationToHot.setDuration(300L);
                animationToHot.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        mHotBtn.setTextColor(getResources().getColor(R.color.black));
                        mLatestBtn.setTextColor(getResources().getColor(R.color.kink_yellow));
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                chosenMenuBackground.startAnimation(animationToHot);
                // The index changes at once, before the animation ends, so an immediate tab tap
                // already sees the new page.
                mCurrentPageIdx = 0;
                break;

            case 1:
                Animation animationToLatest = new TranslateAnimation(0, mSwitchBtnWidth, 0, 0);
                animationToLatest.setFillAfter(true);
                animationToLatest.setDuration(300L);
                animationToLatest.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        mHotBtn.setTextColor(getResources().getColor(R.color.kink_yellow));
                        mLatestBtn.setTextColor(getResources().getColor(R.color.black));

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                chosenMenuBackground.startAnimation(animationToLatest);
                mCurrentPageIdx = 1;
                break;
        }

    }

    /**
     * New kinks show up on the latest page, so the pager switches there before the task is queued
     * and started.
     */
    public void addCommitKinkTask(NBuildKink task) {

        if (mCurrentPageIdx != 1) {

            mViewPager.setCurrentItem(1);
        }

        mCommitKinkTasks.add(new CommitKinkTask(task));

        commitKinkTask();
    }

    public void handlePush(NPush push) {

        // Returns early when called before onCreateView has built the banner.
        if (mLlEveyPaper == null) return;


        // With a login token and push type 1, a GONE banner becomes visible. With type 0 and a
        // visible banner, the else branch hides it. A banner that is not visible is never hidden
        // here.
        if ((push.t != 0 && !TextUtils.isEmpty(KinkApplication.ACCOUNT.token))
                || mLlEveyPaper.getVisibility() != View.VISIBLE) {

            if (push.t == 1 && mLlEveyPaper.getVisibility() == View.GONE) {

                mLlEveyPaper.setVisibility(View.VISIBLE);
            }

        } else {

            // 没有推送或未登录时隐藏
            mLlEveyPaper.setVisibility(View.GONE);
        }


        // An empty latest list gives -1, which blocks both branches so the tip keeps its state. If
        // the newest id is 42 and the push carries 45, a logged-in user sees the tip; once the
        // newest loaded id becomes 45, it hides.
        int latestKinkId = getLatestKinkId();

        if (!TextUtils.isEmpty(KinkApplication.ACCOUNT.token)
                && latestKinkId != push.k
                && latestKinkId > 0
                && mMessTip.getVisibility() == View.INVISIBLE) {

            mMessTip.setVisibility(View.VISIBLE);

        } else if (latestKinkId == push.k
                &&
                latestKinkId > 0
                &&
                mMessTip.getVisibility() == View.VISIBLE) {

            mMessTip.setVisibility(View.INVISIBLE);
        }
    }


    public void handleKinkVote(NKink kink) {

        // mHotListView is non-null only after onCreateView, which also creates both adapters, so
        // this one check covers both updates.
        if (mHotListView != null) {

            mHotKinkListAdapter.updateKink(kink);

            mLatestKinkListAdapter.updateKink(kink);

        }
    }

    public void handleUserInfoUpdate() {

        // Reloads both lists from their first page, each guarded on its own view existing.
        if (mHotListView != null) {

            getMoreData(mHotListView, true);
        }

        if (mLatestListView != null) {

            getMoreData(mLatestListView, true);

        }
    }


    /**
     * Returns the kink_id of the item at index 0 of the latest adapter's data, or -1 when there is
     * no data.
     */
    private int getLatestKinkId() {

        int id = -1;

        if (mLatestKinkListAdapter.getDataList() != null && mLatestKinkListAdapter.getDataList().size() > 0) {
            id = ((NKink) mLatestKinkListAdapter.getDataList().get(0)).kink_id;
        }

        return id;
    }


    private void commitKinkTask() {

        // Walks the queue in order. Finished tasks (status 1) are removed, and i steps back so the
        // element that shifts into place is not skipped. Running tasks (status 2) are passed over,
        // and the first task in any other state is started before the walk stops. So one call
        // starts at most one task, but a later task can start while an earlier one is still
        // uploading.
        for (int i = 0; i < mCommitKinkTasks.size(); i++) {

            CommitKinkTask task = mCommitKinkTasks.get(i);
            if (task.buildKink.commitStatus == 1) {

                mCommitKinkTasks.remove(task);
                i--;
            } else if (task.buildKink.commitStatus == 2) {

                continue;
            } else {

                task.uploadkink();
                break;
            }
        }
    }


    /**
     * Returns the first task that is not uploading, or null when the queue is empty or every task
     * is uploading.
     */
    private CommitKinkTask getFirstFailureTask() {

        for (int i = 0; i < mCommitKinkTasks.size(); i++) {

            CommitKinkTask task = mCommitKinkTasks.get(i);
            if (task.buildKink.commitStatus != 2) {

                return task;
            }
        }

        return null;
    }

    /**
     * Matches by draft id and removes only the first match.
     */
    private void removeBuildKinkFromTask(NBuildKink buildKink) {

        for (int i = 0; i < mCommitKinkTasks.size(); i++) {

            CommitKinkTask task = mCommitKinkTasks.get(i);
            if (task.buildKink.id == buildKink.id) {

                mCommitKinkTasks.remove(i);
                break;
            }
        }
    }

    /**
     * Three banner states: sending shows the text and hides the failure row, failure shows the row
     * and hides the text, and done hides the whole banner.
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

    /**
     * Files up to 400 KB are watermarked at full JPEG quality into a temp file on the calling
     * thread. Larger files go to uploadLargeImage with a quality scaled to their size.
     */
    private void uploadImage(CommitKinkTask kinkTask, int choice) {
        String originFilePath = kinkTask.buildKink.choiceImageURLS[choice].url;

        File originFile = new File(originFilePath);

        int idx = originFilePath.lastIndexOf('/');

        if (originFile.length() > 400 * 1024) {

            // 大图按文件大小降低压缩质量
            int quality = (int) (400 * 1024 * 160 / originFile.length());

            // quality is 409600 * 160 / size, so an 800 KB file gives 80 and a 2 MB file gives 31.
            // The bounds keep it between 10 and 100, and the floor of 10 applies from about 6.4
            // MB.
            quality = Math.min(100, quality);

            quality = Math.max(10, quality);

            uploadLargeImage(kinkTask, choice, quality);

        } else {

            String tempFilePath;

            // The temp file sits in the same folder with tmp before the file name, so /a/b/c.jpg
            // becomes /a/b/tmpc.jpg. With no slash, idx is -1 and the prefix goes at the start.
            tempFilePath = originFilePath.substring(0, idx + 1) + "tmp" + originFilePath.substring(idx + 1, originFilePath.length());

            Bitmap src = BitmapFactory.decodeFile(originFilePath);
            Bitmap mark = BitmapFactory.decodeResource(getResources(), R.mipmap.watermark);

            if (mark != null) {

                addWaterMark(src, mark, tempFilePath);
            }

            File tempfile = new File(tempFilePath);

            // On success the result is stored on the choice and commitKink rechecks the whole
            // kink. On failure the failure banner shows and status 0 makes the task retryable. The
            // temp file is removed either way.
            NetRequest.uploadKinkImage(tempFilePath)
                    .subscribe(nLoadImageResponse -> {
                        kinkTask.buildKink.choiceImageURLS[choice].netRes = nLoadImageResponse;
                        kinkTask.commitKink();
                        tempfile.delete();
                    }, throwable -> {
                        showSendKinkFailure();
                        tempfile.delete();
                        kinkTask.buildKink.commitStatus = 0;
                    });

        }

        System.gc();
    }

    /**
     * Works like the small-file path, but decoding and encoding run on the io scheduler. The full
     * image is written at the given quality to the tmp file. If the watermark decodes, a
     * watermarked copy at quality 80 goes to the tmptmp file, and that path is emitted for upload.
     */
    private void uploadLargeImage(CommitKinkTask kinkTask, int choice, int quality) {

        String originFilePath = kinkTask.buildKink.choiceImageURLS[choice].url;

        String tempFilePath;

        int idx = originFilePath.lastIndexOf('/');


        tempFilePath = originFilePath.substring(0, idx + 1) + "tmp" + originFilePath.substring(idx + 1, originFilePath.length());


        String temptempFilePath;
        int index = originFilePath.lastIndexOf('/');

        // The second temp name is also in the same folder, so /a/b/c.jpg becomes /a/b/tmptmpc.jpg.
        temptempFilePath = originFilePath.substring(0, index + 1) + "tmptmp" + originFilePath.substring(index + 1, originFilePath.length());

        Observable.<String>create(subscriber -> {

            Bitmap bitmap;
            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(originFilePath, options);

            int width, height;
            File tempFile = new File(tempFilePath);
            Bitmap mark = BitmapFactory.decodeResource(getResources(), R.mipmap.watermark);

            File temptempFile = new File(temptempFilePath);

            try {
                FileOutputStream fos = new FileOutputStream(tempFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                fos.close();

                width = bitmap.getWidth();
                height = bitmap.getHeight();


                if (mark != null) {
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
                    int mwidth = mark.getWidth();
                    int mheight = mark.getHeight();

                    float widthRatio = (float) width / mwidth;
                    float heigthRatio = (float) height / mheight;
                    float mRatio = Math.min(widthRatio, heigthRatio);


                    // Shrinks the watermark so the image is at least ratio times the mark in the
                    // tighter dimension. An image of 500x1000 and a mark of 200x100 give ratios
                    // 2.5 and 10; the minimum, 2.5, is below 5, so the mark is scaled by 0.5 to
                    // 100x50.
                    if (mRatio < ratio) {
                        mark = small(mark, mRatio / ratio);
                        mwidth = mark.getWidth();
                        mheight = mark.getHeight();
                    }

                    Canvas canvas = new Canvas(newbitmap);
                    canvas.drawBitmap(small(bitmap, (float) m), 0, 0, null);
                    if (null != bitmap && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    // The mark goes in the bottom-right corner, 20 px from the right edge and 10
                    // px from the bottom.
                    canvas.drawBitmap(mark, width - mwidth - 20, height - mheight - 10, null);
                    canvas.save(Canvas.ALL_SAVE_FLAG);
                    canvas.restore();
                    try {
                        FileOutputStream ffos = new FileOutputStream(temptempFile);
                        newbitmap.compress(Bitmap.CompressFormat.JPEG, 80,
                                ffos);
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

                // File errors still emit a value and complete, so the upload step below runs; the
                // temp files and the mark are released here.
                subscriber.onNext("");
                subscriber.onCompleted();

                tempFile.delete();

                if (null != mark && !mark.isRecycled()) {
                    mark.recycle();
                }

                temptempFile.delete();

            } catch (IOException e) {

                subscriber.onNext("");
                subscriber.onCompleted();
                if (null != mark && !mark.isRecycled()) {
                    mark.recycle();
                }
                temptempFile.delete();

                tempFile.delete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(filePath -> {
            // The upload starts on the main thread. Success stores the server result and rechecks
            // the kink, while failure marks the task 0 and shows the failure banner. Both temp
            // files are deleted in each branch.
            NetRequest.uploadKinkImage(filePath)
                    .subscribe(nLoadImageResponse -> {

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

            // Errors raised while the files are being prepared arrive here. They are handled like
            // a failed upload, so the task can be retried.
            new File(tempFilePath).delete();
            new File(temptempFilePath).delete();

            showSendKinkFailure();
            kinkTask.buildKink.commitStatus = 0;
        });
    }

    /**
     * Minimum size of the image relative to the watermark in the tighter dimension; below it, the
     * mark is shrunk by mRatio / ratio.
     */
    private float ratio = 5;

    /**
     * Returns a bitmap scaled by m on both axes, with filtering; for example, m of 0.5 turns
     * 200x100 into 100x50.
     */
    private Bitmap small(Bitmap bitmap, float m) {
        Matrix matrix = new Matrix();
        matrix.postScale(m, m);
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizeBmp;
    }


    /**
     * Draws the source and the watermark onto a new ARGB bitmap of the same size and writes it as
     * a JPEG at quality 100 to temppath. Both input bitmaps are recycled afterwards, so callers
     * must not use them again. A null source writes nothing.
     */
    private void addWaterMark(Bitmap srcBitmap, Bitmap markBitmap, String temppath) {

        if (null != srcBitmap) {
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

            float widthRatio = (float) width / mwidth;
            float heigthRatio = (float) height / mheight;
            float mRatio = Math.min(widthRatio, heigthRatio);


            if (mRatio < ratio) {
                markBitmap = small(markBitmap, mRatio / ratio);
                mwidth = markBitmap.getWidth();
                mheight = markBitmap.getHeight();
            }

            Canvas canvas = new Canvas(newbitmap);
            canvas.drawBitmap(srcBitmap, 0, 0, null);
            // The source is recycled only after it has been drawn onto the canvas, which has
            // already copied its pixels into newbitmap.
            if (null != srcBitmap && !srcBitmap.isRecycled()) {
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

            if (null != markBitmap && !markBitmap.isRecycled()) {
                markBitmap.recycle();
            }
        }
    }
}
