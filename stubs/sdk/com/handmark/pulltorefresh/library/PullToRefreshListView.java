/*
 * Stand-in for the pull-to-refresh library's PullToRefreshListView (the served 2.1.1 apklib is
 * compiled with the app, but the app was built against a modified copy whose list class had extra
 * members; the build deletes the served file and this one takes its place). A
 * PullToRefreshAdapterViewBase around a plain ListView (id android.R.id.list), pulled vertically;
 * refreshing, modes and OnRefreshListener2 callbacks come from PullToRefreshBase. Extra members
 * the app uses: getInnerListView(), setOnItemLongClickListener(..), setSelection(int). Like the
 * library's list, the inner list has a header row (position 0) that the app's click handlers count.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    /** The ListView inside (the same object as getRefreshableView()). */
    public ListView getInnerListView() {
        return getRefreshableView();
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        getRefreshableView().setOnItemLongClickListener(listener);
    }

    public void setSelection(int position) {
        getRefreshableView().setSelection(position);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The library fills its header frame with a loading layout and adds it only when
        // ptrListViewExtrasEnabled is on (the default). In this stub the header frame stays empty
        // and is always added.
        ListView lv = new InternalListView(context, attrs);
        lv.setId(android.R.id.list);
        // The library's list has its loading header as row 0; the app's click handlers count it.
        lv.addHeaderView(new FrameLayout(context), null, false);
        return lv;
    }

    /** Routes setEmptyView through the pull-to-refresh frame, and over-scroll into the pull. */
    class InternalListView extends ListView implements EmptyViewMethodAccessor {

        InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyView(View emptyView) {
            PullToRefreshListView.this.setEmptyView(emptyView);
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
            OverscrollHelper.overScrollBy(PullToRefreshListView.this, deltaX, scrollX, deltaY, scrollY, isTouchEvent);
            return result;
        }
    }
}
