/*
 * Binds the dialog's title, list and select button from its content view to the matching fields,
 * and clears them again. Each lookup fails with the quoted field name when the id is missing, and
 * reset nulls the same three fields.
 */
package com.fenverex.www.ui.Dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenverex.www.R;

public class ApplyForPKDialog$$ViewInjector<T extends ApplyForPKDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.dialog_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.SelectUserBtn, "field 'SelectUserBtn'");
    target.SelectUserBtn = finder.castView(view, R.id.SelectUserBtn, "field 'SelectUserBtn'");
  }

  /**
   * After this the dialog's three view fields stay null until inject runs again.
   */
  @Override public void reset(T target) {
    target.mTitle = null;
    target.mListView = null;
    target.SelectUserBtn = null;
  }
}
