/*
 * Runs a keyword search and shows three result groups on one screen: users, live streams and a
 * paged list of NKink items. Typing or pressing enter leads to onSearchClick, which fires the user
 * and live searches, each showing at most three rows, and reloads the first NKink page through
 * getMoreData. Scrolling near the end of that list fetches further pages, using mNextKinkURL as
 * the cursor and mKinkLoadingMore as a guard. Each response recomputes the shared empty view from
 * all three adapters. A live-room broadcast receiver is registered in onResume and unregistered in
 * onPause.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NKink;
import com.fenverex.www.model.NLiveVideoInfo;
import com.fenverex.www.model.NObjectList;
import com.fenverex.www.model.NUser;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.Utils.GotoHelper;
import com.fenverex.www.ui.Utils.LiveBroadcastReceiver;
import com.fenverex.www.ui.adapter.KinkListAdapter;
import com.fenverex.www.ui.adapter.LiveVideoAdapter;
import com.fenverex.www.ui.adapter.UserListAdapter;
import com.fenverex.www.ui.control.QavsdkControl;
import com.fenverex.www.util.Device;
import com.fenverex.www.util.LogUtil;
import com.fenverex.www.util.NetUtils;
import com.fenverex.www.util.ToastUtil;
import com.umeng.socialize.utils.Log;

import rx.android.schedulers.AndroidSchedulers;

public class SearchActivity extends Activity implements PullToRefreshBase.OnRefreshListener2<ListView>, AbsListView.OnScrollListener {
    @InjectView(R.id.search_et)
    protected EditText mEtInput;

    @InjectView(R.id.search_cancel)
    protected FrameLayout mFlClearBtn;

    @InjectView(R.id.head_section)
    protected LinearLayout mLlHeadSection;

    @InjectView(R.id.user_section)
    protected LinearLayout mLlUserSection;

    @InjectView(R.id.user_list_view)
    protected ListView mUserListView;

    @InjectView(R.id.more_user)
    protected FrameLayout mMoreUser;

    @InjectView(R.id.talk_section)
    protected LinearLayout mLlTalkSection;

    @InjectView(R.id.talk_list_view)
    protected ListView mTalkListView;

    @InjectView(R.id.more_talk)
    protected FrameLayout mMoreTalk;

    @InjectView(R.id.list_view)
    protected PullToRefreshListView mKinkListView;

    @InjectView(R.id.empty_view)
    protected View mEmptyView;

    /**
     * The NKink adapter holds every page loaded so far, and handleEmptyView reads its count.
     */
    private KinkListAdapter mKinkAdapter;
    private UserListAdapter mUserAdapter;
    private LiveVideoAdapter mLiveVideoAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Injection must follow setContentView because each required lookup searches the layout
        // that was just inflated.
        ButterKnife.inject(this);

        ((ViewGroup)mLlHeadSection.getParent()).removeView(mLlHeadSection);
        // The header section is detached from its layout parent above and given list layout params
        // so it can become a header row that scrolls with the NKink list.
        mLlHeadSection.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        mKinkListView.getInnerListView().addHeaderView(mLlHeadSection);
        mKinkAdapter = new KinkListAdapter(this);
        mKinkListView.setAdapter(mKinkAdapter);
        mKinkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty token means no one is logged in, so a tap opens the login screen
                // instead of the item.
                if (TextUtils.isEmpty(KinkApplication.ACCOUNT.token)) {
                    SearchActivity.this.startActivity(new Intent(SearchActivity.this, LoginActivity.class));
                } else {
                    LogUtil.e("Tag", "position:" + position);
                    // Positions 0 and 1 are treated as header rows; the item index is the position
                    // minus 2, so a tap at position 5 reads adapter item 3.
                    if (position < 2)
                        return;
                    NKink nKink = (NKink) mKinkAdapter.getItem(position - 2);
                    switch (view.getId()) {
                        default:
                            // The detail screen opens only when the item's owner flag is set, an
                            // answer exists on either side, or it has no questions; otherwise a
                            // tip is shown.
                            if(nKink.kink_owner || nKink.kink_user_answer!=null || nKink.kink_owner_answer!=null || nKink.kink_questions.size()<=0) {
                                Intent intent = new Intent(SearchActivity.this, KinkDetailActivity.class);
                                intent.putExtra("kink_id", nKink.kink_id);
                                startActivity(intent);
                            }else {
                                ToastUtil.shortShowText(R.string.vote_kink_tip);
                            }
                            break;
                    }
                }
            }
        });
        mKinkListView.setOnRefreshListener(this);
        mKinkListView.getInnerListView().setBackgroundColor(Color.parseColor("#f0f0f0"));
        // The activity is the scroll listener of the inner list, which is how onScrollStateChanged
        // knows when to load the next page.
        mKinkListView.getInnerListView().setOnScrollListener(this);

        //---------用户--------------
        mUserAdapter = new UserListAdapter(this);
        mUserListView.setAdapter(mUserAdapter);
        mUserListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("Tag", "position:" + position);
                if(TextUtils.isEmpty(KinkApplication.ACCOUNT.token)){
                    SearchActivity.this.startActivity(new Intent(SearchActivity.this, LoginActivity.class));
                }else{
                    // The user list has no header rows, so the position indexes the adapter
                    // directly.
                    NUser nUser = (NUser) mUserAdapter.getItem(position);
                    LogUtil.e("Tag", "用户名：" + nUser.name);
                    switch(view.getId()){
                        default:
                            Intent intent = new Intent(SearchActivity.this, NewUserHomePageActivity.class);
                            intent.putExtra("user_id", nUser.user);
                            SearchActivity.this.startActivity(intent);
                            break;
                    }
                }
            }
        });

        //-------------------视频直播----------------------
        mLiveVideoAdapter = new LiveVideoAdapter(this);
        mTalkListView.setAdapter(mLiveVideoAdapter);
        mTalkListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("Tag", "position:" + position);
                if(TextUtils.isEmpty(KinkApplication.ACCOUNT.token)){
                    SearchActivity.this.startActivity(new Intent(SearchActivity.this, LoginActivity.class));
                }else{
                    NLiveVideoInfo liveInfo = (NLiveVideoInfo) mLiveVideoAdapter.getItem(position);
                    // A null item is ignored; otherwise the info is handed to the broadcast
                    // receiver before the room is entered, so it is available when room events
                    // arrive.
                    if (liveInfo != null) {
                        Log.e("Tag", "跳转到直播界面");
                        LiveBroadcastReceiver.setLiveVideoInfo(liveInfo);
                        MemberEnterRoom(liveInfo.room);
                    }
                }
            }
        });

        //-------------------输入监听--------------------------
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the clear button's space, so the input field
                // does not shift as text appears.
                String content = mEtInput.getText().toString();

                if( TextUtils.isEmpty(content) ){
                    mFlClearBtn.setVisibility(View.INVISIBLE);
                }else{
                    mFlClearBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        //------------------键盘点击监听--------------------------
        mEtInput.setOnKeyListener((View view, int i, KeyEvent keyEvent)->
            {
                // Only ACTION_DOWN of enter starts a search, so the matching ACTION_UP does not
                // trigger a second one.
                if(keyEvent.getAction()==KeyEvent.ACTION_DOWN && i==KeyEvent.KEYCODE_ENTER){
                    onSearchClick();
                }

                // Returning false leaves the key event unconsumed, so the EditText still handles
                // every key itself.
                return false;
            }
        );
    }

    @Override
    protected void onResume(){
        super.onResume();
        // A new receiver is created and registered on each resume; onPause unregisters it, so the
        // two calls stay paired.
        registerBroadcastReceiver();
    }


    @Override
    protected void onPause(){
        super.onPause();
        if(mBroadcastReceiver != null) {
            LogUtil.e("Tag", "注销广播");
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    @OnClick(R.id.top_bar_back)
    public void onBackPress() {
        this.finish();
    }

    @OnClick(R.id.search_cancel)
    protected void onClearContentClick(){
        // Clearing the text makes the TextWatcher hide the clear button again.
        mEtInput.getEditableText().clear();
    }

    @OnClick(R.id.search_status)
    public void onSearchClick() {
        // Three requests start here: users, live streams and the first NKink page. Their responses
        // can arrive in any order, and each calls handleEmptyView.
        hideKeyBoard();
        NetRequest.APIInstance.searchUserMore(mEtInput.getText().toString().trim(), null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nUser_NObjectList -> {
                    // Old rows are cleared first, so a new search replaces the previous results
                    // instead of adding to them.
                    mUserAdapter.getDataList().clear();
                    // More than three results shows the first three and the "more" button; one to
                    // three shows all of them without it; zero hides the whole section. For
                    // example, 7 results show 3 rows plus "more".
                    if(nUser_NObjectList.results.size()>3){
                        mUserAdapter.appendDataList(nUser_NObjectList.results.subList(0, 3));
                        mLlUserSection.setVisibility(View.VISIBLE);
                        mMoreUser.setVisibility(View.VISIBLE);
                    }else if(nUser_NObjectList.results.size()>0){
                        mUserAdapter.appendDataList(nUser_NObjectList.results);
                        mLlUserSection.setVisibility(View.VISIBLE);
                        mMoreUser.setVisibility(View.GONE);
                    }else{
                        mLlUserSection.setVisibility(View.GONE);
                    }
                    // The list sits inside a scrolling header, so its height is fixed to rows
                    // times 64dp; 3 users give 192dp and 0 give 0.
                    mUserListView.getLayoutParams().height = (mUserAdapter.getCount() * Device.dp2px(this, 64));
                    // The "more" handler gets the full response list, not just the three rows
                    // shown, together with the current trimmed text.
                    mMoreUser.setOnClickListener(v -> {
                        GotoHelper.gotoSearchUser(this, mEtInput.getText().toString().trim(), nUser_NObjectList);
                    });
                    handleEmptyView();
                }, throwable -> {
                });
        // Same three-row rule as the user search, applied to live streams.
        NetRequest.APIInstance.searchLive(mEtInput.getText().toString().trim(),null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nLiveVideoInfo_NObjectList -> {
                    mLiveVideoAdapter.getDataList().clear();
                    if(nLiveVideoInfo_NObjectList.results.size()>3){
                        mLiveVideoAdapter.appendDataList(nLiveVideoInfo_NObjectList.results.subList(0, 3));
                        mLlTalkSection.setVisibility(View.VISIBLE);
                        mMoreTalk.setVisibility(View.VISIBLE);
                    }else if(nLiveVideoInfo_NObjectList.results.size()>0){
                        mLiveVideoAdapter.appendDataList(nLiveVideoInfo_NObjectList.results);
                        mLlTalkSection.setVisibility(View.VISIBLE);
                        mMoreTalk.setVisibility(View.GONE);
                    }else{
                        mLlTalkSection.setVisibility(View.GONE);
                    }
                    // Each live row is sized at 120dp, so 3 streams give a 360dp list.
                    mTalkListView.getLayoutParams().height = (mLiveVideoAdapter.getCount() * Device.dp2px(this, 120));
                    mMoreTalk.setOnClickListener(v -> {
                        GotoHelper.gotoSearchTalk(this, mEtInput.getText().toString().trim(),nLiveVideoInfo_NObjectList);
                    });
                    handleEmptyView();
                }, throwable -> {
                });
        // needRefresh is true, so the first NKink page replaces earlier results and pull mode is
        // reset to BOTH.
        getMoreData(mKinkListView, true);
    }

    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull from the top reloads the first page just as a new search does. A pull from the
        // bottom does nothing, because paging is driven by scrolling instead.
        getMoreData(refreshView, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (view == mKinkListView.getInnerListView()) {
                // When the scroll stops with the last visible position within two of the item
                // count, a next page exists and no load is running, one more page is requested.
                // With 20 items and last visible 19, 20 - 19 = 1 < 2, so it loads.
                if ((mKinkAdapter.getCount() - view.getLastVisiblePosition()) < 2 &&
                        !TextUtils.isEmpty(mNextKinkURL) && !mKinkLoadingMore) {
                    mKinkLoadingMore = true;
                    getMoreData(mKinkListView, false);
                }
                // The end-of-list toast needs no next page and a last visible position past the
                // item count; the header rows make that possible.
                if (TextUtils.isEmpty(mNextKinkURL) && (mKinkAdapter.getCount() - view.getLastVisiblePosition()) < 0)
                    ToastUtil.shortShowText("没有更多内容了～");
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Holds the next-page cursor from the last NKink response; an empty value means there are no
     * more pages.
     */
    private String mNextKinkURL = "";
    /**
     * Set before a page load starts and cleared on both success and error, so a scroll cannot
     * start a second load while one is running.
     */
    private boolean mKinkLoadingMore;

    /**
     * Loads an NKink page for the current trimmed text; needRefresh true means the first page
     * replaces the list, false means the page is appended.
     */
    private void getMoreData(PullToRefreshBase<ListView> listView, boolean needRefresh) {
        if (needRefresh)
            listView.setMode(PullToRefreshBase.Mode.BOTH);

        String key = mEtInput.getText().toString().trim();

        // Only the NKink list is handled here; for any other list this method does nothing.
        if (listView == mKinkListView) {
            NetRequest.searchKink(key, mNextKinkURL, needRefresh)
                    .subscribe(nKinkList -> {
                        mKinkLoadingMore = false;
                        // On refresh the old rows are cleared inside the response, so the list
                        // keeps its previous content until new data arrives.
                        if (needRefresh && mKinkAdapter.getDataList() != null)
                            mKinkAdapter.getDataList().clear();
                        mKinkAdapter.appendDataList(nKinkList.results);
                        mKinkListView.onRefreshComplete();
                        // Once the response has no next page, pull mode drops to PULL_FROM_START,
                        // leaving only the pull-down refresh.
                        mNextKinkURL = nKinkList.next;
                        if (TextUtils.isEmpty(mNextKinkURL))
                            mKinkListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        // This toast checks only NKink and user counts, so it can appear while
                        // live results are still showing.
                        if(mKinkAdapter.getCount()==0 && mUserAdapter.getCount()==0){
                            ToastUtil.shortShowText("搜不到啊，好纠结，确认一下字对了没？");
                        }
                        // Only a refresh changes the empty view; appended pages cannot make the
                        // list empty.
                        if(needRefresh)
                            handleEmptyView();
                    }, (throwable) -> {
                        // On error the loading flag and the refresh indicator are reset too, so a
                        // later scroll or pull can try again.
                        mKinkLoadingMore = false;
                        mKinkListView.onRefreshComplete();
                        ToastUtil.shortShowText(R.string.notify_no_network);
                    });
        }
    }



    //进入房间
    private void MemberEnterRoom(int mGroupId){
        // Without a network only a toast is shown; with one, a room number of 0 is skipped without
        // any message.
        if (NetUtils.isNetworkAvailable(getApplicationContext())) {
            if(mGroupId!=0) {
                KinkApplication mQavsdkApplication = (KinkApplication)getApplication();
                QavsdkControl mQavsdkControl = mQavsdkApplication.getQavsdkControl();
                Toast.makeText(this,"正在进入直播中...",Toast.LENGTH_LONG).show();
                LogUtil.e("Tag", "房间号：" + mGroupId);
                // Entering the room is handed to the application's shared QavsdkControl, which
                // this activity only calls.
                mQavsdkControl.enterRoom(mGroupId);
            }
        }else{
            Toast.makeText(this, getString(R.string.notify_no_network),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Null until the first onResume, which is why onPause checks it before unregistering.
     */
    LiveBroadcastReceiver mBroadcastReceiver = null;
    //注册广播
    private void registerBroadcastReceiver() {
        android.util.Log.e("Tag", "注册了广播");
        mBroadcastReceiver = new LiveBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.avsdk.ACTION_ROOM_CREATE_COMPLETE");
        intentFilter.addAction("com.tencent.avsdk.ACTION_CLOSE_ROOM_COMPLETE");
        intentFilter.addAction("com.tencent.avsdk.ACTION_CREATE_GROUP_ID_COMPLETE");
        intentFilter.addAction("com.tencent.avsdk.ACTION_CREATE_ROOM_NUM_COMPLETE");
        // The receiver listens for four room and group completion actions and is registered with
        // the application's broadcast permission, so only senders holding that permission can
        // reach it.
        this.registerReceiver(mBroadcastReceiver, intentFilter, KinkApplication.BROADCAST_PERMISSION, null);
    }

    /**
     * The empty view shows only when all three adapters hold no rows; one row in any group hides
     * it.
     */
    private void handleEmptyView(){
        if(mKinkAdapter.getCount()==0 && mUserAdapter.getCount()==0 && mLiveVideoAdapter.getCount()==0)
            mEmptyView.setVisibility(View.VISIBLE);
        else
            mEmptyView.setVisibility(View.GONE);
    }
}
