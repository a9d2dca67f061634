/*
 * Outcome of a report; status is compared with REPORT_RESULT_OK, which equals the zero default, so
 * a result whose status is never filled reads as OK.
 */
package com.fenverex.www.model;

public class NReportResult extends NObject {
    public static final int REPORT_RESULT_OK = 0;

    public int room = 0;
    public int user = DEFAULTE_ID_VALUE;
    public int to_user = DEFAULTE_ID_VALUE;
    public int status = 0;
    public long ctime = 0L;

    NReportResult() {}

    /**
     * Prints every field in declaration order for logging.
     */
    @Override
    public String toString() {
        return "NReportResult{" +
                "room=" + room +
                ", user=" + user +
                ", to_user=" + to_user +
                ", status=" + status +
                ", ctime=" + ctime +
                '}';
    }
}
