/*
 * Binds the fragment's views and click handlers from an inflated layout. inject looks up each id
 * in the source, casts it to the field's type and stores it on the target. For three ids it also
 * attaches a debouncing click listener that calls the target's handler. reset clears the same view
 * fields so the fragment drops its references to them. The description strings label the field or
 * method in the error raised when a required view is missing.
 */
package com.fenverex.www.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class SquareFragment$$ViewInjector<T extends com.fenverex.www.ui.fragment.SquareFragment> implements ButterKnife.Injector<T> {
  /**
   * Runs in declaration order, and each findRequiredView fails at once if the layout lacks that
   * id, so every id listed here must exist in the source.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.center_menu1, "field 'mHotBtn'");
    target.mHotBtn = finder.castView(view, R.id.center_menu1, "field 'mHotBtn'");
    view = finder.findRequiredView(source, R.id.center_menu2, "field 'mLatestBtn'");
    target.mLatestBtn = finder.castView(view, R.id.center_menu2, "field 'mLatestBtn'");
    view = finder.findRequiredView(source, R.id.right_button_center_menu_actionbar, "field 'mSearchBtn' and method 'onSearchClick'");
    target.mSearchBtn = finder.castView(view, R.id.right_button_center_menu_actionbar, "field 'mSearchBtn'");
    // The listener is set on the raw view, so a later setOnClickListener on the same view replaces
    // it, as the fragment does for its search button.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSearchClick();
        }
      });
    view = finder.findRequiredView(source, R.id.chosen_background_menu_actionbar, "field 'chosenMenuBackground'");
    target.chosenMenuBackground = finder.castView(view, R.id.chosen_background_menu_actionbar, "field 'chosenMenuBackground'");
    view = finder.findRequiredView(source, R.id.red_tip, "field 'mMessTip'");
    // No cast is needed because the target field is declared as a plain View.
    target.mMessTip = view;
    view = finder.findRequiredView(source, R.id.top_tip, "field 'mFlTopTip'");
    target.mFlTopTip = finder.castView(view, R.id.top_tip, "field 'mFlTopTip'");
    view = finder.findRequiredView(source, R.id.send_kink_failure, "field 'mLlSendFailure' and method 'onReSendFailure'");
    target.mLlSendFailure = finder.castView(view, R.id.send_kink_failure, "field 'mLlSendFailure'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onReSendFailure();
        }
      });
    view = finder.findRequiredView(source, R.id.sending, "field 'mTvSengKinkIng'");
    target.mTvSengKinkIng = finder.castView(view, R.id.sending, "field 'mTvSengKinkIng'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    // This id only feeds a click handler, so no field is set and reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.resend, "method 'onReSendClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onReSendClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.mHotBtn = null;
    target.mLatestBtn = null;
    target.mSearchBtn = null;
    target.chosenMenuBackground = null;
    target.mMessTip = null;
    target.mFlTopTip = null;
    target.mLlSendFailure = null;
    target.mTvSengKinkIng = null;
    target.mViewPager = null;
  }
}
