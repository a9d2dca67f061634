/*
 * Shows a screen with a header carousel above a two-page ViewPager, with topics at page 0 and
 * coupons at page 1, switched by two tab buttons or by swiping. onResume and a tap on the title
 * run three loaders: getMoreData fills the coupon list and builds the carousel data,
 * initUserTopicData rebuilds the flow layout of user topic chips, and GetOfficeHotTopic fills the
 * hot topic grid. The two carousel requests append to one shared list and each posts message 1.
 * MyMessageHander acts once both completion flags are set, installs MyPagerAdapter and starts
 * MyPlayThread, which advances the carousel every MinSeconds until onPause clears isScrolling or
 * the thread is interrupted.
 */
package com.fenverex.www.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.common.util.CollectionUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NActivityInfo;
import com.fenverex.www.model.NCoupon;
import com.fenverex.www.model.NTalk;
import com.fenverex.www.model.NTalkDetail;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.activity.CouponDetailActivity;
import com.fenverex.www.ui.activity.LoginActivity;
import com.fenverex.www.ui.activity.MyCollectionActivity;
import com.fenverex.www.ui.activity.TopicDetailActivity;
import com.fenverex.www.ui.adapter.BaseListViewAdapter;
import com.fenverex.www.ui.adapter.PageAdapter;
import com.fenverex.www.ui.view.FlowLayout;
import com.fenverex.www.util.ColorUtils;
import com.fenverex.www.util.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class MyGatherFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener, ViewPager.OnPageChangeListener {

    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;
    @InjectView(R.id.top_bar_right_text)
    protected TextView mTopBarRightText;

    @InjectView(R.id.viewpager)
    protected ViewPager rootviewpager;
    /**
     * Both page layouts are inflated in onCreateView rather than injected, because they are not in
     * the fragment's own layout.
     */
    protected LinearLayout mCouponLayout;
    protected LinearLayout mTopicLayout;
    @InjectView(R.id.headView)
    protected FrameLayout headview;
    @InjectView(R.id.headviewpager)
    protected ViewPager headViewPager;
    protected PullToRefreshListView mCouponListview;
    protected GridView mHotTopicList;
    protected HorizontalScrollView TopicTitleList;
    private Adapter mAdapter;
    private TopicHotAdapter mTopicHotAdapter;

    private View mRootView;
    private int mCurrentPageIdx = 0;
    private FrameLayout fl_coupon;
    private FrameLayout fl_topic;
    private TextView topic_btn;
    private TextView coupon_btn;
    /**
     * These two indices must match the order of the views list passed to TabAdapter and the cases
     * in SetCurrentPage: topics come first, coupons second.
     */
    private final int Coupon_Index = 1;
    private final int Topic_Index = 0;
    /**
     * Milliseconds that MyPlayThread sleeps between carousel advances.
     */
    private int MinSeconds = 3000;
    private ArrayList<String> titleList = new ArrayList<>();



    //标题流式布局
    private LinearLayout llTopicTitle;
    /**
     * Created in code and added to llTopicTitle once. Each non-empty user topic response clears it
     * and fills it again.
     */
    private FlowLayout flowLayout;

    //轮播最多显示的数量(5个)
    private final int SHOW_NUM = 5;

    /**
     * One instance is reused for the fragment's lifetime. The handler attaches it to headViewPager
     * each time carousel data is complete.
     */
    private MyPagerAdapter mMyAdapter;


    /**
     * These values go into NActivityInfo.activity_type, and the carousel click handler compares
     * against them to choose the detail screen.
     */
    private final int COUPON_TYPE = 0;
    private final int TOPIC_TYPE = 1;
    /**
     * getMoreData sets both flags to false, and each carousel request sets its flag to true on
     * success or error. The handler builds the carousel only when both are true.
     */
    private boolean IsCouponComplete = false;
    private boolean IsTopicComplete = false;
    private MyMessageHander myMessageHander = new MyMessageHander();
    /**
     * Loop condition of MyPlayThread. onPause clears it, while refresh, onResume and the thread
     * itself set it.
     */
    private boolean isScrolling = false;
    /**
     * Allows playImageViewPager to start a thread only once per refresh or resume. Pull-to-refresh
     * does not reset it.
     */
    private boolean isPlayed = false;
    /**
     * Incremented each time playImageViewPager starts a thread.
     */
    int index = 0;
    /**
     * Incremented each time MyPlayThread.run begins. The loops below declare their own local i,
     * which hides this field.
     */
    int i = 0;
    /**
     * A single Runnable shared by every play thread, so all of them read and write the same
     * isScrolling and i.
     */
    private MyPlayThread myPlayThread = new MyPlayThread();
    /**
     * The most recently started play thread, kept so it can be interrupted before a new one
     * replaces it.
     */
    private Thread playThread;

    @OnClick(R.id.fl_gather_null)
    protected void ClickNull() {
        return;
    }

    /**
     * 导航栏刷新
     */
    @OnClick(R.id.top_bar_title)
    protected void RefreshAllData() {
        RefreshData();
    }

    /**
     * Runs the same sequence as onResume. Clearing isPlayed lets the next complete carousel load
     * start a new play thread.
     */
    public void RefreshData() {
        isScrolling = true;
        isPlayed = false;
        getMoreData();
        initUserTopicData();
        GetOfficeHotTopic();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view tree is built once per fragment instance. When the view is created again, the
        // cached root is returned with its adapters, listeners and data intact.
        if (mRootView != null) {
            return mRootView;
        }

        mRootView = inflater.inflate(R.layout.fragment_mygather, container, false);
        // Must come before the top bar texts are set and before rootviewpager and headViewPager
        // are used.
        ButterKnife.inject(this, mRootView);


        mTopBarTitle.setText("纠集地");
        mTopBarRightText.setText("收藏");


        LayoutInflater mInflater = getActivity().getLayoutInflater();

        // The pager is passed only for layout parameters, with attach set to false. TabAdapter
        // adds the page views to the pager later.
        mCouponLayout = (LinearLayout) mInflater.inflate(R.layout.coupon_list_layout, rootviewpager, false);
        mCouponListview = (PullToRefreshListView) mCouponLayout.findViewById(R.id.list_view);
        mTopicLayout = (LinearLayout) mInflater.inflate(R.layout.topic_list_layout, rootviewpager, false);

        mHotTopicList = (GridView) mTopicLayout.findViewById(R.id.gv_HotTopicList);
        mTopicHotAdapter = new TopicHotAdapter();
        mHotTopicList.setSelector(new ColorDrawable(0)); //去GridView的按下背景色
        // The grid adapter also handles item clicks, reading its own data by position.
        mHotTopicList.setOnItemClickListener(mTopicHotAdapter);
        TopicTitleList = (HorizontalScrollView) mTopicLayout.findViewById(R.id.hsv_topic_title_list);

        llTopicTitle = (LinearLayout) mTopicLayout.findViewById(R.id.ll_TopicTitle);

        mHotTopicList.setAdapter(mTopicHotAdapter);

        fl_coupon = (FrameLayout) mRootView.findViewById(R.id.fl_gather_coupon);
        coupon_btn = (TextView) mRootView.findViewById(R.id.gather_coupon_btn);
        fl_coupon.setOnClickListener(this);

        fl_topic = (FrameLayout) mRootView.findViewById(R.id.fl_gather_topic);
        topic_btn = (TextView) mRootView.findViewById(R.id.gather_topic_btn);
        fl_topic.setOnClickListener(this);

       // Created here, but headViewPager gets this adapter only in MyMessageHander, after both
       // carousel requests finish.
       mMyAdapter=new MyPagerAdapter();

        // The insertion order defines the page indices: topics at 0 and coupons at 1, matching
        // TabAdapter's titles.
        List<View> views = new ArrayList<View>(2);
        views.add(mTopicLayout);
        views.add(mCouponLayout);
        rootviewpager.setAdapter(new TabAdapter(views));
        // Applies the tab colours and page for mCurrentPageIdx before the page listener is
        // registered.
        SetCurrentPage(mCurrentPageIdx);
        // From here on, a swipe calls onPageSelected, which runs SetCurrentPage so the tab colours
        // follow the visible page.
        rootviewpager.setOnPageChangeListener(this);

        //流式布局配置
        flowLayout=new FlowLayout(getActivity());
        // The flow layout is filled with topic chips in initUserTopicData.
        flowLayout.setPadding(0,0,0,0);
        llTopicTitle.addView(flowLayout);

        mAdapter = new Adapter(getActivity());
        mCouponListview.setAdapter(mAdapter);
        // Row clicks go to the coupon adapter, while pull gestures come back to this fragment's
        // OnRefreshListener2 methods.
        mCouponListview.setOnItemClickListener(mAdapter);
        mCouponListview.setOnRefreshListener(this);

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // All three loaders run on every resume, so coming back from a detail or login screen
        // reloads the list, the chips, the grid and the carousel.
        isScrolling = true;
        isPlayed = false;
        getMoreData();
        initUserTopicData();
        GetOfficeHotTopic();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only clears the loop flag. The play thread is not interrupted here and exits after its
        // current sleep, up to MinSeconds later.
        isScrolling = false;
    }

    /**
     * 获取用户热门话题
     */
    private void initUserTopicData() {
        // On a non-empty result the flow layout is rebuilt with one chip per user topic, and each
        // chip opens TopicDetailActivity with its NTalk under "extra_info". A null or empty result
        // leaves the earlier chips in place, and an error only shows a toast.
        NetRequest.APIInstance
                .getUserHotTopicList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nTalkDetail -> {
                    ArrayList<NTalk> list = new ArrayList<NTalk>();

                    // When nTalkDetail is present, its results list is expected to be non-null.
                    if (nTalkDetail != null && nTalkDetail.results.size() > 0) {

                        for (final NTalk nTalk : nTalkDetail.results) {
                            list.add(nTalk);
                        }

                        // Cleared only when new results exist, so chips from the last refresh are
                        // not stacked on top of the new ones.
                        flowLayout.removeAllViews();

                        //流式布局内容
                        for (int i = 0; i < list.size(); i++) {
                            TextView tv = new TextView(getActivity());
                            // A final local copy is captured by this chip's listener, so each chip
                            // opens its own topic.
                            final NTalk nTalk = list.get(i);
                            tv.setText(nTalk.talk_talkname);
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            tv.setTextColor(Color.BLACK);
                            // The selector shows the darker grey while pressed and the lighter
                            // grey otherwise. The 8 padding on each side is in pixels.
                            Drawable pressed = ColorUtils.generateDrawable(Color.parseColor("#999999"));
                            Drawable normal = ColorUtils.generateDrawable(Color.parseColor("#D3D3D3"));
                            tv.setBackgroundDrawable(ColorUtils.generateSelector(pressed, normal));
                            tv.setPadding(8, 8, 8, 8);
                            tv.setGravity(Gravity.CENTER);
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //新建跳转intent
                                    Intent mOfficeHotTopicIntent = new Intent(getActivity(), TopicDetailActivity.class);
                                    mOfficeHotTopicIntent.putExtra("extra_info", nTalk);
                                    startActivity(mOfficeHotTopicIntent);
                                }
                            });
                            flowLayout.addView(tv);
                        }

                    }
                }, throwable -> {

                    ToastUtil.shortShowText("用户话题获取失败");
                });

    }


    /**
     * 获取官方热门话题
     */
    private void GetOfficeHotTopic() {

        // Copies the response's results into a new NTalkDetail for the grid adapter. The results
        // list is shared with the response, not copied.
        NetRequest.APIInstance
                .getHotOfficeTopicList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nTalkDetail -> {
                    // The adapter takes an NTalkDetail; the list comes as an NObjectList.
                    NTalkDetail officeTopics = new NTalkDetail();
                    officeTopics.results = nTalkDetail.results;
                    // appData replaces the adapter's data rather than merging it, and
                    // notifyDataSetChanged redraws the grid.
                    mTopicHotAdapter.appData(officeTopics);
                    mTopicHotAdapter.notifyDataSetChanged();
                }, throwable -> {
                    ToastUtil.shortShowText("官方热门话题获取失败");
                });
    }

    /**
     * Sends three requests. The coupon list result goes straight to mAdapter, and the two carousel
     * results are merged into nActivityList for MyMessageHander. Each call creates a fresh list,
     * so every refresh builds the carousel from empty.
     */
    private void getMoreData() {
        // Reset first so that the handler ignores messages until both of this call's carousel
        // requests have reported.
        IsCouponComplete = false;
        IsTopicComplete = false;
        // Both carousel callbacks run on the main thread through observeOn and append to this one
        // list. Coupons or topics come first depending on which response arrives first.
        final ArrayList<NActivityInfo> nActivityList = new ArrayList<>();


        NetRequest.APIInstance
                .getCouponList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nCouponList -> {

                    mAdapter.setDataList(nCouponList.results);
                    // Ends the pull-to-refresh indicator. The error branch does the same so the
                    // indicator does not stay visible.
                    mCouponListview.onRefreshComplete();
                }, throwable -> {
                    mCouponListview.onRefreshComplete();

                });

        NetRequest.APIInstance
                .getShufflingCouponList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nCouponList -> {
                    for (int i = 0; i < nCouponList.results.size(); i++) {
                        NCoupon nCoupon = nCouponList.results.get(i);

                        NActivityInfo nActivityInfo = new NActivityInfo();
                        nActivityInfo.activity_Coupon = nCoupon;
                        nActivityInfo.activity_type = COUPON_TYPE;
                        nActivityInfo.activity_status = 0;
                        // sort is the item's index at the time it is added. For example, the first
                        // three coupons get 0, 1 and 2.
                        nActivityInfo.sort = nActivityList.size();
                        nActivityList.add(nActivityInfo);
                    }

                    // The flag is set before the message is queued, so when the second of the two
                    // messages is handled, both flags are already true.
                    IsCouponComplete = true;
                    Message msg = Message.obtain();
                    msg.obj = nActivityList;
                    msg.what = 1;
                    myMessageHander.sendMessage(msg);

                }, throwable -> {
                    // An error still counts as complete, so the carousel is built from whatever
                    // the topic request adds. The toast shows the throwable's text.
                    IsCouponComplete = true;
                    ToastUtil.shortShowText("" + throwable.toString());
                    Message msg = Message.obtain();
                    msg.obj = nActivityList;
                    msg.what = 1;
                    myMessageHander.sendMessage(msg);
                });

        NetRequest.APIInstance
                .getShufflingTopicList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nTalkDetail -> {
                    for (int i = 0; i < nTalkDetail.results.size(); i++) {
                        NTalk nTalk = nTalkDetail.results.get(i);

                        NActivityInfo nActivityInfo = new NActivityInfo();
                        nActivityInfo.activity_Topic = nTalk;
                        nActivityInfo.activity_type = TOPIC_TYPE;
                        nActivityInfo.activity_status = 0;
                        // Topics get their size plus one. If three coupons are already in the
                        // list, the first topic gets sort 4.
                        nActivityInfo.sort = nActivityList.size() + 1;
                        nActivityList.add(nActivityInfo);
                    }

                    IsTopicComplete = true;
                    Message msg = Message.obtain();
                    msg.obj = nActivityList;
                    msg.what = 1;
                    myMessageHander.sendMessage(msg);
                }, throwable -> {
                    // A topic failure shows no toast but still marks completion, so the coupon
                    // items can be shown alone.
                    IsTopicComplete = true;
                    Message msg = Message.obtain();
                    msg.obj = nActivityList;
                    msg.what = 1;
                    myMessageHander.sendMessage(msg);
                });


    }

    /**
     * index counts how many times playback was started. Each call starts a new thread and ends the
     * previous one, unless one has already been started since the last refresh.
     */
    private void playImageViewPager() {
        // When a thread has already been started since the last reset of isPlayed, this call does
        // nothing.
        if (!isPlayed) {
            index++;
            isPlayed = true;
            // SystemClock.sleep does not throw on interrupt but leaves the interrupt flag set, so
            // the old thread breaks out of its loop after its current sleep.
            if (playThread != null) {
                playThread.interrupt();
            }
            // Each new thread wraps the same myPlayThread Runnable.
            playThread = new Thread(myPlayThread);
            playThread.start();
        }
    }

    /**
     * 更新优惠券信息
     *
     * @param coupon
     */
    public void updateCouponInfo(NCoupon coupon) {
        // Swaps in a newer copy of a coupon shown in the list, matched by pid. The first match is
        // replaced at the same index and the list is redrawn. With no match, or null input or
        // data, nothing changes.
        if (coupon == null) {
            return;
        }

        List<NCoupon> couponList = mAdapter.getDataList();
        if (couponList == null) {
            return;
        }

        for (int i = 0; i < couponList.size(); i++) {
            if (coupon.pid == couponList.get(i).pid) {
                //找到了
                couponList.remove(i);
                couponList.add(i, coupon);

                //更新UI
                mAdapter.notifyDataSetChanged();
                return;
            }
        }
    }


    @OnClick(R.id.top_bar_right_text)
    protected void onMineClick() {
        // TextUtils.isEmpty treats a null token the same as an empty one, so both lead to the
        // login screen.
        if (TextUtils.isEmpty(KinkApplication.ACCOUNT.token)) {
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class

            ));
        } else {
            startActivity(new Intent(getActivity(), MyCollectionActivity.class));
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reloads only the coupon list and the carousel. The topic chips and the grid stay as they
        // are, and because isPlayed is not reset, no new play thread is started.
        getMoreData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onClick(View v) {
        // The two tab buttons switch pages through SetCurrentPage, the same path that swipes use.
        switch (v.getId()) {
            case R.id.fl_gather_topic:

                SetCurrentPage(Topic_Index);
                break;
            case R.id.fl_gather_coupon:

                SetCurrentPage(Coupon_Index);
                break;

            default:
                break;
        }
    }

    /**
     * The selected tab's text is kink_yellow and the other is white. The method then moves the
     * pager and records the index. Any index other than 0 or 1 is ignored.
     */
    private void SetCurrentPage(int index) {
        switch (index) {
            case 0:
                coupon_btn.setTextColor(getResources().getColor(R.color.white));
                topic_btn.setTextColor(getResources().getColor(R.color.kink_yellow));
                rootviewpager.setCurrentItem(0);
                mCurrentPageIdx = 0;

                break;
            case 1:
                coupon_btn.setTextColor(getResources().getColor(R.color.kink_yellow));
                topic_btn.setTextColor(getResources().getColor(R.color.white));
                rootviewpager.setCurrentItem(1);
                mCurrentPageIdx = 1;

                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageSelected(int position) {
        // Keeps the tab colours and mCurrentPageIdx in step when the user swipes instead of
        // tapping a tab.
        SetCurrentPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Adapter for the coupon list. It also handles row clicks and the exchange button's click.
     */
    class Adapter extends BaseListViewAdapter<NCoupon> implements AdapterView.OnItemClickListener, View.OnClickListener {


        Adapter(Context context) {
            super(context);
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
            // Positions are offset by one: position 0 is skipped, and position n opens item n-1.
            // For example, a tap at position 3 opens the coupon at index 2.
            if (pos >= 1) {
                Intent intent = new Intent(mContext, CouponDetailActivity.class);
                // The request goes through the hosting Activity, so its onActivityResult receives
                // request code 1, not this fragment's.
                intent.putExtra("coupon", (Serializable) getItem(pos - 1));

                ((Activity) mContext).startActivityForResult(intent, 1);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.exchange:
                    // With no account token the button opens the login screen. With a token, this
                    // method does nothing.
                    if (TextUtils.isEmpty(KinkApplication.ACCOUNT.token)) {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                    break;
            }
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when no recycled view exists. Its holder is kept in the
            // view's tag and reused when the row is recycled.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.item_coupon, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            NCoupon coupon = (NCoupon) getItem(pos);

            Picasso.with(KinkApplication.context).load(coupon.pic_url).into(holder.image);
            holder.mTVDesc.setText(coupon.title);
            holder.mTVDate.setText("有效期:" + formatTimeString(coupon.validitydate_begin_timestamp) + "-" + formatTimeString(coupon.validitydate_end_timestamp));
            holder.mBtnExchange.setText(coupon.button_name);
            // Only this exact button text selects the disabled background. Any other text gets the
            // enabled background.
            if ("已兑换".equals(coupon.button_name)) {
                holder.mBtnExchange.setBackgroundResource(R.drawable.bg_exchange_btn_disable);
            } else {
                holder.mBtnExchange.setBackgroundResource(R.drawable.bg_exchange_btn_enable);
            }
            return convertView;
        }

        /**
         * The timestamp is in seconds and is multiplied by 1000 to get milliseconds, then
         * formatted as month/day in the default time zone. For example, 86400 becomes 86,400,000
         * ms, which gives "01/02" in UTC.
         */
        public String formatTimeString(long timeStamp) {//timeStamp是个long型的参数
            SimpleDateFormat format = new SimpleDateFormat("MM/dd");
            return format.format(new Date(timeStamp * 1000));//将时间戳转为字符串
        }

        /**
         * ButterKnife fills these fields from the row view when the constructor runs.
         */
        class ViewHolder {
            @InjectView(R.id.coupon_image)
            ImageView image;
            @InjectView(R.id.desc)
            TextView mTVDesc;
            @InjectView(R.id.date)
            TextView mTVDate;
            @InjectView(R.id.exchange)
            TextView mBtnExchange;

            ViewHolder(View v) {
                ButterKnife.inject(this, v);
            }
        }
    }

    /**
     * Pages come from the view list given to PageAdapter. Titles are looked up by position, so
     * only positions 0 and 1 have a title.
     */
    class TabAdapter extends PageAdapter {

        private String[] mTitles = {"话题", "活动"};

        public TabAdapter(List<View> mListViews) {
            super(mListViews);

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }

    /**
     * Grid adapter for the official hot topics, reading straight from nTalkDetail.results. getItem
     * and getItemId return fixed values, so onItemClick indexes the list itself.
     */
    class TopicHotAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        NTalkDetail nTalkDetail = null;

        /**
         * 方法返回的int的值决定了GroupView显示多少个Item
         */
        @Override
        public int getCount() {

            // Returns 0 when no data has been set yet or the list is empty, so getView is not
            // asked for rows.
            return (nTalkDetail != null && nTalkDetail.results.size() != 0) ? nTalkDetail.results.size() : 0;
        }

        public Object getItem(int index) {
            return null;
        }

        /**
         * Replaces the current data by reference. The caller must call notifyDataSetChanged
         * afterwards.
         */
        public void appData(NTalkDetail data) {

            if (nTalkDetail != null) {
                nTalkDetail = null;
            }
            nTalkDetail = data;
        }

        public long getItemId(int index) {
            return 0;
        }

        /**
         * 返回每一个Item的View
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HotTopicViewHolder htViewHolder;
            if (convertView != null) {
                htViewHolder = (HotTopicViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(getActivity(), R.layout.item_topic_gridview, null);
                htViewHolder = new HotTopicViewHolder(convertView);
                convertView.setTag(htViewHolder);
            }
            NTalk nTalk = nTalkDetail.results.get(position);
            if (nTalk != null) {
                // The cell image comes from the topic's first picture, with the placeholder shown
                // until it loads.
                Picasso.with(KinkApplication.context).load(nTalk.pics.get(0).common_pic)
                        .placeholder(R.drawable.default_landsacpe)
                        .into(htViewHolder.topicimage);

                // All '#' characters are stripped from the title. For example, "#Travel#" is shown
                // as "Travel".
                htViewHolder.topicTitle.setText(nTalk.talk_talkname.replace("#", ""));
                htViewHolder.topicHotNum.setText(String.valueOf(nTalk.talk_hot_count));
                // An alpha of 200 out of 255 leaves the overlay background slightly see-through.
                htViewHolder.bgtopicImage.getBackground().setAlpha(200);
            }

            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (nTalkDetail != null && nTalkDetail.results.size() > 0) {
                final NTalk nTalk = nTalkDetail.results.get(position);

                //新建跳转intent
                Intent mOfficeHotTopicIntent = new Intent(getActivity(), TopicDetailActivity.class);
                mOfficeHotTopicIntent.putExtra("extra_info", nTalk);
                startActivity(mOfficeHotTopicIntent);
            }
        }

        class HotTopicViewHolder {
            //topic gv数据
            @InjectView(R.id.iv_topicimage)
            RoundedImageView topicimage;
            @InjectView(R.id.tv_topicTitle)
            TextView topicTitle;
            @InjectView(R.id.tv_topicHotNum)
            TextView topicHotNum;
            @InjectView(R.id.bg_offical_topicImage)
            View bgtopicImage;


            HotTopicViewHolder(View v) {
                ButterKnife.inject(this, v);

            }
        }
    }

    /**
     * 头部轮播适配器
     */
    class MyPagerAdapter extends PagerAdapter {
        /**
         * Endless carousel. The page count is Integer.MAX_VALUE, and each page number is reduced
         * modulo the smaller of the list size and SHOW_NUM.
         */
        ArrayList<NActivityInfo> nActivityInfoList = new ArrayList<>();

        @Override
        public int getCount() {
            //设置成最大，使用户看不到边界
            return Integer.MAX_VALUE;
        }

        /**
         * The list is taken by reference, whatever isReset is. notifyDataSetChanged then makes the
         * pager rebuild its pages.
         */
        public void appendDataList(ArrayList<NActivityInfo> list, boolean isReset) {
            if (isReset) {
                nActivityInfoList = null;
            }

            nActivityInfoList = list;

            notifyDataSetChanged();
        }

        //判断是否由对象生成界面
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        //初始化position位置的界面
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // With no data, no view is added and null is returned for the page.
            if (nActivityInfoList.size() <= 0) {
                return null;
            }

            //对ViewPager页号求模取出View列表中要显示的项
            position %= (nActivityInfoList.size() < SHOW_NUM ? nActivityInfoList.size() : SHOW_NUM);

            //将要显示的View加入到ViewPager中
            LayoutInflater mInflater = getActivity().getLayoutInflater();
            // headViewPager is passed only for layout parameters. container.addView below attaches
            // the image.
            ImageView view = (ImageView) mInflater.inflate(R.layout.item_coupon_scroll, headViewPager, false);

            final NActivityInfo nActivityInfo = nActivityInfoList.get(position);
            // An item with no coupon is taken to be a topic, and the image comes from its first
            // picture when it has one.
            String imageurl = nActivityInfo.activity_Coupon == null
                    ? (CollectionUtils.isEmpty(nActivityInfo.activity_Topic.pics) ? null : nActivityInfo.activity_Topic.pics.get(0).common_pic)
                    : nActivityInfo.activity_Coupon.pic_url;
            Picasso.with(KinkApplication.context)
                    .load(imageurl)
                    .placeholder(R.drawable.default_landsacpe)
                    .into(view);
            // Coupon items open CouponDetailActivity with the coupon under "coupon", and topic
            // items open TopicDetailActivity with the topic under "extra_info".
            view.setOnClickListener(v -> {
                Intent intent = null;
                if (nActivityInfo.activity_type == COUPON_TYPE) {
                    intent = new Intent(getActivity(), CouponDetailActivity.class);
                    intent.putExtra("coupon", nActivityInfo.activity_Coupon);

                } else if (nActivityInfo.activity_type == TOPIC_TYPE) {
                    intent = new Intent(getActivity(), TopicDetailActivity.class);
                    intent.putExtra("extra_info", nActivityInfo.activity_Topic);
                }
                getActivity().startActivity(intent);
            });

            container.addView(view);
            return view;
        }


        //删除销毁position位置的界面
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each page gets a new ImageView in instantiateItem, so destroying a page only removes
            // it from the pager.
            container.removeView((View) object);

        }
    }

    /**
     * Runs on the thread whose looper was current when the fragment was constructed. It collects
     * the two carousel completions and starts the carousel.
     */
    class MyMessageHander extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The first of the two messages finds one flag still false and is ignored. The
                    // second one builds the carousel.
                    if (IsCouponComplete && IsTopicComplete) {
                        ArrayList<NActivityInfo> nActivityInfoArrayList = (ArrayList<NActivityInfo>) msg.obj;
                        // Setting the adapter again resets the pager before the new list is handed
                        // over.
                        headViewPager.setAdapter(mMyAdapter);
                        mMyAdapter.appendDataList(nActivityInfoArrayList, true);
                        if (nActivityInfoArrayList.size() > 0) {
                            //设置当前页
                            headViewPager.setCurrentItem(5000000 - (5000000 % (nActivityInfoArrayList.size() <= SHOW_NUM ? nActivityInfoArrayList.size() : SHOW_NUM)));
                            // Starts the auto-advance only when the carousel has items, and at
                            // most once until isPlayed is cleared again.
                            playImageViewPager();
                        }
                    }
                    break;
            }
        }
    }

    class MyPlayThread implements Runnable {

        /**
         * Runs on a background thread and posts a one-page advance to the UI thread every
         * MinSeconds. It stops when isScrolling is false, the fragment has no activity, or the
         * thread has been interrupted.
         */
        @Override
        public void run() {
            // Sets the flag itself, so a run that begins just after onPause turns scrolling back
            // on.
            isScrolling = true;
            i++;
            while (isScrolling) {
                SystemClock.sleep(MinSeconds);
                // Checked only after each sleep, so a stop request takes effect up to MinSeconds
                // later.
                if (getActivity() == null || Thread.currentThread().isInterrupted())
                    break;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The current page is read and advanced on the UI thread. Because the page
                        // count is endless, there is no end to wrap around.
                        headViewPager.setCurrentItem(headViewPager.getCurrentItem() + 1);
                    }
                });
            }
        }
    }
}
