/*
 * Binds the six views of the SMS verification screen into the activity's fields and connects three
 * of them to its handlers: the back icon to onBackPress, the right-hand top-bar text to
 * onAccomplishClick, and the resend button to onResendClick. inject must run after the activity's
 * layout is set so the ids can be found, and reset clears the same fields afterwards.
 */
package com.fenverex.www.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

// Generated code from Butter Knife. Do not modify!
public class SmsVerifyActivity$$ViewInjector<T extends com.fenverex.www.ui.activity.SmsVerifyActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up in source with findRequiredView, which throws if the id is missing from
   * the layout, then cast to the field's declared type; the quoted descriptions only appear in
   * those error messages.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_left_image, "field 'mTopBarLeftIcon' and method 'onBackPress'");
    target.mTopBarLeftIcon = finder.castView(view, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    // DebouncingOnClickListener drops clicks that arrive while a previous click from the same
    // batch is still being handled, so a fast double tap runs the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBackPress();
      }
    });
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    view = finder.findRequiredView(source, R.id.top_bar_right_text, "field 'mTopBarRightText' and method 'onAccomplishClick'");
    target.mTopBarRightText = finder.castView(view, R.id.top_bar_right_text, "field 'mTopBarRightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onAccomplishClick();
      }
    });
    view = finder.findRequiredView(source, R.id.phone_number_auth_code_page, "field 'phoneNumberText'");
    target.phoneNumberText = finder.castView(view, R.id.phone_number_auth_code_page, "field 'phoneNumberText'");
    view = finder.findRequiredView(source, R.id.code_auth_code_page, "field 'verifyCode'");
    target.verifyCode = finder.castView(view, R.id.code_auth_code_page, "field 'verifyCode'");
    view = finder.findRequiredView(source, R.id.re_send_code_auth_code_page, "field 'reSendCodeButton' and method 'onResendClick'");
    target.reSendCodeButton = finder.castView(view, R.id.re_send_code_auth_code_page, "field 'reSendCodeButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onResendClick();
      }
    });
  }

  /**
   * Nulls every field that inject filled so the activity no longer holds view references; the
   * click listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.mTopBarLeftIcon = null;
    target.mTopBarTitle = null;
    target.mTopBarRightText = null;
    target.phoneNumberText = null;
    target.verifyCode = null;
    target.reSendCodeButton = null;
  }
}
