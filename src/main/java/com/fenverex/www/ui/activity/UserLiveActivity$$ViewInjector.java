/*
 * ButterKnife binding for UserLiveActivity: inject finds the title, grid and empty views and
 * assigns them to the activity's fields, then wires top_bar_back to onBackClick. Each lookup is
 * required, so a layout lacking any of these ids makes inject fail.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.fenverex.www.R;

public class UserLiveActivity$$ViewInjector<T extends UserLiveActivity> implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
        target.mTopBarTitle = (TextView) finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
        view = (View) finder.findRequiredView(source, R.id.grid_view, "field 'mGridView'");
        target.mGridView = (PullToRefreshGridView) finder.castView(view, R.id.grid_view, "field 'mGridView'");
        view = (View) finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
        target.mEmptyView = (ImageView) finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
        view = (View) finder.findRequiredView(source, R.id.top_bar_back, "method 'onBackClick'");
        // Clicks go through ButterKnife's debouncing listener, which ignores repeat clicks that
        // arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onBackClick();
            }
        });
    }

    /**
     * Only the fields are cleared; the click listener set in inject stays on the back view.
     */
    @Override public void reset(T target) {
        target.mTopBarTitle = null;
        target.mGridView = null;
        target.mEmptyView = null;
    }
}
