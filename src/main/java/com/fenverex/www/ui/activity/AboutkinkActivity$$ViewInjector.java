/*
 * Binds the about screen's views for an AboutkinkActivity target. inject stores the title view in
 * the target's field, then attaches debounced click listeners that pass back and license taps to
 * the target's methods. reset clears only the stored title reference.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class AboutkinkActivity$$ViewInjector<T extends AboutkinkActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the member that needed this view, for the error raised when the
    // id is absent from the layout.
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    view = finder.findRequiredView(source, R.id.top_bar_back, "method 'onBackPress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBackPress();
      }
    });
    view = finder.findRequiredView(source, R.id.license, "method 'onLicenseClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLicenseClick();
      }
    });
  }

  /**
   * The click listeners stay attached to their views; only the field is cleared.
   */
  @Override public void reset(T target) {
    target.mTopBarTitle = null;
  }
}
