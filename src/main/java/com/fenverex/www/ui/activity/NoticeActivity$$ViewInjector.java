/*
 * Binds NoticeActivity's top bar, back image and title views to its fields, and clears them again.
 */
package com.fenverex.www.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fenverex.www.R;

public class NoticeActivity$$ViewInjector<T extends com.fenverex.www.ui.activity.NoticeActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call fails with an error naming the quoted field if the id is missing
   * from source.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar, "field 'actionbar'");
    target.actionbar = finder.castView(view, R.id.top_bar, "field 'actionbar'");
    view = finder.findRequiredView(source, R.id.top_bar_left_image, "field 'backbutton'");
    target.backbutton = finder.castView(view, R.id.top_bar_left_image, "field 'backbutton'");
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'barTitle'");
    target.barTitle = finder.castView(view, R.id.top_bar_title, "field 'barTitle'");
  }

  /**
   * Nulls the three fields so the activity stops referencing its views.
   */
  @Override public void reset(T target) {
    target.actionbar = null;
    target.backbutton = null;
    target.barTitle = null;
  }
}
