package stubserver;

import java.util.*;

/** Kinks (questions), comments, votes, the daily paper, search, topics and collections. */
public final class KinkRoutes {
    final StubServer s;
    final Db db;
    /** Every kink, NKink-shaped without the viewer-dependent fields (kink_owner, kink_user_answer), newest last. */
    public final List<Map<String, Object>> kinks = new ArrayList<>();
    /** Topics, NTalk-shaped. */
    public final List<Map<String, Object>> topics = new ArrayList<>();
    /** uid -> ids of the topics that user collected. */
    public final Map<Integer, Set<Integer>> collected = new HashMap<>();

    KinkRoutes(StubServer s) {
        this.s = s;
        this.db = s.db;
    }
}
