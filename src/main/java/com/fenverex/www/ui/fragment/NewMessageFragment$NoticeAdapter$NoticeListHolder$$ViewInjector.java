/*
 * Binds the ten views of one list row into a NoticeListHolder and nulls them again on reset. The
 * holder carries the views for both row kinds, a notice row and a session row, so every inflated
 * row layout must contain all ten ids; findRequiredView fails at inject time if any id is absent,
 * naming the field in the quoted text. castView converts each found View to the declared type of
 * the field it is assigned to: an ImageView, TextView, LinearLayout or the emoji-aware text view.
 */
package com.fenverex.www.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenverex.www.R;
import com.fenverex.www.ui.view.emojitext.ExtendEmojiconTextView;

public class NewMessageFragment$NoticeAdapter$NoticeListHolder$$ViewInjector<T extends NewMessageFragment.NoticeAdapter.NoticeListHolder> implements ButterKnife.Injector<T> {

    /**
     * Called from the NoticeListHolder constructor with the freshly inflated row as source, so the
     * lookups run once per inflated row and not again when the adapter reuses it.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.notice_image, "field 'mNoticeImage'");
        target.mNoticeImage = finder.castView(view, R.id.notice_image, "field 'mNoticeImage'");
        view = finder.findRequiredView(source, R.id.notice_type_name, "field 'mNoticeTypeName'");
        target.mNoticeTypeName = finder.castView(view, R.id.notice_type_name, "field 'mNoticeTypeName'");
        view = finder.findRequiredView(source, R.id.notice_unread_num, "field 'mNotice_UnReadNum'");
        target.mNotice_UnReadNum = finder.castView(view, R.id.notice_unread_num, "field 'mNotice_UnReadNum'");
        view = finder.findRequiredView(source, R.id.session_nickname, "field 'mSessionNickName'");
        target.mSessionNickName = finder.castView(view, R.id.session_nickname, "field 'mSessionNickName'");
        view = finder.findRequiredView(source, R.id.session_avator, "field 'mSessionAvatar'");
        target.mSessionAvatar = finder.castView(view, R.id.session_avator, "field 'mSessionAvatar'");
        view = finder.findRequiredView(source, R.id.UserLevel_image, "field 'mUserLevelImage'");
        target.mUserLevelImage = finder.castView(view, R.id.UserLevel_image, "field 'mUserLevelImage'");
        view = finder.findRequiredView(source, R.id.session_unread_num, "field 'mSession_UnReadNum'");
        target.mSession_UnReadNum = finder.castView(view, R.id.session_unread_num, "field 'mSession_UnReadNum'");
        view = finder.findRequiredView(source, R.id.session_unread_content, "field 'mSession_UnReadNum_Content'");
        target.mSession_UnReadNum_Content = finder.castView(view, R.id.session_unread_content, "field 'mSession_UnReadNum_Content'");
        view = finder.findRequiredView(source, R.id.itme_session, "field 'mItemSession'");
        target.mItemSession = finder.castView(view, R.id.itme_session, "field 'mItemSession'");
        view = finder.findRequiredView(source, R.id.itme_notice, "field 'mItemNotice'");
        target.mItemNotice = finder.castView(view, R.id.itme_notice, "field 'mItemNotice'");
    }

    /**
     * Drops every view reference the inject step set, in the same field order, so a holder no
     * longer keeps its row's views alive after reset.
     */
    @Override public void reset(T target) {
        target.mNoticeImage = null;
        target.mNoticeTypeName = null;
        target.mNotice_UnReadNum = null;
        target.mSessionNickName = null;
        target.mSessionAvatar = null;
        target.mUserLevelImage = null;
        target.mSession_UnReadNum = null;
        target.mSession_UnReadNum_Content = null;
        target.mItemSession = null;
        target.mItemNotice = null;
    }
}
