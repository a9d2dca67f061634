/*
 * Binds the avatar, user name, message preview and unread count views of a session row into its
 * holder, so the session adapter can fill a recycled row without searching the view tree again;
 * reset drops those references.
 */
package com.fenverex.www.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenverex.www.R;

public class MessageFragment$SessionAdapter$ViewHolder$$ViewInjector<T extends MessageFragment.SessionAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * All four ids are required, and the cast to ImageView or TextView fails if the layout uses
   * another widget type for that id.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (ImageView) finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = (TextView) finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.un_read_num, "field 'unReadNum'");
    target.unReadNum = (TextView) finder.castView(view, R.id.un_read_num, "field 'unReadNum'");
  }

  @Override public void reset(T target) {
    target.avatar = null;
    target.userName = null;
    target.content = null;
    target.unReadNum = null;
  }
}
