/*
 * Connects a NewEditPersonInfoActivity instance to its inflated layout. inject looks up fourteen
 * views by resource id and stores each in the matching target field. It also attaches debouncing
 * click listeners that forward to the target's handler methods. reset later sets those fields back
 * to null. inject must run after the layout exists in source, because every lookup is required,
 * and reset undoes only the field assignments, not the listeners.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenverex.www.R;

/**
 * The type parameter lets one injector serve the activity or a subclass of it; the fields and
 * handler methods it touches are protected, which this same-package class can reach directly.
 */
public class NewEditPersonInfoActivity$$ViewInjector<T extends com.fenverex.www.ui.activity.NewEditPersonInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * finder abstracts how ids are looked up inside source. Each step below assigns a field,
   * attaches a listener, or both, always in the order the views are listed.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field in that
    // error; castView then converts the found view to the field's declared type, here ImageView.
    view = finder.findRequiredView(source, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    target.mTopBarLeftIcon = finder.castView(view, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    view = finder.findRequiredView(source, R.id.top_bar_right_text, "field 'mTopBarRightText'");
    target.mTopBarRightText = finder.castView(view, R.id.top_bar_right_text, "field 'mTopBarRightText'");
    view = finder.findRequiredView(source, R.id.head_icon_setting_button_personal_information_page, "field 'mHeadAvatar'");
    target.mHeadAvatar = finder.castView(view, R.id.head_icon_setting_button_personal_information_page, "field 'mHeadAvatar'");
    view = finder.findRequiredView(source, R.id.UserLevel_image, "field 'mUserLevelImage'");
    target.mUserLevelImage = finder.castView(view, R.id.UserLevel_image, "field 'mUserLevelImage'");
    view = finder.findRequiredView(source, R.id.user_info_nickname, "field 'mNickName'");
    target.mNickName = finder.castView(view, R.id.user_info_nickname, "field 'mNickName'");
    view = finder.findRequiredView(source, R.id.user_info_gender, "field 'mGender'");
    target.mGender = finder.castView(view, R.id.user_info_gender, "field 'mGender'");
    view = finder.findRequiredView(source, R.id.user_info_birthday, "field 'mBirthday'");
    target.mBirthday = finder.castView(view, R.id.user_info_birthday, "field 'mBirthday'");
    view = finder.findRequiredView(source, R.id.user_info_about, "field 'mAbout'");
    target.mAbout = finder.castView(view, R.id.user_info_about, "field 'mAbout'");
    view = finder.findRequiredView(source, R.id.user_info_level, "field 'mUserLevel'");
    target.mUserLevel = finder.castView(view, R.id.user_info_level, "field 'mUserLevel'");
    // This id carries both a field and a click handler, so one lookup fills mLLNickName and also
    // receives the listener; the description names both, so a missing view reports each member
    // that depends on it.
    view = finder.findRequiredView(source, R.id.ll_nickname, "field 'mLLNickName' and method 'EditNickNameClick'");
    target.mLLNickName = finder.castView(view, R.id.ll_nickname, "field 'mLLNickName'");
    // DebouncingOnClickListener suppresses clicks that arrive in rapid succession, so a double tap
    // starts the nickname editor once; the View argument p0 is ignored because the handler takes
    // no parameters.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.EditNickNameClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_gender, "field 'mLLGender' and method 'GenderClick'");
    target.mLLGender = finder.castView(view, R.id.ll_gender, "field 'mLLGender'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.GenderClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_birthday, "field 'mLLBirthday' and method 'BirthdayClick'");
    target.mLLBirthday = finder.castView(view, R.id.ll_birthday, "field 'mLLBirthday'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.BirthdayClick();
        }
      });
    // The spinner gets no listener here; its selection callbacks are registered by the activity
    // itself in onCreate.
    view = finder.findRequiredView(source, R.id.spinner_list, "field 'mSpinner'");
    target.mSpinner = finder.castView(view, R.id.spinner_list, "field 'mSpinner'");
    // Click-only bindings like this one keep no field, so the view is reachable only through its
    // listener and reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.fl_user_avatar, "method 'UserAvatarClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.UserAvatarClick();
        }
      });
    view = finder.findRequiredView(source, R.id.top_bar_back, "method 'BackClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.BackClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_about, "method 'EditAboutClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.EditAboutClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_level, "method 'UserLevelClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.UserLevelClick();
        }
      });
    // Last binding: live_level forwards to onLiveLevelClick, which opens an editor without waiting
    // for a result.
    view = finder.findRequiredView(source, R.id.live_level, "method 'onLiveLevelClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onLiveLevelClick();
        }
      });
  }

  /**
   * Clears only the fourteen injected fields so the target stops referencing its views; listeners
   * stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.mTopBarLeftIcon = null;
    target.mTopBarTitle = null;
    target.mTopBarRightText = null;
    target.mHeadAvatar = null;
    target.mUserLevelImage = null;
    target.mNickName = null;
    target.mGender = null;
    target.mBirthday = null;
    target.mAbout = null;
    target.mUserLevel = null;
    target.mLLNickName = null;
    target.mLLGender = null;
    target.mLLBirthday = null;
    target.mSpinner = null;
  }
}
