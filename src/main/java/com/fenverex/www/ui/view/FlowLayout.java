/*
 * Arranges child views left to right in rows, wrapping when a row would pass three screen widths
 * minus padding, and keeps at most two rows. onMeasure rebuilds lineList from the children and
 * sums the row heights; onLayout then places children from that same list, so it depends on the
 * latest measure pass. Children that did not make it into a kept row are never laid out. Line
 * gathers each row's views and tracks its total width and its tallest child.
 */
package com.fenverex.www.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenverex.www.KinkApplication;
import com.fenverex.www.util.Device;

import java.util.ArrayList;

public class FlowLayout extends ViewGroup {

    /**
     * The most rows kept; once this many rows are stored, the rest of the children are dropped.
     */
    private final int LINE_NUM = 2;

    /**
     * Defaults are 10dp turned into pixels; the setters store their argument as is, so they expect
     * pixels.
     */
    private int horizontalSpace = Device.dp2px(KinkApplication.context, 10);
    private int verticalSpace = Device.dp2px(KinkApplication.context, 10);

    private ArrayList<Line> lineList = new ArrayList<Line>();

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHorizontalSpace(int horizontalSpace) {
        this.horizontalSpace = horizontalSpace;
    }

    public void setVerticalSpace(int verticalSpace) {
        this.verticalSpace = verticalSpace;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // A first size is set here, but the call at the end of the method replaces it.
        setMeasuredDimension(Device.getScreenWidth(getContext()), MeasureSpec.getSize(heightMeasureSpec));

        int nopaddingWidth = Device.getScreenWidth(getContext());
        // Rows may grow to three screen widths before wrapping; a 1080px screen with 20px padding
        // on each side gives 3240 - 40 = 3200.
        nopaddingWidth *= 3;
        nopaddingWidth = nopaddingWidth - getPaddingLeft() - getPaddingRight();

        int width = 0;
        int height = 0;

        // Rows are rebuilt on every pass because measure can run many times.
        if (lineList.size() > 0)
            lineList.clear();

        Line line = null;

        for (int i = 0; i < getChildCount(); i++) {
            View childview = getChildAt(i);
            // measure(0, 0) passes UNSPECIFIED specs, so each child reports the size it wants,
            // whatever the parent's size.
            childview.measure(0, 0);

            if (line == null) {
                line = new Line();
            }

            // An empty row always takes the child, so a child wider than the limit still gets a
            // row of its own.
            if (line.getViewList().size() == 0) {
                line.addView(childview);
            } else if (line.getWidth() + childview.getMeasuredWidth()
                    + horizontalSpace > nopaddingWidth) {
                // On overflow the full row is stored; if it is the second row the loop stops, so
                // this child and every later one get no row.
                lineList.add(line);

                if (lineList.size() >= LINE_NUM)
                    break;

                line = new Line();
                line.addView(childview);
            } else {
                line.addView(childview);
            }

            // The last child closes the open row, which would otherwise never be stored.
            if (i == getChildCount() - 1) {
                lineList.add(line);
            }
        }

        height = getPaddingBottom() + getPaddingTop();
        for (int i = 0; i < lineList.size(); i++) {
            height += lineList.get(i).getHeight();
        }

        // Gaps go only between rows: two 40px rows with a 10px gap and no padding give 90.
        height += (lineList.size() - 1) * verticalSpace;

        width = Device.getScreenWidth(getContext());
        width *= 3;

        setMeasuredDimension(width, height);
    }

    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        return specSize;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int curTop;
        int curLeft;

        int curPaddingLeft = getPaddingLeft();
        int curPaddingTop = getPaddingTop();

        for (int i = 0; i < lineList.size(); i++) {
            Line line = lineList.get(i);

            if (i > 0) {
                // A row starts below the previous one by that row's tallest child plus the
                // vertical gap.
                curPaddingTop += lineList.get(i - 1).getHeight() + verticalSpace;
            }

            curLeft = curPaddingLeft;
            curTop = curPaddingTop;

            final ArrayList<View> viewList = line.getViewList();
            float remainSpace = getMeasuredWidth() - getPaddingLeft()
                    - getPaddingRight() - line.getWidth();
            float spacePerView = remainSpace / viewList.size();

            for (int j = 0; j < viewList.size(); j++) {
                // Every child is cast to TextView, so any other child type throws
                // ClassCastException here.
                TextView tv = (TextView) viewList.get(j);

                if (j == 0) {
                    tv.layout(curLeft, curTop, curLeft + tv.getMeasuredWidth(),
                            curTop + tv.getMeasuredHeight());
                } else {
                    // Each later child starts at the previous child's right edge plus the gap and
                    // copies its top and bottom, so every view in a row takes the first child's
                    // height.
                    View preTextView = viewList.get(j - 1);
                    curLeft = preTextView.getRight() + horizontalSpace;
                    curTop = preTextView.getTop();
                    tv.layout(curLeft, curTop, curLeft + tv.getMeasuredWidth(),
                            preTextView.getBottom());
                }
            }
        }

    }

    /**
     * One row: width is the sum of child widths plus a gap between neighbours (children of 100 and
     * 60 with a 10px gap give 170), and height is the tallest child.
     */
    class Line {

        ArrayList<View> viewList = new ArrayList<View>();
        int width;
        int height;

        public void addView(View tv) {
            // A view already in the row is ignored, so its width is never counted twice.
            if (!viewList.contains(tv)) {
                if (viewList.size() == 0) {
                    this.width = tv.getMeasuredWidth();
                } else {
                    this.width += tv.getMeasuredWidth() + horizontalSpace;
                }
                this.height = Math.max(height, tv.getMeasuredHeight());
                viewList.add(tv);
            }
        }

        public ArrayList<View> getViewList() {
            return viewList;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
