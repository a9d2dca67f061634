/*
 * Fills a notice row holder with the views of the shared row layout: the group title block with
 * its avatar, the item body with avatar, nick, notice text, red tip, time and content, and the
 * load-more footer. inject has to run on every newly inflated row before the adapter switches
 * these sections on and off, and reset releases every reference.
 */
package com.fenverex.www.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenverex.www.R;

public class MessageFragment$NoticeAdapter$NoticeItemHolder$$ViewInjector<T extends MessageFragment.NoticeAdapter.NoticeItemHolder> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so the row layout must contain all ten ids even though a given row
   * type shows only one section. A missing id fails with that id and field name in the message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_title, "field 'noticeUserAvatar'");
    target.noticeUserAvatar = (ImageView) finder.castView(view, R.id.avatar_title, "field 'noticeUserAvatar'");
    view = finder.findRequiredView(source, R.id.notice_group_name, "field 'noticeGroupName'");
    target.noticeGroupName = (LinearLayout) finder.castView(view, R.id.notice_group_name, "field 'noticeGroupName'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (ImageView) finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.body, "field 'body'");
    target.body = (RelativeLayout) finder.castView(view, R.id.body, "field 'body'");
    view = finder.findRequiredView(source, R.id.nick, "field 'nick'");
    target.nick = (TextView) finder.castView(view, R.id.nick, "field 'nick'");
    view = finder.findRequiredView(source, R.id.notice_content, "field 'noticeContent'");
    target.noticeContent = (TextView) finder.castView(view, R.id.notice_content, "field 'noticeContent'");
    view = finder.findRequiredView(source, R.id.red_tip, "field 'redTip'");
    target.redTip = view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.load_more, "field 'loadMore'");
    target.loadMore = (FrameLayout) finder.castView(view, R.id.load_more, "field 'loadMore'");
  }

  /**
   * Nulls the same ten fields that inject set, leaving the holder with no view references.
   */
  @Override public void reset(T target) {
    target.noticeUserAvatar = null;
    target.noticeGroupName = null;
    target.avatar = null;
    target.body = null;
    target.nick = null;
    target.noticeContent = null;
    target.redTip = null;
    target.time = null;
    target.content = null;
    target.loadMore = null;
  }
}
