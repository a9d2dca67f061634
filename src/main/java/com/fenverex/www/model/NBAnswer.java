/*
 * Pairs an answer id with its sequence in package-visible, immutable fields.
 */
package com.fenverex.www.model;

public class NBAnswer extends NObject {
    final int answer_id;
    final int answer_sequence;

    public NBAnswer(int answer_id, int answer_sequence) {
        this.answer_id = answer_id;
        this.answer_sequence = answer_sequence;
    }
}
