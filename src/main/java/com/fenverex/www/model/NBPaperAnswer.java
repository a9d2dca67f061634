/*
 * Answers submitted for one kinkspaper id. The list constructor keeps the caller's list as passed;
 * the array constructor wraps it with Arrays.asList, giving a fixed-size list that writes through
 * to the array.
 */
package com.fenverex.www.model;

import java.util.Arrays;
import java.util.List;

public class NBPaperAnswer extends NObject {
    public final int kinkspaper_id;
    public final List<NAnswer> kinkspaper_answers;

    public NBPaperAnswer(int kinkspaper_id, List<NAnswer> kinkspaper_answers) {
        this.kinkspaper_id = kinkspaper_id;
        this.kinkspaper_answers = kinkspaper_answers;
    }

    public NBPaperAnswer(int kinkspaper_id, NAnswer[] kinkspaper_answers) {
        this.kinkspaper_id = kinkspaper_id;
        this.kinkspaper_answers = Arrays.asList(kinkspaper_answers);
    }

}
