/*
 * Binds the ten views of one paper question row into a ViewHolderUnPublish. inject looks up each
 * required view by id, casts it to the field's type and assigns it, and attaches no listeners. The
 * holder's constructor runs this, then copies line0 to line3 into its lines array. reset nulls the
 * same ten fields.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenverex.www.R;

public class PaperActivity$Adapter$ViewHolderUnPublish$$ViewInjector<T extends PaperActivity.Adapter.ViewHolderUnPublish> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flag, "field 'flag'");
    target.flag = finder.castView(view, R.id.flag, "field 'flag'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    // The layout id nick is stored in the field userName, and create_time in createdTime.
    view = finder.findRequiredView(source, R.id.nick, "field 'userName'");
    target.userName = finder.castView(view, R.id.nick, "field 'userName'");
    view = finder.findRequiredView(source, R.id.create_time, "field 'createdTime'");
    target.createdTime = finder.castView(view, R.id.create_time, "field 'createdTime'");
    view = finder.findRequiredView(source, R.id.vote_num, "field 'voteNum'");
    target.voteNum = finder.castView(view, R.id.vote_num, "field 'voteNum'");
    view = finder.findRequiredView(source, R.id.kink_content, "field 'kinkContent'");
    target.kinkContent = finder.castView(view, R.id.kink_content, "field 'kinkContent'");
    // These four containers are the rows that choices are laid out into; they must be assigned
    // before the holder builds its lines array from them.
    view = finder.findRequiredView(source, R.id.line_0, "field 'line0'");
    target.line0 = finder.castView(view, R.id.line_0, "field 'line0'");
    view = finder.findRequiredView(source, R.id.line_1, "field 'line1'");
    target.line1 = finder.castView(view, R.id.line_1, "field 'line1'");
    view = finder.findRequiredView(source, R.id.line_2, "field 'line2'");
    target.line2 = finder.castView(view, R.id.line_2, "field 'line2'");
    view = finder.findRequiredView(source, R.id.line_3, "field 'line3'");
    target.line3 = finder.castView(view, R.id.line_3, "field 'line3'");
  }

  @Override public void reset(T target) {
    target.flag = null;
    target.avatar = null;
    target.userName = null;
    target.createdTime = null;
    target.voteNum = null;
    target.kinkContent = null;
    target.line0 = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
  }
}
