/*
 * Binds the fragment's views and click handlers to a root view or activity passed as source, and
 * unbinds the fields again. inject looks up each view by ID, casts it to the type of the matching
 * fragment field and stores it. It then gives the clickable views listeners that call the matching
 * fragment method. reset clears the same fields, so it should only follow a matching inject. The
 * fragment runs inject through ButterKnife.inject right after inflating its layout.
 */
package com.fenverex.www.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class NewMineHomePageFragment$$ViewInjector<T extends NewMineHomePageFragment> implements ButterKnife.Injector<T> {
  /**
   * Runs once per inflated layout, so every field below is set before the fragment touches any
   * view. A layout lacking one of these IDs fails the whole binding rather than leaving a field
   * null.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the ID is absent from source, and the quoted description goes
    // into that error message so the failing field can be identified.
    view = finder.findRequiredView(source, R.id.bg_avator, "field 'bgAvator'");
    target.bgAvator = finder.castView(view, R.id.bg_avator, "field 'bgAvator'");
    // This view is both a stored field and a click target, so its description names both; the same
    // reference is reused for the listener just below.
    view = finder.findRequiredView(source, R.id.head_icon_setting_button_personal_information_page, "field 'headAvator' and method 'onAvatarClick'");
    target.headAvator = finder.castView(view, R.id.head_icon_setting_button_personal_information_page, "field 'headAvator'");
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a
    // double tap starts the target activity only once; the clicked view argument is unused.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onAvatarClick();
        }
      });
    view = finder.findRequiredView(source, R.id.nickName, "field 'mNickName'");
    target.mNickName = finder.castView(view, R.id.nickName, "field 'mNickName'");
    view = finder.findRequiredView(source, R.id.user_info_description, "field 'mUserInfoDescription'");
    target.mUserInfoDescription = finder.castView(view, R.id.user_info_description, "field 'mUserInfoDescription'");
    view = finder.findRequiredView(source, R.id.user_info_follows, "field 'mMyFollows'");
    target.mMyFollows = finder.castView(view, R.id.user_info_follows, "field 'mMyFollows'");
    view = finder.findRequiredView(source, R.id.user_info_funs, "field 'mMyFuns'");
    target.mMyFuns = finder.castView(view, R.id.user_info_funs, "field 'mMyFuns'");
    view = finder.findRequiredView(source, R.id.UserLevel_image, "field 'mUserLevel'");
    target.mUserLevel = finder.castView(view, R.id.UserLevel_image, "field 'mUserLevel'");
    view = finder.findRequiredView(source, R.id.LiveLevel_image, "field 'mLiveLevel'");
    target.mLiveLevel = finder.castView(view, R.id.LiveLevel_image, "field 'mLiveLevel'");
    view = finder.findRequiredView(source, R.id.UserGender_image, "field 'mUserGender'");
    target.mUserGender = finder.castView(view, R.id.UserGender_image, "field 'mUserGender'");
    view = finder.findRequiredView(source, R.id.authentication, "field 'mAuthentication'");
    target.mAuthentication = finder.castView(view, R.id.authentication, "field 'mAuthentication'");
    view = finder.findRequiredView(source, R.id.ball_section, "field 'mFlBallSection'");
    target.mFlBallSection = finder.castView(view, R.id.ball_section, "field 'mFlBallSection'");
    view = finder.findRequiredView(source, R.id.ball_num, "field 'mBallNum'");
    target.mBallNum = finder.castView(view, R.id.ball_num, "field 'mBallNum'");
    view = finder.findRequiredView(source, R.id.bg_Transparent, "field 'mBgTransparent'");
    // No castView here because the field is typed as plain View, so the found view is stored as
    // is.
    target.mBgTransparent = view;
    // The views from here on are only click targets with no field, so just a listener is attached
    // and the view is not kept.
    view = finder.findRequiredView(source, R.id.setting, "method 'SettingClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.SettingClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ToEditUserInfo, "method 'ToEditUserInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.ToEditUserInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.live_section, "method 'onLiveClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onLiveClick();
        }
      });
    view = finder.findRequiredView(source, R.id.user_info_follows_section, "method 'MyFollowClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.MyFollowClick();
        }
      });
    view = finder.findRequiredView(source, R.id.user_info_funs_section, "method 'MyFunsClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.MyFunsClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_mykink, "method 'MyKinkClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.MyKinkClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_mykinkfriends, "method 'MyKinkFriendsClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.MyKinkFriendsClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_mycurrency, "method 'MyCurrencyClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.MyCurrencyClick();
        }
      });
    view = finder.findRequiredView(source, R.id.withdraw, "method 'onWithdrawClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onWithdrawClick();
        }
      });
  }

  /**
   * Nulls every field set in inject, 13 in total, so the fragment drops its view references. The
   * click listeners stay on the views and still hold the fragment.
   */
  @Override public void reset(T target) {
    target.bgAvator = null;
    target.headAvator = null;
    target.mNickName = null;
    target.mUserInfoDescription = null;
    target.mMyFollows = null;
    target.mMyFuns = null;
    target.mUserLevel = null;
    target.mLiveLevel = null;
    target.mUserGender = null;
    target.mAuthentication = null;
    target.mFlBallSection = null;
    target.mBallNum = null;
    target.mBgTransparent = null;
  }
}
