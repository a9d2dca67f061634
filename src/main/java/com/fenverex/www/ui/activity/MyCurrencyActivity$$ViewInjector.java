/*
 * Binds the views of MyCurrencyActivity's layout to its fields, wires two click handlers, and lets
 * those references be dropped again. ButterKnife calls inject with a finder and a source, which
 * here is the activity itself through ButterKnife.inject(this). Each field is looked up by
 * resource id and cast to its declared type, and reset later clears the same fields. The target's
 * fields are protected and in the same package, which is what lets this class assign them
 * directly.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class MyCurrencyActivity$$ViewInjector<T extends com.fenverex.www.ui.activity.MyCurrencyActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required: if an id is missing from the inflated layout, findRequiredView
   * fails, and the quoted description names the field or method that could not be bound.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    view = finder.findRequiredView(source, R.id.head_icon, "field 'mHeadAvatar'");
    target.mHeadAvatar = finder.castView(view, R.id.head_icon, "field 'mHeadAvatar'");
    view = finder.findRequiredView(source, R.id.UserLevel_image, "field 'mUserLevel'");
    target.mUserLevel = finder.castView(view, R.id.UserLevel_image, "field 'mUserLevel'");
    view = finder.findRequiredView(source, R.id.user_NickName, "field 'mNickName'");
    target.mNickName = finder.castView(view, R.id.user_NickName, "field 'mNickName'");
    view = finder.findRequiredView(source, R.id.user_About, "field 'mUserAbout'");
    target.mUserAbout = finder.castView(view, R.id.user_About, "field 'mUserAbout'");
    view = finder.findRequiredView(source, R.id.user_CurrencyNum, "field 'mCurrencyNum'");
    target.mCurrencyNum = finder.castView(view, R.id.user_CurrencyNum, "field 'mCurrencyNum'");
    view = finder.findRequiredView(source, R.id.ll_mycurrency, "field 'mMyCurrency'");
    target.mMyCurrency = finder.castView(view, R.id.ll_mycurrency, "field 'mMyCurrency'");
    view = finder.findRequiredView(source, R.id.grid_view, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.grid_view, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.topUpLayout, "field 'topUpLayout'");
    target.topUpLayout = finder.castView(view, R.id.topUpLayout, "field 'topUpLayout'");
    view = finder.findRequiredView(source, R.id.top_up_intro, "field 'mLlTopupIntro'");
    target.mLlTopupIntro = finder.castView(view, R.id.top_up_intro, "field 'mLlTopupIntro'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    // The top bar's back button goes to the activity's onBackPressed, so it follows the same
    // hide-the-intro-first rule as the hardware back key.
    view = finder.findRequiredView(source, R.id.top_bar_back, "method 'onBackPressed'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap does not run the handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBackPressed();
        }
      });
    view = finder.findRequiredView(source, R.id.topup_intro_btn, "method 'onTopupIntroClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onTopupIntroClick();
        }
      });
  }

  /**
   * Clears only the view fields; the two click listeners set in inject stay attached to their
   * views.
   */
  @Override public void reset(T target) {
    target.mTopBarTitle = null;
    target.mHeadAvatar = null;
    target.mUserLevel = null;
    target.mNickName = null;
    target.mUserAbout = null;
    target.mCurrencyNum = null;
    target.mMyCurrency = null;
    target.mGridView = null;
    target.topUpLayout = null;
    target.mLlTopupIntro = null;
    target.rootView = null;
  }
}
