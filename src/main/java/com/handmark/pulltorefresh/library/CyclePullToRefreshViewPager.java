/*
 * Places a CycleViewPager inside the pull-to-refresh base as a horizontal view, passing adapter,
 * page listener and paging calls through to the inner pager. The two readiness checks allow a pull
 * only when an adapter is set, cycling is off and the pager rests on its first or last page.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.internal.CyclePagerAdapter;
import com.handmark.pulltorefresh.library.internal.CycleViewPager;

public class CyclePullToRefreshViewPager
		extends PullToRefreshBase<CycleViewPager> {

	public CyclePullToRefreshViewPager(Context context) {
		super(context);
	}

	public CyclePullToRefreshViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(CyclePagerAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnPageChangeListener(
			ViewPager.OnPageChangeListener onPageChangeListener) {
		getRefreshableView().setOnPageChangeListener(onPageChangeListener);
	}

	public void setCurrentItem(int item, boolean smoothScroll) {
		getRefreshableView().setCurrentItem(item, smoothScroll);
	}

	public void setCurrentItemQuiet(int item) {
		getRefreshableView().setCurrentItemQuiet(item);
	}

	public void setCycle(boolean isTrue){
		getRefreshableView().setCycle(isTrue);
	}

	public int getCurrentItem() {
		return getRefreshableView().getCurrentItem();
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.HORIZONTAL;
	}

	@Override
	protected CycleViewPager createRefreshableView(Context context,
			AttributeSet attrs) {
		CycleViewPager viewPager = new CycleViewPager(context, attrs);

		// Gives the pager a fixed id so Android can save and restore its page state.
		viewPager.setId(R.id.viewpager);
		return viewPager;
	}

	@Override
	protected boolean isReadyForPullStart() {
		CycleViewPager mRefreshableView = getRefreshableView();

		CyclePagerAdapter adapter = mRefreshableView.getAdapter();

		// With cycling on there is no first page to stop at, so no start pull begins.
		if (null != adapter && !mRefreshableView.getCycle()
				&& mRefreshableView.getCurrentItem() == 0) {
			return true;
		}

		return false;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		CycleViewPager mRefreshableView = getRefreshableView();

		CyclePagerAdapter adapter = mRefreshableView.getAdapter();

		// Example: five pages with cycling off allow an end pull only at item 4, count minus one.
		if (null != adapter && !mRefreshableView.getCycle() && mRefreshableView.getCurrentItem() == adapter
				.getCount() - 1) {
			return true;
		}

		return false;
	}
}
