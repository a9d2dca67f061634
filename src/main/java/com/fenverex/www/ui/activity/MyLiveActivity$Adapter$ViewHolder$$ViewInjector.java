/*
 * Binds the five views of one MyLiveActivity grid cell onto its ViewHolder: the cover and
 * choose-flag images and the title, hot and start-time texts. Each is looked up by id inside the
 * cell view passed as source.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenverex.www.R;

public class MyLiveActivity$Adapter$ViewHolder$$ViewInjector<T extends com.fenverex.www.ui.activity.MyLiveActivity.Adapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * A cell layout missing any of these ids, or holding a view of another type, makes injection
   * fail and names the field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = (ImageView) finder.castView(view, R.id.cover, "field 'cover'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.hot, "field 'mTvHot'");
    target.mTvHot = (TextView) finder.castView(view, R.id.hot, "field 'mTvHot'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'mTvStartTime'");
    target.mTvStartTime = (TextView) finder.castView(view, R.id.start_time, "field 'mTvStartTime'");
    view = finder.findRequiredView(source, R.id.choose_flag, "field 'chooseFlag'");
    target.chooseFlag = (ImageView) finder.castView(view, R.id.choose_flag, "field 'chooseFlag'");
  }

  /**
   * Clearing the fields lets the holder drop its views.
   */
  @Override public void reset(T target) {
    target.cover = null;
    target.mTvTitle = null;
    target.mTvHot = null;
    target.mTvStartTime = null;
    target.chooseFlag = null;
  }
}
