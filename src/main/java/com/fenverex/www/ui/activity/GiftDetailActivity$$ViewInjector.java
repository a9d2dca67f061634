/*
 * Binds the gift screen's views and click handlers for ButterKnife. inject looks up five views in
 * the source, stores them in the activity's fields, and attaches debounced listeners that forward
 * taps to onBackPressed, onWithdrawClick and onWithdrawIntroClick. reset clears those five view
 * fields again.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class GiftDetailActivity$$ViewInjector<T extends GiftDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a missing id fails here with the quoted description naming the
   * field or method; castView then converts the view to the field's declared type before
   * assignment.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    view = finder.findRequiredView(source, R.id.ball_num, "field 'mBallNum'");
    target.mBallNum = finder.castView(view, R.id.ball_num, "field 'mBallNum'");
    view = finder.findRequiredView(source, R.id.sum, "field 'mSum'");
    target.mSum = finder.castView(view, R.id.sum, "field 'mSum'");
    view = finder.findRequiredView(source, R.id.can_withdraw_num, "field 'mCanWithdrawNum'");
    target.mCanWithdrawNum = finder.castView(view, R.id.can_withdraw_num, "field 'mCanWithdrawNum'");
    view = finder.findRequiredView(source, R.id.withdraw_intro, "field 'mWithdrawIntro'");
    target.mWithdrawIntro = finder.castView(view, R.id.withdraw_intro, "field 'mWithdrawIntro'");
    // Click targets are looked up by raw numeric id and are not stored. Each listener only
    // forwards to the target method, and the debouncing base class collapses rapid repeat taps
    // into one call.
    view = finder.findRequiredView(source, 2131558799, "method 'onBackPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBackPressed();
      }
    });
    view = finder.findRequiredView(source, 2131558757, "method 'onWithdrawClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onWithdrawClick();
      }
    });
    view = finder.findRequiredView(source, 2131558760, "method 'onWithdrawIntroClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onWithdrawIntroClick();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.mTopBarTitle = null;
    target.mBallNum = null;
    target.mSum = null;
    target.mCanWithdrawNum = null;
    target.mWithdrawIntro = null;
  }
}
