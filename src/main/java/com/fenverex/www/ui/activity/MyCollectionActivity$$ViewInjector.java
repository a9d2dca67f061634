/*
 * Binds the top bar, pager and indicator views of MyCollectionActivity into its fields by resource
 * id, and sets click listeners that call the activity's delete() and back(). findRequiredView
 * looks each id up in source, so inject must run after the activity's content view is set. reset
 * nulls the seven bound fields but leaves the listeners on the views.
 */
package com.fenverex.www.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class MyCollectionActivity$$ViewInjector<T extends com.fenverex.www.ui.activity.MyCollectionActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
		target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
		// The description names both the field and the method because this one view fills
		// mTopBarRight and also gets the delete click listener.
		view = finder.findRequiredView(source, R.id.top_bar_right, "field 'mTopBarRight' and method 'delete'");
		target.mTopBarRight = finder.castView(view, R.id.top_bar_right, "field 'mTopBarRight'");
		// DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on the right
		// frame calls delete() once rather than toggling delete mode twice.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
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
		// top_bar_back is bound only for its click; no field holds it, so reset has nothing to
		// clear for it.
		view = finder.findRequiredView(source, R.id.top_bar_back, "method 'back'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.back();
				}
			});
	}

	@Override public void reset(T target) {
		target.mTopBarTitle = null;
		target.mTopBarRight = null;
		target.mTopBarRightText = null;
		target.mRightImage = null;
		target.mViewPager = null;
		target.mTPITab = null;
		target.mUPIndicator = null;
	}
}
