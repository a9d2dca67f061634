/*
 * Shows live-video search results that arrive with the intent, and lets the user search again or
 * refresh. onCreate puts the KEY_WORD extra into the search box and fills the adapter with the
 * first page from the LIVE_DATA extra. onSearchClick and pull-down refresh both call the adapter's
 * getInitialData. getMoreData, this activity's OnGetMoreDataListener callback, queries searchLive
 * with mKeyWord and a page index and appends the results. mKeyWord is shared by these paths, so a
 * refresh uses the text from the last search click rather than whatever is currently in the box.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.R;
import com.fenverex.www.model.NLiveVideoInfo;
import com.fenverex.www.model.NObjectList;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.adapter.BaseListViewAdapter;
import com.fenverex.www.ui.adapter.LiveVideoAdapter;
import com.fenverex.www.util.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;

public class SearchLiveActivity extends Activity implements
        PullToRefreshBase.OnRefreshListener2<ListView>, BaseListViewAdapter.OnGetMoreDataListener {

    public static final String LIVE_DATA = "talk_data";
    public static final String KEY_WORD = "key_word";
    @InjectView(R.id.search_et)
    protected EditText mEtInput;
    @InjectView(R.id.search_cancel)
    protected FrameLayout mFlClearBtn;
    @InjectView(R.id.list_view)
    protected PullToRefreshListView mTalkListView;
    private LiveVideoAdapter mLiveVideoAdapter;
    private String mKeyWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_talk);
        ButterKnife.inject(this);
        // Both extras are required: getExtras is used unchecked, and the results and next of
        // LIVE_DATA are read directly below.
        mKeyWord = getIntent().getExtras().getString(KEY_WORD);
        NObjectList<NLiveVideoInfo> nTalkNObjectList = (NObjectList) getIntent().getExtras()
                .getSerializable(LIVE_DATA);

        mLiveVideoAdapter = new LiveVideoAdapter(this, mTalkListView.getInnerListView());
        mTalkListView.setOnRefreshListener(this);
        mTalkListView.setOnItemClickListener((parent, view, position, id) -> {
            // Positions include header views, so subtracting getHeaderViewsCount gives the adapter
            // index. With one header, position 1 maps to item 0, and a tap on the header gives -1
            // and is skipped.
            if (position - mTalkListView.getInnerListView().getHeaderViewsCount() >= 0) {
                NLiveVideoInfo info = (NLiveVideoInfo) mLiveVideoAdapter.getDataList()
                        .get(position - mTalkListView.getInnerListView()
                                .getHeaderViewsCount());
            }
        });
        mEtInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = mEtInput.getText().toString();
                if (TextUtils.isEmpty(str)) {
                    mFlClearBtn.setVisibility(View.INVISIBLE);
                } else {
                    mFlClearBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        // Key-down of Enter starts a search; returning false lets the EditText handle the key as
        // usual as well.
        mEtInput.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    onSearchClick();
                }
            }
            return false;
        });
        mEtInput.setText(mKeyWord);
        // The first page came with the intent, so it is appended directly instead of being
        // fetched.
        mLiveVideoAdapter.appendDataList(nTalkNObjectList.results);
        mLiveVideoAdapter.loadDataDone(nTalkNObjectList.next);

    }


    @OnClick(R.id.top_bar_back)
    public void onBackPress() {
        onBackPressed();
    }

    @OnClick(R.id.search_cancel)
    protected void onClearContentClick() {
        mEtInput.getEditableText().clear();
    }

    @OnClick(R.id.search_status)
    public void onSearchClick() {
        // The trimmed text becomes the keyword for this load and for later page loads, including
        // pull-down refresh.
        mKeyWord = mEtInput.getText().toString().trim();
        mLiveVideoAdapter.getInitialData();
        hideKeyBoard();
    }

    @Override
    public void getMoreData(BaseListViewAdapter adapter, String nextPageIdx) {
        // A null index marks a first-page load, so both pull directions are re-enabled. The list
        // drops back to pull-from-start only once a response has an empty next.
        if (nextPageIdx == null) {
            mTalkListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        NetRequest.APIInstance.searchLive(mKeyWord, nextPageIdx)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(talkList -> {
                    adapter.appendDataList(talkList.results);
                    adapter.loadDataDone(talkList.next);
                    mTalkListView.onRefreshComplete();
                    // The check runs after appending, so the toast means the whole list is empty,
                    // not just this page.
                    if (adapter.getCount() == 0) {
                        ToastUtil.shortShowText("搜不到啊，好纠结，确认一下字对了没？");
                    }
                    if (TextUtils.isEmpty(talkList.next)) {
                        mTalkListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }, throwable -> {
                    // On error the adapter is told loading ended with no next page, and the
                    // refresh indicator is stopped so the list does not stay stuck.
                    adapter.loadDataDone(null);
                    mTalkListView.onRefreshComplete();
                    ToastUtil.shortShowText("网络不给力，请稍后重试");
                });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mLiveVideoAdapter.getInitialData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }


    private void hideKeyBoard() {
        // The box's window token identifies the window whose soft keyboard is hidden; flags 0
        // requests no special hiding behaviour.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
    }

}
