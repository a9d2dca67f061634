/*
 * Binds the home fragment's views from the given source. Each required view is looked up by id,
 * cast where needed and stored in the target's field. Two views also get debounced click listeners
 * that call the fragment's refresh and search handlers. reset only clears the stored view fields.
 */
package com.fenverex.www.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenverex.www.R;

// Generated code from Butter Knife. Do not modify!
public class HomeFragment$$ViewInjector<T extends com.fenverex.www.ui.fragment.HomeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // failure message.
    view = finder.findRequiredView(source, R.id.top_bar_back, "field 'mFlBack'");
    target.mFlBack = finder.castView(view, R.id.top_bar_back, "field 'mFlBack'");
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle' and method 'RefreshAllData'");
    target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    // The title view is both stored and made clickable, so tapping it reloads all data.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.RefreshAllData();
        }
      });
    view = finder.findRequiredView(source, R.id.right_image, "field 'mRightIcon'");
    target.mRightIcon = finder.castView(view, R.id.right_image, "field 'mRightIcon'");
    view = finder.findRequiredView(source, R.id.separate, "field 'mTopBarSeparate'");
    // The separator field is a plain View, so no cast is needed.
    target.mTopBarSeparate = view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    // This view is never stored in a field; it only gets the listener that calls onMineClick.
    view = finder.findRequiredView(source, R.id.top_bar_right, "method 'onMineClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onMineClick();
        }
      });
  }

  /**
   * Listeners already set on the views stay in place; only the fragment's references are dropped.
   */
  @Override public void reset(T target) {
    target.mFlBack = null;
    target.mTopBarTitle = null;
    target.mRightIcon = null;
    target.mTopBarSeparate = null;
    target.mListView = null;
  }
}
