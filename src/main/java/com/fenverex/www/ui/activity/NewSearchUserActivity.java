/*
 * Lets the user type a query, search for users and page through the results in a pull-to-refresh
 * list. A search from the button or the Enter key resets paging and calls
 * NetRequest.SearchMessageUser. Its subscriber fills UserListAdapter and stores the next-page URL.
 * When scrolling stops near the end of the list, onScrollStateChanged fetches the next page with
 * that URL. mSearchUserReturn stops a new page load from starting while a request is still
 * pending, and an empty mNextUserURL marks the last page.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NObjectList;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.adapter.UserListAdapter;
import com.fenverex.www.util.Device;
import com.fenverex.www.util.ToastUtil;

public class NewSearchUserActivity extends Activity implements PullToRefreshBase.OnRefreshListener2, AbsListView.OnScrollListener {
    @InjectView(R.id.search_et)
    protected EditText mEtInput;

    @InjectView(R.id.search_cancel)
    protected FrameLayout mFlClearBtn;

    @InjectView(R.id.listview)
    protected PullToRefreshListView mListView;

    private UserListAdapter mUserAdapter;
    /**
     * Set true when the latest request finishes, on success or error. It is cleared before each
     * request so scrolling cannot start a second page load in the meantime.
     */
    private boolean mSearchUserReturn = false;
    /**
     * Next-page URL taken from the last response; an empty value means there are no more pages to
     * fetch.
     */
    private String mNextUserURL = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_search_user);
        ButterKnife.inject(this);
        mUserAdapter = new UserListAdapter(this);
        mListView.getInnerListView().setDividerHeight(Device.dp2px(this, 1.0F));
        mListView.setAdapter(mUserAdapter);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(mUserAdapter);
        mListView.setOnRefreshListener(this);
        mListView.getInnerListView().setBackgroundColor(Color.parseColor("#f0f0f0"));
        mListView.getInnerListView().setOnScrollListener(this);
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the input holds text, so it never clears
                // an already empty field.
                String content = mEtInput.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    mFlClearBtn.setVisibility(View.INVISIBLE);
                } else {
                    mFlClearBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        // Enter key (66) starts the search
        mEtInput.setOnKeyListener((view, keyCode, event) -> {
            if (event.getAction()==KeyEvent.ACTION_DOWN && keyCode==66) {
                onSearchClick();
            }
            // Returning false leaves the key event unconsumed, so the EditText still processes the
            // key itself.
            return false;
        });
    }

    @OnClick(R.id.top_bar_back)
    public void onBackPress() {
        finish();
    }

    @OnClick(R.id.search_cancel)
    protected void onClearContentClick() {
        mEtInput.getEditableText().clear();
    }

    @OnClick(R.id.search_status)
    public void onSearchClick() {
        mSearchUserReturn = false;
        hideKeyBoard();
        getMoreData(mListView, true);
    }

    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
    }

    /**
     * Pull gestures load nothing; paging is driven by onScrollStateChanged instead.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }
    private void getMoreData(PullToRefreshBase<ListView> listView, boolean isReset) {
        if (isReset) {
            // A new search re-enables both pull directions; the subscriber narrows this to
            // PULL_FROM_START once no next URL remains.
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        String input = mEtInput.getText().toString().trim();
        if (isReset) {
            mSearchUserReturn = false;
        }
        NetRequest.SearchMessageUser(KinkApplication.ACCOUNT.user, input, mNextUserURL, isReset).subscribe((NObjectList nUserList) -> {
            // On a reset, old results are dropped before appending, so a new query replaces the
            // list, while page loads only append.
            if (isReset && mUserAdapter.getDataList()!=null) {
                mUserAdapter.getDataList().clear();
            }
            mUserAdapter.appendDataList(nUserList.results);
            mListView.onRefreshComplete();
            mNextUserURL = nUserList.next;
            if (TextUtils.isEmpty(mNextUserURL)) {
                mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mSearchUserReturn = true;
            // Shown only when the whole result list is empty, not when a later page adds nothing.
            if (mUserAdapter.getCount() == 0) {
                ToastUtil.shortShowText("搜不到啊，好纠结，确认一下字对了没？");
            }
        },throwable -> {
            // On error the flag is still set, so a later scroll can retry the next page; the
            // list's refreshing state is not completed here.
            mSearchUserReturn = true;
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // Loads the next page when fewer than two items remain past the last visible row. For
            // example, with 20 items and last visible position 19, 20 - 19 = 1 < 2, so it loads,
            // provided the previous request returned and a next URL exists.
            if (mSearchUserReturn && mUserAdapter.getCount() - view.getLastVisiblePosition() < 2 && !TextUtils.isEmpty(mNextUserURL)) {
                mSearchUserReturn = false;
                getMoreData(mListView, false);
            }
            // Fires only when the last visible position exceeds the adapter count. For example,
            // with 20 items and last visible position 21, 20 - 21 = -1 < 0.
            if (TextUtils.isEmpty(mNextUserURL) && mUserAdapter.getCount() - view.getLastVisiblePosition() < 0) {
                ToastUtil.shortShowText("没有更多内容了～");
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
