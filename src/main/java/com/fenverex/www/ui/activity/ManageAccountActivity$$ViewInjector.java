/*
 * Binds ManageAccountActivity's layout to its fields and click handlers. inject looks up each
 * required view by id in source, casts the title and phone views into the target's fields, and
 * wires the back and phone-bind views to listeners that call the target's methods. reset clears
 * only the two field references; the click listeners stay attached to the views.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

/**
 * 管理账户的UI控件绑定
 */
public class ManageAccountActivity$$ViewInjector<T extends ManageAccountActivity>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source, and the description string
        // names the member in that error.
        view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
        target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");

        view = finder.findRequiredView(source, R.id.phone_number, "field 'mPhoneNumber'");
        target.mPhoneNumber = finder.castView(view, R.id.phone_number, "field 'mPhoneNumber'");

        view = finder.findRequiredView(source, R.id.top_bar_back, "method 'onBackPressed'");
        // The debouncing listener drops a repeated tap that arrives before the previous one is
        // handled, so onBackPressed runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });

        view = finder.findRequiredView(source, R.id.phone_bind, "method 'onPhoneBindClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPhoneBindClick();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mTopBarTitle = null;
        target.mPhoneNumber = null;
    }
}
