/*
 * Binds CouponDetailActivity's view fields and click handlers to the views of its inflated layout
 * through ButterKnife's Finder, and later clears those fields. inject looks up each view by id,
 * casts it to the declared field type and stores it on the activity, then attaches click listeners
 * that forward to the activity's handler methods. reset nulls the same twenty fields that inject
 * assigned so the activity stops holding view references. The listeners stay attached to the
 * views.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;
import com.ms.square.android.expandabletextview.ExpandableTextView;

/**
 * Typed on the activity, so it can write the activity's protected fields and call its protected
 * handlers directly from the same package.
 */
public class CouponDetailActivity$$ViewInjector<T extends CouponDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when the id is missing from source, and its description string names
   * the field or method so the error points at the binding that broke. The single local view is
   * reused, and each castView applies to the view found on the line just before it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // top_bar_left_image and right_image both become ImageView fields, so castView must find
    // ImageView-compatible views at those ids or binding fails.
    view = finder.findRequiredView(source, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    target.mTopBarLeftIcon = finder.castView(view, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    view = finder.findRequiredView(source, R.id.right_image, "field 'mTopBarRightIcon'");
    target.mTopBarRightIcon = finder.castView(view, R.id.right_image, "field 'mTopBarRightIcon'");
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    view = finder.findRequiredView(source, R.id.container, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.container, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.coupon_image, "field 'mCouponImage'");
    target.mCouponImage = finder.castView(view, R.id.coupon_image, "field 'mCouponImage'");
    // my_currency is both a bound field and a click target, so one lookup serves both and its
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.my_currency, "field 'mMyCurrency' and method 'onMyCurrencyClick'");
    target.mMyCurrency = finder.castView(view, R.id.my_currency, "field 'mMyCurrency'");
    // A debouncing listener filters rapid repeat taps before doClick runs, so a double tap does
    // not fire the activity's handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // target is final so the anonymous listener can capture it and call the activity after
          // inject returns.
          target.onMyCurrencyClick();
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.valid_time, "field 'mValidateTime'");
    target.mValidateTime = finder.castView(view, R.id.valid_time, "field 'mValidateTime'");
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.place, "field 'mPlace'");
    target.mPlace = finder.castView(view, R.id.place, "field 'mPlace'");
    view = finder.findRequiredView(source, R.id.organize, "field 'mOrganize'");
    target.mOrganize = finder.castView(view, R.id.organize, "field 'mOrganize'");
    view = finder.findRequiredView(source, R.id.available_num, "field 'mAvailableNum'");
    target.mAvailableNum = finder.castView(view, R.id.available_num, "field 'mAvailableNum'");
    view = finder.findRequiredView(source, R.id.need_currency, "field 'mNeedCurrency'");
    target.mNeedCurrency = finder.castView(view, R.id.need_currency, "field 'mNeedCurrency'");
    // coupon_detail is the ExpandableTextView, and expandable_text is the inner text view that the
    // activity taps programmatically to toggle it.
    view = finder.findRequiredView(source, R.id.coupon_detail, "field 'mEtCouponDetail'");
    target.mEtCouponDetail = finder.castView(view, R.id.coupon_detail, "field 'mEtCouponDetail'");
    view = finder.findRequiredView(source, R.id.expandable_text, "field 'mTvDetail'");
    target.mTvDetail = finder.castView(view, R.id.expandable_text, "field 'mTvDetail'");
    view = finder.findRequiredView(source, R.id.exchange_btn, "field 'mExchangeBtn'");
    target.mExchangeBtn = finder.castView(view, R.id.exchange_btn, "field 'mExchangeBtn'");
    view = finder.findRequiredView(source, R.id.popup, "field 'mFlPopUp'");
    target.mFlPopUp = finder.castView(view, R.id.popup, "field 'mFlPopUp'");
    view = finder.findRequiredView(source, R.id.blur_bg, "field 'mIvBlurBg'");
    target.mIvBlurBg = finder.castView(view, R.id.blur_bg, "field 'mIvBlurBg'");
    view = finder.findRequiredView(source, R.id.desc, "field 'mTvDesc'");
    target.mTvDesc = finder.castView(view, R.id.desc, "field 'mTvDesc'");
    // desc_img is cast into the WebView field, because the activity renders the exchanged image as
    // HTML there.
    view = finder.findRequiredView(source, R.id.desc_img, "field 'mIvDescImg'");
    target.mIvDescImg = finder.castView(view, R.id.desc_img, "field 'mIvDescImg'");
    // close_popup, top_bar_back, top_bar_right, exchange and detail_trigger are found only to
    // attach listeners, so no field is assigned for them and reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.close_popup, "method 'onClosePopupClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClosePopupClick();
        }
      });
    view = finder.findRequiredView(source, R.id.top_bar_back, "method 'onBackPress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBackPress();
        }
      });
    view = finder.findRequiredView(source, R.id.top_bar_right, "method 'onShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onShare();
        }
      });
    view = finder.findRequiredView(source, R.id.exchange, "method 'onExchangeClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onExchangeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.detail_trigger, "method 'onToggleDescClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onToggleDescClick();
        }
      });
  }

  /**
   * Nulls each bound field. It does not detach the click listeners installed by inject.
   */
  @Override public void reset(T target) {
    target.mTopBarLeftIcon = null;
    target.mTopBarRightIcon = null;
    target.mTopBarTitle = null;
    target.mScrollView = null;
    target.mCouponImage = null;
    target.mMyCurrency = null;
    target.mTitle = null;
    target.mValidateTime = null;
    target.mTime = null;
    target.mPlace = null;
    target.mOrganize = null;
    target.mAvailableNum = null;
    target.mNeedCurrency = null;
    target.mEtCouponDetail = null;
    target.mTvDetail = null;
    target.mExchangeBtn = null;
    target.mFlPopUp = null;
    target.mIvBlurBg = null;
    target.mTvDesc = null;
    target.mIvDescImg = null;
  }
}
