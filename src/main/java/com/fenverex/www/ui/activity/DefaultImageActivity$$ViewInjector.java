/*
 * Binds DefaultImageActivity's view fields and back button to views found in the given source.
 * inject looks up each required view by id and casts it into its field, then gives the back view a
 * debounced click listener that calls onBackPress. reset clears the three fields.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.fenverex.www.R;

// Generated code from Butter Knife. Do not modify!
public class DefaultImageActivity$$ViewInjector<T extends DefaultImageActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
        target.mTopBarLeftIcon = finder.castView(view, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
        view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
        target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
        view = finder.findRequiredView(source, R.id.grid_view, "field 'mGridView'");
        target.mGridView = finder.castView(view, R.id.grid_view, "field 'mGridView'");
        // The back view is only used to attach the listener and is not stored; the listener keeps
        // a reference to target.
        view = finder.findRequiredView(source, R.id.top_bar_back, "method 'onBackPress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onBackPress();
            }
        });
    }

    /**
     * Only the fields are cleared; the click listener set in inject stays on the back view.
     */
    @Override public void reset(T target) {
        target.mTopBarLeftIcon = null;
        target.mTopBarTitle = null;
        target.mGridView = null;
    }
}
