/*
 * Binds the talkName TextView of a topic row into TalkHolder; the holder's constructor calls it
 * with the row view as source, and reset clears the field.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenverex.www.R;

public class BuildLiveVideoActivity$TalkAdapter$TalkHolder$$ViewInjector<T extends BuildLiveVideoActivity.TalkAdapter.TalkHolder> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // A row layout without talkName fails here with the quoted field description.
        view = (View) finder.findRequiredView(source, R.id.talkName, "field 'talkName'");
        target.talkName = (TextView) finder.castView(view, R.id.talkName, "field 'talkName'");
    }

    public void reset(T target) {
        target.talkName = null;
    }
}
