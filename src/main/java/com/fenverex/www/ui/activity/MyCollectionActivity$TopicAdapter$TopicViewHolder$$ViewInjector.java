/*
 * Binds the image, title, timestamp and hot-count views of one collected-topic row into a
 * TopicViewHolder. The row view is the source. reset nulls the four fields again.
 */
package com.fenverex.www.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fenverex.www.R;

public class MyCollectionActivity$TopicAdapter$TopicViewHolder$$ViewInjector<T extends com.fenverex.www.ui.activity.MyCollectionActivity.TopicAdapter.TopicViewHolder> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.collection_topicimage, "field 'mTopicImage'");
		target.mTopicImage = finder.castView(view, R.id.collection_topicimage, "field 'mTopicImage'");
		view = finder.findRequiredView(source, R.id.collection_topicTitle, "field 'mTopicTitle'");
		target.mTopicTitle = finder.castView(view, R.id.collection_topicTitle, "field 'mTopicTitle'");
		// mTimestamp is a required view: the row layout must contain R.id.timestamp even though
		// only the other three views are filled per row.
		view = finder.findRequiredView(source, R.id.timestamp, "field 'mTimestamp'");
		target.mTimestamp = finder.castView(view, R.id.timestamp, "field 'mTimestamp'");
		view = finder.findRequiredView(source, R.id.hot, "field 'mHot'");
		target.mHot = finder.castView(view, R.id.hot, "field 'mHot'");
	}

	@Override public void reset(T target) {
		target.mTopicImage = null;
		target.mTopicTitle = null;
		target.mTimestamp = null;
		target.mHot = null;
	}
}
