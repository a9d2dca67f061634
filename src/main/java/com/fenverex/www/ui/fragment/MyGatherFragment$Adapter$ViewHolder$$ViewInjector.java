/*
 * Fills the four views of a coupon list row from the row's root view into an Adapter.ViewHolder.
 * The holder's constructor calls inject, and each lookup is required, so a row layout missing any
 * of these ids fails at inflation time.
 */
package com.fenverex.www.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenverex.www.R;

public class MyGatherFragment$Adapter$ViewHolder$$ViewInjector<T extends com.fenverex.www.ui.fragment.MyGatherFragment.Adapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coupon_image, "field 'image'");
    target.image = finder.castView(view, R.id.coupon_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.desc, "field 'mTVDesc'");
    target.mTVDesc = finder.castView(view, R.id.desc, "field 'mTVDesc'");
    view = finder.findRequiredView(source, R.id.date, "field 'mTVDate'");
    target.mTVDate = finder.castView(view, R.id.date, "field 'mTVDate'");
    view = finder.findRequiredView(source, R.id.exchange, "field 'mBtnExchange'");
    target.mBtnExchange = finder.castView(view, R.id.exchange, "field 'mBtnExchange'");
  }

  /**
   * Reverses inject by nulling the same four fields.
   */
  @Override public void reset(T target) {
    target.image = null;
    target.mTVDesc = null;
    target.mTVDate = null;
    target.mBtnExchange = null;
  }
}
