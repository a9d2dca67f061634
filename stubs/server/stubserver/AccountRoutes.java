package stubserver;

import java.util.*;

/** Accounts: sign-in, registration with an SMS code, passwords, profile completion, avatars. */
public final class AccountRoutes {
    final StubServer s;
    final Db db;

    AccountRoutes(StubServer s) {
        this.s = s;
        this.db = s.db;
    }
}
