/*
 * Binds one list row's views for the adapter's ViewHolder. inject fills avatar, userName and
 * switchBtn from the row view and sends clicks on the switch section to onSwitchClick. reset
 * clears the three fields.
 */
package com.fenverex.www.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fenverex.www.R;

public class PushManageActivity$Adapter$ViewHolder$$ViewInjector<T extends com.fenverex.www.ui.activity.PushManageActivity.Adapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.switch_btn, "field 'switchBtn'");
    target.switchBtn = finder.castView(view, R.id.switch_btn, "field 'switchBtn'");
    // The listener sits on switch_btn_section, not on switchBtn, so setting switchBtn's checked
    // state in code sends no request. The debouncing listener drops clicks repeated in quick
    // succession.
    view = finder.findRequiredView(source, R.id.switch_btn_section, "method 'onSwitchClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSwitchClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.avatar = null;
    target.userName = null;
    target.switchBtn = null;
  }
}
