/*
 * Shows the current user's notices of the types named in the launching intent, in a
 * pull-to-refresh list with a swipe-to-delete menu. onCreate seeds the adapter with the intent's
 * notice list. onResume, pull-down and push events reload the first page through GetDataMore, and
 * scrolling near the end fetches the next page using mNextNoticeURL. NoticeAdapter flattens each
 * NNotice into its NNoticeContent entries, kept in a TreeMap ordered newest first, and every row
 * position is resolved by walking that map's keys. getView binds one of two row panels by content
 * type, and clicks open the kink detail or the sender's home page.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.handmark.pulltorefresh.library.PTRefreshSwipeListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.event.MainActivityEvent;
import com.fenverex.www.model.NChoice;
import com.fenverex.www.model.NComment;
import com.fenverex.www.model.NNotice;
import com.fenverex.www.model.NNoticeContent;
import com.fenverex.www.model.NNoticeEvent;
import com.fenverex.www.model.NObjectList;
import com.fenverex.www.model.NPush;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.adapter.BaseListViewAdapter;
import com.fenverex.www.ui.view.emojitext.ExtendEmojiconTextView;
import com.fenverex.www.util.Device;
import com.fenverex.www.util.NetUtils;
import com.fenverex.www.util.ToastUtil;
import com.fenverex.www.util.Util;
import com.makeramen.roundedimageview.RoundedImageView;

import de.greenrobot.event.EventBus;

import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

/**
 * Acts as its own scroll listener for paging, refresh listener for pull-down reloads and click
 * listener for the back button.
 */
public class NoticeActivity extends Activity implements AbsListView.OnScrollListener,PullToRefreshBase.OnRefreshListener2,View.OnClickListener{
    /**
     * Filled by ButterKnife.inject in onCreate, so these are null before that call.
     */
    @InjectView(R.id.top_bar) protected RelativeLayout actionbar;
    @InjectView(R.id.top_bar_left_image) protected ImageView backbutton;
    @InjectView(R.id.top_bar_title) protected TextView barTitle;
    public final static String NOTICE_TYPE = "notice_type";//前一页传过来的消息类型标题
    /**
     * Intent extra key for a serialized List<NNotice> that fills the list before any network
     * reload returns.
     */
    public final static String NOTICE_DATA = "notice_data";
    public final static int NOTICE_TYPE_COMMENT = 1;//评论消息
    public final static int NOTICE_TYPE_REPLY = 2;//回复我
    public final static int NOTICE_TYPE_PUBLIC = 3;//公布答案
    public final static int NOTICE_TYPE_UPORDOWN = 4;//赞或者踩
    /**
     * The same inner list as noticeListView, cast so swipe menus can be configured on it.
     */
    private SwipeMenuListView mNoticeSMListView;
    private NoticeSwipeMenu mNoticeSMAdapter;
    private PTRefreshSwipeListView noticeListView;
    NoticeAdapter noticeAdapter;
    /**
     * Next-page URL from the last response; null or empty means no more pages, which stops scroll
     * paging and limits pulling to the start.
     */
    private String mNextNoticeURL;
    /**
     * Matched by substring: a content is kept when this string contains the decimal form of its
     * notice_type, so "12" admits types 1 and 2.
     */
    private String notice_Type;//所有消息的内容Type
    private String notice_Title;//根据type分别设置标题
    /**
     * Last seen push counters; n is compared with incoming push events to decide whether to
     * reload.
     */
    private NPush mPush = new NPush();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mynotice);
        ButterKnife.inject(this);
        // Start from the application's current push counters so only a later change in n triggers
        // a reload.
        mPush.m = KinkApplication.PUSH.m;
        mPush.n = KinkApplication.PUSH.n;
        final List<NNotice> list = (List<NNotice>)getIntent().getSerializableExtra(NOTICE_DATA);
        ArrayList<String> typelist = (ArrayList<String>) getIntent().getStringArrayListExtra(NOTICE_TYPE);
        // The type extra must hold at least two entries: index 0 is the type filter string and
        // index 1 the bar title.
        notice_Type = typelist.get(0);
        notice_Title = typelist.get(1);
        backbutton.setImageResource(R.drawable.topic_detail_back);
        barTitle.setText(notice_Title);
        backbutton.setOnClickListener(this);
        noticeListView = (PTRefreshSwipeListView) findViewById(R.id.notice_list);
        noticeAdapter = new NoticeAdapter(this);
        noticeListView.setAdapter(noticeAdapter);
        //过滤掉评论消息类型之间为空的list对象
        for(int i=0;i<list.size();i++){
            if(list.get(i).obj.size()==0){
                // Step back after removing, because the next element shifts into slot i; removing
                // index 2 of [a,b,c,d] puts d at 2, which is then checked.
                list.remove(i);
                i--;
            }
        }
        // appendDataList is overridden to fill the adapter's TreeMap, so this intent data is shown
        // until the reload started in onResume returns.
        noticeAdapter.getDataList().clear();
        noticeAdapter.appendDataList(list);
        noticeListView.getInnerListView().setOnItemClickListener(noticeAdapter);
        noticeListView.getInnerListView().setOnScrollListener(this);
        noticeListView.setOnRefreshListener(this);
        //设置listview divider
        noticeListView.getInnerListView().setDividerHeight(Device.dp2px(KinkApplication.context,0));
        // The pull-to-refresh wrapper's inner list is the swipe-menu list itself, so menu settings
        // here apply to the rows the adapter fills.
        mNoticeSMListView = (SwipeMenuListView) noticeListView.getInnerListView();
        mNoticeSMAdapter = new NoticeSwipeMenu();
        mNoticeSMListView.setSwipable(true);
        mNoticeSMListView.setMenuCreator(mNoticeSMAdapter);
        mNoticeSMListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The swipe menu's position is used as the adapter index as is.
                NNoticeContent nn = noticeAdapter.getChildItem(position);
                // Success and failure of the delete request are both ignored; the row is removed
                // locally as soon as the device reports a network connection, without waiting for
                // the server.
                NetRequest.APIInstance.deleteNoticeItem(KinkApplication.ACCOUNT.user,nn.id)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Response>() {
                            @Override
                            public void call(Response response) {

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }

                        });
                if(NetUtils.isNetworkAvalible(NoticeActivity.this)){
                    noticeAdapter.deleteItem(position);
                    noticeAdapter.notifyDataSetChanged();
                }
                // Returning false lets the swipe list close the open menu after the click.
                return false;
            }
        });
        // Registered here and unregistered in onDestroy, so push events reach onEventMainThread
        // only while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page on every resume, which replaces the intent-supplied notices once
        // the response arrives.
        GetDataMore(noticeListView,true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread because of its method name. Only ID_PUSH is
     * handled. A reload happens when the pushed n differs from the stored one, and storing it
     * first means the same n never reloads twice.
     */
    public void onEventMainThread(MainActivityEvent event) {
        switch (event.id) {
            case MainActivityEvent.ID_PUSH:
                if (event.push.n != mPush.n) {
                    mPush.n = event.push.n;
                    GetDataMore(noticeListView, true);
                }
                break;
        }
    }

    /**
     * Fetches one page for noticeListView and merges it into the adapter; calls for any other list
     * do nothing. isReset and mNextNoticeURL are both passed to the request, and with isReset true
     * the adapter's map is cleared when the response arrives.
     */
    private void GetDataMore(final PullToRefreshBase<SwipeMenuListView> listView, final boolean isReset) {
        if (isReset) {
            // Re-enables pull-up before loading so a list that earlier reached its last page can
            // page again.
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        if (listView == noticeListView) {
            NetRequest.getNoticeList(KinkApplication.ACCOUNT.user, mNextNoticeURL, isReset).subscribe(
                    new Action1<NObjectList>() {
                        @Override
                        public void call(NObjectList nNoticeList) {
                            if (isReset) {
                                // Clearing happens inside the callback, not before the request, so
                                // old rows stay visible while loading and disappear only when the
                                // new first page arrives.
                                if(noticeAdapter.getDataList() != null) {
                                    noticeAdapter.getDataListMap().clear();
                                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                                }
                            }
                            // Drops notices with no contents, using the same remove-and-step-back
                            // loop as onCreate.
                            for(int i =0;i<nNoticeList.results.size();i++){
                                if(((NNotice) nNoticeList.results.get(i)).obj.size()==0){
                                    nNoticeList.results.remove(i);
                                    i--;
                                }
                            }
                            // Appending merges into the TreeMap; a content comparing equal to one
                            // already present (same ctime and id) keeps a single key and takes the
                            // new notice as its value.
                            noticeAdapter.appendDataList(nNoticeList.results);
                            listView.onRefreshComplete();
                            // An empty next URL marks the last page: pull mode drops to start
                            // only, and onScrollStateChanged stops requesting more.
                            mNextNoticeURL = nNoticeList.next;
                            if (TextUtils.isEmpty(mNextNoticeURL)) {
                                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        }
                    },
                    new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On failure only the refresh indicator is stopped; the URL and rows
                            // stay as they were, so the next pull or scroll tries again.
                            listView.onRefreshComplete();
                        }
                    }
            );
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        GetDataMore(noticeListView, true);
    }

    /**
     * Pull-up does nothing here; further pages are fetched from onScrollStateChanged instead.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Paging is checked only when scrolling stops, not on every onScroll callback.
        if (scrollState == SCROLL_STATE_IDLE) {
            if (view == noticeListView.getInnerListView()) {
                // Last minus first position, one less than the rows on screen; positions 3 to 8
                // give 5 for six rows.
                final int visibleCount = view.getLastVisiblePosition() - view.getFirstVisiblePosition();
                // Loads the next page when fewer than two adapter items lie past the last visible
                // position; with 20 items and last visible position 19, 20 - 19 = 1 < 2 triggers a
                // load.
                if (noticeAdapter.getCount() - view.getLastVisiblePosition() < 2
                        && !TextUtils.isEmpty(mNextNoticeURL)) {
                    GetDataMore(noticeListView, false);
                }
                if (TextUtils.isEmpty(mNextNoticeURL)) {
                        // With no more pages, the toast shows only when the list is not all on
                        // screen and the last visible position exceeds the adapter count; count 10
                        // with last visible position 11 gives 10 - 11 = -1 < 0.
                        if (visibleCount < noticeAdapter.getCount()
                                && noticeAdapter.getCount() - view.getLastVisiblePosition() < 0) {
                            ToastUtil.shortShowText("没有更多内容了～");
                        }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Only the back button registers this listener; it closes the activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bar_left_image:
                NoticeActivity.this.finish();
                break;
        }
    }

    /**
     * Its rows are individual NNoticeContent entries rather than NNotice objects: getCount is the
     * map size, and each position maps to the key at that index in the map's sorted order.
     */
    class NoticeAdapter extends BaseListViewAdapter<NNotice> implements AdapterView.OnItemClickListener{
        //存放所有内容的Map
        TreeMap<NNoticeContent,NNotice> noticeMap = new TreeMap<NNoticeContent,NNotice>(new NoticeEventComparator());
        NoticeAdapter(Context context){
            super(context);
        }

        @Override
        public void appendDataList(final List<NNotice> dataList) {
            // Does not pass the list to the base class; everything goes into noticeMap, then the
            // list view is told to redraw.
            handleNoticeList(dataList);
            notifyDataSetChanged();
        }

        /**
         * Adds each content whose type appears in notice_Type to noticeMap, keyed by the content
         * with its owning notice as value; lists that are null or empty add nothing.
         */
        private void handleNoticeList(List<NNotice> noticeList) {
            if(noticeList!=null && noticeList.size()>0) {
                for (NNotice nn : noticeList){
                    for(NNoticeContent nc:nn.obj){
                        // Substring test: with notice_Type "12", types 1 and 2 pass and types 3
                        // and 4 are skipped.
                        if(notice_Type.contains(String.valueOf(nc.notice_type))){
                        // A notice already in mDataList is skipped from its first matching content
                        // onward, because break leaves the inner loop over that notice's contents.
                        if (mDataList.contains(nn)) {
                            break;
                        }else{
                            // When notice_Type contains the up-or-down type, every matching
                            // content, whatever its own type, also needs a non-null event_obj with
                            // status true.
                            if(notice_Type.contains(String.valueOf(NoticeActivity.NOTICE_TYPE_UPORDOWN))){
                                if(nc.event_obj != null){
                                    if(nc.event_obj.status){
                                        noticeMap.put(nc,nn);
                                    }
                                }
                            }else{
                                noticeMap.put(nc,nn);
                            }
                        }
                    }}
                }
            }
        }

        /**
         * Returns the live map; clearing it empties the adapter, which GetDataMore does on a
         * reset.
         */
        private TreeMap<NNoticeContent,NNotice> getDataListMap(){
            return noticeMap;
        }
        /**
         * Removes only the map entry at pos; callers must call notifyDataSetChanged afterwards, as
         * the swipe menu handler does.
         */
        final void deleteItem(int pos) {
            NNoticeContent nn = this.getChildItem(pos);
            noticeMap.remove(nn);
        }
        @Override
        public int getCount() {
            // Counts contents, not notices: one NNotice with three matching contents gives three
            // rows.
            return noticeMap.size();
        }

        @Override
        public NNotice getItem(int pos) {
            NNoticeContent nc = null;
            NNotice nn = null;
            nc = this.getChildItem(pos);
            if(nc!=null){
                nn = noticeMap.get(nc);
            }
            return nn;
        }

        /**
         * Walks the sorted keys counting from 0 and keeps the one whose count equals pos; keys
         * with ctime 300, 200, 100 and pos 1 give the 200 one. A pos below 0 or at or above the
         * size returns null. Each call visits the whole key set, so lookups cost time linear in
         * the number of rows.
         */
        final NNoticeContent getChildItem(int pos) {
            int count = -1;
            NNoticeContent nc = null;
            Set<NNoticeContent> ns = noticeMap.keySet();
            for(NNoticeContent key: ns){
                count++;
                if(count == pos){
                    nc = key;
                }
            }
            return nc;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {
            // Reuses the holder stored in a recycled view's tag, or inflates item_mynotice and
            // creates one.
            NoticeViewHolder noticeViewHolder;
            if (convertView != null) {
                noticeViewHolder = (NoticeViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(NoticeActivity.this,R.layout.item_mynotice,null);
                noticeViewHolder = new NoticeViewHolder(convertView);
                convertView.setTag(noticeViewHolder);
            }
            final NNotice notice = this.getItem(pos);
            final NNoticeContent nc = this.getChildItem(pos);
            // event is null when the content or its notice is missing or the content has no
            // event_obj; the row is then returned without rebinding or listeners.
            final NNoticeEvent event = notice != null && nc!= null ? nc.event_obj : null;
            // Stores pos on the avatar view so its click listener can find the row's content
            // later.
            noticeViewHolder.setTag(pos);
            ViewGroup.LayoutParams lp = noticeViewHolder.avatar.getLayoutParams();
            // Forces a 40 dp square avatar through its layout params on every bind.
            lp.width = Device.dp2px(NoticeActivity.this, 40);
            lp.height = Device.dp2px(NoticeActivity.this, 40);
            if(event != null) {
                // Clears the left drawable the public-answer branch sets, since a recycled row may
                // carry it into another type.
                noticeViewHolder.commentreply.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                noticeViewHolder.to_reply.setVisibility(View.VISIBLE);
                if (nc.notice_type == NoticeActivity.NOTICE_TYPE_COMMENT) {//评论了我的纠结
                    noticeViewHolder.rl_up_down.setVisibility(View.GONE);
                    noticeViewHolder.rl_comment_reply.setVisibility(View.VISIBLE);
                    // The label depends on whether the kink's owner is the current user.
                    if(notice.kink.kink_user.user == KinkApplication.ACCOUNT.user)
                        noticeViewHolder.noticeType.setText("评论了你的纠纠");

                    else
                        noticeViewHolder.noticeType.setText("回复了你的评论");
                    Util.loadImage(event.comment_user.avatar_url, (RoundedImageView) noticeViewHolder.avatar);
                    noticeViewHolder.kinkcontent.setText("\"" + notice.kink.kink_content + "\"");
                    noticeViewHolder.userNick.setText(event.comment_user.name);
                    noticeViewHolder.commentreply.setText(event.content);
                    noticeViewHolder.commentCtime.setText(Util.formatTimeString(event.comment_ctime, true));
                    // The content bubble's background is picked by event.up_or_down, with 1
                    // selecting the first drawable.
                    noticeViewHolder.kinkcontent.setBackgroundResource(event.up_or_down == 1 ? R.drawable.bg_notice_unread_kinkcontent : R.drawable.bg_notice_kinkcontent);
                    if(event.comment_user.v_status==1){
                        noticeViewHolder.userNick.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.v_flag,0);
                    }else{
                        noticeViewHolder.userNick.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    }
                    // The red dot is hidden only when read_status is 1; any other value shows it.
                    noticeViewHolder.red_tip.setVisibility(nc.read_status == 1?View.INVISIBLE:View.VISIBLE);
                } else if (nc.notice_type == NoticeActivity.NOTICE_TYPE_REPLY) {
                    noticeViewHolder.rl_up_down.setVisibility(View.GONE);
                    noticeViewHolder.rl_comment_reply.setVisibility(View.VISIBLE);
                    if(notice.kink.kink_user.user == KinkApplication.ACCOUNT.user)
                        noticeViewHolder.noticeType.setText("评论了你的纠纠");
                    else
                        noticeViewHolder.noticeType.setText("回复了你的评论");
                    Util.loadImage(event.comment_user.avatar_url, (RoundedImageView) noticeViewHolder.avatar);
                    // Quotes the parent comment when the reply has one, otherwise the kink's text.
                    noticeViewHolder.kinkcontent.setText("\"" + (TextUtils.isEmpty(event.kink_parent_comment)? notice.kink.kink_content :event.kink_parent_comment) + "\"");
                    noticeViewHolder.userNick.setText(event.comment_user.name);
                    noticeViewHolder.commentreply.setText(event.content);
                    noticeViewHolder.commentCtime.setText(Util.formatTimeString(event.comment_ctime, true));
                    if(event.comment_user.v_status==1){
                        noticeViewHolder.userNick.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.v_flag,0);
                    }else{
                        noticeViewHolder.userNick.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    }
                    noticeViewHolder.red_tip.setVisibility(nc.read_status == 1?View.INVISIBLE:View.VISIBLE);
                } else if (nc.notice_type == NoticeActivity.NOTICE_TYPE_PUBLIC) {
                    noticeViewHolder.rl_up_down.setVisibility(View.GONE);
                    noticeViewHolder.rl_comment_reply.setVisibility(View.VISIBLE);
                    // Public-answer rows show the kink owner from event.kink_user, and their time
                    // comes from the content's ctime rather than an event field.
                    Util.loadImage(event.kink_user.avatar_url, (RoundedImageView) noticeViewHolder.avatar);
                    noticeViewHolder.noticeType.setText("公布了TA的选择");
                    noticeViewHolder.kinkcontent.setText("\"" + notice.kink.kink_content + "\"");
                    noticeViewHolder.userNick.setText(event.kink_user.name);
                    noticeViewHolder.commentCtime.setText(Util.formatTimeString(nc.ctime, true));
                    // answer_sequence is turned into a choice name by NChoice.getChoiceName.
                    noticeViewHolder.commentreply.setText("我已经选定" + NChoice.getChoiceName(event.answer_sequence) + "选项了");
                    noticeViewHolder.commentreply.setCompoundDrawablesWithIntrinsicBounds(R.drawable.haixiu, 0, 0, 0);
                    // to_reply is hidden here; it is shown again before the branches for every
                    // other row type.
                    noticeViewHolder.to_reply.setVisibility(View.GONE);
                    if(event.kink_user.v_status==1){
                        noticeViewHolder.userNick.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.v_flag,0);
                    }else{
                        noticeViewHolder.userNick.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    }
                    noticeViewHolder.red_tip.setVisibility(nc.read_status == 1?View.INVISIBLE:View.VISIBLE);
                }else if (nc.notice_type == NoticeActivity.NOTICE_TYPE_UPORDOWN){
                    // Up-or-down rows show the rl_up_down panel and hide the comment panel; their
                    // text comes from event.user_data and other event fields.
                    Util.loadImage(event.user_data.avatar_url,noticeViewHolder.avatar);
                    noticeViewHolder.rl_up_down.setVisibility(View.VISIBLE);
                    noticeViewHolder.rl_comment_reply.setVisibility(View.GONE);
                    noticeViewHolder.upordown_user_nick.setText(event.user_data.name);
                    // The verb in the label depends on up_or_down: 1 picks one wording, any other
                    // value the other.
                    noticeViewHolder.upordown_notice_type.setText("点"+(event.up_or_down == 1 ? "赞":"扯")+"了你的评论");
                    noticeViewHolder.upordown_kink_comment.setText("\""+event.kink_comment+"\"");
                    noticeViewHolder.upordown_kink_comment.setBackgroundResource(event.up_or_down == 1 ? R.drawable.bg_notice_unread_kinkcontent : R.drawable.bg_notice_kinkcontent);
                    noticeViewHolder.upordown_desc.setVisibility(View.GONE);
                    noticeViewHolder.upordown_comment_ctime.setText(Util.formatTimeString(event.last_modified_time,true));
                    if(event.user_data.v_status==1){
                        noticeViewHolder.upordown_user_nick.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.v_flag,0);
                    }else{
                        noticeViewHolder.upordown_user_nick.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    }
                    // Uses the separate red dot inside the up-or-down panel.
                    noticeViewHolder.upordown_red_tip.setVisibility(nc.read_status == 1?View.INVISIBLE:View.VISIBLE);
                }
                // Reads the position from the avatar's tag at click time, so a recycled view opens
                // the row it was last bound to. The user id comes from the same event field the
                // avatar image was loaded from for that type.
                noticeViewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NNoticeContent nc = NoticeAdapter.this.getChildItem((Integer) v.getTag());
                        NNoticeEvent event = nc.event_obj;
                        Intent intent = new Intent(NoticeAdapter.this.mContext, UserHomePageActivity.class);
                        if(nc.notice_type==NOTICE_TYPE_PUBLIC)
                            intent.putExtra("user_id", event.kink_user.user);
                        else if(nc.notice_type==NOTICE_TYPE_UPORDOWN)
                            intent.putExtra("user_id", event.user_data.user);
                        else
                            intent.putExtra("user_id", event.comment_user.user);
                        NoticeAdapter.this.mContext.startActivity(intent);
                    }
                });
                // Uses the pos captured when this listener was set; up-or-down rows do nothing,
                // and other rows open the kink detail with a comment built from the event.
                noticeViewHolder.to_reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NNoticeContent nc = NoticeAdapter.this.getChildItem(pos);
                        NNoticeEvent event = nc.event_obj;
                        if(nc.notice_type != NOTICE_TYPE_UPORDOWN) {
                            NComment comment = new NComment();
                            comment.comment_user = event.comment_user;
                            comment.comment_id = event.comment_id;
                            comment.kink_id = event.kink_id;
                            comment.content = event.content;
                            final Intent intent = new Intent(NoticeAdapter.this.mContext, KinkDetailActivity.class);
                            intent.putExtra("comment", comment);
                            intent.putExtra("kink_id", event.kink_id);
                            NoticeAdapter.this.mContext.startActivity(intent);
                        }
                    }
                });
            }
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The clicked list position is treated as one ahead of the adapter index, so position
            // 3 opens the content at map index 2.
            NNoticeContent nc = this.getChildItem(position - 1);
            NNoticeEvent event = nc.event_obj;
            // Rows of other types open the kink detail with the event's comment; up-or-down rows
            // open it by the notice's kink id, and only when that notice is found.
            if(nc.notice_type != NOTICE_TYPE_UPORDOWN){
                NComment comment = new NComment();
                comment.comment_user = event.comment_user;
                comment.comment_id = event.comment_id;
                comment.kink_id = event.kink_id;
                comment.content = event.content;
                final Intent intent = new Intent(mContext, KinkDetailActivity.class);
                intent.putExtra("comment", comment);
                intent.putExtra("kink_id", event.kink_id);
                mContext.startActivity(intent);
            }else{
                NNotice notice = this.getItem(position - 1);
                if(notice != null) {
                    final Intent intent = new Intent(mContext, KinkDetailActivity.class);
                    intent.putExtra("kink_id", notice.kink.kink_id);
                    mContext.startActivity(intent);
                }
            }
        }

        class NoticeViewHolder {
            @InjectView(R.id.avatar) RoundedImageView avatar;
            @InjectView(R.id.kink_content) ExtendEmojiconTextView kinkcontent;
            @InjectView(R.id.comment_ctime) TextView commentCtime;
            @InjectView(R.id.comment_reply) ExtendEmojiconTextView commentreply;
            @InjectView(R.id.to_reply) ImageView to_reply;
            @InjectView(R.id.user_nick) TextView userNick;
            @InjectView(R.id.notice_type) TextView noticeType;

            @InjectView(R.id.rl_up_down) RelativeLayout rl_up_down;
            @InjectView(R.id.rl_comment_reply) RelativeLayout rl_comment_reply;

            @InjectView(R.id.ll_upordown_content) LinearLayout ll_upordown_content;
            @InjectView(R.id.upordown_user_nick) TextView upordown_user_nick;
            @InjectView(R.id.upordown_notice_type) TextView upordown_notice_type;
            @InjectView(R.id.upordown_comment_ctime) TextView upordown_comment_ctime;
            @InjectView(R.id.upordown_kink_comment) ExtendEmojiconTextView upordown_kink_comment;
            @InjectView(R.id.upordown_desc) TextView upordown_desc;

            @InjectView(R.id.red_tip) View red_tip;
            @InjectView(R.id.upordown_red_tip) View upordown_red_tip;
            /**
             * Binds all holder fields from the inflated row, so each listed id must exist in
             * item_mynotice.
             */
            NoticeViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
            /**
             * Only the avatar carries the position; the to_reply listener captures it instead.
             */
            private void setTag(int pos) {
                avatar.setTag(pos);
            }
        }
    }

    /**
     * Gives every row the same single delete action, whose click is handled by the listener set in
     * onCreate.
     */
    class NoticeSwipeMenu implements SwipeMenuCreator {

        @Override
        public void create(int position, SwipeMenu menu) {
            // Clears any items already in the menu so each row ends with exactly one.
            menu.mItems.clear();
            SwipeMenuItem deleteItem = new SwipeMenuItem(NoticeActivity.this);
            // The background comes from a hex color string, and the width of 80 dp is converted to
            // pixels for the current screen.
            deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f44336")));
            deleteItem.setWidth(Device.dp2px(NoticeActivity.this, 80));
            deleteItem.setTitle("删除");
            deleteItem.setTitleColor(Color.WHITE);
            deleteItem.setTitleSize(16);
            menu.addMenuItem(deleteItem);
        }
    }
    /**
     * Orders contents newest first by ctime, and on equal ctime by larger id first; (ctime 100, id
     * 5), (200, 3), (100, 7) sort as (200, 3), (100, 7), (100, 5). Two contents with equal ctime
     * and id compare as 0, so the TreeMap holds only one of them.
     */
    class NoticeEventComparator implements Comparator<NNoticeContent> {

        @Override
        public int compare(NNoticeContent lhs, NNoticeContent rhs) {
            // rhs comes before lhs in both comparisons, which makes the order descending.
            int result = new Long(rhs.ctime).compareTo(new Long(lhs.ctime));
            if(result == 0)
                result = new Integer(rhs.id).compareTo(new Integer(lhs.id));
            return result;
        }
    }
}
