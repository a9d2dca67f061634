/*
 * Binds the views of PerfectingInfoActivity's layout to the activity's fields and attaches four
 * click handlers, using ButterKnife's Finder to look each view up by id in the given source.
 * inject finds every required id, casts the view to the field's type and stores it in the target;
 * for the avatar, gender, birthday and finish ids it also sets a DebouncingOnClickListener that
 * calls the matching activity method. reset nulls each field that inject set. inject has to run
 * after the layout is in place and before any bound field is read.
 */
package com.fenverex.www.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class PerfectingInfoActivity$$ViewInjector<T extends com.fenverex.www.ui.activity.PerfectingInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup goes through findRequiredView, so an id missing from the layout fails at once
   * with the description string, which names the field and any method bound to that id.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.head_icon_setting_button_personal_information_page, "field 'mAvatar' and method 'SetAvatar'");
    target.mAvatar = finder.castView(view, R.id.head_icon_setting_button_personal_information_page, "field 'mAvatar'");
    // The debouncing listener drops rapid repeat taps, so one tap runs SetAvatar once instead of
    // opening the bottom sheet several times.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.SetAvatar();
        }
      });
    // The single view variable is reused for every id; only ids that are bound to a method get a
    // listener, and the container layouts such as nick_part get none.
    view = (View) finder.findRequiredView(source, R.id.nick_part, "field 'nick'");
    target.nick = finder.castView(view, R.id.nick_part, "field 'nick'");
    view = (View) finder.findRequiredView(source, R.id.nick_name_personal_information_page, "field 'mNickName'");
    target.mNickName = finder.castView(view, R.id.nick_name_personal_information_page, "field 'mNickName'");
    view = (View) finder.findRequiredView(source, R.id.gender_part, "field 'gender'");
    target.gender = finder.castView(view, R.id.gender_part, "field 'gender'");
    view = (View) finder.findRequiredView(source, R.id.sex_personal_information_page, "field 'mGender' and method 'onGenderClick'");
    target.mGender = finder.castView(view, R.id.sex_personal_information_page, "field 'mGender'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onGenderClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.spinner_list, "field 'mSpinner'");
    target.mSpinner = finder.castView(view, R.id.spinner_list, "field 'mSpinner'");
    view = (View) finder.findRequiredView(source, R.id.birthday_part, "field 'birthday_part'");
    target.birthday_part = finder.castView(view, R.id.birthday_part, "field 'birthday_part'");
    view = (View) finder.findRequiredView(source, R.id.birthday_personal_information_page, "field 'mBirthday' and method 'onBirthdayClick'");
    target.mBirthday = finder.castView(view, R.id.birthday_personal_information_page, "field 'mBirthday'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onBirthdayClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.info_desc_part, "field 'info_desc_part'");
    target.info_desc_part = finder.castView(view, R.id.info_desc_part, "field 'info_desc_part'");
    view = (View) finder.findRequiredView(source, R.id.desc_personal_information_page, "field 'mBriefIntro'");
    target.mBriefIntro = finder.castView(view, R.id.desc_personal_information_page, "field 'mBriefIntro'");
    view = (View) finder.findRequiredView(source, R.id.bt_finish, "field 'btfinish' and method 'onAccomplish'");
    target.btfinish = finder.castView(view, R.id.bt_finish, "field 'btfinish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onAccomplish();
        }
      });
  }

  /**
   * Clears the eleven fields that inject assigned so the activity stops holding the views;
   * listeners already set stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.mAvatar = null;
    target.nick = null;
    target.mNickName = null;
    target.gender = null;
    target.mGender = null;
    target.mSpinner = null;
    target.birthday_part = null;
    target.mBirthday = null;
    target.info_desc_part = null;
    target.mBriefIntro = null;
    target.btfinish = null;
  }
}
