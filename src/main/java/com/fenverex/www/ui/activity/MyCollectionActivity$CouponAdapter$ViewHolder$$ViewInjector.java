/*
 * Binds the four views of one coupon row into a CouponAdapter.ViewHolder by id, with the row view
 * as source. reset nulls those same fields.
 */
package com.fenverex.www.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fenverex.www.R;

public class MyCollectionActivity$CouponAdapter$ViewHolder$$ViewInjector<T extends com.fenverex.www.ui.activity.MyCollectionActivity.CouponAdapter.ViewHolder> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// castView casts the found view to each field's declared type; mBtnExchange is declared as
		// a TextView, so any TextView subclass in the layout fits.
		view = finder.findRequiredView(source, R.id.coupon_image, "field 'image'");
		target.image = finder.castView(view, R.id.coupon_image, "field 'image'");
		view = finder.findRequiredView(source, R.id.desc, "field 'mTVDesc'");
		target.mTVDesc = finder.castView(view, R.id.desc, "field 'mTVDesc'");
		view = finder.findRequiredView(source, R.id.date, "field 'mTVDate'");
		target.mTVDate = finder.castView(view, R.id.date, "field 'mTVDate'");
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
