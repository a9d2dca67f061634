/*
 * Binds the seventeen row views of a NoticeViewHolder from an inflated notice item and clears them
 * again. inject looks up each id in source and assigns the view to the holder field with the same
 * role. reset sets every one of those fields back to null. The comment panel views and the
 * up-or-down panel views are bound on every call, so the row layout must contain all of them even
 * though getView shows only one panel at a time.
 */
package com.fenverex.www.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.fenverex.www.R;

/**
 * ButterKnife.inject(this, view) in the holder's constructor uses this class, with the inflated
 * row as source.
 */
public class NoticeActivity$NoticeAdapter$NoticeViewHolder$$ViewInjector<T extends com.fenverex.www.ui.activity.NoticeActivity.NoticeAdapter.NoticeViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field when an id is missing, so a
    // layout change must keep every id below.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.kink_content, "field 'kinkcontent'");
    target.kinkcontent = finder.castView(view, R.id.kink_content, "field 'kinkcontent'");
    view = finder.findRequiredView(source, R.id.comment_ctime, "field 'commentCtime'");
    target.commentCtime = finder.castView(view, R.id.comment_ctime, "field 'commentCtime'");
    view = finder.findRequiredView(source, R.id.comment_reply, "field 'commentreply'");
    target.commentreply = finder.castView(view, R.id.comment_reply, "field 'commentreply'");
    view = finder.findRequiredView(source, R.id.to_reply, "field 'to_reply'");
    target.to_reply = finder.castView(view, R.id.to_reply, "field 'to_reply'");
    view = finder.findRequiredView(source, R.id.user_nick, "field 'userNick'");
    target.userNick = finder.castView(view, R.id.user_nick, "field 'userNick'");
    view = finder.findRequiredView(source, R.id.notice_type, "field 'noticeType'");
    target.noticeType = finder.castView(view, R.id.notice_type, "field 'noticeType'");
    // The two panel containers are bound as RelativeLayout; getView toggles their visibility to
    // choose which kind of row is shown.
    view = finder.findRequiredView(source, R.id.rl_up_down, "field 'rl_up_down'");
    target.rl_up_down = finder.castView(view, R.id.rl_up_down, "field 'rl_up_down'");
    view = finder.findRequiredView(source, R.id.rl_comment_reply, "field 'rl_comment_reply'");
    target.rl_comment_reply = finder.castView(view, R.id.rl_comment_reply, "field 'rl_comment_reply'");
    view = finder.findRequiredView(source, R.id.ll_upordown_content, "field 'll_upordown_content'");
    target.ll_upordown_content = finder.castView(view, R.id.ll_upordown_content, "field 'll_upordown_content'");
    view = finder.findRequiredView(source, R.id.upordown_user_nick, "field 'upordown_user_nick'");
    target.upordown_user_nick = finder.castView(view, R.id.upordown_user_nick, "field 'upordown_user_nick'");
    view = finder.findRequiredView(source, R.id.upordown_notice_type, "field 'upordown_notice_type'");
    target.upordown_notice_type = finder.castView(view, R.id.upordown_notice_type, "field 'upordown_notice_type'");
    view = finder.findRequiredView(source, R.id.upordown_comment_ctime, "field 'upordown_comment_ctime'");
    target.upordown_comment_ctime = finder.castView(view, R.id.upordown_comment_ctime, "field 'upordown_comment_ctime'");
    view = finder.findRequiredView(source, R.id.upordown_kink_comment, "field 'upordown_kink_comment'");
    target.upordown_kink_comment = finder.castView(view, R.id.upordown_kink_comment, "field 'upordown_kink_comment'");
    view = finder.findRequiredView(source, R.id.upordown_desc, "field 'upordown_desc'");
    target.upordown_desc = finder.castView(view, R.id.upordown_desc, "field 'upordown_desc'");
    // red_tip and upordown_red_tip are declared as plain View, so the found view is assigned
    // directly without castView.
    view = finder.findRequiredView(source, R.id.red_tip, "field 'red_tip'");
    target.red_tip = view;
    view = finder.findRequiredView(source, R.id.upordown_red_tip, "field 'upordown_red_tip'");
    target.upordown_red_tip = view;
  }

  /**
   * Nulls all seventeen fields so the holder no longer references the row's views.
   */
  @Override public void reset(T target) {
    target.avatar = null;
    target.kinkcontent = null;
    target.commentCtime = null;
    target.commentreply = null;
    target.to_reply = null;
    target.userNick = null;
    target.noticeType = null;
    target.rl_up_down = null;
    target.rl_comment_reply = null;
    target.ll_upordown_content = null;
    target.upordown_user_nick = null;
    target.upordown_notice_type = null;
    target.upordown_comment_ctime = null;
    target.upordown_kink_comment = null;
    target.upordown_desc = null;
    target.red_tip = null;
    target.upordown_red_tip = null;
  }
}
