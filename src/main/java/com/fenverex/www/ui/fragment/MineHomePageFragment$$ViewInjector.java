/*
 * Binds the fragment's view fields and click handlers from a layout. inject looks up each id in
 * source through the finder, casts the view to the field's type and stores it on target. It also
 * attaches debounced click listeners for the follower, fans, currency and head-section views.
 * reset later nulls the same sixteen fields that inject set, so the two are used as a pair: inject
 * first, then reset.
 */
package com.fenverex.www.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class MineHomePageFragment$$ViewInjector<T extends com.fenverex.www.ui.fragment.MineHomePageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, naming the quoted field, so every id below
    // must exist in the inflated layout; the quoted string is used only in that error message.
    view = finder.findRequiredView(source, R.id.right_image, "field 'mTopBarRight'");
    target.mTopBarRight = finder.castView(view, R.id.right_image, "field 'mTopBarRight'");
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.avatar, "field 'mIvAvatar'");
    // One lookup serves both the field and its click handler, so the description names both.
    view = finder.findRequiredView(source, R.id.follower, "field 'mTvFollower' and method 'onFollowClick'");
    target.mTvFollower = finder.castView(view, R.id.follower, "field 'mTvFollower'");
    // The debouncing listener ignores clicks that arrive in quick succession and passes the rest
    // to the fragment's handler.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onFollowClick();
        }
      });
    view = finder.findRequiredView(source, R.id.fans, "field 'mTvFans' and method 'onFansClick'");
    target.mTvFans = finder.castView(view, R.id.fans, "field 'mTvFans'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onFansClick();
        }
      });
    view = finder.findRequiredView(source, R.id.currency_num, "field 'mTvCurrencyNum' and method 'onCurrencyClick'");
    target.mTvCurrencyNum = finder.castView(view, R.id.currency_num, "field 'mTvCurrencyNum'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onCurrencyClick();
        }
      });
    view = finder.findRequiredView(source, R.id.gender, "field 'mTvGender'");
    target.mTvGender = finder.castView(view, R.id.gender, "field 'mTvGender'");
    view = finder.findRequiredView(source, R.id.constellation, "field 'mTvConstellation'");
    target.mTvConstellation = finder.castView(view, R.id.constellation, "field 'mTvConstellation'");
    view = finder.findRequiredView(source, R.id.person_profile, "field 'mTvPersonProfile'");
    target.mTvPersonProfile = finder.castView(view, R.id.person_profile, "field 'mTvPersonProfile'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mTPITab'");
    target.mTPITab = finder.castView(view, R.id.indicator, "field 'mTPITab'");
    view = finder.findRequiredView(source, R.id.underline_indicator, "field 'mUPIndicator'");
    target.mUPIndicator = finder.castView(view, R.id.underline_indicator, "field 'mUPIndicator'");
    view = finder.findRequiredView(source, R.id.view_page, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_page, "field 'mViewPager'");
    // The field is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.red_tip, "field 'mNewContentTip'");
    target.mNewContentTip = view;
    view = finder.findRequiredView(source, R.id.ll_list, "field 'll_list'");
    target.ll_list = finder.castView(view, R.id.ll_list, "field 'll_list'");
    view = finder.findRequiredView(source, R.id.tv_newcurrency_num, "field 'tv_newcurrency'");
    target.tv_newcurrency = finder.castView(view, R.id.tv_newcurrency_num, "field 'tv_newcurrency'");
    view = finder.findRequiredView(source, R.id.tv_newfans_num, "field 'tv_newfans'");
    target.tv_newfans = finder.castView(view, R.id.tv_newfans_num, "field 'tv_newfans'");
    // head_section gets a click handler but no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.head_section, "method 'onAvatarClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onAvatarClick();
        }
      });
  }

  /**
   * Nulls the fields set by inject so the fragment holds no view references afterwards; the click
   * listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.mTopBarRight = null;
    target.mTopBarTitle = null;
    target.mIvAvatar = null;
    target.mTvFollower = null;
    target.mTvFans = null;
    target.mTvCurrencyNum = null;
    target.mTvGender = null;
    target.mTvConstellation = null;
    target.mTvPersonProfile = null;
    target.mTPITab = null;
    target.mUPIndicator = null;
    target.mViewPager = null;
    target.mNewContentTip = null;
    target.ll_list = null;
    target.tv_newcurrency = null;
    target.tv_newfans = null;
  }
}
