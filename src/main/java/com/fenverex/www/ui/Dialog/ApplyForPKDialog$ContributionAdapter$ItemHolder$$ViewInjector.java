/*
 * Binds the eight views a ContributionAdapter row needs from the row's view, and clears them
 * again. inject looks up each id in source, throws when one is absent, and casts it to the holder
 * field's type. reset sets the same eight fields to null, after which the holder must not be used
 * until it is injected again.
 */
package com.fenverex.www.ui.Dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenverex.www.R;

public class ApplyForPKDialog$ContributionAdapter$ItemHolder$$ViewInjector<T extends ApplyForPKDialog.ContributionAdapter.ItemHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both halves of the shared row layout are bound, so getView can hide the applicant half and
    // show the ranking half.
    view = finder.findRequiredView(source, R.id.ApplyListLayout, "field 'ApplyListLayout'");
    target.ApplyListLayout = finder.castView(view, R.id.ApplyListLayout, "field 'ApplyListLayout'");
    view = finder.findRequiredView(source, R.id.ContributionListLayout, "field 'ContributionListLayout'");
    target.ContributionListLayout = finder.castView(view, R.id.ContributionListLayout, "field 'ContributionListLayout'");
    view = finder.findRequiredView(source, R.id.CUserAvator, "field 'CUserAvator'");
    target.CUserAvator = finder.castView(view, R.id.CUserAvator, "field 'CUserAvator'");
    view = finder.findRequiredView(source, R.id.CUserIsReal, "field 'CUserIsReal'");
    target.CUserIsReal = finder.castView(view, R.id.CUserIsReal, "field 'CUserIsReal'");
    view = finder.findRequiredView(source, R.id.CUserName, "field 'CUserName'");
    target.CUserName = finder.castView(view, R.id.CUserName, "field 'CUserName'");
    view = finder.findRequiredView(source, R.id.CUserCurrency, "field 'CUserCurrency'");
    target.CUserCurrency = finder.castView(view, R.id.CUserCurrency, "field 'CUserCurrency'");
    // CTopIcon and CTopIndex share the rank slot; getView shows one and hides the other, depending
    // on the row's position.
    view = finder.findRequiredView(source, R.id.CTopIcon, "field 'CTopIcon'");
    target.CTopIcon = finder.castView(view, R.id.CTopIcon, "field 'CTopIcon'");
    view = finder.findRequiredView(source, R.id.CTopIndex, "field 'CTopIndex'");
    target.CTopIndex = finder.castView(view, R.id.CTopIndex, "field 'CTopIndex'");
  }

  @Override public void reset(T target) {
    target.ApplyListLayout = null;
    target.ContributionListLayout = null;
    target.CUserAvator = null;
    target.CUserIsReal = null;
    target.CUserName = null;
    target.CUserCurrency = null;
    target.CTopIcon = null;
    target.CTopIndex = null;
  }
}
