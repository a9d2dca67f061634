/*
 * Holds one answer choice of a kink, read-only after construction. The static getChoiceName turns
 * a 1-based sequence into a letter label, and the instance version applies it to this choice's own
 * sequence.
 */
package com.fenverex.www.model;

/**
 * One choice of a kink: its text, an optional picture and its share of the votes.
 */
public class NChoice extends NObject {
    public final int question_id;
    /** 1-based position of the choice. */
    public final int question_sequence;
    public final String question_content;
    public final String question_picture;
    /** The share of the votes as text, e.g. "45%". */
    public final String question_answer_num_percentage;

    NChoice() {
        question_id = DEFAULTE_ID_VALUE;
        question_sequence = DEFAULTE_ID_VALUE;
        question_content = "";
        question_picture = "";
        question_answer_num_percentage = "0%";
    }

    /** The label of a 1-based answer sequence: 1 is "a", 2 is "b", and so on. */
    public static String getChoiceName(int sequence) {
        // Example: sequence 3 gives 'a' + 2, which is "c"; zero or a negative sequence gives an
        // empty string.
        return sequence < 1 ? "" : String.valueOf((char) ('a' + sequence - 1));
    }

    public String getChoiceName() {
        return getChoiceName(question_sequence);
    }

    public String getQuestionTitle() {
        return question_content;
    }
}
