/*
 * Shows one of three screens, chosen by the FOR_WHAT intent extra: the signed-in user's own kink
 * list, the kinks of people they follow, or their currency summary. onCreate binds the views and
 * sets the title. It then makes a KinkListAdapter the list's adapter and item-click listener, and
 * makes the activity itself the refresh listener. Finally it calls getMoreData once with a reset.
 * getMoreData branches on forwhat. Both list modes request a page using mNextURL and store the
 * link the adapter hands back, while the currency mode fills the header from the cached account.
 * Pulling down reloads from the start, and pulling up asks for the next page.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.fenverex.www.model.NKinkList;
import com.fenverex.www.model.NUser;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.adapter.KinkListAdapter;
import com.fenverex.www.util.Device;
import com.fenverex.www.util.Util;
import com.stickercamera.base.ActivityHelper;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 这里有3个功能:
 * 1. 显示关注的人的纠问列表
 * 2. 显示跟我有关的纠问列表
 * 3. 显示我的纠币
 */
public class MyKinksAndCurrencyActivity extends Activity implements PullToRefreshBase.OnRefreshListener2 {

    @InjectView(R.id.top_bar_back)
    protected FrameLayout mTopBarBack;
    @InjectView(R.id.top_bar_left_image)
    protected ImageView mTopBarLeft;
    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;
    @InjectView(R.id.head_icon)
    protected ImageView mHeadAvatar;
    @InjectView(R.id.UserLevel_image)
    protected ImageView mUserLevel;
    @InjectView(R.id.user_NickName)
    protected TextView mNickName;
    @InjectView(R.id.user_About)
    protected TextView mUserAbout;
    @InjectView(R.id.user_CurrencyNum)
    protected TextView mCurrencyNum;
    @InjectView(R.id.list_view)
    protected PullToRefreshListView mListView;
    @InjectView(R.id.ll_mycurrency)
    protected LinearLayout mMyCurrency;
    @InjectView(R.id.ll_listView)
    protected LinearLayout mListviewLayout;
    @InjectView(R.id.iv_nokinks)
    protected ImageView mNoKinks;

    /**
     * Link to the next page, replaced after each successful list load by the value appendKink
     * returns. It starts out empty.
     */
    private String mNextURL = "";
    private ActivityHelper mActivityHelper;
    private KinkListAdapter mKinkListAdapter;

    /**
     * Set only in the currency branch, from the account's cached user info. getCurrencyRule passes
     * it on, so in the list modes it is still null.
     */
    private NUser nUser;
    /**
     * Holds the mode read from the intent. The default -1 matches no branch, so no title is set
     * and getMoreData loads nothing.
     */
    private int forwhat = -1;

    //为我的纠问和关注的人的纠问提供的标记
    public static final int FOR_MY_KINKS = 0;
    public static final int FOR_FRIENDS_KINKS = 1;
    public static final int FOR_CURRENCY = 2;
    public static String SOURCE_FROM = "source_from";
    /**
     * Intent extra key for the mode; callers store FOR_MY_KINKS, FOR_FRIENDS_KINKS or FOR_CURRENCY
     * under it.
     */
    public static final String FOR_WHAT = "for_what";
    /**
     * Extra key under which getCurrencyRule sends nUser to MyCurrencyActivity, so NUser must be
     * storable in an Intent.
     */
    public static final String USER = "user";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mykinksandcurrency);

        // Must run after setContentView so the injector can find the views by id; every injected
        // field used below is null until it runs.
        ButterKnife.inject(this);
        mActivityHelper = new ActivityHelper(this);
        mTopBarLeft.setImageResource(R.drawable.selector_back_btn);

        forwhat = getIntent().getIntExtra(FOR_WHAT, -1);
        if (forwhat == FOR_CURRENCY) {
            mTopBarTitle.setText("我的纠币");
        } else if (forwhat == FOR_MY_KINKS) {
            mTopBarTitle.setText("纠问");
        } else if (forwhat == FOR_FRIENDS_KINKS) {
            mTopBarTitle.setText("纠友圈");
        }
        mKinkListAdapter = new KinkListAdapter(this);
        mListView.setAdapter(mKinkListAdapter);
        // The adapter gets item clicks directly, so taps on rows are handled there and not in this
        // activity.
        mListView.setOnItemClickListener(mKinkListAdapter);
        mListView.setOnRefreshListener(this);
        // BOTH turns on pull-down, which calls onPullDownToRefresh and reloads, and pull-up, which
        // calls onPullUpToRefresh and loads the next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH); //支持上拉下拉
        // The first load is a reset, so it begins at the top of the list.
        getMoreData(mListView, true);
    }

    @OnClick(R.id.top_bar_back)
    protected void BackClick() {
        finish();
    }

    /**
     * click 如何获得纠币
     */
    @OnClick(R.id.fl_howtogetCurrency)
    protected void getCurrencyRule() {
        Intent intent = new Intent(this, MyCurrencyActivity.class);
        intent.putExtra(USER, nUser);
        startActivity(intent);
    }


    private void getMoreData(PullToRefreshBase<ListView> listView, final boolean isReset) {
        // A reset turns both pull directions back on and scrolls to the first row; the cast holds
        // because callers pass mListView or the refresh view it reports.
        if (isReset) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            ((PullToRefreshListView) listView).getInnerListView().setSelection(0);
        }
        if (forwhat == FOR_MY_KINKS) {
            mMyCurrency.setVisibility(View.GONE);
            mListviewLayout.setVisibility(View.VISIBLE);
            // Each callback below dismisses this dialog, so it closes on success and on failure
            // alike.
            mActivityHelper.showProgressDialog("");
            // No observeOn is applied here, so the callbacks run on whatever scheduler the
            // returned observable already emits on.
            NetRequest.getUserKinkList(KinkApplication.ACCOUNT.user, mNextURL, isReset)
                    .subscribe(kinkList -> {
                        mActivityHelper.dismissProgressDialog();
                        // This check runs on every load, not only on resets, so an empty later
                        // page also hides the list and shows the no-kinks image.
                        if (kinkList.results.size() > 0) {
                            mListView.setVisibility(View.VISIBLE);
                            mNoKinks.setVisibility(View.GONE);
                            // appendKink returns the next-page link, which the following pull-up
                            // sends back with isReset false.
                            mNextURL = mKinkListAdapter.appendKink(mListView, kinkList, isReset);
                        } else {
                            mListView.setVisibility(View.GONE);
                            mNoKinks.setVisibility(View.VISIBLE);
                        }
                    }, throwable -> {
                        mActivityHelper.dismissProgressDialog();
                        // mNextURL is left unchanged on error, so a retry requests the same page
                        // again.
                        mKinkListAdapter.handleRequestKinkError(mListView);
                    });
        } else if (forwhat == FOR_CURRENCY) {
            // Needs both a token and cached user info. If either is missing, no view visibility is
            // changed, nothing is filled in and nUser stays null.
            if (!TextUtils.isEmpty(KinkApplication.ACCOUNT.token) && KinkApplication.ACCOUNT.userInfo != null) {
                mMyCurrency.setVisibility(View.VISIBLE);
                mListviewLayout.setVisibility(View.GONE);
                nUser = KinkApplication.ACCOUNT.userInfo;
                Util.loadImage(nUser.avatar_url, mHeadAvatar);
                mNickName.setText(nUser.name);
                // Gender 0 picks the male icon and any other value picks the female one; for
                // example, gender 1 shows user_info_second_famale at the right of the name.
                mNickName.setCompoundDrawablesWithIntrinsicBounds(0, 0, nUser.gender == 0 ?
                        R.drawable.user_info_second_male : R.drawable.user_info_second_famale, 0);
                // Converts 5 dp to pixels for the current screen density before using it as the
                // icon's padding.
                mNickName.setCompoundDrawablePadding(Device.dp2px(this, 5));
                mUserAbout.setText(nUser.about);
                // The count is joined directly with the unit text, so a currency_num of 12 shows
                // as "12纠币".
                mCurrencyNum.setText(nUser.currency_num + "纠币");
            }

        } else if (forwhat == FOR_FRIENDS_KINKS) {
            mMyCurrency.setVisibility(View.GONE);
            mListviewLayout.setVisibility(View.VISIBLE);
            mActivityHelper.showProgressDialog("");
            // Results are moved to the main thread before views are touched. Unlike the own-kinks
            // branch, an empty page still goes to appendKink instead of showing the no-kinks
            // image.
            NetRequest.getFollowerKinkList(KinkApplication.ACCOUNT.user, mNextURL, isReset)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(kinkList -> {
                        mActivityHelper.dismissProgressDialog();
                        mNextURL = mKinkListAdapter.appendKink(mListView, kinkList, isReset);
                    }, throwable -> {
                        mActivityHelper.dismissProgressDialog();
                        mKinkListAdapter.handleRequestKinkError(mListView);
                    });
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down always reloads from the first page.
        getMoreData(refreshView, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up continues from the page that mNextURL points at.
        getMoreData(refreshView, false);
    }

}
