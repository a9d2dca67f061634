/*
 * Binds the views of the search screen to the target activity's fields and connects three
 * clickable views to its methods. inject finds each view by id, casts it into the matching field,
 * and attaches click listeners that call the target's handlers. reset clears the injected fields
 * but leaves the listeners on the views. inject needs the layout to be in place already, which is
 * why the activity calls it right after setContentView.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.R;

public class SearchUserActivity$$ViewInjector<T extends SearchUserActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the binding, so a missing view fails with a message saying
    // which field or method needed it.
    view = finder.findRequiredView(source, R.id.search_et, "field 'mEtInput'");
    target.mEtInput = finder.castView(view, R.id.search_et, "field 'mEtInput'");
    view = finder.findRequiredView(source, R.id.search_cancel, "field 'mFlClearBtn' and method 'onClearContentClick'");
    target.mFlClearBtn = finder.castView(view, R.id.search_cancel, "field 'mFlClearBtn'");
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a quick double tap calls the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClearContentClick();
        }
      });
    view = finder.findRequiredView(source, R.id.list_view, "field 'mUserListView'");
    target.mUserListView = finder.castView(view, R.id.list_view, "field 'mUserListView'");
    // This view is bound only to a method and has no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.top_bar_back, "method 'onBackPress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBackPress();
        }
      });
    view = finder.findRequiredView(source, R.id.search_status, "method 'onSearchClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSearchClick();
        }
      });
  }

  /**
   * Nulls only the field references; the click listeners set in inject stay attached.
   */
  @Override public void reset(T target) {
    target.mEtInput = null;
    target.mFlClearBtn = null;
    target.mUserListView = null;
  }
}
