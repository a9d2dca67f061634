/*
 * Fills one list-row holder's four fields from the row view passed as source: the coupon image,
 * description, date and exchange-button views. Every lookup is required, so the row layout must
 * contain all four ids. reset nulls the same four fields. ViewHolder's constructor binds against
 * each newly inflated row.
 */
package com.fenverex.www.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fenverex.www.R;

public class ExchangedCouponActivity$Adapter$ViewHolder$$ViewInjector<T extends ExchangedCouponActivity.Adapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coupon_image, "field 'image'");
    target.image = finder.castView(view, R.id.coupon_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.desc, "field 'mTVDesc'");
    target.mTVDesc = finder.castView(view, R.id.desc, "field 'mTVDesc'");
    view = finder.findRequiredView(source, R.id.date, "field 'mTVDate'");
    target.mTVDate = finder.castView(view, R.id.date, "field 'mTVDate'");
    // The exchange view is cast into the holder's TextView field.
    view = finder.findRequiredView(source, R.id.exchange, "field 'mBtnExchange'");
    target.mBtnExchange = finder.castView(view, R.id.exchange, "field 'mBtnExchange'");
  }

  @Override public void reset(T target) {
    target.image = null;
    target.mTVDesc = null;
    target.mTVDate = null;
    target.mBtnExchange = null;
  }
}
