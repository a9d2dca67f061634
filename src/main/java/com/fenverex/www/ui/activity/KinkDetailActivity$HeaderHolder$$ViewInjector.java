/*
 * Binds a KinkDetailActivity.HeaderHolder's header views from a ButterKnife Finder and wires three
 * interactions: a long press on the kink text, plus debounced taps on comment and share. inject
 * looks up each required id in source and stores it on target, checking its type with castView
 * wherever the field is not a plain View. reset nulls the eighteen bound fields. The listeners
 * capture the holder directly, so they still point at it after reset has cleared its fields.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class KinkDetailActivity$HeaderHolder$$ViewInjector<T extends KinkDetailActivity.HeaderHolder> implements ButterKnife.Injector<T> {

    /**
     * The stored holder is the target passed to inject; doClick forwards to onCommentClick once
     * the debouncing base class lets the tap through.
     */
    class CommentClickListener extends DebouncingOnClickListener {
        final KinkDetailActivity.HeaderHolder holder;

        CommentClickListener(KinkDetailActivity.HeaderHolder headerHolder) {
            this.holder = headerHolder;
        }

        public void doClick(View view) {
            this.holder.onCommentClick();
        }
    }

    /**
     * Same shape as CommentClickListener, but routes to onShareClick.
     */
    class ShareClickListener extends DebouncingOnClickListener {
        final KinkDetailActivity.HeaderHolder holder;

        ShareClickListener(KinkDetailActivity.HeaderHolder headerHolder) {
            this.holder = headerHolder;
        }

        public void doClick(View view) {
            this.holder.onShareClick();
        }
    }

    /**
     * target is final because the anonymous long-click listener below captures it.
     */
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.mAvatar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'"), R.id.avatar, "field 'mAvatar'");
        // mUserName is bound from the nick id, not a user_name id.
        target.mUserName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.nick, "field 'mUserName'"), R.id.nick, "field 'mUserName'");
        target.mCreateTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.create_time, "field 'mCreateTime'"), R.id.create_time, "field 'mCreateTime'");
        target.mLlVoteSection = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.vote_section, "field 'mLlVoteSection'"), R.id.vote_section, "field 'mLlVoteSection'");
        target.mVoteNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.vote_num, "field 'mVoteNum'"), R.id.vote_num, "field 'mVoteNum'");
        // kink_content is found once, and the same View serves both the mKinkContent field and the
        // long-click listener, so the description string names both the field and the method.
        View view = (View) finder.findRequiredView(source, R.id.kink_content, "field 'mKinkContent' and method 'onkinkContentLongClick'");
        target.mKinkContent = (TextView) finder.castView(view, R.id.kink_content, "field 'mKinkContent'");
        view.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View p0) {
                // Returns the holder's own boolean, which Android takes as whether the long press
                // was consumed.
                return target.onkinkContentLongClick(p0);
            }
        });
        target.mAnswer = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.answer_content, "field 'mAnswer'"), R.id.answer_content, "field 'mAnswer'");
        target.mCommentCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.comment_count, "field 'mCommentCount'"), R.id.comment_count, "field 'mCommentCount'");
        target.mShareCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.share_count, "field 'mShareCount'"), R.id.share_count, "field 'mShareCount'");
        target.mFlMore = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.more, "field 'mFlMore'"), R.id.more, "field 'mFlMore'");
        // mLine0 through mLine3 are FrameLayouts, while their separators below are plain Views and
        // skip castView.
        target.mLine0 = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.line_0, "field 'mLine0'"), R.id.line_0, "field 'mLine0'");
        target.mLine1 = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.line_1, "field 'mLine1'"), R.id.line_1, "field 'mLine1'");
        target.mLine2 = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.line_2, "field 'mLine2'"), R.id.line_2, "field 'mLine2'");
        target.mLine3 = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.line_3, "field 'mLine3'"), R.id.line_3, "field 'mLine3'");
        // mSeparateContent comes from line_content_separate, which does not follow the numbered
        // line_N_separate pattern.
        target.mSeparateContent = (View) finder.findRequiredView(source, R.id.line_content_separate, "field 'mSeparateContent'");
        target.mSeparate0 = (View) finder.findRequiredView(source, R.id.line_0_separate, "field 'mSeparate0'");
        target.mSeparate1 = (View) finder.findRequiredView(source, R.id.line_1_separate, "field 'mSeparate1'");
        target.mSeparate2 = (View) finder.findRequiredView(source, R.id.line_2_separate, "field 'mSeparate2'");
        ((View) finder.findRequiredView(source, R.id.comment, "method 'onCommentClick'")).setOnClickListener(new CommentClickListener(target));
        ((View) finder.findRequiredView(source, R.id.share, "method 'onShareClick'")).setOnClickListener(new ShareClickListener(target));
    }

    /**
     * Clears all eighteen fields; the long-click and click listeners set on the views in inject
     * stay attached.
     */
    public void reset(T target) {
        target.mAvatar = null;
        target.mUserName = null;
        target.mCreateTime = null;
        target.mLlVoteSection = null;
        target.mVoteNum = null;
        target.mKinkContent = null;
        target.mAnswer = null;
        target.mCommentCount = null;
        target.mShareCount = null;
        target.mFlMore = null;
        target.mLine0 = null;
        target.mLine1 = null;
        target.mLine2 = null;
        target.mLine3 = null;
        target.mSeparateContent = null;
        target.mSeparate0 = null;
        target.mSeparate1 = null;
        target.mSeparate2 = null;
    }
}
