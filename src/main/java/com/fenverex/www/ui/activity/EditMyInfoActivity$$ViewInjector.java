/*
 * Binds the views of EditMyInfoActivity's layout to its fields and connects its click handlers
 * through ButterKnife. inject finds each required id under source, casts it to the field's type
 * and stores it on target. For the ids tied to handler methods, it also attaches a
 * DebouncingOnClickListener that calls that method on the activity. reset later nulls the same
 * fourteen fields.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.R;

public class EditMyInfoActivity$$ViewInjector<T extends EditMyInfoActivity> implements ButterKnife.Injector<T> {
    /**
     * target is final so the anonymous listeners below can capture it and call back into the
     * activity.
     */
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from source, and the quoted description
        // names the field and method in that error. castView throws in the same way when the view
        // is not the declared type.
        view = (View) finder.findRequiredView(source, R.id.top_bar_back, "field 'mTopBarBack' and method 'BackClick'");
        target.mTopBarBack = (FrameLayout) finder.castView(view, R.id.top_bar_back, "field 'mTopBarBack'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a double tap on back calls BackClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.BackClick();
            }
        });
        // From here to the ImageView for mUserLevelImage, views are only stored. They get no
        // listener because the activity declares no click method for them.
        view = (View) finder.findRequiredView(source, R.id.top_bar_left_image, "field 'mTopBarLeft'");
        target.mTopBarLeft = (ImageView) finder.castView(view, R.id.top_bar_left_image, "field 'mTopBarLeft'");
        view = (View) finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
        target.mTopBarTitle = (TextView) finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
        // The top-right frame both fills mTopBarRight and triggers FinishEditClick, like the back
        // frame above.
        view = (View) finder.findRequiredView(source, R.id.top_bar_right, "field 'mTopBarRight' and method 'FinishEditClick'");
        target.mTopBarRight = (FrameLayout) finder.castView(view, R.id.top_bar_right, "field 'mTopBarRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.FinishEditClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.top_bar_right_text, "field 'mTopBarRightText'");
        target.mTopBarRightText = (TextView) finder.castView(view, R.id.top_bar_right_text, "field 'mTopBarRightText'");
        view = (View) finder.findRequiredView(source, R.id.edit_user_NickName, "field 'mEditUserNickName'");
        target.mEditUserNickName = (LinearLayout) finder.castView(view, R.id.edit_user_NickName, "field 'mEditUserNickName'");
        view = (View) finder.findRequiredView(source, R.id.edit_user_About, "field 'mEditUserAbout'");
        target.mEditUserAbout = (LinearLayout) finder.castView(view, R.id.edit_user_About, "field 'mEditUserAbout'");
        view = (View) finder.findRequiredView(source, R.id.ll_UserLevelList, "field 'mUserLevelList'");
        target.mUserLevelList = (LinearLayout) finder.castView(view, R.id.ll_UserLevelList, "field 'mUserLevelList'");
        view = (View) finder.findRequiredView(source, R.id.LevelListView, "field 'mLevelListView'");
        target.mLevelListView = (PullToRefreshListView) finder.castView(view, R.id.LevelListView, "field 'mLevelListView'");
        view = (View) finder.findRequiredView(source, R.id.et_NickName, "field 'mNickName'");
        target.mNickName = (EditText) finder.castView(view, R.id.et_NickName, "field 'mNickName'");
        view = (View) finder.findRequiredView(source, R.id.et_UserAbout, "field 'mUserAbout'");
        target.mUserAbout = (EditText) finder.castView(view, R.id.et_UserAbout, "field 'mUserAbout'");
        view = (View) finder.findRequiredView(source, R.id.head_icon_setting_button_personal_information_page, "field 'mHeadAvatar'");
        target.mHeadAvatar = (ImageView) finder.castView(view, R.id.head_icon_setting_button_personal_information_page, "field 'mHeadAvatar'");
        view = (View) finder.findRequiredView(source, R.id.mUserLevelName, "field 'mUserLevelName'");
        target.mUserLevelName = (TextView) finder.castView(view, R.id.mUserLevelName, "field 'mUserLevelName'");
        view = (View) finder.findRequiredView(source, R.id.mUserLevelImage, "field 'mUserLevelImage'");
        target.mUserLevelImage = (ImageView) finder.castView(view, R.id.mUserLevelImage, "field 'mUserLevelImage'");
        // These three ids are bound for clicks only, so no field receives them and the local view
        // variable is simply reused.
        view = (View) finder.findRequiredView(source, R.id.btn_clear, "method 'ClearNickNameClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.ClearNickNameClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_about_clear, "method 'ClearUserAboutClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.ClearUserAboutClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.level_regulation, "method 'onLevelRegulationClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onLevelRegulationClick();
            }
        });
    }

    /**
     * reset clears only the injected fields and leaves the click listeners on the views.
     */
    public void reset(T target) {
        target.mTopBarBack = null;
        target.mTopBarLeft = null;
        target.mTopBarTitle = null;
        target.mTopBarRight = null;
        target.mTopBarRightText = null;
        target.mEditUserNickName = null;
        target.mEditUserAbout = null;
        target.mUserLevelList = null;
        target.mLevelListView = null;
        target.mNickName = null;
        target.mUserAbout = null;
        target.mHeadAvatar = null;
        target.mUserLevelName = null;
        target.mUserLevelImage = null;
    }
}
