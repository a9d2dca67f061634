/*
 * Binds the title and warning text views of LicenseActivity and routes clicks on the top-bar back
 * view to onBackPressed through a debouncing listener. reset nulls the two text fields.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class LicenseActivity$$ViewInjector<T extends com.fenverex.www.ui.activity.LicenseActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.top_bar_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.warn, "field 'mWarn'");
    target.mWarn = (TextView) finder.castView(view, R.id.warn, "field 'mWarn'");
    // Throws if activity_license has no top_bar_back view, just as for the two fields above.
    view = finder.findRequiredView(source, R.id.top_bar_back, "method 'onBackPressed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBackPressed();
        }
      });
  }

  @Override public void reset(T target) {
    target.mTitle = null;
    target.mWarn = null;
  }
}
