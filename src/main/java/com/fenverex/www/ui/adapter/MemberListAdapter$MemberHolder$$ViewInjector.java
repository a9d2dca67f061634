/*
 * Binds the two image views of a MemberListAdapter.MemberHolder from a row view by resource id,
 * and clears both fields again in reset.
 */
package com.fenverex.www.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.fenverex.www.R;

public class MemberListAdapter$MemberHolder$$ViewInjector<T extends MemberListAdapter.MemberHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source view, so a row layout lacking
    // either view cannot be bound; the quoted string names the field in that failure.
    view = finder.findRequiredView(source, R.id.member_avator, "field 'memberAvator'");
    target.memberAvator = finder.castView(view, R.id.member_avator, "field 'memberAvator'");
    view = finder.findRequiredView(source, R.id.member_level, "field 'memberLevel'");
    target.memberLevel = finder.castView(view, R.id.member_level, "field 'memberLevel'");
  }

  @Override
  public void reset(T target) {
    target.memberAvator = null;
    target.memberLevel = null;
  }
}
