/*
 * Shows two switchable lists, notices grouped under the post they belong to and one-to-one message
 * sessions, each inside a pull-to-refresh list with a swipe-to-delete menu. getMoreData loads both
 * lists page by page: it stores the next-page URL from each response and either replaces or
 * extends the adapter data. Pull-down, resume, push changes and user info updates reload a list
 * from the start, while stopping near the bottom loads the next page. The notice adapter flattens
 * each group into a title row, its item rows and a footer row, and every lookup, click and delete
 * maps positions back through that layout.
 */
package com.fenverex.www.ui.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.fenverex.www.model.NSession;
import com.fenverex.www.model.NSessionList;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.activity.KinkDetailActivity;
import com.fenverex.www.ui.activity.NoticeDetailActivity;
import com.fenverex.www.ui.activity.SessionDetailActivity;
import com.fenverex.www.ui.activity.UserHomePageActivity;
import com.fenverex.www.ui.adapter.BaseListViewAdapter;
import com.fenverex.www.ui.view.emojitext.ExtendEmojiconHandler;
import com.fenverex.www.util.Device;
import com.fenverex.www.util.NetUtils;
import com.fenverex.www.util.ToastUtil;
import com.fenverex.www.util.Util;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * One instance serves as click listener for both tab buttons, refresh listener for both lists and
 * scroll listener for both inner lists, telling the lists apart by identity.
 */
public class MessageFragment extends Fragment implements View.OnClickListener,
    PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>, AbsListView.OnScrollListener {

  public static final String ENGLISH_SPACE = " ";
  /**
   * A full-width space, placed between the author name and the post text in notice group titles.
   */
  public static final String CHINESE_SPACE = "　";
  private NoticeAdapter mNoticeListAdapter;
  private SessionAdapter mSessionListAdapter;
  @InjectView(R.id.center_menu1)
  protected Button mNoticeBtn;
  @InjectView(R.id.center_menu2)
  protected Button mSessionBtn;
  @InjectView(R.id.chosen_background_menu_actionbar)
  protected ImageView chosenMenuBackground;
  @InjectView(R.id.red_tip)
  protected View mMessTip;
  /**
   * A single creator shared by every session row; each row gets the same delete item.
   */
  private SessionSwipeMenu mSwipeMenuAdapter;
  private PTRefreshSwipeListView mNoticeListView;
  private PTRefreshSwipeListView mSessionListView;
  private SwipeMenuListView mNoticeSMListView;
  private SwipeMenuListView mSessionSMListView;
  private View mRootView;

  /**
   * Next-page URLs from the last response. An empty or null value means there is no further page,
   * which stops scroll loading and limits pulling to the top of the list.
   */
  private String mNextNoticeURL = "";
  private String mNextSessionURL = "";

  /**
   * These must stay final with constant initializers, because setCurrentPage uses them as switch
   * case labels.
   */
  private final int mNoticePageIdx = 0;
  private final int mSessionPageIdx = 1;
  private int mCurrentPageIdx = mNoticePageIdx;
  /**
   * The last push counts seen. handlePush compares n to decide on notice reloads and m to decide
   * on session reloads and the tip.
   */
  private NPush mPush = new NPush();

  public MessageFragment() {
    super();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Starts the comparison baseline from the application-wide counts, so a later push carrying
    // the same values causes no reload.
    mPush.m = KinkApplication.PUSH.m;
    mPush.n = KinkApplication.PUSH.n;
    // A view that is already built is returned as is, keeping its lists, adapters and loaded data;
    // everything below runs only on the first call.
    if (mRootView != null) {
      List<View> listViews = new ArrayList<View>(2);
      listViews.add(mNoticeListView);
      listViews.add(mSessionListView);
      return mRootView;
    }

    mRootView = inflater.inflate(R.layout.fragment_message, container, false);
    // Must run before the listeners below, because it fills mNoticeBtn, mSessionBtn,
    // chosenMenuBackground and mMessTip.
    ButterKnife.inject(this, mRootView);

    mNoticeBtn.setOnClickListener(this);
    mSessionBtn.setOnClickListener(this);

    mSwipeMenuAdapter = new SessionSwipeMenu();
    mNoticeListView = (PTRefreshSwipeListView) mRootView.findViewById(R.id.notice_list);
    mNoticeListAdapter = new NoticeAdapter(getActivity());
    mNoticeListView.setAdapter(mNoticeListAdapter);
    mNoticeListView.setOnItemClickListener(mNoticeListAdapter);
    // The scroll listener is attached to the inner list, and onScrollStateChanged compares the
    // inner notice list to tell the two lists apart.
    mNoticeListView.getInnerListView().setOnScrollListener(this);
    mNoticeListView.setOnRefreshListener(this);

    // The inner list is the swipe-menu list; its menu creator decides which rows can be swiped,
    // and its item click listener does the deletion.
    mNoticeSMListView = (SwipeMenuListView) mNoticeListView.getInnerListView();
    mNoticeSMListView.setSwipable(true);
    mNoticeSMListView.setMenuCreator(new NoticeSwipeMenu());
    mNoticeSMListView.setOnMenuItemClickListener((position, menu, index) -> {
      // Reads the notice before anything is removed. The delete request's response and errors are
      // both ignored.
      NNoticeContent noticeItem = mNoticeListAdapter.getChildItem(position);
      NetRequest.APIInstance.deleteNoticeItem(
          KinkApplication.ACCOUNT.user, noticeItem.id).observeOn(AndroidSchedulers.mainThread())
          .subscribe(
              new Action1<Response>() {
                @Override
                public void call(Response response) {
                }
              }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                }
              });
      // The row is removed locally only when a network connection is reported. deleteChildItem
      // also drops a group that is left with no items.
      if (NetUtils.isNetworkAvalible(getActivity())){
        mNoticeListAdapter.deleteChildItem(position);
        mNoticeListAdapter.notifyDataSetChanged();
      }
      return false;
    });

    mSessionListView = (PTRefreshSwipeListView) mRootView.findViewById(R.id.session_list);
    mSessionListAdapter = new SessionAdapter(getActivity());
    mSessionListView.setAdapter(mSessionListAdapter);
    mSessionListView.setOnItemClickListener(mSessionListAdapter);
    mSessionListView.getInnerListView().setOnScrollListener(this);
    mSessionListView.setOnRefreshListener(this);

    mSessionSMListView = (SwipeMenuListView) mSessionListView.getInnerListView();
    mSessionSMListView.setSwipable(true);
    mSessionSMListView.setMenuCreator(mSwipeMenuAdapter);
    mSessionSMListView.setOnMenuItemClickListener((position, menu, index) -> {
      // Looks up the session at the menu's position and asks the server to delete the conversation
      // with that user; the local row is removed only when a network connection is reported.
      NSession session = mSessionListAdapter.getItem(position);

      NetRequest.APIInstance.deleteSession(
          session.session_user.user).observeOn(AndroidSchedulers.mainThread())
          .subscribe(
              new Action1<Response>() {
                @Override
                public void call(Response response) {
                }
              }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                }
              });
      if (NetUtils.isNetworkAvalible(getActivity())) {
        mSessionListAdapter.getDataList().remove(position);
        mSessionListAdapter.notifyDataSetChanged();
      }
      return false;
    });

    List<View> listViews = new ArrayList<View>(2);
    listViews.add(mNoticeListView);
    listViews.add(mSessionListView);
    return mRootView;
  }

  /**
   * Reapplies the remembered tab, reloads both lists from their first page and sets the tip from
   * the global session count, so returning to the fragment always shows fresh data.
   */
  @Override
  public void onResume() {
    super.onResume();
    setCurrentPage(mCurrentPageIdx);
    getMoreData(mNoticeListView, true);
    getMoreData(mSessionListView, true);
    if (KinkApplication.PUSH.m > 0) {
      mMessTip.setVisibility(View.VISIBLE);
    } else {
      mMessTip.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.center_menu1:
        setCurrentPage(mNoticePageIdx);
        break;
      case R.id.center_menu2:
        setCurrentPage(mSessionPageIdx);
        break;
    }
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
    // Pull-down on either list reloads it from the first page. Pull-up does nothing, because
    // further pages are loaded from scroll events.
    getMoreData(refreshView,true);
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {

  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // Work is done only when scrolling stops. Example: with 20 rows and a last visible position of
    // 19, 20 minus 19 is 1, which is below 2, so the next page is requested if a next URL is
    // stored.
    if (scrollState == SCROLL_STATE_IDLE) {
      // Any list other than the inner notice list is treated as the session list.
      if (view == mNoticeListView.getInnerListView()) {
        int visibleItemCount = view.getLastVisiblePosition() - view.getFirstVisiblePosition();
        if ((mNoticeListAdapter.getCount() - view.getLastVisiblePosition()) < 2 && !TextUtils
            .isEmpty(mNextNoticeURL)) {
          getMoreData(mNoticeListView, false);
        }

        // The toast needs three things: no next URL, more rows than the visible window, and a last
        // visible position beyond the adapter count.
        if (TextUtils.isEmpty(mNextNoticeURL) && visibleItemCount < mNoticeListAdapter.getCount() &&
            (mNoticeListAdapter.getCount() - view.getLastVisiblePosition() < 0)) {
          ToastUtil.shortShowText("没有更多内容了～");
        }
      } else {
        int visibleItemCount = view.getLastVisiblePosition() - view.getFirstVisiblePosition();
        if ((mSessionListAdapter.getCount() - view.getLastVisiblePosition()) < 2 && !TextUtils
            .isEmpty(mNextSessionURL)) {
          getMoreData(mSessionListView, false);
        }
        if (TextUtils.isEmpty(mNextSessionURL) && visibleItemCount < mSessionListAdapter.getCount() &&
            (mSessionListAdapter.getCount() - view.getLastVisiblePosition() < 0)) {
          ToastUtil.shortShowText("没有更多内容了～");
        }
      }
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
  }

  /**
   * With isReset the list goes back to pulling from both ends; once a response has no next URL,
   * the mode drops to pull-from-start only. An error only ends the refresh animation and leaves
   * the data and next URL unchanged.
   */
  private void getMoreData(final PullToRefreshBase<SwipeMenuListView> listView, final boolean isReset) {
    if (isReset) {
      listView.setMode(PullToRefreshBase.Mode.BOTH);
    }
    if (listView == mNoticeListView) {
      NetRequest.getNoticeList(KinkApplication.ACCOUNT.user, mNextNoticeURL, isReset)
          .subscribe(new Action1<NObjectList<NNotice>>() {
            @Override
            public void call(NObjectList<NNotice> nNoticeList) {
              // On reset the old groups are cleared only when a response arrives, so a failed
              // reload keeps the old rows on screen.
              if (isReset && mNoticeListAdapter.getDataList() != null) {
                mNoticeListAdapter.getDataList().clear();
              }
              // Groups with no items are dropped, because each would still take a title row and a
              // footer row. The i-- rechecks the index that the next group shifts into.
              for (int i = 0; i < nNoticeList.results.size(); i++) {
                if (nNoticeList.results.get(i).obj.size() == 0) {
                  nNoticeList.results.remove(i);
                  i--;
                }
              }
              mNoticeListAdapter.appendDataList(nNoticeList.results);
              listView.onRefreshComplete();
              // Storing next after appending means the next scroll request asks for the page after
              // this one.
              mNextNoticeURL = nNoticeList.next;
              if (TextUtils.isEmpty(mNextNoticeURL)) {
                mNoticeListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
              }
            }
          }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
              listView.onRefreshComplete();
            }
          });
    } else if (listView == mSessionListView) {
      // The session result is observed on the main thread, where the adapter and list are changed.
      NetRequest.getSession(mNextSessionURL, isReset).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<NSessionList>() {
            @Override
            public void call(NSessionList nSessionList) {
              if (isReset && mSessionListAdapter.getDataList() != null) {
                mSessionListAdapter.getDataList().clear();
              }
              mSessionListAdapter.appendDataList(nSessionList.results);
              listView.onRefreshComplete();
              mNextSessionURL = nSessionList.next;
              if (TextUtils.isEmpty(mNextSessionURL)) {
                mSessionListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
              }
            }
          }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
              listView.onRefreshComplete();
            }
          });
    }
  }

  /**
   * Does nothing until onCreateView has injected mMessTip. Each count that differs from the stored
   * copy is saved and reloads its list. The tip then follows the new m: visible above zero,
   * invisible otherwise, and it changes only when it is in the other state.
   */
  public void handlePush(final NPush newPush) {
    if (mMessTip != null) {
      if (newPush.n != mPush.n) {
        mPush.n = newPush.n;
        getMoreData(mNoticeListView, true);
      }
      if (newPush.m != mPush.m) {
        mPush.m = newPush.m;
        getMoreData(mSessionListView, true);
      }
      if (newPush.m > 0 && mMessTip.getVisibility() == View.INVISIBLE) {
        mMessTip.setVisibility(View.VISIBLE);
      }
      if (newPush.m <= 0 && mMessTip.getVisibility() == View.VISIBLE) {
        mMessTip.setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * Reloads both lists from their first page; the null checks skip lists whose view has not been
   * built yet.
   */
  public void handleUserInfoUpdate() {
    if (mNoticeListView != null) {
      getMoreData(mNoticeListView, true);
    }
    if (mSessionListView != null) {
      getMoreData(mSessionListView, true);
    }
  }

  /**
   * Shows one list and hides the other with INVISIBLE, slides the highlight image 64 dp toward the
   * chosen tab over 300 ms, and swaps the button colours only when the slide ends. Values other
   * than the two page indices change nothing.
   */
  private void setCurrentPage(int pageIdx) {
    switch (pageIdx) {
      case mNoticePageIdx:
        mNoticeListView.setVisibility(View.VISIBLE);
        mSessionListView.setVisibility(View.INVISIBLE);
        mCurrentPageIdx = mNoticePageIdx;
        // Moves from 64 dp back to 0. fillAfter keeps the image drawn at the end position after
        // the animation finishes, because a view animation does not move the view itself.
        Animation moveAnimation = new TranslateAnimation(Device.dp2px(getActivity(), 64), 0, 0, 0);
        moveAnimation.setFillAfter(true);
        moveAnimation.setDuration(300);
        moveAnimation.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {
          }

          @Override
          public void onAnimationEnd(Animation animation) {
            mNoticeBtn.setTextColor(getResources().getColor(R.color.black));
            mSessionBtn.setTextColor(getResources().getColor(R.color.kink_yellow));
          }

          @Override
          public void onAnimationRepeat(Animation animation) {
          }
        });
        chosenMenuBackground.startAnimation(moveAnimation);
        mCurrentPageIdx = mNoticePageIdx;

        break;
      case mSessionPageIdx:
        mNoticeListView.setVisibility(View.INVISIBLE);
        mSessionListView.setVisibility(View.VISIBLE);
        mCurrentPageIdx = mSessionPageIdx;
        Animation moveAnimation1 = new TranslateAnimation(0, Device.dp2px(getActivity(), 64), 0, 0);
        moveAnimation1.setFillAfter(true);
        moveAnimation1.setDuration(300);
        moveAnimation1.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {
          }

          @Override
          public void onAnimationEnd(Animation animation) {
            mNoticeBtn.setTextColor(getResources().getColor(R.color.kink_yellow));
            mSessionBtn.setTextColor(getResources().getColor(R.color.black));
          }

          @Override
          public void onAnimationRepeat(Animation animation) {
          }
        });
        chosenMenuBackground.startAnimation(moveAnimation1);
        mCurrentPageIdx = mSessionPageIdx;
        break;
    }
  }

  /**
   * Shows one row per session and opens the conversation when a row is tapped.
   */
  class SessionAdapter extends BaseListViewAdapter<NSession>
      implements AdapterView.OnItemClickListener {

    public SessionAdapter(Context context) {
      super(context);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The list reports positions one above adapter positions, and position 0 is not a session
      // row, so it is ignored and the other positions are shifted down by one.
      if (position >= 1) {
        NSession session = getItem(position - 1);
        Intent intent = new Intent(mContext, SessionDetailActivity.class);
        intent.putExtra("user_info", session.session_user);
        mContext.startActivity(intent);
        // Subtracts the session's unread count from the global session count, clamps the result at
        // zero, then posts the new counts. Example: m of 5 and 7 unread give -2, which is stored
        // as 0.
        if (KinkApplication.PUSH.m > 0 && session.unread_num > 0) {
          KinkApplication.PUSH.m -= session.unread_num;
          KinkApplication.PUSH.m = Math.max(0, KinkApplication.PUSH.m);
          EventBus.getDefault().post(new MainActivityEvent(MainActivityEvent.ID_PUSH, KinkApplication.PUSH));
        }
      }
    }

    @Override public View getView(int pos, View convertView, ViewGroup parent) {
      final ViewHolder holder;
      // Rows are recycled. A new row gets a holder stored as its tag, and a reused row gets its
      // holder back; every field below is set each time so nothing from an earlier session stays
      // visible.
      if (convertView == null) {
        convertView = mLayoutInflater.inflate(R.layout.item_session, parent, false);
        holder = new ViewHolder(convertView);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      NSession session = getItem(pos);
      Util.loadImage(session.session_user.avatar_url, holder.avatar);
      holder.userName.setText(session.session_user.name);
      // v_status 1 puts the v_flag drawable to the right of the name. The else branch clears it
      // because a recycled row keeps its old drawable.
      if (session.session_user.v_status == 1) {
        holder.userName
            .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.v_flag, 0);
      } else {
        holder.userName
            .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      }
      holder.content.setText(session.content);
      // INVISIBLE rather than GONE keeps the badge's space in the row when the session has no
      // unread messages.
      if (session.unread_num > 0) {
        holder.unReadNum.setVisibility(View.VISIBLE);
        holder.unReadNum.setText(String.valueOf(session.unread_num));
      } else {
        holder.unReadNum.setVisibility(View.INVISIBLE);
      }
      return convertView;
    }

    class ViewHolder {
      @InjectView(R.id.avatar)
      ImageView avatar;
      @InjectView(R.id.user_name)
      TextView userName;
      @InjectView(R.id.content)
      TextView content;
      @InjectView(R.id.un_read_num)
      TextView unReadNum;

      ViewHolder(View view) {
        ButterKnife.inject(this, view);
      }
    }
  }

  /**
   * Gives every session row a single red delete item 80 dp wide. The existing items are cleared
   * first, so the menu holds exactly one item whatever it held before.
   */
  class SessionSwipeMenu implements SwipeMenuCreator {

    @Override
    public void create(int position, SwipeMenu menu) {
      menu.mItems.clear();
      SwipeMenuItem deleteItem = new SwipeMenuItem(
          getActivity());
      deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f44336")));
      deleteItem.setWidth(Device.dp2px(getActivity(), 80));
      deleteItem.setTitle("删除");
      deleteItem.setTitleColor(Color.WHITE);
      deleteItem.setTitleSize(16);
      menu.addMenuItem(deleteItem);
    }
  }

  /**
   * Flattens the list of notice groups: group i covers obj.size()+2 rows, with the title on its
   * first row, the items after it and a footer on its last row. Example: groups with 2 items and 1
   * item give 7 rows, 0 title, 1-2 items, 3 footer, 4 title, 5 item, 6 footer.
   */
  class NoticeAdapter extends BaseListViewAdapter<NNotice>
      implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The kind of row at a flattened position. All three kinds share one layout, and getView
     * switches sections on and off.
     */
    private static final int VIEW_TYPE_NOTICE_TITLE = 0;
    private static final int VIEW_TYPE_NOTICE_ITEM = 1;
    private static final int VIEW_TYPE_NOTICE_FOOT = 2;

    public NoticeAdapter(Context context) {
      super(context);
    }

    @Override
    public int getCount() {
      // Counts zero rows when no data list is set.
      int count = 0;
      if (mDataList != null) {
        for (NNotice noticeGroup : mDataList) {
          count += noticeGroup.obj.size();
        }
        // every group also has a title row and a footer row
        count += mDataList.size() * 2;
      }
      return count;
    }

    @Override
    public int getItemViewType(int position) {
      // indexLow is the current group's title row and indexHigh is one past its footer; both
      // advance by the next group's size plus 2. A position outside every group, or an empty list,
      // falls through as VIEW_TYPE_NOTICE_ITEM.
      int indexLow = 0;
      int indexHigh = 0;
      int viewType = VIEW_TYPE_NOTICE_ITEM;
      if (mDataList.size() > 0) {
        indexHigh = mDataList.get(0).obj.size() + 2;
      }
      for (int i = 0; i < mDataList.size(); i++) {

        if (position == indexLow) {
          viewType = VIEW_TYPE_NOTICE_TITLE;
          break;
        }

        if (position > indexLow && position < indexHigh - 1) {
          viewType = VIEW_TYPE_NOTICE_ITEM;
          break;
        }

        if (position == indexHigh - 1) {
          viewType = VIEW_TYPE_NOTICE_FOOT;
          break;
        }

        indexLow += mDataList.get(i).obj.size() + 2;
        if (mDataList.size() > i + 1) {
          indexHigh += mDataList.get(i + 1).obj.size() + 2;
        }
      }
      return viewType;
    }

    /**
     * Returns the group whose row range holds pos, whether pos is its title, an item or its
     * footer, and null when pos lies beyond the last group.
     */
    @Override
    public NNotice getItem(int pos) {
      NNotice noticeGroup = null;
      int indexLow = 0;
      int indexHigh = 0;
      if (mDataList.size() > 0) {
        indexHigh = mDataList.get(0).obj.size() + 2;
      }
      for (int i = 0; i < mDataList.size(); i++) {
        if (pos >= indexLow && pos < indexHigh) {
          noticeGroup = mDataList.get(i);
          break;
        }

        indexLow += mDataList.get(i).obj.size() + 2;
        if (mDataList.size() > i + 1) {
          indexHigh += mDataList.get(i + 1).obj.size() + 2;
        }
      }
      return noticeGroup;
    }

    /**
     * Returns an item only for item rows; the strict bounds skip each group's title and footer,
     * which give null. Example with sizes 2 and 1: position 5 fails group 0's range of 0 to 3,
     * then group 1 covers 4 to 6 and yields item 5-4-1 = 0.
     */
    public NNoticeContent getChildItem(int position) {
      NNoticeContent noticeItem = null;
      int indexLow = 0;
      int indexHigh = 0;
      if (mDataList.size() > 0) {
        indexHigh = mDataList.get(0).obj.size() + 2;
      }
      for (int i = 0; i < mDataList.size(); i++) {
        if (indexLow < position && position < indexHigh - 1) {
          noticeItem = mDataList.get(i).obj.get(position - indexLow - 1);
          break;
        }

        indexLow += mDataList.get(i).obj.size() + 2;
        if (mDataList.size() > i + 1) {
          indexHigh += mDataList.get(i + 1).obj.size() + 2;
        }
      }
      return noticeItem;
    }

    /**
     * Uses the same ranges as getChildItem to remove one item. A group left empty is removed as
     * well, so no title and footer pair is shown without items. Title, footer and out-of-range
     * positions change nothing.
     */
    public void deleteChildItem(int position) {
      int indexLow = 0;
      int indexHigh = 0;
      if (mDataList.size() > 0) {
        indexHigh = mDataList.get(0).obj.size() + 2;
      }
      for (int i = 0; i < mDataList.size(); i++) {
        if (indexLow < position && position < indexHigh - 1) {
          mDataList.get(i).obj.remove(position - indexLow - 1);
          if (mDataList.get(i).obj.size() == 0) {
            mDataList.remove(i--);
          }
          break;
        }

        indexLow += mDataList.get(i).obj.size() + 2;
        if (mDataList.size() > i + 1) {
          indexHigh += mDataList.get(i + 1).obj.size() + 2;
        }
      }
    }

    /**
     * The clicked child carries the adapter position set by NoticeItemHolder.setTag, which is
     * mapped back to its group or item. Both the title and load-more open the group's detail
     * screen.
     */
    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.notice_group_name:
          NNotice noticeGroup = getItem((int) v.getTag());
          Intent intent = new Intent(mContext, NoticeDetailActivity.class);
          intent.putExtra("notice", noticeGroup);
          mContext.startActivity(intent);
          break;
        case R.id.avatar:
          NNoticeContent noticeItem = getChildItem((int) v.getTag());
          NNoticeEvent noticeEvent = noticeItem.event_obj;
          Intent intent1 = new Intent(mContext, UserHomePageActivity.class);
          // For notice type 3 the avatar belongs to the post author, so that user's page opens;
          // every other type opens the commenter's page.
          if (noticeItem.notice_type == 3) {
            intent1.putExtra("user_id", noticeEvent.kink_user.user);
          } else {
            intent1.putExtra("user_id", noticeEvent.comment_user.user);
          }
          mContext.startActivity(intent1);
          break;
        case R.id.load_more:
          NNotice noticeGroup1 = getItem((int) v.getTag());
          Intent intent2 = new Intent(mContext, NoticeDetailActivity.class);
          intent2.putExtra("notice", noticeGroup1);
          mContext.startActivity(intent2);
          break;
      }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Positions arrive one above adapter positions. Only item rows react: they open the post
      // detail with a comment built from the event fields, together with its kink_id.
      if (position >= 1) {
        int type = getItemViewType(position - 1);
        if (type == VIEW_TYPE_NOTICE_ITEM) {
          NNoticeEvent noticeEvent = getChildItem(position - 1).event_obj;
          NComment comment = new NComment();
          comment.comment_user = noticeEvent.comment_user;
          comment.comment_id = noticeEvent.comment_id;
          comment.kink_id = noticeEvent.kink_id;
          comment.content = noticeEvent.content;
          Intent intent = new Intent(mContext, KinkDetailActivity.class);
          intent.putExtra("comment", comment);
          intent.putExtra("kink_id", noticeEvent.kink_id);
          mContext.startActivity(intent);
        }
      }
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
      // Every row inflates item_notice, so a recycled view of any row type can be reused, and its
      // holder is taken back from the tag.
      final int type = getItemViewType(pos);
      NoticeItemHolder holder;
      if (convertView == null) {
        convertView = mLayoutInflater.inflate(R.layout.item_notice, parent, false);
        holder = new NoticeItemHolder(convertView);
        convertView.setTag(holder);
      } else {
        holder = (NoticeItemHolder) convertView.getTag();
      }
      NNotice noticeGroup = getItem(pos);
      // Null for title and footer rows, which leaves noticeEvent null as well.
      NNoticeContent noticeItem = getChildItem(pos);
      NNoticeEvent noticeEvent = null;
      if (noticeItem != null) {
        noticeEvent = noticeItem.event_obj;
      }
      // Tags the clickable children with this row's position so that onClick resolves the right
      // group or item.
      holder.setTag(pos);
      if (type == VIEW_TYPE_NOTICE_TITLE) {
        holder.noticeGroupName.setVisibility(View.VISIBLE);
        holder.noticeGroupName.setOnClickListener(this);
        holder.body.setVisibility(View.GONE);
        holder.loadMore.setVisibility(View.GONE);
        // Compares the post author with the signed-in account. The user's own post hides the title
        // avatar and uses a single-line title. Another author's post shows the avatar and a
        // wrapping title whose final text is the name, the string at index 25 of
        // ExtendEmojiconHandler.sEmojiStr when v_status is 1, a CHINESE_SPACE and the post text.
        if (noticeGroup.kink.kink_user.user == KinkApplication.ACCOUNT.user) {
          holder.noticeUserAvatar.setVisibility(View.GONE);
          ((TextView) holder.noticeGroupName.findViewById(R.id.title)).setSingleLine();
          ((TextView) holder.noticeGroupName.findViewById(R.id.title))
              .setText("我的纠 \"" + noticeGroup.kink.kink_content + "\"");
        } else {
          ((TextView) holder.noticeGroupName.findViewById(R.id.title))
              .setText(noticeGroup.kink.kink_user.name + " \"" + noticeGroup.kink.kink_content + "\"");
          holder.noticeUserAvatar.setVisibility(View.VISIBLE);
          ((TextView) holder.noticeGroupName.findViewById(R.id.title)).setSingleLine(false);
          if (noticeGroup.kink.kink_user.v_status == 1) {
            ((TextView) holder.noticeGroupName.findViewById(R.id.title))
                .setText(noticeGroup.kink.kink_user.name
                    + ExtendEmojiconHandler.sEmojiStr[25] + CHINESE_SPACE + noticeGroup.kink.kink_content);
          } else {
            ((TextView) holder.noticeGroupName.findViewById(R.id.title))
                .setText(noticeGroup.kink.kink_user.name + CHINESE_SPACE + noticeGroup.kink.kink_content);
          }
          Util.loadImage(noticeGroup.kink.kink_user.avatar_url, holder.noticeUserAvatar);
        }
      } else if (VIEW_TYPE_NOTICE_ITEM == type) {
        holder.noticeGroupName.setVisibility(View.GONE);
        holder.body.setVisibility(View.VISIBLE);
        holder.loadMore.setVisibility(View.GONE);
        // Types 1 and 2 show the commenter with the comment time and text and differ only in the
        // notice line. Type 3 shows the post author's avatar, hides the nick, uses the notice's
        // own ctime and names the chosen option.
        if (noticeEvent != null) {
          holder.avatar.setOnClickListener(this);
          if (noticeItem.notice_type == 1) {
            Util.loadImage(noticeEvent.comment_user.avatar_url, holder.avatar);
            holder.nick.setVisibility(View.VISIBLE);
            holder.nick.setText(noticeEvent.comment_user.name);
            if (noticeEvent.comment_user.v_status == 1) {
              holder.nick
                  .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.v_flag, 0);
            } else {
              holder.nick
                  .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            holder.noticeContent.setText("评论了你的纠纠");
            holder.time.setText(Util.formatTimeString(noticeEvent.comment_ctime));
            holder.content.setText(noticeEvent.content);
          } else if (noticeItem.notice_type == 2) {
            Util.loadImage(noticeEvent.comment_user.avatar_url, holder.avatar);
            holder.nick.setVisibility(View.VISIBLE);
            holder.nick.setText(noticeEvent.comment_user.name);
            if (noticeEvent.comment_user.v_status == 1) {
              holder.nick
                  .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.v_flag, 0);
            } else {
              holder.nick
                  .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            holder.noticeContent.setText("回复了你的评论");
            holder.time.setText(Util.formatTimeString(noticeEvent.comment_ctime));
            holder.content.setText(noticeEvent.content);
          } else if (noticeItem.notice_type == 3) {
            Util.loadImage(noticeEvent.kink_user.avatar_url, holder.avatar);
            holder.nick.setVisibility(View.GONE);
            holder.noticeContent.setText("公布了他的选择");
            holder.time.setText(Util.formatTimeString(noticeItem.ctime));
            holder.content.setText("我已经选定" + NChoice.getChoiceName(noticeEvent.answer_sequence) + "选项了");
          }
          // read_status 0 marks an unread item with the red tip.
          if (noticeItem.read_status == 0) {
            holder.redTip.setVisibility(View.VISIBLE);
          } else {
            holder.redTip.setVisibility(View.GONE);
          }
        }
      } else if (VIEW_TYPE_NOTICE_FOOT == type) {
        // The footer row shows only the load-more view, whose click opens the whole group.
        holder.noticeGroupName.setVisibility(View.GONE);
        holder.body.setVisibility(View.GONE);
        holder.loadMore.setVisibility(View.VISIBLE);
        holder.loadMore.setOnClickListener(this);
      }
      return convertView;
    }

    /**
     * Holds all three sections of a notice row, because a recycled view may be shown as any row
     * type.
     */
    class NoticeItemHolder {
      @InjectView(R.id.notice_group_name)
      LinearLayout noticeGroupName;
      @InjectView(R.id.body)
      RelativeLayout body;
      @InjectView(R.id.load_more)
      FrameLayout loadMore;
      @InjectView(R.id.avatar)
      ImageView avatar;
      @InjectView(R.id.nick)
      TextView nick;
      @InjectView(R.id.red_tip)
      View redTip;
      @InjectView(R.id.notice_content)
      TextView noticeContent;
      @InjectView(R.id.time)
      TextView time;
      @InjectView(R.id.content)
      TextView content;
      @InjectView(R.id.avatar_title)
      ImageView noticeUserAvatar;

      NoticeItemHolder(View v) {
        ButterKnife.inject(this, v);
      }

      /**
       * Only the three clickable children carry the position, and onClick reads it back as an int.
       */
      private void setTag(int pos) {
        noticeGroupName.setTag(pos);
        avatar.setTag(pos);
        loadMore.setTag(pos);
      }
    }
  }

  /**
   * Gives a delete item only to item rows. Title and footer rows get an empty menu, so they offer
   * nothing to delete. The position is passed straight to getItemViewType as an adapter position.
   */
  class NoticeSwipeMenu implements SwipeMenuCreator {

    @Override
    public void create(int position, SwipeMenu menu) {
      int type = mNoticeListAdapter.getItemViewType(position);
      menu.mItems.clear();
      if (type == NoticeAdapter.VIEW_TYPE_NOTICE_ITEM) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(
            getActivity());
        deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f44336")));
        deleteItem.setWidth(Device.dp2px(getActivity(), 80));
        deleteItem.setTitle("删除");
        deleteItem.setTitleColor(Color.WHITE);
        deleteItem.setTitleSize(16);
        menu.addMenuItem(deleteItem);
      }
    }
  }
}
