/*
 * Stand-in for the app's modified pull-to-refresh library (not served): PTRefreshSwipeListView, a
 * PullToRefreshAdapterViewBase around a SwipeMenuListView (the rows can show a swipe menu), pulled
 * vertically; refreshing and OnRefreshListener2 callbacks come from PullToRefreshBase.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.view.View;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

public class PTRefreshSwipeListView extends PullToRefreshAdapterViewBase<SwipeMenuListView> {

    public PTRefreshSwipeListView(Context context) {
        super(context);
    }

    public PTRefreshSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    /** The SwipeMenuListView inside (the same object as getRefreshableView()). */
    public SwipeMenuListView getInnerListView() {
        return getRefreshableView();
    }

    @Override
    protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
        SwipeMenuListView lv = new InternalSwipeListView(context, attrs);
        lv.setId(android.R.id.list);
        // Like PullToRefreshListView: a header row (position 0) that the app's click handlers count.
        lv.addHeaderView(new FrameLayout(context), null, false);
        return lv;
    }

    /** Routes setEmptyView through the pull-to-refresh frame, and over-scroll into the pull. */
    class InternalSwipeListView extends SwipeMenuListView implements EmptyViewMethodAccessor {

        InternalSwipeListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyView(View emptyView) {
            PTRefreshSwipeListView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            boolean result = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                    scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
            OverscrollHelper.overScrollBy(PTRefreshSwipeListView.this, deltaX, scrollX, deltaY, scrollY, isTouchEvent);
            return result;
        }
    }
}
