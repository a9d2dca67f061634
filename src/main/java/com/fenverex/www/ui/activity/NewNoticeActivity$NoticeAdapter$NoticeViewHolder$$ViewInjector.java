/*
 * Binds every widget of one notice row to the fields of its view holder. The row layout holds four
 * sections side by side: a FOR_NEWFUNS user block, a comment-reply block, a public-answer block
 * and an up/down block. inject runs once per inflated row, through the holder's constructor, and
 * looks up each id in all four sections, even though getView later shows only one section per row.
 * Each lookup fails at once with the quoted field name if the id is absent, and each cast fails if
 * the widget type differs. reset undoes inject field by field.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenverex.www.R;
import com.fenverex.www.ui.view.emojitext.ExtendEmojiconTextView;

/**
 * The bound to the nested holder type lets this class assign the holder's package-private fields
 * without reflection. The holder constructor passes the freshly inflated row view as source.
 */
public class NewNoticeActivity$NoticeAdapter$NoticeViewHolder$$ViewInjector<T extends NewNoticeActivity.NoticeAdapter.NoticeViewHolder> implements ButterKnife.Injector<T> {
	/**
	 * A single local view is reused for every lookup. Each pair of calls finds the view by id and
	 * then casts it into the typed field, so the order of pairs does not matter.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The FOR_NEWFUNS block: its container, avatar, level badge, gender icon, nickname, about
		// text and time. Field names do not always match the ids. For example, newfuns_level is
		// bound to newfuns_userlevel.
		view = finder.findRequiredView(source, R.id.ll_newfuns, "field 'llnewfuns'");
		target.llnewfuns = (FrameLayout) finder.castView(view, R.id.ll_newfuns, "field 'llnewfuns'");
		view = finder.findRequiredView(source, R.id.newfuns_avatar, "field 'newfuns_avatar'");
		target.newfuns_avatar = (ImageView) finder.castView(view, R.id.newfuns_avatar, "field 'newfuns_avatar'");
		view = finder.findRequiredView(source, R.id.newfuns_userlevel, "field 'newfuns_level'");
		target.newfuns_level = (ImageView) finder.castView(view, R.id.newfuns_userlevel, "field 'newfuns_level'");
		view = finder.findRequiredView(source, R.id.newfuns_gender, "field 'newfuns_gender'");
		target.newfuns_gender = (ImageView) finder.castView(view, R.id.newfuns_gender, "field 'newfuns_gender'");
		view = finder.findRequiredView(source, R.id.newfuns_nickname, "field 'newfuns_nickname'");
		target.newfuns_nickname = (TextView) finder.castView(view, R.id.newfuns_nickname, "field 'newfuns_nickname'");
		view = finder.findRequiredView(source, R.id.newfuns_about, "field 'newfuns_about'");
		target.newfuns_about = (TextView) finder.castView(view, R.id.newfuns_about, "field 'newfuns_about'");
		view = finder.findRequiredView(source, R.id.newfuns_ctime, "field 'newfuns_ctime'");
		target.newfuns_ctime = (TextView) finder.castView(view, R.id.newfuns_ctime, "field 'newfuns_ctime'");
		// The comment-reply block starts here. comment_level is bound to comment_userlevel.
		// comment_reply is bound here too, and NoticeViewHolder.setTag stores the row position on
		// it.
		view = finder.findRequiredView(source, R.id.ll_comment, "field 'llcomment'");
		target.llcomment = (LinearLayout) finder.castView(view, R.id.ll_comment, "field 'llcomment'");
		view = finder.findRequiredView(source, R.id.comment_avatar, "field 'comment_avatar'");
		target.comment_avatar = (ImageView) finder.castView(view, R.id.comment_avatar, "field 'comment_avatar'");
		view = finder.findRequiredView(source, R.id.comment_userlevel, "field 'comment_level'");
		target.comment_level = (ImageView) finder.castView(view, R.id.comment_userlevel, "field 'comment_level'");
		view = finder.findRequiredView(source, R.id.comment_ctime, "field 'comment_ctime'");
		target.comment_ctime = (TextView) finder.castView(view, R.id.comment_ctime, "field 'comment_ctime'");
		view = finder.findRequiredView(source, R.id.comment_reply, "field 'comment_reply'");
		target.comment_reply = (ImageView) finder.castView(view, R.id.comment_reply, "field 'comment_reply'");
		// The id unReadStatus feeds the field unReadCommentStatus. The description string names
		// the field, so a failure message points at the Java side, not the layout id.
		view = finder.findRequiredView(source, R.id.unReadStatus, "field 'unReadCommentStatus'");
		target.unReadCommentStatus = (ImageView) finder.castView(view, R.id.unReadStatus, "field 'unReadCommentStatus'");
		view = finder.findRequiredView(source, R.id.comment_nickname, "field 'comment_nickname'");
		target.comment_nickname = (TextView) finder.castView(view, R.id.comment_nickname, "field 'comment_nickname'");
		view = finder.findRequiredView(source, R.id.comment_new_comment, "field 'comment_new_comment'");
		target.comment_new_comment = (TextView) finder.castView(view, R.id.comment_new_comment, "field 'comment_new_comment'");
		// The last-user container and its two text views are shown or hidden together by getView,
		// depending on whether the event has a parent comment.
		view = finder.findRequiredView(source, R.id.rl_comment_lastUser, "field 'rl_comment_lastUser'");
		target.rl_comment_lastUser = (RelativeLayout) finder.castView(view, R.id.rl_comment_lastUser, "field 'rl_comment_lastUser'");
		view = finder.findRequiredView(source, R.id.comment_lastUser_nickname, "field 'comment_lastUser_nickname'");
		target.comment_lastUser_nickname = (TextView) finder.castView(view, R.id.comment_lastUser_nickname, "field 'comment_lastUser_nickname'");
		// The two rich-text fields in this block are cast to ExtendEmojiconTextView. The layout
		// must declare that exact widget type at these ids, or castView fails while the row is
		// being inflated.
		view = finder.findRequiredView(source, R.id.comment_lastUser_coment, "field 'comment_lastUser_coment'");
		target.comment_lastUser_coment = (ExtendEmojiconTextView) finder.castView(view, R.id.comment_lastUser_coment, "field 'comment_lastUser_coment'");
		view = finder.findRequiredView(source, R.id.comment_question_image, "field 'comment_question_image'");
		target.comment_question_image = (ImageView) finder.castView(view, R.id.comment_question_image, "field 'comment_question_image'");
		view = finder.findRequiredView(source, R.id.comment_kink_user, "field 'comment_kink_user'");
		target.comment_kink_user = (TextView) finder.castView(view, R.id.comment_kink_user, "field 'comment_kink_user'");
		view = finder.findRequiredView(source, R.id.comment_kink_content, "field 'comment_kink_content'");
		target.comment_kink_content = (ExtendEmojiconTextView) finder.castView(view, R.id.comment_kink_content, "field 'comment_kink_content'");
		// The public-answer block follows the same avatar, level, nickname and time pattern. It
		// adds the answer text and the question image and content.
		view = finder.findRequiredView(source, R.id.ll_public_answer, "field 'll_public_answer'");
		target.ll_public_answer = (LinearLayout) finder.castView(view, R.id.ll_public_answer, "field 'll_public_answer'");
		view = finder.findRequiredView(source, R.id.public_avatar, "field 'public_avatar'");
		target.public_avatar = (ImageView) finder.castView(view, R.id.public_avatar, "field 'public_avatar'");
		view = finder.findRequiredView(source, R.id.public_userlevel, "field 'public_userlevel'");
		target.public_userlevel = (ImageView) finder.castView(view, R.id.public_userlevel, "field 'public_userlevel'");
		view = finder.findRequiredView(source, R.id.public_nickname, "field 'public_nickname'");
		target.public_nickname = (TextView) finder.castView(view, R.id.public_nickname, "field 'public_nickname'");
		view = finder.findRequiredView(source, R.id.public_ctime, "field 'public_ctime'");
		target.public_ctime = (TextView) finder.castView(view, R.id.public_ctime, "field 'public_ctime'");
		view = finder.findRequiredView(source, R.id.public_theanswer, "field 'public_theanswer'");
		target.public_theanswer = (TextView) finder.castView(view, R.id.public_theanswer, "field 'public_theanswer'");
		view = finder.findRequiredView(source, R.id.public_question_image, "field 'public_question_image'");
		target.public_question_image = (ImageView) finder.castView(view, R.id.public_question_image, "field 'public_question_image'");
		view = finder.findRequiredView(source, R.id.public_kink_user, "field 'public_kink_user'");
		target.public_kink_user = (TextView) finder.castView(view, R.id.public_kink_user, "field 'public_kink_user'");
		view = finder.findRequiredView(source, R.id.public_kink_content, "field 'public_kink_content'");
		target.public_kink_content = (TextView) finder.castView(view, R.id.public_kink_content, "field 'public_kink_content'");
		// unReadPublicStatus is the unread marker for the public-answer block. getView shows it
		// unless the entry's read_status equals 1.
		view = finder.findRequiredView(source, R.id.unReadPublicStatus, "field 'unReadPublicStatus'");
		target.unReadPublicStatus = (ImageView) finder.castView(view, R.id.unReadPublicStatus, "field 'unReadPublicStatus'");
		// The up/down block: avatar, level, names, the user's own comment, the question preview,
		// the action text and the unread marker.
		view = finder.findRequiredView(source, R.id.ll_upordown, "field 'll_upordown'");
		target.ll_upordown = (LinearLayout) finder.castView(view, R.id.ll_upordown, "field 'll_upordown'");
		view = finder.findRequiredView(source, R.id.upordown_avatar, "field 'upordown_avatar'");
		target.upordown_avatar = (ImageView) finder.castView(view, R.id.upordown_avatar, "field 'upordown_avatar'");
		view = finder.findRequiredView(source, R.id.upordown_userlevel, "field 'upordown_userlevel'");
		target.upordown_userlevel = (ImageView) finder.castView(view, R.id.upordown_userlevel, "field 'upordown_userlevel'");
		view = finder.findRequiredView(source, R.id.upordown_nickname, "field 'upordown_nickname'");
		target.upordown_nickname = (TextView) finder.castView(view, R.id.upordown_nickname, "field 'upordown_nickname'");
		view = finder.findRequiredView(source, R.id.upordown_ctime, "field 'upordown_ctime'");
		target.upordown_ctime = (TextView) finder.castView(view, R.id.upordown_ctime, "field 'upordown_ctime'");
		view = finder.findRequiredView(source, R.id.upordown_mynickname, "field 'upordown_mynickname'");
		target.upordown_mynickname = (TextView) finder.castView(view, R.id.upordown_mynickname, "field 'upordown_mynickname'");
		view = finder.findRequiredView(source, R.id.upordown_mycomment, "field 'upordown_mycomment'");
		target.upordown_mycomment = (TextView) finder.castView(view, R.id.upordown_mycomment, "field 'upordown_mycomment'");
		view = finder.findRequiredView(source, R.id.upordown_question_image, "field 'upordown_question_image'");
		target.upordown_question_image = (ImageView) finder.castView(view, R.id.upordown_question_image, "field 'upordown_question_image'");
		view = finder.findRequiredView(source, R.id.upordown_kink_user, "field 'upordown_kink_user'");
		target.upordown_kink_user = (TextView) finder.castView(view, R.id.upordown_kink_user, "field 'upordown_kink_user'");
		view = finder.findRequiredView(source, R.id.upordown_kink_content, "field 'upordown_kink_content'");
		target.upordown_kink_content = (TextView) finder.castView(view, R.id.upordown_kink_content, "field 'upordown_kink_content'");
		view = finder.findRequiredView(source, R.id.upordown_action, "field 'upordown_action'");
		target.upordown_action = (TextView) finder.castView(view, R.id.upordown_action, "field 'upordown_action'");
		// This is the last of the 43 bindings. Every binding uses findRequiredView, so none of
		// these fields is left null after inject returns.
		view = finder.findRequiredView(source, R.id.unReadUpOrDownStatus, "field 'unReadUpOrDownStatus'");
		target.unReadUpOrDownStatus = (ImageView) finder.castView(view, R.id.unReadUpOrDownStatus, "field 'unReadUpOrDownStatus'");
	}

	/**
	 * Sets each of the 43 fields that inject assigned back to null, in the same order, so the
	 * holder no longer references the row's views.
	 */
	@Override public void reset(T target) {
		target.llnewfuns = null;
		target.newfuns_avatar = null;
		target.newfuns_level = null;
		target.newfuns_gender = null;
		target.newfuns_nickname = null;
		target.newfuns_about = null;
		target.newfuns_ctime = null;
		target.llcomment = null;
		target.comment_avatar = null;
		target.comment_level = null;
		target.comment_ctime = null;
		target.comment_reply = null;
		target.unReadCommentStatus = null;
		target.comment_nickname = null;
		target.comment_new_comment = null;
		target.rl_comment_lastUser = null;
		target.comment_lastUser_nickname = null;
		target.comment_lastUser_coment = null;
		target.comment_question_image = null;
		target.comment_kink_user = null;
		target.comment_kink_content = null;
		target.ll_public_answer = null;
		target.public_avatar = null;
		target.public_userlevel = null;
		target.public_nickname = null;
		target.public_ctime = null;
		target.public_theanswer = null;
		target.public_question_image = null;
		target.public_kink_user = null;
		target.public_kink_content = null;
		target.unReadPublicStatus = null;
		target.ll_upordown = null;
		target.upordown_avatar = null;
		target.upordown_userlevel = null;
		target.upordown_nickname = null;
		target.upordown_ctime = null;
		target.upordown_mynickname = null;
		target.upordown_mycomment = null;
		target.upordown_question_image = null;
		target.upordown_kink_user = null;
		target.upordown_kink_content = null;
		target.upordown_action = null;
		target.unReadUpOrDownStatus = null;
	}
}
