/*
 * Shows one day's paper of questions, lets the user pick one choice per question, tracks progress
 * and submits the answers. onCreate loads the paper for the date extra, fills the adapter and
 * sizes mUserAnswer to one slot per row. Tapping a choice title records the pick in both the
 * question's user_choice and mUserAnswer, then redraws; a row only accepts a pick while its
 * mUserAnswer slot is null. Leaving is blocked until every question has a user_choice other than
 * -1. Submitting takes a failure path when an answered question with a set answer was picked
 * wrong, and a completion path otherwise.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cocosw.bottomsheet.BottomSheet;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.event.MainActivityEvent;
import com.fenverex.www.model.NAnswer;
import com.fenverex.www.model.NBPaperAnswer;
import com.fenverex.www.model.NChoice;
import com.fenverex.www.model.NErrorMessArr;
import com.fenverex.www.model.NPagerQuestion;
import com.fenverex.www.model.NPaper;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.adapter.BaseListViewAdapter;
import com.fenverex.www.util.ShareUtil;
import com.fenverex.www.util.ToastUtil;
import com.fenverex.www.util.Util;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;

public class PaperActivity extends Activity {

    /**
     * Intent extra key for the date string, which is passed to the paper request and to every
     * share call.
     */
    public static final String PAPER_DATE = "paper_date";
    @InjectView(R.id.top_bar_left_image)
    protected ImageView mTopBarLeftIcon;
    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;
    @InjectView(R.id.top_bar_right_text)
    protected TextView mTopBarRightText;
    @InjectView(R.id.progress)
    protected TextView mTvProgress;
    @InjectView(R.id.list_view)
    protected ListView mListView;
    @InjectView(R.id.accomplish_page)
    protected LinearLayout mLlAccomplishPage;
    @InjectView(R.id.attend_tag)
    protected ImageView mIvAttendFlag;
    @InjectView(R.id.error_flag)
    protected ImageView mIvErrorFlag;
    @InjectView(R.id.text_tip)
    protected TextView mTvTextTip;
    private Adapter mAdapter;
    /**
     * One slot per question, indexed like the adapter's list; a slot stays null until the user
     * picks a choice for that row, and a non-null slot turns picking off for the row.
     */
    private NAnswer[] mUserAnswer;
    private NPaper mPaper;
    private String mDate;
    private BottomSheet mBSShare;

    /**
     * Used only as the initial capacity of the answer list in answerErrorHandle; that loop still
     * adds one entry per question, whatever the count.
     */
    private static final int QUESTION_COUNT = 5;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_paper);
        // Must run after setContentView so the injected ids resolve, and before any view field is
        // used below.
        ButterKnife.inject(this);

        mTopBarTitle.setText("每日花卷");
        mTopBarRightText.setText("交卷");
        mAdapter = new Adapter(this);
        mListView.setAdapter(mAdapter);
        // The item-click handler is empty; picks are handled by Adapter.onClick on the child views
        // that layoutChoiceLine tags.
        mListView.setOnItemClickListener(mAdapter);

        Intent intent = getIntent();
        mDate = intent.getStringExtra(PAPER_DATE);

        // The response is observed on the main thread because both handlers touch views.
        NetRequest.APIInstance.getEveryDayPaper(mDate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(paper -> {
                    mPaper = paper;
                    mAdapter.setDataList(paper.result);
                    // Created after setDataList so that each question row has a slot at the same
                    // index, and every slot starts null.
                    mUserAnswer = new NAnswer[mAdapter.getCount()];
                    mTvProgress.setText("完成度：" + "0/" + paper.result.size() + "题");
                }, error -> ToastUtil.shortShowText(NErrorMessArr.handleError((RetrofitError) error)));

        BottomSheet.Builder sharePanel = new BottomSheet.Builder(this, R.style.BottomSheet_Gray).sheet(R.menu.share_bottom_sheet).grid().limit(R.integer.bs_grid_colum);
        mBSShare = sharePanel.build();
        sharePanel.listener((dialog, which) -> {
            // A share needs the paper title, so taps on the sheet are ignored until the paper has
            // loaded.
            if (mPaper != null) {
                switch (which) {
                    case R.id.qq:
                        ShareUtil.sharePaper(SHARE_MEDIA.QQ, this, mDate, mPaper.kinkspaper_title);
                        break;
                    case R.id.we_chat:
                        ShareUtil.sharePaper(SHARE_MEDIA.WEIXIN, this, mDate, mPaper.kinkspaper_title);
                        break;
                    case R.id.friend_circle:
                        ShareUtil.sharePaper(SHARE_MEDIA.WEIXIN_CIRCLE, this, mDate, mPaper.kinkspaper_title);
                        break;
                    case R.id.weibo:
                        ShareUtil.sharePaper(SHARE_MEDIA.SINA, this, mDate, mPaper.kinkspaper_title);
                        break;
                    case R.id.facebook:
                        ShareUtil.sharePaper(SHARE_MEDIA.FACEBOOK, this, mDate, mPaper.kinkspaper_title);
                        break;
                    default:
                        break;
                }
            }

        });
    }

    @OnClick(R.id.top_bar_back)
    public void onBackPress() {
        // Same guard as onBackPressed: hasDonePage returns false for a null list, so leaving is
        // also blocked before the paper loads.
        if (!hasDonePage(mAdapter.getDataList())) {
            ToastUtil.shortShowText("你尚未完成试卷");
            return;
        }
        finish();
    }

    /**
     * The hardware back key is held to the same rule as the top-bar back view.
     */
    @Override
    public void onBackPressed() {
        if (!hasDonePage(mAdapter.getDataList())) {
            ToastUtil.shortShowText("你尚未完成试卷");
            return;
        }
        finish();
    }

    @OnClick({R.id.finish, R.id.top_bar_right_text})
    protected void onAccomplishClick() {
        // Does nothing until the paper has loaded; otherwise it blocks an unfinished paper, takes
        // the failure path if any pick is wrong, or submits.
        if (mPaper != null) {
            if (!hasDonePage(mAdapter.getDataList())) {
                ToastUtil.shortShowText("你尚未完成试卷");
            } else if (hasErrorAnswer(mAdapter.getDataList())) {
                answerErrorHandle();
            } else {
                // On the all-correct path, hidePaper runs before the request is sent, so it
                // happens even if the request fails.
                hidePaper();
                NetRequest.APIInstance.commitPaperAnswer(mPaper.kinkspaper_id, new NBPaperAnswer(mPaper.kinkspaper_id, mUserAnswer))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(data -> {
                            // continual_reg chooses the streak badge through attendDay; the
                            // completion page is shown only after a successful response.
                            attendDay(data.registration_data.continual_reg);
                            mLlAccomplishPage.setVisibility(View.VISIBLE);
                            mTopBarTitle.setText("今日花卷");
                            mTopBarRightText.setText("");
                        }, error -> {
                            ToastUtil.shortShowText(NErrorMessArr.handleError((RetrofitError) error));
                        });
            }
        }
    }

    @OnClick(R.id.share)
    protected void onShareClick() {
        mBSShare.show();
    }

    /**
     * Resets the shared KinkApplication.PUSH object's t to 0 and posts it on the default EventBus
     * under ID_PUSH, so its subscribers receive the updated object.
     */
    private void hidePaper() {
        KinkApplication.PUSH.t = 0;
        EventBus.getDefault().post(new MainActivityEvent(MainActivityEvent.ID_PUSH, KinkApplication.PUSH));
    }

    /**
     * Returns true when some question with a set answer (choice not 0) has a recorded answer whose
     * answer_sequence differs from it. For example, choice 2 with answer_sequence 3 gives true.
     * Questions with choice 0 and unanswered slots never count as wrong, and a null list gives
     * false. mUserAnswer must hold at least as many slots as the list.
     */
    private boolean hasErrorAnswer(List<NPagerQuestion> paper) {
        if (paper != null) {
            for (int i = 0; i < paper.size(); i++) {
                if (mUserAnswer[i] != null && paper.get(i).choice != 0) {
                    if (paper.get(i).choice != mUserAnswer[i].answer_sequence) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Returns true only when every question's user_choice differs from -1; a null list gives false
     * and an empty list gives true.
     */
    private boolean hasDonePage(List<NPagerQuestion> paper) {
        if (paper != null) {
            for (int i = 0; i < paper.size(); i++) {
                if (paper.get(i).user_choice == -1) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Failure path. Any empty slot gets a default answer with sequence 1 and id -1. Then each
     * answer_id is set from the chosen choice's question_id, and the answers are submitted as a
     * list. The failure page appears after a delay.
     */
    private void answerErrorHandle() {
        if (mPaper != null) {
            List<NPagerQuestion> questions = mAdapter.getDataList();
            List<NAnswer> answers = new ArrayList<>(QUESTION_COUNT);
            for (int i = 0; i < questions.size(); i++) {
                if (mUserAnswer[i] == null) {
                    mUserAnswer[i] = new NAnswer(questions.get(i).kink_id, 1, -1);
                }
                // answer_sequence is 1-based and the choice list is 0-based, so sequence 2 reads
                // kink_questions.get(1).
                mUserAnswer[i].answer_id = questions.get(i).kink_questions.get(mUserAnswer[i].answer_sequence - 1).question_id;
                answers.add(mUserAnswer[i]);
            }

            hidePaper();
            // Errors from this request are ignored; the failure page below appears whether it
            // succeeds or not.
            NetRequest.APIInstance.commitPaperAnswer(mPaper.kinkspaper_id, new NBPaperAnswer(mPaper.kinkspaper_id, answers))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> attendDay(data.registration_data.continual_reg), error -> {
                    });
            // The 1500 ms delay is posted on the page's own view, and the failure image and tip
            // text replace the completion page's defaults.
            mLlAccomplishPage.postDelayed(() -> {
                mLlAccomplishPage.setVisibility(View.VISIBLE);
                mTopBarTitle.setText("今日花卷");
                mTopBarRightText.setText("");
                mIvErrorFlag.setImageResource(R.drawable.jianzifenxiang_wanchengshibai);
                mTvTextTip.setText("对不起,在终止纠结的路上,\n你还有很长的一段路要走,明\n天接着来挑战吧!");
            }, 1500);

        }
    }

    /**
     * Maps a streak of 1 to 7 days to its badge; any other value leaves the badge image unchanged.
     */
    private void attendDay(int day) {
        switch (day) {
            case 1:
                mIvAttendFlag.setImageResource(R.drawable.attend_1);
                break;
            case 2:
                mIvAttendFlag.setImageResource(R.drawable.attend_2);
                break;
            case 3:
                mIvAttendFlag.setImageResource(R.drawable.attend_3);
                break;
            case 4:
                mIvAttendFlag.setImageResource(R.drawable.attend_4);
                break;
            case 5:
                mIvAttendFlag.setImageResource(R.drawable.attend_5);
                break;
            case 6:
                mIvAttendFlag.setImageResource(R.drawable.attend_6);
                break;
            case 7:
                mIvAttendFlag.setImageResource(R.drawable.attend_7);
                break;
            default:
        }
    }

    /**
     * Row adapter for the questions. It reads and writes the activity's mUserAnswer and
     * mTvProgress, and acts as the click listener for the choice images and titles that
     * layoutChoiceLine tags.
     */
    class Adapter extends BaseListViewAdapter<NPagerQuestion> implements AdapterView.OnItemClickListener, View.OnClickListener {

        Adapter(Context context) {
            super(context);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_choice_image:
                case R.id.right_choice_image:
                    // An image tag carries the 0-based choice index as choiceSeq, because
                    // layoutChoiceLine passes choiceID straight through.
                    CheckBoxTag tag = (CheckBoxTag) v.getTag();
                    int index = tag.choiceSeq;
                    // Turns the choice index into a position among the earlier choices that have a
                    // picture. For choices [picture, none, picture], tapping the third (choiceSeq
                    // 2) skips the one without a picture, giving index 1.
                    for (int i = 0; i < tag.choiceSeq; i++) {
                        if (TextUtils.isEmpty(tag.paperQuestion.kink_questions.get(i).question_picture)) {
                            index--;
                        }
                    }
                    Intent intent = new Intent(mContext, PicViewPagerActivity.class);
                    intent.putExtra("SOURCE_FROM", 1);
                    intent.putExtra(PicViewPagerActivity.CURRENT_INDEX, index);
                    intent.putExtra(PicViewPagerActivity.PIC_URL_ARR, tag.paperQuestion.getChoiceImageURLARR());
                    mContext.startActivity(intent);
                    break;
                case R.id.left_choice_title:
                case R.id.right_choice_title:
                    // A title tag carries a 1-based choiceSeq because handleCheckBox adds 1, so
                    // the lookup below subtracts 1.
                    CheckBoxTag tagSel = (CheckBoxTag) v.getTag();
                    if (tagSel != null) {
                        NChoice choice = mAdapter.getDataList().get(tagSel.questionIdx).kink_questions.get(tagSel.choiceSeq - 1);
                        // user_choice drives the row flag and hasDonePage; the mUserAnswer slot
                        // drives submission and turns picking off for this row on the next redraw.
                        tagSel.paperQuestion.user_choice = tagSel.choiceSeq;
                        mUserAnswer[tagSel.questionIdx] = new NAnswer(tagSel.paperQuestion.kink_id, tagSel.choiceSeq, choice.question_id);
                        // The redraw makes getView pass isEnableCheck false for this row, which
                        // shows the picked and correct marks and removes the title listeners.
                        notifyDataSetChanged();
                    }
                    // Progress counts the non-null slots: two picks out of five rows give "2/5".
                    int sum = 0;
                    for (NAnswer i : mUserAnswer) {
                        if (i != null) {
                            sum++;
                        }
                    }
                    mTvProgress.setText("完成度：" + sum + "/" + mAdapter.getCount() + "题");
                    break;
                default:
            }
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            ViewHolderUnPublish holderUnPublish;
            // A recycled row reuses the holder stored in its tag; only a fresh row is inflated and
            // bound.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.item_paper_question, parent, false);
                holderUnPublish = new ViewHolderUnPublish(convertView);
                convertView.setTag(holderUnPublish);
            } else {
                holderUnPublish = (ViewHolderUnPublish) convertView.getTag();
            }

            NPagerQuestion current = (NPagerQuestion) getItem(pos);
            // With no set answer (choice 0) the flag only shows unanswered or answered. Otherwise
            // an answered row shows right when user_choice equals choice and wrong when it does
            // not.
            if (current.choice == 0) {
                if (current.user_choice == -1) {
                    holderUnPublish.flag.setImageResource(R.drawable.jianzi_weida);
                } else {
                    holderUnPublish.flag.setImageResource(R.drawable.jianzi_yida);
                }
            } else {
                if (current.user_choice == -1) {
                    holderUnPublish.flag.setImageResource(R.drawable.jianzi_weida);
                } else if (current.user_choice == current.choice) {
                    holderUnPublish.flag.setImageResource(R.drawable.jianzi_yida);
                } else {
                    holderUnPublish.flag.setImageResource(R.drawable.jianzi_dacuo);
                }
            }

            Util.loadImage(current.kink_user.avatar_url, holderUnPublish.avatar);
            holderUnPublish.userName.setText(current.kink_user.name);
            holderUnPublish.createdTime.setText(Util.formatTimeString(current.kink_ctime));
            holderUnPublish.voteNum.setText(String.valueOf(current.kink_answer_num));
            holderUnPublish.kinkContent.setText(current.kink_content);
            // Recycled rows may carry a previous question's layout, so every row and optional half
            // is hidden before the choices are laid out again.
            holderUnPublish.initChoice();
            // Layout starts at row 0 with choice 0, and picking is enabled only while no answer is
            // recorded for this row.
            holderUnPublish.layoutChoiceLine(0, pos, current, 0, mUserAnswer[pos] == null);

            return convertView;
        }

        class ViewHolderUnPublish {
            @InjectView(R.id.flag)
            ImageView flag;
            @InjectView(R.id.avatar)
            ImageView avatar;
            @InjectView(R.id.nick)
            TextView userName;
            @InjectView(R.id.create_time)
            TextView createdTime;
            @InjectView(R.id.vote_num)
            TextView voteNum;
            @InjectView(R.id.kink_content)
            TextView kinkContent;
            @InjectView(R.id.line_0)
            LinearLayout line0;
            @InjectView(R.id.line_1)
            LinearLayout line1;
            @InjectView(R.id.line_2)
            LinearLayout line2;
            @InjectView(R.id.line_3)
            LinearLayout line3;

            /**
             * Lets layoutChoiceLine address the four row containers by index; it is filled in the
             * constructor after injection.
             */
            public LinearLayout[] lines = new LinearLayout[4];

            ViewHolderUnPublish(View view) {
                ButterKnife.inject(this, view);
                lines[0] = line0;
                lines[1] = line1;
                lines[2] = line2;
                lines[3] = line3;
            }

            void setPosTag(int posTag) {
                avatar.setTag(posTag);
            }

            /**
             * Hides all four rows, each row's left image, its right half and its right image. The
             * left half's own visibility is left as it is.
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
             * Lays out one row, then recurses for the remaining choices. When isAtSameLineWithNext
             * is true, the choice and the one after it share the row and the next call starts two
             * further on; otherwise the choice sits alone and the next call starts one further on.
             * Recursion stops when choiceID reaches the list size. For example, four paired
             * choices use rows 0 and 1. The rows used must fit the four in lines.
             */
            private void layoutChoiceLine(int currentLine, int questionIdx, NPagerQuestion current, int choiceID, boolean isEnableCheck) {
                if (current != null && current.kink_questions != null && current.kink_questions.size() > choiceID) {
                    NChoice choice = current.kink_questions.get(choiceID);
                    if (current.isAtSameLineWithNext(choice)) {
                        lines[currentLine].setVisibility(View.VISIBLE);

                        NChoice c = current.kink_questions.get(choiceID);
                        ((TextView) lines[currentLine].findViewById(R.id.left_choice_content)).setText(c.getChoiceName() + "." + c.getQuestionTitle());
                        ImageView iv = (ImageView) lines[currentLine].findViewById(R.id.left_choice_image);
                        iv.setVisibility(View.VISIBLE);
                        // The tag and listener are set only for a choice with a picture, and are
                        // cleared otherwise, so a recycled image never opens an earlier question's
                        // pictures.
                        if (!TextUtils.isEmpty(c.question_picture)) {
                            Util.loadImage(c.question_picture, iv);
                            iv.setTag(new CheckBoxTag(questionIdx, choiceID, current));
                            iv.setOnClickListener(Adapter.this);
                        } else {
                            iv.setImageDrawable(null);
                            iv.setTag(null);
                            iv.setOnClickListener(null);
                        }

                        ImageView leftCheckBox = (ImageView) lines[currentLine].findViewById(R.id.left_choice_check);
                        LinearLayout leftChoiceTitle = (LinearLayout) lines[currentLine].findViewById(R.id.left_choice_title);
                        handleCheckBox(leftChoiceTitle, leftCheckBox, questionIdx, current, choiceID, isEnableCheck);

                        // The error background goes only to the choice whose question_sequence
                        // equals the set answer, and only after a wrong pick. For example, with
                        // choice 2 and a pick of 3, the choice with sequence 2 is marked. Every
                        // other case resets to the normal background, which recycled rows need.
                        if (current.choice != 0) {
                            if (current.user_choice != -1) {
                                if (current.user_choice != current.choice) {
                                    if (current.choice == current.kink_questions.get(choiceID).question_sequence) {
                                        lines[currentLine].findViewById(R.id.left).setBackgroundResource(R.drawable.bg_error_choice_block);
                                    } else {
                                        lines[currentLine].findViewById(R.id.left).setBackgroundResource(R.drawable.bg_choice_block);
                                    }
                                } else {
                                    lines[currentLine].findViewById(R.id.left).setBackgroundResource(R.drawable.bg_choice_block);
                                }
                            } else {
                                lines[currentLine].findViewById(R.id.left).setBackgroundResource(R.drawable.bg_choice_block);
                            }
                        } else {
                            lines[currentLine].findViewById(R.id.left).setBackgroundResource(R.drawable.bg_choice_block);
                        }

                        // The right half is filled only when a next choice exists. Otherwise it is
                        // set INVISIBLE, which keeps its space so the left half keeps its width.
                        if (current.kink_questions.size() > choiceID + 1) {
                            lines[currentLine].findViewById(R.id.right).setVisibility(View.VISIBLE);
                            NChoice adjc = current.kink_questions.get(choiceID + 1);
                            ((TextView) lines[currentLine].findViewById(R.id.right_choice_content)).setText(adjc.getChoiceName() + "." + adjc.getQuestionTitle());
                            ImageView adjv = (ImageView) lines[currentLine].findViewById(R.id.right_choice_image);
                            adjv.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(adjc.question_picture)) {
                                Util.loadImage(adjc.question_picture, adjv);
                                adjv.setTag(new CheckBoxTag(questionIdx, choiceID + 1, current));
                                adjv.setOnClickListener(Adapter.this);
                            } else {
                                adjv.setImageDrawable(null);
                                adjv.setTag(null);
                                adjv.setOnClickListener(null);
                            }


                            ImageView rightCheckBox = (ImageView) lines[currentLine].findViewById(R.id.right_choice_check);
                            LinearLayout rightChoiceTitle = (LinearLayout) lines[currentLine].findViewById(R.id.right_choice_title);
                            handleCheckBox(rightChoiceTitle, rightCheckBox, questionIdx, current, choiceID + 1, isEnableCheck);

                            if (current.choice != 0) {
                                if (current.user_choice != -1) {
                                    if (current.user_choice != current.choice) {
                                        if (current.choice == current.kink_questions.get(choiceID + 1).question_sequence) {
                                            lines[currentLine].findViewById(R.id.right).setBackgroundResource(R.drawable.bg_error_choice_block);
                                        } else {
                                            lines[currentLine].findViewById(R.id.right).setBackgroundResource(R.drawable.bg_choice_block);
                                        }
                                    } else {
                                        lines[currentLine].findViewById(R.id.right).setBackgroundResource(R.drawable.bg_choice_block);
                                    }
                                } else {
                                    lines[currentLine].findViewById(R.id.right).setBackgroundResource(R.drawable.bg_choice_block);
                                }
                            } else {
                                lines[currentLine].findViewById(R.id.right).setBackgroundResource(R.drawable.bg_choice_block);
                            }

                            // Both choices of the pair are used, so the next row starts at
                            // choiceID + 2.
                            layoutChoiceLine(currentLine + 1, questionIdx, current, choiceID + 2, isEnableCheck);
                        } else {
                            lines[currentLine].findViewById(R.id.right).setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // A single-choice row keeps the image and right half hidden by initChoice,
                        // and no picture is loaded for it.
                        lines[currentLine].setVisibility(View.VISIBLE);

                        ((TextView) lines[currentLine].findViewById(R.id.left_choice_content)).setText(choice.getChoiceName() + "." + choice.getQuestionTitle());
                        ImageView checkBox = (ImageView) lines[currentLine].findViewById(R.id.left_choice_check);
                        LinearLayout choiceTitle = (LinearLayout) lines[currentLine].findViewById(R.id.left_choice_title);
                        handleCheckBox(choiceTitle, checkBox, questionIdx, current, choiceID, isEnableCheck);

                        if (current.choice != 0) {
                            if (current.user_choice != -1) {
                                if (current.user_choice != current.choice) {
                                    if (current.choice == choice.question_sequence) {
                                        lines[currentLine].findViewById(R.id.left).setBackgroundResource(R.drawable.bg_error_choice_block);
                                    } else {
                                        lines[currentLine].findViewById(R.id.left).setBackgroundResource(R.drawable.bg_choice_block);
                                    }
                                } else {
                                    lines[currentLine].findViewById(R.id.left).setBackgroundResource(R.drawable.bg_choice_block);
                                }
                            } else {
                                lines[currentLine].findViewById(R.id.left).setBackgroundResource(R.drawable.bg_choice_block);
                            }
                        } else {
                            lines[currentLine].findViewById(R.id.left).setBackgroundResource(R.drawable.bg_choice_block);
                        }
                        layoutChoiceLine(currentLine + 1, questionIdx, current, choiceID + 1, isEnableCheck);
                    }
                }
            }

            /**
             * When picking is enabled, the title gets a 1-based tag, a listener and the unpicked
             * icon. When it is disabled, the tag and listener are removed and the icon shows the
             * picked choice, else the correct answer, else unpicked. For choice 3 and a pick of 1,
             * choiceIdx 0 is shown picked and choiceIdx 2 gets the correct mark. With choice 0,
             * choice - 1 is -1, so no correct mark appears. The disabled case reads
             * mUserAnswer[questionIdx], which getView passes only when that slot is non-null.
             */
            private void handleCheckBox(LinearLayout choiceTitle, ImageView checkBox, int questionIdx, NPagerQuestion current, int choiceIdx, boolean isEnableCheck) {
                if (isEnableCheck) {
                    CheckBoxTag checkBoxTag = new CheckBoxTag(questionIdx, choiceIdx + 1, current);
                    choiceTitle.setTag(checkBoxTag);
                    choiceTitle.setOnClickListener(Adapter.this);
                    checkBox.setImageResource(R.drawable.neirong_xuanxiang_weixuanze);
                } else {
                    choiceTitle.setOnClickListener(null);
                    choiceTitle.setTag(null);
                    if (mUserAnswer[questionIdx].answer_sequence == choiceIdx + 1) {
                        //选中了当前的choice
                        checkBox.setImageResource(R.drawable.neirong_xuanxiang_xuanzong);
                    } else if (current.choice - 1 == choiceIdx) {
                        //不是选中的choice,但是是正确答案
                        checkBox.setImageResource(R.drawable.right_answer_falg);
                    } else {
                        checkBox.setImageResource(R.drawable.neirong_xuanxiang_weixuanze);
                    }
                }

            }

        }

        /**
         * Tag attached to a clickable choice view. questionIdx is the row index, and choiceSeq is
         * 0-based on images but 1-based on titles.
         */
        class CheckBoxTag {

            int questionIdx;
            int choiceSeq;
            NPagerQuestion paperQuestion;

            CheckBoxTag(int questionIdx, int choiceSeq, NPagerQuestion kink) {
                this.questionIdx = questionIdx;
                this.choiceSeq = choiceSeq;
                this.paperQuestion = kink;
            }
        }
    }
}
