/*
 * Shows one kink (a post with up to four answer choices) with its hot and paged comment lists, and
 * lets the user comment, reply, vote on comments, share, report, delete, or as the owner publish a
 * chosen answer. onCreate inflates a header row bound by HeaderHolder, attaches the inner Adapter,
 * and starts getMoreData, which loads the kink, the hot comments and the first page of all
 * comments in parallel. Results land in the mCurrentKink, mHotCommentList, mAllCommentList and
 * mNextURL fields, which the adapter, the header and the bottom-sheet listeners all read. mComment
 * carries the comment picked by a tap or long press, so the send button and the comment sheets act
 * on it. Kink changes are posted on EventBus as MainActivityEvent, and matching events from
 * elsewhere refresh the header.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.cocosw.bottomsheet.BottomSheet;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.event.MainActivityEvent;
import com.fenverex.www.model.NBAnswer;
import com.fenverex.www.model.NBComment;
import com.fenverex.www.model.NBDownOrUp;
import com.fenverex.www.model.NBReplyComment;
import com.fenverex.www.model.NChoice;
import com.fenverex.www.model.NComment;
import com.fenverex.www.model.NEmptyBody;
import com.fenverex.www.model.NErrorMessArr;
import com.fenverex.www.model.NKink;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.Utils.ShowBottomSheet;
import com.fenverex.www.ui.Utils.TopicUtil;
import com.fenverex.www.ui.adapter.BaseListViewAdapter;
import com.fenverex.www.ui.adapter.KinkListAdapter;
import com.fenverex.www.ui.view.emojitext.ExtendEmojicon;
import com.fenverex.www.ui.view.emojitext.ExtendEmojiconGridFragment;
import com.fenverex.www.ui.view.emojitext.ExtendEmojiconHandler;
import com.fenverex.www.util.Device;
import com.fenverex.www.util.ShareUtil;
import com.fenverex.www.util.ToastUtil;
import com.fenverex.www.util.Util;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as its own emoji-grid listener, pull-to-refresh listener and list scroll listener, so
 * paging, refresh and emoji insertion all route back into this activity's fields.
 */
public class KinkDetailActivity extends Activity implements ExtendEmojiconGridFragment.OnEmojiconClickedListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, AbsListView.OnScrollListener {

    /**
     * Intent extra key for the kink id; when it is absent, mKinkId stays -1, nothing is loaded and
     * the share sheet is never built.
     */
    public static final String KINK_ID = "kink_id";
    /**
     * Intent extra key for a serialized NComment; when present, the screen opens in reply mode
     * aimed at that comment.
     */
    public static final String COMMENT = "comment";
    @InjectView(R.id.list_view)
    protected PullToRefreshListView mListView;
    @InjectView(R.id.text_input)
    protected EditText mEtInput;
    @InjectView(R.id.emoji_container)
    protected FrameLayout mFlEmojiContainer;
    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;
    @InjectView(R.id.top_bar_left_image)
    protected ImageView mTopBarLeftIcon;
    @InjectView(R.id.comment_input)
    protected LinearLayout commentInput;
    @InjectView(R.id.root_view)
    protected View mRootView;
    private int mKinkId = -1;
    private Adapter mAdapter;
    /**
     * Null means a send posts a top-level comment; non-null means a send posts a reply carrying
     * this comment's id.
     */
    private NComment mComment = null;// 评论对象，使用场景：回复评论、删除评论
    /**
     * Set once the hot-comment request has finished, success or failure; getMoreData only notifies
     * the adapter when this and mNormalCommentListReturn are both true, so the two lists appear
     * together.
     */
    private boolean mHotCommentListReturn = false;
    /**
     * Set once the current comment-page request has finished; onScrollStateChanged waits for it so
     * a second page request is not started while one is running.
     */
    private boolean mNormalCommentListReturn = false;
    private List<NComment> mHotCommentList = new ArrayList<>();
    private List<NComment> mAllCommentList = new ArrayList<>();
    private HeaderHolder mHeaderHolder;
    /**
     * URL of the next comment page from the last response; empty means no further pages, which
     * stops paging and limits pulling to refresh from the top.
     */
    private String mNextURL = "";
    private NKink mCurrentKink;
    private BottomSheet.Builder mBSReport;
    private BottomSheet.Builder mBSDelete;
    private BottomSheet.Builder mBSPublish;
    private BottomSheet.Builder mBSChoices;
    private BottomSheet.Builder mBSComment;
    private BottomSheet.Builder mBSDeleteComment;
    private BottomSheet shareBottomSheet;
    private BottomSheet.Builder mBSCopyKinkContent;
    /**
     * Maximum input length as counted by ExtendEmojiconHandler.getLength, not by raw characters.
     */
    private int mMaxInputLength = 140;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kink_detail);
        ButterKnife.inject(this);
        // Registration is paired with unregister in onDestroy; while registered, onEventMainThread
        // receives kink updates, including the ones this activity posts itself.
        EventBus.getDefault().register(this);

        //判断软键盘的弹出
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The root view shrinks when the soft keyboard opens, so the gap between the
                // window's root height and this view's height estimates the keyboard height.
                int heightDiff = mRootView.getRootView().getHeight() - mRootView.getHeight();
                keywordHeight = heightDiff;
                // A gap over 100 px is treated as an open keyboard, and the emoji panel is hidden
                // so the keyboard and the panel never show together.
                if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
                    showEmojiPanel(false);
                }
            }
        });

        //输入框长度限制
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts length through the emoji handler, and the overflow l is the limit minus
                // that count; a negative l means the text is over 140.
                int length = ExtendEmojiconHandler.getLength(mEtInput.getText().toString());
                int l = mMaxInputLength - length;
                if (l < 0) {
                    String source = mEtInput.getText().toString();
                    // A trailing ']' is taken as the end of an emoji token, so the whole token is
                    // removed instead of cutting it in half; the loop stops at the first token in
                    // sEmojiStr that matches the end of the text.
                    if (source.charAt(source.length() - 1) == ']') {
                        for (int i = 0; i < ExtendEmojiconHandler.sEmojiStr.length; i++) {
                            String emojiString = ExtendEmojiconHandler.sEmojiStr[i];
                            String judgeString = source.substring(
                                    source.length() - emojiString.length(), source.length());
                            if (emojiString.equals(judgeString)) {
                                // setText fires this watcher again, so if the text is still too
                                // long, the next call strips another token or truncates again
                                // until it fits.
                                mEtInput.setText(source.substring(0, source.length() - emojiString.length()));
                                mEtInput.setSelection(mEtInput.getText().toString().length());
                                // Returns after the first match; if no token matches, the
                                // over-long text is left as it is.
                                return;
                            }
                        }
                    } else {
                        // Text not ending in ']' is cut down to the limit by Util.getEmojiString,
                        // and the cursor is moved to the end so typing continues after the cut.
                        mEtInput.setText(Util.getEmojiString(source, mMaxInputLength));
                        mEtInput.setSelection(mEtInput.getText().toString().length());
                    }
                }
            }
        });

        mTopBarTitle.setText("纠纠详情");
        LayoutInflater mInflater = getLayoutInflater();
        View headView = mInflater.inflate(R.layout.item_kink_detail_head, mListView, false);
        // AbsListView layout params are needed because the view is added as a list header; other
        // params types are not valid for list rows.
        headView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        mHeaderHolder = new HeaderHolder(headView);

        // Adding this header shifts list positions, which is why the adapter's click handlers
        // subtract 2 from the position before calling getItem.
        mListView.getInnerListView().addHeaderView(headView);
        mListView.getInnerListView().setDividerHeight(Device.dp2px(KinkApplication.context, 1));
        mListView.getInnerListView().setOnScrollListener(this);
        mListView.setOnRefreshListener(this);
        mAdapter = new Adapter(this);
        mListView.setAdapter(mAdapter);
        // The adapter handles item clicks and long clicks itself, because it owns the
        // position-to-comment mapping across the hot and all-comment sections.
        mListView.setOnItemClickListener(mAdapter);
        mListView.setOnItemLongClickListener(mAdapter);

        // The grid offers only the first 25 entries of sEmojiStr.
        int emojiNum = 25;
        ExtendEmojicon[] emojicons = new ExtendEmojicon[emojiNum];
        for (int i = 0; i < emojiNum; i++) {
            emojicons[i] = new ExtendEmojicon(ExtendEmojiconHandler.sEmojiStr[i]);
        }
        ExtendEmojiconGridFragment fragment = ExtendEmojiconGridFragment.newInstance(emojicons);
        getFragmentManager().beginTransaction().add(R.id.emoji_container, fragment).commit();
        // Starts hidden; the panel only appears when the emoji button toggles it.
        showEmojiPanel(false);
        initBottomSheet();
        // Opens the user's own home in MainActivity when logged in (non-empty token) and the kink
        // author is the current account; otherwise opens the author's public page by user id.
        mHeaderHolder.mAvatar.setOnClickListener(v -> {
            if (mCurrentKink != null) {
                if (!TextUtils.isEmpty(KinkApplication.ACCOUNT.token)
                        && mCurrentKink.kink_user.user == KinkApplication.ACCOUNT.user) {
                    Intent intent = new Intent(KinkDetailActivity.this, MainActivity.class);
                    intent.putExtra(KinkListAdapter.SOURCE, KinkListAdapter.SOURCE_FROM_KINKLIST);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(KinkDetailActivity.this, NewUserHomePageActivity.class);
                    intent.putExtra("user_id", mCurrentKink.kink_user.user);
                    startActivity(intent);
                }
            }
        });
        mHeaderHolder.mFlMore.setOnClickListener(v -> {
            if (mCurrentKink != null) {
                // An owner whose kink has choices but no chosen answer gets the publish sheet
                // (delete or pick an answer); an owner otherwise gets only delete; any other user
                // gets report.
                if (mCurrentKink.kink_owner) {
                    if (mCurrentKink.kink_questions.size() > 0 && mCurrentKink.kink_owner_answer == null) {
                        mBSPublish.show();
                    } else {
                        mBSDelete.show();
                    }
                } else {
                    mBSReport.show();
                }
            }
        });

        // Reads the reply target before the first load, so onAttachedToWindow can switch the input
        // into reply mode.
        mComment = (NComment) getIntent().getSerializableExtra(COMMENT);
        mKinkId = getIntent().getIntExtra(KINK_ID, -1);
        if (mKinkId != -1) {
            getMoreData(true);
            BottomSheet.Builder builder = new BottomSheet.Builder(this, R.style
                    .BottomSheet_Gray).sheet(R.menu
                    .share_bottom_sheet).grid().limit(R.integer.bs_grid_colum);
            shareBottomSheet = builder.build();
            // Maps each share-sheet item to a SHARE_MEDIA target and shares the kink's content;
            // taps before the kink has loaded (mCurrentKink null) do nothing.
            builder.listener((dialog12, which) -> {
                if (mCurrentKink != null) {
                    switch (which) {
                        case R.id.qq:
                            ShareUtil.shareKink(SHARE_MEDIA.QQ, KinkDetailActivity.this, mCurrentKink.kink_content,
                                    mCurrentKink);
                            break;
                        case R.id.we_chat:
                            ShareUtil.shareKink(SHARE_MEDIA.WEIXIN, KinkDetailActivity.this, mCurrentKink.kink_content,
                                    mCurrentKink);
                            break;
                        case R.id.friend_circle:
                            ShareUtil.shareKink(SHARE_MEDIA.WEIXIN_CIRCLE, KinkDetailActivity.this, mCurrentKink
                                            .kink_content,
                                    mCurrentKink);
                            break;
                        case R.id.weibo:
                            ShareUtil.shareKink(SHARE_MEDIA.SINA, KinkDetailActivity.this, mCurrentKink.kink_content,
                                    mCurrentKink);
                            break;
                        case R.id.facebook:
                            ShareUtil.shareKink(SHARE_MEDIA.FACEBOOK, KinkDetailActivity.this,
                                    mCurrentKink.kink_content, mCurrentKink);
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // In reply mode, the hint names the replied-to user, the input takes focus, and the list
        // scrolls to its last item. TRANSCRIPT_MODE_ALWAYS_SCROLL also keeps it pinned to the
        // bottom as rows are added.
        if (mComment != null && mComment.comment_user != null) {
            mEtInput.setHint("回复" + mComment.comment_user.name);
            mEtInput.requestFocus();
            mListView.getInnerListView().setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            mListView.getInnerListView().setSelection(mAdapter.getCount());
        } else {
            mEtInput.setHint("帮TA释放纠结～");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A hardware keyboard becoming available hides the emoji panel, matching what the layout
        // listener does for the soft keyboard.
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            showEmojiPanel(false);
        } else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down reloads everything: kink, hot comments and the first comment page.
        getMoreData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only reacts when scrolling stops on the inner list. Positions include the leading
        // non-comment rows, so the gap between the item count and the last visible position
        // shrinks as the user nears the bottom.
        if (scrollState == SCROLL_STATE_IDLE && view == mListView.getInnerListView()) {
            // Loads the next page once fewer than 2 items remain past the last visible position, a
            // next URL exists, and the previous page has returned. Example: 20 comments with last
            // visible position 19 gives a gap of 1, so paging starts.
            if ((mAdapter.getCount() - view.getLastVisiblePosition()) < 2 && !TextUtils.isEmpty(mNextURL)
                    && mNormalCommentListReturn) {
                getMoreData(false);
            }
            // A negative gap means the last visible position is past the comment count, i.e. the
            // bottom rows are on screen; with no next URL, the user is told there is nothing more.
            if (TextUtils.isEmpty(mNextURL) && (mAdapter.getCount() - view.getLastVisiblePosition()) < 0) {
                ToastUtil.shortShowText("没有更多内容了～");
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @OnClick(R.id.top_bar_left_image)
    public void onBackPress() {
        finish();
    }

    @OnClick(R.id.emoji_btn)
    public void onEmojiBtnClick() {
        // The keyboard is hidden first because the layout listener hides the panel while the root
        // view is shrunk by more than 100 px.
        Util.hideKeyBoard(this, mEtInput.getWindowToken());
        // The 150 ms delay lets the keyboard close before the toggle, so the panel shown here is
        // not hidden again at once by the layout listener.
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showEmojiPanel(mFlEmojiContainer.getVisibility() == View.GONE);
            }
        }, 150);
    }

    @Override
    public void onEmojiconClicked(ExtendEmojicon emojicon) {
        String source = mEtInput.getText().toString();
        int selection = mEtInput.getSelectionStart();
        String source1 = source.substring(0, selection);
        source1 += emojicon.getEmoji();

        if (selection < source.length()) {
            source1 = source1 + source.substring(selection, source.length());
        }
        mEtInput.setText(source1);
        // The min keeps the cursor inside the text if the watcher has just shortened it because of
        // the length limit.
        mEtInput.setSelection(Math.min(selection + emojicon.getEmoji().length(), mEtInput.getText().length()));
    }

    @OnClick(R.id.submit_btn)
    public void onSendBtnClick() {
        // Empty input only shows a toast. Otherwise the panel, text and keyboard are cleared
        // before the request, so the input is reset whether or not the post succeeds.
        String inputContent = mEtInput.getText().toString();
        if (TextUtils.isEmpty(inputContent)) {
            ToastUtil.shortShowText("请输入内容");
        } else {
            showEmojiPanel(false);
            mEtInput.getEditableText().clear();
            Util.hideKeyBoard(this, mEtInput.getWindowToken());
            // mComment is not reset here, so later sends keep replying to the same comment until a
            // tap, long press or deletion changes it.
            if (mComment == null) {// 回复纠结
                NetRequest.APIInstance.commentKink(mKinkId, new NBComment(inputContent))
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        nComment -> addNewComment(nComment),
                        throwable -> ToastUtil.shortShowText(NErrorMessArr.handleError((RetrofitError) throwable)));
            } else {
                NetRequest.APIInstance.commentKink(mKinkId, new NBReplyComment
                        (inputContent, mComment.comment_id))
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        nComment -> addNewComment(nComment),
                        throwable -> ToastUtil.shortShowText(NErrorMessArr.handleError((RetrofitError) throwable)));
            }

        }
    }

    /**
     * EventBus calls this on the main thread; only updates for the kink on screen replace
     * mCurrentKink and redraw the header.
     */
    public void onEventMainThread(MainActivityEvent event) {
        switch (event.id) {
            case MainActivityEvent.ID_KINK_UPDATE:
                if (event.kink.kink_id == mKinkId) {
                    mCurrentKink = event.kink;
                    mHeaderHolder.init(mCurrentKink);
                }
                break;
            default:
                break;
        }
    }

    /**
     * True shows the emoji container and false removes it from layout (GONE); onEmojiBtnClick
     * toggles by reading that GONE state.
     */
    private void showEmojiPanel(boolean isTrue) {
        if (isTrue) {
            mFlEmojiContainer.setVisibility(View.VISIBLE);
        } else {
            mFlEmojiContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Replies get the replied-to user attached locally, so the row renders as a reply at once
     * without a reload.
     */
    private void addNewComment(NComment comment) {
        if (mComment != null) {
            comment.last_comment_user = mComment.comment_user;
        }
        // New comments go to the top of the all-comments section, which sits after any hot
        // comments in the adapter.
        mAllCommentList.add(0, comment);
        mAdapter.notifyDataSetChanged();
        if (mCurrentKink != null) {
            // The count is bumped locally and broadcast, so other screens listening for
            // ID_KINK_UPDATE can show the new total without refetching.
            mCurrentKink.kink_comment_num++;
            mHeaderHolder.init(mCurrentKink);
            EventBus.getDefault().post(new MainActivityEvent(MainActivityEvent.ID_KINK_UPDATE, mCurrentKink));
        }
    }

    /**
     * clearOP true starts a full reload: the kink, the hot comments and the first comment page are
     * requested in parallel, and the comment list is replaced. clearOP false fetches only the next
     * comment page and appends it.
     */
    private void getMoreData(boolean clearOP) {
        // Cleared so paging cannot start again until this page request returns.
        mNormalCommentListReturn = false;
        if (clearOP) {
            mHotCommentListReturn = false;
            // Pull-up is re-enabled on every full reload; it is narrowed back to pull-from-start
            // once a response has no next URL.
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
            NetRequest.APIInstance.getKinkDetail(mKinkId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(nKinks -> {
                                // The detail call returns a list, and only its first element is
                                // used as the current kink.
                                mCurrentKink = nKinks.get(0);
                                mHeaderHolder.init(mCurrentKink);
                            },
                            throwable -> {
                                // errors are ignored
                            });
            NetRequest.APIInstance.getHotCommentList(mKinkId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            nCommentList -> {
                                // Failure also sets this flag, so a failed hot-list request does
                                // not stop the all-comments list from being shown.
                                mHotCommentListReturn = true;
                                mHotCommentList = nCommentList.results;
                                // Whichever of the two responses arrives second triggers the
                                // single notify; the first one only sets its flag.
                                if (mNormalCommentListReturn) {
                                    mAdapter.notifyDataSetChanged();
                                }
                            },
                            throwable -> {
                                mHotCommentListReturn = true;
                                if (mNormalCommentListReturn) {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                    );
        }
        NetRequest.getCommentList(mKinkId, mNextURL, clearOP)
                .subscribe(nCommentList -> {
                    mNormalCommentListReturn = true;
                    // On a full reload, old rows are dropped only after the new page has arrived,
                    // so the list is not empty while the request runs.
                    if (clearOP && mAllCommentList != null) {
                        mAllCommentList.clear();
                    }
                    mAllCommentList.addAll(nCommentList.results);
                    mListView.onRefreshComplete();
                    // Stores the next-page URL for onScrollStateChanged; an empty value ends
                    // paging.
                    mNextURL = nCommentList.next;
                    if (TextUtils.isEmpty(mNextURL)) {
                        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    // During paging, the hot flag is still true from the last full reload, so each
                    // new page is shown at once.
                    if (mHotCommentListReturn) {
                        mAdapter.notifyDataSetChanged();
                    }
                }, throwable -> {
                    // Marking the page as returned on failure too lets paging be tried again on
                    // the next scroll stop.
                    mNormalCommentListReturn = true;
                    mListView.onRefreshComplete();
                    ToastUtil.shortShowText(NErrorMessArr.handleError((RetrofitError) throwable));
                });
    }

    /**
     * Builds the reusable bottom sheets once in onCreate; their listeners read mCurrentKink and
     * mComment at tap time, not when the sheet is built.
     */
    private void initBottomSheet() {
        mBSReport = new BottomSheet.Builder(KinkDetailActivity.this, R.style
                .BottomSheet_Gray).sheet(R.menu
                .report_bottom_sheet);
        mBSReport.listener((dialog1, which) -> {
            switch (which) {
                case R.id.report:
                    Intent intent = new Intent(KinkDetailActivity.this, ReportKinkActivity.class);
                    // Opens the report screen for the current kink by its id.
                    intent.putExtra("kink_id", mCurrentKink.kink_id);
                    startActivity(intent);
                    break;
            }
        });

        mBSDelete = new BottomSheet.Builder(this, R.style
                .BottomSheet_Gray).sheet(R.menu
                .delete_bottom_sheet);
        mBSDelete.listener((dialog1, which) -> {
            switch (which) {
                case R.id.delete:
                    // Deleting the kink closes this screen after the server confirms; on failure
                    // the error is shown and the screen stays.
                    NetRequest.APIInstance.deleteKink(new NEmptyBody(), mCurrentKink.kink_id)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(nkinkDelete -> {
                                        ToastUtil.shortShowText(R.string.success_delete_kink);
                                        finish();
                                    },
                                    throwable -> ToastUtil.shortShowText(NErrorMessArr.handleError((RetrofitError)
                                            throwable)));
                    break;
            }
        });

        mBSPublish = new BottomSheet.Builder(this, R.style
                .BottomSheet_Gray).sheet(R.menu
                .publish_bottom_sheet);
        mBSPublish.listener((dialog1, which) -> {
            switch (which) {
                case R.id.delete:
                    NetRequest.APIInstance.deleteKink(new NEmptyBody(), mCurrentKink.kink_id)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(nkinkDelete -> {
                                        ToastUtil.shortShowText(R.string.success_delete_kink);
                                        finish();
                                    },
                                    throwable -> ToastUtil.shortShowText(NErrorMessArr.handleError((RetrofitError)
                                            throwable)));
                    break;
                case R.id.publish:
                    // A fresh choices builder is made each time, so the item removals below only
                    // apply to this showing.
                    resetBSChoices();
                    BottomSheet sheet = mBSChoices.build();
                    Menu menu = sheet.getMenu();
                    // The cases fall through on purpose, so fewer questions remove more items. One
                    // question removes choice_b, the group for choice C and choice_d; two remove
                    // group C and choice_d; three remove only choice_d; four remove nothing.
                    switch (mCurrentKink.kink_questions.size()) {
                        case 1:
                            menu.removeItem(R.id.choice_b);
                        case 2:
                            menu.removeGroup(R.id.group_choice_c);
                        case 3:
                            menu.removeItem(R.id.choice_d);
                    }
                    mBSChoices.show();
                    break;

            }
        });


        // Builds an initial choices sheet so mBSChoices is not null before the publish sheet is
        // first used.
        resetBSChoices();

        mBSComment = new BottomSheet.Builder(this, R.style
                .BottomSheet_Gray).sheet(R.menu
                .comment_inter_bottom_sheet);
        mBSComment.listener((dialog1, which) -> {
            switch (which) {
                case R.id.reply:
                    // Reply only switches the hint and opens the keyboard; mComment was already
                    // set by the long press, so the next send becomes a reply to it.
                    mEtInput.setHint("回复" + mComment.comment_user.name);
                    Util.showKeyBoard(KinkDetailActivity.this);
                    break;
                case R.id.copy:
                    // Copies the selected comment's text to the clipboard.
                    Util.pasteToClipBoard(this, mComment.content);
                    break;
            }
        });

        // This sheet is used for the current account's own comments and adds delete to reply and
        // copy.
        mBSDeleteComment = new BottomSheet.Builder(this, R.style
                .BottomSheet_Gray).sheet(R.menu
                .comment_delete_bottom_sheet);
        mBSDeleteComment.listener((dialog1, which) -> {
            switch (which) {
                case R.id.reply:
                    mEtInput.setHint("回复" + mComment.comment_user.name);
                    Util.showKeyBoard(KinkDetailActivity.this);
                    break;
                case R.id.copy:
                    Util.pasteToClipBoard(this, mComment.content);
                    break;
                case R.id.delete:
                    // Ownership is checked again before the request is sent.
                    if (mComment.comment_user.user == KinkApplication.ACCOUNT.user) {
                        NetRequest.APIInstance.deleteComment(mCurrentKink.kink_id, mComment.comment_id)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(response -> {
                                    // The comment can appear in both the hot and all lists, so
                                    // each list loses its first entry with a matching id.
                                    int len;
                                    if (mHotCommentList != null) {
                                        len = mHotCommentList.size();
                                        for (int i = 0; i < len; i++) {
                                            if (mHotCommentList.get(i).comment_id == mComment.comment_id) {
                                                mHotCommentList.remove(i);
                                                break;
                                            }
                                        }
                                    }
                                    if (mAllCommentList != null) {
                                        len = mAllCommentList.size();
                                        for (int i = 0; i < len; i++) {
                                            if (mAllCommentList.get(i).comment_id == mComment.comment_id) {
                                                mAllCommentList.remove(i);
                                                break;
                                            }
                                        }
                                    }
                                    // Cleared so the next send is a top-level comment, not a reply
                                    // to the deleted one.
                                    mComment = null;
                                    mAdapter.notifyDataSetChanged();
                                    // The count is decremented but never goes below 0, then the
                                    // header is redrawn and the change is broadcast like a new
                                    // comment.
                                    mCurrentKink.kink_comment_num = Math.max(0, mCurrentKink.kink_comment_num - 1);
                                    mHeaderHolder.init(mCurrentKink);
                                    EventBus.getDefault().post(new MainActivityEvent(MainActivityEvent.ID_KINK_UPDATE,
                                            mCurrentKink));
                                }, throwable -> {
                                    // errors are ignored
                                });
                    }
                    break;

            }
        });
        // Long-pressing the kink text copies its content; nothing happens if the kink has not
        // loaded.
        mBSCopyKinkContent = ShowBottomSheet.builder(this, R.menu
                        .copy_kink_content_bottom_sheet,
                (dialog1, which) -> {
                    switch (which) {
                        case R.id.copy:
                            if (mCurrentKink != null) {
                                Util.pasteToClipBoard(this, mCurrentKink.kink_content);
                            }
                            break;
                    }
                });

    }

    /**
     * Rebuilds the answer-choice sheet. Menu items choice_a to choice_d map to sequence numbers 1
     * to 4, and sequence n answers kink_questions.get(n - 1).
     */
    private void resetBSChoices() {
        mBSChoices = new BottomSheet.Builder(KinkDetailActivity.this, R.style
                .BottomSheet_Gray).sheet(R.menu
                .choices_bottom_sheet);
        mBSChoices.listener((dialog1, which) -> {
            // -1 marks a tap on an item that is not a choice, which sends no request.
            int choiceSeq = -1;
            switch (which) {
                case R.id.choice_a:
                    choiceSeq = 1;
                    break;
                case R.id.choice_b:
                    choiceSeq = 2;
                    break;
                case R.id.choice_c:
                    choiceSeq = 3;
                    break;
                case R.id.choice_d:
                    choiceSeq = 4;
                    break;
            }
            if (choiceSeq != -1) {
                // The kink is captured at tap time, so the response updates the object that was
                // answered even if mCurrentKink is replaced meanwhile.
                NKink kink = mCurrentKink;
                NetRequest.APIInstance.publishKinkAnswer(new NBAnswer(kink.kink_questions.get(choiceSeq - 1)
                                .question_id,
                        choiceSeq), kink.kink_id)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                nAnswer -> {
                                    // The owner's published answer is also the user's own answer,
                                    // so both are set, which checks that choice and shows the
                                    // chosen-answer text in the header.
                                    kink.kink_owner_answer = nAnswer;
                                    kink.kink_user_answer = nAnswer;
                                    mHeaderHolder.init(kink);
                                },
                                throwable -> ToastUtil.shortShowText(NErrorMessArr.handleError
                                        ((RetrofitError) throwable))
                        );
            }
        });
    }

    /**
     * Measures the comment input bar with unspecified size constraints (0 is
     * MeasureSpec.UNSPECIFIED) after forcing full-width, wrap-content params, and returns its
     * natural height.
     */
    private int getCommentInputHeight() {
        LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        commentInput.setLayoutParams(indicatorParams);
        commentInput.measure(0, 0);
        return commentInput.getMeasuredHeight();
    }

    /**
     * Last root-height gap seen by the layout listener, i.e. the estimated soft-keyboard height in
     * pixels, or a small gap when no keyboard is open.
     */
    private int keywordHeight = 0;

    /**
     * Presents two sections as one list: the hot comments first, then all comments. Each row is a
     * comment, and the first row of each section also shows that section's title.
     */
    class Adapter extends BaseListViewAdapter<NComment> implements View.OnClickListener, AdapterView
            .OnItemClickListener, AdapterView.OnItemLongClickListener {

        public Adapter(Context context) {
            super(context);
        }

        /**
         * The hot-section title goes on position 0, and only when there are hot comments.
         */
        private boolean isHotCommentHead(int pos) {
            int len = mHotCommentList == null ? 0 : mHotCommentList.size();
            return pos == 0 && len > 0;
        }

        /**
         * The all-comments section starts right after the hot comments. Example: with 3 hot
         * comments, position 3 gets the title; with none, position 0 does.
         */
        private boolean isAllCommentHead(int pos) {
            int len = mHotCommentList == null ? 0 : mHotCommentList.size();
            return pos == len;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // List positions 0 and 1 are not comment rows, so position p maps to adapter item p -
            // 2. Tapping a comment makes it the reply target and opens the keyboard.
            if (position >= 2) {
                mComment = getItem(position - 2);
                mEtInput.setHint("回复" + mComment.comment_user.name);
                mEtInput.requestFocus();
                Util.showKeyBoard(KinkDetailActivity.this);
            }
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (position >= 2) {
                mComment = getItem(position - 2);
                // Long press also sets the target, then offers delete only when the comment
                // belongs to the current account.
                if (mComment.comment_user.user == KinkApplication.ACCOUNT.user) {
                    mBSDeleteComment.show();
                } else {
                    mBSComment.show();
                }
                return true;
            }
            return false;
        }


        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.avatar:
                    // The tag holds the adapter position written by ViewHolder.setTag in getView,
                    // not a list position, so no offset is applied.
                    NComment nComment = getItem((Integer) view.getTag());
                    if (!TextUtils.isEmpty(KinkApplication.ACCOUNT.token)
                            && nComment.comment_user.user == KinkApplication.ACCOUNT.user) {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.putExtra(KinkListAdapter.SOURCE, KinkListAdapter.SOURCE_FROM_KINKLIST);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent1 = new Intent(KinkDetailActivity.this, NewUserHomePageActivity.class);
                        intent1.putExtra("user_id", nComment.comment_user.user);
                        KinkDetailActivity.this.startActivity(intent1);
                    }
                    break;
                case R.id.up_party:
                    final NComment nComment1 = getItem((Integer) view.getTag());
                    // Vote type 1 is an up vote. The local counts change only after the server
                    // accepts it.
                    NetRequest.APIInstance.commentUpOrDown(nComment1.kink_id, new NBDownOrUp(nComment1.comment_id,
                            1))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    nCommentResponse -> {
                                        // up_or_down: 0 none, 1 up, 2 down. From none, up adds one
                                        // up; from down, it moves the vote (+1 up, -1 down); from
                                        // up, it cancels (-1 up).
                                        if (nComment1.up_or_down == 0) {
                                            nComment1.up_number++;
                                            nComment1.up_or_down = 1;
                                        } else if (nComment1.up_or_down == 2) {
                                            nComment1.up_number++;
                                            nComment1.down_number--;
                                            nComment1.up_or_down = 1;
                                        } else {
                                            nComment1.up_number--;
                                            nComment1.up_or_down = 0;
                                        }
                                        notifyDataSetChanged();
                                    },
                                    throwable -> ToastUtil.shortShowText(NErrorMessArr.handleError((RetrofitError)
                                            throwable))
                            );
                    break;
                case R.id.down_party:
                    final NComment nComment2 = getItem((Integer) view.getTag());
                    // Vote type 2 is a down vote, mirroring the up-vote case.
                    NetRequest.APIInstance.commentUpOrDown(nComment2.kink_id, new NBDownOrUp(nComment2.comment_id,
                            2))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    nCommentResponse -> {
                                        // From none, down adds one down; from up, it moves the
                                        // vote (-1 up, +1 down); from down, it cancels (-1 down).
                                        if (nComment2.up_or_down == 0) {
                                            nComment2.down_number++;
                                            nComment2.up_or_down = 2;
                                        } else if (nComment2.up_or_down == 1) {
                                            nComment2.up_number--;
                                            nComment2.down_number++;
                                            nComment2.up_or_down = 2;
                                        } else {
                                            nComment2.down_number--;
                                            nComment2.up_or_down = 0;
                                        }
                                        notifyDataSetChanged();
                                    },
                                    throwable -> ToastUtil.shortShowText(NErrorMessArr.handleError((RetrofitError)
                                            throwable))
                            );
                    break;
            }
        }

        @Override
        public int getCount() {
            // The total is the sum of both sections, with null lists counted as empty.
            return ((mHotCommentList == null ? 0 : mHotCommentList.size()) + (mAllCommentList == null ? 0 :
                    mAllCommentList.size()));
        }

        @Override
        public NComment getItem(int arg0) {
            // Positions below the hot count index the hot list; the rest are offset into the all
            // list. Example: with 3 hot comments, position 4 returns mAllCommentList.get(1).
            int hotLen = mHotCommentList == null ? 0 : mHotCommentList.size();
            return arg0 < hotLen ? mHotCommentList.get(arg0) : mAllCommentList.get(arg0 - hotLen);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled, so every branch below sets visibility and images explicitly to
            // clear state left by the previous comment.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.item_comment, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            NComment comment = getItem(position);
            if (isHotCommentHead(position)) {
                holder.groupName.setVisibility(View.VISIBLE);
                holder.groupNameSeparateLine.setVisibility(View.VISIBLE);
                holder.groupName.setText("热门评论");
            } else if (isAllCommentHead(position)) {
                holder.groupName.setVisibility(View.VISIBLE);
                holder.groupNameSeparateLine.setVisibility(View.VISIBLE);
                holder.groupName.setText("全部评论");
            } else {
                holder.groupName.setVisibility(View.GONE);
                holder.groupNameSeparateLine.setVisibility(View.GONE);
            }
            Util.loadImage(comment.comment_user.avatar_url, holder.avatar);
            // The commenter's own pick is shown only when it is above 0. INVISIBLE keeps the row's
            // layout aligned when there is no pick.
            if (comment.comment_user_choice > 0) {
                holder.userChoice.setVisibility(View.VISIBLE);
                holder.userChoice.setText(NChoice.getChoiceName(comment.comment_user_choice));
            } else {
                holder.userChoice.setVisibility(View.INVISIBLE);
            }
            holder.userName.setText(comment.comment_user.name);
            holder.time.setText(Util.formatTimeString(comment.comment_ctime));
            // Replies are shown with a prefix naming the replied-to user before the text.
            if (comment.last_comment_user != null) {
                holder.content.setText("回复" + comment.last_comment_user.name + ":" + comment.content);
            } else {
                holder.content.setText(comment.content);
            }
            holder.upNum.setText(String.valueOf(comment.up_number));
            holder.downNum.setText(String.valueOf(comment.down_number));
            // The vote icons follow the same up_or_down codes as onClick: 1 highlights up, 2
            // highlights down, and anything else shows both normal.
            if (comment.up_or_down == 1) {
                holder.upIcon.setImageResource(R.drawable.pinglun_zan_highlighted);
                holder.downIcon.setImageResource(R.drawable.down_vote_normal);
            } else if (comment.up_or_down == 2) {
                holder.upIcon.setImageResource(R.drawable.up_vote_normal);
                holder.downIcon.setImageResource(R.drawable.pinglun_cai_highlighted);
            } else {
                holder.upIcon.setImageResource(R.drawable.up_vote_normal);
                holder.downIcon.setImageResource(R.drawable.down_vote_normal);
            }
            // Stores the adapter position on the clickable parts so the shared onClick can find
            // the comment.
            holder.setTag(position);

            holder.avatar.setOnClickListener(this);
            holder.upPart.setOnClickListener(this);
            holder.downPart.setOnClickListener(this);
            return convertView;
        }

        class ViewHolder {
            @InjectView(R.id.group_name)
            TextView groupName;
            @InjectView(R.id.group_name_separate_line)
            View groupNameSeparateLine;
            @InjectView(R.id.avatar)
            ImageView avatar;
            @InjectView(R.id.user_choice)
            TextView userChoice;
            @InjectView(R.id.user_name)
            TextView userName;
            @InjectView(R.id.time)
            TextView time;
            @InjectView(R.id.content)
            TextView content;
            @InjectView(R.id.up_icon)
            ImageView upIcon;
            @InjectView(R.id.up)
            TextView upNum;
            @InjectView(R.id.up_party)
            LinearLayout upPart;
            @InjectView(R.id.down_icon)
            ImageView downIcon;
            @InjectView(R.id.down)
            TextView downNum;
            @InjectView(R.id.down_party)
            LinearLayout downPart;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }

            /**
             * Tags the avatar and both vote areas with the row's adapter position, which onClick
             * casts back to Integer.
             */
            private void setTag(int i) {
                avatar.setTag(i);
                upPart.setTag(i);
                downPart.setTag(i);
            }
        }

    }

    /**
     * Binds the kink header row: author, content, up to four choice rows with percentages and
     * pictures, the owner's chosen answer, and the counts. It also handles its own comment, share,
     * long-press copy and picture clicks.
     */
    class HeaderHolder implements View.OnClickListener {
        @InjectView(R.id.share_count)
        protected TextView mShareCount;
        @InjectView(R.id.comment_count)
        protected TextView mCommentCount;
        @InjectView(R.id.nick)
        protected TextView mUserName;
        @InjectView(R.id.avatar)
        protected ImageView mAvatar;
        @InjectView(R.id.kink_content)
        protected TextView mKinkContent;
        @InjectView(R.id.create_time)
        protected TextView mCreateTime;
        @InjectView(R.id.vote_num)
        protected TextView mVoteNum;
        @InjectView(R.id.more)
        protected FrameLayout mFlMore;
        @InjectView(R.id.answer_content)
        protected TextView mAnswer;
        @InjectView(R.id.vote_section)
        protected LinearLayout mLlVoteSection;
        @InjectView(R.id.line_0)
        protected FrameLayout mLine0;
        @InjectView(R.id.line_1)
        protected FrameLayout mLine1;
        @InjectView(R.id.line_2)
        protected FrameLayout mLine2;
        @InjectView(R.id.line_3)
        protected FrameLayout mLine3;
        @InjectView(R.id.line_content_separate)
        protected View mSeparateContent;
        @InjectView(R.id.line_0_separate)
        protected View mSeparate0;
        @InjectView(R.id.line_1_separate)
        protected View mSeparate1;
        @InjectView(R.id.line_2_separate)
        protected View mSeparate2;
        /**
         * lines[i] is the row for question i. separates[i] is the divider shown with it, where
         * index 0 is the divider under the content.
         */
        private FrameLayout[] lines = new FrameLayout[4];
        private View[] separates = new View[4];
        /**
         * Picture URLs of the questions that have one, in question order, passed to the picture
         * viewer.
         */
        private String[] picURLS;

        HeaderHolder(View v) {
            ButterKnife.inject(this, v);
            lines[0] = mLine0;
            lines[1] = mLine1;
            lines[2] = mLine2;
            lines[3] = mLine3;
            separates[0] = mSeparateContent;
            separates[1] = mSeparate0;
            separates[2] = mSeparate1;
            separates[3] = mSeparate2;
        }

        /**
         * Can be called again with the same or a new kink; it rewrites the header from the model,
         * which lets callers just redraw after any local change.
         */
        private void init(NKink kink) {
            Util.loadImage(kink.kink_user.avatar_url, mAvatar);
            mUserName.setText(kink.kink_user.name);
            mCreateTime.setText(Util.formatTimeString(kink.kink_ctime));
            mVoteNum.setText(String.valueOf(kink.kink_answer_num));
            mKinkContent.setMovementMethod(LinkMovementMethod.getInstance());
            // The movement method makes clickable spans in the styled content, such as topics,
            // respond to taps.
            mKinkContent.setText(TopicUtil.ChangeStyleForStr2(kink.kink_content, false, KinkDetailActivity.this, null));
            if (kink.kink_user.v_status == 1) {
                mUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.v_flag, 0);
            } else {
                mUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            List<String> picArr = new ArrayList<>(4);
            // Fills one row per question; with more than four questions the lines array has no row
            // for them.
            for (int i = 0; i < kink.kink_questions.size(); i++) {
                String percentString = kink.kink_questions.get(i).question_answer_num_percentage;
                // Each percentage string is expected to end in one character after the number:
                // "40%" drops its last character and sets progress 40.
                lines[i].setVisibility(View.VISIBLE);
                if (kink.kink_user_answer != null && kink.kink_user_answer.answer_sequence == i + 1) {
                    ((CheckBox) lines[i].findViewById(R.id.choice_check)).setChecked(true);
                } else {
                    ((CheckBox) lines[i].findViewById(R.id.choice_check)).setChecked(false);
                }
                ((TextView) lines[i].findViewById(R.id.choice_content)).setText(kink.kink_questions.get(i)
                        .getChoiceName() + "." + kink.kink_questions.get(i)
                        .getQuestionTitle());
                ((TextView) lines[i].findViewById(R.id.choice_percent)).setText(percentString);
                ((ProgressBar) lines[i].findViewById(R.id.choice_percent_bar)).setProgress(Integer.valueOf(
                        percentString.substring(0, percentString.length() - 1)));
                RoundedImageView choiceImageView = (RoundedImageView) lines[i].findViewById(R.id.choice_image);
                choiceImageView.setOnClickListener(this);
                // Questions with a picture load it into the row and record its URL as the tag;
                // without one, the image is hidden and the tag cleared, which onClick treats as
                // nothing to open.
                if (!TextUtils.isEmpty(kink.kink_questions.get(i).question_picture)) {
                    Util.loadImage(kink.kink_questions.get(i).question_picture, choiceImageView);
                    // The first image is rounded only while no answer is published, and the last
                    // image otherwise, both at 12 dp via setCornerRadius.
                    if (i == 0 && kink.kink_owner_answer == null) {
                        choiceImageView.setCornerRadius(1, Device.dp2px(KinkApplication.context, 12));
                    } else if (kink.kink_questions.size() - 1 == i) {
                        choiceImageView.setCornerRadius(2, Device.dp2px(KinkApplication.context, 12));
                    }
                    picArr.add(kink.kink_questions.get(i).question_picture);
                    choiceImageView.setTag(kink.kink_questions.get(i).question_picture);
                } else {
                    choiceImageView.setVisibility(View.GONE);
                    choiceImageView.setTag(null);
                }
                separates[i].setVisibility(View.VISIBLE);
            }
            picURLS = new String[picArr.size()];
            picArr.toArray(picURLS);
            // A published owner answer shows "chosen" text for its choice; otherwise that text and
            // the content divider are hidden.
            if (kink.kink_owner_answer != null) {// 已经选择
                mAnswer.setVisibility(View.VISIBLE);
                mAnswer.setText("我已经选定" + NChoice.getChoiceName(kink.kink_owner_answer.answer_sequence) + "选项了");
            } else {
                mAnswer.setVisibility(View.GONE);
                separates[0].setVisibility(View.GONE);
            }
            // With no questions, the vote section is hidden but still takes its space (INVISIBLE).
            if (kink.kink_questions.size() == 0) {
                mLlVoteSection.setVisibility(View.INVISIBLE);
            } else {
                mLlVoteSection.setVisibility(View.VISIBLE);
            }
            mCommentCount.setText(String.valueOf(kink.kink_comment_num));
            mShareCount.setText(String.valueOf(kink.kink_share_num));
        }

        @OnClick(R.id.comment_btn)
        protected void onCommentClick() {
            // Opens the keyboard and focuses the input for a comment; it does not clear mComment,
            // so an earlier reply target still applies.
            Util.showKeyBoard(KinkDetailActivity.this);
            mEtInput.requestFocus();
        }

        @OnClick(R.id.share_btn)
        protected void onShareClick() {
            // shareBottomSheet exists only when a kink id was passed in onCreate.
            shareBottomSheet.show();
        }

        @OnLongClick(R.id.kink_content)
        protected boolean onkinkContentLongClick(View v) {
            // Returning true consumes the long press so no normal click follows.
            mBSCopyKinkContent.show();
            return true;
        }

        @Override
        public void onClick(View view) {
            // The tag is the picture URL set in init; taps on rows without a picture return early.
            String url = (String) view.getTag();
            if (TextUtils.isEmpty(url) || picURLS == null) {
                return;
            }
            // Finds where the tapped picture sits in picURLS so the viewer opens on it; if it is
            // not found, the viewer starts at index 0.
            int i = 0;
            for (int j = 0; j < picURLS.length; j++) {
                if (picURLS[j].equals(url)) {
                    i = j;
                    break;
                }
            }
            Intent intent = new Intent(KinkDetailActivity.this, PicViewPagerActivity.class);
            intent.putExtra("SOURCE_FROM", 1);
            intent.putExtra(PicViewPagerActivity.CURRENT_INDEX, i);
            intent.putExtra(PicViewPagerActivity.PIC_URL_ARR, picURLS);
            startActivity(intent);
        }
    }
}
