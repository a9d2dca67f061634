/*
 * Binds the thirteen views of a live video row into a LiveMomentAdapter.ViewHolder and clears them
 * again.
 */
package com.fenverex.www.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenverex.www.R;
import com.fenverex.www.ui.view.RippleLayout;

/**
 * inject looks up each view by id in the row, casts it to the type of its holder field, including
 * the RippleLayout, and assigns it. findRequiredView fails with the quoted field name when an id
 * is missing, so every id here must exist in the item_home_live_video layout the adapter inflates.
 * The quoted strings only feed error messages; the ids decide which view lands in which field, so
 * the left and right sections come from R.id.left and R.id.right. reset nulls all thirteen fields
 * so the holder no longer refers to the row's views. ViewHolder's constructor reaches this class
 * through ButterKnife.inject.
 */
public class LiveMomentAdapter$ViewHolder$$ViewInjector<T extends LiveMomentAdapter.ViewHolder> implements ButterKnife.Injector<T> { @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) { View view; view = finder.findRequiredView(source, R.id.left, "field 'mFlLeftSection'"); target.mFlLeftSection = finder.castView(view, R.id.left, "field 'mFlLeftSection'"); view = finder.findRequiredView(source, R.id.left_cover, "field 'mIvLeftCover'"); target.mIvLeftCover = finder.castView(view, R.id.left_cover, "field 'mIvLeftCover'"); view = finder.findRequiredView(source, R.id.user_avatar, "field 'mUserAvatar'"); target.mUserAvatar = finder.castView(view, R.id.user_avatar, "field 'mUserAvatar'"); view = finder.findRequiredView(source, R.id.left_user_name, "field 'mTvLeftUserName'"); target.mTvLeftUserName = finder.castView(view, R.id.left_user_name, "field 'mTvLeftUserName'"); view = finder.findRequiredView(source, R.id.right, "field 'mFlRightSection'"); target.mFlRightSection = finder.castView(view, R.id.right, "field 'mFlRightSection'"); view = finder.findRequiredView(source, R.id.right_cover, "field 'mIvRightCover'"); target.mIvRightCover = finder.castView(view, R.id.right_cover, "field 'mIvRightCover'"); view = finder.findRequiredView(source, R.id.right_user_name, "field 'mTvRightUserName'"); target.mTvRightUserName = finder.castView(view, R.id.right_user_name, "field 'mTvRightUserName'"); view = finder.findRequiredView(source, R.id.title, "field 'mTvTitle'"); target.mTvTitle = finder.castView(view, R.id.title, "field 'mTvTitle'"); view = finder.findRequiredView(source, R.id.hot, "field 'mTvHot'"); target.mTvHot = finder.castView(view, R.id.hot, "field 'mTvHot'"); view = finder.findRequiredView(source, R.id.start_time, "field 'mTvStartTime'"); target.mTvStartTime = finder.castView(view, R.id.start_time, "field 'mTvStartTime'"); view = finder.findRequiredView(source, R.id.ripple_layout, "field 'mRippleLayout'"); target.mRippleLayout = finder.castView(view, R.id.ripple_layout, "field 'mRippleLayout'"); view = finder.findRequiredView(source, R.id.type_flag, "field 'mTypeFlag'"); target.mTypeFlag = finder.castView(view, R.id.type_flag, "field 'mTypeFlag'"); view = finder.findRequiredView(source, R.id.live_status, "field 'mLiveStatus'"); target.mLiveStatus = finder.castView(view, R.id.live_status, "field 'mLiveStatus'"); } @Override public void reset(T target) { target.mFlLeftSection = null; target.mIvLeftCover = null; target.mUserAvatar = null; target.mTvLeftUserName = null; target.mFlRightSection = null; target.mIvRightCover = null; target.mTvRightUserName = null; target.mTvTitle = null; target.mTvHot = null; target.mTvStartTime = null; target.mRippleLayout = null; target.mTypeFlag = null; target.mLiveStatus = null; }}
