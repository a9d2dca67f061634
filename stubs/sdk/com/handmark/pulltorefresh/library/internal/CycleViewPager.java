/*
 * Stand-in for the app's modified pull-to-refresh library (not served): a support ViewPager that,
 * with cycling on (setCycle(true)), goes round: asking for the page after the last gives the
 * first, before the first gives the last. setCurrentItemQuiet moves without telling the page
 * change listener. Used by the project's CyclePullToRefreshViewPager.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class CycleViewPager extends ViewPager {

    private boolean cycle;
    private boolean quiet;
    private OnPageChangeListener listener;

    public CycleViewPager(Context context) {
        this(context, null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (listener != null && !quiet) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                if (listener != null && !quiet) listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null && !quiet) listener.onPageScrollStateChanged(state);
            }
        });
    }

    public void setAdapter(CyclePagerAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public CyclePagerAdapter getAdapter() {
        PagerAdapter adapter = super.getAdapter();
        return adapter instanceof CyclePagerAdapter ? (CyclePagerAdapter) adapter : null;
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public boolean getCycle() {
        return cycle;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(wrap(item), smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(wrap(item));
    }

    public void setCurrentItemQuiet(int item) {
        quiet = true;
        try {
            super.setCurrentItem(wrap(item), false);
        } finally {
            quiet = false;
        }
    }

    private int wrap(int item) {
        PagerAdapter adapter = super.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (!cycle || count == 0) {
            return item;
        }
        return ((item % count) + count) % count;
    }
}
