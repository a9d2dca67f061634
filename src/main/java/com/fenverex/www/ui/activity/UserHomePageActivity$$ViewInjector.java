/*
 * Binds the views of UserHomePageActivity's layout to its fields and attaches its click handlers.
 * inject looks up each view by id in source, casts it to the field's type and stores it on target.
 * For views that also have a handler, it attaches a listener that calls the matching activity
 * method. reset nulls every field that inject assigned. The activity calls
 * ButterKnife.inject(this) after setContentView, so every id must already be in the inflated
 * layout.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.R;

/**
 * Binds views into UserHomePageActivity or a subclass; the fields are protected, so this class
 * sits in the same package to reach them.
 */
public class UserHomePageActivity$$ViewInjector<T extends UserHomePageActivity> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each view's field assignment and its listener refer
    // to the same found view.
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so every view listed
    // here must exist in activity_user_home_page.
    view = finder.findRequiredView(source, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    target.mTopBarLeftIcon = finder.castView(view, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle' and method 'onNickClick'");
    target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    // A debouncing listener drops a click that arrives right after another one was handled, so a
    // double tap does not run onNickClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onNickClick();
        }
      });
    // The avatar is both stored and made clickable; onAvatarClick does nothing until user info has
    // loaded.
    view = finder.findRequiredView(source, R.id.avatar, "field 'mIvAvatar' and method 'onAvatarClick'");
    target.mIvAvatar = finder.castView(view, R.id.avatar, "field 'mIvAvatar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onAvatarClick();
        }
      });
    view = finder.findRequiredView(source, R.id.follower, "field 'mTvFollower' and method 'onFollowedClick'");
    target.mTvFollower = finder.castView(view, R.id.follower, "field 'mTvFollower'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFollowedClick();
        }
      });
    view = finder.findRequiredView(source, R.id.fans, "field 'mTvFans' and method 'onFansClick'");
    target.mTvFans = finder.castView(view, R.id.fans, "field 'mTvFans'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFansClick();
        }
      });
    // The currency, gender and constellation views are display-only, so they are bound without
    // listeners.
    view = finder.findRequiredView(source, R.id.currency_num, "field 'mTvCurrencyNum'");
    target.mTvCurrencyNum = finder.castView(view, R.id.currency_num, "field 'mTvCurrencyNum'");
    view = finder.findRequiredView(source, R.id.gender, "field 'mTvGender'");
    target.mTvGender = finder.castView(view, R.id.gender, "field 'mTvGender'");
    view = finder.findRequiredView(source, R.id.constellation, "field 'mTvConstellation'");
    target.mTvConstellation = finder.castView(view, R.id.constellation, "field 'mTvConstellation'");
    // chat and follow are LinearLayout containers, so a click anywhere inside the row triggers the
    // handler.
    view = finder.findRequiredView(source, R.id.chat, "field 'mLlChat' and method 'onChatClick'");
    target.mLlChat = finder.castView(view, R.id.chat, "field 'mLlChat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onChatClick();
        }
      });
    view = finder.findRequiredView(source, R.id.follow, "field 'mLlFollow' and method 'onFollowClick'");
    target.mLlFollow = finder.castView(view, R.id.follow, "field 'mLlFollow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFollowClick();
        }
      });
    // follow_tip is the label inside the follow row, updated by refreshUserInfo; it has no
    // listener of its own.
    view = finder.findRequiredView(source, R.id.follow_tip, "field 'mTvFollowState'");
    target.mTvFollowState = finder.castView(view, R.id.follow_tip, "field 'mTvFollowState'");
    view = finder.findRequiredView(source, R.id.person_profile, "field 'mTvPersonProfile'");
    target.mTvPersonProfile = finder.castView(view, R.id.person_profile, "field 'mTvPersonProfile'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    // top_bar_back is bound only for its click handler, with no field, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.top_bar_back, "method 'onBackPress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBackPress();
        }
      });
  }

  /**
   * reset clears the fields but leaves the listeners on the views; after it runs, any activity
   * code that reads these fields sees null.
   */
  @Override public void reset(T target) {
    target.mTopBarLeftIcon = null;
    target.mTopBarTitle = null;
    target.mIvAvatar = null;
    target.mTvFollower = null;
    target.mTvFans = null;
    target.mTvCurrencyNum = null;
    target.mTvGender = null;
    target.mTvConstellation = null;
    target.mLlChat = null;
    target.mLlFollow = null;
    target.mTvFollowState = null;
    target.mTvPersonProfile = null;
    target.mListView = null;
  }
}
