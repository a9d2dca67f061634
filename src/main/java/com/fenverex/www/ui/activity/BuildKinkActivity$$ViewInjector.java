/*
 * Binds the views of BuildKinkActivity's layout to its fields and attaches click handlers, using
 * the ButterKnife Finder to look up each id in the given source. inject must run before the
 * activity reads any of these fields, and reset nulls them again. Four ids get a listener that
 * forwards to a method on the target. The top bar's right text is both a bound field and a click
 * target.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class BuildKinkActivity$$ViewInjector<T extends BuildKinkActivity> implements ButterKnife.Injector<T> {

  /**
   * Each findRequiredView call fails when the id is missing from the source, and the quoted text
   * names the field or method in that failure. castView likewise reports a view of the wrong type.
   * All lookups reuse one local, so each cast must directly follow its own lookup.
   */
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mRootView = view;
    view = finder.findRequiredView(source, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    target.mTopBarLeftIcon = (ImageView) finder.castView(view, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = (TextView) finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    view = finder.findRequiredView(source, R.id.top_bar_right_text, "field 'mTopBarRightText' and method 'onPublishClick'");
    target.mTopBarRightText = (TextView) finder.castView(view, R.id.top_bar_right_text, "field 'mTopBarRightText'");
    // The anonymous listener holds the target, so clicks call into it for as long as the view
    // lives. DebouncingOnClickListener drops clicks that follow an accepted one too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View p0) {
        target.onPublishClick();
      }
    });
    view = finder.findRequiredView(source, R.id.content, "field 'mInput'");
    target.mInput = (EditText) finder.castView(view, R.id.content, "field 'mInput'");
    view = finder.findRequiredView(source, R.id.choice_a, "field 'mChoiceA'");
    target.mChoiceA = (LinearLayout) finder.castView(view, R.id.choice_a, "field 'mChoiceA'");
    view = finder.findRequiredView(source, R.id.choice_b, "field 'mChoiceB'");
    target.mChoiceB = (LinearLayout) finder.castView(view, R.id.choice_b, "field 'mChoiceB'");
    view = finder.findRequiredView(source, R.id.choice_c, "field 'mChoiceC'");
    target.mChoiceC = (LinearLayout) finder.castView(view, R.id.choice_c, "field 'mChoiceC'");
    view = finder.findRequiredView(source, R.id.choice_d, "field 'mChoiceD'");
    target.mChoiceD = (LinearLayout) finder.castView(view, R.id.choice_d, "field 'mChoiceD'");
    view = finder.findRequiredView(source, R.id.available_num, "field 'mAvailableInputCount'");
    target.mAvailableInputCount = (TextView) finder.castView(view, R.id.available_num, "field 'mAvailableInputCount'");
    view = finder.findRequiredView(source, R.id.emoji_container, "field 'mFlEmojiContainer'");
    target.mFlEmojiContainer = (FrameLayout) finder.castView(view, R.id.emoji_container, "field 'mFlEmojiContainer'");
    // These three ids have no field, so only a listener is set, and reset has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.add_choice, "method 'onAddChoiceClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View p0) {
        target.onAddChoiceClick();
      }
    });
    view = finder.findRequiredView(source, R.id.top_bar_back, "method 'onBackPress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    view = finder.findRequiredView(source, R.id.emoji_btn, "method 'onEmojiBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override 
      public void doClick(View p0) {
        target.onEmojiBtnClick();
      }
    });
  }

  /**
   * Clears only the eleven bound fields; the click listeners stay attached to their views.
   */
  @Override 
  public void reset(T target) {
    target.mRootView = null;
    target.mTopBarLeftIcon = null;
    target.mTopBarTitle = null;
    target.mTopBarRightText = null;
    target.mInput = null;
    target.mChoiceA = null;
    target.mChoiceB = null;
    target.mChoiceC = null;
    target.mChoiceD = null;
    target.mAvailableInputCount = null;
    target.mFlEmojiContainer = null;
  }
}
