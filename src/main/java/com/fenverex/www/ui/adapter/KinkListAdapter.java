/*
 * Feeds a list of NKink items to an AbsListView and handles every tap on the rows. Each row uses
 * one of two layouts, chosen by whether the kink's owner has published an answer. getView binds
 * each row through ViewHolderPublish or ViewHolderUnPublish and tags clickable views with their
 * position or a ChoiceTag. onClick and onItemClick read those tags back to vote, open images,
 * profiles or details, or show a bottom sheet. The sheets share mCurrentInterKink, which onClick
 * sets just before showing one and most sheet listeners read and then clear. Network responses are
 * observed on the main thread; they change the list or the tapped kink and then redraw.
 */
package com.fenverex.www.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cocosw.bottomsheet.BottomSheet;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.event.MainActivityEvent;
import com.fenverex.www.model.NBAnswer;
import com.fenverex.www.model.NChoice;
import com.fenverex.www.model.NEmptyBody;
import com.fenverex.www.model.NKink;
import com.fenverex.www.model.NObjectList;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.Utils.TopicUtil;
import com.fenverex.www.ui.activity.KinkDetailActivity;
import com.fenverex.www.ui.activity.LoginActivity;
import com.fenverex.www.ui.activity.MainActivity;
import com.fenverex.www.ui.activity.NewUserHomePageActivity;
import com.fenverex.www.ui.activity.PicViewPagerActivity;
import com.fenverex.www.ui.activity.ReportKinkActivity;
import com.fenverex.www.util.ShareUtil;
import com.fenverex.www.util.ToastUtil;
import com.fenverex.www.util.Util;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;

public class KinkListAdapter extends BaseListViewAdapter<NKink> implements
        AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Extra key and value that startHomePage puts on the MainActivity intent when a logged-in user
     * taps their own avatar.
     */
    public static String SOURCE = "source";
    public static String SOURCE_FROM_KINKLIST = "source_from_kinklist";

    /**
     * getItemViewType returns one of these two values and getViewTypeCount reports two. The list
     * therefore only passes getView a recycled row built for the same type.
     */
    private static final int VIEW_TYPE_PUBLISH = 0;
    private static final int VIEW_TYPE_UNPUBLISH = 1;

    private static final int VIEW_TYPE_COUNT = 2;

    private Context context;
    private BottomSheet.Builder mBSReport;
    private BottomSheet.Builder mBSDelete;
    private BottomSheet.Builder mBSPublish;
    private BottomSheet.Builder mBSChoices;
    private BottomSheet mBSShare;

    /**
     * The kink whose bottom sheet is open. onClick sets it just before a sheet is shown and the
     * sheet listeners read it. The report, delete and choices listeners clear it afterwards; the
     * publish listener clears it except on publish, and the share listener leaves it set.
     */
    private NKink mCurrentInterKink = null;

    /**
     * Simple class name of the hosting activity, set only by the String constructor. It starts
     * empty, which matches no class name in startHomePage's comparison.
     */
    private String activityClass = "";

    /**
     * Builds every bottom sheet once, up front. Each sheet's listener dereferences
     * mCurrentInterKink, so a sheet may only be shown after onClick has stored the tapped kink.
     */
    public KinkListAdapter(Context context, AbsListView absListView) {
        super(context, absListView);

        this.context = context;

        mBSReport = new BottomSheet.Builder(mContext, R.style.BottomSheet_Gray)
                .sheet(R.menu.report_bottom_sheet);
        mBSReport
                .listener((dialog1, which) -> {
                    switch (which) {
                        case R.id.report:
                            Intent intent = new Intent(mContext, ReportKinkActivity.class);
                            intent.putExtra("kink_id", mCurrentInterKink.kink_id);
                            mContext.startActivity(intent);
                            break;
                    }
                    // 执行完之后置空
                    mCurrentInterKink = null;
                });

        mBSDelete = new BottomSheet.Builder(mContext, R.style.BottomSheet_Gray)
                .sheet(R.menu.delete_bottom_sheet);
        mBSDelete
                .listener((dialog1, which) -> {
                    switch (which) {
                        case R.id.delete:
                            NEmptyBody nEmptyBody = new NEmptyBody();
                            // deleteKink here is the server call. The local deleteKink(int) runs
                            // only on success and takes the id from the response, not from
                            // mCurrentInterKink. Clearing the field straight after subscribing
                            // therefore does not affect the removal.
                            NetRequest.APIInstance
                                    .deleteKink(nEmptyBody, mCurrentInterKink.kink_id)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(nkinkDelete -> {
                                                deleteKink(nkinkDelete.kink);
                                                ToastUtil.shortShowText(R.string.success_delete_kink);
                                            },
                                            throwable -> {
                                                Util.handleNetError(mContext, throwable);
                                            });
                            break;
                    }
                    // 执行完之后置空
                    mCurrentInterKink = null;
                });

        mBSPublish = new BottomSheet.Builder(mContext, R.style.BottomSheet_Gray)
                .sheet(R.menu.publish_bottom_sheet);
        mBSPublish.
                listener((dialog2, which) -> {
                    switch (which) {
                        case R.id.delete:
                            NEmptyBody nEmptyBody = new NEmptyBody();
                            NetRequest.APIInstance
                                    .deleteKink(nEmptyBody, mCurrentInterKink.kink_id)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(nkinkDelete -> {
                                                deleteKink(nkinkDelete.kink);
                                                ToastUtil.shortShowText(R.string.success_delete_kink);
                                            },
                                            throwable -> {
                                                Util.handleNetError(mContext, throwable);
                                            });

                            // 执行完之后置空
                            mCurrentInterKink = null;
                            break;
                        case R.id.publish:
                            // Replaces mBSChoices with a fresh builder and listener before a sheet
                            // is built from it.
                            resetBSChoices();
                            BottomSheet bottomSheet = mBSChoices.build();
                            Menu menu = bottomSheet.getMenu();
                            // The cases fall through. With one question, choice_b, group_choice_c
                            // and choice_d are removed from the built sheet's menu. With two,
                            // group_choice_c and choice_d are removed; with three, only choice_d.
                            // Any other count leaves the menu untouched.
                            switch (mCurrentInterKink.kink_questions.size()) {
                                case 1:
                                    menu.removeItem(R.id.choice_b);
                                case 2:
                                    menu.removeGroup(
                                            R.id.group_choice_c);
                                case 3:
                                    menu.removeItem(R.id.choice_d);
                                    break;
                            }
                            mBSChoices.show();
                            break;

                        default:
                            // 执行完之后置空
                            mCurrentInterKink = null;
                            break;
                    }
                });

        // Prepares mBSChoices so it exists before the first publish tap.
        resetBSChoices();

        // Share sheet shown as a grid limited to the bs_grid_colum column count. Each item passes
        // the current kink and its content to ShareUtil, together with the matching SHARE_MEDIA
        // value.
        BottomSheet.Builder shareBuilder = new BottomSheet.Builder(mContext, R.style.BottomSheet_Gray)
                .sheet(R.menu.share_bottom_sheet).grid().limit(R.integer.bs_grid_colum);
        mBSShare = shareBuilder.build();
        shareBuilder.listener((dialog1, which) -> {
            switch (which) {
                case R.id.qq:
                    ShareUtil.shareKink(SHARE_MEDIA.QQ, mContext, mCurrentInterKink.kink_content, mCurrentInterKink);
                    break;
                case R.id.we_chat:
                    ShareUtil.shareKink(SHARE_MEDIA.WEIXIN, mContext, mCurrentInterKink.kink_content, mCurrentInterKink);
                    break;
                case R.id.friend_circle:
                    ShareUtil.shareKink(SHARE_MEDIA.WEIXIN_CIRCLE, mContext, mCurrentInterKink.kink_content, mCurrentInterKink);
                    break;
                case R.id.weibo:
                    ShareUtil.shareKink(SHARE_MEDIA.SINA, mContext, mCurrentInterKink.kink_content, mCurrentInterKink);
                    break;
                case R.id.facebook:
                    ShareUtil.shareKink(SHARE_MEDIA.FACEBOOK, mContext, mCurrentInterKink.kink_content, mCurrentInterKink);
                    break;
            }
        });
    }

    /**
     * Same as KinkListAdapter(Context), but also stores the host activity's simple name for
     * startHomePage.
     */
    public KinkListAdapter(Context context, String strActivityClass) {
        this(context);
        activityClass = strActivityClass;
    }

    /**
     * The cast selects the AbsListView constructor; a bare null would match both two-argument
     * constructors and not compile.
     */
    public KinkListAdapter(Context context) {
        this(context, (AbsListView) null);
    }


    /**
     * The listener maps the tapped item to a 1-based sequence; for example, choice_c gives 3. It
     * then publishes the owner's answer for question choiceSeq - 1 of the current kink. Any other
     * item id leaves choiceSeq at -1, so no request is sent, but mCurrentInterKink is still
     * cleared.
     */
    private void resetBSChoices() {
        mBSChoices = new BottomSheet.Builder(mContext, R.style.BottomSheet_Gray)
                .sheet(R.menu.choices_bottom_sheet);
        mBSChoices.
                listener((dialog21, which) -> {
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
                        // Copied to a local because mCurrentInterKink is cleared below, before the
                        // response arrives.
                        NKink kink = mCurrentInterKink;
                        NetRequest.APIInstance
                                .publishKinkAnswer(new NBAnswer(
                                        kink.kink_questions.get(choiceSeq - 1).question_id, choiceSeq),
                                        kink.kink_id)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe((nAnswer) -> {
                                            // Both the owner and user answers are set from the
                                            // response. getItemViewType then sees an owner answer,
                                            // so the row redraws in the published layout. The
                                            // event passes the updated kink to listeners outside
                                            // this adapter.
                                            kink.kink_owner_answer = nAnswer;
                                            kink.kink_user_answer = nAnswer;
                                            notifyDataSetChanged();
                                            EventBus.getDefault().post(new MainActivityEvent(MainActivityEvent.ID_KINK_UPDATE, kink));
                                        },
                                        throwable -> {
                                            Util.handleNetError(mContext, throwable);
                                        });
                    }

                    // 执行完之后置空
                    mCurrentInterKink = null;
                });
    }

    /**
     * Searches by kink_id and removes the first match, then redraws. With no match, or a null or
     * empty list, nothing changes and no redraw happens.
     */
    private void deleteKink(int kink_id) {
        if (mDataList == null || mDataList.size() == 0) {
            return;
        }
        for (int i = 0; i < mDataList.size(); i++) {
            NKink kink = mDataList.get(i);
            if (kink.kink_id == kink_id) {
                // Returning right after the removal avoids walking on over shifted indexes; any
                // later duplicate ids stay in the list.
                mDataList.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Clears the list first when shouldReset is true and the list exists, then appends one page of
     * results and stops the refresh spinner. It returns next, which the caller hands back for the
     * following page.
     */
    public String appendKink(PullToRefreshListView listView, NObjectList<NKink> nKinkObjectList, boolean shouldReset) {
        if (shouldReset && mDataList != null) {
            mDataList.clear();
        }
        appendDataList(nKinkObjectList.results);
        listView.onRefreshComplete();
        // disable pull up do refresh when next is empty
        if (TextUtils.isEmpty(nKinkObjectList.next)) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        return nKinkObjectList.next;
    }

    /**
     * Like the three-argument form, but a reset also clears nextUrlList, and next is passed to
     * appendDataList along with the results.
     */
    public String appendKink(PullToRefreshListView listView, NObjectList<NKink> nKinkObjectList, boolean shouldReset,
                             boolean isHotList) {
        if (shouldReset && mDataList != null) {
            mDataList.clear();
            nextUrlList.clear();
        }
        appendDataList(nKinkObjectList.results, nKinkObjectList.next);
        listView.onRefreshComplete();
        // disable pull up do refresh when next is empty
        if (TextUtils.isEmpty(nKinkObjectList.next)) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        return nKinkObjectList.next;
    }

    /**
     * Appends without any reset, and leaves the refresh mode as it is even when next is empty.
     */
    public String appendKink(PullToRefreshListView listView, NObjectList<NKink> nKinkObjectList) {
        appendDataList(nKinkObjectList.results);
        listView.onRefreshComplete();
        return nKinkObjectList.next;
    }

    /**
     * Replaces the item that has the same kink_id, keeping its index, and redraws even when
     * nothing matched. A null or empty list returns without redrawing.
     */
    public void updateKink(NKink kink) {
        if (mDataList == null || mDataList.size() == 0) {
            return;
        }

        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).kink_id == kink.kink_id) {
                // Removing and then adding at i puts the new object exactly where the old one was,
                // so the positions stored in row tags still point at the same kink.
                mDataList.remove(i);
                mDataList.add(i, kink);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only stops the refresh spinner; the list and the pull mode are left unchanged.
     */
    public void handleRequestKinkError(PullToRefreshListView listView) {
        listView.onRefreshComplete();
    }

    /**
     * Three outcomes. A logged-in user tapping their own avatar goes to MainActivity with the
     * SOURCE extra. Inside NewUserHomePageActivity, any other avatar only redraws the list.
     * Otherwise NewUserHomePageActivity opens with user_id. onClick checks the login token before
     * calling this.
     */
    private void startHomePage(int user_id) {
        if (!TextUtils.isEmpty(KinkApplication.ACCOUNT.token) && user_id == KinkApplication.ACCOUNT.user) {
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra(SOURCE, SOURCE_FROM_KINKLIST);
            mContext.startActivity(intent);
        } else {
            // activityClass is empty unless the String constructor set it, so this branch runs
            // only when the host declared itself as NewUserHomePageActivity.
            if (activityClass.equals(NewUserHomePageActivity.class.getSimpleName())) {
                notifyDataSetChanged();
            } else {
                Intent intent = new Intent(mContext, NewUserHomePageActivity.class);
                intent.putExtra("user_id", user_id);
                mContext.startActivity(intent);
            }
        }
    }

    private void startKinkDetailPage(int kink_id) {
        Intent intent = new Intent(mContext, KinkDetailActivity.class);
        intent.putExtra("kink_id", kink_id);
        mContext.startActivity(intent);
    }

    private void startLoginActivity() {
        mContext.startActivity(new Intent(mContext, LoginActivity.class));
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // A null kink_owner_answer selects the unpublished layout. ViewHolderPublish depends on
        // this, because it reads answer_sequence without a null check.
        NKink kink = getItem(position);
        if (kink.kink_owner_answer == null) {
            return VIEW_TYPE_UNPUBLISH;
        } else {
            return VIEW_TYPE_PUBLISH;
        }
    }

    /**
     * Tag put on choice views so onClick knows which kink and which choice was tapped. choiceSeq
     * is 1-based on title tags, set in handleCheckBox, but 0-based on image tags, set in
     * layoutChoiceLine. onClick reads each kind accordingly.
     */
    public class ChoiceTag {
        public int choiceSeq;
        public NKink kink;

        ChoiceTag(int choiceSeq, NKink kink) {
            this.choiceSeq = choiceSeq;
            this.kink = kink;
        }
    }

    /**
     * View holder for rows whose owner has published an answer. It is created once per inflated
     * row and found again through the row's tag.
     */
    class ViewHolderPublish {
        @InjectView(R.id.avatar)
        ImageView avatar;
        @InjectView(R.id.nick)
        TextView userName;
        @InjectView(R.id.create_time)
        TextView createdTime;
        @InjectView(R.id.vote_section)
        LinearLayout voteSection;
        @InjectView(R.id.vote_num)
        TextView voteNum;
        @InjectView(R.id.kink_content)
        TextView kinkContent;
        /**
         * Filled from line0 to line3 in the constructor, so layoutChoiceLine can address lines by
         * index.
         */
        public LinearLayout lines[] = new LinearLayout[4];
        @InjectView(R.id.line_0)
        LinearLayout line0;
        @InjectView(R.id.line_1)
        LinearLayout line1;
        @InjectView(R.id.line_2)
        LinearLayout line2;
        @InjectView(R.id.line_3)
        LinearLayout line3;
        @InjectView(R.id.comment)
        LinearLayout comment;
        @InjectView(R.id.comment_count)
        TextView commentCount;
        @InjectView(R.id.share)
        LinearLayout share;
        @InjectView(R.id.share_count)
        TextView shareCount;
        @InjectView(R.id.more)
        FrameLayout more;
        @InjectView(R.id.separate)
        View separate;

        ViewHolderPublish(View view) {
            // Injection must come first; before it line0 to line3 are null and would be copied
            // into lines as nulls.
            ButterKnife.inject(this, view);
            lines[0] = line0;
            lines[1] = line1;
            lines[2] = line2;
            lines[3] = line3;
        }

        /**
         * Stores the adapter position on each clickable view so onClick can pass it to getItem. It
         * must run on every bind, because a recycled row still carries the previous position.
         */
        void setPosTag(int pos) {
            avatar.setTag(pos);
            userName.setTag(pos);
            kinkContent.setTag(pos);
            share.setTag(pos);
            more.setTag(pos);
        }

        /**
         * Puts all four lines back into a hidden, image-free state so nothing from the row's
         * previous item survives recycling. layoutChoiceLine then makes visible only the lines it
         * fills.
         */
        private void initChoice() {
            for (int i = 0; i < lines.length; i++) {
                lines[i].setVisibility(View.GONE);
                lines[i].findViewById(R.id.left_answer_content).setVisibility(View.INVISIBLE);
                lines[i].findViewById(R.id.left_choice_image).setVisibility(View.GONE);
                ((ImageView) lines[i].findViewById(R.id.left_choice_image)).setImageDrawable(null);
                lines[i].findViewById(R.id.right).setVisibility(View.GONE);
                lines[i].findViewById(R.id.right_answer_content).setVisibility(View.INVISIBLE);
                lines[i].findViewById(R.id.right_choice_image).setVisibility(View.GONE);
                ((ImageView) lines[i].findViewById(R.id.right_choice_image)).setImageDrawable(null);
            }
        }

        /**
         * Styles one choice cell against the owner's answer by comparing the 1-based answerSeq
         * with choiceIdx + 1. On a match, for example answerSeq 2 and choiceIdx 1, the title turns
         * kink_yellow, the label is replaced by centred text naming that letter, and the check
         * image is hidden. Otherwise the label is left-aligned and the unselected check image is
         * shown.
         */
        private void handleAnswer(View choiceTitle, ImageView checkBox, TextView answer, int answerSeq, int choiceIdx) {
            if (answerSeq == (choiceIdx + 1)) {
                if (answerSeq == 1) {
                    answer.setText("我已经选定a选项了");
                } else if (answerSeq == 2) {
                    answer.setText("我已经选定b选项了");
                } else if (answerSeq == 3) {
                    answer.setText("我已经选定c选项了");
                } else if (answerSeq == 4) {
                    answer.setText("我已经选定d选项了");
                }
                choiceTitle.setBackgroundResource(R.color.kink_yellow);
                answer.setGravity(Gravity.CENTER);
                checkBox.setVisibility(View.GONE);
            } else {
                choiceTitle.setBackgroundResource(R.color.kink_choice_title_bg);
                answer.setGravity(Gravity.LEFT);
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setImageResource(R.drawable.neirong_xuanxiang_weixuanze);
            }
        }

        /**
         * Lays out choices from mChoiceIdx onward, starting at lines[line]. When
         * isAtSameLineWithNext holds, the choice takes the left cell and the following choice, if
         * any, takes the right, and the next call starts two choices on. Otherwise the choice
         * fills only the left cell and the next call starts one choice on. Line and index each
         * grow by at least one per call, so line never passes the index. With at most four
         * questions, line therefore stays within lines.
         */
        private void layoutChoiceLine(int line, NKink kink, int mChoiceIdx) {
            // Ends the recursion once the index runs past the last question.
            if (kink != null && kink.kink_questions != null && kink.kink_questions.size() > mChoiceIdx) {
                NChoice mChoice = kink.kink_questions.get(mChoiceIdx);
                if (kink.isAtSameLineWithNext(mChoice)) {
                    lines[line].setVisibility(View.VISIBLE);

                    // 判断是不是这一行
                    boolean isAnswerAtThisLline = false;
                    // kink_owner_answer is non-null here because getItemViewType sends only kinks
                    // with an owner answer to this holder.
                    int answerSeq = kink.kink_owner_answer.answer_sequence;
                    if (mChoice.question_sequence == answerSeq) {
                        isAnswerAtThisLline = true;
                    } else if (kink.kink_questions.size() > (mChoiceIdx + 1)) {
                        NChoice adjionChoice = kink.kink_questions.get(mChoiceIdx + 1);
                        if (adjionChoice.question_sequence == answerSeq) {
                            isAnswerAtThisLline = true;
                        }
                    }

                    // 设置左边的
                    NChoice choice = kink.kink_questions.get(mChoiceIdx);
                    ((TextView) lines[line].findViewById(R.id.left_choice_content)).setText(choice.getChoiceName()
                            + "." + choice.getQuestionTitle());

                    ImageView leftImage = (ImageView) lines[line].findViewById(R.id.left_choice_image);
                    leftImage.setVisibility(View.VISIBLE);
                    // Only a choice with a picture gets a clickable image, tagged with its 0-based
                    // index. The else branch clears the tag and listener, since a recycled image
                    // view may still hold another item's.
                    if (!TextUtils.isEmpty(choice.question_picture)) {
                        Util.loadImage(choice.question_picture, leftImage);
                        leftImage.setTag(new ChoiceTag(mChoiceIdx, kink));
                        leftImage.setOnClickListener(KinkListAdapter.this);
                    } else {
                        leftImage.setImageDrawable(null);
                        leftImage.setTag(null);
                        leftImage.setOnClickListener(null);
                    }


                    // left_choice_content is both the label set above and the TextView that
                    // handleAnswer may overwrite with the chosen-letter text.
                    View choiceTitle = lines[line].findViewById(R.id.left_choice_title);
                    ImageView checkBox = (ImageView) lines[line].findViewById(R.id.left_choice_check);
                    TextView answer = (TextView) lines[line].findViewById(R.id.left_choice_content);
                    if (isAnswerAtThisLline) {
                        handleAnswer(choiceTitle, checkBox, answer, kink.kink_owner_answer.answer_sequence, mChoiceIdx);
                    } else {
                        handleAnswer(choiceTitle, checkBox, answer, kink.kink_owner_answer.answer_sequence, mChoiceIdx);
                    }

                    // 设置右边的
                    if (kink.kink_questions.size() > (mChoiceIdx + 1)) {
                        lines[line].findViewById(R.id.right).setVisibility(View.VISIBLE);
                        choice = kink.kink_questions.get(mChoiceIdx + 1);
                        ((TextView) lines[line].findViewById(R.id.right_choice_content)).setText
                                (choice.getChoiceName() + "." + choice.getQuestionTitle());
                        ImageView rightImage = (ImageView) lines[line].findViewById(R.id.right_choice_image);
                        rightImage.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(choice.question_picture)) {
                            Util.loadImage(choice.question_picture, rightImage);
                            rightImage.setTag(new ChoiceTag(mChoiceIdx + 1, kink));
                            rightImage.setOnClickListener(KinkListAdapter.this);
                        } else {
                            rightImage.setImageDrawable(null);
                            rightImage.setTag(null);
                            rightImage.setOnClickListener(null);
                        }
                        choiceTitle = lines[line].findViewById(R.id.right_choice_title);
                        checkBox = (ImageView) lines[line].findViewById(R.id.right_choice_check);
                        answer = (TextView) lines[line].findViewById(R.id.right_choice_content);

                        if (isAnswerAtThisLline) {
                            handleAnswer(choiceTitle, checkBox, answer, kink.kink_owner_answer.answer_sequence, mChoiceIdx + 1);
                        } else {
                            handleAnswer(choiceTitle, checkBox, answer, kink.kink_owner_answer.answer_sequence, mChoiceIdx + 1);
                        }
                        layoutChoiceLine(line + 1, kink, mChoiceIdx + 2);
                    } else {
                        lines[line].findViewById(R.id.right).setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Single-choice line: only the label and answer styling are set, and the left
                    // image stays hidden as initChoice left it.
                    lines[line].setVisibility(View.VISIBLE);

                    // 设置左边的
                    ((TextView) lines[line].findViewById(R.id.left_choice_content)).setText(mChoice.getChoiceName()
                            + "." + mChoice.getQuestionTitle());

                    View choiceTitle = lines[line].findViewById(R.id.left_choice_title);
                    ImageView checkBox = (ImageView) lines[line].findViewById(R.id.left_choice_check);
                    TextView answer = (TextView) lines[line].findViewById(R.id.left_choice_content);
                    handleAnswer(choiceTitle, checkBox, answer, kink.kink_owner_answer.answer_sequence, mChoiceIdx);

                    layoutChoiceLine(line + 1, kink, mChoiceIdx + 1);
                }
            }
        }
    }

    /**
     * Holder for rows whose owner has not published an answer. Here a choice title can be tapped
     * to vote, and the check image reflects the viewer's own answer.
     */
    class ViewHolderUnPublish {
        @InjectView(R.id.avatar)
        ImageView avatar;
        @InjectView(R.id.nick)
        TextView userName;
        @InjectView(R.id.create_time)
        TextView createdTime;
        @InjectView(R.id.vote_section)
        LinearLayout voteSection;
        @InjectView(R.id.vote_num)
        TextView voteNum;
        @InjectView(R.id.kink_content)
        TextView kinkContent;
        public LinearLayout lines[] = new LinearLayout[4];
        @InjectView(R.id.line_0)
        LinearLayout line0;
        @InjectView(R.id.line_1)
        LinearLayout line1;
        @InjectView(R.id.line_2)
        LinearLayout line2;
        @InjectView(R.id.line_3)
        LinearLayout line3;
        @InjectView(R.id.comment)
        LinearLayout comment;
        @InjectView(R.id.comment_count)
        TextView commentCount;
        @InjectView(R.id.share)
        LinearLayout share;
        @InjectView(R.id.share_count)
        TextView shareCount;
        @InjectView(R.id.more)
        FrameLayout more;
        @InjectView(R.id.separate)
        View separate;

        ViewHolderUnPublish(View view) {
            ButterKnife.inject(this, view);
            lines[0] = line0;
            lines[1] = line1;
            lines[2] = line2;
            lines[3] = line3;
        }

        /**
         * Same role as the published holder's setPosTag: onClick reads these positions back with
         * getItem.
         */
        void setPosTag(int pos) {
            avatar.setTag(pos);
            kinkContent.setTag(pos);
            share.setTag(pos);
            more.setTag(pos);
        }

        /**
         * Resets visibility only. Text, images, tags and listeners are overwritten by
         * layoutChoiceLine and handleCheckBox on every line that gets shown.
         */
        private void initChoice() {
            for (int i = 0; i < lines.length; i++) {
                lines[i].setVisibility(View.GONE);
                lines[i].findViewById(R.id.left_choice_image).setVisibility(View.GONE);
                lines[i].findViewById(R.id.right).setVisibility(View.GONE);
                lines[i].findViewById(R.id.right_choice_image).setVisibility(View.GONE);
            }
        }

        /**
         * Same line-filling recursion as in ViewHolderPublish, with the same bound on line.
         * showCheckBox is passed unchanged to every handleCheckBox call down the recursion.
         */
        private void layoutChoiceLine(int line, NKink kink, int mChoiceIdx, boolean showCheckBox) {
            if (kink != null && kink.kink_questions != null && kink.kink_questions.size() > mChoiceIdx) {
                NChoice mChoice = kink.kink_questions.get(mChoiceIdx);
                if (kink.isAtSameLineWithNext(mChoice)) {
                    lines[line].setVisibility(View.VISIBLE);
                    // 设置左边的
                    NChoice choice = kink.kink_questions.get(mChoiceIdx);
                    ((TextView) lines[line].findViewById(R.id.left_choice_content)).setText(choice.getChoiceName()
                            + "." + choice.getQuestionTitle());

                    ImageView leftImage = (ImageView) lines[line].findViewById(R.id.left_choice_image);
                    leftImage.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(choice.question_picture)) {
                        Util.loadImage(choice.question_picture, leftImage);
                        leftImage.setTag(new ChoiceTag(mChoiceIdx, kink));
                        leftImage.setOnClickListener(KinkListAdapter.this);
                    } else {
                        leftImage.setImageDrawable(null);
                        leftImage.setTag(null);
                        leftImage.setOnClickListener(null);
                    }

                    // Check box and title are styled per cell, so the left and right choices on
                    // one line can differ.
                    ImageView checkBox = (ImageView) lines[line].findViewById(R.id.left_choice_check);
                    LinearLayout titleLayout = (LinearLayout) lines[line].findViewById(R.id.left_choice_title);
                    handleCheckBox(titleLayout, checkBox, kink, mChoiceIdx, showCheckBox);

                    // 设置右边的
                    if (kink.kink_questions.size() > (mChoiceIdx + 1)) {
                        lines[line].findViewById(R.id.right).setVisibility(View.VISIBLE);
                        choice = kink.kink_questions.get(mChoiceIdx + 1);
                        ((TextView) lines[line].findViewById(R.id.right_choice_content)).setText
                                (choice.getChoiceName() + "." + choice.getQuestionTitle());
                        ImageView rightImage = (ImageView) lines[line].findViewById(R.id.right_choice_image);
                        rightImage.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(choice.question_picture)) {
                            Util.loadImage(choice.question_picture, rightImage);
                            rightImage.setTag(new ChoiceTag(mChoiceIdx + 1, kink));
                            rightImage.setOnClickListener(KinkListAdapter.this);
                        } else {
                            rightImage.setImageDrawable(null);
                            rightImage.setTag(null);
                            rightImage.setOnClickListener(null);
                        }
                        checkBox = (ImageView) lines[line].findViewById(R.id.right_choice_check);
                        titleLayout = (LinearLayout) lines[line].findViewById(R.id.right_choice_title);
                        handleCheckBox(titleLayout, checkBox, kink, mChoiceIdx + 1, showCheckBox);

                        layoutChoiceLine(line + 1, kink, mChoiceIdx + 2, showCheckBox);
                    } else {
                        lines[line].findViewById(R.id.right).setVisibility(View.INVISIBLE);
                    }
                } else {
                    lines[line].setVisibility(View.VISIBLE);

                    ((TextView) lines[line].findViewById(R.id.left_choice_content)).setText(mChoice.getChoiceName()
                            + "." + mChoice.getQuestionTitle());

                    ImageView checkBox = (ImageView) lines[line].findViewById(R.id.left_choice_check);
                    LinearLayout titleLayout = (LinearLayout) lines[line].findViewById(R.id.left_choice_title);
                    handleCheckBox(titleLayout, checkBox, kink, mChoiceIdx, showCheckBox);

                    layoutChoiceLine(line + 1, kink, mChoiceIdx + 1, showCheckBox);
                }
            }
        }

        /**
         * With showCheckBox true, the owner sees no check and the title cannot be tapped. Anyone
         * else gets the unselected check and a title tagged with a 1-based ChoiceTag; for example,
         * choiceIdx 0 gives choiceSeq 1. With showCheckBox false, getView has found
         * kink_user_answer non-null. The check then shows selected only where choiceIdx + 1 equals
         * answer_sequence.
         */
        private void handleCheckBox(LinearLayout choiceTitle, ImageView checkBox, NKink kink,
                                    int choiceIdx, boolean showCheckBox) {
            if (showCheckBox) {
                // 显示选项，可以进行选择
                ChoiceTag tag = new ChoiceTag(choiceIdx + 1, kink);

                if (kink.kink_owner) {
                    checkBox.setVisibility(View.GONE);
                    // Clears the tag and listener, which a recycled title could still hold from
                    // another item.
                    choiceTitle.setTag(null);
                    choiceTitle.setOnClickListener(null);
                } else {
                    checkBox.setVisibility(View.VISIBLE);
                    if (kink.kink_owner) {
                        choiceTitle.setTag(null);
                        choiceTitle.setOnClickListener(null);
                    } else {
                        choiceTitle.setTag(tag);
                        choiceTitle.setOnClickListener(KinkListAdapter.this);
                    }
                    checkBox.setImageResource(R.drawable.neirong_xuanxiang_weixuanze);
                }
            } else {
                // 不可以进行选择，显示已经选择了的
                checkBox.setVisibility(View.VISIBLE);
                // Tapping is turned off once the viewer has answered. Both tag and listener are
                // cleared, because a recycled title may still carry them.
                choiceTitle.setOnClickListener(null);
                choiceTitle.setTag(null);

                if (kink.kink_user_answer.answer_sequence == choiceIdx + 1) {
                    checkBox.setImageResource(R.drawable.neirong_xuanxiang_xuanzong);
                } else {
                    checkBox.setImageResource(R.drawable.neirong_xuanxiang_weixuanze);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_choice_title:
            case R.id.right_choice_title: {
                if (TextUtils.isEmpty(KinkApplication.ACCOUNT.token)) {
                    ToastUtil.shortShowText("请先登录");
                    startLoginActivity();
                    return;
                }
                // Title tags are 1-based, so choiceSeq - 1 picks the question. A null tag, as set
                // for owners and for kinks already answered, sends nothing.
                ChoiceTag tag = (ChoiceTag) v.getTag();
                if (tag != null) {
                    // NBAnswer is built from the chosen question's question_id and its 1-based
                    // sequence.
                    int answer_id = tag.kink.kink_questions.get(tag.choiceSeq - 1).question_id;
                    NetRequest.APIInstance
                            .answerKink(new NBAnswer(answer_id, tag.choiceSeq), tag.kink.kink_id)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((nAnswer) -> {
                                        // On success the local kink gets the viewer's answer and
                                        // one more vote. After the redraw its check shows
                                        // selected; the detail page then opens and an update event
                                        // carries the kink.
                                        tag.kink.kink_user_answer = nAnswer;
                                        tag.kink.kink_answer_num++;
                                        notifyDataSetChanged();
                                        startKinkDetailPage(tag.kink.kink_id);
                                        EventBus.getDefault().post(new MainActivityEvent(MainActivityEvent.ID_KINK_UPDATE, tag.kink));
                                    },
                                    throwable -> {
                                    });

                }
                break;
            }
            case R.id.share:
                // The share listener reads the kink stored here.
                mCurrentInterKink = getItem((Integer) v.getTag());
                mBSShare.show();
                break;
            case R.id.left_choice_image:
            case R.id.right_choice_image:
                // Image tags are 0-based. The loop subtracts each earlier question that has no
                // picture, so index counts only earlier questions with a picture. For example,
                // choiceSeq 2 with only question 0 lacking a picture gives index 1.
                ChoiceTag tag = (ChoiceTag) v.getTag();
                int index = tag.choiceSeq;
                for (int i = 0; i < tag.choiceSeq; i++) {
                    if (TextUtils.isEmpty(tag.kink.kink_questions.get(i).question_picture)) {
                        index--;
                    }
                }
                Intent intent = new Intent(mContext, PicViewPagerActivity.class);
                intent.putExtra("SOURCE_FROM", 1);
                intent.putExtra(PicViewPagerActivity.CURRENT_INDEX, index);
                intent.putExtra(PicViewPagerActivity.PIC_URL_ARR, tag.kink.getChoiceImageURLARR());
                mContext.startActivity(intent);
                break;
            case R.id.avatar:
                if (TextUtils.isEmpty(KinkApplication.ACCOUNT.token)) {
                    ToastUtil.shortShowText("请先登录");
                    startLoginActivity();
                    return;
                }
                // Looks up the row's kink by its position tag and opens its author's page by way
                // of startHomePage.
                NKink kink = getItem((Integer) v.getTag());
                startHomePage(kink.kink_user.user);
                break;
            case R.id.kink_content:
                // The text takes the tap from its row, so it goes on as the row's tap (header at 0).
                onItemClick(null, v, (Integer) v.getTag() + 1, 0);
                break;
            case R.id.more:
                if (TextUtils.isEmpty(KinkApplication.ACCOUNT.token)) {
                    ToastUtil.shortShowText("请先登录");
                    startLoginActivity();
                    return;
                }
                // Picks the sheet. An owner whose kink has questions but no owner answer gets the
                // publish sheet, any other owner gets the delete sheet, and everyone else gets the
                // report sheet.
                mCurrentInterKink = getItem((Integer) v.getTag());
                if (mCurrentInterKink.kink_owner) {
                    if (mCurrentInterKink.kink_questions.size() > 0 && mCurrentInterKink.kink_owner_answer == null) {
                        mBSPublish.show();
                    } else {
                        mBSDelete.show();
                    }
                } else {
                    mBSReport.show();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            // 位置0不对应数据项
            return;
        }
        NKink item = getItem(position - 1);
        if (TextUtils.isEmpty(KinkApplication.ACCOUNT.token)) {
            ToastUtil.shortShowText("请先登录");
            startLoginActivity();
        } else {
            switch (view.getId()) {
                case R.id.kink_content:
                    if (item.kink_owner || item.kink_user_answer != null || item.kink_owner_answer != null
                            || item.kink_questions.size() == 0) {
                        startKinkDetailPage(item.kink_id);
                    } else {
                        ToastUtil.shortShowText(R.string.vote_kink_tip);
                    }
                    break;
                default:
                    if (item.kink_owner || item.kink_user_answer != null || item.kink_owner_answer != null
                            || item.kink_questions.size() == 0) {
                        startKinkDetailPage(item.kink_id);
                    } else {
                        ToastUtil.shortShowText(R.string.vote_kink_tip);
                    }
                    break;
            }
        }
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        ViewHolderPublish viewHolderPublish = null;
        ViewHolderUnPublish viewHolderUnPublish = null;
        int type = getItemViewType(pos);
        // Type and item are read for the same position, so the holder chosen below always matches
        // the data bound into it.
        NKink kink = getItem(pos);
        if (view == null) {
            if (type == VIEW_TYPE_PUBLISH) {
                view = mLayoutInflater.inflate(R.layout.item_kink_publish_answer, viewGroup, false);
                viewHolderPublish = new ViewHolderPublish(view);
                view.setTag(viewHolderPublish);
            } else {
                view = mLayoutInflater.inflate(R.layout.item_kink_no_publish_answer, viewGroup, false);
                viewHolderUnPublish = new ViewHolderUnPublish(view);
                view.setTag(viewHolderUnPublish);
            }
        } else {
            if (type == VIEW_TYPE_PUBLISH) {
                viewHolderPublish = (ViewHolderPublish) view.getTag();
            } else {
                viewHolderUnPublish = (ViewHolderUnPublish) view.getTag();
            }
        }
        if (type == VIEW_TYPE_PUBLISH) {
            viewHolderPublish.setPosTag(pos);
            Util.loadImage(kink.kink_user.avatar_url, viewHolderPublish.avatar);
            viewHolderPublish.userName.setText(kink.kink_user.name);
            viewHolderPublish.createdTime.setText(Util.formatTimeString(kink.kink_ctime));
            viewHolderPublish.voteNum.setText(String.valueOf(kink.kink_answer_num));
            // Rows with topics get styled text and LinkMovementMethod, so the spans inside the
            // text respond to taps.
            if (kink.kink_talks != null && kink.kink_talks.size() > 0) {
                viewHolderPublish.kinkContent.setMovementMethod(LinkMovementMethod.getInstance());
                viewHolderPublish.kinkContent.setText(TopicUtil.ChangeStyleForStr2(kink.kink_content,
                        true, context, kink.kink_talks));
            } else {
                viewHolderPublish.kinkContent.setText(kink.kink_content);
            }
            // A v_status of 1 puts the v_flag drawable after the name. Any other value clears it,
            // so a recycled row loses it.
            if (kink.kink_user.v_status == 1) {
                viewHolderPublish.userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.v_flag, 0);
            } else {
                viewHolderPublish.userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // initChoice must run before layoutChoiceLine so the lines this kink does not use stay
            // hidden.
            viewHolderPublish.initChoice();
            viewHolderPublish.layoutChoiceLine(0, kink, 0);
            // INVISIBLE rather than GONE keeps the vote section's space in the row when there are
            // no questions or no votes yet.
            if (kink.kink_questions.size() == 0 || kink.kink_answer_num == 0) {
            /*不显示*/
                viewHolderPublish.voteSection.setVisibility(View.INVISIBLE);
            } else {
                viewHolderPublish.voteSection.setVisibility(View.VISIBLE);
            }
            viewHolderPublish.commentCount.setText(String.valueOf(kink.kink_comment_num));
            viewHolderPublish.shareCount.setText(String.valueOf(kink.kink_share_num));
            // The adapter itself handles these taps, using the position that setPosTag stored
            // above.
            viewHolderPublish.avatar.setOnClickListener(this);
            viewHolderPublish.share.setOnClickListener(this);
            viewHolderPublish.more.setOnClickListener(this);
            viewHolderPublish.kinkContent.setOnClickListener(this);
            // Only the last row hides its separator; every other row shows it again after
            // recycling.
            if (pos == (getCount() - 1)) {
                viewHolderPublish.separate.setVisibility(View.GONE);
            } else {
                viewHolderPublish.separate.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolderUnPublish.setPosTag(pos);
            Util.loadImage(kink.kink_user.avatar_url, viewHolderUnPublish.avatar);
            viewHolderUnPublish.userName.setText(kink.kink_user.name);
            viewHolderUnPublish.createdTime.setText(Util.formatTimeString(kink.kink_ctime));
            viewHolderUnPublish.voteNum.setText(String.valueOf(kink.kink_answer_num));
            if (kink.kink_talks != null && kink.kink_talks.size() > 0) {
                viewHolderUnPublish.kinkContent.setMovementMethod(LinkMovementMethod.getInstance());
                viewHolderUnPublish.kinkContent.setText(TopicUtil.ChangeStyleForStr2(kink.kink_content,
                        true, context, kink.kink_talks));
            } else {
                viewHolderUnPublish.kinkContent.setText(kink.kink_content);
            }
            if (kink.kink_user.v_status == 1) {
                viewHolderUnPublish.userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.v_flag, 0);
            } else {
                viewHolderUnPublish.userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            viewHolderUnPublish.initChoice();
            // The viewer may vote only while kink_user_answer is null. When the flag is false,
            // handleCheckBox relies on that answer being present.
            viewHolderUnPublish.layoutChoiceLine(0, kink, 0, kink.kink_user_answer == null);

            // Same rule as for published rows: the vote section keeps its space but is hidden when
            // there are no questions or no votes.
            if (kink.kink_questions.size() == 0 || kink.kink_answer_num == 0) {
                /*不显示*/
                viewHolderUnPublish.voteSection.setVisibility(View.INVISIBLE);
            } else {
                viewHolderUnPublish.voteSection.setVisibility(View.VISIBLE);
            }

            viewHolderUnPublish.commentCount.setText(String.valueOf(kink.kink_comment_num));
            viewHolderUnPublish.shareCount.setText(String.valueOf(kink.kink_share_num));
            viewHolderUnPublish.avatar.setOnClickListener(this);
            viewHolderUnPublish.share.setOnClickListener(this);
            viewHolderUnPublish.more.setOnClickListener(this);
            viewHolderUnPublish.kinkContent.setOnClickListener(this);
            // Uses the current count, so after a deletion the new last row drops its separator on
            // the next redraw.
            if (pos == (getCount() - 1)) {
                viewHolderUnPublish.separate.setVisibility(View.GONE);
            } else {
                viewHolderUnPublish.separate.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }
}
