/*
 * Binds the three views that KinkListActivity reads by id, casting each one to its field type, and
 * makes the top-bar back view call onBackClick through ButterKnife's debouncing listener, which
 * ignores rapid repeat clicks. reset clears only the view fields and leaves the click listener on
 * the back view.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.R;

public class KinkListActivity$$ViewInjector<T extends com.fenverex.www.ui.activity.KinkListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = (TextView) finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = (PullToRefreshListView) finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.iv_nokinks, "field 'mEmptyView'");
    target.mEmptyView = (ImageView) finder.castView(view, R.id.iv_nokinks, "field 'mEmptyView'");
    // findRequiredView throws when an id is absent from the inflated layout, so every bound id
    // here must exist in activity_kink_list.
    view = finder.findRequiredView(source, R.id.top_bar_back, "method 'onBackClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBackClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.mTopBarTitle = null;
    target.mListView = null;
    target.mEmptyView = null;
  }
}
