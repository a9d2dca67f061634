/*
 * Wires a ContactsActivity's views to its fields and click methods. inject looks up each id under
 * source and casts the view into the matching field; for six of the fifteen views it also attaches
 * a click listener that calls a method on the target. ButterKnife.inject(this) in the activity's
 * onCreate reaches this code after setContentView, so every id must exist in that layout. reset
 * nulls the same fifteen fields so the activity stops holding the views.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class ContactsActivity$$ViewInjector<T extends ContactsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if source has no view with this id, and the quoted text names the
    // field and method in that error. The one view found then feeds both the field and the
    // listener.
    view = finder.findRequiredView(source, R.id.top_bar_back, "field 'top_bar_back' and method 'backClick'");
    // castView gives the found view the field's declared type, here FrameLayout, and fails with
    // the description if the view is of another class.
    target.top_bar_back = finder.castView(view, R.id.top_bar_back, "field 'top_bar_back'");
    // DebouncingOnClickListener drops a click that arrives before the previous one's debounce has
    // cleared. target is final so the anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backClick();
      }
    });
    view = finder.findRequiredView(source, R.id.top_bar_left_image, "field 'top_bar_left_image'");
    target.top_bar_left_image = finder.castView(view, R.id.top_bar_left_image, "field 'top_bar_left_image'");
    view = finder.findRequiredView(source, R.id.top_bar_right, "field 'top_bar_right' and method 'selectAllClick'");
    target.top_bar_right = finder.castView(view, R.id.top_bar_right, "field 'top_bar_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectAllClick();
      }
    });
    view = finder.findRequiredView(source, R.id.right_image, "field 'right_image'");
    target.right_image = finder.castView(view, R.id.right_image, "field 'right_image'");
    view = finder.findRequiredView(source, R.id.top_bar_right_text, "field 'top_bar_right_text'");
    target.top_bar_right_text = finder.castView(view, R.id.top_bar_right_text, "field 'top_bar_right_text'");
    view = finder.findRequiredView(source, R.id.top_bar_title, "field 'top_bar_title'");
    target.top_bar_title = finder.castView(view, R.id.top_bar_title, "field 'top_bar_title'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'search_et'");
    target.search_et = finder.castView(view, R.id.search_et, "field 'search_et'");
    view = finder.findRequiredView(source, R.id.search_before, "field 'search_before'");
    target.search_before = finder.castView(view, R.id.search_before, "field 'search_before'");
    view = finder.findRequiredView(source, R.id.search_status, "field 'search_status'");
    target.search_status = finder.castView(view, R.id.search_status, "field 'search_status'");
    // The id listview feeds the field mlistview. The names differ, so renaming either side means
    // changing both lines of this pair.
    view = finder.findRequiredView(source, R.id.listview, "field 'mlistview'");
    target.mlistview = finder.castView(view, R.id.listview, "field 'mlistview'");
    view = finder.findRequiredView(source, R.id.tv_contact_cancel, "field 'tv_contact_cancel' and method 'cancelOnclick'");
    target.tv_contact_cancel = finder.castView(view, R.id.tv_contact_cancel, "field 'tv_contact_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelOnclick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_contact_switch, "field 'iv_contact_switch' and method 'switchOpen'");
    target.iv_contact_switch = finder.castView(view, R.id.iv_contact_switch, "field 'iv_contact_switch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.switchOpen();
      }
    });
    view = finder.findRequiredView(source, R.id.search_cancel, "field 'search_cancel' and method 'cancelInput'");
    target.search_cancel = finder.castView(view, R.id.search_cancel, "field 'search_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelInput();
      }
    });
    // Likewise, the id rl_contact_Recommented maps to the field rl_Recommented.
    view = finder.findRequiredView(source, R.id.rl_contact_Recommented, "field 'rl_Recommented'");
    target.rl_Recommented = finder.castView(view, R.id.rl_contact_Recommented, "field 'rl_Recommented'");
    view = finder.findRequiredView(source, R.id.tx_contact_next, "field 'tx_contact_next' and method 'nextSendSMS'");
    target.tx_contact_next = finder.castView(view, R.id.tx_contact_next, "field 'tx_contact_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nextSendSMS();
      }
    });
  }

  /**
   * Undoes inject by clearing exactly the fields it set; the click listeners set in inject are not
   * removed here.
   */
  @Override public void reset(T target) {
    target.top_bar_back = null;
    target.top_bar_left_image = null;
    target.top_bar_right = null;
    target.right_image = null;
    target.top_bar_right_text = null;
    target.top_bar_title = null;
    target.search_et = null;
    target.search_before = null;
    target.search_status = null;
    target.mlistview = null;
    target.tv_contact_cancel = null;
    target.iv_contact_switch = null;
    target.search_cancel = null;
    target.rl_Recommented = null;
    target.tx_contact_next = null;
  }
}
