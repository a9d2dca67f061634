/*
 * Copies the fragment's top-bar views out of its layout into the fragment's fields, and routes
 * taps on the right-hand top-bar area to SearchClick. Each view is fetched with findRequiredView,
 * so a layout without one of these ids fails at inject time with the quoted field or method
 * description in the error.
 */
package com.fenverex.www.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class NewMessageFragment$$ViewInjector<T extends NewMessageFragment> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.top_bar_back, "field 'mFlBack'");
        target.mFlBack = finder.castView(view, R.id.top_bar_back, "field 'mFlBack'");
        view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
        target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
        view = finder.findRequiredView(source, R.id.right_image, "field 'mTopRightIcon'");
        target.mTopRightIcon = finder.castView(view, R.id.right_image, "field 'mTopRightIcon'");
        view = finder.findRequiredView(source, R.id.top_bar_right, "method 'SearchClick'");
        // ButterKnife's debouncing listener drops further clicks that arrive right after one has
        // been handled, so a quick double tap opens the search screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.SearchClick();
            }
        });
    }

    /**
     * Clears only the three view fields; the click listener set in inject stays attached to the
     * view.
     */
    @Override public void reset(T target) {
        target.mFlBack = null;
        target.mTopBarTitle = null;
        target.mTopRightIcon = null;
    }
}
