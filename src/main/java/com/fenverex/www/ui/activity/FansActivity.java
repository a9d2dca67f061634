/*
 * Shows a paged list of the fans of the user passed in the intent. onCreate wires the list and
 * adapter and sets the title. onResume, pull-down and the adapter's refresh callback reload from
 * the first page, and scrolling near the end fetches the next page. Every path goes through
 * getMoreData, which shares mNextURL and the adapter's list with the scroll listener. onCreate
 * must read mUser before onResume calls getMoreData, since the request needs mUser.user.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NUser;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.adapter.UserListAdapter;
import com.fenverex.www.util.Device;
import com.fenverex.www.util.ToastUtil;
import com.fenverex.www.util.Util;
import com.stickercamera.base.ActivityHelper;

public class FansActivity extends Activity implements PullToRefreshBase.OnRefreshListener2<ListView>,
        AbsListView.OnScrollListener {

    /**
     * Intent extra key holding a serializable NUser. onCreate dereferences it at once, so a
     * missing extra, which comes back as null, fails there.
     */
    public static final String USER = "user";
    public static String SOURCE_FROM = "source_from";
    /**
     * The source extra defaults to -1, so only an explicit 0 marks the list as opened from the
     * user home page.
     */
    public static int SOURCE_FROM_USER_HOME_PAGE = 0; //从用户主页进入

    private ActivityHelper mActivityHelper;

    @InjectView(R.id.top_bar_left_image)
    protected ImageView mTopBarLeftIcon;
    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;

    @InjectView(R.id.list_view)
    protected PullToRefreshListView mListView;
    private UserListAdapter mUserAdapter;
    /**
     * Holds the next-page link taken from the last response. Empty means no further page is known,
     * and the scroll listener then stops paging.
     */
    private String mNextURL = "";

    private NUser mUser = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        ButterKnife.inject(this);
        mActivityHelper = new ActivityHelper(this);

        mUserAdapter = new UserListAdapter(this);
        mListView.setOnItemClickListener(mUserAdapter);
        mListView.setOnRefreshListener(this);
        // The 1 dp divider is converted to pixels for the screen density.
        mListView.getInnerListView().setDividerHeight(Device.dp2px(this, 1));
        mListView.getInnerListView().setOnScrollListener(this);
        mListView.setAdapter(mUserAdapter);
        // The adapter's refresh callback reloads from the first page and clears the current rows.
        mUserAdapter.SetOnRefreshListener(() -> getMoreData(true));

        int source = getIntent().getIntExtra(SOURCE_FROM, -1);
        if (source == SOURCE_FROM_USER_HOME_PAGE) {
            mUserAdapter.isFromUserHome = true;
        }
        mUser = (NUser) getIntent().getSerializableExtra(USER);
        // Viewing one's own account gives the self-referring title; any other user gets their name
        // plus the same suffix. The count is added once data arrives.
        if (mUser.user == KinkApplication.ACCOUNT.user) {
            mTopBarTitle.setText("我的纠粉");
        } else {
            mTopBarTitle.setText(mUser.name + "的纠粉");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on each return to the foreground, so the list is always
        // refetched from page one.
        getMoreData(true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getMoreData(true);
    }

    /**
     * Left empty because paging is driven by the scroll listener, not by pull-up.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            if (view == mListView.getInnerListView()) {
                // Near-end check once scrolling stops. For example, with 20 rows and last visible
                // position 19, 20 − 19 = 1 < 2 triggers a fetch. At position 17 the result is 3,
                // so nothing is fetched.
                if (mUserAdapter.getCount() - view.getLastVisiblePosition() < 2) {
                    if (!TextUtils.isEmpty(mNextURL))
                        getMoreData(false);
                }
                if (TextUtils.isEmpty(mNextURL)) {
                    // Only a negative gap shows the toast. For example, with 20 rows and last
                    // visible position 21, the gap is −1.
                    if (mUserAdapter.getCount() - view.getLastVisiblePosition() < 0) {
                        ToastUtil.shortShowText("没有更多内容了～");
                    }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @OnClick(R.id.top_bar_back)
    public void onBackPress() {
        finish();
    }

    /**
     * reset=true means a first-page load. It shows the progress dialog, restores both pull
     * directions and clears the old rows before appending. reset=false just appends the next page.
     */
    private void getMoreData(boolean reset) {
        if (reset) {
            //等待框
            mActivityHelper.showProgressDialog("");
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        NetRequest.getFans(mUser.user, mNextURL, reset)
                .subscribe(nUserList -> {
                            if (reset) {
                                if (mUserAdapter.getDataList() != null) {
                                    mUserAdapter.getDataList().clear();
                                }
                            }

                            // mNextURL is replaced only after the rows are appended. An empty next
                            // value then drops pull-up by switching to PULL_FROM_START.
                            mUserAdapter.appendDataList(nUserList.results);
                            mListView.onRefreshComplete();
                            mNextURL = nUserList.next;
                            if (TextUtils.isEmpty(mNextURL)) {
                                mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                            if (mUser.user == KinkApplication.ACCOUNT.user) {
                                // The count comes from the intent's NUser, not from the response.
                                // followers_num goes through String.valueOf and Long.parseLong
                                // before formatting.
                                mTopBarTitle.setText("我的纠粉(" + Util.formatFansNumString(Long.parseLong(String.valueOf(mUser.followers_num))) + ")");
                            } else {
                                mTopBarTitle.setText(mUser.name + "的纠粉(" + Util.formatFansNumString(Long.parseLong(String.valueOf(mUser.followers_num))) + ")");
                            }
                            mActivityHelper.dismissProgressDialog();
                        },
                        throwable -> {
                            // On failure only the dialog is dismissed; rows, mNextURL and the list
                            // mode keep their previous values.
                            mActivityHelper.dismissProgressDialog();
                        });
    }


}
