/*
 * Binds SearchLiveActivity's search box, clear button and result list to its fields, and wires
 * debounced clicks. The clear button goes to onClearContentClick, the back view to onBackPress and
 * the search-status view to onSearchClick. reset clears the three view fields.
 */
package com.fenverex.www.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class SearchLiveActivity$$ViewInjector<T extends com.fenverex.www.ui.activity.SearchLiveActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_et, "field 'mEtInput'");
    target.mEtInput = finder.castView(view, R.id.search_et, "field 'mEtInput'");
    // mFlClearBtn gets both a field, whose visibility the activity toggles as the text changes,
    // and a click listener.
    view = finder.findRequiredView(source, R.id.search_cancel, "field 'mFlClearBtn' and method 'onClearContentClick'");
    target.mFlClearBtn = finder.castView(view, R.id.search_cancel, "field 'mFlClearBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClearContentClick();
          
        }
      });
    view = finder.findRequiredView(source, R.id.list_view, "field 'mTalkListView'");
    target.mTalkListView = finder.castView(view, R.id.list_view, "field 'mTalkListView'");
    // top_bar_back and search_status have no field; they are found only to attach listeners.
    view = finder.findRequiredView(source, R.id.top_bar_back, "method 'onBackPress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBackPress();
          
        }
      });
    view = finder.findRequiredView(source, R.id.search_status, "method 'onSearchClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSearchClick();
          
        }
      });
  }

  @Override public void reset(T target) {
    target.mEtInput = null;
    target.mFlClearBtn = null;
    target.mTalkListView = null;
  }
}
