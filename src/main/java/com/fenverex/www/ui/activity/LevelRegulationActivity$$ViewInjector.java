/*
 * Binds the title view and the two level-rules layouts of LevelRegulationActivity by id. It also
 * makes the top-bar back view call onBackPressed through a debouncing listener, which ignores
 * rapid repeat clicks. Because the listener calls onBackPressed, which the activity overrides, a
 * tap on the back view and the system back key run the same method.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class LevelRegulationActivity$$ViewInjector<T extends com.fenverex.www.ui.activity.LevelRegulationActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = (TextView) finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    view = finder.findRequiredView(source, R.id.user_level_regulation, "field 'mUserLevelRegulation'");
    target.mUserLevelRegulation = (LinearLayout) finder.castView(view, R.id.user_level_regulation, "field 'mUserLevelRegulation'");
    view = finder.findRequiredView(source, R.id.live_level_regulation, "field 'mLiveLevelRegulation'");
    target.mLiveLevelRegulation = (LinearLayout) finder.castView(view, R.id.live_level_regulation, "field 'mLiveLevelRegulation'");
    // findRequiredView throws if the id is missing from the layout, so activity_level_regulation
    // must contain all four ids bound here.
    view = finder.findRequiredView(source, R.id.top_bar_back, "method 'onBackPressed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBackPressed();
        }
      });
  }

  /**
   * Only the three fields are nulled here. The listener set in inject stays on the back view.
   */
  @Override public void reset(T target) {
    target.mTopBarTitle = null;
    target.mUserLevelRegulation = null;
    target.mLiveLevelRegulation = null;
  }
}
