/*
 * Groups notices under one kink with an unread count and a time; kink and obj stay null until
 * filled, so readers must check them.
 */
package com.fenverex.www.model;

import java.util.List;

public class NNotice extends NObject {
    public final int id;
    public final long ktime;
    public final int unread_num;
    public final NKink kink;
    public final List<NNoticeContent> obj;

    NNotice () {
        id = DEFAULTE_ID_VALUE;
        ktime = 0L;
        unread_num = 0;
        kink = null;
        obj = null;
    }
}
