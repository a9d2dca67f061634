/*
 * Lists the users a given user follows, one page at a time. onCreate binds views, wires the
 * adapter and listeners, and reads the user and origin from the intent; onResume and pull-down
 * reload from the first page, while stopping near the end of the list fetches the next one.
 * getMoreData is the single network path: it replaces or appends adapter data, stores the
 * next-page URL in mNextURL, and puts the total count in the title.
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
import com.fenverex.www.model.NObjectList;
import com.fenverex.www.model.NUser;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.adapter.UserListAdapter;
import com.fenverex.www.util.Device;
import com.fenverex.www.util.ToastUtil;
import com.stickercamera.base.ActivityHelper;

import rx.functions.Action1;

public class FollowActivity extends Activity implements PullToRefreshBase.OnRefreshListener2<ListView>, ListView.OnScrollListener {

    @InjectView(R.id.top_bar_left_image)
    protected ImageView mTopBarLeftIcon;

    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;

    @InjectView(R.id.list_view)
    protected PullToRefreshListView mListView;

    /**
     * Serves as both list adapter and item click listener; its data list is cleared on reset and
     * appended to on every successful load.
     */
    private UserListAdapter mUserAdapter;

    private String mNextURL = "";

    private NUser mUser = null;

    public static final String USER = "user";

    public static String SOURCE_FROM = "source_from";

    public static int SOURCE_FROM_USER_HOME_PAGE = 0;

    private ActivityHelper mActivityHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);

        ButterKnife.inject(this);

        mActivityHelper = new ActivityHelper(this);

        mTopBarTitle.setText("我的关注");
        mUserAdapter = new UserListAdapter(this);
        mListView.setOnItemClickListener(mUserAdapter);
        mListView.setOnRefreshListener(this);
        mListView.getInnerListView().setDividerHeight(Device.dp2px(this, 1));
        mListView.getInnerListView().setOnScrollListener(this);
        mListView.setAdapter(mUserAdapter);

        // getIntExtra returns -1 when the extra is absent, which differs from the 0 held in
        // SOURCE_FROM_USER_HOME_PAGE, so the adapter flag stays false.
        int sourceFrom = getIntent().getIntExtra(SOURCE_FROM, -1);
        if (sourceFrom == SOURCE_FROM_USER_HOME_PAGE) {
            mUserAdapter.isFromUserHome = true;
        }

        // Callers must supply the user extra; its user field drives every request and its name
        // goes into the title.
        mUser = (NUser) getIntent().getSerializableExtra(USER);
        if (mUser.user == KinkApplication.ACCOUNT.user) {
            mTopBarTitle.setText("我的关注");
        } else {
            mTopBarTitle.setText(mUser.name + "的关注");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, so the list is reloaded from page one every time it
        // becomes visible.
        getMoreData(true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getMoreData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view == mListView.getInnerListView()) {
            // Load the next page once the list has stopped near its end
            if (mUserAdapter.getCount() - view.getLastVisiblePosition() < 2) {
                if (!TextUtils.isEmpty(mNextURL)) {
                    getMoreData(false);
                }
            }
            if (TextUtils.isEmpty(mNextURL)) {
                if (mUserAdapter.getCount() - view.getLastVisiblePosition() < 0) {
                    ToastUtil.shortShowText("没有更多内容了～");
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

    private void getMoreData(final boolean isReset) {
        // A reset shows the progress dialog and re-enables pulling from both ends, undoing the
        // start-only mode set when a previous load reached the last page.
        if (isReset) {
            mActivityHelper.showProgressDialog("");
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        NetRequest.getFollow(mUser.user, mNextURL, isReset)
                .subscribe(new Action1<NObjectList<NUser>>() {
                    @Override
                    public void call(NObjectList<NUser> nUserList) {
                        // Clearing happens here, only once the response arrives, so the old rows
                        // stay visible while the reload is pending.
                        if (isReset && mUserAdapter.getDataList() != null) {
                            mUserAdapter.getDataList().clear();
                        }
                        mUserAdapter.appendDataList(nUserList.results);
                        mListView.onRefreshComplete();
                        // An empty or null next link marks the last page: pull-up is switched off
                        // and scroll paging stops requesting.
                        mNextURL = nUserList.next;
                        if (TextUtils.isEmpty(mNextURL)) {
                            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        if (mUser.user == KinkApplication.ACCOUNT.user) {
                            mTopBarTitle.setText("我的关注(" + nUserList.count + ")");
                        } else {
                            mTopBarTitle.setText(mUser.name + "的关注(" + nUserList.count + ")");
                        }
                        mActivityHelper.dismissProgressDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure only the progress dialog is dismissed; the list and mNextURL
                        // keep their previous values.
                        mActivityHelper.dismissProgressDialog();
                    }
                });
    }
}
