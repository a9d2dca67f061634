/*
 * Fills the seven widget fields of a list row's `ViewHolder` from an inflated row view. It runs
 * when the `ViewHolder` constructor calls `ButterKnife.inject(this, parent)`, so `source` is the
 * row view. Each id is looked up as a required view and cast to the declared type of its field, so
 * a missing id or a mismatched widget type fails during injection. `reset` nulls every field
 * again.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenverex.www.R;

public class NoticeDetailActivity$Adapter$ViewHolder$$ViewInjector<T extends NoticeDetailActivity.Adapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The row's header avatar comes from `avatar_title`, separate from the per-event `avatar`
    // bound below.
    view = finder.findRequiredView(source, R.id.avatar_title, "field 'noticeUserAvatar'");
    target.noticeUserAvatar = finder.castView(view, R.id.avatar_title, "field 'noticeUserAvatar'");
    // This id is cast into a `LinearLayout` field, so the row layout must use a `LinearLayout` at
    // `notice_group_name`.
    view = finder.findRequiredView(source, R.id.notice_group_name, "field 'noticeGroupName'");
    target.noticeGroupName = finder.castView(view, R.id.notice_group_name, "field 'noticeGroupName'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.nick, "field 'nick'");
    target.nick = finder.castView(view, R.id.nick, "field 'nick'");
    view = finder.findRequiredView(source, R.id.notice_content, "field 'noticeContent'");
    target.noticeContent = finder.castView(view, R.id.notice_content, "field 'noticeContent'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  /**
   * Clears the same seven fields that `inject` sets.
   */
  @Override public void reset(T target) {
    target.noticeUserAvatar = null;
    target.noticeGroupName = null;
    target.avatar = null;
    target.nick = null;
    target.noticeContent = null;
    target.time = null;
    target.content = null;
  }
}
