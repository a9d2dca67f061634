/*
 * Turns each chat entity of a live room into one coloured text row for a list. getView reuses or
 * inflates a TextView and asks lineOf for its text. lineOf splits the text element at the name
 * mark, or else looks the sender up through nameOf, and isMine picks the name's colour. The
 * adapter holds the chat and member lists it was given rather than copies, so the rows follow
 * whatever the owner puts in them.
 */
package com.fenverex.www.ui.control;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenverex.www.R;
import com.fenverex.www.model.NLiveMember;
import com.tencent.TIMElemType;
import com.tencent.TIMTextElem;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat lines of a live room. The rooms write a line's text as "name#$%words" (members' lines,
 * the "come in" and gift notices, and the room's reminder); the name is shown in its own colour,
 * mine in another. A text without the mark is shown under the sender's name from the room's
 * member list. Rows that are not text (such as group notices) show nothing.
 */
public class ChatMsgListAdapter extends BaseAdapter {
	/**
	 * Only the first occurrence splits: for "Ann#$%hi #$% there" the name is "Ann" and the words
	 * are "hi #$% there".
	 */
	private static final String NAME_MARK = "#$%";

	private final Context mContext;
	private final List<ChatEntity> mChatList;
	private final ArrayList<MemberInfo> mMemberList;
	private final NLiveMember mSelfUserInfo;
	private final LayoutInflater mInflater;

	public ChatMsgListAdapter(Context context, List<ChatEntity> chatList, ArrayList<MemberInfo> memberList, NLiveMember self) {
		mContext = context;
		mChatList = chatList;
		mMemberList = memberList;
		mSelfUserInfo = self;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mChatList.size();
	}

	@Override
	public Object getItem(int position) {
		return mChatList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; the root of the inflated layout must be a TextView or
		// the cast throws ClassCastException.
		TextView textView = (TextView) (convertView != null ? convertView
				: mInflater.inflate(R.layout.item_live_chat_msg, parent, false));
		ChatEntity entity = mChatList.get(position);
		textView.setText(lineOf(entity));
		return textView;
	}

	private CharSequence lineOf(ChatEntity entity) {
		// A missing element or a non-text one gives an empty line, so the row still takes its
		// place in the list instead of being dropped.
		if (entity.getElem() == null || entity.getElem().getType() != TIMElemType.Text) {
			return "";
		}
		String text = ((TIMTextElem) entity.getElem()).getText();
		String name;
		String words;
		// A mark at index 0, as in "#$%hello", gives an empty name, so the line holds only the
		// words and has no coloured part.
		int mark = text.indexOf(NAME_MARK);
		if (mark >= 0) {
			name = text.substring(0, mark);
			words = text.substring(mark + NAME_MARK.length());
		} else {
			// Without the mark, the sender identifier is mapped to a display name; an unknown
			// identifier is shown as it is.
			name = nameOf(entity.getSenderName());
			words = text;
		}
		SpannableStringBuilder line = new SpannableStringBuilder();
		if (name != null && !name.isEmpty()) {
			// The separator is a full-width colon, and it is coloured along with the name.
			line.append(name).append("：");
			int colour = mContext.getResources().getColor(isMine(entity) ? R.color.live_chat_self : R.color.live_chat_name);
			// The span covers only the name and the colon; its end is exclusive and the words are
			// appended after it, so the words keep the default colour.
			line.setSpan(new ForegroundColorSpan(colour), 0, line.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		line.append(words);
		return line;
	}

	private boolean isMine(ChatEntity entity) {
		// A line counts as mine either by the entity's own flag or when the sender identifier
		// equals my uid as a string, e.g. uid 1024 matches sender "1024".
		return entity.getIsSelf() || (mSelfUserInfo != null
				&& String.valueOf(mSelfUserInfo.getUid()).equals(entity.getSenderName()));
	}

	/** The member's name for a sender identifier (a uid), or the identifier itself. */
	private String nameOf(String identifier) {
		if (mSelfUserInfo != null && String.valueOf(mSelfUserInfo.getUid()).equals(identifier)) {
			return mSelfUserInfo.getUserName();
		}
		if (mMemberList != null) {
			for (MemberInfo member : mMemberList) {
				// Linear scan; if the list holds the same uid twice, the first member wins.
				if (String.valueOf(member.getUid()).equals(identifier)) {
					return member.getUserName();
				}
			}
		}
		return identifier;
	}
}
