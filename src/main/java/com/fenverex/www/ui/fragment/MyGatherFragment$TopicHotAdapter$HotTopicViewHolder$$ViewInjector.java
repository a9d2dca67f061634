/*
 * Fills a hot topic grid cell's views into its HotTopicViewHolder. The image, title and hot-count
 * views are cast to their field types, and the background overlay is kept as a plain View.
 */
package com.fenverex.www.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.fenverex.www.R;

public class MyGatherFragment$TopicHotAdapter$HotTopicViewHolder$$ViewInjector<T extends com.fenverex.www.ui.fragment.MyGatherFragment.TopicHotAdapter.HotTopicViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_topicimage, "field 'topicimage'");
    target.topicimage = finder.castView(view, R.id.iv_topicimage, "field 'topicimage'");
    view = finder.findRequiredView(source, R.id.tv_topicTitle, "field 'topicTitle'");
    target.topicTitle = finder.castView(view, R.id.tv_topicTitle, "field 'topicTitle'");
    view = finder.findRequiredView(source, R.id.tv_topicHotNum, "field 'topicHotNum'");
    target.topicHotNum = finder.castView(view, R.id.tv_topicHotNum, "field 'topicHotNum'");
    view = finder.findRequiredView(source, R.id.bg_offical_topicImage, "field 'bgtopicImage'");
    // No cast is needed here because bgtopicImage is declared as View, so any view with this id is
    // accepted.
    target.bgtopicImage = view;
  }

  /**
   * Nulls the same four fields that inject assigned.
   */
  @Override public void reset(T target) {
    target.topicimage = null;
    target.topicTitle = null;
    target.topicHotNum = null;
    target.bgtopicImage = null;
  }
}
