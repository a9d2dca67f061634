/*
 * Binds the search screen's views and click handlers onto a SearchActivity. inject resolves each
 * view by id from the source, stores it in the matching field, and attaches click listeners that
 * call back into the activity; reset clears those fields again. inject must run after the layout
 * is set, because every lookup is required.
 */
package com.fenverex.www.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class SearchActivity$$ViewInjector<T extends com.fenverex.www.ui.activity.SearchActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error built from the quoted description when the id is absent
    // from the layout, so a view removed from the layout breaks injection here rather than later
    // as a null field.
    view = finder.findRequiredView(source, R.id.search_et, "field 'mEtInput'");
    target.mEtInput = finder.castView(view, R.id.search_et, "field 'mEtInput'");
    // The clear button is both stored as a field and given a click handler, so its description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.search_cancel, "field 'mFlClearBtn' and method 'onClearContentClick'");
    target.mFlClearBtn = finder.castView(view, R.id.search_cancel, "field 'mFlClearBtn'");
    // DebouncingOnClickListener ignores a further click that arrives right after one it has just
    // delivered, so a double tap clears only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClearContentClick();
        }
      });
    view = finder.findRequiredView(source, R.id.head_section, "field 'mLlHeadSection'");
    target.mLlHeadSection = finder.castView(view, R.id.head_section, "field 'mLlHeadSection'");
    view = finder.findRequiredView(source, R.id.user_section, "field 'mLlUserSection'");
    target.mLlUserSection = finder.castView(view, R.id.user_section, "field 'mLlUserSection'");
    view = finder.findRequiredView(source, R.id.user_list_view, "field 'mUserListView'");
    target.mUserListView = finder.castView(view, R.id.user_list_view, "field 'mUserListView'");
    view = finder.findRequiredView(source, R.id.more_user, "field 'mMoreUser'");
    target.mMoreUser = finder.castView(view, R.id.more_user, "field 'mMoreUser'");
    view = finder.findRequiredView(source, R.id.talk_section, "field 'mLlTalkSection'");
    target.mLlTalkSection = finder.castView(view, R.id.talk_section, "field 'mLlTalkSection'");
    view = finder.findRequiredView(source, R.id.talk_list_view, "field 'mTalkListView'");
    target.mTalkListView = finder.castView(view, R.id.talk_list_view, "field 'mTalkListView'");
    view = finder.findRequiredView(source, R.id.more_talk, "field 'mMoreTalk'");
    target.mMoreTalk = finder.castView(view, R.id.more_talk, "field 'mMoreTalk'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mKinkListView'");
    target.mKinkListView = finder.castView(view, R.id.list_view, "field 'mKinkListView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    // The field is typed as a plain View, so the found view is assigned directly without a cast.
    target.mEmptyView = view;
    // The back and search buttons are never kept in fields; the found view is used only to attach
    // its click handler.
    view = finder.findRequiredView(source, R.id.top_bar_back, "method 'onBackPress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBackPress();
        }
      });
    view = finder.findRequiredView(source, R.id.search_status, "method 'onSearchClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSearchClick();
        }
      });
  }

  /**
   * Only the stored fields are nulled; the click listeners set during inject stay on their views.
   */
  @Override public void reset(T target) {
    target.mEtInput = null;
    target.mFlClearBtn = null;
    target.mLlHeadSection = null;
    target.mLlUserSection = null;
    target.mUserListView = null;
    target.mMoreUser = null;
    target.mLlTalkSection = null;
    target.mTalkListView = null;
    target.mMoreTalk = null;
    target.mKinkListView = null;
    target.mEmptyView = null;
  }
}
