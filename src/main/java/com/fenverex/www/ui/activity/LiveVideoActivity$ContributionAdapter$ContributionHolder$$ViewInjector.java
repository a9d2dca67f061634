/*
 * Looks up six views by resource id through ButterKnife and stores them in the matching
 * ContributionHolder fields, then nulls those fields in reset; inject must run before the holder
 * reads any of them.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenverex.www.R;

public class LiveVideoActivity$ContributionAdapter$ContributionHolder$$ViewInjector<T extends LiveVideoActivity.ContributionAdapter.ContributionHolder>
        implements ButterKnife.Injector<T> {
    /**
     * Each lookup uses findRequiredView, so a missing id fails here instead of leaving a null
     * field; the string names the field in that error, and castView converts the View to the
     * field's declared type.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.FunsAvator, "field 'FunsAvator'");
        target.FunsAvator = finder.castView(view, R.id.FunsAvator, "field 'FunsAvator'");
        view = finder.findRequiredView(source, R.id.FunsName, "field 'FunsName'");
        target.FunsName = finder.castView(view, R.id.FunsName, "field 'FunsName'");
        view = finder.findRequiredView(source, R.id.FunsContribution, "field 'FunsContribution'");
        target.FunsContribution = finder.castView(view, R.id.FunsContribution, "field 'FunsContribution'");
        view = finder.findRequiredView(source, R.id.topIndex, "field 'topIndex'");
        target.topIndex = finder.castView(view, R.id.topIndex, "field 'topIndex'");
        view = finder.findRequiredView(source, R.id.topIcon, "field 'topIcon'");
        target.topIcon = finder.castView(view, R.id.topIcon, "field 'topIcon'");
        view = finder.findRequiredView(source, R.id.FunsLevel, "field 'FunsLevel'");
        target.FunsLevel = finder.castView(view, R.id.FunsLevel, "field 'FunsLevel'");
    }

    /**
     * Drops every view reference set by inject so the holder no longer keeps the layout's views
     * reachable.
     */
    @Override public void reset(T target) {
        target.FunsAvator = null;
        target.FunsName = null;
        target.FunsContribution = null;
        target.topIndex = null;
        target.topIcon = null;
        target.FunsLevel = null;
    }
}
