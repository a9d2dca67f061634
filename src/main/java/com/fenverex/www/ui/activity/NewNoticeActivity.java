/*
 * Shows one notice category in a pull-to-refresh list whose rows can be swiped to reveal a delete
 * button. The FOR_WHAT intent extra picks the category: the FOR_NEWFUNS user list, comment
 * replies, public answers, or up/down votes on the user's comments. onCreate seeds NoticeAdapter
 * from intent extras. onResume, pull gestures, push events and scrolling near the end then refill
 * or extend it through getNewFunData or GetNoticeData, which save the next-page URL and clear the
 * loading flags. NoticeAdapter keeps FOR_NEWFUNS entries in a list and notice entries in a TreeMap
 * ordered newest first, and finds a row's entry by walking that map. Clicks open a user page or a
 * detail page, and swipe deletes send a request and drop the row locally.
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
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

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
import com.fenverex.www.model.NNewFuns;
import com.fenverex.www.model.NNotice;
import com.fenverex.www.model.NNoticeContent;
import com.fenverex.www.model.NNoticeEvent;
import com.fenverex.www.model.NObjectList;
import com.fenverex.www.model.NPush;
import com.fenverex.www.model.NUser;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.view.emojitext.ExtendEmojiconTextView;
import com.fenverex.www.util.Device;
import com.fenverex.www.util.NetUtils;
import com.fenverex.www.util.ToastUtil;
import com.fenverex.www.util.Util;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The activity acts as both the refresh listener of the wrapper list and the scroll listener of
 * the inner list, so paging is triggered from both places.
 */
public class NewNoticeActivity extends Activity implements PullToRefreshBase.OnRefreshListener2, AbsListView.OnScrollListener {

	/**
	 * These are the intent extra keys. NOTICE_DATA carries a serializable NNotice list.
	 * NOTICE_TYPE carries a string list whose item 0 is the type filter and item 1 the title.
	 * NEW_FUN_LIST carries an ArrayList of NNewFuns.
	 */
	public static final String NOTICE_DATA = "notice_data";
	public static final String FOR_WHAT = "for_what";
	public static final String NOTICE_TYPE = "notice_type";
	public static final String NEW_FUN_LIST = "new_fun_list";

	/**
	 * 纠粉+
	 */
	public static final int FOR_NEWFUNS = 0;
	/**
	 * 评论的评论
	 */
	public static final int FOR_COMMENT_REPLY = 1;

	/**
	 * 公共的答案
	 */
	public static final int FOR_PUBLIC_ANSWER = 2;
	/**
	 * 赞或者踩了用户的评论
	 */
	public static final int FOR_UPORDOWN = 3;

	/**
	 * These fields are filled by the generated injector during ButterKnife.inject in onCreate, so
	 * they are null before that call.
	 */
	@InjectView(R.id.top_bar) protected RelativeLayout actionbar;
	@InjectView(R.id.top_bar_back) protected FrameLayout mTopBarBack;
	@InjectView(R.id.top_bar_left_image) protected ImageView backbutton;
	@InjectView(R.id.top_bar_title) protected TextView barTitle;
	@InjectView(R.id.nodata) protected ImageView nodata;

	@InjectView(R.id.notice_list) protected PTRefreshSwipeListView noticeListView;

	NoticeAdapter noticeAdapter;

	/**
	 * Holds one of the FOR_ constants, or -1 when the intent lacks FOR_WHAT. With -1 no data is
	 * loaded, and the refresh and scroll handlers skip loading.
	 */
	int forwhat;

	/**
	 * notice_Type is the filter string matched by substring in handleNoticeList. It must be set
	 * before any notice list is appended, or the matching call fails on null.
	 */
	private String notice_Type;
	private String notice_Title;

	private ArrayList<NNewFuns> nNewFunses;//纠粉+列表

	private NUser mCurrentUser;
	/**
	 * A private copy of the push counters. onEventMainThread compares incoming pushes against it
	 * to decide whether to reload.
	 */
	private NPush mPush = new NPush();

	/**
	 * Each next URL is the server's next-page link. Null or empty means there are no more pages.
	 * Each loading flag blocks a second page request until the first finishes or fails.
	 */
	private String mNextNoticeURL;
	private boolean mNoticeLoadingMore;
	private String mNextNewFunsURL;
	private boolean mNewFunsLoadingMore;


	/**
	 * This is the same inner list as noticeListView's, cast to the swipe-menu type so the menu
	 * creator and its click listener can be attached.
	 */
	private SwipeMenuListView mNoticeSMListView;//侧滑菜单
	private NoticeSwipeMenu mNoticeSMAdapter;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mynotice);
		ButterKnife.inject(this);

		// Copies the values rather than keeping a reference to KinkApplication.PUSH, so a later
		// push can be told apart from the starting state.
		mPush.m = KinkApplication.PUSH.m;
		mPush.n = KinkApplication.PUSH.n;

		mCurrentUser = KinkApplication.ACCOUNT.userInfo;

		noticeListView = (PTRefreshSwipeListView) findViewById(R.id.notice_list);
		// The zero color is fully transparent, so tapping a row draws no highlight.
		noticeListView.getRefreshableView().setSelector(new ColorDrawable(0));
		noticeListView.getInnerListView().setOnScrollListener(this);
		noticeListView.getInnerListView().setDivider(new ColorDrawable(Color.BLUE));
		noticeListView.getInnerListView().setDividerHeight(Device.dp2px(this, 20));

		noticeAdapter = new NoticeAdapter(this);
		noticeListView.setAdapter(noticeAdapter);

		// The default of -1 marks a missing extra. Every later branch treats -1 as "show nothing".
		forwhat = getIntent().getIntExtra(FOR_WHAT, -1);
		if(forwhat == FOR_NEWFUNS){
			// This is an unchecked cast of the serialized extra. AppendFunsList iterates it, so
			// this path needs the extra to be present.
			nNewFunses = (ArrayList<NNewFuns>) getIntent().getSerializableExtra(NEW_FUN_LIST);
			noticeAdapter.AppendFunsList(nNewFunses);
			noticeAdapter.notifyDataSetChanged();
			barTitle.setText("纠粉+");

		}else if(forwhat != -1){
			// The type list must hold at least two items. notice_Type is assigned before
			// appendNoticeList because handleNoticeList reads it while filtering.
			List<NNotice> list = (List<NNotice>) getIntent().getSerializableExtra(NOTICE_DATA);
			ArrayList<String> typelist = getIntent().getStringArrayListExtra(NOTICE_TYPE);
			notice_Type = typelist.get(0);
			notice_Title = typelist.get(1);
			barTitle.setText(notice_Title);
			noticeAdapter.appendNoticeList(list);
			noticeAdapter.notifyDataSetChanged();
		}
		backbutton.setImageResource(R.drawable.topic_detail_back);
		// The adapter handles row clicks itself and subtracts one from the list position before
		// indexing.
		noticeListView.getInnerListView().setOnItemClickListener(noticeAdapter);
		noticeListView.setOnRefreshListener(this);

		// This zero height replaces the 20dp divider set a few lines earlier, so rows end up with
		// no gap.
		noticeListView.getInnerListView().setDividerHeight(Device.dp2px(KinkApplication.context, 0));

		mNoticeSMListView = (SwipeMenuListView) noticeListView.getInnerListView();
		mNoticeSMAdapter = new NoticeSwipeMenu();
		mNoticeSMListView.setSwipable(true);
		mNoticeSMListView.setMenuCreator(mNoticeSMAdapter);
		// For the three notice kinds, the swiped row's position is resolved through getChildItem
		// to its content id. For FOR_NEWFUNS the row is read straight from the adapter's list.
		mNoticeSMListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (forwhat){
					case FOR_COMMENT_REPLY:
					case FOR_PUBLIC_ANSWER:
					case FOR_UPORDOWN:
						NNoticeContent noticeContent = noticeAdapter.getChildItem(position);
						// The delete request runs asynchronously and both of its callbacks ignore
						// the outcome. The row is removed locally only when a network connection
						// is reported at the moment of the swipe.
						NetRequest.APIInstance.deleteNoticeItem(KinkApplication.ACCOUNT.user, noticeContent.id).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Response>() {
							@Override public void call(Response response) {

							}
						}, new Action1<Throwable>() {
							@Override public void call(Throwable throwable) {

							}
						});
						if(NetUtils.isNetworkAvalible(NewNoticeActivity.this)){
							noticeAdapter.deleteItem(position);
							noticeAdapter.notifyDataSetChanged();
						}
						break;
					case FOR_NEWFUNS:
						// The delete request is keyed by the entry's user field, not by a notice
						// id, and removal uses the same position as the lookup.
						NNewFuns nNewFuns = noticeAdapter.nNewFunList.get(position);
						NetRequest.APIInstance.DeleNewFunsMessage(KinkApplication.ACCOUNT.user, nNewFuns.user).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Response>() {
							@Override public void call(Response response) {

							}
						}, new Action1<Throwable>() {
							@Override public void call(Throwable throwable) {

							}
						});
						if(NetUtils.isNetworkAvalible(NewNoticeActivity.this)){
							noticeAdapter.nNewFunList.remove(position);
							noticeAdapter.notifyDataSetChanged();
						}
						break;
					default:
						break;
				}
				return false;
			}
		});
		// EventBus delivers MainActivityEvent to onEventMainThread while the activity is
		// registered. onDestroy unregisters it, so no events reach a destroyed activity.
		EventBus.getDefault().register(this);
	}

	/**
	 * Runs after onCreate too, so the list seeded from the intent is replaced by a fresh first
	 * page, because isReset is true.
	 */
	@Override protected void onResume() {
		super.onResume();
		if(forwhat == FOR_NEWFUNS){//批量获取所有的 是我管理的关注消息
			getNewFunData(true);
		}else if(forwhat != -1){//获取通知列表
			GetNoticeData(noticeListView, true);
		}
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * For FOR_NEWFUNS, asks the server to mark every follow message as read before finishing. The
	 * response is ignored, and finish() does not wait for it.
	 */
	@OnClick(R.id.top_bar_back)
	protected void BackClick(){
		if(forwhat == FOR_NEWFUNS){//设置所有关注消息为已读
			NetRequest.APIInstance.SetAllFunMessageReaded(KinkApplication.ACCOUNT.user).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Response>() {
				@Override public void call(Response response) {

				}
			}, new Action1<Throwable>() {
				@Override public void call(Throwable throwable) {

				}
			});
		}
		finish();
	}

	/**
	 * Under EventBus's naming convention, onEventMainThread methods run on the main thread, so the
	 * list can be reloaded directly here.
	 */
	public void onEventMainThread(MainActivityEvent event) {
		switch (event.id) {
			case MainActivityEvent.ID_PUSH:
				// forwhat > 0 limits reloads to the three notice kinds; FOR_NEWFUNS is 0 and a
				// missing extra is -1. Storing n means a second push with the same count does not
				// reload again.
				if(event.push.n != mPush.n && forwhat > 0){
					mPush.n = event.push.n;
					GetNoticeData(noticeListView, true);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Pulling from the top reloads the first page of the current kind.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if(forwhat == FOR_NEWFUNS){
			getNewFunData(true);
		}else if(forwhat != -1){
			GetNoticeData(noticeListView, true);
		}
	}

	/**
	 * This also passes isReset true, so pulling from the bottom reloads the first page instead of
	 * appending. Appending is done by onScrollStateChanged.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if(forwhat == FOR_NEWFUNS){
			getNewFunData(true);
		}else if(forwhat != -1){
			GetNoticeData(noticeListView, true);
		}
	}


	/**获取这个用户管理的 是我管理的关注消息*/
	private void getNewFunData(final boolean isReset) {
		// On success the list is cleared when isReset is true, the new results are merged in, and
		// the next-page URL is saved. Both the success and error paths clear the loading flag and
		// end the refresh animation.
		NetRequest.GetUserFunList(KinkApplication.ACCOUNT.user, mNextNewFunsURL, isReset).subscribe(new Action1<NObjectList>() {
			@Override public void call(NObjectList nNewFunList) {
				mNewFunsLoadingMore = false;
				if(isReset && noticeAdapter.getFunsList() != null){
					noticeAdapter.getFunsList().clear();
				}
				noticeAdapter.AppendFunsList(nNewFunList.results);
				mNextNewFunsURL = nNewFunList.next;
				noticeAdapter.notifyDataSetChanged();
				noticeListView.onRefreshComplete();
			}
		}, new Action1<Throwable>() {
			@Override public void call(Throwable throwable) {
				mNewFunsLoadingMore = false;
				noticeListView.onRefreshComplete();
			}
		});
	}

	/**获取各种通知列表*/
	private void GetNoticeData(final PullToRefreshBase<SwipeMenuListView> listView, final boolean isReset) {
		// Re-enables pulling from both ends before a fresh load, since an earlier last page may
		// have narrowed the mode to top only.
		if(isReset){
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		}

		//获取这个用户的消息列表
		NetRequest.getNoticeList(KinkApplication.ACCOUNT.user, mNextNoticeURL, isReset).subscribe(new Action1<NObjectList>() {
			@Override public void call(NObjectList nNoticeList) {
				mNoticeLoadingMore = false;
				if(isReset && noticeAdapter.getNoticeDataListMap() != null){
					noticeAdapter.getNoticeDataListMap().clear();
					listView.setMode(PullToRefreshBase.Mode.BOTH);
				}
				// Drops notices whose obj list is empty. i is stepped back after each removal so
				// the element that moved into slot i is checked. For example, with obj sizes
				// [2,0,0], index 1 is removed twice and only the first notice remains.
				for (int i = 0; i < nNoticeList.results.size(); i++){
					if(((NNotice) nNoticeList.results.get(i)).obj.size() == 0){
						nNoticeList.results.remove(i);
						i--;
					}
				}
				noticeAdapter.appendNoticeList(nNoticeList.results);
				listView.onRefreshComplete();
				mNextNoticeURL = nNoticeList.next;
				// With no further page, only pull-from-start stays enabled, so pulling up at the
				// end does nothing.
				if (TextUtils.isEmpty(mNextNoticeURL)) {
					listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
			}
		}, new Action1<Throwable>() {
			@Override public void call(Throwable throwable) {
				mNoticeLoadingMore = false;
				listView.onRefreshComplete();
			}
		});
	}

	/**
	 * Acts only when scrolling stops. The first check pages in more rows, and the second shows a
	 * "no more content" toast once the view is past the end.
	 */
	@Override public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// For example, with 20 rows and a last visible position of 19, the difference 1 is
			// below 2, so the next page is requested if a URL exists and no load is running.
			if (noticeAdapter.getCount() - view.getLastVisiblePosition() < 2) {
				//滚动到倒数第二个的时候就开始加载更多
				if (forwhat == FOR_NEWFUNS && !TextUtils.isEmpty(mNextNewFunsURL) && !mNewFunsLoadingMore) {
					mNewFunsLoadingMore = true;
					getNewFunData(false);
				}else if (forwhat != -1 && !TextUtils.isEmpty(mNextNoticeURL) && !mNoticeLoadingMore) {
					mNoticeLoadingMore = true;
					GetNoticeData(noticeListView, false);
				}
			}

			// This is true only when the last visible position is beyond the adapter count, for
			// example 21 with 20 rows. The toast appears only when no next URL remains.
			if (noticeAdapter.getCount() - view.getLastVisiblePosition() < 0) {
				if (forwhat == FOR_NEWFUNS && TextUtils.isEmpty(mNextNewFunsURL)) {
					ToastUtil.shortShowText("没有更多内容了～");
				} else if (forwhat != -1 && TextUtils.isEmpty(mNextNoticeURL)) {
					ToastUtil.shortShowText("没有更多内容了～");
				}
			}
		}
	}

	@Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}


	/**
	 * 侧滑删除
	 */
	class NoticeSwipeMenu implements SwipeMenuCreator {

		/**
		 * Clears the menu first so that a reused menu never collects duplicate buttons. Each row
		 * then gets exactly one red delete button, 80dp wide.
		 */
		@Override public void create(int position, SwipeMenu menu) {
			menu.mItems.clear();

			SwipeMenuItem deleteItem = new SwipeMenuItem(NewNoticeActivity.this);
			deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f44336")));
			deleteItem.setWidth(Device.dp2px(NewNoticeActivity.this, 80));
			deleteItem.setTitle("删除");
			deleteItem.setTitleColor(Color.WHITE);
			deleteItem.setTitleSize(16);
			menu.addMenuItem(deleteItem);
		}
	}

	/**
	 * Sorts notice contents newest first. Keys with equal ctime and id compare as equal, so the
	 * TreeMap treats them as the same key.
	 */
	class NoticeEventComparator implements Comparator<NNoticeContent>{

		@Override public int compare(NNoticeContent lhs, NNoticeContent rhs) {
			// For example, ctimes 200 and 100 give rhs before lhs when ctime is 200, so 200 sorts
			// first. With equal ctimes, ids 7 and 5 put id 7 first.
			int result = new Long(rhs.ctime).compareTo(new Long(lhs.ctime));
			if(result == 0){
				return new Integer(rhs.id).compareTo(new Integer(lhs.id));
			}
			return result;
		}
	}

	/**
	 * Sorts follow entries by their follow status ctime, newest first, with the larger user value
	 * first on a tie. It is used only for the per-batch set in AppendFunsList.
	 */
	class NNewFunsComparator implements Comparator<NNewFuns>{

		@Override public int compare(NNewFuns lhs, NNewFuns rhs) {
			int result = new Long(rhs.fllow_status.ctime).compareTo(new Long(lhs.fllow_status.ctime));
			if (result == 0) {
				return new Integer(rhs.user).compareTo(new Integer(lhs.user));
			}
			return result;
		}
	}

	/**
	 * Serves rows from nNewFunList in FOR_NEWFUNS mode and from noticeMap otherwise. It also
	 * handles row clicks and avatar clicks.
	 */
	class NoticeAdapter extends BaseAdapter implements AdapterView.OnItemClickListener,View.OnClickListener {

		Context mContext;

		/**
		 * Each content item maps to the notice that contains it. Putting an equal key again
		 * replaces the stored notice instead of adding a row, so reloaded pages do not duplicate
		 * rows.
		 */
		TreeMap<NNoticeContent, NNotice> noticeMap = new TreeMap<>(new NoticeEventComparator());
		ArrayList<NNewFuns> nNewFunList = new ArrayList<>();
		/**
		 * A scratch set that sorts one incoming batch. It is cleared at the start of each
		 * AppendFunsList call.
		 */
		TreeSet<NNewFuns> nNewFunSet = new TreeSet<>(new NNewFunsComparator());

		NoticeAdapter(Context context){
			mContext = context;
		}

		/**
		 * After filtering into noticeMap, shows the empty image for the current kind when the map
		 * is empty, and hides it otherwise.
		 */
		public void appendNoticeList(List<NNotice> dataList){
			handleNoticeList(dataList);

			if(noticeMap.size() == 0){
				nodata.setVisibility(View.VISIBLE);
				switch (forwhat){
					case FOR_COMMENT_REPLY:
						nodata.setImageResource(R.drawable.kink_no_comment);
						break;
					case FOR_PUBLIC_ANSWER:
						nodata.setImageResource(R.drawable.kink_no_answer);
						break;
					case FOR_UPORDOWN:
						nodata.setImageResource(R.drawable.comment_no_upordown);
						break;
				}
			}else {
				nodata.setVisibility(View.GONE);
			}
			notifyDataSetChanged();
		}

		/**
		 * Null or empty input adds nothing. A content item is kept when notice_Type contains its
		 * notice_type digits. If notice_Type also contains "4", an item is kept only when its
		 * event exists and its status is true.
		 */
		private void handleNoticeList(List<NNotice> noticeList) {
			if(noticeList != null && noticeList.size() > 0){
				for (NNotice notice : noticeList) {
					for (NNoticeContent nc : notice.obj) {
						// This is a substring test. For example, with notice_Type "4" and an item
						// with notice_type 4, the item passes and then goes on to the status
						// check.
						if(notice_Type.contains(String.valueOf(nc.notice_type))){
							if(notice_Type.contains(String.valueOf(4))){//只保留status为true的事件
								if(nc.event_obj != null && nc.event_obj.status){
									noticeMap.put(nc, notice);
								}
							}else {
								noticeMap.put(nc, notice);
							}
						}
					}
				}
			}
		}

		private TreeMap<NNoticeContent, NNotice> getNoticeDataListMap(){
			return noticeMap;
		}

		/**
		 * Sorts and deduplicates only within this batch, then appends the batch to the end of
		 * nNewFunList. Entries from different batches are not merged or deduplicated. data must
		 * not be null.
		 */
		private void AppendFunsList(List<NNewFuns> data){
			if(nNewFunSet != null){
				nNewFunSet.clear();
			}
			for (NNewFuns nf : data){
				nNewFunSet.add(nf);
			}
			nNewFunList.addAll(nNewFunSet);

			if(nNewFunList.size() == 0){
				nodata.setVisibility(View.VISIBLE);
				nodata.setImageResource(R.drawable.kink_no_funs);
			}else {
				nodata.setVisibility(View.GONE);
			}
		}

		private List<NNewFuns> getFunsList(){
			return nNewFunList;
		}

		/**
		 * Removes the key found by walking the map. If the position is out of range, the key is
		 * null and TreeMap.remove throws.
		 */
		final void deleteItem(int pos){
			NNoticeContent nNoticeContent = getChildItem(pos);
			noticeMap.remove(nNoticeContent);
		}

		/**
		 * The row count follows forwhat, so the same adapter serves both data sources.
		 */
		@Override public int getCount() {
			return forwhat == FOR_NEWFUNS ? nNewFunList.size() : noticeMap.size();
		}

		/**
		 * Returns the notice that contains the content at this position, or null when the position
		 * is out of range.
		 */
		@Override public NNotice getItem(int pos) {
			NNotice nNotice = null;
			NNoticeContent nNoticeContent = getChildItem(pos);
			if(nNoticeContent != null){
				nNotice = noticeMap.get(nNoticeContent);
			}
			return nNotice;
		}

		/**
		 * Every row reports id 0; click handlers rely on positions instead.
		 */
		@Override public long getItemId(int position) {
			return 0;
		}

		/**
		 * Walks the keys in comparator order, counting from 0, and keeps the key whose count
		 * equals pos. For example, with three keys, pos 1 returns the second key, while pos 5 or a
		 * negative pos returns null.
		 */
		final NNoticeContent getChildItem(int pos){
			int index = -1;
			NNoticeContent nNoticeContent = null;
			Set<NNoticeContent> nNoticeContentSet =  noticeMap.keySet();
			Iterator<NNoticeContent> iterator =  nNoticeContentSet.iterator();
			while (iterator.hasNext()){
				NNoticeContent nc = iterator.next();
				index++;
				if(index == pos){
					nNoticeContent = nc;
				}
			}
			return nNoticeContent;
		}

		/**
		 * Reuses the holder stored in a recycled row's tag, or inflates a new row and binds a new
		 * holder. It then shows the one section that matches forwhat and fills it.
		 */
		@Override public View getView(int pos, View convertView, ViewGroup parent) {
			NoticeViewHolder noticeViewHolder;

			if (convertView != null){
				noticeViewHolder = (NoticeViewHolder) convertView.getTag();
			} else{
				convertView = View.inflate(NewNoticeActivity.this, R.layout.item_new_mynotice, null);

				noticeViewHolder = new NoticeViewHolder(convertView);

				convertView.setTag(noticeViewHolder);
			}


			// The three other sections are hidden explicitly because a recycled row may last have
			// shown a different one.
			if(forwhat == FOR_NEWFUNS){
				noticeViewHolder.llnewfuns.setVisibility(View.VISIBLE);
				noticeViewHolder.llcomment.setVisibility(View.GONE);
				noticeViewHolder.ll_public_answer.setVisibility(View.GONE);
				noticeViewHolder.ll_upordown.setVisibility(View.GONE);

				NNewFuns nNewFuns = nNewFunList.get(pos);

				if(nNewFuns != null){
					noticeViewHolder.newfuns_nickname.setText(nNewFuns.name);
					noticeViewHolder.newfuns_about.setText(nNewFuns.about);
					Picasso.with(mContext).load(nNewFuns.avatar_url).into(noticeViewHolder.newfuns_avatar);
					if(nNewFuns.grade != null && !TextUtils.isEmpty(nNewFuns.grade.pic)){
						Picasso.with(mContext).load(nNewFuns.grade.pic).into(noticeViewHolder.newfuns_level);
					}
					noticeViewHolder.newfuns_ctime.setText(Util.formatTimeString(Long.valueOf(nNewFuns.fllow_status.ctime), true));

					// A v_status of 1 adds the v_flag icon to the right of the name and hides the
					// gender icon. Any other value clears the icon and shows a gender image, male
					// for 0.
					if(nNewFuns.v_status == 1){
						noticeViewHolder.newfuns_nickname.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.v_flag,0);
						noticeViewHolder.newfuns_gender.setVisibility(View.GONE);
					}else {
						noticeViewHolder.newfuns_nickname.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
						noticeViewHolder.newfuns_gender.setVisibility(View.VISIBLE);
						noticeViewHolder.newfuns_gender.setImageResource(nNewFuns.gender == 0 ? R.drawable.user_info_second_male : R.drawable.user_info_second_famale);
					}
				}
			}else {
				// Both lookups walk the map by position. The row is filled only when the content
				// has an event object.
				NNotice nNotice = getItem(pos);
				NNoticeContent nNoticeContent = getChildItem(pos);
				NNoticeEvent noticeEvent = null;
				if (nNotice != null && nNoticeContent != null) {
					noticeEvent = nNoticeContent.event_obj;
				}

				// Stores the row position on the clickable avatars and reply icon, so onClick can
				// map a tapped view back to its entry.
				noticeViewHolder.setTag(pos);

				if (noticeEvent != null) {
					if (forwhat == FOR_COMMENT_REPLY) {//评论的评论
						noticeViewHolder.llnewfuns.setVisibility(View.GONE);
						noticeViewHolder.llcomment.setVisibility(View.VISIBLE);
						noticeViewHolder.ll_public_answer.setVisibility(View.GONE);
						noticeViewHolder.ll_upordown.setVisibility(View.GONE);

						Util.loadImage(noticeEvent.comment_user.avatar_url, noticeViewHolder.comment_avatar);//头像
						noticeViewHolder.comment_avatar.setOnClickListener(this);

						if(noticeEvent.comment_user.grade != null){
							noticeViewHolder.comment_level.setVisibility(View.VISIBLE);
							Util.loadImage(noticeEvent.comment_user.grade.pic, noticeViewHolder.comment_level);//等级
						}else {
							noticeViewHolder.comment_level.setVisibility(View.INVISIBLE);
						}
						noticeViewHolder.comment_nickname.setText(noticeEvent.comment_user.name);

						if(noticeEvent.comment_user.v_status == 1){
							noticeViewHolder.comment_nickname.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.v_flag,0);
						}else {
							noticeViewHolder.comment_nickname.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
						}

						noticeViewHolder.comment_ctime.setText(Util.formatTimeString(Long.valueOf(noticeEvent.comment_ctime)));
						noticeViewHolder.comment_new_comment.setText(noticeEvent.content);//当前回复的评论
						// A read_status of 1 hides the unread marker; any other value shows it.
						noticeViewHolder.unReadCommentStatus.setVisibility(nNoticeContent.read_status == 1 ? View.INVISIBLE : View.VISIBLE);


						// The quoted parent comment and its author appear only when
						// kink_parent_comment is non-empty. Otherwise the texts are blanked so
						// that a recycled row shows nothing stale.
						if(!TextUtils.isEmpty(noticeEvent.kink_parent_comment)){
							noticeViewHolder.rl_comment_lastUser.setVisibility(View.VISIBLE);
							noticeViewHolder.comment_lastUser_nickname.setText(noticeEvent.last_comment_user.name + ":");
							if(noticeEvent.last_comment_user.v_status == 1){
								noticeViewHolder.comment_lastUser_nickname.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.v_flag,0);//v
							}else {
								noticeViewHolder.comment_lastUser_nickname.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
							}
							noticeViewHolder.comment_lastUser_coment.setText(noticeEvent.kink_parent_comment);//上个评论
						}else {
							noticeViewHolder.rl_comment_lastUser.setVisibility(View.GONE);
							noticeViewHolder.comment_lastUser_nickname.setText("");
							noticeViewHolder.comment_lastUser_coment.setText("");
						}

						// Uses the picture of the first question that has a non-empty
						// question_picture. If no question has one, the image view is hidden.
						if(nNotice.kink.kink_questions != null && nNotice.kink.kink_questions.size() > 0){//问题图片
							noticeViewHolder.comment_question_image.setVisibility(View.VISIBLE);
							String pic_url = "";
							for (NChoice nc : nNotice.kink.kink_questions) {
								if(!TextUtils.isEmpty(nc.question_picture)){
									pic_url = nc.question_picture;
									break;
								}
							}
							if(!TextUtils.isEmpty(pic_url)){
								Util.loadImage(pic_url, noticeViewHolder.comment_question_image);//问题图片
							}else {
								noticeViewHolder.comment_question_image.setVisibility(View.GONE);
							}
						}else {
							noticeViewHolder.comment_question_image.setVisibility(View.GONE);
						}
						noticeViewHolder.comment_kink_user.setText(nNotice.kink.kink_user.name);//问题创建人名字
						if(nNotice.kink.kink_user.v_status == 1){
							noticeViewHolder.comment_kink_user.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.v_flag,0);
						}else {
							noticeViewHolder.comment_kink_user.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
						}
						noticeViewHolder.comment_kink_content.setText(nNotice.kink.kink_content);//问题内容
					} else if (forwhat == FOR_PUBLIC_ANSWER) {//公共答案
						noticeViewHolder.llnewfuns.setVisibility(View.GONE);
						noticeViewHolder.llcomment.setVisibility(View.GONE);
						noticeViewHolder.ll_public_answer.setVisibility(View.VISIBLE);
						noticeViewHolder.ll_upordown.setVisibility(View.GONE);

						Util.loadImage(noticeEvent.kink_user.avatar_url, noticeViewHolder.public_avatar);//头像
						noticeViewHolder.public_avatar.setOnClickListener(this);
						if(noticeEvent.kink_user.grade != null){
							noticeViewHolder.public_userlevel.setVisibility(View.VISIBLE);
							Util.loadImage(noticeEvent.kink_user.grade.pic, noticeViewHolder.public_userlevel);//等级
						}else {
							noticeViewHolder.public_userlevel.setVisibility(View.INVISIBLE);
						}
						noticeViewHolder.public_nickname.setText(noticeEvent.kink_user.name);
						noticeViewHolder.unReadPublicStatus.setVisibility(nNoticeContent.read_status == 1 ? View.INVISIBLE:View.VISIBLE);
						if(nNotice.kink.kink_user.v_status == 1){
							noticeViewHolder.comment_kink_user.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.v_flag,0);
						}else {
							noticeViewHolder.comment_kink_user.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
						}
						noticeViewHolder.public_ctime.setText(Util.formatTimeString(nNoticeContent.ctime));//时间
						// Builds the answer sentence from the upper-cased choice name that
						// NChoice.getChoiceName returns for answer_sequence.
						noticeViewHolder.public_theanswer.setText("我已经选定" + NChoice.getChoiceName(noticeEvent.answer_sequence).toUpperCase() +"选项了，谢谢大家～");
						//问题图片
						if(nNotice.kink.kink_questions != null && nNotice.kink.kink_questions.size() > 0){
							noticeViewHolder.public_question_image.setVisibility(View.VISIBLE);//问题图片
							String pic_url = "";
							for (NChoice nc : nNotice.kink.kink_questions) {
								if(!TextUtils.isEmpty(nc.question_picture)){
									pic_url = nc.question_picture;
									break;
								}
							}
							if(!TextUtils.isEmpty(pic_url)){
								Util.loadImage(pic_url, noticeViewHolder.public_question_image);//问题图片
							}else {
								noticeViewHolder.public_question_image.setVisibility(View.GONE);
							}
						}else {
							noticeViewHolder.public_question_image.setVisibility(View.GONE);
						}
						noticeViewHolder.public_kink_user.setText(nNotice.kink.kink_user.name);
						if(noticeEvent.kink_user.v_status == 1){
							noticeViewHolder.public_kink_user.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.v_flag,0);
						}else {
							noticeViewHolder.public_kink_user.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
						}
						noticeViewHolder.public_kink_content.setText(nNotice.kink.kink_content);
					} else if (forwhat == FOR_UPORDOWN) {//踩或者赞了你的评论
						noticeViewHolder.llnewfuns.setVisibility(View.GONE);
						noticeViewHolder.llcomment.setVisibility(View.GONE);
						noticeViewHolder.ll_public_answer.setVisibility(View.GONE);
						noticeViewHolder.ll_upordown.setVisibility(View.VISIBLE);

						Util.loadImage(noticeEvent.user_data.avatar_url, noticeViewHolder.upordown_avatar);//头像
						noticeViewHolder.upordown_avatar.setOnClickListener(this);
						if(noticeEvent.user_data.grade != null){
							noticeViewHolder.upordown_userlevel.setVisibility(View.VISIBLE);
							Util.loadImage(noticeEvent.user_data.grade.pic, noticeViewHolder.upordown_userlevel);//等级
						}else {
							noticeViewHolder.upordown_userlevel.setVisibility(View.INVISIBLE);
						}
						noticeViewHolder.upordown_nickname.setText(noticeEvent.user_data.name);
						noticeViewHolder.upordown_ctime.setText(Util.formatTimeString(noticeEvent.last_modified_time));
						// An up_or_down of 1 selects "赞"; any other value selects "扯".
						noticeViewHolder.upordown_action.setText((noticeEvent.up_or_down == 1 ? "赞" : "扯") + "了你的评论");
						if(noticeEvent.user_data.v_status == 1){
							noticeViewHolder.upordown_nickname.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.v_flag,0);
						}else {
							noticeViewHolder.upordown_nickname.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
						}

						noticeViewHolder.upordown_mynickname.setText("我:");
						noticeViewHolder.upordown_mycomment.setText(noticeEvent.kink_comment);
						noticeViewHolder.unReadUpOrDownStatus.setVisibility(nNoticeContent.read_status == 1 ? View.INVISIBLE : View.VISIBLE);

						//问题图片
						if(nNotice.kink.kink_questions != null && nNotice.kink.kink_questions.size() > 0){
							noticeViewHolder.upordown_question_image.setVisibility(View.VISIBLE);//问题图片
							String pic_url = "";
							for (NChoice nc : nNotice.kink.kink_questions) {
								if(!TextUtils.isEmpty(nc.question_picture)){
									pic_url = nc.question_picture;
									break;
								}
							}
							if(!TextUtils.isEmpty(pic_url)){
								Util.loadImage(pic_url, noticeViewHolder.upordown_question_image);//问题图片
							}else {
								noticeViewHolder.upordown_question_image.setVisibility(View.GONE);
							}
						}else {
							noticeViewHolder.upordown_question_image.setVisibility(View.GONE);
						}
						noticeViewHolder.upordown_kink_user.setText(nNotice.kink.kink_user.name);
						if(nNotice.kink.kink_user.v_status == 1){
							noticeViewHolder.upordown_kink_user.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.v_flag,0);
						}else {
							noticeViewHolder.upordown_kink_user.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
						}
						noticeViewHolder.upordown_kink_content.setText(nNotice.kink.kink_content);
					}
				}
			}

			return convertView;
		}

		/**
		 * Shifts the list position down by one before indexing, so list position 1 reads entry 0.
		 * FOR_NEWFUNS rows mark the message read and open the user's page. The other kinds open
		 * the detail page.
		 */
		@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if(forwhat == FOR_NEWFUNS){
				NNewFuns nNewFuns = nNewFunList.get(position - 1);
				NetRequest.APIInstance.ReadNewFunsMessage(KinkApplication.ACCOUNT.user, nNewFuns.user).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Response>() {
					@Override public void call(Response response) {

					}
				}, new Action1<Throwable>() {
					@Override public void call(Throwable throwable) {

					}
				});

				Intent intent = new Intent(mContext, NewUserHomePageActivity.class);
				intent.putExtra("user_id", nNewFuns.user);
				mContext.startActivity(intent);
			}else if(forwhat > 0) {
				NNoticeContent nNoticeContent = getChildItem(position - 1);
				NNoticeEvent noticeEvent = nNoticeContent.event_obj;
				// For notice kinds other than 4, the detail page also receives an NComment built
				// from the event. For kind 4, only the kink id is passed.
				if (nNoticeContent.notice_type != 4) {//如果不是踩赞则带着评论进入kink详情页，否则只进入kink详情页
					NComment comment = new NComment();
					comment.comment_user = noticeEvent.comment_user;
					comment.comment_id = noticeEvent.comment_id;
					comment.kink_id = noticeEvent.kink_id;
					comment.content = noticeEvent.content;

					Intent intent = new Intent(mContext, KinkDetailActivity.class);
					intent.putExtra("comment", comment);
					intent.putExtra("kink_id", noticeEvent.kink_id);
					mContext.startActivity(intent);
				} else {
					NNotice nNotice = getItem(position - 1);
					if(nNotice != null){
						Intent intent = new Intent(mContext, KinkDetailActivity.class);
						intent.putExtra("kink_id", nNotice.kink.kink_id);
						mContext.startActivity(intent);
					}
				}
			}
		}

		/**
		 * Handles taps on the avatars and the reply icon. The position comes from the tag that
		 * NoticeViewHolder.setTag stored during getView.
		 */
		@Override public void onClick(View v) {
			switch (v.getId()){
				case R.id.comment_avatar://评论的评论进入
				case R.id.public_avatar:
				case R.id.upordown_avatar:
					NNoticeContent noticeContent = getChildItem((Integer) v.getTag());
					NNoticeEvent noticeEvent = noticeContent.event_obj;
					Intent intent = new Intent(mContext, NewUserHomePageActivity.class);
					// Picks whose page to open by notice_type: 3 uses the kink user, 4 uses
					// user_data, and any other type uses the comment user.
					if(noticeContent.notice_type == 3){//公告发布者的id
						intent.putExtra("user_id", noticeEvent.kink_user.user);
					}else if (noticeContent.notice_type == 4){
						intent.putExtra("user_id", noticeEvent.user_data.user);
					}else {//评论者的id
						intent.putExtra("user_id", noticeEvent.comment_user.user);
					}
					mContext.startActivity(intent);
					break;
				case R.id.comment_reply://评论的评论信息进入
					noticeContent = getChildItem((Integer) v.getTag());
					noticeEvent = noticeContent.event_obj;

					// Kind 4 opens nothing from the reply icon. Other kinds open the detail page
					// with the comment attached.
					if (noticeContent.notice_type != 4) {//如果不是踩赞则进入kink详情页，如果是赞或者踩则单击不进入
						NComment comment = new NComment();
						comment.comment_user = noticeEvent.comment_user;
						comment.comment_id = noticeEvent.comment_id;
						comment.kink_id = noticeEvent.kink_id;
						comment.content = noticeEvent.content;

						intent = new Intent(mContext, KinkDetailActivity.class);
						intent.putExtra("comment", comment);
						intent.putExtra("kink_id", noticeEvent.kink_id);
						mContext.startActivity(intent);
					}
					break;
			}
		}

		/**
		 * Holds the widgets of all four sections of one row, so getView can switch sections
		 * without further view lookups.
		 */
		class NoticeViewHolder {
			@InjectView(R.id.ll_newfuns) FrameLayout llnewfuns;
			@InjectView(R.id.newfuns_avatar) ImageView newfuns_avatar;
			@InjectView(R.id.newfuns_userlevel) ImageView newfuns_level;
			@InjectView(R.id.newfuns_gender) ImageView newfuns_gender;
			@InjectView(R.id.newfuns_nickname) TextView newfuns_nickname;
			@InjectView(R.id.newfuns_about) TextView newfuns_about;
			@InjectView(R.id.newfuns_ctime) TextView newfuns_ctime;

			@InjectView(R.id.ll_comment) LinearLayout llcomment;//评论的评论
			@InjectView(R.id.comment_avatar) ImageView comment_avatar;
			@InjectView(R.id.comment_userlevel) ImageView comment_level;
			@InjectView(R.id.comment_ctime) TextView comment_ctime;
			@InjectView(R.id.comment_reply) ImageView comment_reply;
			@InjectView(R.id.unReadStatus) ImageView unReadCommentStatus;
			@InjectView(R.id.comment_nickname) TextView comment_nickname;
			@InjectView(R.id.comment_new_comment) TextView comment_new_comment;
			@InjectView(R.id.rl_comment_lastUser) RelativeLayout rl_comment_lastUser;
			@InjectView(R.id.comment_lastUser_nickname) TextView comment_lastUser_nickname;
			@InjectView(R.id.comment_lastUser_coment) ExtendEmojiconTextView comment_lastUser_coment;
			@InjectView(R.id.comment_question_image) ImageView comment_question_image;
			@InjectView(R.id.comment_kink_user) TextView comment_kink_user;
			@InjectView(R.id.comment_kink_content) ExtendEmojiconTextView comment_kink_content;

			@InjectView(R.id.ll_public_answer) LinearLayout ll_public_answer;//公共的答案
			@InjectView(R.id.public_avatar) ImageView public_avatar;
			@InjectView(R.id.public_userlevel) ImageView public_userlevel;
			@InjectView(R.id.public_nickname) TextView public_nickname;
			@InjectView(R.id.public_ctime) TextView public_ctime;
			@InjectView(R.id.public_theanswer) TextView public_theanswer;
			@InjectView(R.id.public_question_image) ImageView public_question_image;
			@InjectView(R.id.public_kink_user) TextView public_kink_user;
			@InjectView(R.id.public_kink_content) TextView public_kink_content;
			@InjectView(R.id.unReadPublicStatus) ImageView unReadPublicStatus;

			@InjectView(R.id.ll_upordown) LinearLayout ll_upordown;//赞或者踩了这个评论
			@InjectView(R.id.upordown_avatar) ImageView upordown_avatar;
			@InjectView(R.id.upordown_userlevel) ImageView upordown_userlevel;
			@InjectView(R.id.upordown_nickname) TextView upordown_nickname;
			@InjectView(R.id.upordown_ctime) TextView upordown_ctime;
			@InjectView(R.id.upordown_mynickname) TextView upordown_mynickname;
			@InjectView(R.id.upordown_mycomment) TextView upordown_mycomment;
			@InjectView(R.id.upordown_question_image) ImageView upordown_question_image;
			@InjectView(R.id.upordown_kink_user) TextView upordown_kink_user;
			@InjectView(R.id.upordown_kink_content) TextView upordown_kink_content;
			@InjectView(R.id.upordown_action) TextView upordown_action;
			@InjectView(R.id.unReadUpOrDownStatus) ImageView unReadUpOrDownStatus;

			/**
			 * ButterKnife.inject dispatches to the generated NoticeViewHolder injector. That
			 * injector looks up all 43 ids in the inflated row and fails if any is missing.
			 */
			NoticeViewHolder(View view) {
				ButterKnife.inject(this, view);
			}

			/**
			 * Tags the four views that onClick reads. All four receive the same position,
			 * whichever section is visible.
			 */
			private void setTag(int pos){
				comment_avatar.setTag(pos);
				public_avatar.setTag(pos);
				upordown_avatar.setTag(pos);
				comment_reply.setTag(pos);
			}
		}
	}
}
