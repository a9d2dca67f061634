/*
 * Looks up the coupon image, description, date and exchange views by id inside a list row and
 * stores them in the ViewHolder's fields. ButterKnife's findRequiredView throws if any id is
 * missing, so every row layout must contain all four views. reset sets the same four fields back
 * to null.
 */
package com.fenverex.www.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenverex.www.R;

public class GatherFragment$Adapter$ViewHolder$$ViewInjector<T extends com.fenverex.www.ui.fragment.GatherFragment.Adapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coupon_image, "field 'image'");
    target.image = finder.castView(view, R.id.coupon_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.desc, "field 'mTVDesc'");
    target.mTVDesc = finder.castView(view, R.id.desc, "field 'mTVDesc'");
    view = finder.findRequiredView(source, R.id.date, "field 'mTVDate'");
    target.mTVDate = finder.castView(view, R.id.date, "field 'mTVDate'");
    // The view with id exchange is cast to the declared type of mBtnExchange.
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
