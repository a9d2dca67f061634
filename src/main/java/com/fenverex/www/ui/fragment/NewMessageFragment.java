/*
 * Message tab screen: one pull-to-refresh list shows a new-fans row, one row per notice group and
 * then the user's chat sessions. onResume and pull-down start three requests in parallel (notices,
 * sessions, new fans), each clearing its completion flag first; on success or failure they set the
 * flag and post message 0 to MessageHandler, which hides the progress dialog and ends the refresh
 * once the notice request is done. handlePush and handleUserInfoUpdate reload with IsRefresh set,
 * so the adapter is notified directly and the handler is not used. NoticeAdapter maps position 0
 * to fans, 1..n to notice groups and everything after to sessions.
 */
package com.fenverex.www.ui.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.fenverex.www.model.NNewFuns;
import com.fenverex.www.model.NNotice;
import com.fenverex.www.model.NNoticeContent;
import com.fenverex.www.model.NObject;
import com.fenverex.www.model.NPush;
import com.fenverex.www.model.NSession;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.activity.NewNoticeActivity;
import com.fenverex.www.ui.activity.NewSearchUserActivity;
import com.fenverex.www.ui.activity.SessionDetailActivity;
import com.fenverex.www.ui.view.emojitext.ExtendEmojiconTextView;
import com.fenverex.www.util.Device;
import com.fenverex.www.util.NetUtils;
import com.squareup.picasso.Picasso;
import com.stickercamera.base.ActivityHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class NewMessageFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2 {
    @InjectView(R.id.top_bar_back) protected FrameLayout mFlBack;
    @InjectView(R.id.top_bar_title) protected TextView mTopBarTitle;
    @InjectView(R.id.right_image) protected ImageView mTopRightIcon;
    private PTRefreshSwipeListView mNoticeListView;

    /**
     * Next-page URLs returned by the three requests; only mNextSessionURL is passed back into a
     * request and checked by MessageHandler.
     */
    private String mNextNoticeURL = "";
    private String mNextSessionURL = "";
    private String mNextNewFunsURL = "";

    private SwipeMenuListView mSessionSMListView;
    private SessionSwipeMenu mSwipeMenuAdapter;
    private View rootView;

    /**
     * Last push counts this screen has acted on (n for notices, m for messages); handlePush
     * compares incoming counts against it.
     */
    private NPush mPush = new NPush();

    private ActivityHelper mActivityHelper;

    public final String TYPE_UP_OR_DOWN = "4";

    /**
     * Notice group keys, in the order their rows appear (positions 1 to 3). A notice belongs to a
     * group when the key string contains its notice_type as text, so types 1 and 2 both fall under
     * "1,2".
     */
    private final String[] types = {"1,2", "3", TYPE_UP_OR_DOWN};

    /**
     * Maps each group key to the row title shown in the list and sent to NewNoticeActivity; filled
     * in onCreateView.
     */
    private HashMap<String, String> map = new HashMap<>();

    /**
     * Indexed directly by adapter position: entry 0 for the fans row, entries 1 to 3 for the three
     * notice rows.
     */
    private final int[] LIST_ICONS = {R.drawable.notice_type_0, R.drawable.notice_type_1, R.drawable.notice_type_2, R.drawable.notice_type_3};

    /**
     * getView reads this only at position 0, for the fans row; notice rows take their titles from
     * map.
     */
    private final String[] LIST_TYPE_NAME = {"纠粉+", "纠评论", "纠终结", "赞&扯"};

    /**
     * Per-request completion flags, cleared when a request starts and set when it ends on the
     * non-refresh path or with an error; MessageHandler reads only IsCompleteForNotice.
     */
    private boolean IsCompleteForNewFuns = false;

    private boolean IsCompleteForNotice = false;

    private boolean IsCompleteForSession = false;

    /**
     * Created with the no-argument Handler constructor, so its messages are handled on the looper
     * of the thread that builds the fragment.
     */
    MessageHandler messageHander = new MessageHandler();

    private NoticeAdapter mNoticeListAdapter;
    /**
     * Notice groups from the last load that had at least one content entry; onItemClick filters
     * them by key to build the list handed to NewNoticeActivity.
     */
    ArrayList<NNotice> nNotices = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_newmessage, container, false);
        ButterKnife.inject(this, rootView);
        // INVISIBLE rather than GONE keeps the back button's space, so the title stays where the
        // layout puts it.
        mFlBack.setVisibility(View.INVISIBLE);
        mTopBarTitle.setText("消息");
        mTopRightIcon.setImageResource(R.mipmap.daohang_chazhao_normal);

        mActivityHelper = new ActivityHelper(getActivity());
        // Starts from the app-wide push counts, so a later handlePush reloads only if a count
        // differs from what was current when the view was built.
        mPush.m = KinkApplication.PUSH.m;
        mPush.n = KinkApplication.PUSH.n;

        map.put(types[0], "纠评论");
        map.put(types[1], "纠终结");
        map.put(TYPE_UP_OR_DOWN, "赞&扯");

        mSwipeMenuAdapter = new SessionSwipeMenu();

        mNoticeListView = (PTRefreshSwipeListView) rootView.findViewById(R.id.notice_list);

        mNoticeListAdapter = new NoticeAdapter(getActivity());
        mNoticeListView.setAdapter(mNoticeListAdapter);
        mNoticeListView.setOnItemClickListener(mNoticeListAdapter);
        mNoticeListView.setOnRefreshListener(this);
        mNoticeListView.getInnerListView().setDividerHeight(0);
        mNoticeListView.getInnerListView().setDividerHeight(Device.dp2px(KinkApplication.context, 0));

        // The swipe menu is set on the inner list of the pull-to-refresh view, which this cast
        // requires to be a SwipeMenuListView.
        mSessionSMListView = (SwipeMenuListView) mNoticeListView.getInnerListView();
        mSessionSMListView.setSwipable(true);
        mSessionSMListView.setMenuCreator(mSwipeMenuAdapter);
        mSessionSMListView.setOnMenuItemClickListener((position, menu, index) -> {
            // Converts the list position to a session index by skipping the fans row and the
            // notice rows: with 3 notice rows, position 4 gives session 0 and position 6 gives
            // session 2.
            final NSession session = mNoticeListAdapter.getSessionData().get(position - (mNoticeListAdapter.getNoticeItemList().size()+1));
            // The delete request's result and error are both ignored; the local list below does
            // not wait for it.
            NetRequest.APIInstance.deleteSession(session.session_user.user).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            }, throwable -> {
            });
            // The row is removed locally only if the device reports a network connection, whatever
            // the server later answers.
            if (NetUtils.isNetworkAvalible(getActivity())) {
                mNoticeListAdapter.getSessionData().remove(position - (mNoticeListAdapter.getNoticeItemList().size()+1));
                mNoticeListAdapter.notifyDataSetChanged();
            }
            // Returning false lets the swipe list close the open menu after the click.
            return false;
        });

        // Dismissed by MessageHandler once the first notice request started from onResume
        // completes.
        mActivityHelper.showProgressDialog("");

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // All three loads reset their data and take the non-refresh path, so each posts to
        // MessageHandler and the dialog from onCreateView is closed.
        getNoticeData(true, false);
        getSessionData(true, false);
        getNewFunData(true, false);
        if (KinkApplication.PUSH.m > 0) {

        }
    }

    @OnClick(R.id.top_bar_right) protected void SearchClick() {
        startActivity(new Intent(getActivity(), NewSearchUserActivity.class));
    }

    /**
     * Reloads only the source whose count changed: with mPush.n = 2 and push.n = 3, notices reload
     * and sessions do not. Both reloads use IsRefresh, which notifies the adapter directly and
     * skips the handler.
     */
    public void handlePush(NPush push) {
        if (push.n != mPush.n) {
            mPush.n = push.n;
            getNoticeData(true, true);
        }
        if (push.m != mPush.m) {
            mPush.m = push.m;
            getSessionData(true, true);
        }
    }

    /**
     * mNoticeListView is null until onCreateView has run, so calls made before the view exists do
     * nothing.
     */
    public void handleUserInfoUpdate() {
        if (mNoticeListView != null) {
            getNoticeData(true, true);
            getSessionData(true, true);
            getNewFunData(true, true);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getNoticeData(true, false);
        getSessionData(true, false);
        getNewFunData(true, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * IsReset clears the existing rows first; IsRefresh true notifies the adapter at once, while
     * false records the next URL, sets the completion flag and posts to MessageHandler. The
     * request always asks for the first page.
     */
    private void getNoticeData(boolean IsReset, final boolean IsRefresh) {
        IsCompleteForNotice = false;
        NetRequest.getNoticeList(KinkApplication.ACCOUNT.user, "", true)
                .subscribe(nNoticeList -> {
                    if (IsReset) {
                        mNoticeListAdapter.getNoticeItemList().clear();
                        nNotices.clear();
                    }
                    ArrayList<NNoticeContent> nNoticeContents = new ArrayList<>();
                    // Groups with no content entries are dropped from both nNotices and the
                    // flattened content list.
                    for (int i = 0; i < nNoticeList.results.size(); i++) {
                        if (nNoticeList.results.get(i).obj.size() > 0) {
                            nNoticeContents.addAll(nNoticeList.results.get(i).obj);
                            nNotices.add(nNoticeList.results.get(i));
                        }
                    }

                    ArrayList<NewNoticeItem> nNewNoticeItemList = new ArrayList<>();
                    // Builds exactly one row per key in types order, so with IsReset the notice
                    // rows stay at positions 1 to 3 even when a group has no content.
                    for (String key : types) {
                        NewNoticeItem nNewNoticeItem = new NewNoticeItem();
                        nNewNoticeItem.type = key;
                        nNewNoticeItem.type_name = map.get(key);
                        int unReadNum = 0;
                        for (NNoticeContent nc : nNoticeContents) {
                            if (key.contains(String.valueOf(nc.notice_type))) {
                                // The list holds each content entry once, but the unread test
                                // below runs for every match, so a repeated unread entry is
                                // counted again.
                                if (!nNewNoticeItem.ncList.contains(nc)) {
                                    nNewNoticeItem.ncList.add(nc);
                                }
                                // An entry counts as unread when read_status is 0, except in the
                                // "4" group when its event_obj exists and its status is false.
                                if(nc.read_status == 0 && !(key.equals(TYPE_UP_OR_DOWN) && nc.event_obj != null && !nc.event_obj.status)){
                                    unReadNum++;
                                }
                            }
                        }
                        nNewNoticeItem.unread_num = unReadNum;
                        nNewNoticeItemList.add(nNewNoticeItem);
                    }

                    mNoticeListAdapter.AppendNoticeItemList(nNewNoticeItemList);
                    if (IsRefresh) {
                        mNoticeListAdapter.notifyDataSetChanged();
                    } else {
                        mNextNoticeURL = nNoticeList.next;
                        IsCompleteForNotice = true;
                        Message msg = Message.obtain();
                        msg.what = 0;
                        messageHander.sendMessage(msg);
                    }

                }, throwable -> {
                    // An error still marks the notice load complete and posts to the handler, so
                    // the progress dialog and the refresh indicator end.
                    IsCompleteForNotice = true;
                    Message msg = Message.obtain();
                    msg.what = 0;
                    messageHander.sendMessage(msg);
                });
    }

    /**
     * Passes the stored session next-page URL together with the reset flag to getSession, and
     * observes the result on the Android main thread.
     */
    private void getSessionData(final boolean isReset, final boolean IsRefresh) {
        IsCompleteForSession = false;
        NetRequest.getSession(mNextSessionURL, isReset)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nSessionList -> {
                    // Replaces the session rows when isReset is set; otherwise the new sessions
                    // are appended after the existing ones.
                    if (isReset && mNoticeListAdapter.getSessionData() != null) {
                        mNoticeListAdapter.getSessionData().clear();
                    }
                    mNoticeListAdapter.AppendSessionData(nSessionList.results);

                    if (IsRefresh) {
                        mNoticeListAdapter.notifyDataSetChanged();
                    } else {
                        // The next URL is stored only on the non-refresh path, and MessageHandler
                        // checks it to choose the pull mode.
                        mNextSessionURL = nSessionList.next;
                        IsCompleteForSession = true;
                        Message msg = Message.obtain();
                        msg.what = 0;
                        messageHander.sendMessage(msg);
                    }

                }, throwable -> {
                    IsCompleteForSession = true;
                    Message msg = Message.obtain();
                    msg.what = 0;
                    messageHander.sendMessage(msg);
                });
    }

    private void getNewFunData(final boolean isReset, final boolean IsRefresh) {
        IsCompleteForNewFuns = false;
        NetRequest.APIInstance.GetUserFunList(KinkApplication.ACCOUNT.user).observeOn(AndroidSchedulers.mainThread()).subscribe(nNewFunList -> {
            // With isReset the fans list and its unread count are cleared before the new results
            // are appended and counted.
            if (isReset && mNoticeListAdapter.getSessionData() != null) {
                mNoticeListAdapter.ClearNewFunsData();
            }
            mNoticeListAdapter.AppendNewFunsData(nNewFunList.results);
            // Unlike the other two loads, the next URL is stored on both paths.
            mNextNewFunsURL = nNewFunList.next;

            if (IsRefresh) {
                mNoticeListAdapter.notifyDataSetChanged();
            } else {
                IsCompleteForNewFuns = true;
                Message msg = Message.obtain();
                msg.what = 0;
                messageHander.sendMessage(msg);
            }
        }, throwable -> {
            IsCompleteForNewFuns = true;
            Message msg = Message.obtain();
            msg.what = 0;
            messageHander.sendMessage(msg);
        });
    }

    /**
     * Every completed request posts message 0, but work is done only once the notice load is
     * complete, so the dialog and refresh end when notices arrive, whatever state the session and
     * fans loads are in. A later message repeats the steps, which refreshes the list again.
     */
    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && IsCompleteForNotice) {
                mActivityHelper.dismissProgressDialog();
                mNoticeListView.onRefreshComplete();
                mNoticeListAdapter.notifyDataSetChanged();
                // Pull-from-start is set only when a next session URL exists; with an empty URL
                // the mode is left unchanged.
                if (!TextUtils.isEmpty(mNextSessionURL)) {
                    mNoticeListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }
    }

    /**
     * Builds the swipe menu for a row. Positions 0 to 3 are the fans row and the three notice
     * rows, so only session rows get a delete button; clearing first drops any items a reused menu
     * still holds.
     */
    class SessionSwipeMenu implements SwipeMenuCreator {

        @Override
        public void create(int position, SwipeMenu menu) {
            menu.mItems.clear();
            if (position > 3) {
                SwipeMenuItem openItem = new SwipeMenuItem(getActivity());
                openItem.setBackground(new ColorDrawable(Color.parseColor("#f44336")));
                openItem.setWidth(Device.dp2px(getActivity(), 80));
                openItem.setTitle("删除");
                openItem.setTitleColor(Color.WHITE);
                openItem.setTitleSize(16);
                menu.addMenuItem(openItem);
            }
        }
    }

    /**
     * Single adapter for all three row kinds, over the fans list, the notice rows and the
     * sessions, and also the click handler for those rows.
     */
    class NoticeAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        Context mContext;

        /**
         * Number of new fans shown as the badge on row 0: entries whose follow status exists, is
         * active and is unread.
         */
        private int nNewFunsNum = 0;
        ArrayList<NNewFuns> nNewFunses = new ArrayList<>();
        ArrayList<NewNoticeItem> noticeItemList = new ArrayList<>();
        ArrayList<NSession> sessionList = new ArrayList<>();

        NoticeAdapter(Context context) {
            mContext = context;
        }

        private void AppendNewFunsData(List<NNewFuns> fList) {
            nNewFunses.addAll(fList);
            handleNewFuns(fList);
        }

        /**
         * The count is reset only with the list; an empty list already has a zero count, because
         * every counted entry was appended to the list first.
         */
        private void ClearNewFunsData() {
            if (nNewFunses.size() > 0) {
                nNewFunses.clear();
                nNewFunsNum = 0;
            }
        }

        private void handleNewFuns(List<NNewFuns> fList) {
            for (NNewFuns nf : fList) {
                if (nf.fllow_status != null && nf.fllow_status.status && !nf.fllow_status.read_status) {
                    nNewFunsNum++;
                }
            }
        }

        private void AppendSessionData(List<NSession> sList) {
            sessionList.addAll(sList);
        }

        public ArrayList<NSession> getSessionData() {
            return sessionList;
        }

        private void AppendNoticeItemList(List<NewNoticeItem> nList) {
            noticeItemList.addAll(nList);
        }

        private ArrayList<NewNoticeItem> getNoticeItemList() {
            return noticeItemList;
        }

        @Override
        public int getCount() {
            // One fans row plus every notice row plus every session: 3 notice rows and 5 sessions
            // give 9.
            return 1 + noticeItemList.size() + sessionList.size();
        }

        private final int TYPE_FANS = 0;
        private final int TYPE_NOTICE = 1;
        private final int TYPE_SESSION = 2;


        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // With 3 notice rows, position 0 is fans, 1 to 3 are notices and 4 and above are
            // sessions.
            return position > noticeItemList.size() ? TYPE_SESSION : position == 0 ? TYPE_FANS : TYPE_NOTICE;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Every row inflates the same layout and shows either its notice part or its session part,
         * so a reused row must have both parts' visibility set again, as each branch does.
         */
        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final NoticeListHolder holder;
            if (convertView != null) {
                holder = (NoticeListHolder) convertView.getTag();
            } else {
                convertView = View.inflate(mContext, R.layout.item_new_notice, null);
                holder = new NoticeListHolder(convertView);
                convertView.setTag(holder);
            }
            final int type = getItemViewType(position);
            if (type == TYPE_FANS) {
                holder.mItemSession.setVisibility(View.GONE);
                holder.mItemNotice.setVisibility(View.VISIBLE);
                // The icon is chosen by position, so row 0 always shows the fans icon.
                holder.mNoticeImage.setImageResource(LIST_ICONS[position]);
                holder.mNoticeTypeName.setText(LIST_TYPE_NAME[position]);
                if (nNewFunsNum > 0) {
                    holder.mNotice_UnReadNum.setVisibility(View.VISIBLE);
                    holder.mNotice_UnReadNum.setText(String.valueOf(nNewFunsNum));
                } else {
                    holder.mNotice_UnReadNum.setVisibility(View.INVISIBLE);
                }
            } else if (type == TYPE_NOTICE) {
                holder.mItemSession.setVisibility(View.GONE);
                holder.mItemNotice.setVisibility(View.VISIBLE);
                holder.mNoticeImage.setImageResource(LIST_ICONS[position]);
                // Notice rows start at position 1, so position 1 reads noticeItemList[0].
                final NewNoticeItem newNoticeItem = noticeItemList.get(position - 1);
                holder.mNoticeTypeName.setText(newNoticeItem.type_name);
                if (newNoticeItem.unread_num > 0) {
                    holder.mNotice_UnReadNum.setVisibility(View.VISIBLE);
                    holder.mNotice_UnReadNum.setText(String.valueOf(newNoticeItem.unread_num));
                } else {
                    holder.mNotice_UnReadNum.setVisibility(View.INVISIBLE);
                }
            } else if (type == TYPE_SESSION) {
                holder.mItemSession.setVisibility(View.VISIBLE);
                holder.mItemNotice.setVisibility(View.GONE);
                // Skips the fans row and the notice rows: with 3 notice rows, position 4 reads
                // session 0.
                NSession nSession = sessionList.get(position - 1 - noticeItemList.size());
                if (nSession != null) {
                    Picasso.with(mContext).load(nSession.session_user.avatar_url).into(holder.mSessionAvatar);
                    // Sessions whose user has no grade show the default level drawable instead of
                    // a loaded image.
                    if(nSession.session_user.grade != null){
                        Picasso.with(mContext).load(nSession.session_user.grade.pic).into(holder.mUserLevelImage);
                    }
                    else{
                        holder.mUserLevelImage.setImageResource(R.drawable.user_info_level);
                    }
                    holder.mSessionNickName.setText(nSession.session_user.name);
                    holder.mSession_UnReadNum_Content.setText(nSession.content);
                    if (nSession.unread_num > 0) {
                        holder.mSession_UnReadNum.setVisibility(View.VISIBLE);
                        holder.mSession_UnReadNum.setText(String.valueOf(nSession.unread_num));
                    } else {
                        // INVISIBLE keeps the badge's space, so rows with and without unread
                        // messages keep the same layout.
                        holder.mSession_UnReadNum.setVisibility(View.INVISIBLE);
                    }
                }
            }
            return convertView;
        }

        /**
         * Positions arriving here are one ahead of the adapter's, so each lookup first subtracts
         * one: a click at position 1 is the fans row.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final int type = getItemViewType(position-1);
            if (type == TYPE_FANS) {
                Intent intent = new Intent(mContext, NewNoticeActivity.class);
                // for_what 0 opens the new-fans view, with the whole loaded fans list attached.
                intent.putExtra("for_what", 0);
                intent.putExtra("new_fun_list", nNewFunses);
                startActivity(intent);
            } else if (type == TYPE_NOTICE){
                // Click position 3 is adapter position 2, the second notice row, whose key is
                // types[1], "3".
                final String key = types[position - 1 - 1];
                ArrayList<NNotice> list = new ArrayList<>();
                // Collects each notice group that has at least one content entry in this key's
                // group, adding each group once.
                for (NNotice notice : nNotices) {
                    for (NNoticeContent noticeContent : notice.obj) {
                        if (key.contains(String.valueOf(noticeContent.notice_type))) {
                            if (!list.contains(notice))
                                list.add(notice);
                        }
                    }
                }
                // Extra for the next screen: the group key followed by its display title.
                ArrayList<String> typelist = new ArrayList<>();
                typelist.add(key);
                typelist.add(map.get(key));

                // Maps the key to the screen mode: 1 for "1,2", 2 for "3", 3 for "4".
                int forwhat = -1;
                if (key.equals(types[0])) {
                    forwhat = 1;
                } else if (key.equals(types[1])) {
                    forwhat = 2;
                } else if (key.equals((types[2]))) {
                    forwhat = 3;
                }
                Intent intent = new Intent(mContext, NewNoticeActivity.class);
                intent.putExtra("for_what", forwhat);
                intent.putStringArrayListExtra("notice_type", typelist);
                intent.putExtra("notice_data", list);
                mContext.startActivity(intent);
            }
            else if (type == TYPE_SESSION) {
                // Click position 6 with 3 notice rows is adapter position 5, which maps to session
                // 1.
                final NSession session = sessionList.get(position-1  - (noticeItemList.size() + 1));
                final Intent intent = new Intent(mContext, SessionDetailActivity.class);
                intent.putExtra("user_info", session.session_user);
                mContext.startActivity(intent);
                // Opening a session with unread messages takes its unread count off the app-wide
                // message count, floored at 0, and posts the new counts on the EventBus; nothing
                // changes if the global count is already 0.
                if (KinkApplication.PUSH.m > 0)
                    if (session.unread_num > 0) {
                        KinkApplication.PUSH.m -= session.unread_num;
                        KinkApplication.PUSH.m = Math.max(0, KinkApplication.PUSH.m);
                        EventBus.getDefault().post(new MainActivityEvent(
                                MainActivityEvent.ID_PUSH, KinkApplication.PUSH));
                    }
            }
        }

        /**
         * Holds the views of both row kinds, since every row uses the same layout; the generated
         * injector fills them in the constructor.
         */
        class NoticeListHolder {
            @InjectView(R.id.notice_image) ImageView mNoticeImage;
            @InjectView(R.id.notice_type_name) TextView mNoticeTypeName;
            @InjectView(R.id.notice_unread_num) TextView mNotice_UnReadNum;

            @InjectView(R.id.session_nickname) TextView mSessionNickName;
            @InjectView(R.id.session_avator) ImageView mSessionAvatar;
            @InjectView(R.id.UserLevel_image) ImageView mUserLevelImage;
            @InjectView(R.id.session_unread_num) TextView mSession_UnReadNum;
            @InjectView(R.id.session_unread_content) ExtendEmojiconTextView mSession_UnReadNum_Content;

            @InjectView(R.id.itme_session) LinearLayout mItemSession;
            @InjectView(R.id.itme_notice) LinearLayout mItemNotice;

            NoticeListHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

    /**
     * One notice row: its group key, display title, unread count and the content entries matching
     * the key.
     */
    class NewNoticeItem extends NObject {
        public String type = "";
        public String type_name = "";
        public int unread_num = 0;
        public List<NNoticeContent> ncList = new ArrayList<>();
        public List<NNotice> nNoticeList = new ArrayList<>();
    }
}
