/*
 * Binds the views of one published kink row into a KinkListAdapter.ViewHolderPublish and later
 * lets them go. ButterKnife.inject calls inject with a finder and the row view as source. Each id
 * is looked up as a required view and cast to the type of the field it fills. reset sets the same
 * sixteen fields back to null, so the holder no longer refers to the row's views.
 */
package com.fenverex.www.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.fenverex.www.R;

/**
 * T is bounded by the holder type so the assignments below can reach its package-private fields,
 * which only code in this package can do.
 */
public class KinkListAdapter$ViewHolderPublish$$ViewInjector<T extends KinkListAdapter.ViewHolderPublish>
        implements ButterKnife.Injector<T> {

    /**
     * findRequiredView fails with the quoted field description when the id is not in source. A
     * layout missing any of these ids therefore breaks at bind time rather than leaving a field
     * null. The description names the Java field, not the id: for example, R.id.nick fills
     * userName.
     */
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
        view = finder.findRequiredView(source, R.id.nick, "field 'userName'");
        target.userName = finder.castView(view, R.id.nick, "field 'userName'");
        view = finder.findRequiredView(source, R.id.create_time, "field 'createdTime'");
        target.createdTime = finder.castView(view, R.id.create_time, "field 'createdTime'");
        view = finder.findRequiredView(source, R.id.vote_section, "field 'voteSection'");
        target.voteSection = finder.castView(view, R.id.vote_section, "field 'voteSection'");
        view = finder.findRequiredView(source, R.id.vote_num, "field 'voteNum'");
        target.voteNum = finder.castView(view, R.id.vote_num, "field 'voteNum'");
        view = finder.findRequiredView(source, R.id.kink_content, "field 'kinkContent'");
        target.kinkContent = finder.castView(view, R.id.kink_content, "field 'kinkContent'");
        view = finder.findRequiredView(source, R.id.line_0, "field 'line0'");
        target.line0 = finder.castView(view, R.id.line_0, "field 'line0'");
        view = finder.findRequiredView(source, R.id.line_1, "field 'line1'");
        target.line1 = finder.castView(view, R.id.line_1, "field 'line1'");
        view = finder.findRequiredView(source, R.id.line_2, "field 'line2'");
        target.line2 = finder.castView(view, R.id.line_2, "field 'line2'");
        view = finder.findRequiredView(source, R.id.line_3, "field 'line3'");
        target.line3 = finder.castView(view, R.id.line_3, "field 'line3'");
        view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
        target.comment = finder.castView(view, R.id.comment, "field 'comment'");
        view = finder.findRequiredView(source, R.id.comment_count, "field 'commentCount'");
        target.commentCount = finder.castView(view, R.id.comment_count, "field 'commentCount'");
        view = finder.findRequiredView(source, R.id.share, "field 'share'");
        target.share = finder.castView(view, R.id.share, "field 'share'");
        view = finder.findRequiredView(source, R.id.share_count, "field 'shareCount'");
        target.shareCount = finder.castView(view, R.id.share_count, "field 'shareCount'");
        view = finder.findRequiredView(source, R.id.more, "field 'more'");
        target.more = finder.castView(view, R.id.more, "field 'more'");
        // separate is declared as a plain View, so it is assigned without the castView step.
        view = finder.findRequiredView(source, R.id.separate, "field 'separate'");
        target.separate = view;
    }

    /**
     * Clears exactly the fields that inject fills, so a holder kept after its row is gone does not
     * pin those views.
     */
    @Override
    public void reset(T target) {
        target.avatar = null;
        target.userName = null;
        target.createdTime = null;
        target.voteSection = null;
        target.voteNum = null;
        target.kinkContent = null;
        target.line0 = null;
        target.line1 = null;
        target.line2 = null;
        target.line3 = null;
        target.comment = null;
        target.commentCount = null;
        target.share = null;
        target.shareCount = null;
        target.more = null;
        target.separate = null;
    }
}
