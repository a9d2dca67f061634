/*
 * Connects the phone-binding screen's views to the target activity. Five views go into fields, and
 * three get debounced click listeners that call the activity's back, send-code and accomplish
 * methods. reset nulls the five fields but leaves the listeners on their views.
 */
package com.fenverex.www.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class BindPhoneActivity$$ViewInjector<T extends com.fenverex.www.ui.activity.BindPhoneActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Unlike the email screen, the left image here is only stored; the back action is wired to
    // top_bar_back further down.
    view = finder.findRequiredView(source, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    target.mTopBarLeftIcon = finder.castView(view, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    view = finder.findRequiredView(source, R.id.phone_input, "field 'mEtPhoneInput'");
    target.mEtPhoneInput = finder.castView(view, R.id.phone_input, "field 'mEtPhoneInput'");
    // The send-code button is both a field, so the countdown can change its text and background,
    // and a click source.
    view = finder.findRequiredView(source, R.id.send_sms_code, "field 'mBtnSendSmsCode' and method 'onSendSmsCodeClick'");
    target.mBtnSendSmsCode = finder.castView(view, R.id.send_sms_code, "field 'mBtnSendSmsCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSendSmsCodeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.token_input, "field 'mEtTokenInput'");
    target.mEtTokenInput = finder.castView(view, R.id.token_input, "field 'mEtTokenInput'");
    view = finder.findRequiredView(source, R.id.top_bar_back, "method 'onBackPress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBackPress();
        }
      });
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

  /**
   * Only fields are cleared; the ids bound just for clicks have nothing to reset.
   */
  @Override public void reset(T target) {
    target.mTopBarLeftIcon = null;
    target.mTopBarTitle = null;
    target.mEtPhoneInput = null;
    target.mBtnSendSmsCode = null;
    target.mEtTokenInput = null;
  }
}
