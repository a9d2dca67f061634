/*
 * Binds the six views of a UserListAdapter.ViewHolder from a row view by resource id and nulls all
 * of them in reset.
 */
package com.fenverex.www.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenverex.www.R;

public class UserListAdapter$ViewHolder$$ViewInjector<T extends UserListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.about, "field 'about'");
    target.about = finder.castView(view, R.id.about, "field 'about'");
    // The follower id fills the field named follow, so id and field name differ here; castView
    // gives the view as the field's declared ImageView type.
    view = finder.findRequiredView(source, R.id.follower, "field 'follow'");
    target.follow = finder.castView(view, R.id.follower, "field 'follow'");
    view = finder.findRequiredView(source, R.id.iv_gender, "field 'mGender'");
    target.mGender = finder.castView(view, R.id.iv_gender, "field 'mGender'");
    view = finder.findRequiredView(source, R.id.UserLevel_image, "field 'mUserLevelImage'");
    target.mUserLevelImage = finder.castView(view, R.id.UserLevel_image, "field 'mUserLevelImage'");
  }

  @Override
  public void reset(T target) {
    target.avatar = null;
    target.userName = null;
    target.about = null;
    target.follow = null;
    target.mGender = null;
    target.mUserLevelImage = null;
  }
}
