/*
 * Binds the GatherFragment's title text, right-hand text and pull-to-refresh list by resource id
 * from the given source. It also routes clicks on the right-hand text to onMineClick through
 * ButterKnife's debouncing listener. reset clears all three fields.
 */
package com.fenverex.www.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class GatherFragment$$ViewInjector<T extends com.fenverex.www.ui.fragment.GatherFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    // findRequiredView throws if the id is missing from the source, so each of these views must
    // exist in the layout.
    view = finder.findRequiredView(source, R.id.top_bar_right_text, "field 'mTopBarRightText' and method 'onMineClick'");
    target.mTopBarRightText = finder.castView(view, R.id.top_bar_right_text, "field 'mTopBarRightText'");
    // The listener is attached to the view found on the previous line, the right-hand text, after
    // that view is stored in the field.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onMineClick();
        }
      });
    view = finder.findRequiredView(source, R.id.listview, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.listview, "field 'mListview'");
  }

  /**
   * Only the field references are cleared; the click listener stays on the view.
   */
  @Override public void reset(T target) {
    target.mTopBarTitle = null;
    target.mTopBarRightText = null;
    target.mListview = null;
  }
}
