/*
 * Binds RegisterActivity's views and click handlers from a found view tree onto a target, and
 * clears the view fields afterward. inject looks up each required view by resource id, casts it to
 * the field's type and assigns it, then wires three more views to the target's back, sign-up and
 * agreement methods through debouncing listeners. reset nulls only the five view fields and leaves
 * the listeners attached to their views.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class RegisterActivity$$ViewInjector<T extends RegisterActivity>
  implements ButterKnife.Injector<T>
{
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView throws with the quoted description when the id is absent from source, and
    // castView throws when the view has a different type, so a layout change surfaces here at
    // inject time rather than at first use.
    target.mUsername = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.username_sign_up_page, "field 'mUsername'"), R.id.username_sign_up_page, "field 'mUsername'"));
    target.mPassword = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.password_sign_up_page, "field 'mPassword'"), R.id.password_sign_up_page, "field 'mPassword'"));
    target.mRePassword = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.re_password_sign_up_page, "field 'mRePassword'"), R.id.re_password_sign_up_page, "field 'mRePassword'"));
    target.TopBarLeftBack = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.top_bar_left_image, "field 'TopBarLeftBack'"), R.id.top_bar_left_image, "field 'TopBarLeftBack'"));
    target.TopBarTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.top_bar_title, "field 'TopBarTitle'"), R.id.top_bar_title, "field 'TopBarTitle'"));
    ((View)finder.findRequiredView(source, R.id.top_bar_back, "method 'onBackPress'")).setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.onBackPress();
      }
    });
    ((View)finder.findRequiredView(source, R.id.sign_up_button_sign_up_page, "method 'signUp'")).setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.signUp();
      }
    });
    ((View)finder.findRequiredView(source, R.id.agreement, "method 'onAgreementClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.onAgreementClick();
      }
    });
  }
  
  public void reset(T target)
  {
    target.mUsername = null;
    target.mPassword = null;
    target.mRePassword = null;
    target.TopBarLeftBack = null;
    target.TopBarTitle = null;
  }
}
