/* Part of the stand-in for the app's REST server, which can't be had (see StubServer). */
package stubserver;

/** The start's paths: token refresh, my profile, bind status and the splash ads. */
final class StartRoutes {
    private StartRoutes() {}

    static void register(StubServer s) {
        Db db = s.db;
        s.route("POST", "/api/accounts/refresh/", r -> db.signIn(r.requireUser()));
        s.route("GET", "/api/accounts/me/", r -> s.people.user(r.requireUser(), r.uid()));
        s.route("GET", "/api/accounts/bind/", r -> db.bindStatus(r.requireUser()));
        s.route("GET", "/api/firstpic/list", r -> db.page("/api/firstpic/list", db.ads, r.query.get("page")));
    }
}
