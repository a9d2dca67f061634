/*
 * Binds a chat row's avatar, message text and time views into a list row holder, failing on any
 * missing or mistyped view; reset clears those three references.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenverex.www.R;

public class SessionDetailActivity$Adapter$ViewHolder$$ViewInjector<T extends SessionDetailActivity.Adapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = (ImageView) finder.castView(view, R.id.avatar, "field 'avatar'");
        view = (View) finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = (TextView) finder.castView(view, R.id.content, "field 'content'");
        view = (View) finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = (TextView) finder.castView(view, R.id.time, "field 'time'");
    }

    /**
     * reset mirrors inject field for field, so adding a bound view means updating both methods.
     */
    @Override public void reset(T target) {
        target.avatar = null;
        target.content = null;
        target.time = null;
    }
}
