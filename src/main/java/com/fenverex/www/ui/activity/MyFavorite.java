/*
 * Shows the signed-in account's favourites on two swipeable pages: a grid of collected topics at
 * position 0 and a pull-to-refresh list of exchanged coupons at position 1, each with tab and
 * underline indicators. onCreate inflates both pages, attaches their adapters and starts one
 * network load per page. Each load delivers its results on the main thread into the matching
 * adapter. The top-bar right button toggles a delete mode on the topic page, in which TopicAdapter
 * shows a tick per cell and collects tapped topics in selectedNTalkList. The page's delete button
 * sends that list to the server, and isDeleteStatus and selectedNTalkList are shared between the
 * activity and TopicAdapter.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NCoupon;
import com.fenverex.www.model.NExchangeCoupon;
import com.fenverex.www.model.NObjectList;
import com.fenverex.www.model.NTalk;
import com.fenverex.www.model.NTalkDetail;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.adapter.BaseListViewAdapter;
import com.fenverex.www.ui.adapter.PageAdapter;
import com.fenverex.www.util.Device;
import com.fenverex.www.util.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Listens to page changes so it can hide the delete toggle on the coupon page, and to pull-down
 * refreshes of the coupon list.
 */
public class MyFavorite extends Activity implements ViewPager.OnPageChangeListener,PullToRefreshBase.OnRefreshListener2 {

    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;

    @InjectView(R.id.top_bar_back)
    protected FrameLayout mTopBarBack;

    @InjectView(R.id.top_bar_left_image)
    protected ImageView mTopBarLeftImage;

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
     * Both list views are built in onCreate; the adapters below hold their data.
     */
    private PullToRefreshListView mCouponListView;
    private PullToRefreshGridView mTopicListView;
    private TopicAdapter mTopicAdapter;
    private CouponAdapter mCouponAdapter;
    /**
     * Button inside the topic page. delete() shows or hides it, and TopicAdapter switches its
     * colour between grey and yellow as topics are ticked or unticked.
     */
    protected Button mFavoriteDelete;

    private int mCurrentPageIdx;
    /**
     * These positions follow the order the pages are added to the views list in onCreate: topic
     * layout first, coupon list second.
     */
    private final int mTopicPageIdx = 0;
    private final int mCouponPageIdx = 1;
    /**
     * Topics ticked in delete mode. contains and remove compare by NTalk.equals, and the list is
     * emptied whenever delete mode is left.
     */
    private ArrayList<NTalk> selectedNTalkList = new ArrayList<NTalk>();
    ArrayList<Integer> indexList;
    /**
     * TopicAdapter.getView reads this flag to decide whether a cell shows its selection overlay.
     * Cells pick up a change only when the grid redraws, which is why notifyDataSetChanged follows
     * it.
     */
    private boolean isDeleteStatus = false;//删除状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfavorite);
        // Injection must come before any use of the @InjectView fields below; until then those
        // fields are null.
        ButterKnife.inject(this);
        mTopBarTitle.setText("纠货");
        mTopBarLeftImage.setImageResource(R.drawable.selector_back_btn);
        mRightImage.setImageResource(R.drawable.selector_delete_btn);
        // 话题
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with the pager as parent so layout params resolve, but not attached. The page
        // is handed to the pager through the views list further down.
        FrameLayout topicFavoriteLayout = (FrameLayout) inflater.inflate(R.layout.topic_collection_layout, mViewPager, false);
        mTopicListView = (PullToRefreshGridView) topicFavoriteLayout.findViewById(R.id.favorite_topic_gridview);
        mFavoriteDelete = (Button) topicFavoriteLayout.findViewById(R.id.favorite_delete);
        mFavoriteDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing ticked, only a toast is shown and no request is sent.
                if (selectedNTalkList.size() <= 0) {
                    ToastUtil.shortShowText("您还未选择要删除的项！");
                } else {
                    DeleteFavoriteTopic();
                }
            }
        });
        mTopicAdapter = new TopicAdapter(this);
        mTopicListView.setAdapter(mTopicAdapter);
        mTopicListView.setOnItemClickListener(mTopicAdapter);
        // Pulling is disabled on the topic grid, so it reloads only when code calls
        // GetTopicCollection.
        mTopicListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // A fully transparent selector hides the grid's default press highlight.
        mTopicListView.getRefreshableView().setSelector(new ColorDrawable(0x00000000));
        GetTopicCollection();//话题收藏

        // 优惠券
        mCouponListView = (PullToRefreshListView) inflater.inflate(R.layout.list_view_pull_refresh, mViewPager, false);
        // A divider height of 0 dp removes the gap between coupon rows.
        mCouponListView.getInnerListView().setDividerHeight(Device.dp2px(KinkApplication.context, 0));
        mCouponAdapter = new CouponAdapter(this);
        mCouponListView.setAdapter(mCouponAdapter);
        mCouponListView.setOnItemClickListener(mCouponAdapter);
        mCouponListView.setOnRefreshListener(this);
        // Only pulling down from the top is enabled, and this activity receives it through
        // onPullDownToRefresh.
        mCouponListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        getCouponCollection();//优惠券收藏

        List<View> views = new ArrayList<>();
        views.add(topicFavoriteLayout);
        views.add(mCouponListView);

        // The two pages come from the views list, in index order 0 then 1.
        mViewPager.setAdapter(new MyTabAdapter(views));
        mUPIndicator.setViewPager(mViewPager);
        mUPIndicator.setFades(false);
        mTPITab.setViewPager(mViewPager);
        // The tab indicator is bound to the pager last, so it receives page changes and forwards
        // them to the underline indicator. The underline indicator in turn forwards them to this
        // activity's onPageSelected.
        mTPITab.setOnPageChangeListener(mUPIndicator);
        mUPIndicator.setOnPageChangeListener(this);

    }

    /**
     * Loads exchanged coupons and passes the results to the adapter on the main thread. The
     * refresh spinner is ended on both success and error so a pull never stays stuck. Errors are
     * not otherwise reported.
     */
    private void getCouponCollection() {
        NetRequest.APIInstance.getExchangeCouponList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nExchangeCouponList -> {
                    mCouponAdapter.setDataList(nExchangeCouponList.results);
                    mCouponListView.onRefreshComplete();
                }, throwable -> {
                    mCouponListView.onRefreshComplete();
                });
    }

    /* 获取话题收藏*/
    private void GetTopicCollection() {
        // Loads topic favourites for the current account's user on the main thread. On error only
        // the refresh completion runs, so the grid keeps whatever data it had.
        NetRequest.APIInstance.GetTalkCollectionList(KinkApplication.ACCOUNT.user).observeOn(AndroidSchedulers.mainThread()).subscribe(nTalkDetail -> {
            mTopicAdapter.setDataList(nTalkDetail.results);
            mTopicListView.onRefreshComplete();
        }, throwable -> {
            mTopicListView.onRefreshComplete();
        });
    }

    /**
     * The right-bar views tell the two states apart. Image visible with empty text means normal
     * mode, so a click enters delete mode. Text visible with the image gone means delete mode, so
     * a click leaves it and drops all selections. Any other combination leaves everything
     * unchanged.
     */
    @OnClick(R.id.top_bar_right)
    protected void delete() {
        if (mRightImage.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mTopBarRightText.getText())) {
            isDeleteStatus = true;
            // Redraws every cell so it shows its selection overlay with a fresh tick state.
            mTopicAdapter.notifyDataSetChanged();
            mRightImage.setVisibility(View.GONE);
            mTopBarRightText.setVisibility(View.VISIBLE);
            mTopBarRightText.setText("取消");
            mFavoriteDelete.setVisibility(View.VISIBLE);
            // Grey marks the button as having nothing selected yet.
            mFavoriteDelete.setBackgroundColor(Color.GRAY);
        } else if (mTopBarRightText.getVisibility() == View.VISIBLE && mRightImage.getVisibility() == View.GONE) {
            isDeleteStatus = false;
            mTopicAdapter.notifyDataSetChanged();
            mRightImage.setVisibility(View.VISIBLE);
            mTopBarRightText.setText("");
            mTopBarRightText.setVisibility(View.GONE);
            mFavoriteDelete.setVisibility(View.GONE);
            mFavoriteDelete.setBackgroundColor(Color.GRAY);
            // Clearing here keeps ticks from an abandoned selection out of the next delete mode.
            selectedNTalkList.clear();
        }
    }

    @OnClick(R.id.top_bar_back)
    protected void back() {
        finish();
    }

    /* 删除收藏的话题*/
    private void DeleteFavoriteTopic() {
        // Wraps the ticked topics in a list object whose count equals the number ticked, e.g.
        // three ticked topics give count 3 and those three as results.
        NObjectList<NTalk> nTalkDetail = new NObjectList<>();
        nTalkDetail.count = selectedNTalkList.size();
        nTalkDetail.results = selectedNTalkList;
        // On success, delete mode is closed, the selections are cleared and the topics are fetched
        // again so the removed ones disappear. On failure, the mode is closed and the selections
        // are dropped without a reload, and an error toast is shown.
        NetRequest.APIInstance.CalcelMultCollection(KinkApplication.ACCOUNT.user, nTalkDetail).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            ToastUtil.shortShowText("成功删除！");
            isDeleteStatus = false;
            mRightImage.setVisibility(View.VISIBLE);
            mTopBarRightText.setText("");
            mTopBarRightText.setVisibility(View.GONE);
            mFavoriteDelete.setVisibility(View.GONE);
            mFavoriteDelete.setBackgroundColor(Color.GRAY);
            selectedNTalkList.clear();
            GetTopicCollection();
        }, throwable -> {
            isDeleteStatus = false;
            mTopicAdapter.notifyDataSetChanged();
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
        // The delete toggle belongs to the topic page, so it is hidden on the coupon page and
        // shown again on any other page. The isDeleteStatus flag is left as it was.
        if (position == mCouponPageIdx) {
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
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        // Only the coupon list registers this listener and the topic grid has pulling disabled, so
        // pulls come from the coupon list and are handled by the else branch.
        if (pullToRefreshBase.getRefreshableView() == mTopicListView) {
            GetTopicCollection();
        } else {
            getCouponCollection();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {

    }

    class MyTabAdapter extends PageAdapter {

        /**
         * Titles indexed by page position, valid for positions 0 and 1 only.
         */
        private String[] mTitles = new String[]{"已收藏话题", "已兑换商品"};

        public MyTabAdapter(List<View> mListViews) {
            super(mListViews);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position above 1 throws ArrayIndexOutOfBoundsException.
            return mTitles[position];
        }

    }

    /**
     * Adapter for the topic grid. It draws each collected topic, and in delete mode it lets a tap
     * on the selection layout toggle the topic in selectedNTalkList. A normal item click opens the
     * topic's detail screen.
     */
    class TopicAdapter extends BaseListViewAdapter<NTalk> implements AdapterView.OnItemClickListener {
        Context mContext;

        public TopicAdapter(Context context) {
            super(context);
            mContext = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TopicViewHolder mTopicViewHolder;
            // A recycled cell carries its holder as a tag, while a new cell is inflated and tagged
            // once.
            if (convertView != null) {
                mTopicViewHolder = (TopicViewHolder) convertView.getTag();
            } else {
                convertView = mLayoutInflater.inflate(R.layout.item_collection_topic, parent, false);
                mTopicViewHolder = new TopicViewHolder(convertView);
                convertView.setTag(mTopicViewHolder);
            }
            final NTalk nTalk = mDataList.get(position);
            if (nTalk != null) {
                mTopicViewHolder.mIsSelected.setVisibility(View.GONE);
                // Loads the first picture's URL, so each topic must have at least one picture or
                // get(0) throws.
                Picasso.with(mContext).load(nTalk.pics.get(0).common_pic).into(mTopicViewHolder.mTopicImage);
                // Every '#' is stripped from the name, e.g. "#abc#" is shown as "abc".
                mTopicViewHolder.mTopicTitle.setText(nTalk.talk_talkname.replace("#", ""));
                // On the 0–255 scale, 180 is about 71% opaque and 150 about 59%.
                mTopicViewHolder.bgcollectionNomal.getBackground().setAlpha(180);//0~255透明度值
                mTopicViewHolder.bgcollectionSelected.getBackground().setAlpha(150);//0~255透明度值

                // Cells are recycled, so both branches set visibility explicitly. The tick image
                // is recomputed from selectedNTalkList on every bind.
                if (isDeleteStatus) {
                    mTopicViewHolder.mTopicSelectLayout.setVisibility(View.VISIBLE);
                    mTopicViewHolder.mIsSelected.setVisibility(View.VISIBLE);
                    mTopicViewHolder.mIsSelected.setImageResource(selectedNTalkList.contains(nTalk) ? R.drawable.gouyuan : R.drawable.danyuan);
                } else {
                    mTopicViewHolder.mTopicSelectLayout.setVisibility(View.GONE);
                    mTopicViewHolder.mIsSelected.setVisibility(View.GONE);
                }
                final TopicViewHolder holder = mTopicViewHolder;
                // The listener is set again on every bind, so it captures this position's topic
                // and holder rather than those of an earlier use of the recycled cell.
                mTopicViewHolder.mTopicSelectLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping toggles membership. An unticked topic is added and gets the
                        // tick; a ticked one is removed. The button turns grey once the list is
                        // empty, e.g. ticking A and B then unticking B keeps it yellow, and
                        // unticking A as well turns it grey.
                        if (!selectedNTalkList.contains(nTalk)) {
                            holder.mIsSelected.setImageResource(R.drawable.gouyuan);
                            selectedNTalkList.add(nTalk);
                            if (selectedNTalkList.size() <= 0) {
                                mFavoriteDelete.setVisibility(View.VISIBLE);
                                mFavoriteDelete.setBackgroundColor(Color.GRAY);
                            } else {
                                mFavoriteDelete.setVisibility(View.VISIBLE);
                                mFavoriteDelete.setBackgroundColor(getResources().getColor(R.color.kink_yellow));
                            }
                        } else {
                            holder.mIsSelected.setImageResource(R.drawable.danyuan);
                            selectedNTalkList.remove(nTalk);
                            if (selectedNTalkList.size() > 0) {
                                mFavoriteDelete.setVisibility(View.VISIBLE);
                                mFavoriteDelete.setBackgroundColor(getResources().getColor(R.color.kink_yellow));
                            } else {
                                mFavoriteDelete.setVisibility(View.VISIBLE);
                                mFavoriteDelete.setBackgroundColor(Color.GRAY);
                            }
                        }

                    }
                });
            }
            return convertView;
        }


        class TopicViewHolder {

            @InjectView(R.id.collection_isSelected)
            protected ImageView mIsSelected;
            @InjectView(R.id.collection_topicimage)
            protected RoundedImageView mTopicImage;
            @InjectView(R.id.collection_topicTitle)
            protected TextView mTopicTitle;
            @InjectView(R.id.collection_selected_layout)
            protected RelativeLayout mTopicSelectLayout;
            @InjectView(R.id.bg_collection_selected)
            View bgcollectionSelected;
            @InjectView(R.id.bg_collection_nomal)
            View bgcollectionNomal;

            TopicViewHolder(View v) {
                ButterKnife.inject(this, v);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The whole NTalk goes to the detail screen under the "extra_info" key.
            final NTalk nTalk = mDataList.get(position);
            if (nTalk != null) {
                Intent intent = new Intent(MyFavorite.this, TopicDetailActivity.class);
                intent.putExtra("extra_info", nTalk);
                startActivity(intent);
            }
        }
    }

    /**
     * Adapter for the coupon list. Each row shows the product of one exchanged coupon, and tapping
     * a row opens that product's detail screen.
     */
    class CouponAdapter extends BaseListViewAdapter<NExchangeCoupon> implements AdapterView.OnItemClickListener {

        CouponAdapter(Context context) {
            super(context);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is treated as a header row, so list position n maps to data item n-1,
            // e.g. tapping position 3 opens item 2.
            if (position < 1) return; //头部View
            Intent intent = new Intent(mContext, CouponDetailActivity.class);
            intent.putExtra("coupon", ((NExchangeCoupon) getItem(position - 1)).product);
            mContext.startActivity(intent);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.item_coupon, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each item is cast to NExchangeCoupon, and only its product is displayed.
            NCoupon coupon = ((NExchangeCoupon) getItem(position)).product;
            Picasso.with(KinkApplication.context).load(coupon.pic_url).into(holder.image);
            holder.mTVDesc.setText(coupon.title);
            // Shows the validity range as begin-end in MM/dd form.
            holder.mTVDate.setText("有效期:" + formatTimeString(coupon.time_begin_timestamp) + "-" + formatTimeString(coupon.time_end_timestamp));
            holder.mBtnExchange.setText(coupon.button_name);
            // The background is chosen by matching the button label exactly against one fixed
            // string; any other label gets the enabled background.
            if ("已兑换".equals(coupon.button_name)) {
                holder.mBtnExchange.setBackgroundResource(R.drawable.bg_exchange_btn_disable);
            } else {
                holder.mBtnExchange.setBackgroundResource(R.drawable.bg_exchange_btn_enable);
            }

            return convertView;
        }

        /**
         * The timestamp is in seconds and is multiplied by 1000 for Date, e.g. 86400 becomes
         * 86,400,000 ms, one day after the epoch, and is printed as MM/dd in the default time
         * zone.
         */
        public String formatTimeString(long timeStamp) {
            // A new formatter is built on each call, using the default locale and time zone.
            SimpleDateFormat format = new SimpleDateFormat("MM/dd");
            return format.format(new Date(timeStamp * 1000));
        }

        /**
         * Holds the four child views of one coupon row, bound by ButterKnife when the row is first
         * inflated.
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
}
