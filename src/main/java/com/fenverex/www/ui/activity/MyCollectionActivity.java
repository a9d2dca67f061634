/*
 * Shows the user's collected topics, followed users and exchanged coupons as three pull-to-refresh
 * pages in a ViewPager with tab and underline indicators. Each page is loaded from NetRequest on
 * create and again when it is pulled down, and the selected page index decides which one a pull
 * reloads. On the topic page the top bar's right control toggles a delete mode, whose state is
 * shared through isDeleteStatus and selectedNTalkList. TopicAdapter draws tick marks and collects
 * taps into that list, and the delete button sends the ticked topics to the server, then ends the
 * mode and reloads the topics.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NCoupon;
import com.fenverex.www.model.NExchangeCoupon;
import com.fenverex.www.model.NObjectList;
import com.fenverex.www.model.NTalk;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.Utils.GotoHelper;
import com.fenverex.www.ui.adapter.BaseListViewAdapter;
import com.fenverex.www.ui.adapter.PageAdapter;
import com.fenverex.www.ui.adapter.UserListAdapter;
import com.fenverex.www.util.Device;
import com.fenverex.www.util.ToastUtil;
import com.squareup.picasso.Picasso;
import com.stickercamera.base.ActivityHelper;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The activity is its own page-change and pull listener: the indicator chain forwards page events
 * to it, and all three lists send their pulls to it.
 */
public class MyCollectionActivity extends Activity implements
        ViewPager.OnPageChangeListener,
        PullToRefreshBase.OnRefreshListener2 {

    /**
     * These seven fields are filled by ButterKnife.inject(this) in onCreate and are null before
     * it.
     */
    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;
    @InjectView(R.id.top_bar_right)
    protected FrameLayout mTopBarRight;
    @InjectView(R.id.top_bar_right_text)
    protected TextView mTopBarRightText;
    @InjectView(R.id.right_image)
    protected ImageView mRightImage;
    @InjectView(R.id.view_page)
    protected ViewPager mViewPager;
    @InjectView(R.id.indicator)
    protected TabPageIndicator mTPITab;
    @InjectView(R.id.underline_indicator)
    protected UnderlinePageIndicator mUPIndicator;
    /**
     * Looked up with findViewById, not injected; it is shown while delete mode is on and hidden
     * when the mode ends.
     */
    protected Button mFavoriteDelete;
    private ActivityHelper mActivityHelper;
    /**
     * Page positions in the order views are added to the pager; as final fields with constant
     * values they can serve as case labels in onPullDownToRefresh.
     */
    private final int mTopicPageIdx = 0;
    private final int mFollowPageIdx = 1;
    private final int mCouponPageIdx = 2;
    /**
     * Set by onPageSelected; it stays 0, the topic page, until a page is selected.
     */
    private int mCurrentPageIdx;

    /**
     * No-data image inside the coupon page, made visible when the coupon response has no results.
     */
    private ImageView noCoupon;

    private PullToRefreshListView mTopicListView;
    private TopicAdapter mTopicAdapter;
    private PullToRefreshListView mFollowListView;
    private UserListAdapter mFollowAdapter;
    private PullToRefreshListView mCouponListView;
    private CouponAdapter mCouponAdapter;

    /**
     * Topics ticked in delete mode. It is cleared whenever delete() toggles the mode and when a
     * delete request finishes either way. contains and remove match entries through NTalk's
     * equals.
     */
    private ArrayList<NTalk> selectedNTalkList = new ArrayList();
    /**
     * Passed to getFollow on every follow request and replaced by each response's next value.
     */
    private String mNextURL = "";
    /**
     * True while delete mode is on; TopicAdapter reads it to show tick boxes and to decide whether
     * a tap opens a topic or ticks it.
     */
    private boolean isDeleteStatus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfavorite);

        // Must follow setContentView so the injected ids resolve in the inflated layout.
        ButterKnife.inject(this);

        mActivityHelper = new ActivityHelper(this);

        mTopBarTitle.setText("我的关注");

        LayoutInflater inflater = getLayoutInflater();
        // Inflated with the pager for layout params but not attached; the pager adds it through
        // the adapter built from views below.
        mTopicListView = (PullToRefreshListView) inflater.inflate(R.layout.list_view_pull_refresh, mViewPager, false);
        mTopicAdapter = new TopicAdapter(this);
        // The delete mode's button, below the pager: it removes the ticked topics.
        mFavoriteDelete = (Button) findViewById(R.id.favorite_delete);
        // With nothing ticked the click only shows a toast; otherwise DeleteFavoriteTopic sends
        // the ticked topics.
        mFavoriteDelete.setOnClickListener(v -> {
            if (selectedNTalkList.size() <= 0) ToastUtil.shortShowText("您还未选择要删除的项！");
            else DeleteFavoriteTopic();
        });
        mTopicListView.setAdapter(mTopicAdapter);
        // The refresh listener set on the topic list makes pulling it reach
        // onPullDownToRefresh.
        mTopicListView.setOnItemClickListener(mTopicAdapter);
        mTopicListView.setOnRefreshListener(this);
        mTopicListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // A transparent selector (color 0) keeps topic rows from highlighting when tapped.
        mTopicListView.getRefreshableView().setSelector(new ColorDrawable(0));
        GetTopicCollection();

        mFollowListView = (PullToRefreshListView) inflater.inflate(R.layout.list_view_pull_refresh, mViewPager, false);
        mFollowListView.getInnerListView().setDividerHeight(Device.dp2px(KinkApplication.context, 0));
        mFollowAdapter = new UserListAdapter(this);
        mFollowListView.setAdapter(mFollowAdapter);
        mFollowListView.setOnItemClickListener(mFollowAdapter);
        mFollowListView.setOnRefreshListener(this);
        mFollowListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The adapter can ask for a full reload through this callback, which runs a reset load
        // that clears the list before appending.
        mFollowAdapter.SetOnRefreshListener(new UserListAdapter.OnRefreshListener() {
            @Override
            public void OnRefresh() {
                GetFollowCollection(true);
            }
        });
        GetFollowCollection(true);

        // The coupon page is a frame holding the pull list and the no-data image; the frame, not
        // the list, becomes the pager's third page.
        FrameLayout favorite_couponLayout = (FrameLayout) inflater.inflate(R.layout.coupon_collection_layout, mViewPager, false);
        mCouponListView = (PullToRefreshListView) favorite_couponLayout.findViewById(R.id.favorite_couponlistview);
        noCoupon = (ImageView) favorite_couponLayout.findViewById(R.id.nodata);
        mCouponListView.getInnerListView().setDividerHeight(Device.dp2px(KinkApplication.context, 0));
        mCouponAdapter = new CouponAdapter(this);
        mCouponListView.setAdapter(mCouponAdapter);
        mCouponListView.setOnItemClickListener(mCouponAdapter);
        mCouponListView.setOnRefreshListener(this);
        mCouponListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        getCouponCollection();

        // The order here fixes the page indices and must match the titles in MyTabAdapter: topics
        // 0, follows 1, coupons 2.
        List<View> views = new ArrayList<>();
        views.add(mTopicListView);
        views.add(mFollowListView);
        views.add(favorite_couponLayout);
        mViewPager.setAdapter(new MyTabAdapter(views));
        // open on the follow tab
        mViewPager.post(() -> {
            // The post runs after onCreate returns, so the indicators wired below are already
            // attached when the pager moves to page 1.
            mViewPager.setCurrentItem(1, false);
        });
        mUPIndicator.setViewPager(mViewPager);
        mUPIndicator.setFades(false);
        // mTPITab.setViewPager replaces mUPIndicator as the pager's listener, so page events go
        // from the pager to the tab indicator, then to the underline indicator, then to this
        // activity.
        mTPITab.setViewPager(mViewPager);
        mTPITab.setOnPageChangeListener(mUPIndicator);
        mUPIndicator.setOnPageChangeListener(this);
    }

    /**
     * Loads followed users for the current account using mNextURL; with isReset it shows a
     * progress dialog and clears the adapter before appending.
     */
    private void GetFollowCollection(boolean isReset) {
        // Only reset loads show the dialog, but both result paths dismiss it.
        if (isReset)
            mActivityHelper.showProgressDialog("");
        NetRequest.getFollow(KinkApplication.ACCOUNT.user, mNextURL, isReset)
                .subscribe(result -> {
                    NObjectList nUserList = (NObjectList) result;
                    // getDataList is checked for null before clearing, since the adapter may hold
                    // no list before its first append.
                    if (isReset && mFollowAdapter.getDataList() != null) {
                        mFollowAdapter.getDataList().clear();
                    }
                    mFollowAdapter.appendDataList(nUserList.results);
                    mFollowListView.onRefreshComplete();
                    // next becomes the URL for the following request; when it is empty the list is
                    // kept in pull-from-start mode.
                    mNextURL = nUserList.next;
                    if (TextUtils.isEmpty(mNextURL)) {
                        mFollowListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    mActivityHelper.dismissProgressDialog();
                }, throwable -> {
                    mFollowListView.onRefreshComplete();
                    mActivityHelper.dismissProgressDialog();
                });
    }

    /**
     * Replaces the whole coupon list with the server's result on each call; there is no paging
     * here.
     */
    private void getCouponCollection() {
        NetRequest.APIInstance.getExchangeCouponList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    NObjectList<NExchangeCoupon> nExchangeCouponList =
                            (NObjectList<NExchangeCoupon>) result;
                    // An empty result shows the noCoupon image, and any other result hides it.
                    if (nExchangeCouponList.results.size() == 0) {
                        noCoupon.setVisibility(View.VISIBLE);
                    } else {
                        noCoupon.setVisibility(View.GONE);
                    }
                    mCouponAdapter.setDataList(nExchangeCouponList.results);
                    mCouponListView.onRefreshComplete();
                }, throwable -> {
                    mCouponListView.onRefreshComplete();
                });
    }

    /**
     * Reloads all collected topics for the current account and replaces the adapter's data; it
     * runs at start, on pull and after a successful delete.
     */
    private void GetTopicCollection() {
        NetRequest.APIInstance.GetTalkCollectionList(KinkApplication.ACCOUNT.user)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    NObjectList<NTalk> nTalkDetail = (NObjectList<NTalk>) result;
                    mTopicAdapter.setDataList(nTalkDetail.results);
                    mTopicListView.onRefreshComplete();
                }, throwable -> {
                    mTopicListView.onRefreshComplete();
                });
    }

    /**
     * Enters or leaves the topics' delete mode: the icon means enter, the "取消" text
     * means leave. Leaving drops the ticks.
     */
    @OnClick(R.id.top_bar_right)
    protected void delete() {
        // The icon's visibility holds the state. For example, a visible icon gives isDeleteStatus
        // true, hides the icon, shows "取消" and the delete button; the next click reverses each
        // step.
        isDeleteStatus = mRightImage.getVisibility() == View.VISIBLE;
        mRightImage.setVisibility(isDeleteStatus ? View.GONE : View.VISIBLE);
        mTopBarRightText.setText(isDeleteStatus ? "取消" : "");
        mTopBarRightText.setVisibility(isDeleteStatus ? View.VISIBLE : View.GONE);
        mFavoriteDelete.setVisibility(isDeleteStatus ? View.VISIBLE : View.GONE);
        // The button turns grey on every toggle because the ticks are cleared on the next line.
        mFavoriteDelete.setBackgroundColor(Color.GRAY);
        selectedNTalkList.clear();
        // Redraws the rows so their tick boxes appear or vanish with the new mode.
        mTopicAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.top_bar_back)
    protected void back() {
        this.finish();
    }

    /**
     * Sends the ticked topics as one list whose count is the number ticked; for example, three
     * ticked topics give count 3 and results holding those three.
     */
    private void DeleteFavoriteTopic() {
        NObjectList<NTalk> nTalkDetail = new NObjectList<>();
        nTalkDetail.count = selectedNTalkList.size();
        // results refers to selectedNTalkList itself, not to a copy of it.
        nTalkDetail.results = selectedNTalkList;
        NetRequest.APIInstance.CalcelMultCollection(KinkApplication.ACCOUNT.user, nTalkDetail)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Response response = (Response) result;
                    ToastUtil.shortShowText("成功删除！");
                    // Success ends delete mode the same way delete() does when leaving it, then
                    // reloads the topics.
                    isDeleteStatus = false;
                    mRightImage.setVisibility(View.VISIBLE);//恢复非删除状态的右上角的个人收藏
                    mTopBarRightText.setText("");
                    mTopBarRightText.setVisibility(View.GONE);
                    mFavoriteDelete.setVisibility(View.GONE);
                    mFavoriteDelete.setBackgroundColor(Color.GRAY);
                    selectedNTalkList.clear();
                    GetTopicCollection();//删除成功后重新获取话题
                }, throwable -> {
                    // Failure also ends delete mode and drops the ticks, but keeps the current
                    // topic list.
                    isDeleteStatus = false;
                    mTopicAdapter.notifyDataSetChanged();//删除状态失败后恢复非删除状态
                    mRightImage.setVisibility(View.VISIBLE);
                    mTopBarRightText.setText("");
                    mTopBarRightText.setVisibility(View.GONE);
                    mFavoriteDelete.setVisibility(View.GONE);
                    mFavoriteDelete.setBackgroundColor(Color.GRAY);
                    selectedNTalkList.clear();
                    ToastUtil.shortShowText("删除失败！");
                });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPageIdx = position;
        if (position != mTopicPageIdx) {
            if (mTopBarRight.getVisibility() == View.VISIBLE) {
                mTopBarRight.setVisibility(View.GONE);
            }
        } else {
            if (mTopBarRight.getVisibility() == View.GONE) {
                mTopBarRight.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // All three lists share this listener, so the current page index, not refreshView, picks
        // the list to reload; for example, a pull on page 2 calls getCouponCollection.
        switch (mCurrentPageIdx) {
            case mTopicPageIdx:
                GetTopicCollection();
                break;
            case mFollowPageIdx:
                GetFollowCollection(true);
                break;
            case mCouponPageIdx:
                getCouponCollection();
                break;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    /**
     * Adds page titles to PageAdapter, indexed by page position; mTitles needs one entry per view
     * passed in.
     */
    class MyTabAdapter extends PageAdapter {
        private String[] mTitles = {"话题", "纠友", "活动"};

        public MyTabAdapter(List<View> mListViews) {
            super(mListViews);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }

    class CouponAdapter extends BaseListViewAdapter<NExchangeCoupon> implements AdapterView.OnItemClickListener {

        CouponAdapter(Context context) {
            super(context);
        }

        @Override
        public void onItemClick(AdapterView<?> parent,
                                View view,
                                int position,
                                long id) {
            // The click position is offset by one row: position 0 is ignored, and position 1 opens
            // getItem(0), the first coupon, with its product as the "coupon" extra.
            if (position < 1) {
                return;
            }
            Intent i = new Intent(mContext, CouponDetailActivity.class);
            i.putExtra("coupon", ((NExchangeCoupon) getItem(position - 1)).product);
            mContext.startActivity(i);
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A row is inflated and tagged with a new holder only when there is no recycled view;
            // a recycled row reuses its tagged holder.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.item_coupon,
                        parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            NCoupon coupon = ((NExchangeCoupon) getItem(pos)).product;
            // Picasso loads the image asynchronously, and a new into() on a reused ImageView
            // replaces its earlier request.
            Picasso.with(KinkApplication.context)
                    .load(coupon.pic_url)
                    .into(holder.image);
            holder.mTVDesc.setText(coupon.title);
            holder.mTVDate.setText("有效期:" + formatTimeString(coupon.time_begin_timestamp)
                    + "-" + formatTimeString(coupon.time_end_timestamp));
            holder.mBtnExchange.setText(coupon.button_name);
            // Comparing from the constant means a null button_name gets the enabled background
            // instead of throwing.
            if ("已兑换".equals(coupon.button_name)) {
                holder.mBtnExchange.setBackgroundResource(R.drawable.bg_exchange_btn_disable);
            } else {
                holder.mBtnExchange.setBackgroundResource(R.drawable.bg_exchange_btn_enable);
            }
            return convertView;
        }

        /**
         * Timestamps are in seconds and Date takes milliseconds, so 86400 becomes 86400000; the
         * long multiply cannot overflow int. The result is shown as MM/dd in the default time
         * zone.
         */
        public String formatTimeString(long timeStamp) {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd");
            return format.format(new Date(timeStamp * 1000));
        }

        /**
         * Holds one coupon row's views, bound once at inflation and kept in the row's tag.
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

            ViewHolder(View parent) {
                ButterKnife.inject(this, parent);
            }
        }

    }

    class TopicAdapter extends BaseListViewAdapter<NTalk> implements AdapterView.OnItemClickListener {
        Context mContext;

        public TopicAdapter(Context context) {
            super(context);
            mContext = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TopicViewHolder mTopicViewHolder = null;
            if (convertView != null) {
                mTopicViewHolder = (TopicViewHolder) convertView.getTag();
            } else {
                convertView = mLayoutInflater.inflate(R.layout.item_collection_topic, parent, false);
                mTopicViewHolder = new TopicViewHolder(convertView);
                convertView.setTag(mTopicViewHolder);
            }
            // position indexes mDataList directly here, while onItemClick subtracts header rows
            // first.
            NTalk nTalk = (NTalk) mDataList.get(position);

            Picasso.with(mContext).load(nTalk.pics.get(0).common_pic).into(mTopicViewHolder.mTopicImage);
            // Each "#" is stripped from the talk name, so "#abc#" shows as "abc".
            mTopicViewHolder.mTopicTitle.setText(nTalk.talk_talkname.replace("#", ""));
            // Concatenating with "" passes a string; setText given a bare int would treat it as a
            // resource id.
            mTopicViewHolder.mHot.setText("" + nTalk.talk_hot_count);
            // In delete mode each row shows whether it is ticked.
            convertView.findViewById(R.id.collection_selected_layout).setVisibility(isDeleteStatus ? View.VISIBLE : View.GONE);
            ((ImageView) convertView.findViewById(R.id.collection_isSelected)).setImageResource(selectedNTalkList.contains(nTalk) ? R.drawable.gouyuan : R.drawable.danyuan);
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent,
                                View view,
                                int position,
                                long id) {
            // Header rows are subtracted so position maps into mDataList, and taps on headers give
            // a negative index and are ignored; for example, with one header, position 1 is item
            // 0.
            if (position - ((ListView) parent).getHeaderViewsCount() >= 0) {
                NTalk nTalk = (NTalk) mDataList.get(position - ((ListView) parent).getHeaderViewsCount());
                if (!isDeleteStatus) {
                    GotoHelper.gotoTopicDetail(MyCollectionActivity.this, nTalk);
                    return;
                }
                // In delete mode a tap ticks or unticks the topic; the button turns yellow while any is ticked.
                if (!selectedNTalkList.remove(nTalk)) selectedNTalkList.add(nTalk);
                mFavoriteDelete.setBackgroundColor(selectedNTalkList.size() > 0 ? getResources().getColor(R.color.kink_yellow) : Color.GRAY);
                // Redraws the rows so the tick image follows selectedNTalkList.
                notifyDataSetChanged();
            }
        }

        /**
         * Holds one topic row's views, bound once when the row is inflated and stored in its tag.
         */
        class TopicViewHolder {
            @InjectView(R.id.collection_topicimage)
            protected ImageView mTopicImage;
            @InjectView(R.id.collection_topicTitle)
            protected TextView mTopicTitle;
            @InjectView(R.id.timestamp)
            protected TextView mTimestamp;
            @InjectView(R.id.hot)
            protected TextView mHot;

            TopicViewHolder(View v) {
                ButterKnife.inject(this, v);
            }
        }
    }
}
