/*
 * Binds the views of the TopicDetailActivity layout to the activity's fields and wires their click
 * handlers, as the injector ButterKnife looks up for that class. inject finds each required view
 * by id in the source, casts it to the field's type, stores it, and then attaches debouncing click
 * listeners that call the matching activity methods. reset nulls every field that inject filled.
 * The description string passed with each lookup names the field or method that needs the view, so
 * a missing id fails with that text.
 */
package com.fenverex.www.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

/**
 * The type bound restricts this injector to TopicDetailActivity or its subclasses, so the field
 * and method names below resolve at compile time.
 */
public class TopicDetailActivity$$ViewInjector<T extends TopicDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar, "field 'mTopBar'");
    target.mTopBar = finder.castView(view, R.id.top_bar, "field 'mTopBar'");
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    view = finder.findRequiredView(source, R.id.right_image, "field 'mRightImage'");
    target.mRightImage = finder.castView(view, R.id.right_image, "field 'mRightImage'");
    // The separator field is a plain View, so the found view is stored directly without a cast.
    view = finder.findRequiredView(source, R.id.separate, "field 'mTopBarSeparate'");
    target.mTopBarSeparate = view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    // This view both fills mFab and receives a click handler, so its description names the field
    // and the method together.
    view = finder.findRequiredView(source, R.id.bt_BuildTopicKink, "field 'mFab' and method 'BuildTopicKink'");
    target.mFab = finder.castView(view, R.id.bt_BuildTopicKink, "field 'mFab'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls BuildTopicKink only once.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.BuildTopicKink();
          }
        });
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
    view = finder.findRequiredView(source, R.id.sending, "field 'mTvSendKinkIng'");
    target.mTvSendKinkIng = finder.castView(view, R.id.sending, "field 'mTvSendKinkIng'");
    // The back, share and resend views only get listeners; no field keeps them, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.top_bar_back, "method 'onBackPressed'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onBackPressed();
          }
        });
    view = finder.findRequiredView(source, R.id.top_bar_right, "method 'ShareClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.ShareClick();
          }
        });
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

  /**
   * Only the stored fields are nulled; the click listeners attached in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.mTopBar = null;
    target.mTopBarTitle = null;
    target.mRightImage = null;
    target.mTopBarSeparate = null;
    target.mListView = null;
    target.mFab = null;
    target.mFlTopTip = null;
    target.mLlSendFailure = null;
    target.mTvSendKinkIng = null;
  }
}
