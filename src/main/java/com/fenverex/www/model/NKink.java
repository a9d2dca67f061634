/*
 * Holds one kink with its author, choices, answers, counters and talks. The choice list is read
 * two ways: isAtSameLineWithNext uses a choice's 1-based sequence as the list index of the choice
 * after it, and getChoiceImageURLARR collects the pictures in list order. The answers, the two
 * counts and the choice list are not final, so they can be changed after loading.
 */
package com.fenverex.www.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A kink: a question with 2 to 4 choices, as the server sends it.
 */
public class NKink extends NObject {
    public final int kink_id;
    public final NUser kink_user;
    /** True when the signed-in user is the author. */
    public final boolean kink_owner;
    /** The author's published answer; null until the author publishes it. */
    public NAnswer kink_owner_answer;
    /** The signed-in user's vote; null until the user votes. */
    public NAnswer kink_user_answer;
    public List<NChoice> kink_questions;
    public final String kink_content;
    public final long kink_ctime;
    public int kink_answer_num;
    public int kink_comment_num;
    public final int kink_share_num;
    public final List<NTalkSimple> kink_talks;

    NKink() {
        kink_id = DEFAULTE_ID_VALUE;
        kink_user = null;
        kink_owner = false;
        kink_owner_answer = null;
        kink_user_answer = null;
        kink_questions = null;
        kink_content = "";
        kink_ctime = 0;
        kink_answer_num = 0;
        kink_comment_num = 0;
        kink_share_num = 0;
        kink_talks = null;
    }

    /**
     * Whether this choice and the next one share a line: they do when either has a picture.
     */
    public boolean isAtSameLineWithNext(NChoice choice) {
        // A null choice, or a kink without a choice list, never shares a line.
        if (choice == null || kink_questions == null)
            return false;
        // question_sequence is 1-based, so it indexes the next choice.
        NChoice next = kink_questions.size() > choice.question_sequence ? kink_questions.get(choice.question_sequence) : null;
        // Example: with three choices, choice 2 looks at index 2, which is the third choice.
        // Choice 3 has no next one (3 is not less than size 3), so it returns false.
        return next != null && (!TextUtils.isEmpty(choice.question_picture) || !TextUtils.isEmpty(next.question_picture));
    }

    /**
     * The non-empty choice picture URLs, in choice order.
     */
    public String[] getChoiceImageURLARR() {
        List<String> urls = new ArrayList<>();
        if (kink_questions != null) {
            for (NChoice choice : kink_questions) {
                if (!TextUtils.isEmpty(choice.question_picture))
                    urls.add(choice.question_picture);
            }
        }
        // Returns an empty array, never null, when there are no choices or no pictures.
        return urls.toArray(new String[urls.size()]);
    }
}
