/*
 * Binds the layout views of HeraldOfLiveActivity to its fields and connects four clicks to its
 * handlers, as the ButterKnife injector for that class. inject looks up each id in source through
 * the finder, casts the view to the field's type and stores it on target. The follow, back, report
 * and chat views get DebouncingOnClickListener instances that call back into target. reset clears
 * only the ten view fields, and the click listeners set by inject stay on their views.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class HeraldOfLiveActivity$$ViewInjector<T extends com.fenverex.www.ui.activity.HeraldOfLiveActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, using the quoted description, when the id is absent from source,
        // so every view named here must exist in the inflated layout before inject runs.
        view = (View) finder.findRequiredView(source, R.id.top_bar_title, "field 'mTopBarTitle'");
        target.mTopBarTitle = (TextView) finder.castView(view, R.id.top_bar_title, "field 'mTopBarTitle'");
        view = (View) finder.findRequiredView(source, R.id.bg_cover, "field 'mBgCover'");
        target.mBgCover = (ImageView) finder.castView(view, R.id.bg_cover, "field 'mBgCover'");
        view = (View) finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = (TextView) finder.castView(view, R.id.title, "field 'mTitle'");
        view = (View) finder.findRequiredView(source, R.id.herald_desc, "field 'mHeraldDesc'");
        target.mHeraldDesc = (TextView) finder.castView(view, R.id.herald_desc, "field 'mHeraldDesc'");
        view = (View) finder.findRequiredView(source, R.id.count_down, "field 'mCountdown'");
        target.mCountdown = (TextView) finder.castView(view, R.id.count_down, "field 'mCountdown'");
        view = (View) finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
        target.mAvatar = (ImageView) finder.castView(view, R.id.avatar, "field 'mAvatar'");
        view = (View) finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
        target.mUserName = (TextView) finder.castView(view, R.id.user_name, "field 'mUserName'");
        view = (View) finder.findRequiredView(source, R.id.user_desc, "field 'mUserDesc'");
        target.mUserDesc = (TextView) finder.castView(view, R.id.user_desc, "field 'mUserDesc'");
        view = (View) finder.findRequiredView(source, R.id.user_gift_num, "field 'mUserGiftNum'");
        target.mUserGiftNum = (TextView) finder.castView(view, R.id.user_gift_num, "field 'mUserGiftNum'");
        // The follow view is both stored in mFollow and given a click listener, so its description
        // names both; the same view object is used for the cast and for the listener.
        view = (View) finder.findRequiredView(source, R.id.follow, "field 'mFollow' and method 'onFollowClick'");
        target.mFollow = (TextView) finder.castView(view, R.id.follow, "field 'mFollow'");
        // DebouncingOnClickListener drops clicks that arrive while an earlier debounced click is
        // still pending, so a fast double tap reaches onFollowClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFollowClick();
            }
        });
        // Back, report and chat are bound only to methods and have no field, so reset has nothing
        // to clear for them.
        view = (View) finder.findRequiredView(source, R.id.top_bar_back, "method 'onBackPressed'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.report, "method 'onReportClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReportClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.chat, "method 'onChatClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChatClick();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Nulls each view reference that inject set, so the target no longer holds the views; the
        // listeners attached in inject are left on the views.
        target.mTopBarTitle = null;
        target.mBgCover = null;
        target.mTitle = null;
        target.mHeraldDesc = null;
        target.mCountdown = null;
        target.mAvatar = null;
        target.mUserName = null;
        target.mUserDesc = null;
        target.mUserGiftNum = null;
        target.mFollow = null;
    }
}
