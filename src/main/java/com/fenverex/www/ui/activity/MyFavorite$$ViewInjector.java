/*
 * Binds the views of a MyFavorite activity to its fields and wires two click handlers. inject
 * looks up each view by id in the source, casts it to the field's declared type and stores it. The
 * top-bar back view calls back() and the top-bar right view calls delete(). reset clears every
 * field that inject set, so the target no longer holds the views after unbinding.
 */
package com.fenverex.www.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class MyFavorite$$ViewInjector<T extends com.fenverex.www.ui.activity.MyFavorite> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // findRequiredView fails with an error that quotes the field description when the id is
      // absent, so every id used here must exist in the layout being bound.
      view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
      target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
      view = finder.findRequiredView(source, R.id.top_bar_back, "field 'mTopBarBack' and method 'back'");
      target.mTopBarBack = finder.castView(view, R.id.top_bar_back, "field 'mTopBarBack'");
      // The debouncing listener drops extra clicks that arrive before it re-enables itself, so a
      // quick double tap runs back() only once.
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.back();
          }
        });
      view = finder.findRequiredView(source, R.id.top_bar_left_image, "field 'mTopBarLeftImage'");
      target.mTopBarLeftImage = finder.castView(view, R.id.top_bar_left_image, "field 'mTopBarLeftImage'");
      // This view is stored in a field and also acts as the delete-mode toggle. delete() decides
      // which mode to enter from the state of the right image and the right text.
      view = finder.findRequiredView(source, R.id.top_bar_right, "field 'mTopBarRight' and method 'delete'");
      target.mTopBarRight = finder.castView(view, R.id.top_bar_right, "field 'mTopBarRight'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.delete();
          }
        });
      view = finder.findRequiredView(source, R.id.top_bar_right_text, "field 'mTopBarRightText'");
      target.mTopBarRightText = finder.castView(view, R.id.top_bar_right_text, "field 'mTopBarRightText'");
      view = finder.findRequiredView(source, R.id.right_image, "field 'mRightImage'");
      target.mRightImage = finder.castView(view, R.id.right_image, "field 'mRightImage'");
      view = finder.findRequiredView(source, R.id.view_page, "field 'mViewPager'");
      target.mViewPager = finder.castView(view, R.id.view_page, "field 'mViewPager'");
      view = finder.findRequiredView(source, R.id.indicator, "field 'mTPITab'");
      target.mTPITab = finder.castView(view, R.id.indicator, "field 'mTPITab'");
      view = finder.findRequiredView(source, R.id.underline_indicator, "field 'mUPIndicator'");
      target.mUPIndicator = finder.castView(view, R.id.underline_indicator, "field 'mUPIndicator'");
    }

    /**
     * Nulls the same nine fields that inject assigned.
     */
    @Override public void reset(T target) {
      target.mTopBarTitle = null;
      target.mTopBarBack = null;
      target.mTopBarLeftImage = null;
      target.mTopBarRight = null;
      target.mTopBarRightText = null;
      target.mRightImage = null;
      target.mViewPager = null;
      target.mTPITab = null;
      target.mUPIndicator = null;
    }
  }
