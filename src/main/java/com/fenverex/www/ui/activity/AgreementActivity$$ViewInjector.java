/*
 * Finds AgreementActivity's icon and title views by id and stores them in its fields. Taps on the
 * back container are routed to onBackPress through a debouncing listener, and reset clears the two
 * fields.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class AgreementActivity$$ViewInjector<T extends AgreementActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    target.mTopBarLeftIcon = finder.castView(view, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    // The back view only gets a listener and is not stored. If its id is absent, findRequiredView
    // fails with the quoted method name.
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
   * Only the field references are cleared; the back listener stays on its view.
   */
  @Override public void reset(T target) {
    target.mTopBarLeftIcon = null;
    target.mTopBarTitle = null;
  }
}
