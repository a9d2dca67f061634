/*
 * Binds the views of the session detail screen into an activity. inject looks up each required
 * view by id in the given source, casts it to the field's widget type and stores it on the target.
 * It then attaches debounced click handlers that forward the back, emoji and send buttons to the
 * activity's methods. reset clears the stored view fields afterwards.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.R;

public class SessionDetailActivity$$ViewInjector<T extends SessionDetailActivity> implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The root view is stored uncast because its field is a plain View. The quoted strings
        // only name the field or method in the error raised when a required view is missing or has
        // the wrong type.
        view = (View) finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
        target.mRootView = view;
        view = (View) finder.findRequiredView(source, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
        target.mTopBarLeftIcon = (ImageView) finder.castView(view, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
        view = (View) finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
        target.mTopBarTitle = (TextView) finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
        view = (View) finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
        target.mListView = (PullToRefreshListView) finder.castView(view, R.id.list_view, "field 'mListView'");
        view = (View) finder.findRequiredView(source, R.id.text_input, "field 'mEtInput'");
        target.mEtInput = (EditText) finder.castView(view, R.id.text_input, "field 'mEtInput'");
        view = (View) finder.findRequiredView(source, R.id.emoji_container, "field 'mFlEmojiContainer'");
        target.mFlEmojiContainer = (FrameLayout) finder.castView(view, R.id.emoji_container, "field 'mFlEmojiContainer'");
        view = (View) finder.findRequiredView(source, R.id.top_bar_back, "method 'onBackPressed'");
        // DebouncingOnClickListener collapses near-simultaneous repeat taps into a single call, so
        // one burst of taps runs the target method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onBackPressed();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.emoji_btn, "method 'onEmojiBtnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onEmojiBtnClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.send_btn, "method 'onSendBtnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onSendBtnClick();
            }
        });
    }

    /**
     * Only the view fields are nulled here; the click listeners set in inject stay attached to
     * their views.
     */
    @Override public void reset(T target) {
        target.mRootView = null;
        target.mTopBarLeftIcon = null;
        target.mTopBarTitle = null;
        target.mListView = null;
        target.mEtInput = null;
        target.mFlEmojiContainer = null;
    }
}
