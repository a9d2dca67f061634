/*
 * Connects MyCurrencyRecordActivity to its layout. inject looks up each view by resource id in
 * source, casts it to the field's type and stores it on target, then wires three views to click
 * handlers on the activity. A required lookup fails with the quoted description when the id is
 * missing or the view has the wrong type. reset clears the stored view fields so the activity no
 * longer holds them.
 */
package com.fenverex.www.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class MyCurrencyRecordActivity$$ViewInjector<T extends com.fenverex.www.ui.activity.MyCurrencyRecordActivity> implements ButterKnife.Injector<T> {
  /**
   * Must run after the activity's content view is set, since every lookup searches source for a
   * view that is already inflated.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    target.mTopBarLeftIcon = (ImageView) finder.castView(view, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    view = (View) finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = (TextView) finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    view = (View) finder.findRequiredView(source, R.id.avatar, "field 'mIvAvatar'");
    target.mIvAvatar = (ImageView) finder.castView(view, R.id.avatar, "field 'mIvAvatar'");
    view = (View) finder.findRequiredView(source, R.id.user_name, "field 'mTvUserNick'");
    target.mTvUserNick = (TextView) finder.castView(view, R.id.user_name, "field 'mTvUserNick'");
    view = (View) finder.findRequiredView(source, R.id.currency_num, "field 'mTvCurrencyNum'");
    target.mTvCurrencyNum = (TextView) finder.castView(view, R.id.currency_num, "field 'mTvCurrencyNum'");
    view = (View) finder.findRequiredView(source, R.id.view_page, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.view_page, "field 'mViewPager'");
    // This view is both stored in a field and given a click listener, so its description names
    // both the field and the method.
    view = (View) finder.findRequiredView(source, R.id.tv_getcurrencyrole, "field 'tv_getcurrencyrole' and method 'toGetCurrencyRole'");
    target.tv_getcurrencyrole = (TextView) finder.castView(view, R.id.tv_getcurrencyrole, "field 'tv_getcurrencyrole'");
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap calls toGetCurrencyRole once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toGetCurrencyRole(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.chosen_background_menu_actionbar, "field 'chosen_background'");
    target.chosen_background = (ImageView) finder.castView(view, R.id.chosen_background_menu_actionbar, "field 'chosen_background'");
    // The two tab views are not stored in fields; both go to the same OnClick method, which tells
    // them apart by view id.
    view = (View) finder.findRequiredView(source, R.id.center_menu1, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.center_menu2, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners attached in inject stay on their
   * views.
   */
  @Override public void reset(T target) {
    target.mTopBarLeftIcon = null;
    target.mTopBarTitle = null;
    target.mIvAvatar = null;
    target.mTvUserNick = null;
    target.mTvCurrencyNum = null;
    target.mViewPager = null;
    target.tv_getcurrencyrole = null;
    target.chosen_background = null;
  }
}
