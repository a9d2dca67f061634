package stubserver;

import java.util.*;

/** Live rooms: room numbers, the live lists, entering and leaving, heartbeats, praise, gifts, contribution, reports. */
public final class LiveRoutes {
    final StubServer s;
    final Db db;
    /** Live rooms, NLiveVideoInfo-shaped, newest last; a closed room is removed. */
    public final List<Map<String, Object>> rooms = new ArrayList<>();

    LiveRoutes(StubServer s) {
        this.s = s;
        this.db = s.db;
    }
}
