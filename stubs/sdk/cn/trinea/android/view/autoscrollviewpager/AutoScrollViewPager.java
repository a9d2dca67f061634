/*
 * Stand-in for Trinea's auto-scroll ViewPager (not served): a support ViewPager that turns to the
 * next page on a timer (a main-looper Handler), going back to page 0 after the last.
 * startAutoScroll() turns every 3000 ms; startAutoScroll(delayMs) waits delayMs before the first
 * turn and between turns; stopAutoScroll() stops it (so does leaving the window). With fewer than
 * two pages nothing turns.
 */
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AutoScrollViewPager extends ViewPager {

    /**
     * The library's default interval is 1500 ms; this stub uses 3000.
     */
    private static final int DEFAULT_INTERVAL_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                int next = getCurrentItem() + 1;
                if (next >= count) {
                    setCurrentItem(0, false);
                } else {
                    setCurrentItem(next, true);
                }
            }
            handler.postDelayed(this, interval);
        }
    };
    private long interval = DEFAULT_INTERVAL_MS;

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        startAutoScroll(DEFAULT_INTERVAL_MS);
    }

    public void startAutoScroll(int delayTimeInMills) {
        // In the library this delay covers only the first turn; here it becomes the interval for
        // every turn.
        interval = Math.max(1, delayTimeInMills);
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, interval);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(turn);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
