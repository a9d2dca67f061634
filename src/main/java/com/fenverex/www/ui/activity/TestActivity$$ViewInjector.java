/*
 * ButterKnife binding: inject looks up bg_avator in the source and assigns it to mBgAvator,
 * failing if the view is missing; reset clears the field.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.fenverex.www.R;

public class TestActivity$$ViewInjector<T extends TestActivity> implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.bg_avator, "field 'mBgAvator'");
        target.mBgAvator = (ImageView) finder.castView(view, R.id.bg_avator, "field 'mBgAvator'");
    }

    @Override public void reset(T target) {
        target.mBgAvator = null;
    }
}
