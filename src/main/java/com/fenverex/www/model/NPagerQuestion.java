package com.fenverex.www.model;

import android.text.TextUtils;

/**
 * Question entry of a paper that adds kink_sequence, choice and user_choice to NKink and decides
 * whether options share a line.
 */
public class NPagerQuestion extends NKink {
    public static final int NO_ANSWER_FLAG = 0;
    public static final int USER_UNANSWER_FLAG = -1;

    public final int kink_sequence;
    public final int choice;
    public int user_choice;

    NPagerQuestion() {
        kink_sequence = DEFAULTE_ID_VALUE;
        choice = DEFAULTE_ID_VALUE;
        user_choice = DEFAULTE_ID_VALUE;
    }

    /**
     *  用于判断NPicture和NRadio是否同行
     */
    @Override
    public boolean isAtSameLineWithNext(NChoice choice) {
        boolean ret = false;
        NChoice nextChoice = null;

        // 判断是否在同一行
        if (kink_questions != null && choice != null
                && kink_questions.size() > choice.question_sequence) {
            // Treats the entry at index question_sequence as the next choice, and only when the
            // list has more entries than that index.
            nextChoice = kink_questions.get(choice.question_sequence);
        }
        // True when a next choice exists and either choice has a picture, or when there is no next
        // choice and this one has a picture; null and empty both count as no picture. Example: a
        // list of size 3 with question_sequence 3 has no next choice, so only this choice's
        // picture decides.
        if (choice != null && nextChoice != null
                && (!TextUtils.isEmpty(choice.question_picture) || !TextUtils.isEmpty(nextChoice.question_picture))) {

            ret = true;
        } else if (nextChoice == null && choice != null && !TextUtils.isEmpty(choice.question_picture)){

            ret = true;

        }

        return ret;
    }

}
