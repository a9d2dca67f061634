/*
 * Binds the profile activity's views and click handlers through ButterKnife's Finder. inject looks
 * up each required view by resource ID under source, casts it into the matching field of target,
 * and for clickable views attaches a listener that calls a method on target. reset later clears
 * the view fields so the activity stops holding its views; it leaves the listeners on the views.
 * The description strings name the field or method and go into the Finder's error when a view is
 * missing or has the wrong type.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.R;

/**
 * T is bounded by the activity, so the protected fields can be assigned directly because this
 * class sits in the same package.
 */
public class NewUserHomePageActivity$$ViewInjector<T extends com.fenverex.www.ui.activity.NewUserHomePageActivity> implements ButterKnife.Injector<T> {
  /**
   * The view local is reused for every lookup, so each cast or listener uses the view found just
   * before it; findRequiredView fails at once on any missing ID, so a layout lacking one of these
   * IDs stops injection there.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    target.mTopBarLeftIcon = finder.castView(view, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    view = finder.findRequiredView(source, R.id.head_section, "field 'mFlHeadSection'");
    target.mFlHeadSection = finder.castView(view, R.id.head_section, "field 'mFlHeadSection'");
    view = finder.findRequiredView(source, R.id.blur_cover, "field 'bgAvator'");
    target.bgAvator = finder.castView(view, R.id.blur_cover, "field 'bgAvator'");
    // The avatar view is both a field and a click target, so the description names both, and the
    // listener goes on the same view after the cast.
    view = finder.findRequiredView(source, R.id.avatar, "field 'headAvator' and method 'HeadAvatorClick'");
    target.headAvator = finder.castView(view, R.id.avatar, "field 'headAvator'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap calls
    // HeadAvatorClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.HeadAvatorClick();
        }
      });
    view = finder.findRequiredView(source, R.id.UserLevel_image, "field 'mUserLevel'");
    target.mUserLevel = finder.castView(view, R.id.UserLevel_image, "field 'mUserLevel'");
    view = finder.findRequiredView(source, R.id.nickName, "field 'mNickName'");
    target.mNickName = finder.castView(view, R.id.nickName, "field 'mNickName'");
    view = finder.findRequiredView(source, R.id.UserGender_image, "field 'mUserGender'");
    target.mUserGender = finder.castView(view, R.id.UserGender_image, "field 'mUserGender'");
    view = finder.findRequiredView(source, R.id.LiveLevel_image, "field 'mLiveLevel'");
    target.mLiveLevel = finder.castView(view, R.id.LiveLevel_image, "field 'mLiveLevel'");
    view = finder.findRequiredView(source, R.id.user_info_description, "field 'mUserInfoDescription'");
    target.mUserInfoDescription = finder.castView(view, R.id.user_info_description, "field 'mUserInfoDescription'");
    view = finder.findRequiredView(source, R.id.authentication, "field 'mAuthentication'");
    target.mAuthentication = finder.castView(view, R.id.authentication, "field 'mAuthentication'");
    view = finder.findRequiredView(source, R.id.ball_section, "field 'mFlBallSection'");
    target.mFlBallSection = finder.castView(view, R.id.ball_section, "field 'mFlBallSection'");
    view = finder.findRequiredView(source, R.id.ball_num, "field 'mBallNum'");
    target.mBallNum = finder.castView(view, R.id.ball_num, "field 'mBallNum'");
    view = finder.findRequiredView(source, R.id.live, "field 'mLive'");
    target.mLive = finder.castView(view, R.id.live, "field 'mLive'");
    view = finder.findRequiredView(source, R.id.user_info_follows, "field 'mMyFollows'");
    target.mMyFollows = finder.castView(view, R.id.user_info_follows, "field 'mMyFollows'");
    view = finder.findRequiredView(source, R.id.user_info_funs, "field 'mMyFuns'");
    target.mMyFuns = finder.castView(view, R.id.user_info_funs, "field 'mMyFuns'");
    // As with the avatar, the Follow view is stored and also wired to FollowClick.
    view = finder.findRequiredView(source, R.id.Follow, "field 'mFollowStatus' and method 'FollowClick'");
    target.mFollowStatus = finder.castView(view, R.id.Follow, "field 'mFollowStatus'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.FollowClick();
        }
      });
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.iv_usernokinks, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.iv_usernokinks, "field 'mEmptyView'");
    // mBgTransparent is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.bg_Transparent, "field 'mBgTransparent'");
    target.mBgTransparent = view;




    // Views bound only to methods have no field; they are looked up only to attach the listener,
    // and a missing ID still fails in findRequiredView.
    view = finder.findRequiredView(source, R.id.top_bar_back, "method 'onBackPress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBackPress();
        }
      });

    view = finder.findRequiredView(source, R.id.Chat_Image, "method 'ChatClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.ChatClick();
        }
      });

    // live_section and the two counter sections are containers distinct from the mLive, mMyFollows
    // and mMyFuns text fields, so taps anywhere in those areas reach the handlers.
    view = finder.findRequiredView(source, R.id.live_section, "method 'onLiveClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onLiveClick();
        }
      });
    view = finder.findRequiredView(source, R.id.user_info_funs_section, "method 'FunsClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.FunsClick();
        }
      });
    view = finder.findRequiredView(source, R.id.user_info_follows_section, "method 'FollowsClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.FollowsClick();
        }
      });
  }

  /**
   * Nulls each field that inject assigned; calling it while the activity still uses those fields
   * would lead to null dereferences.
   */
  @Override public void reset(T target) {
    target.mTopBarLeftIcon = null;
    target.mFlHeadSection = null;
    target.bgAvator = null;
    target.headAvator = null;
    target.mUserLevel = null;
    target.mNickName = null;
    target.mUserGender = null;
    target.mLiveLevel = null;
    target.mUserInfoDescription = null;
    target.mAuthentication = null;
    target.mFlBallSection = null;
    target.mBallNum = null;
    target.mLive = null;
    target.mMyFollows = null;
    target.mMyFuns = null;
    target.mFollowStatus = null;
    target.mListView = null;
    target.mEmptyView = null;
    target.mBgTransparent = null;
  }
}
