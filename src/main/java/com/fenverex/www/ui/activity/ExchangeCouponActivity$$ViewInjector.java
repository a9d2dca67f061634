/*
 * Binds the exchange-coupon screen's views to the target activity's fields and wires three click
 * handlers. inject looks up each id in source through the finder and casts it into the matching
 * field. For send_sms_code, top_bar_back and accomplish it attaches a debouncing listener that
 * calls the target's handler method. reset nulls the five bound fields but leaves the listeners on
 * the views.
 */
package com.fenverex.www.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class ExchangeCouponActivity$$ViewInjector<T extends ExchangeCouponActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description appears
    // in its message, so every id here must exist in the layout.
    view = finder.findRequiredView(source, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    target.mTopBarLeftIcon = finder.castView(view, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    view = finder.findRequiredView(source, R.id.phone_input, "field 'mEtPhoneInput'");
    target.mEtPhoneInput = finder.castView(view, R.id.phone_input, "field 'mEtPhoneInput'");
    // This view is both a stored field and a click target, so its description names both.
    view = finder.findRequiredView(source, R.id.send_sms_code, "field 'mBtnSendSmsCode' and method 'onSendSmsCodeClick'");
    target.mBtnSendSmsCode = finder.castView(view, R.id.send_sms_code, "field 'mBtnSendSmsCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSendSmsCodeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.token_input, "field 'mEtTokenInput'");
    target.mEtTokenInput = finder.castView(view, R.id.token_input, "field 'mEtTokenInput'");
    // top_bar_back and accomplish are looked up only to attach listeners; neither is stored in a
    // field, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.top_bar_back, "method 'onBackPress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBackPress();
        }
      });
    view = finder.findRequiredView(source, R.id.accomplish, "method 'onAccomplishClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onAccomplishClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.mTopBarLeftIcon = null;
    target.mTopBarTitle = null;
    target.mEtPhoneInput = null;
    target.mBtnSendSmsCode = null;
    target.mEtTokenInput = null;
  }
}
