/*
 * Lets a header and the content under it share one vertical drag. Upward moves scroll the whole
 * layout until the header (child 0) is hidden, and downward moves bring it back only while the
 * current list is at its top. dispatchTouchEvent decides on each move whether the layout or its
 * children get the gesture, and hands the gesture over with synthetic CANCEL and DOWN events.
 * onMeasure sets mMaxY, which the touch code and scrollTo's clamp rely on. A released drag
 * continues as a Scroller fling that computeScroll advances frame by frame.
 */
package com.fenverex.www.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

/**
 * Vertical layout whose first child is a header that scrolls away before the content below it
 * (usually a pager of lists) scrolls; dragging down brings the header back once the current
 * list is at its top. The list is named with getHelper().setCurrentScrollableContainer(view).
 */
public class ScrollableLayout extends LinearLayout {

    /**
     * Runs the release fling between 0 and mMaxY; each new ACTION_DOWN stops it.
     */
    private final Scroller mScroller;
    private final Helper mHelper = new Helper();
    private final int mTouchSlop;
    private final int mMinVelocity;
    private final int mMaxVelocity;

    /**
     * Lives for one gesture: obtained on the first event, then recycled and set to null on UP or
     * CANCEL.
     */
    private VelocityTracker mVelocityTracker;
    private OnScrollListener mOnScrollListener;
    /**
     * The header's measured height, set in onMeasure; it is the largest allowed scroll offset.
     */
    private int mMaxY;
    /**
     * The current vertical scroll offset, which scrollTo always keeps inside 0..mMaxY.
     */
    private int mCurY;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    /**
     * Set once per gesture, when the finger first passes the touch slop; mVertical records whether
     * that first movement was more vertical than horizontal, and it stays fixed until the next
     * DOWN.
     */
    private boolean mDragging;
    private boolean mVertical;
    /**
     * True while the layout itself follows the finger and the children have been sent a CANCEL.
     */
    private boolean mConsuming;

    public interface OnScrollListener {
        /** @param currentY how far the header is scrolled away; @param maxY the header's height */
        void onScroll(int currentY, int maxY);
    }

    /** Knows the scrollable view of the visible page, to tell when it is at its top. */
    public static class Helper {
        /**
         * Set by the host when the visible page changes; while it is null, isTop is always true.
         */
        private View mContainer;

        public void setCurrentScrollableContainer(View container) {
            mContainer = container;
        }

        /** True when the current container cannot scroll up any more (or there is none). */
        boolean isTop() {
            View view = scrollable(mContainer);
            if (view == null) {
                return true;
            }
            if (view instanceof AbsListView) {
                AbsListView list = (AbsListView) view;
                // An empty list counts as being at the top.
                if (list.getChildCount() == 0) {
                    return true;
                }
                // At the top means the first item is visible and is not pushed above the top
                // padding.
                return list.getFirstVisiblePosition() == 0
                        && list.getChildAt(0).getTop() >= list.getPaddingTop();
            }
            return !view.canScrollVertically(-1);
        }

        /** The list or scroll view inside a wrapper such as a pull-to-refresh view. */
        private static View scrollable(View view) {
            if (view == null || view instanceof AbsListView || view instanceof ScrollView
                    || !(view instanceof ViewGroup)) {
                return view;
            }
            ViewGroup group = (ViewGroup) view;
            // A depth-first search in child order, where the first list or scroll view found wins;
            // a subtree without one returns its own root, which the check below passes over.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = scrollable(group.getChildAt(i));
                if (found instanceof AbsListView || found instanceof ScrollView) {
                    return found;
                }
            }
            // With no list or scroll view anywhere below, isTop asks the wrapper itself through
            // canScrollVertically.
            return view;
        }
    }

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        mTouchSlop = config.getScaledTouchSlop();
        mMinVelocity = config.getScaledMinimumFlingVelocity();
        mMaxVelocity = config.getScaledMaximumFlingVelocity();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public Helper getHelper() {
        return mHelper;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header != null) {
            // The header is measured with unbounded height, so mMaxY is its full natural height,
            // e.g. 300 px on a 1000 px screen makes the layout 1300 px tall.
            measureChildWithMargins(header, widthMeasureSpec, 0,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            mMaxY = header.getMeasuredHeight();
        }
        // The content gets the full height, so it fills the screen once the header is gone.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec) + mMaxY, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = mLastY = y;
                mDragging = mVertical = mConsuming = false;
                // Touching the screen stops a running fling, so the header halts under the finger.
                mScroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive dy means the finger moved up, which scrolls the header away; e.g.
                // lastY 500 and y 470 give dy 30.
                float dy = mLastY - y;
                mLastY = y;
                if (!mDragging && (Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop)) {
                    mDragging = true;
                    mVertical = Math.abs(y - mDownY) > Math.abs(x - mDownX);
                }
                // The layout scrolls when it is hiding a header that is not yet fully hidden, or
                // revealing a partly hidden one while the list is at its top. E.g. mCurY 250,
                // mMaxY 300 and dy 80 ask for 330, which scrollTo clamps to 300.
                if (mDragging && mVertical
                        && ((dy > 0 && mCurY < mMaxY) || (dy < 0 && mCurY > 0 && mHelper.isTop()))) {
                    scrollBy(0, Math.round(dy));
                    if (!mConsuming) {
                        mConsuming = true;
                        // The first time the layout takes over, the children get a copied CANCEL
                        // so the list drops its own drag and press state; the move itself is not
                        // passed on.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    return true;
                }
                if (mConsuming) {
                    // The content takes over: start a fresh gesture for it.
                    mConsuming = false;
                    // A copied DOWN at the current position lets the list start a fresh drag from
                    // here; this MOVE and later ones then reach it through super.
                    MotionEvent down = MotionEvent.obtain(ev);
                    down.setAction(MotionEvent.ACTION_DOWN);
                    super.dispatchTouchEvent(down);
                    down.recycle();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean consumed = mConsuming;
                if (mConsuming) {
                    // The velocity is in pixels per second, capped at the system maximum.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
                    // Negated because an upward fling has a negative Y velocity but must raise the
                    // scroll offset.
                    float vy = -mVelocityTracker.getYVelocity();
                    if (Math.abs(vy) > mMinVelocity) {
                        // Flings from mCurY within the limits 0..mMaxY; postInvalidate leads to
                        // computeScroll, which steps the fling.
                        mScroller.fling(0, mCurY, 0, (int) vy, 0, 0, 0, mMaxY);
                        postInvalidate();
                    }
                    mConsuming = false;
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                // A gesture the layout owned ends here; the children already had their CANCEL, so
                // the UP is not passed on.
                if (consumed) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        // E.g. y -20 becomes 0, and y 330 with mMaxY 300 becomes 300. scrollBy routes through here
        // too, so drags and flings share this clamp.
        int clamped = Math.max(0, Math.min(y, mMaxY));
        mCurY = clamped;
        super.scrollTo(x, clamped);
        if (mOnScrollListener != null) {
            // Called on every scrollTo, including repeated values at either limit.
            mOnScrollListener.onScroll(clamped, mMaxY);
        }
    }

    @Override
    public void computeScroll() {
        // Returns true while the fling runs; each frame applies the fling's position and asks for
        // another frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        }
    }
}
