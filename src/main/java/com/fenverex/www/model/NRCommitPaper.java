/*
 * Result of submitting a paper, holding the paper id, the answers and a nested registration
 * record.
 */
package com.fenverex.www.model;

import java.util.List;

public class NRCommitPaper extends NObject {
    public final int kinkspaper_id;
    public final List<NAnswer> kinkspaper_answers;
    public final RegistrationData registration_data;

    public NRCommitPaper () {
        kinkspaper_id = DEFAULTE_ID_VALUE;
        kinkspaper_answers = null;
        registration_data = null;
    }

    /**
     * Inner non-static class, so each instance is tied to an enclosing NRCommitPaper;
     * continual_reg defaults to DEFAULTE_ID_VALUE.
     */
    public class RegistrationData extends NObject {
        public final int continual_reg;

        RegistrationData () {
            continual_reg = DEFAULTE_ID_VALUE;
        }
    }
}
