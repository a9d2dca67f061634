/*
 * Binds the feedback screen's views to the activity's fields and click handlers: inject looks up
 * each view by id in source, casts it into the matching field, and attaches debounced click
 * listeners that call the activity's back and send methods; reset clears the three fields
 * afterwards.
 */
package com.fenverex.www.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class FeedBackActivity$$ViewInjector<T extends com.fenverex.www.ui.activity.FeedBackActivity> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout lacking
    // any of these views stops injection.
    view = finder.findRequiredView(source, R.id.top_bar_left_image, "field 'mTopBarLeftIcon' and method 'onBackPress'");
    target.mTopBarLeftIcon = finder.castView(view, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onBackPress(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    view = finder.findRequiredView(source, R.id.feed_back, "field 'mEtFeedBack'");
    target.mEtFeedBack = finder.castView(view, R.id.feed_back, "field 'mEtFeedBack'");
    // The send button gets only a listener and no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.send_feed_back, "method 'onSendBtnPress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onSendBtnPress(
        );
      }
    });
  }

  @Override
  public void reset(T target) {
    target.mTopBarLeftIcon = null;
    target.mTopBarTitle = null;
    target.mEtFeedBack = null;
  }
}
