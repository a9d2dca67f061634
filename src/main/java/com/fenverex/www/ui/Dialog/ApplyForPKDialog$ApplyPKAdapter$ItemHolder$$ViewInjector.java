/*
 * Binds the six views an ApplyPKAdapter row uses to its ItemHolder, and clears them again. inject
 * finds each id in the given row view, fails if one is missing, then casts it to the field's type;
 * reset nulls the same six fields.
 */
package com.fenverex.www.ui.Dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenverex.www.R;

public class ApplyForPKDialog$ApplyPKAdapter$ItemHolder$$ViewInjector<T extends ApplyForPKDialog.ApplyPKAdapter.ItemHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ApplyListLayout, "field 'ApplyListLayout'");
    target.ApplyListLayout = finder.castView(view, R.id.ApplyListLayout, "field 'ApplyListLayout'");
    view = finder.findRequiredView(source, R.id.userAvator, "field 'userAvator'");
    target.userAvator = finder.castView(view, R.id.userAvator, "field 'userAvator'");
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.userAbout, "field 'userAbout'");
    target.userAbout = finder.castView(view, R.id.userAbout, "field 'userAbout'");
    // selectedBtn is the check icon whose image and click listener getView sets again on every
    // bind.
    view = finder.findRequiredView(source, R.id.selectedBtn, "field 'selectedBtn'");
    target.selectedBtn = finder.castView(view, R.id.selectedBtn, "field 'selectedBtn'");
    // The ranking half of the shared row layout is bound too, only so getView can hide it in PK
    // mode.
    view = finder.findRequiredView(source, R.id.ContributionListLayout, "field 'ContributionListLayout'");
    target.ContributionListLayout = finder.castView(view, R.id.ContributionListLayout, "field 'ContributionListLayout'");
  }

  @Override public void reset(T target) {
    target.ApplyListLayout = null;
    target.userAvator = null;
    target.userName = null;
    target.userAbout = null;
    target.selectedBtn = null;
    target.ContributionListLayout = null;
  }
}
