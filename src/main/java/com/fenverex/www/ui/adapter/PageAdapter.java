/*
 * Shows each view of the given list as one ViewPager page. A page's view is added when the pager
 * asks for it and removed when the pager drops it. The view itself is the key object, so
 * isViewFromObject is a plain identity check.
 */
package com.fenverex.www.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 页面适配器: pages a fixed list of views, one view per page. Subclasses add page titles.
 */
public class PageAdapter extends PagerAdapter {

    protected final List<View> mViews;

    public PageAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages instead of throwing.
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // A page view can only have one parent; drop it from any earlier one first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object passed back is the View that instantiateItem returned, so the cast holds.
        container.removeView((View) object);
    }
}
