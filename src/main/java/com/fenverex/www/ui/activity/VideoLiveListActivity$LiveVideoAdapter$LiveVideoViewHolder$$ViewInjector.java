/*
 * Binds the four views of one live-video list row into a LiveVideoViewHolder and clears them
 * again. inject looks up each view by id in source and casts it into the matching field, and reset
 * nulls the same fields.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenverex.www.R;

public class VideoLiveListActivity$LiveVideoAdapter$LiveVideoViewHolder$$ViewInjector<T extends VideoLiveListActivity.LiveVideoAdapter.LiveVideoViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a row layout missing any of the four ids fails here instead of
   * leaving a field null. The quoted string names the field in that failure message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover, "field 'mCover'");
    target.mCover = finder.castView(view, R.id.cover, "field 'mCover'");
    view = finder.findRequiredView(source, R.id.LiveTitle, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.LiveTitle, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.LiveCreateName, "field 'mName'");
    target.mName = finder.castView(view, R.id.LiveCreateName, "field 'mName'");
    view = finder.findRequiredView(source, R.id.LiveGroupID, "field 'mLiveGroupID'");
    target.mLiveGroupID = finder.castView(view, R.id.LiveGroupID, "field 'mLiveGroupID'");
  }

  /**
   * Nulls the same four fields that inject sets, dropping the holder's references to the row's
   * views.
   */
  @Override public void reset(T target) {
    target.mCover = null;
    target.mTitle = null;
    target.mName = null;
    target.mLiveGroupID = null;
  }
}
