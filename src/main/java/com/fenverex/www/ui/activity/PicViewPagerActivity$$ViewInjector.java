/*
 * Binds the views of PicViewPagerActivity by id onto its fields and hooks two of them to its click
 * methods through DebouncingOnClickListener. inject has to run after the activity's layout is set,
 * because findRequiredView looks the ids up in source. reset later clears the fields it filled.
 */
package com.fenverex.www.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

// Generated code from Butter Knife. Do not modify!
public class PicViewPagerActivity$$ViewInjector<T extends com.fenverex.www.ui.activity.PicViewPagerActivity> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // Each quoted text names the field or method bound to the id, so a missing view can be
    // reported by that name.
    view = finder.findRequiredView(source, R.id.root_view, "field 'mLlRootView'");
    target.mLlRootView = finder.castView(view, R.id.root_view, "field 'mLlRootView'");
    view = finder.findRequiredView(source, R.id.top_bar, "field 'mRlTopBar'");
    target.mRlTopBar = finder.castView(view, R.id.top_bar, "field 'mRlTopBar'");
    view = finder.findRequiredView(source, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    target.mTopBarLeftIcon = finder.castView(view, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    // The right top-bar text is bound twice: once as a field and once as the click target that
    // calls onCancelClick.
    view = finder.findRequiredView(source, R.id.top_bar_right_text, "field 'mTopBarRightText' and method 'onCancelClick'");
    target.mTopBarRightText = finder.castView(view, R.id.top_bar_right_text, "field 'mTopBarRightText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCancelClick();
        }
      });
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mHackyViewPager'");
    target.mHackyViewPager = finder.castView(view, R.id.view_pager, "field 'mHackyViewPager'");
    // The back view is only wired for clicks and gets no field on the target.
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

  /**
   * Only the six injected fields are set to null here; the click listeners stay on their views.
   */
  @Override public void reset(T target) {
    target.mLlRootView = null;
    target.mRlTopBar = null;
    target.mTopBarLeftIcon = null;
    target.mTopBarTitle = null;
    target.mTopBarRightText = null;
    target.mHackyViewPager = null;
  }
}
