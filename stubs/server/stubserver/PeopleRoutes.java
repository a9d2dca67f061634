package stubserver;

import java.util.*;

/** People and my page: profiles, follows, fans, my profile, collections, settings. */
public final class PeopleRoutes {
    final StubServer s;
    final Db db;

    PeopleRoutes(StubServer s) {
        this.s = s;
        this.db = s.db;
    }
}
