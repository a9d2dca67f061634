/*
 * Shows user search results in a pull-to-refresh list and lets the user run new searches. onCreate
 * fills the list with a keyword and a first page of results passed in the intent extras, so the
 * first page needs no network request. Pressing enter or the search button stores the trimmed
 * input as the keyword and restarts loading through the adapter. getMoreData is the adapter's
 * listener callback: it fetches a page for the stored keyword and appends it. It also switches the
 * pull mode between both ends and start only, depending on whether another page exists.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.R;
import com.fenverex.www.model.NObjectList;
import com.fenverex.www.model.NUser;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.adapter.BaseListViewAdapter;
import com.fenverex.www.ui.adapter.UserListAdapter;
import com.fenverex.www.util.ToastUtil;

import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;

public class SearchUserActivity extends Activity implements PullToRefreshBase.OnRefreshListener2<ListView>,
        BaseListViewAdapter.OnGetMoreDataListener {


    /**
     * Extras keys read by onCreate: the keyword string and the serializable first page of results.
     */
    public static final String KEY_WORD = "key_word";
    public static final String USER_DATA = "user_data";
    @InjectView(R.id.list_view)
    protected PullToRefreshListView mUserListView;
    @InjectView(R.id.search_cancel)
    protected FrameLayout mFlClearBtn;
    @InjectView(R.id.search_et)
    protected EditText mEtInput;
    /**
     * The query for every page request; getMoreData reads it, so a search must overwrite it before
     * asking for data.
     */
    private String mKeyWord;
    private UserListAdapter mUserAdapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);
        ButterKnife.inject(this);
        mKeyWord = getIntent().getExtras().getString(KEY_WORD);
        NObjectList<NUser> userNObjectList = (NObjectList<NUser>) getIntent().getExtras().getSerializable(USER_DATA);
        mUserAdapter = new UserListAdapter(this, mUserListView.getInnerListView());
        mUserListView.setOnItemClickListener(mUserAdapter);
        mUserListView.setOnRefreshListener(this);
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Shows the clear button only while the field holds text, so it is invisible whenever
            // the field is empty.
            @Override
            public void afterTextChanged(Editable s) {
                String content = mEtInput.getText().toString();
                if (TextUtils.isEmpty(content)){
                    mFlClearBtn.setVisibility(View.INVISIBLE);
                }else{
                    mFlClearBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        mEtInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Checking ACTION_DOWN runs one search per enter press rather than one each for
                // the down and up events.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    onSearchClick();
                }
                // Returning false lets the EditText handle the key as usual.
                return false;
            }
        });
        // The text watcher is added first, so setting the initial keyword also updates the clear
        // button's visibility.
        mEtInput.setText(mKeyWord);
        mUserAdapter.appendDataList(userNObjectList.results);
        // Passes the next-page token from the initial results to the adapter.
        mUserAdapter.loadDataDone(userNObjectList.next);
    }
    @OnClick(R.id.top_bar_back)
    public void onBackPress() {
        onBackPressed();
    }
    @OnClick(R.id.search_cancel)
    protected void onClearContentClick(){
        mEtInput.getEditableText().clear();
    }

    @OnClick(R.id.search_status)
    public void onSearchClick(){
        // Trims the input before storing it, so "  bob " is searched as "bob".
        mKeyWord = mEtInput.getText().toString().trim();
        mUserAdapter.getInitialData();
        hideKeyBoard();
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down restarts the list from its first page with the current keyword.
        mUserAdapter.getInitialData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    /**
     * nextPageIdx is null for the first page. Setting Mode.BOTH restores pulling from the end
     * after an earlier last page limited it to the start.
     */
    @Override
    public void getMoreData(final BaseListViewAdapter adapter, String nextPageIdx) {
        if (nextPageIdx == null){
            mUserListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // observeOn moves the callbacks to the main thread, so the adapter and list views are only
        // changed on the UI thread.
        NetRequest.APIInstance.searchUserMore(mKeyWord,nextPageIdx)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        NObjectList<NUser> nUserList = (NObjectList<NUser>) o;
                        adapter.appendDataList(nUserList.results);
                        adapter.loadDataDone(nUserList.next);
                        // Stops the pull-to-refresh indicator. The error callback stops it too.
                        mUserListView.onRefreshComplete();
                        // Checked after appending, so the toast shows only when the adapter holds
                        // no rows at all.
                        if (adapter.getCount() == 0){
                            ToastUtil.shortShowText("搜不到啊，好纠结，确认一下字对了没？");
                        }
                        // An empty or null next token means there are no more pages, so only
                        // pull-down stays enabled. Example: a reply with next "" sets
                        // PULL_FROM_START.
                        if (TextUtils.isEmpty(nUserList.next)){
                            mUserListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure, loading ends with a null next token and the user sees a
                        // toast about the network.
                        adapter.loadDataDone(null);
                        mUserListView.onRefreshComplete();
                        ToastUtil.shortShowText("加载失败，请检查网络后重试");
                    }
                });
    }
    private void hideKeyBoard(){
        // Hides the soft keyboard using the input field's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
    }
}
