/*
 * Binds PushManageActivity's views by resource id: inject looks up each required view, casts it
 * into the matching field and attaches listeners that forward to the activity's handlers. reset
 * clears the four fields. It must run after the layout is set, because every lookup is required.
 */
package com.fenverex.www.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fenverex.www.R;

public class PushManageActivity$$ViewInjector<T extends com.fenverex.www.ui.activity.PushManageActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    // A checked-change listener fires on setChecked calls made in code as well as on taps, so
    // onAllSwitchClick also runs when the activity sets the switch's starting state.
    view = finder.findRequiredView(source, R.id.all_switch, "field 'mAllSwitch' and method 'onAllSwitchClick'");
    target.mAllSwitch = finder.castView(view, R.id.all_switch, "field 'mAllSwitch'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          android.widget.CompoundButton p0,
          boolean p1
        ) {
          target.onAllSwitchClick(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.tip, "field 'mTip'");
    target.mTip = finder.castView(view, R.id.tip, "field 'mTip'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    // Only a click handler is bound here, and no field keeps the back button.
    view = finder.findRequiredView(source, R.id.top_bar_back, "method 'onBackPressed'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBackPressed();
        }
      });
  }

  @Override public void reset(T target) {
    target.mTopBarTitle = null;
    target.mAllSwitch = null;
    target.mTip = null;
    target.mListView = null;
  }
}
