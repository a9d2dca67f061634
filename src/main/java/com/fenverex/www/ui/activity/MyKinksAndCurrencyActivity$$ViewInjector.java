/*
 * Binds the views of MyKinksAndCurrencyActivity by resource id and wires its two click handlers.
 * inject looks up each id with findRequiredView, casts the view to the field's type with castView,
 * and stores it on the target activity. Two views also get a DebouncingOnClickListener, which
 * forwards to BackClick and getCurrencyRule. reset nulls all twelve bound fields, so the target
 * holds no view references after it runs.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.R;

public class MyKinksAndCurrencyActivity$$ViewInjector<T extends com.fenverex.www.ui.activity.MyKinksAndCurrencyActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries each view from findRequiredView to
    // castView or setOnClickListener.
    View view;
    // The description names both the field and the BackClick method, because ButterKnife puts this
    // text in the error it throws when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.top_bar_back, "field 'mTopBarBack' and method 'BackClick'");
    target.mTopBarBack = (FrameLayout) finder.castView(view, R.id.top_bar_back, "field 'mTopBarBack'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // The debouncing wrapper drops a second click that arrives before the first one is
          // handled, so a quick double tap calls BackClick once.
          target.BackClick();
        }
      });
    // castView raises an error carrying this description if the found view is not an ImageView,
    // which is the field's declared type.
    view = finder.findRequiredView(source, R.id.top_bar_left_image, "field 'mTopBarLeft'");
    target.mTopBarLeft = (ImageView) finder.castView(view, R.id.top_bar_left_image, "field 'mTopBarLeft'");
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = (TextView) finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    view = finder.findRequiredView(source, R.id.head_icon, "field 'mHeadAvatar'");
    target.mHeadAvatar = (ImageView) finder.castView(view, R.id.head_icon, "field 'mHeadAvatar'");
    view = finder.findRequiredView(source, R.id.UserLevel_image, "field 'mUserLevel'");
    target.mUserLevel = (ImageView) finder.castView(view, R.id.UserLevel_image, "field 'mUserLevel'");
    view = finder.findRequiredView(source, R.id.user_NickName, "field 'mNickName'");
    target.mNickName = (TextView) finder.castView(view, R.id.user_NickName, "field 'mNickName'");
    view = finder.findRequiredView(source, R.id.user_About, "field 'mUserAbout'");
    target.mUserAbout = (TextView) finder.castView(view, R.id.user_About, "field 'mUserAbout'");
    view = finder.findRequiredView(source, R.id.user_CurrencyNum, "field 'mCurrencyNum'");
    target.mCurrencyNum = (TextView) finder.castView(view, R.id.user_CurrencyNum, "field 'mCurrencyNum'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = (PullToRefreshListView) finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ll_mycurrency, "field 'mMyCurrency'");
    target.mMyCurrency = (LinearLayout) finder.castView(view, R.id.ll_mycurrency, "field 'mMyCurrency'");
    view = finder.findRequiredView(source, R.id.ll_listView, "field 'mListviewLayout'");
    target.mListviewLayout = (LinearLayout) finder.castView(view, R.id.ll_listView, "field 'mListviewLayout'");
    view = finder.findRequiredView(source, R.id.iv_nokinks, "field 'mNoKinks'");
    target.mNoKinks = (ImageView) finder.castView(view, R.id.iv_nokinks, "field 'mNoKinks'");
    // No field is bound for fl_howtogetCurrency; the view is looked up only so a click handler
    // that calls getCurrencyRule can be attached to it.
    view = finder.findRequiredView(source, R.id.fl_howtogetCurrency, "method 'getCurrencyRule'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.getCurrencyRule();
        }
      });
  }

  /**
   * Only the fields are cleared here; the click listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.mTopBarBack = null;
    target.mTopBarLeft = null;
    target.mTopBarTitle = null;
    target.mHeadAvatar = null;
    target.mUserLevel = null;
    target.mNickName = null;
    target.mUserAbout = null;
    target.mCurrencyNum = null;
    target.mListView = null;
    target.mMyCurrency = null;
    target.mListviewLayout = null;
    target.mNoKinks = null;
  }
}
