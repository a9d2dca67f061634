/*
 * Implements ButterKnife's Injector for EditPersonInfoActivity. inject looks up each view by id in
 * the source, stores it in the matching activity field, and attaches click listeners that call the
 * activity's handlers. reset later clears those fields. The activity's onCreate runs inject
 * through ButterKnife.inject(this) right after setContentView, so every id must exist in that
 * layout.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

/**
 * T may be EditPersonInfoActivity or a subclass, so the fields and handler methods written below
 * must stay visible to this class in the same package.
 */
public class EditPersonInfoActivity$$ViewInjector<T extends EditPersonInfoActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each view is only needed until its field
        // and listener are set.
        View view;
        // findRequiredView fails with the quoted description in its message when the id is
        // missing, so a renamed layout id breaks at inject time rather than later with a null
        // field.
        view = finder.findRequiredView(source, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
        target.mTopBarLeftIcon = finder.castView(view, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
        view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
        target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
        // The description names both the field and the method because this one view is stored and
        // also made clickable.
        view = finder.findRequiredView(source, R.id.top_bar_right_text, "field 'mTopBarRightText' and method 'onAccomplish'");
        target.mTopBarRightText = finder.castView(view, R.id.top_bar_right_text, "field 'mTopBarRightText'");
        // DebouncingOnClickListener ignores repeat taps in quick succession, so a double tap on
        // the top-bar text does not start two submissions.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onAccomplish();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.head_icon_setting_button_personal_information_page, "field 'mAvatar'");
        target.mAvatar = finder.castView(view, R.id.head_icon_setting_button_personal_information_page, "field 'mAvatar'");
        view = finder.findRequiredView(source, R.id.nick_name_personal_information_page, "field 'mNickName'");
        target.mNickName = finder.castView(view, R.id.nick_name_personal_information_page, "field 'mNickName'");
        view = finder.findRequiredView(source, R.id.sex_personal_information_page, "field 'mGender' and method 'onGenderClick'");
        target.mGender = finder.castView(view, R.id.sex_personal_information_page, "field 'mGender'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onGenderClick();
                    }
                }
        );
        // The spinner is stored but gets no click binding; taps on mGender open it through
        // onGenderClick.
        view = finder.findRequiredView(source, R.id.spinner_list, "field 'mSpinner'");
        target.mSpinner = finder.castView(view, R.id.spinner_list, "field 'mSpinner'");
        view = finder.findRequiredView(source, R.id.birthday_personal_information_page, "field 'mBirthday' and method 'onBirthdayClick'");
        target.mBirthday = finder.castView(view, R.id.birthday_personal_information_page, "field 'mBirthday'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onBirthdayClick();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.personal_brief_intro_personal_information_page, "field 'mBriefIntro'");
        target.mBriefIntro = finder.castView(view, R.id.personal_brief_intro_personal_information_page, "field 'mBriefIntro'");
        // The view is used only for its listener, so no field holds it and reset does not touch
        // it.
        view = finder.findRequiredView(source, R.id.top_bar_back, "method 'onBackPress'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onBackPress();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.avatar_part, "method 'onPickHead'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onPickHead();
                    }
                }
        );
        // Together with top_bar_right_text, two separate views both call onAccomplish.
        view = finder.findRequiredView(source, R.id.done_personal_information_page, "method 'onAccomplish'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onAccomplish();
                    }
                }
        );
    }

    /**
     * Only fields are nulled; the listeners set in inject stay on their views.
     */
    @Override
    public void reset(T target) {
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
