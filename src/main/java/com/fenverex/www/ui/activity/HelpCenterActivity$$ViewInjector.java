/*
 * Binds the help center's title and two rule panels into HelpCenterActivity's fields and wires
 * three debounced click listeners to onBackPressed, onCPPKClick and onAuthenticationClick. reset
 * nulls the three view fields.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class HelpCenterActivity$$ViewInjector<T extends HelpCenterActivity> implements ButterKnife.Injector<T> {
  /**
   * Every view is required, so an absent id fails with the quoted field or method description; the
   * panels are cast to their field type, LinearLayout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    view = finder.findRequiredView(source, R.id.cp_pk_regulation, "field 'mCPPKRegulation'");
    target.mCPPKRegulation = finder.castView(view, R.id.cp_pk_regulation, "field 'mCPPKRegulation'");
    view = finder.findRequiredView(source, R.id.authentication_regulation, "field 'mAuthenticationRegulation'");
    target.mAuthenticationRegulation = finder.castView(view, R.id.authentication_regulation, "field 'mAuthenticationRegulation'");
    view = finder.findRequiredView(source, 2131558799, "method 'onBackPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBackPressed();
      }
    });
    // These listeners look views up by raw numeric id and keep no reference to them, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, 2131558676, "method 'onCPPKClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCPPKClick();
      }
    });
    view = finder.findRequiredView(source, 2131558678, "method 'onAuthenticationClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onAuthenticationClick();
      }
    });
  }

  @Override public void reset(T target) {
    target.mTopBarTitle = null;
    target.mCPPKRegulation = null;
    target.mAuthenticationRegulation = null;
  }
}
