/*
 * Binds the three views MyFollowedLiveActivity uses, the top bar's left icon and title and the
 * pull-to-refresh list, by looking each up by id and casting it to the field's type; reset clears
 * those fields again.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.R;

public class MyFollowedLiveActivity$$ViewInjector<T extends com.fenverex.www.ui.activity.MyFollowedLiveActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is required, so a missing id or a view of the wrong type makes the finder fail with
   * the field named in its message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    target.mTopBarLeftIcon = (ImageView) finder.castView(view, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = (TextView) finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = (PullToRefreshListView) finder.castView(view, R.id.list_view, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mTopBarLeftIcon = null;
    target.mTopBarTitle = null;
    target.mListView = null;
  }
}
