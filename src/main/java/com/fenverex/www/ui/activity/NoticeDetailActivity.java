/*
 * Shows the notice entries for one kink in a pull-to-refresh list. `onCreate` reads the notice and
 * a user id from the intent, requests that kink's notice list, and hands the results to the inner
 * adapter. The adapter draws each row according to `notice_type`, and a tap on a row with an event
 * opens `KinkDetailActivity`. A long press stores the row in `mCurrentNoticeContent` and shows a
 * bottom sheet. That sheet's delete action removes the stored row on the server and then from the
 * list. The activity and adapter share `mNotice`, `mCurrentNoticeContent` and `mBSDelete`, and the
 * long press must set `mCurrentNoticeContent` before the sheet's listener reads it.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cocosw.bottomsheet.BottomSheet;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NChoice;
import com.fenverex.www.model.NComment;
import com.fenverex.www.model.NNotice;
import com.fenverex.www.model.NNoticeContent;
import com.fenverex.www.model.NNoticeEvent;
import com.fenverex.www.model.NObjectList;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.adapter.BaseListViewAdapter;
import com.fenverex.www.ui.view.emojitext.ExtendEmojiconHandler;
import com.fenverex.www.util.Device;
import com.fenverex.www.util.Util;

import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class NoticeDetailActivity extends Activity {
    public static final String NOTICE = "notice";
    public static final String USER_ID = "user_id";
    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;
    @InjectView(R.id.top_bar_left_image)
    protected ImageView mTopBarLeftIcon;
    @InjectView(R.id.list_view)
    protected PullToRefreshListView mListView;

    private Adapter mAdapter;
    private NNotice mNotice;
    /**
     * Starts as the logged-in account and is overwritten in `onCreate` by the `USER_ID` extra,
     * which falls back to the same account.
     */
    private int mUserID = KinkApplication.ACCOUNT.user;
    private BottomSheet.Builder mBSDelete;
    private NNoticeContent mCurrentNoticeContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notice_detail);

        // Must run after `setContentView` so the injected ids resolve; before this the view fields
        // are null.
        ButterKnife.inject(this);
        mTopBarTitle.setText("通知详情");
        mAdapter = new Adapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mAdapter);
        mListView.setOnItemLongClickListener(mAdapter);
        // Sets a one-pixel-per-dp divider, converted to pixels for the current screen density.
        mListView.getInnerListView().setDividerHeight(Device.dp2px(this, 1));
        mNotice = (NNotice) getIntent().getSerializableExtra(NOTICE);
        mUserID = getIntent().getIntExtra(USER_ID, KinkApplication.ACCOUNT.user);
        // With no notice extra, no request is made and the adapter keeps no data.
        if (mNotice != null) {
            // Fetches the entries for the notice's kink as seen by `mUserID`; results are moved to
            // the main thread because `setDataList` changes the adapter the list view is drawing.
            NetRequest.APIInstance.getNoticeListOfKink(mNotice.kink.kink_id, mUserID).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<NObjectList<NNoticeContent>>() {
                @Override
                public void call(NObjectList<NNoticeContent> nNoticeList) {
                    mAdapter.setDataList(nNoticeList.results);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                }
            });
        }
        // Built once and shown again on every long press, so each delete reads whichever row was
        // pressed last.
        mBSDelete = new BottomSheet.Builder(this, R.style.BottomSheet_Gray).sheet(R.menu.notice_bottom_sheet);
        // `which` is the id of the chosen menu item from `notice_bottom_sheet`; only `R.id.delete`
        // has an action.
        mBSDelete.listener((dialog, which) -> {
            switch (which) {
                case R.id.delete:
                    // Deletes with the logged-in account, not `mUserID`, and the id of the row
                    // stored by `onItemLongClick`.
                    NetRequest.APIInstance.deleteNoticeItem(KinkApplication.ACCOUNT.user, mCurrentNoticeContent.id).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Response>() {
                        @Override
                        public void call(Response response) {
                            // The row is dropped locally only after the server call succeeds, and
                            // `notifyDataSetChanged` then redraws the list without it.
                            mAdapter.getDataList().remove(mCurrentNoticeContent);
                            mAdapter.notifyDataSetChanged();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(final Throwable throwable) {
                        }
                    });
                    break;
            }
        });
    }

    /**
     * Wired to `top_bar_back` through the injector's debounced listener.
     */
    @OnClick(R.id.top_bar_back)
    public void onBackPress() {
        finish();
    }

    /**
     * Serves as the list's data source and as its tap and long-press listener; `getView` also sets
     * it as the click listener of each row's avatar.
     */
    class Adapter extends BaseListViewAdapter<NNoticeContent> implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The inner list counts one row before the data, so position 1 maps to data index 0
            // and position 0 is ignored.
            if (position >= 1) {
                // Rows with a null event_obj open nothing, since getView allows it to be null. Every
                // entry type is opened as a comment on the kink in KinkDetailActivity.
                NNoticeEvent event = ((NNoticeContent) getItem(position - 1)).event_obj;
                if (event == null) {
                    return;
                }
                // Copies the event's comment fields into an `NComment` so the detail screen
                // receives them as the `comment` extra alongside the kink id.
                NComment kinkComment = new NComment();
                kinkComment.comment_user = event.comment_user;
                kinkComment.comment_id = event.comment_id;
                kinkComment.kink_id = event.kink_id;
                kinkComment.content = event.content;
                Intent i = new Intent(mContext, KinkDetailActivity.class);
                i.putExtra("comment", kinkComment);
                i.putExtra("kink_id", event.kink_id);
                mContext.startActivity(i);
            }
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Applies the same one-row offset as `onItemClick`. Returning true consumes the press,
            // so no tap is delivered after it.
            if (position >= 1) {
                mCurrentNoticeContent = (NNoticeContent) getItem(position - 1);
                mBSDelete.show();
                return true;
            }
            return false;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the `ViewHolder` stored in their tag instead of being inflated
            // and injected again.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.item_notice_detail, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            NNoticeContent item = (NNoticeContent) getItem(pos);
            NNoticeEvent event = item.event_obj;
            // Records the row's data position on its avatar view.
            holder.setTag(pos);
            // Only the first data row shows the kink header; every other row hides it, which also
            // clears a header left on a recycled view.
            holder.noticeGroupName.setVisibility(View.VISIBLE);
            if (pos == 0) {
                holder.noticeGroupName.setVisibility(View.VISIBLE);
                // When the kink's author is the logged-in account, the avatar is hidden and the
                // title reads as the user's own kink. Otherwise the title is the author's name,
                // then an emoji from `sEmojiStr` if `v_status` is 1, an ideographic space, and the
                // kink text.
                if (mNotice.kink.kink_user.user == KinkApplication.ACCOUNT.user) {
                    holder.noticeUserAvatar.setVisibility(View.GONE);
                    ((TextView) holder.noticeGroupName.findViewById(R.id.title)).setText("我的纠 \"" + mNotice.kink.kink_content + "\"");
                } else {
                    holder.noticeUserAvatar.setVisibility(View.VISIBLE);
                    if (mNotice.kink.kink_user.v_status == 1) {
                        ((TextView) holder.noticeGroupName.findViewById(R.id.title)).setText(mNotice.kink.kink_user.name + ExtendEmojiconHandler.sEmojiStr[25] + "\u3000" + mNotice.kink.kink_content);
                    } else {
                        ((TextView) holder.noticeGroupName.findViewById(R.id.title)).setText(mNotice.kink.kink_user.name + "\u3000" + mNotice.kink.kink_content);
                    }
                    Util.loadImage(mNotice.kink.kink_user.avatar_url, holder.noticeUserAvatar);
                }
            } else {
                holder.noticeGroupName.setVisibility(View.GONE);
            }
            // Avatar, nick, action text, time and content are only filled for rows that carry an
            // event.
            if (event != null) {
                holder.avatar.setOnClickListener(this);
                // Types 1 and 2 both show the commenter and the comment time, and differ only in
                // the action text. Type 3 shows the kink author with no nick, and uses the entry's
                // own `ctime`. Any other type sets none of these fields.
                if (item.notice_type == 1) {
                    Util.loadImage(event.comment_user.avatar_url, holder.avatar);
                    holder.nick.setVisibility(View.VISIBLE);
                    holder.nick.setText(event.comment_user.name);
                    if (event.comment_user.v_status == 1) {
                        // The drawable slots are left, top, right, bottom, so the verified flag
                        // sits right of the name; the else branch clears it on recycled rows.
                        holder.nick.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.v_flag, 0);
                    } else {
                        holder.nick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    holder.noticeContent.setText("评论了你的纠纠");
                    holder.time.setText(Util.formatTimeString(event.comment_ctime));
                    holder.content.setText(event.content);
                } else if (item.notice_type == 2) {
                    Util.loadImage(event.comment_user.avatar_url, holder.avatar);
                    holder.nick.setVisibility(View.VISIBLE);
                    holder.nick.setText(event.comment_user.name);
                    if (event.comment_user.v_status == 1) {
                        holder.nick.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.v_flag, 0);
                    } else {
                        holder.nick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    holder.noticeContent.setText("回复了你的评论");
                    holder.time.setText(Util.formatTimeString(event.comment_ctime));
                    holder.content.setText(event.content);
                } else if (item.notice_type == 3) {
                    Util.loadImage(event.kink_user.avatar_url, holder.avatar);
                    holder.nick.setVisibility(View.GONE);
                    holder.noticeContent.setText("公布了他的选择");
                    holder.time.setText(Util.formatTimeString(item.ctime));
                    // `answer_sequence` is turned into a display name by `NChoice.getChoiceName`
                    // and placed inside the announcement text.
                    holder.content.setText("我已经选定" + NChoice.getChoiceName(event.answer_sequence) + "选项了");
                }
            }
            return convertView;
        }

        /**
         * Holds one row's widgets, filled by the generated injector and kept as the row view's
         * tag.
         */
        class ViewHolder {
            @InjectView(R.id.notice_group_name)
            LinearLayout noticeGroupName;
            @InjectView(R.id.avatar_title)
            ImageView noticeUserAvatar;
            @InjectView(R.id.avatar)
            ImageView avatar;
            @InjectView(R.id.nick)
            TextView nick;
            @InjectView(R.id.notice_content)
            TextView noticeContent;
            @InjectView(R.id.time)
            TextView time;
            @InjectView(R.id.content)
            TextView content;

            ViewHolder(View parent) {
                ButterKnife.inject(this, parent);
            }

            /**
             * Lets a click handler on the avatar read back the row position set in `getView`.
             */
            private void setTag(int pos) {
                avatar.setTag(pos);
            }
        }
    }
}
