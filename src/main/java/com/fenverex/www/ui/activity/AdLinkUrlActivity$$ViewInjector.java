/*
 * Binds AdLinkUrlActivity's top bar container, left icon, title and web view into the target's
 * fields. Debounced taps on the back button are passed to onBackPress, and reset nulls all four
 * view fields.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class AdLinkUrlActivity$$ViewInjector<T extends AdLinkUrlActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar, "field 'mRlTopBar'");
    target.mRlTopBar = finder.castView(view, R.id.top_bar, "field 'mRlTopBar'");
    view = finder.findRequiredView(source, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    target.mTopBarLeftIcon = finder.castView(view, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    // The web view is kept in adview, which the back handlers later use to blank the page.
    view = finder.findRequiredView(source, R.id.wv_adpage, "field 'adview'");
    target.adview = finder.castView(view, R.id.wv_adpage, "field 'adview'");
    // The back button is not stored in a field; it is looked up only so the listener can be
    // attached.
    view = finder.findRequiredView(source, R.id.top_bar_back, "method 'onBackPress'");
    // The debouncing listener ignores a tap that follows right after another one has been handled,
    // so a quick double tap calls onBackPress only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBackPress();
      }
    });
  }

  @Override public void reset(T target) {
    target.mRlTopBar = null;
    target.mTopBarLeftIcon = null;
    target.mTopBarTitle = null;
    target.adview = null;
  }
}
