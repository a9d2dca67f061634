/*
 * Wires the currency screen's views onto a GainCurrencyRuleActivity. inject finds and casts six
 * required views into their fields and attaches one debouncing click listener. reset nulls those
 * six fields.
 */
package com.fenverex.www.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class GainCurrencyRuleActivity$$ViewInjector<T extends GainCurrencyRuleActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The top-bar left image is only stored as a field here. The back click is bound to
    // top_bar_back further down.
    view = finder.findRequiredView(source, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    target.mTopBarLeftIcon = finder.castView(view, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'mTvUserNick'");
    target.mTvUserNick = finder.castView(view, R.id.user_name, "field 'mTvUserNick'");
    view = finder.findRequiredView(source, R.id.profile, "field 'mTvProfile'");
    target.mTvProfile = finder.castView(view, R.id.profile, "field 'mTvProfile'");
    view = finder.findRequiredView(source, R.id.currency_num, "field 'mTvCurrencyNum'");
    target.mTvCurrencyNum = finder.castView(view, R.id.currency_num, "field 'mTvCurrencyNum'");
    // This view is found only to attach the listener that forwards to onBackPress; no field keeps
    // it.
    view = finder.findRequiredView(source, R.id.top_bar_back, "method 'onBackPress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBackPress();
        }
      });
  }

  @Override public void reset(T target) {
    target.mTopBarLeftIcon = null;
    target.mTopBarTitle = null;
    target.mIvAvatar = null;
    target.mTvUserNick = null;
    target.mTvProfile = null;
    target.mTvCurrencyNum = null;
  }
}
