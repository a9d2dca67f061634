/*
 * Binds the fragment's two tab buttons, the sliding highlight image and the message tip view from
 * the inflated layout into the target's fields, and clears them again on reset.
 */
package com.fenverex.www.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.fenverex.www.R;

public class MessageFragment$$ViewInjector<T extends MessageFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a layout without one of these ids fails here rather than leaving a
   * null field; red_tip is assigned as a plain View with no cast.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.center_menu1, "field 'mNoticeBtn'");
    target.mNoticeBtn = (Button) finder.castView(view, R.id.center_menu1, "field 'mNoticeBtn'");
    view = finder.findRequiredView(source, R.id.center_menu2, "field 'mSessionBtn'");
    target.mSessionBtn = (Button) finder.castView(view, R.id.center_menu2, "field 'mSessionBtn'");
    view = finder.findRequiredView(source, R.id.chosen_background_menu_actionbar, "field 'chosenMenuBackground'");
    target.chosenMenuBackground = (ImageView) finder.castView(view, R.id.chosen_background_menu_actionbar, "field 'chosenMenuBackground'");
    view = finder.findRequiredView(source, R.id.red_tip, "field 'mMessTip'");
    target.mMessTip = view;
  }

  @Override public void reset(T target) {
    target.mNoticeBtn = null;
    target.mSessionBtn = null;
    target.chosenMenuBackground = null;
    target.mMessTip = null;
  }
}
