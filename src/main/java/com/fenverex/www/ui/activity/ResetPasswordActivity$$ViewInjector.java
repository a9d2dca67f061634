/*
 * Binds ResetPasswordActivity's views to its fields and click handlers. inject looks up each
 * required view by id in source, assigns it to the matching field through castView, and attaches
 * debounced click listeners that call back into the target. The top-bar right text and the
 * accomplish view both route to onAccomplishClick, so tapping either one completes the reset.
 * reset nulls the view fields so the activity no longer holds those views.
 */
package com.fenverex.www.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class ResetPasswordActivity$$ViewInjector<T extends com.fenverex.www.ui.activity.ResetPasswordActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing id reports which binding
    // failed.
    view = finder.findRequiredView(source, R.id.top_bar_left_image, "field 'mTopBarLeftIcon' and method 'onBackPress'");
    target.mTopBarLeftIcon = finder.castView(view, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    // The listener goes on the same view just assigned to mTopBarLeftIcon, because the local view
    // variable is reused for each lookup.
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
    view = finder.findRequiredView(source, R.id.top_bar_right_text, "field 'mTopBarRightText' and method 'onAccomplishClick'");
    target.mTopBarRightText = finder.castView(view, R.id.top_bar_right_text, "field 'mTopBarRightText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAccomplishClick();
          
        }
      });
    view = finder.findRequiredView(source, R.id.password_input, "field 'mEtPasswordInput'");
    target.mEtPasswordInput = finder.castView(view, R.id.password_input, "field 'mEtPasswordInput'");
    view = finder.findRequiredView(source, R.id.tips_email_tips_page, "field 'mEmailTips'");
    target.mEmailTips = finder.castView(view, R.id.tips_email_tips_page, "field 'mEmailTips'");
    // Accomplish has no field; its view is looked up only to attach the listener, so reset has
    // nothing to clear for it.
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
    target.mTopBarRightText = null;
    target.mEtPasswordInput = null;
    target.mEmailTips = null;
  }
}
