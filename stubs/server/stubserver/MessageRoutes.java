package stubserver;

import java.util.*;

/** Messages: notices, new fans, sessions and private chat. */
public final class MessageRoutes {
    final StubServer s;
    final Db db;
    /** Another user's action on toUid's kink (a comment, a reply, a published answer, a comment vote) makes a notice: noticeType is an NNoticeContent.NOTICE_* value, kink the NKink shape, event the NNoticeEvent shape. */
    public void notice(int toUid, int noticeType, Map<String, Object> kink, Map<String, Object> event) {
    }

    /** fanUid started following uid: a new-fan entry for uid. */
    public void newFan(int uid, int fanUid) {
    }

    MessageRoutes(StubServer s) {
        this.s = s;
        this.db = s.db;
    }
}
