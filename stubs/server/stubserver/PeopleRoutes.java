/* Part of the stand-in for the app's REST server, which can't be had (see StubServer). */
package stubserver;

import java.util.*;

/** People and my page: profiles, follows, fans, levels, collections, phone binding, push switches, feedback, sign-out. */
public final class PeopleRoutes {
    /**
     * The user levels the app lists (GetUserLevelList, NGrade shape): a user's level is the highest
     * one whose number of posted kinks is reached. Columns: grade, kinks needed, name for boys, for girls.
     */
    private static final Object[][] USER_LEVELS = {
            {1, 0, "羞羞少年", "羞羞少女"},
            {2, 5, "纠结少年", "纠结少女"},
            {3, 20, "纠结达人", "纠结女神"},
            {4, 50, "纠结大师", "纠结女王"},
            {5, 100, "纠结之王", "纠结之后"},
    };
    /** The live levels (getLiveLevelList, NGrade shape): by the gift balls (jiuball_num) a host received. */
    private static final Object[][] LIVE_LEVELS = {
            {1, 0, "新晋主播"},
            {2, 100, "人气主播"},
            {3, 1000, "明星主播"},
            {4, 10000, "超级主播"},
            {5, 100000, "传奇主播"},
    };

    final StubServer s;
    final Db db;
    /** uid -> the followed uids whose live pushes that user switched off (PushManageActivity). */
    public final Map<Integer, Set<Integer>> pushOff = new HashMap<>();
    /** The feedback the app sent: uid (-1 signed out), content, ctime. */
    public final List<Map<String, Object>> feedbacks = new ArrayList<>();
    /** The levels' badge pictures (served files), made on first use: "user1".."live5" -> URL. */
    private final Map<String, String> levelPics = new HashMap<>();
    /** The devices' push tokens: devicetoken -> uid and status (0 signed out, 2 Android); a signed-out device gets no pushes. */
    public final Map<String, Map<String, Object>> deviceTokens = new LinkedHashMap<>();

    PeopleRoutes(StubServer s) {
        this.s = s;
        this.db = s.db;
        s.route("GET", "/api/accounts/profile/{uid}/", r -> {
            Map<String, Object> u = user(r.intParam("uid"), r.uid());
            if (u == null) throw StubServer.Fail.details(404, "用户不存在");
            return u;
        });
        s.route("POST", "/api/accounts/follow/{uid}/", this::follow);
        s.route("GET", "/api/accounts/user/{uid}/follow/", r -> {
            int uid = existing(r.intParam("uid"));
            List<Map<String, Object>> list = new ArrayList<>();
            Set<Integer> off = pushOff.getOrDefault(uid, Collections.emptySet());
            for (int f : db.following.getOrDefault(uid, Collections.emptySet())) {
                Map<String, Object> u = user(f, r.uid());
                u.put("live_push_switch", !off.contains(f));
                list.add(u);
            }
            return db.page(r.path, list, r.query.get("page"));
        });
        s.route("GET", "/api/accounts/user/{uid}/followers/", r -> {
            int uid = existing(r.intParam("uid"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int fan : db.users.keySet())
                if (db.following.getOrDefault(fan, Collections.emptySet()).contains(uid)) list.add(user(fan, r.uid()));
            return db.page(r.path, list, r.query.get("page"));
        });
        s.route("GET", "/api/accounts/grade/detail", r -> levels(USER_LEVELS, false));
        s.route("GET", "/api/accounts/live/grade/detail", r -> levels(LIVE_LEVELS, true));
        s.route("GET", "/api/talks/store/list/{uid}/", r -> {
            int uid = r.intParam("uid");
            Set<Integer> ids = s.kinks.collected.getOrDefault(uid, Collections.emptySet());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> t : s.kinks.topics)
                if (ids.contains(((Number) t.get("talk_id")).intValue())) list.add(t);
            return Db.map("count", list.size(), "next", null, "previous", null, "results", list);
        });
        s.route("POST", "/api/talks/cancel/store/{uid}/", this::cancelCollections);
        s.route("POST", "/api/accounts/bind/", this::bindPhone);
        s.route("POST", "/api/accounts/live/switch/", this::switchPush);
        s.route("POST", "/api/accounts/contact/", r -> {
            String content = r.str("content") == null ? "" : r.str("content").trim();
            if (content.isEmpty()) throw StubServer.Fail.detail(400, "反馈内容不能为空");
            Map<String, Object> f = Db.map("uid", r.uid(), "content", content, "ctime", System.currentTimeMillis() / 1000);
            feedbacks.add(f);
            return f;
        });
        s.route("POST", "/api/push/upload/token/", r -> {
            int uid = r.requireUser();
            String token = r.str("devicetoken") == null ? "" : r.str("devicetoken");
            Map<String, Object> d = Db.map("uid", uid, "status", r.num("status", 0), "devicetoken", token);
            deviceTokens.put(token, d);
            return d;
        });
    }

    /** uid's profile as viewer sees it, with its user level and live level (NUser shape); null if no such user. */
    public Map<String, Object> user(int uid, int viewer) {
        Map<String, Object> u = db.user(uid, viewer);
        if (u == null) return null;
        u.put("grade", gradeOf(uid));
        u.put("live_grade", liveGradeOf(uid));
        return u;
    }

    /** uid's user level (NGrade shape): by the number of kinks uid posted. */
    public Map<String, Object> gradeOf(int uid) {
        int kinks = 0;
        for (Map<String, Object> k : s.kinks.kinks) {
            Object owner = k.get("kink_user");
            Object ou = owner instanceof Map ? ((Map<?, ?>) owner).get("user") : null;
            if (ou instanceof Number && ((Number) ou).intValue() == uid) kinks++;
        }
        return level(USER_LEVELS, kinks, false);
    }

    /** uid's live level (NGrade shape): by the gift balls uid received. */
    public Map<String, Object> liveGradeOf(int uid) {
        Map<String, Object> u = db.users.get(uid);
        Object balls = u == null ? null : u.get("jiuball_num");
        return level(LIVE_LEVELS, balls instanceof Number ? ((Number) balls).doubleValue() : 0, true);
    }

    /** Whether uid gets a push when hostUid goes live: uid follows hostUid and did not switch it off. */
    public boolean wantsLivePush(int uid, int hostUid) {
        return db.following.getOrDefault(uid, Collections.emptySet()).contains(hostUid)
                && !pushOff.getOrDefault(uid, Collections.emptySet()).contains(hostUid);
    }

    /** One call toggles: it follows uid, or unfollows uid if already followed; a new follow makes a new-fan entry. */
    private Object follow(StubServer.Req r) throws StubServer.Fail {
        int me = r.requireUser();
        int uid = existing(r.intParam("uid"));
        if (uid == me) throw StubServer.Fail.details(400, "不能关注自己");
        Set<Integer> mine = db.following.computeIfAbsent(me, k -> new LinkedHashSet<>());
        boolean followed;
        if (mine.remove(uid)) {
            followed = false;
            Set<Integer> off = pushOff.get(me);
            if (off != null) off.remove(uid);
        } else {
            mine.add(uid);
            followed = true;
            s.messages.newFan(uid, me);
        }
        return Db.map("status", followed, "read_status", false, "ctime", String.valueOf(System.currentTimeMillis() / 1000));
    }

    /** Removes the listed topics (NObjectList<NTalk> body, by talk_id) from uid's collection. */
    private Object cancelCollections(StubServer.Req r) throws StubServer.Fail {
        int uid = r.requireUser();
        if (uid != r.intParam("uid")) throw StubServer.Fail.detail(403, "不能修改他人的收藏");
        Set<Integer> ids = s.kinks.collected.getOrDefault(uid, Collections.emptySet());
        int removed = 0;
        if (r.json.has("results") && r.json.get("results").isJsonArray()) {
            for (com.google.gson.JsonElement t : r.json.getAsJsonArray("results")) {
                if (t.isJsonObject() && t.getAsJsonObject().has("talk_id")
                        && ids.remove(t.getAsJsonObject().get("talk_id").getAsInt())) removed++;
            }
        }
        return Db.map("count", removed);
    }

    /** Binds (or changes) the signed-in account's phone with the SMS code sent to it. */
    private Object bindPhone(StubServer.Req r) throws StubServer.Fail {
        int uid = r.requireUser();
        String phone = r.str("phone") == null ? "" : r.str("phone").trim();
        String code = db.smsCodes.get(phone);
        if (code == null || !code.equals(r.str("token"))) throw StubServer.Fail.details(400, "验证码错误");
        Db.Account owner = db.accountByPhone(phone);
        if (owner != null && owner.uid != uid) throw StubServer.Fail.details(400, "该手机号已被绑定");
        db.smsCodes.remove(phone);
        db.accounts.get(uid).phone = phone;
        return db.bindStatus(uid);
    }

    /** Switches the live push of one followed user (follower) on (1) or off (0) for the signed-in user. */
    private Object switchPush(StubServer.Req r) throws StubServer.Fail {
        int me = r.requireUser();
        if (r.num("user", me) != me) throw StubServer.Fail.details(403, "不能修改他人的推送设置");
        int host = r.num("follower", -1);
        if (!db.following.getOrDefault(me, Collections.emptySet()).contains(host))
            throw StubServer.Fail.details(400, "未关注该用户");
        int on = r.num("live_push_switch", 1) == 0 ? 0 : 1;
        Set<Integer> off = pushOff.computeIfAbsent(me, k -> new HashSet<>());
        if (on == 1) off.remove(host);
        else off.add(host);
        return Db.map("user", me, "follower", host, "live_push_switch", on);
    }

    private int existing(int uid) throws StubServer.Fail {
        if (!db.users.containsKey(uid)) throw StubServer.Fail.details(404, "用户不存在");
        return uid;
    }

    private Map<String, Object> levels(Object[][] table, boolean live) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] row : table) list.add(grade(row, live));
        return Db.map("count", list.size(), "next", null, "previous", null, "results", list);
    }

    private Map<String, Object> level(Object[][] table, double reached, boolean live) {
        Object[] at = table[0];
        for (Object[] row : table) if (reached >= ((Number) row[1]).doubleValue()) at = row;
        return grade(at, live);
    }

    /** One level in the NGrade shape with its badge; dsc says what reaches it. */
    private Map<String, Object> grade(Object[] row, boolean live) {
        int need = (Integer) row[1];
        String pic = levelPics.computeIfAbsent((live ? "live" : "user") + row[0], k -> db.keepFile(Db.solidPng(k, 24, 16), k + ".png"));
        if (live)
            return Db.map("grade", row[0], "name", row[2], "name_boy", row[2], "name_girl", row[2], "pic", pic,
                    "dsc", need == 0 ? "开始直播" : "累计收到" + need + "个纠心丸");
        return Db.map("grade", row[0], "name", row[2], "name_boy", row[2], "name_girl", row[3], "pic", pic,
                "dsc", need == 0 ? "注册即得" : "累计发布" + need + "个纠纠");
    }
}
