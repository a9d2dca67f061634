/*
 * Binds SettingActivity's layout to its fields and click handlers for ButterKnife. inject looks up
 * every view by id in source, stores three of them as TextView fields on the target, and attaches
 * a debounced listener to each of ten clickable views that forwards the click to the matching
 * target method. reset clears only the three field references, and the click listeners stay on
 * their views. Every lookup is required, so inject can only succeed after the target's layout,
 * which must contain all thirteen ids, has been set.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class SettingActivity$$ViewInjector<T extends com.fenverex.www.ui.activity.SettingActivity> implements ButterKnife.Injector<T> {

  /**
   * The finder decides how source is searched, for example as an Activity or as a View. The single
   * local view is reused for each lookup in turn, so the order of the blocks below does not
   * matter.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, and the quoted text
    // names the field or method in that error.
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    // castView converts the found View to the field's declared type, TextView here, and uses the
    // same text if the cast fails.
    target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    view = finder.findRequiredView(source, R.id.top_bar_right_text, "field 'mTopBarRightText'");
    target.mTopBarRightText = finder.castView(view, R.id.top_bar_right_text, "field 'mTopBarRightText'");
    view = finder.findRequiredView(source, R.id.cache_size, "field 'mTvCacheSize'");
    target.mTvCacheSize = finder.castView(view, R.id.cache_size, "field 'mTvCacheSize'");
    // From here on the views are only needed for their click listeners, so none of them is kept in
    // a field.
    view = finder.findRequiredView(source, R.id.top_bar_back, "method 'onBackPress'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap on back calls
    // onBackPress once. The clicked view p0 is ignored.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBackPress();
        }
      });
    view = finder.findRequiredView(source, R.id.account_manage, "method 'onAccountManageClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAccountManageClick();
        }
      });
    view = finder.findRequiredView(source, R.id.push_setting, "method 'onPushSettingClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onPushSettingClick();
        }
      });
    view = finder.findRequiredView(source, R.id.feed_back, "method 'onFeedBackClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onFeedBackClick();
        }
      });
    view = finder.findRequiredView(source, R.id.help_center, "method 'onHelpCenterClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onHelpCenterClick();
        }
      });
    view = finder.findRequiredView(source, R.id.share, "method 'onShareClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onShareClick();
        }
      });
    view = finder.findRequiredView(source, R.id.market_comment, "method 'onMarketCommentClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onMarketCommentClick();
        }
      });
    view = finder.findRequiredView(source, R.id.clear_cache, "method 'onClearCacheClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClearCacheClick();
        }
      });
    view = finder.findRequiredView(source, R.id.about_us, "method 'onAboutUsClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAboutUsClick();
        }
      });
    view = finder.findRequiredView(source, R.id.sign_out, "method 'onSignOutClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSignOutClick();
        }
      });
  }

  /**
   * Only the three injected fields are nulled. The click listeners set in inject still hold target
   * until the views themselves are released.
   */
  @Override public void reset(T target) {
    target.mTopBarTitle = null;
    target.mTopBarRightText = null;
    target.mTvCacheSize = null;
  }
}
