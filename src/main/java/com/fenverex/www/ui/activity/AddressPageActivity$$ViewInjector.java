/*
 * Finds AddressPageActivity's views by resource id, stores them in its fields and wires two click
 * handlers. inject must run after the layout is set, and reset clears the stored references. Each
 * lookup goes through findRequiredView, so a missing id fails at injection time with the quoted
 * field or method name in the message. castView converts the found view to the field's declared
 * type.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class AddressPageActivity$$ViewInjector<T extends AddressPageActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    target.mTopBarLeftIcon = finder.castView(view, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    view = finder.findRequiredView(source, R.id.top_bar_right_text, "field 'mTopBarRightText'");
    target.mTopBarRightText = finder.castView(view, R.id.top_bar_right_text, "field 'mTopBarRightText'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.phone_number, "field 'mPhoneNumber'");
    target.mPhoneNumber = finder.castView(view, R.id.phone_number, "field 'mPhoneNumber'");
    view = finder.findRequiredView(source, R.id.address, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.address, "field 'mAddress'");
    view = finder.findRequiredView(source, R.id.remark, "field 'mRemark'");
    target.mRemark = finder.castView(view, R.id.remark, "field 'mRemark'");
    // The back and right containers are only given listeners, not stored.
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches the target method once.
    view = finder.findRequiredView(source, R.id.top_bar_back, "method 'onBackPress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBackPress();
        }
      });
    view = finder.findRequiredView(source, R.id.top_bar_right, "method 'onAccomplishClick'");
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
   * Nulls only the seven view fields; the click listeners set in inject stay attached to their
   * views.
   */
  @Override public void reset(T target) {
    target.mTopBarLeftIcon = null;
    target.mTopBarTitle = null;
    target.mTopBarRightText = null;
    target.mName = null;
    target.mPhoneNumber = null;
    target.mAddress = null;
    target.mRemark = null;
  }
}
