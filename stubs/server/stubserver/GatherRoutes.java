package stubserver;

import java.util.*;

/** The gather place: coupons, exchanges, coins, payments, gift income and withdrawal. A user's coins are the currency_num of db.users. */
public final class GatherRoutes {
    final StubServer s;
    final Db db;

    GatherRoutes(StubServer s) {
        this.s = s;
        this.db = s.db;
    }
}
