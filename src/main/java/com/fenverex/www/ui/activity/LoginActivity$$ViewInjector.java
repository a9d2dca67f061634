/*
 * Wires LoginActivity's layout to its fields and click methods. inject looks up each required view
 * in the given source through the Finder and casts it into the matching field of the target. For
 * clickable views it also attaches a debouncing listener that forwards to the target's handler
 * method. reset nulls the same fields afterwards so the target stops holding the views. inject
 * must run after the layout exists, because every lookup here is required.
 */
package com.fenverex.www.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

/**
 * Binds the views and click handlers of LoginActivity.
 */
public class LoginActivity$$ViewInjector<T extends com.fenverex.www.ui.activity.LoginActivity> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup, since each result is only needed until it is cast into a
    // field or given a listener.
    View view;
    // The description string goes into the Finder's failure message; findRequiredView fails
    // instead of returning null, so a layout lacking any of these ids stops injection here.
    view = finder.findRequiredView(source, R.id.username_login_page, "field 'mUsername'");
    target.mUsername = finder.castView(view, R.id.username_login_page, "field 'mUsername'");

    view = finder.findRequiredView(source, R.id.password_login_page, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.password_login_page, "field 'mPassword'");

    view = finder.findRequiredView(source, R.id.vp_Logo1, "field 'Logo'");
    target.Logo = finder.castView(view, R.id.vp_Logo1, "field 'Logo'");

    view = finder.findRequiredView(source, R.id.ll_container, "field 'll_container'");
    target.ll_container = finder.castView(view, R.id.ll_container, "field 'll_container'");

    view = finder.findRequiredView(source, R.id.qq_login_button_login_page, "field 'qq_login_button'");
    target.qq_login_button = finder.castView(view, R.id.qq_login_button_login_page, "field 'qq_login_button'");

    view = finder.findRequiredView(source, R.id.weixin_login_button_login_page, "field 'weixin_login_button'");
    target.weixin_login_button = finder.castView(view, R.id.weixin_login_button_login_page, "field 'weixin_login_button'");

    view = finder.findRequiredView(source, R.id.weibo_login_button_login_page, "field 'weibo_login_button'");
    target.weibo_login_button = finder.castView(view, R.id.weibo_login_button_login_page, "field 'weibo_login_button'");

    view = finder.findRequiredView(source, R.id.ll_otherLoginStyle, "field 'OtherLoginStyle'");
    target.OtherLoginStyle = finder.castView(view, R.id.ll_otherLoginStyle, "field 'OtherLoginStyle'");

    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");

    // registerBtn is both a field and a click target, so one lookup feeds both the cast and the
    // listener, and the description names both.
    view = finder.findRequiredView(source, R.id.register_login_page, "field 'registerBtn' and method 'onRegister'");
    target.registerBtn = finder.castView(view, R.id.register_login_page, "field 'registerBtn'");
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap calls
    // onRegister once rather than starting two screens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onRegister();
        }
      });

    // Views bound only for a click are not kept in a field, which is why reset has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.cancel_login_page, "method 'CancelLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.CancelLogin();
        }
      });

    view = finder.findRequiredView(source, R.id.forget_password_login_page, "method 'onForgetPassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onForgetPassword();
        }
      });

    view = finder.findRequiredView(source, R.id.ll_login_other, "method 'OtherLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.OtherLogin();
        }
      });

    // This calls the no-argument login, the phone or email password sign-in, not the social login
    // overload.
    view = finder.findRequiredView(source, R.id.login_button_login_page, "method 'login'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.login();
        }
      });
  }

  /**
   * Clears exactly the fields that inject assigned; the click listeners remain attached to the
   * views themselves.
   */
  @Override
  public void reset(T target) {
    target.mUsername = null;
    target.mPassword = null;
    target.Logo = null;
    target.ll_container = null;
    target.qq_login_button = null;
    target.weixin_login_button = null;
    target.weibo_login_button = null;
    target.OtherLoginStyle = null;
    target.scrollview = null;
    target.registerBtn = null;
  }
}
