/*
 * Binds the activity's top bar, its back button, the notice list and the empty-state image from
 * the inflated layout, and wires the back button's click to the activity's BackClick method.
 * inject fills the target's fields, and reset clears the same six fields.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PTRefreshSwipeListView;
import com.fenverex.www.R;

/**
 * The type bound lets inject write the activity's fields directly. Those fields are protected and
 * this class is in the same package, so no reflection is used.
 */
public class NewNoticeActivity$$ViewInjector<T extends NewNoticeActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field name when the id is missing from the
		// layout. castView fails the same way when the view found is not the expected widget type.
		view = finder.findRequiredView(source, R.id.top_bar, "field 'actionbar'");
		target.actionbar = (RelativeLayout) finder.castView(view, R.id.top_bar, "field 'actionbar'");
		view = finder.findRequiredView(source, R.id.top_bar_back, "field 'mTopBarBack' and method 'BackClick'");
		target.mTopBarBack = (FrameLayout) finder.castView(view, R.id.top_bar_back, "field 'mTopBarBack'");
		// The debouncing listener drops repeat taps that arrive before the current click has been
		// handled. A quick double tap therefore runs BackClick and its finish() only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.BackClick();
			}
		});
		view = finder.findRequiredView(source, R.id.top_bar_left_image, "field 'backbutton'");
		target.backbutton = (ImageView) finder.castView(view, R.id.top_bar_left_image, "field 'backbutton'");
		view = finder.findRequiredView(source, R.id.top_bar_title, "field 'barTitle'");
		target.barTitle = (TextView) finder.castView(view, R.id.top_bar_title, "field 'barTitle'");
		view = finder.findRequiredView(source, R.id.notice_list, "field 'noticeListView'");
		target.noticeListView = (PTRefreshSwipeListView) finder.castView(view, R.id.notice_list, "field 'noticeListView'");
		view = finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
		target.nodata = (ImageView) finder.castView(view, R.id.nodata, "field 'nodata'");
	}

	/**
	 * Nulls exactly the six fields that inject assigned, so the activity no longer holds the views
	 * after a reset.
	 */
	@Override public void reset(T target) {
		target.actionbar = null;
		target.mTopBarBack = null;
		target.backbutton = null;
		target.barTitle = null;
		target.noticeListView = null;
		target.nodata = null;
	}
}
