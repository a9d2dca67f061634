/*
 * Binds the notice detail screen's views and back button once its layout is set. `inject` looks up
 * each required view in `source` by id and casts it into the matching field of `target`. It also
 * attaches a debounced click listener to the back view that calls `onBackPress`. `reset` later
 * nulls the three stored fields.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.R;

public class NoticeDetailActivity$$ViewInjector<T extends NoticeDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` fails when the id is absent from `source`; the quoted description names
    // the field that needed it.
    view = finder.findRequiredView(source, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    target.mTopBarLeftIcon = finder.castView(view, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    // The back view is not kept in a field, so only its listener holds a reference to `target`.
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
   * Clears the injected fields only; the back view's click listener stays attached.
   */
  @Override public void reset(T target) {
    target.mTopBarLeftIcon = null;
    target.mTopBarTitle = null;
    target.mListView = null;
  }
}
