/*
 * Binds the six views of a followed live video row into a LiveVideoAdapter.ViewHolder and clears
 * them again.
 */
package com.fenverex.www.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenverex.www.R;

/**
 * inject finds each view by id in the row, casts it to the field's type and assigns it; it fails
 * with the quoted field name when an id is absent from the layout. reset sets all six fields to
 * null. ViewHolder's constructor reaches this class through ButterKnife.inject.
 */
public class LiveVideoAdapter$ViewHolder$$ViewInjector<T extends LiveVideoAdapter.ViewHolder> implements ButterKnife.Injector<T> { @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) { View view; view = finder.findRequiredView(source, R.id.left_cover, "field 'leftCover'"); target.leftCover = finder.castView(view, R.id.left_cover, "field 'leftCover'"); view = finder.findRequiredView(source, R.id.right_cover, "field 'rightCover'"); target.rightCover = finder.castView(view, R.id.right_cover, "field 'rightCover'"); view = finder.findRequiredView(source, R.id.room_author_nick, "field 'roomAuthorNick'"); target.roomAuthorNick = finder.castView(view, R.id.room_author_nick, "field 'roomAuthorNick'"); view = finder.findRequiredView(source, R.id.title, "field 'title'"); target.title = finder.castView(view, R.id.title, "field 'title'"); view = finder.findRequiredView(source, R.id.count_watch_live, "field 'countOfWatchLive'"); target.countOfWatchLive = finder.castView(view, R.id.count_watch_live, "field 'countOfWatchLive'"); view = finder.findRequiredView(source, R.id.time, "field 'time'"); target.time = finder.castView(view, R.id.time, "field 'time'"); } @Override public void reset(T target) { target.leftCover = null; target.rightCover = null; target.roomAuthorNick = null; target.title = null; target.countOfWatchLive = null; target.time = null; }}
