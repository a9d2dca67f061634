package stubserver;

import java.util.*;

/** The multi-host rooms: PK and CP records, votes, host info, topic kinks for a room. */
public final class LiveRoomRoutes {
    final StubServer s;
    final Db db;

    LiveRoomRoutes(StubServer s) {
        this.s = s;
        this.db = s.db;
    }
}
