/*
 * Wires the forget-password screen's views and clicks onto a ForgetPasswordActivity. inject finds
 * each required view in the source, casts it into the matching field, and adds debouncing click
 * listeners that call onBackPress and onResetClick. reset clears the three view fields. inject
 * needs the layout already set, because findRequiredView fails when an id is missing.
 */
package com.fenverex.www.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class ForgetPasswordActivity$$ViewInjector<T extends ForgetPasswordActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.username_forget_password_page, "field 'mEtUsername'");
    target.mEtUsername = finder.castView(view, R.id.username_forget_password_page, "field 'mEtUsername'");
    // The reset button only gets a click listener and is never stored in a field, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.reset_password_forget_password_page, "method 'onResetClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onResetClick();
        }
      });
  }

  /**
   * Only the view fields are nulled here; listeners that were set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.mTopBarLeftIcon = null;
    target.mTopBarTitle = null;
    target.mEtUsername = null;
  }
}
