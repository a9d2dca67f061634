/*
 * Shows the account's profile header and three paged pull-to-refresh lists, fetching data through
 * RxJava requests. onCreateView inflates everything once, builds the three lists, starts a first
 * load for each through getMoreData, and wires the pager, the indicators and the scrolling header.
 * getMoreData keeps a next-page URL and a loading flag per list, which onScrollStateChanged reads
 * to page further. refreshPersonInfo fills the header and sets mUserInfo, which the click handlers
 * need. handlePush, handleKinkVote and handleUserInfoUpdate let outside code update the counts,
 * items or lists.
 */
package com.fenverex.www.ui.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NKink;
import com.fenverex.www.model.NObjectList;
import com.fenverex.www.model.NPush;
import com.fenverex.www.model.NUser;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.activity.EditPersonInfoActivity;
import com.fenverex.www.ui.activity.FansActivity;
import com.fenverex.www.ui.activity.FollowActivity;
import com.fenverex.www.ui.activity.MyCurrencyRecordActivity;
import com.fenverex.www.ui.activity.SettingActivity;
import com.fenverex.www.ui.adapter.KinkListAdapter;
import com.fenverex.www.ui.adapter.PageAdapter;
import com.fenverex.www.ui.view.ScrollableLayout;
import com.fenverex.www.util.Device;
import com.fenverex.www.util.SPUtil;
import com.fenverex.www.util.ToastUtil;
import com.fenverex.www.util.Util;
import com.nineoldandroids.view.ViewHelper;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Acts as its own refresh, scroll and page-change listener, so one set of callbacks serves all
 * three lists and tells them apart by identity.
 */
public class MineHomePageFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
        AbsListView.OnScrollListener, ViewPager.OnPageChangeListener {

    @InjectView(R.id.right_image) ImageView mTopBarRight;
    @InjectView(R.id.top_bar_title) TextView mTopBarTitle;

    @InjectView(R.id.avatar) protected ImageView mIvAvatar;
    @InjectView(R.id.follower) protected TextView mTvFollower;
    @InjectView(R.id.fans) protected TextView mTvFans;
    @InjectView(R.id.currency_num) protected TextView mTvCurrencyNum;
    @InjectView(R.id.gender) protected TextView mTvGender;
    @InjectView(R.id.constellation) protected TextView mTvConstellation;
    @InjectView(R.id.person_profile) protected TextView mTvPersonProfile;

    @InjectView(R.id.indicator) protected TabPageIndicator mTPITab;
    @InjectView(R.id.underline_indicator) protected UnderlinePageIndicator mUPIndicator;
    @InjectView(R.id.view_page) protected ViewPager mViewPager;

    /**
     * Red dot that handlePush shows or hides from the push's f field.
     */
    @InjectView(R.id.red_tip) protected View mNewContentTip;
    @InjectView(R.id.ll_list) protected LinearLayout ll_list;

    @InjectView(R.id.tv_newcurrency_num) protected TextView tv_newcurrency;
    @InjectView(R.id.tv_newfans_num) protected TextView tv_newfans;

    private View mRootView;
    /**
     * Each list is inflated in onCreateView and hosted as one page of the pager.
     */
    private PullToRefreshListView mMineListView, mInterListView, mFollowListView;
    private KinkListAdapter mMineListAdapter, mInterListAdapter, mFollowListAdapter;
    /**
     * Next-page URL per list, set from each response by appendKink. Empty means no further page;
     * both the scroll paging check and getMoreData read it.
     */
    private String mMineNextURL = "", mInterNextURL = "", mFollowNextURL = "";
    /**
     * Each flag is set before a load-more request and cleared in that request's callback, so at
     * most one load-more per list is pending. They are volatile so that writes from request
     * callbacks are visible to the scroll handler.
     */
    private volatile boolean mMineLoadingMore, mInterLoadingMore, mFollowLoadingMore;
    /**
     * Null until the first profile load succeeds; the follow, fans and currency handlers do
     * nothing while it is null.
     */
    private NUser mUserInfo;
    private List<View> listViews;

    /**
     * These indices match the order of listViews and the titles in Adapter.
     */
    private final int mMinePageIdx = 0;
    private final int mInterPageIdx = 1;
    private final int mFollowPageIdx = 2;

    private int mCurrentPageIdx;
    private ScrollableLayout scrollableLayout;

    public static final String NEW_FANS_NUM = "new_fans_num";
    public static final String NEW_CURRENCY_NUM = "new_currency_num";
    /**
     * Previous values read back from preferences in handlePush and compared with the incoming push
     * to decide whether to reload the profile.
     */
    private int new_fans_num;
    private int new_currency_num;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is built once and reused on later calls, so the lists, adapters and first loads
        // are not repeated when the view is requested again.
        if (mRootView != null) return mRootView;

        mRootView = inflater.inflate(R.layout.fragment_mine_home_page, container, false);
        // Must run before any injected field below is used.
        ButterKnife.inject(this, mRootView);

        mTopBarRight.setImageResource(R.drawable.selector_setting_btn);
        LayoutInflater mInflater = getActivity().getLayoutInflater();
        final RelativeLayout header = (RelativeLayout) mRootView.findViewById(R.id.header);
        scrollableLayout = (ScrollableLayout)mRootView.findViewById(R.id.ScrollHeaderContainer);


        // mine
        mMineListView = (PullToRefreshListView) mInflater.inflate(R.layout.list_view_pull_refresh, mViewPager, false);
        // Sets zero-height dividers; the same setup is repeated for the other two lists.
        mMineListView.getInnerListView().setDividerHeight(Device.dp2px(KinkApplication.context, 0));
        // The fragment receives scroll events from the inner list so that onScrollStateChanged can
        // page it.
        mMineListView.getInnerListView().setOnScrollListener(this);
        mMineListAdapter = new KinkListAdapter(getActivity());
        mMineListView.setAdapter(mMineListAdapter);
        mMineListView.setOnItemClickListener(mMineListAdapter);
        mMineListView.setOnRefreshListener(MineHomePageFragment.this);
        // BOTH enables pull-down and pull-up. Pull-up only ends the indicator, because paging is
        // driven by scrolling.
        mMineListView.setMode(PullToRefreshBase.Mode.BOTH);
        // First load with isReset true; mMineNextURL is still empty at this point.
        getMoreData(mMineListView, true);

        // inter
        mInterListView = (PullToRefreshListView) mInflater.inflate(R.layout.list_view_pull_refresh, mViewPager, false);
        mInterListView.getInnerListView().setDividerHeight(Device.dp2px(KinkApplication.context, 0));
        mInterListView.getInnerListView().setOnScrollListener(this);
        mInterListAdapter = new KinkListAdapter(getActivity());
        mInterListView.setAdapter(mInterListAdapter);
        mInterListView.setOnItemClickListener(mInterListAdapter);
        mInterListView.setOnRefreshListener(MineHomePageFragment.this);
        mInterListView.setMode(PullToRefreshBase.Mode.BOTH);
        getMoreData(mInterListView, true);

        // follow
        mFollowListView = (PullToRefreshListView) mInflater.inflate(R.layout.list_view_pull_refresh, mViewPager, false);
        mFollowListView.getInnerListView().setDividerHeight(Device.dp2px(KinkApplication.context, 0));
        mFollowListView.getInnerListView().setOnScrollListener(this);
        mFollowListAdapter = new KinkListAdapter(getActivity());
        mFollowListView.setAdapter(mFollowListAdapter);
        mFollowListView.setOnItemClickListener(mFollowListAdapter);
        mFollowListView.setOnRefreshListener(MineHomePageFragment.this);
        mFollowListView.setMode(PullToRefreshBase.Mode.BOTH);
        getMoreData(mFollowListView, true);


        listViews = new ArrayList<View>(3);
        listViews.add(mMineListView);
        listViews.add(mInterListView);
        listViews.add(mFollowListView);

        // Pages appear in list order (mine, inter, follow), matching the page index constants.
        mViewPager.setAdapter(new Adapter(listViews));

        mUPIndicator.setViewPager(mViewPager);
        mUPIndicator.setFades(false);
        mTPITab.setViewPager(mViewPager);
        // Chains page events: the tabs forward to the underline indicator, which forwards to this
        // fragment's onPageSelected.
        mTPITab.setOnPageChangeListener(mUPIndicator);
        mUPIndicator.setOnPageChangeListener(MineHomePageFragment.this);

        mCurrentPageIdx = 0;

        mTopBarRight.setOnClickListener(view -> startActivity(new Intent(getActivity(), SettingActivity.class)));


        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {


            @Override
            public void onScroll(int currentY, int maxY) {
                // Moves the header at half the scroll speed, a parallax effect: at currentY 200 it
                // shifts down by 100.
                ViewHelper.setTranslationY(header, (float) (currentY * 0.5));
            }
        });

        // The scrolling header starts out tied to the first list; onPageSelected switches it as
        // the page changes.
        scrollableLayout.getHelper().setCurrentScrollableContainer(listViews.get(0));

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Passing null refreshes the header without touching the new-fans or new-currency bubbles.
        refreshPersonInfo(null);

        // Reloads the follow list on return only if that page is showing and the global push's f
        // field is positive.
        if ((mCurrentPageIdx == mFollowPageIdx) && (KinkApplication.PUSH.f > 0)) {
            getMoreData(mFollowListView, true);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        mCurrentPageIdx = i;

        if ((mCurrentPageIdx == mFollowPageIdx) && (KinkApplication.PUSH.f > 0)) {
            getMoreData(mFollowListView, true);
        }
        // Keeps the header's scrolling tied to the visible list.
        scrollableLayout.getHelper().setCurrentScrollableContainer(listViews.get(i));

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down reloads the pulled list from the first page.
        getMoreData(refreshView, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up fetches nothing. The completion is posted so it runs after the current callback
        // returns.
        refreshView.post(() -> refreshView.onRefreshComplete());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Paging is checked only when scrolling stops. More is loaded when fewer than two items
        // remain past the last visible position, a next URL exists and no load is pending. With 20
        // items and last visible 19, 20 - 19 = 1 triggers a load; last visible 18 gives 2 and does
        // not.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (view == mMineListView.getInnerListView()) {
                if ((mMineListAdapter.getCount() - view.getLastVisiblePosition() < 2) && (!TextUtils.isEmpty(mMineNextURL)) && !mMineLoadingMore) {
                    // The flag is set before the request so that a second idle event cannot start
                    // a duplicate load; getMoreData's callback clears it.
                    mMineLoadingMore = true;
                    getMoreData(mMineListView, false);
                }
                // Toasts only when there is no next URL and the last visible position lies beyond
                // the adapter's count.
                if (TextUtils.isEmpty(mMineNextURL) && (mMineListAdapter.getCount() - view.getLastVisiblePosition() < 0)){
                    ToastUtil.shortShowText("没有更多内容了～");
                }
            } else if (view == mInterListView.getInnerListView()) {
                if ((mInterListAdapter.getCount() - view.getLastVisiblePosition() < 2) && (!TextUtils.isEmpty(mInterNextURL)) && !mInterLoadingMore) {
                    mInterLoadingMore = true;
                    getMoreData(mInterListView, false);
                }
                if (TextUtils.isEmpty(mInterNextURL) && (mInterListAdapter.getCount() - view.getLastVisiblePosition() < 0)) {
                    ToastUtil.shortShowText("没有更多内容了～");
                }
            } else {
                if ((mFollowListAdapter.getCount() - view.getLastVisiblePosition() < 2) && (!TextUtils.isEmpty(mFollowNextURL)) && !mFollowLoadingMore) {
                    mFollowLoadingMore = true;
                    getMoreData(mFollowListView, false);
                }
                if (TextUtils.isEmpty(mFollowNextURL) && (mFollowListAdapter.getCount() - view.getLastVisiblePosition() < 0)) {
                    ToastUtil.shortShowText("没有更多内容了～");
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @OnClick(R.id.head_section)
    protected void onAvatarClick() {
        Intent intent = new Intent(getActivity(), EditPersonInfoActivity.class);
        // The extra is added only once profile data has loaded; the edit screen opens either way.
        if (mUserInfo != null) intent.putExtra("user_info", mUserInfo);
        startActivity(intent);
    }

    @OnClick(R.id.follower)
    protected void onFollowClick() {
        if (mUserInfo != null) {
            Intent intent = new Intent(getActivity(), FollowActivity.class);
            intent.putExtra("user", mUserInfo);
            startActivity(intent);
        }
    }

    @OnClick(R.id.fans)
    protected void onFansClick() {
        if (mUserInfo != null) {
            Intent intent = new Intent(getActivity(), FansActivity.class);
            intent.putExtra("user", mUserInfo);
            startActivity(intent);
            //粉丝被点击后就清除消息
            tv_newfans.setText("");
            tv_newfans.setVisibility(View.INVISIBLE);


        }
    }

    @OnClick(R.id.currency_num)
    protected void onCurrencyClick() {
        if (mUserInfo != null) {
            Intent intent = new Intent(getActivity(), MyCurrencyRecordActivity.class);
            intent.putExtra("user", mUserInfo);
            startActivity(intent);

            // 纠币被点击后就清除消息
            if (tv_newcurrency.getVisibility() == View.VISIBLE) {
                tv_newcurrency.setVisibility(View.INVISIBLE);
                tv_newcurrency.setText("");
            }
        }
    }

    public void handlePush(NPush push) {
        // Does nothing while the tip view is unset. Below, visibility changes only between
        // INVISIBLE and VISIBLE, so a GONE tip stays as it is in both branches.
        if (null == mNewContentTip) return;

        // show/hide the red tip for new content
        if ((push.f > 0) && (mNewContentTip.getVisibility() == View.INVISIBLE)) {
            mNewContentTip.setVisibility(View.VISIBLE);
        } else if ((push.f <= 0) && (mNewContentTip.getVisibility() == View.VISIBLE)){
            mNewContentTip.setVisibility(View.INVISIBLE);
        }
        //往SharedPreferences保存新粉丝数和新纠币纠币数
        new_fans_num = (Integer) SPUtil.get(NEW_FANS_NUM, Integer.MIN_VALUE);
        // Old values are read before the new ones are stored. Integer.MIN_VALUE marks a missing
        // entry, so the first push nearly always differs and reloads the profile.
        new_currency_num = (Integer) SPUtil.get(NEW_CURRENCY_NUM, Integer.MIN_VALUE);
        SPUtil.put(NEW_FANS_NUM, push.g);
        SPUtil.put(NEW_CURRENCY_NUM, push.c);

        // Reloads only when either value changed. For example, stored g 3 and c 0 with a push of g
        // 3 and c 2 differ in c, so the header and bubbles refresh.
        if (push.c != new_currency_num || push.g != new_fans_num) {
            refreshPersonInfo(push);
        }

    }


    private void refreshPersonInfo(NPush nPush) {
        // Skips the request when there is no token. Results are observed on the main thread;
        // errors are dropped, which leaves the header as it was.
        if (!TextUtils.isEmpty(KinkApplication.ACCOUNT.token)) { //获取ME/
            NetRequest.APIInstance.getUserMeInfo().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<NUser>() {
                        @Override
                        public void call(NUser nUser) {

                            // Updates the shared account with the fresh user before the header
                            // shows it.
                            KinkApplication.ACCOUNT.updateUserInfo(nUser);
                            mTopBarTitle.setText(nUser.name);
                            Util.loadImage(nUser.avatar_url, mIvAvatar);
                            // Each count goes through its string form to a long, is formatted, and
                            // then gets its label on a second line.
                            mTvFollower.setText(Util.formatFansNumString(Long.parseLong(String.valueOf(nUser.follow_num))) + "\n关注");
                            mTvFans.setText(Util.formatFansNumString(Long.parseLong(String.valueOf(nUser.followers_num))) + "\n纠粉");
                            mTvCurrencyNum.setText(Util.formatFansNumString(Long.parseLong(String.valueOf(nUser.currency_num))) + "\n纠币");

                            // The bubbles change only when a push was passed in.
                            handleNewFansAndCurrency(nUser, nPush);

                            mTvGender.setText(nUser.getGender());
                            mTvConstellation.setText(nUser.constellation);
                            mTvPersonProfile.setText(nUser.about);

                            // Set last, so the click handlers get user data only after the header
                            // has shown it.
                            mUserInfo = nUser;
                        }
                    }, throwable -> {
                    });
        }
    }

    private void handleNewFansAndCurrency(NUser nUser, NPush nPush) {
        // show new fans and currency

        if (null != nPush) {
            // A nonzero c shows the bubble. Above 99 shows 99+, 1 to 99 shows a plus sign and the
            // number (e.g. +5), and a negative value shows as is (e.g. -3); zero hides the bubble.
            if (nPush.c != 0) {
                //是否显示新纠币气泡
                tv_newcurrency.setVisibility(View.VISIBLE);
                tv_newcurrency.setText((nPush.c > 0) ? ((nPush.c > 99) ? "99+" : "+" + nPush.c) : "" + nPush.c);
            } else {
                //取消新纠币气泡
                tv_newcurrency.setVisibility(View.INVISIBLE);
                tv_newcurrency.setText("");

            }
            // A non-positive g leaves the fans bubble unchanged; onFansClick is what hides it.
            if (nPush.g > 0) {
                //显示新粉丝气泡
                tv_newfans.setVisibility(View.VISIBLE);
                tv_newfans.setText("+" + nPush.g);
            }
        }

    }

    class Adapter extends PageAdapter {
        public Adapter(List<View> mListViews) {
            super(mListViews);
        }

        private String[] mTitles = {"我的纠", "纠互动", "纠关注"};

        @Override
        public CharSequence getPageTitle(int position) {
            // position must be 0 to 2, one title for each of the three pages.
            return mTitles[position];
        }
    }

    /**
     * Fades the view from 0.1 to full alpha over 2000 ms and plays twice. The view is set
     * invisible when the fade starts and visible again when the second pass begins.
     */
    private void ShowAnimation(final View view) {
        final View view2 = view;
        Animation alphaAnimation = new AlphaAnimation(0.1f, 1f);
        alphaAnimation.setDuration(2000);
        alphaAnimation.setRepeatCount(1);
        view.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                view2.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                view2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }

    private void getMoreData(PullToRefreshBase<ListView> listView, boolean isReset) {
        // A reset turns both pull directions back on and scrolls the list to the top before
        // fetching.
        if (isReset) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            ((PullToRefreshListView) listView).getInnerListView().setSelection(0);
        }

        // Matching the list by identity picks the request, the next URL and the adapter; a list
        // that matches none of the three is ignored.
        if (listView == mMineListView) {
            NetRequest.getUserKinkList(KinkApplication.ACCOUNT.user, mMineNextURL, isReset)
                    .subscribe(new Action1<NObjectList>() {
                        @Override
                        public void call(NObjectList nKinkList) {
                            // appendKink receives the response and isReset and returns the next
                            // URL to store, which later load-more calls pass back in.
                            mMineNextURL = mMineListAdapter.appendKink(mMineListView, nKinkList, isReset);
                            // Only a load-more sets the flag, so only a load-more clears it; a
                            // reset leaves a pending load-more's flag alone.
                            if (!isReset) mMineLoadingMore = false;
                        }
                    }, throwable -> {
                        // On failure the adapter handles the error for the list, and the flag is
                        // still cleared so that scrolling can retry.
                        mMineListAdapter.handleRequestKinkError(mMineListView);
                        if (!isReset) mMineLoadingMore = false;
                    });
        } else if (listView == mInterListView) {
            // Same flow for the inter list, with results observed on the main thread.
            NetRequest.getUserPartKinkList(KinkApplication.ACCOUNT.user, mInterNextURL, isReset)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<NObjectList>() {
                        @Override
                        public void call(NObjectList nKinkList) {
                            mInterNextURL = mInterListAdapter.appendKink(mInterListView, nKinkList, isReset);
                            if (!isReset) mInterLoadingMore = false;
                        }
                    }, throwable -> {
                        mInterListAdapter.handleRequestKinkError(mInterListView);
                        if (!isReset) mInterLoadingMore = false;
                    });
        } else if (listView == mFollowListView) {
            // Same flow for the follow list, with results observed on the main thread.
            NetRequest.getFollowerKinkList(KinkApplication.ACCOUNT.user, mFollowNextURL, isReset)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<NObjectList>() {
                        @Override
                        public void call(NObjectList nKinkList) {
                            mFollowNextURL = mFollowListAdapter.appendKink(mFollowListView, nKinkList, isReset);
                            if (!isReset) mFollowLoadingMore = false;
                        }
                    }, throwable -> {
                        mFollowListAdapter.handleRequestKinkError(mFollowListView);
                        if (!isReset) mFollowLoadingMore = false;
                    });
        }
    }

    public void handleKinkVote(NKink kink) {
        // All three lists and adapters are created together in onCreateView, so checking one
        // covers the rest; each adapter applies the updated item.
        if (mMineListView != null) {
            mMineListAdapter.updateKink(kink);
            mInterListAdapter.updateKink(kink);
            mFollowListAdapter.updateKink(kink);
        }
    }

    public void handleUserInfoUpdate() {
        // Reloads every list from the first page, but only once the views exist.
        if (mMineListView != null) getMoreData(mMineListView, true);
        if (mInterListView != null) getMoreData(mInterListView, true);
        if (mFollowListView != null) getMoreData(mFollowListView, true);
    }

}
