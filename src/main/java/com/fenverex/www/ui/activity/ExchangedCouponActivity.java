/*
 * Shows the user's already-exchanged coupons in a pull-to-refresh list and opens a coupon's detail
 * screen when a row is tapped. onCreate binds the views and installs one Adapter as both the list
 * adapter and the item-click listener. It then loads the list once and hands the results to the
 * adapter. The adapter renders each entry's product: image, title, a validity range built from two
 * second-based timestamps, and a button label whose background depends on that label.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NCoupon;
import com.fenverex.www.model.NExchangeCoupon;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.adapter.BaseListViewAdapter;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;

public class ExchangedCouponActivity extends Activity {

    @InjectView(R.id.top_bar_left_image)
    protected ImageView mTopBarLeftIcon;

    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;

    @InjectView(R.id.listview)
    protected PullToRefreshListView mListView;
    /**
     * Serves as both data source and click listener, so the click handler maps positions onto its
     * own items.
     */
    private Adapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exchanged_coupon);

        ButterKnife.inject(this);

        mTopBarTitle.setText("已兑换商品");

        mAdapter = new Adapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mAdapter);

        // The result is delivered on the main thread because setDataList changes the adapter that
        // backs the visible list.
        NetRequest.APIInstance.getExchangeCouponList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nExchangeCouponList -> {

                    mAdapter.setDataList(nExchangeCouponList.results);

                }, throwable -> {
                    // errors are ignored
                });

    }

    @OnClick(R.id.top_bar_back)
    public void onBackPress() {
        finish();
    }

    class Adapter extends BaseListViewAdapter<NExchangeCoupon> implements AdapterView.OnItemClickListener {

        Adapter(Context context) {
            super(context);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // position 0 is the pull-to-refresh header
            if (position >= 1) {

                Intent intent = new Intent(mContext, CouponDetailActivity.class);
                // The detail screen receives the product under the "coupon" key, the same key
                // ExchangeCouponActivity uses.
                intent.putExtra("coupon", ((NExchangeCoupon) getItem(position - 1)).product);
                mContext.startActivity(intent);

            }

        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // Rows are recycled: a row is inflated and given a holder stored as its tag only when
            // no view is passed in. Otherwise the stored holder is reused, and every field is
            // rewritten below so no earlier row's data remains.
            if (convertView == null) {

                convertView = mLayoutInflater.inflate(R.layout.item_coupon, parent, false);
                holder = new ViewHolder(convertView);

                convertView.setTag(holder);

            } else
                holder = (ViewHolder) convertView.getTag();

            final NCoupon coupon = ((NExchangeCoupon) getItem(pos)).product;

            Picasso.with(KinkApplication.context)
                    .load(coupon.pic_url)
                    .into(holder.image);
            holder.mTVDesc.setText(coupon.title);
            holder.mTVDate.setText("有效期:" + formatTimeString(coupon.time_begin_timestamp)
                    + "-" + formatTimeString(coupon.time_end_timestamp));
            holder.mBtnExchange.setText(coupon.button_name);
            // Only an exact match with this fixed label picks the disabled background; any other
            // label, null included, gets the enabled one.
            if ("已兑换".equals(coupon.button_name))
                holder.mBtnExchange.setBackgroundResource(R.drawable.bg_exchange_btn_disable);
            else
                holder.mBtnExchange.setBackgroundResource(R.drawable.bg_exchange_btn_enable);

            return convertView;
        }

        /**
         * Timestamps are in seconds and are multiplied by 1000 to get milliseconds, then shown as
         * month/day in the default time zone; for example, 86400 becomes 01/02 in UTC. A new
         * formatter is created on each call.
         */
        public String formatTimeString(long timeStamp) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
            return sdf.format(new Date(timeStamp * 1000));
        }

        /**
         * Holds a row's four views so that getView skips looking them up again when a row is
         * reused.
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
