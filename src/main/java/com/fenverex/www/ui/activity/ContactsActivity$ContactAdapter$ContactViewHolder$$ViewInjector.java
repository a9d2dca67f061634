/*
 * Binds a contact row's four child views into a ContactViewHolder. inject finds each id under
 * source, which is the row view passed in from the holder's constructor, and casts it into the
 * matching field; reset nulls the same four fields. No click listeners are set, because row clicks
 * go through the list's item click handler.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenverex.www.R;

public class ContactsActivity$ContactAdapter$ContactViewHolder$$ViewInjector<T extends ContactsActivity.ContactAdapter.ContactViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must exist in item_contacts, or findRequiredView throws while the row is being
    // created.
    view = finder.findRequiredView(source, R.id.iv_contact_avatar, "field 'iv_contact_avatar'");
    target.iv_contact_avatar = finder.castView(view, R.id.iv_contact_avatar, "field 'iv_contact_avatar'");
    view = finder.findRequiredView(source, R.id.tv_contact_name, "field 'tv_contact_name'");
    target.tv_contact_name = finder.castView(view, R.id.tv_contact_name, "field 'tv_contact_name'");
    view = finder.findRequiredView(source, R.id.iv_contact_select, "field 'iv_contact_select'");
    target.iv_contact_select = finder.castView(view, R.id.iv_contact_select, "field 'iv_contact_select'");
    view = finder.findRequiredView(source, R.id.tv_contact_phone, "field 'tv_contact_phone'");
    target.tv_contact_phone = finder.castView(view, R.id.tv_contact_phone, "field 'tv_contact_phone'");
  }

  @Override public void reset(T target) {
    target.iv_contact_avatar = null;
    target.tv_contact_name = null;
    target.iv_contact_select = null;
    target.tv_contact_phone = null;
  }
}
