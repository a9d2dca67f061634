/*
 * Binds ReportKinkActivity's three views and two click handlers onto a target. Each required view
 * is found by id, cast and stored. The top-bar image also gets a debouncing listener that calls
 * the target's back method, so one lookup serves both its field and its handler. The send button
 * is looked up only for its listener and is not kept in a field. reset clears the three view
 * fields.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class ReportKinkActivity$$ViewInjector<T extends ReportKinkActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, so a missing view is reported for
        // both of its uses.
        view = finder.findRequiredView(source, R.id.top_bar_left_image, "field 'mTopBarLeftIcon' and method 'onBackPress'");
        target.mTopBarLeftIcon = finder.castView(view, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPress();
            }
        });
        view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
        target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
        view = finder.findRequiredView(source, R.id.report_content, "field 'mReportContent'");
        target.mReportContent = finder.castView(view, R.id.report_content, "field 'mReportContent'");
        view = finder.findRequiredView(source, R.id.send_report, "method 'onSendBtnPress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendBtnPress();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mTopBarLeftIcon = null;
        target.mTopBarTitle = null;
        target.mReportContent = null;
    }
}
