/*
 * Stand-in for the app's modified pull-to-refresh library (not served): the adapter of a
 * CycleViewPager, an ordinary support PagerAdapter whose getCount() is the number of real pages.
 */
package com.handmark.pulltorefresh.library.internal;

import android.support.v4.view.PagerAdapter;

public abstract class CyclePagerAdapter extends PagerAdapter {
}
