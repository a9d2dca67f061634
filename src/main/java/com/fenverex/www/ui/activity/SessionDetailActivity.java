/*
 * Shows a one-to-one conversation with the user passed in the launching intent, sends new
 * messages, and offers copy or delete on a long-pressed message through a bottom sheet. After the
 * first fetch, a handler re-fetches the conversation about every second, and each fetch schedules
 * the next one; sending pauses this polling until the send completes. An inner adapter picks a
 * left or right row layout by comparing each sender with the logged-in account. An emoji grid
 * fragment inserts emoji at the input's cursor, and the emoji panel is hidden whenever a keyboard
 * appears.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cocosw.bottomsheet.BottomSheet;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.model.NBComment;
import com.fenverex.www.model.NChat;
import com.fenverex.www.model.NObjectList;
import com.fenverex.www.model.NUser;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.adapter.BaseListViewAdapter;
import com.fenverex.www.ui.view.emojitext.ExtendEmojicon;
import com.fenverex.www.ui.view.emojitext.ExtendEmojiconGridFragment;
import com.fenverex.www.ui.view.emojitext.ExtendEmojiconHandler;
import com.fenverex.www.util.ListUtils;
import com.fenverex.www.util.ToastUtil;
import com.fenverex.www.util.Util;
import com.fenverex.www.util.WeakHandler;

import java.util.Collections;

import retrofit.client.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SessionDetailActivity extends Activity implements ExtendEmojiconGridFragment.OnEmojiconClickedListener {

    @InjectView(R.id.list_view)
    protected PullToRefreshListView mListView;
    @InjectView(R.id.text_input)
    protected EditText mEtInput;
    @InjectView(R.id.top_bar_left_image)
    protected ImageView mTopBarLeftIcon;
    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;
    @InjectView(R.id.root_view)
    protected View mRootView;
    @InjectView(R.id.emoji_container)
    FrameLayout mFlEmojiContainer;

    private static final int SHOW_PROGRESS = 0;
    public static final String USER_INFO = "user_info";
    private Adapter mAdapter;
    /**
     * Polling handler; it is stopped in onDestroy and while a message is being sent.
     */
    private final UpdateProgress mUpdateProgress = new UpdateProgress(this);
    private NUser mUserInfo;

    private BottomSheet.Builder mBSDelete;
    /**
     * The message last long-pressed in the list. The bottom sheet's copy and delete actions act on
     * it, and a successful delete clears it.
     */
    private NChat mChat;
    /**
     * Holds only the most recent conversation fetch, because each poll replaces it; onDestroy
     * unsubscribes that one.
     */
    private Subscription mConversationSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_detail);
        ButterKnife.inject(this);
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        // Whole window height minus content root height. When the content is
                        // resized for the soft keyboard this grows: for example, 1920 minus 1100
                        // gives 820, so the panel is hidden.
                        int heightDiff = mRootView.getRootView().getHeight()-mRootView.getHeight();
                        if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
                            showEmojiPanel(false);
                        }
                    }
                });
        mTopBarTitle.setText("what");
        mAdapter = new Adapter(this);
        mListView.setAdapter(mAdapter);
        mListView.getInnerListView().setDivider(null);
        mListView.setOnItemLongClickListener(mAdapter);

        // Builds the grid from the first 25 entries of the handler's emoji string table, so that
        // table must hold at least 25 entries.
        ExtendEmojicon[] emojis = new ExtendEmojicon[25];
        for(int i = 0; i < 25; i++) {
            emojis[i] = new ExtendEmojicon(ExtendEmojiconHandler.sEmojiStr[i]);
        }
        ExtendEmojiconGridFragment fragment = ExtendEmojiconGridFragment.newInstance(emojis);
        getFragmentManager().beginTransaction()
                .add(R.id.emoji_container, fragment)
                .commit();
        showEmojiPanel(false);

        // Without this extra, mUserInfo stays null, so no fetch or polling starts and sending does
        // nothing.
        mUserInfo = (NUser) getIntent().getSerializableExtra(USER_INFO);
        getLatestData();


        mBSDelete = new BottomSheet.Builder(this, R.style.BottomSheet_Gray).sheet(R.menu.conversation_bottom_sheet);
        mBSDelete.listener((DialogInterface di, int which) -> {
            switch (which) {
                case R.id.copy:
                    Util.pasteToClipBoard(SessionDetailActivity.this, mChat.content);
                    break;
                case R.id.delete:
                    // The message is removed from the list only after the server confirms; a
                    // failed delete leaves the list unchanged.
                    NetRequest.APIInstance.deleteConversation(mChat.id).observeOn(AndroidSchedulers.mainThread()).subscribe((Response response) -> {
                        mAdapter.getDataList().remove(mChat);
                        mAdapter.notifyDataSetChanged();
                        mChat = null;
                    }, (Throwable throwable) -> {
                    });
                    break;
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A hardware keyboard becoming available hides the emoji panel, just as the layout
        // listener does for the soft keyboard.
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            showEmojiPanel(false);
        } else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mConversationSubscription != null) {
            mConversationSubscription.unsubscribe();
        }
        // Marks polling as stopped and clears any pending poll tick.
        mUpdateProgress.stop();
    }

    @Override
    @OnClick(R.id.top_bar_back)
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.emoji_btn)
    public void onEmojiBtnClick() {
        Util.hideKeyBoard(this, mEtInput.getWindowToken());
        // The 150 ms delay lets the keyboard start closing first. If the panel were toggled at
        // once, the layout listener would still see the keyboard's height and hide the panel
        // again.
        mRootView.postDelayed(() -> {
            showEmojiPanel(mFlEmojiContainer.getVisibility() == View.GONE);
        }, 150);
    }

    @Override
    public void onEmojiconClicked(ExtendEmojicon emoji) {
        String origin = mEtInput.getText().toString();
        // Inserts at the selection start and ignores the selection end, so any selected text is
        // kept after the emoji rather than replaced. For "abcd" with the cursor at 2 and a
        // 3-character emoji string, the result is "ab", then the emoji, then "cd", with the cursor
        // at 5.
        int stdSelection = mEtInput.getSelectionStart();
        String now = origin.substring(0, stdSelection) + emoji.getEmoji();
        if(stdSelection < origin.length()) {
            now += origin.substring(stdSelection, origin.length());
        }
        mEtInput.setText(now);
        mEtInput.setSelection(stdSelection + emoji.getEmoji().length());
    }

    @OnClick(R.id.send_btn)
    public void onSendBtnClick() {
        String inputContent = mEtInput.getText().toString();
        // Empty input shows a prompt toast and sends nothing. When mUserInfo is null the input is
        // also left untouched.
        if (TextUtils.isEmpty(inputContent)) {
            ToastUtil.shortShowText("请输入内容");
        } else {
            if (mUserInfo != null) {
                mEtInput.getEditableText().clear();
                Util.hideKeyBoard(this, mEtInput.getWindowToken());
                // Polling is paused while sending so a refresh cannot overwrite the list before
                // the new message is appended; it resumes once the send completes.
                mUpdateProgress.stop();
                NetRequest.APIInstance.sendMessToUser(mUserInfo.user, new NBComment(inputContent)).observeOn(AndroidSchedulers.mainThread()).subscribe((NChat nChat) -> {
                    mAdapter.getDataList().add(nChat);
                    mAdapter.notifyDataSetChanged();
                    mListView.setSelection(mAdapter.getCount() - 1);
                    mUpdateProgress.start();
                }, (Throwable throwable) -> {
                    // On failure the typed text is restored with the cursor at its end, so the
                    // user can retry without retyping.
                    mEtInput.setText(inputContent);
                    mEtInput.setSelection(inputContent.length());
                    mUpdateProgress.start();
                });
            }
        }
    }

    private void showEmojiPanel(boolean isTrue) {
        if(isTrue) {
            mFlEmojiContainer.setVisibility(View.VISIBLE);
        } else {
            mFlEmojiContainer.setVisibility(View.GONE);
        }
    }

    public void getLatestData() {
        if (mUserInfo != null) {
            mTopBarTitle.setText(mUserInfo.name);
            // Every completion, success or error, calls start, which schedules the next fetch one
            // second later.
            mConversationSubscription = NetRequest.APIInstance.getConversation(mUserInfo.user).observeOn(AndroidSchedulers.mainThread()).subscribe((NObjectList<NChat> nChatList) -> {
                // Reversed so the order matches the adapter, whose last element is the row shown
                // at the bottom.
                Collections.reverse(nChatList.results);
                // Only replace the list when the newest message differs from the one shown
                if (ListUtils.isEmpty(nChatList.results) || (ListUtils.isEmpty(mAdapter.getDataList()) ||
                        (nChatList.results.get(nChatList.results.size() - 1).id != mAdapter.getDataList().get(mAdapter.getCount() - 1).id))) {
                    // If the adapter ends with message id 42 and the fetch also ends with 42, the
                    // list and scroll position are left alone. A fetch ending with 43 replaces the
                    // whole list and scrolls to the bottom, and an empty fetch always replaces it.
                    mAdapter.setDataList(nChatList.results);
                    mListView.setSelection(mAdapter.getCount() - 1);
                }
                mUpdateProgress.start();
            }, (Throwable throwable) -> {
                mUpdateProgress.start();
            });
        }
    }

    class Adapter extends BaseListViewAdapter<NChat> implements AdapterView.OnItemLongClickListener, View.OnClickListener {
        private static final int VIEW_TYPE_LEFT = 0;
        private static final int VIEW_TYPE_RIGHT = 1;
        private static final int VIEW_TYPE_COUNT = 2;

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE_COUNT;
        }

        @Override
        public int getItemViewType(int position) {
            NChat chat = getItem(position);
            // Messages sent by the logged-in account use the right-hand layout; all others use the
            // left-hand one.
            return chat.sender.user == KinkApplication.ACCOUNT.user ? VIEW_TYPE_RIGHT : VIEW_TYPE_LEFT;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // List positions are offset by one for the pull-to-refresh header
            if(position >= 1) {
                mChat = getItem(position - 1);
                mBSDelete.show();
            }
            return false;
        }

        class ViewHolder {
            @InjectView(R.id.avatar)
            ImageView avatar;
            @InjectView(R.id.content)
            TextView content;
            @InjectView(R.id.time)
            TextView time;

            /**
             * Stores the row's adapter position on the avatar, so onClick can map a tapped avatar
             * back to its message.
             */
            public void setTag(int pos) {
                avatar.setTag(pos);
            }

            ViewHolder(View parent) {
                ButterKnife.inject(this, parent);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.avatar:
                    // The position indexes the adapter directly, without the header offset that
                    // onItemLongClick subtracts.
                    int position = (Integer) v.getTag();
                    NChat chat = getItem(position);
                    Intent intent = new Intent(mContext, NewUserHomePageActivity.class);
                    intent.putExtra("user_id", chat.sender.user);
                    intent.putExtra("source_from", 0);
                    mContext.startActivity(intent);
                    break;
            }
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            int viewType = getItemViewType(pos);
            ViewHolder holder;
            // Because the view type count and getItemViewType are overridden, the list hands back
            // only a recycled row of the same type. The holder read from its tag therefore always
            // matches the inflated layout.
            if (convertView == null) {
                if (viewType == VIEW_TYPE_LEFT) {
                    convertView = mLayoutInflater.inflate(R.layout.item_session_left, parent, false);
                } else {
                    convertView = mLayoutInflater.inflate(R.layout.item_session_right, parent, false);
                }
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);

                // The listener is attached once per inflated row; the position it resolves is
                // refreshed on every bind through holder.setTag.
                holder.avatar.setOnClickListener(this);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            NChat chat = getItem(pos);
            Util.loadImage(chat.sender.avatar_url, holder.avatar);
            holder.content.setText(chat.content);
            holder.time.setText(Util.formatTimeString(chat.ctime));
            holder.setTag(pos);
            return convertView;
        }
    }

    /**
     * Drives the poll: each SHOW_PROGRESS message fetches the conversation and, while running,
     * re-posts itself one second later. When getOwner returns null, the message is dropped and
     * nothing is re-posted.
     */
    private static class UpdateProgress extends WeakHandler<SessionDetailActivity> {
        public boolean isRunning = true;
        private long mUpdatedelayMillis = 1000;

        public UpdateProgress(SessionDetailActivity fragment) {
            super(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SessionDetailActivity playerController = getOwner();
            if (playerController != null) {
                switch (msg.what) {
                    case SHOW_PROGRESS:
                        // Both this handler and each fetch's callback post ticks, so pending
                        // duplicates are removed here before the next tick is posted.
                        removeMessages(SHOW_PROGRESS);
                        playerController.getLatestData();
                        if (isRunning) {
                            msg = obtainMessage(SHOW_PROGRESS);
                            sendMessageDelayed(msg, mUpdatedelayMillis);
                        }
                        break;
                }
            }
        }

        public void start() {
            isRunning = true;
            Message msg = obtainMessage(SHOW_PROGRESS);
            sendMessageDelayed(msg, mUpdatedelayMillis);
        }

        public void stop() {
            isRunning = false;
            // A null token removes every pending message and callback, so a tick that is already
            // queued will not run.
            removeCallbacksAndMessages(null);
        }
    }
}
