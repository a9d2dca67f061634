/*
 * Shows a paged pull-to-refresh list of kinks, either the user's own or those of people followed,
 * chosen by the FOR_WHAT extra. onCreate binds the views, reads the mode, sets the title and hands
 * the inner list to KinkListAdapter, which is also the item click listener. Pull-down asks the
 * adapter for its initial data. getMoreData, the adapter's OnGetMoreDataListener callback, fetches
 * the requested page for the chosen mode and appends the results on the main thread. Through
 * loadDataDone the adapter learns the index of the following page.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.adapter.BaseListViewAdapter;
import com.fenverex.www.ui.adapter.KinkListAdapter;
import com.stickercamera.base.ActivityHelper;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 纠友圈，纠问列表
 * Usage:
 * intent.putExtra(KinkListActivity.FOR_WHAT, KinkListActivity.FOR_MY_KINKS)
 * or
 * intent.putExtra(KinkListActivity.FOR_WHAT, KinkListActivity.FOR_FRIENDS_KINKS)
 */
public class KinkListActivity extends Activity implements PullToRefreshBase.OnRefreshListener2, BaseListViewAdapter.OnGetMoreDataListener {

    public static final String FOR_WHAT = "for_what";
    public static final int FOR_MY_KINKS = 0;
    public static final int FOR_FRIENDS_KINKS = 1;
    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;
    @InjectView(R.id.list_view)
    protected PullToRefreshListView mListView;
    @InjectView(R.id.iv_nokinks)
    protected ImageView mEmptyView;

    private KinkListAdapter mKinkListAdapter;
    private ActivityHelper mActivityHelper;
    /**
     * -1 means no mode. With any value other than FOR_MY_KINKS or FOR_FRIENDS_KINKS, the title
     * keeps its layout text and getMoreData sends no request.
     */
    private int forwhat = -1;

    public static String SOURCE_FROM = "source_from";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kink_list);
        // Must follow setContentView, because the injector looks the views up in the inflated
        // layout. Until this runs, the view fields are null.
        ButterKnife.inject(this);

        Intent intent = getIntent();
        forwhat = intent.getIntExtra(FOR_WHAT, -1);
        mActivityHelper = new ActivityHelper(this);

        if (forwhat == FOR_MY_KINKS) {
            mTopBarTitle.setText("纠问");
        } else if (forwhat == FOR_FRIENDS_KINKS) {
            mTopBarTitle.setText("纠友圈");
        }

        // The adapter gets the wrapped ListView rather than the pull-to-refresh container.
        mKinkListAdapter = new KinkListAdapter(this, mListView.getInnerListView());
        mListView.setOnItemClickListener(mKinkListAdapter);

        mListView.setOnRefreshListener(this);
        // BOTH enables pull up as well as pull down, but onPullUpToRefresh only ends the refresh;
        // further pages come through getMoreData.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        // mEmptyView is shown in place of the list whenever the adapter has no items.
        mListView.setEmptyView(mEmptyView);

        // Starts the first load as soon as the screen is created, without any pull gesture.
        mKinkListAdapter.getInitialData();
    }

    @OnClick(R.id.top_bar_back)
    protected void onBackClick() {
        finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mKinkListAdapter.getInitialData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Posted to the view's queue, so the pull-up indicator is dismissed on a later pass of the
        // main loop rather than inside this callback.
        mListView.post(() -> mListView.onRefreshComplete());
    }

    @Override
    public void getMoreData(final BaseListViewAdapter adapter, String nextPageIdx) {
        // A null index switches the mode back to BOTH. A non-null index leaves the current mode
        // unchanged.
        if (nextPageIdx == null) {
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
        }

        if (forwhat == KinkListActivity.FOR_MY_KINKS) {
            mActivityHelper.showProgressDialog("");
            // ACCOUNT.user picks whose list is fetched. nextPageIdx picks the page and is passed
            // through even when null.
            NetRequest.APIInstance.getUserKinkListMore(KinkApplication.ACCOUNT.user, nextPageIdx)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(kinkList -> {
                        mActivityHelper.dismissProgressDialog();
                        mListView.onRefreshComplete();
                        adapter.appendDataList(kinkList.results);
                        // kinkList.next is handed to the adapter as the index of the following
                        // page.
                        adapter.loadDataDone(kinkList.next);
                    }, throwable -> {
                        mActivityHelper.dismissProgressDialog();
                        mListView.onRefreshComplete();
                    });
        } else if (forwhat == KinkListActivity.FOR_FRIENDS_KINKS) {
            mActivityHelper.showProgressDialog("");
            // Same flow as the branch above, against the followers' list request.
            NetRequest.APIInstance.getFollowerKinkListMore(KinkApplication.ACCOUNT.user, nextPageIdx)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(kinkList -> {
                        mActivityHelper.dismissProgressDialog();
                        mListView.onRefreshComplete();
                        adapter.appendDataList(kinkList.results);
                        adapter.loadDataDone(kinkList.next);
                    }, throwable -> {
                        mActivityHelper.dismissProgressDialog();
                        mListView.onRefreshComplete();
                    });
        }
    }
}
