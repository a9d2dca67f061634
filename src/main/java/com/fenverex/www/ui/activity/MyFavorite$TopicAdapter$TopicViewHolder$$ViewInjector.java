/*
 * Binds one topic grid cell's views to a TopicAdapter.TopicViewHolder. inject looks up six
 * required ids inside the cell and reset nulls the same six fields. No click handlers are wired
 * here; TopicAdapter.getView attaches its own listener to the selection layout each time a cell is
 * bound.
 */
package com.fenverex.www.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fenverex.www.R;

public class MyFavorite$TopicAdapter$TopicViewHolder$$ViewInjector<T extends com.fenverex.www.ui.activity.MyFavorite.TopicAdapter.TopicViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.collection_isSelected, "field 'mIsSelected'");
      target.mIsSelected = finder.castView(view, R.id.collection_isSelected, "field 'mIsSelected'");
      view = finder.findRequiredView(source, R.id.collection_topicimage, "field 'mTopicImage'");
      target.mTopicImage = finder.castView(view, R.id.collection_topicimage, "field 'mTopicImage'");
      view = finder.findRequiredView(source, R.id.collection_topicTitle, "field 'mTopicTitle'");
      target.mTopicTitle = finder.castView(view, R.id.collection_topicTitle, "field 'mTopicTitle'");
      view = finder.findRequiredView(source, R.id.collection_selected_layout, "field 'mTopicSelectLayout'");
      target.mTopicSelectLayout = finder.castView(view, R.id.collection_selected_layout, "field 'mTopicSelectLayout'");
      // The two background views are kept as plain View, so no cast is needed. The adapter only
      // changes the alpha of their backgrounds.
      view = finder.findRequiredView(source, R.id.bg_collection_selected, "field 'bgcollectionSelected'");
      target.bgcollectionSelected = view;
      view = finder.findRequiredView(source, R.id.bg_collection_nomal, "field 'bgcollectionNomal'");
      target.bgcollectionNomal = view;
    }

    /**
     * Clearing these fields lets a discarded holder drop its references to the cell's views.
     */
    @Override public void reset(T target) {
      target.mIsSelected = null;
      target.mTopicImage = null;
      target.mTopicTitle = null;
      target.mTopicSelectLayout = null;
      target.bgcollectionSelected = null;
      target.bgcollectionNomal = null;
    }
  }
