/*
 * Lists either the fans or the follows of the user passed in the intent, chosen by the FOR_WHAT
 * extra. onCreate reads the extras, builds the adapter around the inner list view and starts
 * loading through mUserAdapter.getInitialData. Pull-down and the adapter's refresh callback reload
 * the same way. getMoreData serves the adapter's OnGetMoreDataListener role: it fetches a page
 * from the matching endpoint and hands the results and next-page marker back to the adapter it
 * receives.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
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
import com.fenverex.www.ui.adapter.BaseListViewAdapter;
import com.fenverex.www.ui.adapter.UserListAdapter;
import com.fenverex.www.util.Device;
import com.fenverex.www.util.Util;
import com.stickercamera.base.ActivityHelper;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 用户关注列表和粉丝列表Activity
 */
public class FansAndFollowsActivity extends Activity implements BaseListViewAdapter.OnGetMoreDataListener,
        PullToRefreshBase.OnRefreshListener2 {

    public static final String USER = "user";
    /**
     * Intent extra key selecting the list. A missing extra reads as -1, which is not FOR_FANS, so
     * getMoreData takes the follows branch.
     */
    public static final String FOR_WHAT = "for_what";
    public static String SOURCE_FROM = "source_from";
    /**
     * The source extra defaults to -1, so only an explicit 0 sets isFromUserHome on the adapter.
     */
    public static int SOURCE_FROM_USER_HOME_PAGE = 0; //从用户主页进入

    public static int FOR_FANS = 0;
    public static int FOR_FOLLOWS = 1;

    private ActivityHelper mActivityHelper;

    @InjectView(R.id.top_bar_left_image)
    protected ImageView mTopBarLeftIcon;
    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;

    @InjectView(R.id.list_view)
    protected PullToRefreshListView mListView;
    private UserListAdapter mUserAdapter;

    private NUser mUser = null;
    private int forwhat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_follow);
        ButterKnife.inject(this);
        mActivityHelper = new ActivityHelper(this);

        mUser = (NUser) getIntent().getSerializableExtra(USER);
        forwhat = getIntent().getIntExtra(FOR_WHAT, -1);
        int source = getIntent().getIntExtra(SOURCE_FROM, -1);
        // The adapter is given the inner ListView as well as the context.
        mUserAdapter = new UserListAdapter(this, mListView.getInnerListView());
        if (source == SOURCE_FROM_USER_HOME_PAGE) {
            mUserAdapter.isFromUserHome = true;
        }
        mListView.setOnItemClickListener(mUserAdapter);
        mListView.getInnerListView().setDividerHeight(Device.dp2px(this, 1));

        mListView.setOnRefreshListener(this);

        // The adapter's refresh callback restarts loading through getInitialData rather than
        // paging.
        mUserAdapter.SetOnRefreshListener(() -> mUserAdapter.getInitialData());

        // The starting title uses fan wording and followers_num from the intent in both modes. In
        // follows mode, the success callback replaces it with the count from the response.
        if (mUser.user == KinkApplication.ACCOUNT.user) {
            mTopBarTitle.setText("我的纠粉(" + Util.formatFansNumString(Long.parseLong(String.valueOf(mUser.followers_num))) + ")");
        } else {
            mTopBarTitle.setText(mUser.name + "的纠粉(" + Util.formatFansNumString(Long.parseLong(String.valueOf(mUser.followers_num))) + ")");
        }

        mUserAdapter.getInitialData();
        // The list starts with pull-down only. getMoreData switches it to BOTH whenever nextPage
        // is null.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

    }


    @OnClick(R.id.top_bar_back)
    protected void BackClick() {
        finish();
    }

    //下啦刷新直接重新请求数据,将在这里刷新  ...
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down reloads from the start through the adapter.
        mUserAdapter.getInitialData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void getMoreData(BaseListViewAdapter adapter, String nextPage) {

        // A null nextPage marks a first-page request. Only then is the progress dialog shown and
        // pull-up enabled. Both callbacks dismiss the dialog.
        if (null == nextPage) {
            //等待框
            mActivityHelper.showProgressDialog("");
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
        }

        if (forwhat == FOR_FANS) {
            // observeOn moves the callbacks to the main thread because they update the list, the
            // dialog and the title.
            NetRequest.APIInstance.getFansMore(mUser.user, nextPage)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            nUserList -> {
                                // The server's next-page marker goes to the adapter before the new
                                // rows are appended.
                                adapter.loadDataDone(nUserList.next);
                                adapter.appendDataList(nUserList.results);
                                mListView.onRefreshComplete();
                                mActivityHelper.dismissProgressDialog();
                            }, throwable -> {
                                // On failure the refresh indicator and dialog are still closed, so
                                // the list does not stay stuck in its loading state.
                                mListView.onRefreshComplete();
                                mActivityHelper.dismissProgressDialog();
                            }
                    );
        } else {
            NetRequest.APIInstance.getFollowMore(mUser.user, nextPage)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            nUserList -> {
                                adapter.loadDataDone(nUserList.next);
                                adapter.appendDataList(nUserList.results);
                                mListView.onRefreshComplete();
                                mActivityHelper.dismissProgressDialog();
                                // In follows mode the title uses nUserList.count from this
                                // response, with self-referring wording for the own account.
                                if (mUser.user == KinkApplication.ACCOUNT.user) {
                                    mTopBarTitle.setText("我的关注(" + nUserList.count + ")");
                                } else {
                                    mTopBarTitle.setText(mUser.name + "的关注(" + nUserList.count + ")");
                                }
                            }, throwable -> {
                                mListView.onRefreshComplete();
                                mActivityHelper.dismissProgressDialog();
                            }
                    );
        }
    }

}
