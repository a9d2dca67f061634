/*
 * Binds LiveOverDialog's title and two button views: inject finds each id in the source and casts
 * it to the field type, and reset nulls the same three fields.
 */
package com.fenverex.www.ui.Dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenverex.www.R;

public class LiveOverDialog$$ViewInjector<T extends LiveOverDialog> implements ButterKnife.Injector<T> {
  /**
   * A missing id makes the finder fail with the field name given here.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialogTitle, "field 'mDialogTitle'");
    target.mDialogTitle = finder.castView(view, R.id.dialogTitle, "field 'mDialogTitle'");
    view = finder.findRequiredView(source, R.id.dialogBtn1, "field 'mDialogBtn1'");
    target.mDialogBtn1 = finder.castView(view, R.id.dialogBtn1, "field 'mDialogBtn1'");
    view = finder.findRequiredView(source, R.id.dialogBtn2, "field 'mDialogBtn2'");
    target.mDialogBtn2 = finder.castView(view, R.id.dialogBtn2, "field 'mDialogBtn2'");
  }

  /**
   * Must stay in step with inject, clearing every field it sets.
   */
  @Override public void reset(T target) {
    target.mDialogTitle = null;
    target.mDialogBtn1 = null;
    target.mDialogBtn2 = null;
  }
}
