/*
 * Binds KinkDetailActivity's view fields and click handlers from a ButterKnife Finder, and clears
 * those fields again in reset. inject looks up each required id in source, casts it to the field's
 * type and stores it on target. It then attaches debounced listeners that route back, emoji and
 * send taps to the activity's handlers. inject must run before the activity touches any bound
 * field. After reset the fields are null, but the listeners stay on their views and still hold the
 * activity.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.R;

public class KinkDetailActivity$$ViewInjector<T extends KinkDetailActivity> implements ButterKnife.Injector<T> {

    /**
     * Each nested listener keeps the activity it was built with. After DebouncingOnClickListener
     * filters rapid repeat taps, it calls one handler on that activity.
     */
    class BackClickListener extends DebouncingOnClickListener {
        final KinkDetailActivity activity;

        BackClickListener(KinkDetailActivity kinkDetailActivity) {
            this.activity = kinkDetailActivity;
        }

        public void doClick(View view) {
            this.activity.onBackPress();
        }
    }

    class EmojiClickListener extends DebouncingOnClickListener {
        final KinkDetailActivity activity;

        EmojiClickListener(KinkDetailActivity kinkDetailActivity) {
            this.activity = kinkDetailActivity;
        }

        public void doClick(View view) {
            this.activity.onEmojiBtnClick();
        }
    }

    class SendClickListener extends DebouncingOnClickListener {
        final KinkDetailActivity activity;

        SendClickListener(KinkDetailActivity kinkDetailActivity) {
            this.activity = kinkDetailActivity;
        }

        public void doClick(View view) {
            this.activity.onSendBtnClick();
        }
    }

    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // mRootView is stored as a plain View, so no castView step is needed; findRequiredView
        // reports the quoted field text if root_view is missing from source.
        target.mRootView = (View) finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
        // castView checks the found view against the field type, so a layout whose
        // top_bar_left_image is not an ImageView fails here rather than later.
        target.mTopBarLeftIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.top_bar_left_image, "field 'mTopBarLeftIcon'"), R.id.top_bar_left_image, "field 'mTopBarLeftIcon'");
        target.mTopBarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'"), R.id.top_bar_title, "field 'mTopBarTitle'");
        target.mListView = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.list_view, "field 'mListView'"), R.id.list_view, "field 'mListView'");
        target.mEtInput = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.text_input, "field 'mEtInput'"), R.id.text_input, "field 'mEtInput'");
        target.mFlEmojiContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.emoji_container, "field 'mFlEmojiContainer'"), R.id.emoji_container, "field 'mFlEmojiContainer'");
        target.commentInput = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.comment_input, "field 'commentInput'"), R.id.comment_input, "field 'commentInput'");
        ((View) finder.findRequiredView(source, R.id.top_bar_back, "method 'onBackPress'")).setOnClickListener(new BackClickListener(target));
        ((View) finder.findRequiredView(source, R.id.emoji_btn, "method 'onEmojiBtnClick'")).setOnClickListener(new EmojiClickListener(target));
        ((View) finder.findRequiredView(source, R.id.send_btn, "method 'onSendBtnClick'")).setOnClickListener(new SendClickListener(target));
    }

    /**
     * Nulls only the seven view fields; the click listeners attached in inject are not removed.
     */
    public void reset(T target) {
        target.mRootView = null;
        target.mTopBarLeftIcon = null;
        target.mTopBarTitle = null;
        target.mListView = null;
        target.mEtInput = null;
        target.mFlEmojiContainer = null;
        target.commentInput = null;
    }
}
