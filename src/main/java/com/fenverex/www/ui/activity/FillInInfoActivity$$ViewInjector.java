/*
 * Binds the views of the profile-editing screen to the activity's fields and wires up their click
 * handlers, following ButterKnife's injector contract. inject looks up each view by resource ID in
 * the given source and casts it into the matching target field. For the clickable views, it also
 * attaches a DebouncingOnClickListener that forwards to a target method. reset only sets the
 * fields back to null.
 */
package com.fenverex.www.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class FillInInfoActivity$$ViewInjector<T extends FillInInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup here is required, so a missing view makes findRequiredView fail. The quoted
   * description names the field or method the view was wanted for, and it appears in that error.
   * The local view is reused, so each listener attaches to the view that was just cast.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    target.mTopBarLeftIcon = finder.castView(view, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    // This view is both stored in a field and clickable. It and the done button further down both
    // route to onAccomplish, so either one starts the same save.
    view = finder.findRequiredView(source, R.id.top_bar_right_text, "field 'mTopBarRightText' and method 'onAccomplish'");
    target.mTopBarRightText = finder.castView(view, R.id.top_bar_right_text, "field 'mTopBarRightText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAccomplish();
        }
      });
    view = finder.findRequiredView(source, R.id.head_icon_setting_button_personal_information_page, "field 'mAvatar' and method 'onPickHead'");
    target.mAvatar = finder.castView(view, R.id.head_icon_setting_button_personal_information_page, "field 'mAvatar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onPickHead();
        }
      });
    view = finder.findRequiredView(source, R.id.nick_name_personal_information_page, "field 'mNickName'");
    target.mNickName = finder.castView(view, R.id.nick_name_personal_information_page, "field 'mNickName'");
    view = finder.findRequiredView(source, R.id.sex_personal_information_page, "field 'mGender' and method 'onGenderClick'");
    target.mGender = finder.castView(view, R.id.sex_personal_information_page, "field 'mGender'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onGenderClick();
        }
      });
    view = finder.findRequiredView(source, R.id.spinner_list, "field 'mSpinner'");
    target.mSpinner = finder.castView(view, R.id.spinner_list, "field 'mSpinner'");
    view = finder.findRequiredView(source, R.id.birthday_personal_information_page, "field 'mBirthday' and method 'onBirthdayClick'");
    target.mBirthday = finder.castView(view, R.id.birthday_personal_information_page, "field 'mBirthday'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBirthdayClick();
        }
      });
    view = finder.findRequiredView(source, R.id.personal_brief_intro_personal_information_page, "field 'mBriefIntro'");
    target.mBriefIntro = finder.castView(view, R.id.personal_brief_intro_personal_information_page, "field 'mBriefIntro'");
    // The back and done views only get listeners and are not stored in any field, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.top_bar_back, "method 'onBackPress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBackPress();
        }
      });
    view = finder.findRequiredView(source, R.id.done_personal_information_page, "method 'onAccomplish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAccomplish();
        }
      });
  }

  /**
   * Clears only the field references; the listeners set in inject stay attached to the views.
   */
  @Override public void reset(T target) {
    target.mTopBarLeftIcon = null;
    target.mTopBarTitle = null;
    target.mTopBarRightText = null;
    target.mAvatar = null;
    target.mNickName = null;
    target.mGender = null;
    target.mSpinner = null;
    target.mBirthday = null;
    target.mBriefIntro = null;
  }
}
