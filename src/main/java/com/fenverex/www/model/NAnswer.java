/*
 * Answer tying a kink id, a sequence and an answer id; the no-argument form sets all three to -1,
 * and only answer_id can change afterwards.
 */
package com.fenverex.www.model;

/**
 * 当 answer 为 null 时 answer_sequence 会被无视
 */
public class NAnswer extends NObject {
    public final int kink_id;
    public final int answer_sequence;
    public int answer_id;

    public NAnswer() {
        this.kink_id = -1;
        this.answer_sequence = -1;
        this.answer_id = -1;
    }


    //answer_id 必须是当前 kink的问题
    public NAnswer(int kink_id, int answer_sequence, int answer_id) {
        this.kink_id = kink_id;
        this.answer_sequence = answer_sequence;
        this.answer_id = answer_id;
    }


}
