/*
 * Binds the search screen's views to NewSearchUserActivity. inject looks up each view by id in
 * source and casts it into the target's fields. It also attaches click listeners that call the
 * activity's clear, back and search handlers. reset nulls the three stored view fields.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.R;

public class NewSearchUserActivity$$ViewInjector<T extends NewSearchUserActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the layout lacks this id, so every
        // id here must exist in the inflated layout.
        view = (View) finder.findRequiredView(source, R.id.search_et, "field 'mEtInput'");
        target.mEtInput = (EditText) finder.castView(view, R.id.search_et, "field 'mEtInput'");
        view = (View) finder.findRequiredView(source, R.id.search_cancel, "field 'mFlClearBtn' and method 'onClearContentClick'");
        target.mFlClearBtn = (FrameLayout) finder.castView(view, R.id.search_cancel, "field 'mFlClearBtn'");
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap clears
        // the input only once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClearContentClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.listview, "field 'mListView'");
        target.mListView = (PullToRefreshListView) finder.castView(view, R.id.listview, "field 'mListView'");
        // The back and search views are only wired to handlers, not kept in fields, which is why
        // reset has nothing to null for them.
        view = (View) finder.findRequiredView(source, R.id.top_bar_back, "method 'onBackPress'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onBackPress();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.search_status, "method 'onSearchClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onSearchClick();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mEtInput = null;
        target.mFlClearBtn = null;
        target.mListView = null;
    }
}
