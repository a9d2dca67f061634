/*
 * Binds the views WithdrawalActivity uses from its layout and attaches click handlers to the two
 * back controls; reset undoes the field binding. inject looks up each view by id, casts it to the
 * field's declared type and stores it on the target. It must run after the layout is set, because
 * findRequiredView fails when an id is absent from the view tree.
 */
package com.fenverex.www.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fenverex.www.R;

public class WithdrawalActivity$$ViewInjector<T extends com.fenverex.www.ui.activity.WithdrawalActivity> implements ButterKnife.Injector<T> {
  /**
   * Views are resolved through the Finder against source, so the same code serves any source the
   * Finder can search; the message string names the field or method so a failed lookup or cast
   * points at it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_back, "field 'topBack' and method 'topBackClick'");
    target.topBack = finder.castView(view, R.id.top_bar_back, "field 'topBack'");
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap calls topBackClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.topBackClick();
        }
      });
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'topTitle'");
    target.topTitle = finder.castView(view, R.id.top_bar_title, "field 'topTitle'");
    view = finder.findRequiredView(source, R.id.UserAvator, "field 'mUserAvator'");
    target.mUserAvator = finder.castView(view, R.id.UserAvator, "field 'mUserAvator'");
    view = finder.findRequiredView(source, R.id.UserName, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.UserName, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.withdrawalNum, "field 'mWithdrawalNum'");
    target.mWithdrawalNum = finder.castView(view, R.id.withdrawalNum, "field 'mWithdrawalNum'");
    // yesBtn gets only a field here; its click is routed through the activity's own onClick, which
    // onCreate registers.
    view = finder.findRequiredView(source, R.id.yesBtn, "field 'mYesBtn'");
    target.mYesBtn = finder.castView(view, R.id.yesBtn, "field 'mYesBtn'");
    view = finder.findRequiredView(source, R.id.withdrawalLayout, "field 'withdrawalLayout'");
    target.withdrawalLayout = finder.castView(view, R.id.withdrawalLayout, "field 'withdrawalLayout'");
    view = finder.findRequiredView(source, R.id.withdrawalResultLayout, "field 'withdrawalResultLayout'");
    target.withdrawalResultLayout = finder.castView(view, R.id.withdrawalResultLayout, "field 'withdrawalResultLayout'");
    view = finder.findRequiredView(source, R.id.ResultStatus, "field 'ResultStatus'");
    target.ResultStatus = finder.castView(view, R.id.ResultStatus, "field 'ResultStatus'");
    view = finder.findRequiredView(source, R.id.ResultNum, "field 'ResultNum'");
    target.ResultNum = finder.castView(view, R.id.ResultNum, "field 'ResultNum'");
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backClick'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    // The same debouncing applies here, so a quick double tap on the result screen's back button
    // runs backClick only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.backClick();
        }
      });
  }

  /**
   * Clears all eleven fields set by inject so the target no longer holds those views; the
   * listeners attached in inject are not removed.
   */
  @Override public void reset(T target) {
    target.topBack = null;
    target.topTitle = null;
    target.mUserAvator = null;
    target.mUserName = null;
    target.mWithdrawalNum = null;
    target.mYesBtn = null;
    target.withdrawalLayout = null;
    target.withdrawalResultLayout = null;
    target.ResultStatus = null;
    target.ResultNum = null;
    target.backBtn = null;
  }
}
