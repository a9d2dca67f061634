/*
 * Binds the email-binding screen's views into fields of the target activity and routes its clicks
 * to the activity's methods. reset clears the fields that inject filled.
 */
package com.fenverex.www.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class BindEmailActivity$$ViewInjector<T extends com.fenverex.www.ui.activity.BindEmailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting this description if the id is missing, so the
    // layout must contain every id used here. This one view receives both the field and the
    // back-click listener.
    view = finder.findRequiredView(source, R.id.top_bar_left_image, "field 'mTopBarLeftIcon' and method 'onBackPress'");
    target.mTopBarLeftIcon = finder.castView(view, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBackPress();
        }
      });
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    view = finder.findRequiredView(source, R.id.password_input, "field 'mUserInput'");
    target.mUserInput = finder.castView(view, R.id.password_input, "field 'mUserInput'");
    // The accomplish view gets only a listener and no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.accomplish, "method 'onAccomplishClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAccomplishClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.mTopBarLeftIcon = null;
    target.mTopBarTitle = null;
    target.mUserInput = null;
  }
}
