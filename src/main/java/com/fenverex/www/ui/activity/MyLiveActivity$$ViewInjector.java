/*
 * Binds MyLiveActivity's top bar title, right text and icon, the pull-to-refresh grid, the bottom
 * operator panel and the empty-state image, then wires the back and right top-bar buttons to
 * onBackClick and onRightClick. inject must run before the activity touches any of these fields,
 * and reset clears the fields afterwards.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.fenverex.www.R;

public class MyLiveActivity$$ViewInjector<T extends com.fenverex.www.ui.activity.MyLiveActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a layout lacking one of these ids, or holding a view of another
   * type there, makes injection fail with the field or method named in the message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = (TextView) finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    view = finder.findRequiredView(source, R.id.top_bar_right_text, "field 'mTopBarRightText'");
    target.mTopBarRightText = (TextView) finder.castView(view, R.id.top_bar_right_text, "field 'mTopBarRightText'");
    view = finder.findRequiredView(source, R.id.right_image, "field 'mTopBarRigtIcon'");
    target.mTopBarRigtIcon = (ImageView) finder.castView(view, R.id.right_image, "field 'mTopBarRigtIcon'");
    view = finder.findRequiredView(source, R.id.grid_view, "field 'mGridView'");
    target.mGridView = (PullToRefreshGridView) finder.castView(view, R.id.grid_view, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.operator_panel, "field 'mFlBottomPanel'");
    target.mFlBottomPanel = (FrameLayout) finder.castView(view, R.id.operator_panel, "field 'mFlBottomPanel'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = (ImageView) finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.top_bar_back, "method 'onBackClick'");
    // The debouncing listener ignores further clicks until the main thread enables it again, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBackClick();
        }
      });
    view = finder.findRequiredView(source, R.id.top_bar_right, "method 'onRightClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onRightClick();
        }
      });
  }

  /**
   * Only the view fields are cleared; the click listeners stay on their views.
   */
  @Override public void reset(T target) {
    target.mTopBarTitle = null;
    target.mTopBarRightText = null;
    target.mTopBarRigtIcon = null;
    target.mGridView = null;
    target.mFlBottomPanel = null;
    target.mEmptyView = null;
  }
}
