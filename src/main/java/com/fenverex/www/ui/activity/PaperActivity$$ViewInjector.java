/*
 * Binds the views of PaperActivity's layout to its fields and wires its click handlers. inject
 * looks up each required view by id in source, casts it to the field's type and assigns it, then
 * attaches click listeners that call onAccomplishClick, onBackPress or onShareClick on the target.
 * Both the top-bar right text and the finish view lead to onAccomplishClick. reset nulls the nine
 * view fields that inject sets but leaves the listeners attached.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class PaperActivity$$ViewInjector<T extends PaperActivity> implements ButterKnife.Injector<T> {
  /**
   * target is final so the anonymous listeners below can capture it; a required id missing from
   * source makes the finder throw, naming the description string.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    target.mTopBarLeftIcon = finder.castView(view, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
    target.mTopBarTitle = finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
    // The description names both the field and the method because this one view is bound to a
    // field and also gets a click handler.
    view = finder.findRequiredView(source, R.id.top_bar_right_text, "field 'mTopBarRightText' and method 'onAccomplishClick'");
    target.mTopBarRightText = finder.castView(view, R.id.top_bar_right_text, "field 'mTopBarRightText'");
    // The debouncing listener filters rapid repeat clicks, so a quick double tap does not submit
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAccomplishClick();
      }
    });
    view = finder.findRequiredView(source, R.id.progress, "field 'mTvProgress'");
    target.mTvProgress = finder.castView(view, R.id.progress, "field 'mTvProgress'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.accomplish_page, "field 'mLlAccomplishPage'");
    target.mLlAccomplishPage = finder.castView(view, R.id.accomplish_page, "field 'mLlAccomplishPage'");
    view = finder.findRequiredView(source, R.id.attend_tag, "field 'mIvAttendFlag'");
    target.mIvAttendFlag = finder.castView(view, R.id.attend_tag, "field 'mIvAttendFlag'");
    view = finder.findRequiredView(source, R.id.error_flag, "field 'mIvErrorFlag'");
    target.mIvErrorFlag = finder.castView(view, R.id.error_flag, "field 'mIvErrorFlag'");
    view = finder.findRequiredView(source, R.id.text_tip, "field 'mTvTextTip'");
    target.mTvTextTip = finder.castView(view, R.id.text_tip, "field 'mTvTextTip'");
    // The back and share views are only given listeners, not stored in fields, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.top_bar_back, "method 'onBackPress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackPress();
      }
    });
    view = finder.findRequiredView(source, R.id.finish, "method 'onAccomplishClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAccomplishClick();
      }
    });
    view = finder.findRequiredView(source, R.id.share, "method 'onShareClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareClick();
      }
    });
  }

  @Override public void reset(T target) {
    target.mTopBarLeftIcon = null;
    target.mTopBarTitle = null;
    target.mTopBarRightText = null;
    target.mTvProgress = null;
    target.mListView = null;
    target.mLlAccomplishPage = null;
    target.mIvAttendFlag = null;
    target.mIvErrorFlag = null;
    target.mTvTextTip = null;
  }
}
