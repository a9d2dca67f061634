/*
 * Binds FansActivity's top-bar icon, title and pull-to-refresh list to their fields and routes
 * top-bar back clicks to onBackPress. inject must run before those fields are read, and reset
 * clears them afterwards. findRequiredView fails on a missing id, and castView assigns the view to
 * the field's declared type.
 */
package com.fenverex.www.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fenverex.www.R;

public class FansActivity$$ViewInjector<T extends FansActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    target.mTopBarLeftIcon = finder.castView(view, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.top_bar_back, "method 'onBackPress'");
    ((View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
        // double tap calls onBackPress only once.
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBackPress();
        }
      });
  }

  /**
   * Only the three field references are cleared; the click listener set in inject stays on the
   * back view.
   */
  @Override public void reset(T target) {
    target.mTopBarLeftIcon = null;
    target.mTopBarTitle = null;
    target.mListView = null;
  }
}
