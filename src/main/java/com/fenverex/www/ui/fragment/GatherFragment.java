/*
 * Shows a pull-to-refresh coupon list with an auto-scrolling image pager in a header row. Each
 * onResume and each pull-down calls getMoreData, which requests the coupon list. On the main
 * thread it then refills the list adapter and rebuilds up to three pager pages from the first
 * coupons. Both the pages and the list rows open a coupon detail screen with request code 1.
 * updateCouponInfo lets the owner replace one coupon in place after a change. The "my" button
 * opens the login screen when the account token is empty, and the exchanged-coupon screen
 * otherwise.
 */
package com.fenverex.www.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NCoupon;
import com.fenverex.www.model.NObjectList;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.activity.CouponDetailActivity;
import com.fenverex.www.ui.activity.ExchangedCouponActivity;
import com.fenverex.www.ui.activity.LoginActivity;
import com.fenverex.www.ui.adapter.BaseListViewAdapter;
import com.fenverex.www.ui.adapter.PageAdapter;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * @Description: 纠集地
 */
public class GatherFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * This caches the inflated layout so later onCreateView calls return the same view and do not
     * inflate or inject again.
     */
    private View mRootView;
    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;                   //标题
    @InjectView(R.id.top_bar_right_text)
    protected TextView mTopBarRightText;               //“我的”按钮
    @InjectView(R.id.listview)
    protected PullToRefreshListView mListview;       //下拉刷新列表
    /**
     * Not injected; onCreateView looks it up inside the list header view.
     */
    protected AutoScrollViewPager mAutoScrollViewPager;  //自动滚动图片容器
    private Adapter mAdapter;
    /**
     * Only the latest request is kept here, because each getMoreData call overwrites it; onPause
     * unsubscribes that one.
     */
    private Subscription mSubscription;


    public GatherFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // This returns the cached view unchanged, which keeps the header, adapter and listeners
        // from being added a second time.
        if (mRootView != null) {
            return mRootView;
        }

        mRootView = inflater.inflate(R.layout.fragment_gather, container, false);
        ButterKnife.inject(this, mRootView);

        mTopBarTitle.setText("纠集地");
        mTopBarRightText.setText("我的");

        LayoutInflater mInflater = getActivity().getLayoutInflater();

        // The header is inflated with the list as its parent but not attached to it. It is given
        // list-compatible layout params before it is added as a header.
        View headView = mInflater.inflate(R.layout.item_gather_place_head, mListview, false);
        headView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The header is added before setAdapter is called, because older ListView versions reject
        // headers added after an adapter has been set.
        mListview.getInnerListView().addHeaderView(headView);

        mAutoScrollViewPager = (AutoScrollViewPager) headView.findViewById(R.id.view_pager);

        mAdapter = new Adapter(getActivity());
        mListview.setAdapter(mAdapter);
        mListview.setOnItemClickListener(mAdapter);
        mListview.setOnRefreshListener(this);

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This reloads the data on every resume, not just the first time the fragment is shown.
        getMoreData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unsubscribing stops the callback from touching the views or the activity after the
        // fragment is paused.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }


    @OnClick(R.id.top_bar_right_text)
    protected void onMineClick() {
        if (TextUtils.isEmpty(KinkApplication.ACCOUNT.token)) {
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            startActivity(new Intent(getActivity(), ExchangedCouponActivity.class));
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getMoreData();
    }

    /**
     * Pulling up does nothing; only pulling down reloads.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    private void getMoreData() {
        // The request's result is handled on the main thread because the callbacks below change
        // views.
        mSubscription = NetRequest.APIInstance.getCouponList().observeOn(AndroidSchedulers.mainThread()).subscribe(
                nCouponList -> {
                    mAdapter.setDataList(nCouponList.results);
                    int count;
                    // This caps the pager pages at three: five coupons give three pages, two give
                    // two, and none give an empty pager.
                    if (nCouponList.results.size() > 2) {
                        count = 3;
                    } else {
                        count = nCouponList.results.size();
                    }
                    List<View> views = new ArrayList<>(count);
                    LayoutInflater mInflater = getActivity().getLayoutInflater();
                   for (int i = 0; i < count; i++) {
                        View view = mInflater.inflate(R.layout.item_coupon_scroll, mAutoScrollViewPager, false);
                        views.add(view);
                        // The cast assumes the root of item_coupon_scroll is an ImageView.
                        Picasso.with(KinkApplication.context).load(nCouponList.results.get(i).pic_url).placeholder(R.drawable.default_landsacpe).into((ImageView) views.get(i));
                        // The coupon is captured per page, so each click opens its own coupon.
                        final NCoupon coupon = nCouponList.results.get(i);
                        view.setOnClickListener(v -> {
                            Intent intent = new Intent(getActivity(), CouponDetailActivity.class);
                            intent.putExtra("coupon", coupon);
                            // The request is started from the activity with code 1, so the
                            // activity receives the result.
                            getActivity().startActivityForResult(intent, 1);
                        });
                    }
                    mAutoScrollViewPager.setAdapter(new PageAdapter(views));
                    // This starts auto-scrolling with an interval of 4000 milliseconds.
                    mAutoScrollViewPager.startAutoScroll(4000);
                    // The refresh indicator is completed on both success and error.
                    mListview.onRefreshComplete();
                }, throwable -> {
                    mListview.onRefreshComplete();
                }
        );
    }


    /**
     * This replaces the first list coupon whose pid equals the given coupon's pid, keeping its
     * position, and redraws the list. A null coupon, a null list or no matching pid changes
     * nothing.
     */
    public void updateCouponInfo(NCoupon coupon) {
        if (coupon != null) {
            List<NCoupon> couponList = mAdapter.getDataList();
            if (couponList != null) {
                for (int i = 0; i < couponList.size(); i++) {
                    // The pids are compared with ==.
                    if (coupon.pid == couponList.get(i).pid) {
                        couponList.remove(i);
                        couponList.add(i, coupon);
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }


    /**
     * The same adapter feeds the list rows and handles row clicks. It opens coupon detail for a
     * clicked coupon, and opens login from the exchange button when no token is stored.
     */
    class Adapter extends BaseListViewAdapter<NCoupon> implements AdapterView.OnItemClickListener, View.OnClickListener {

        Adapter(Context context) {
            super(context);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // the first two positions are header rows
            if (position < 2) {
                return;
            }
            Intent intent = new Intent(mContext, CouponDetailActivity.class);
            // Position 2 maps to item 0 and position 5 to item 3.
            intent.putExtra("coupon", getItem(position - 2));
            ((Activity) mContext).startActivityForResult(intent, 1);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.exchange:
                    // When a token is present, nothing happens here.
                    if (TextUtils.isEmpty(KinkApplication.ACCOUNT.token)) {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }

                    break;
            }
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when none is recycled; its ViewHolder is kept in the
            // view's tag for reuse.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.item_coupon, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final NCoupon coupon = getItem(pos);
            Picasso.with(KinkApplication.context).load(coupon.pic_url).into(holder.image);
            holder.mTVDesc.setText(coupon.title);
            holder.mTVDate.setText("有效期:" + formatTimeString(coupon.validitydate_begin_timestamp) + "-" + formatTimeString(coupon.validitydate_end_timestamp));
            holder.mBtnExchange.setText(coupon.button_name);

            // The button gets the disabled background only when its label exactly matches this
            // string; any other label gets the enabled one.
            if ("已兑换".equals(coupon.button_name)) {
                holder.mBtnExchange.setBackgroundResource(R.drawable.bg_exchange_btn_disable);
            } else {
                holder.mBtnExchange.setBackgroundResource(R.drawable.bg_exchange_btn_enable);
            }
            return convertView;
        }

        /**
         * The timestamp is in seconds and is multiplied by 1000 as a long to get milliseconds. The
         * result shows month/day without a year, in the device's default time zone.
         */
        public String formatTimeString(long timeStamp) {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd");
            return format.format(new Date(timeStamp * 1000));
        }

        class ViewHolder {

            @InjectView(R.id.coupon_image)
            ImageView image;
            @InjectView(R.id.desc)
            TextView mTVDesc;
            @InjectView(R.id.date)
            TextView mTVDate;
            @InjectView(R.id.exchange)
            TextView mBtnExchange;

            /**
             * Fills the four fields through the generated injector for this holder type.
             */
            ViewHolder(View parent) {
                ButterKnife.inject(this, parent);
            }
        }
    }
}
