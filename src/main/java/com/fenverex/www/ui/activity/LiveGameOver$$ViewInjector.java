/*
 * Binds the six view fields of LiveGameOver to the views with matching ids found in a source, and
 * clears them again on reset. inject must run before the activity reads those fields, and reset
 * drops the references afterwards.
 */
package com.fenverex.www.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fenverex.www.R;

public class LiveGameOver$$ViewInjector<T extends com.fenverex.www.ui.activity.LiveGameOver> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up as required, so a missing id fails here with the quoted field
   * description rather than leaving a null field. castView then converts the view to the field's
   * declared type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.liveViewerNum, "field 'liveViewerNum'");
    target.liveViewerNum = finder.castView(view, R.id.liveViewerNum, "field 'liveViewerNum'");
    view = finder.findRequiredView(source, R.id.liveJiuBallNum, "field 'liveJiuBallNum'");
    target.liveJiuBallNum = finder.castView(view, R.id.liveJiuBallNum, "field 'liveJiuBallNum'");
    view = finder.findRequiredView(source, R.id.FollowHostBtn, "field 'FollowHostBtn'");
    target.FollowHostBtn = finder.castView(view, R.id.FollowHostBtn, "field 'FollowHostBtn'");
    view = finder.findRequiredView(source, R.id.BackToIndexBtn, "field 'BackToIndexBtn'");
    target.BackToIndexBtn = finder.castView(view, R.id.BackToIndexBtn, "field 'BackToIndexBtn'");
    view = finder.findRequiredView(source, R.id.liveJiuBallLayout, "field 'liveJiuBallLayout'");
    target.liveJiuBallLayout = finder.castView(view, R.id.liveJiuBallLayout, "field 'liveJiuBallLayout'");
    view = finder.findRequiredView(source, R.id.FollowHostLayout, "field 'FollowHostLayout'");
    target.FollowHostLayout = finder.castView(view, R.id.FollowHostLayout, "field 'FollowHostLayout'");
  }

  /**
   * Sets every field that inject assigned back to null, in the same order.
   */
  @Override public void reset(T target) {
    target.liveViewerNum = null;
    target.liveJiuBallNum = null;
    target.FollowHostBtn = null;
    target.BackToIndexBtn = null;
    target.liveJiuBallLayout = null;
    target.FollowHostLayout = null;
  }
}
