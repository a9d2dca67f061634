/*
 * Lays the adapter's views out in a single row. When the data changes, onLayout rebuilds every
 * child, off-screen ones included, through obtainView, measures them, and places them with
 * positionChildren, shifted by mScrollX. dispatchTouchEvent feeds every touch to the gesture
 * detector, which turns drags into scrollContent calls that only re-place the children and taps
 * into performItemClick for the child under the finger. mDataChanged ties the observer,
 * setAdapter, onMeasure and onLayout together: only a layout pass with it set rebuilds the
 * children.
 */
package com.fenverex.www.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list laid out left to right: shows its adapter's views in a row, scrolls sideways with a
 * drag, and reports taps to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Old children parked during a rebuild, indexed by their old position; they are handed back to
     * the adapter as convert views and dropped when the rebuild ends.
     */
    private final List<View> mRecycled = new ArrayList<>();
    /**
     * How far the row is shifted left, in pixels, from 0 up to the content width minus the view
     * width.
     */
    private int mScrollX;
    private int mContentWidth;
    private boolean mDataChanged = true;
    private final GestureDetector mGesture;

    /**
     * Change and invalidation both only mark the data dirty and ask for a new layout; the children
     * are rebuilt in onLayout, not here.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            mDataChanged = true;
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true makes dispatchTouchEvent claim ACTION_DOWN, so this view keeps
                // receiving the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, which shows content further to
                // the right.
                scrollContent((int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return performTap((int) e.getX(), (int) e.getY());
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer moves from the old adapter to the new one, so the old adapter's changes no
        // longer relayout this list.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // A new adapter always starts at the left edge.
        mScrollX = 0;
        mDataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        // No selection in this list.
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is computed only when the parent does not fix it; the width keeps what super
        // measured. With unchanged data the first laid-out child is measured; otherwise the
        // adapter builds a view for position 0.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mAdapter != null
                && mAdapter.getCount() > 0) {
            // Wraps to the height of the first item.
            View first = !mDataChanged && getChildCount() > 0 ? getChildAt(0) : obtainView(0);
            measureItem(first, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec),
                    MeasureSpec.AT_MOST));
            int h = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                // AT_MOST caps the height, e.g. an item of 60 plus padding of 10 gives 70, cut to
                // 50 if 50 is the limit; UNSPECIFIED keeps 70.
                h = Math.min(h, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            removeAllViewsInLayout();
            return;
        }
        if (mDataChanged) {
            // Children are parked before removal, so obtainView can hand the child of the same
            // position back as its convert view.
            for (int i = 0; i < getChildCount(); i++) {
                mRecycled.add(getChildAt(i));
            }
            removeAllViewsInLayout();
            // Items get the inner height as an AT_MOST limit, so they may be shorter; the max
            // keeps it from going negative.
            int childHeightSpec = MeasureSpec.makeMeasureSpec(
                    Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.AT_MOST);
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = obtainView(i);
                LayoutParams lp = child.getLayoutParams();
                if (lp == null) {
                    // Items without layout params wrap their width and fill the height.
                    lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // Passing true for preventRequestLayout keeps this add from asking for another
                // layout from inside this one.
                addViewInLayout(child, -1, lp, true);
                measureItem(child, childHeightSpec);
            }
            // Parked views that were not reused are dropped here.
            mRecycled.clear();
            mDataChanged = false;
        }
        // The content width is the sum of the child widths plus both paddings; it is recomputed on
        // every layout, so a resize clamps the scroll again.
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            x += getChildAt(i).getMeasuredWidth();
        }
        mContentWidth = x + getPaddingRight();
        mScrollX = clampScroll(mScrollX);
        positionChildren();
    }

    private View obtainView(int position) {
        View convert = position < mRecycled.size() ? mRecycled.get(position) : null;
        return mAdapter.getView(position, convert, this);
    }

    private void measureItem(View child, int heightSpec) {
        LayoutParams lp = child.getLayoutParams();
        // A fixed positive width is used exactly; WRAP_CONTENT and MATCH_PARENT are negative, so
        // with either the item takes its own width without limit.
        int widthSpec = lp != null && lp.width > 0
                ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
    }

    private void positionChildren() {
        // Children sit side by side from the left padding, shifted by the scroll; all of them are
        // placed, off-screen ones too.
        int x = getPaddingLeft() - mScrollX;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            child.layout(x, top, x + w, top + child.getMeasuredHeight());
            x += w;
        }
    }

    private int clampScroll(int scrollX) {
        // e.g. content of 900 in a view 400 wide allows 0 to 500; content narrower than the view
        // allows only 0.
        int max = Math.max(0, mContentWidth - getWidth());
        return Math.max(0, Math.min(scrollX, max));
    }

    private void scrollContent(int dx) {
        int next = clampScroll(mScrollX + dx);
        // Nothing is re-placed when the clamp leaves the position unchanged, as at either end.
        if (next != mScrollX) {
            mScrollX = next;
            positionChildren();
            invalidate();
        }
    }

    private boolean performTap(int x, int y) {
        Rect rect = new Rect();
        // Hit rects are in this view's coordinates, like the event's x and y, and already include
        // the scroll because the children were laid out shifted.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.getHitRect(rect);
            if (rect.contains(x, y)) {
                // The child index is passed as the position; it matches the adapter position
                // because every item gets a child, in order.
                performItemClick(child, i, mAdapter.getItemId(i));
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children see the event first, and the gesture detector always sees it too, so a drag
        // that starts on a clickable child still scrolls the row.
        boolean handled = super.dispatchTouchEvent(ev);
        return mGesture.onTouchEvent(ev) || handled;
    }
}
