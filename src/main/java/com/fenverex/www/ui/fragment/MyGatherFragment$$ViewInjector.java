/*
 * Binds MyGatherFragment's layout views to its fields and attaches its click handlers through
 * ButterKnife's Finder. inject must run before the fragment touches any of these fields, and reset
 * sets them back to null.
 */
package com.fenverex.www.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class MyGatherFragment$$ViewInjector<T extends com.fenverex.www.ui.fragment.MyGatherFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // goes into that failure message. The same view then receives both the field and the click
    // handler.
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle' and method 'RefreshAllData'");
    target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    // The debouncing listener drops rapid repeat taps and sends each accepted one to doClick,
    // which calls the fragment method.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.RefreshAllData();
        }
      });
    view = finder.findRequiredView(source, R.id.top_bar_right_text, "field 'mTopBarRightText' and method 'onMineClick'");
    target.mTopBarRightText = finder.castView(view, R.id.top_bar_right_text, "field 'mTopBarRightText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onMineClick();
        }
      });
    view = finder.findRequiredView(source, R.id.viewpager, "field 'rootviewpager'");
    target.rootviewpager = finder.castView(view, R.id.viewpager, "field 'rootviewpager'");
    view = finder.findRequiredView(source, R.id.headView, "field 'headview'");
    target.headview = finder.castView(view, R.id.headView, "field 'headview'");
    view = finder.findRequiredView(source, R.id.headviewpager, "field 'headViewPager'");
    target.headViewPager = finder.castView(view, R.id.headviewpager, "field 'headViewPager'");
    // This view is looked up only to attach its click handler. It has no field, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.fl_gather_null, "method 'ClickNull'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.ClickNull();
        }
      });
  }

  /**
   * Clears every field that inject filled, so the fragment stops holding references to the views.
   */
  @Override public void reset(T target) {
    target.mTopBarTitle = null;
    target.mTopBarRightText = null;
    target.rootviewpager = null;
    target.headview = null;
    target.headViewPager = null;
  }
}
