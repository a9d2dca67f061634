/* Part of the stand-in for the app's REST server, which can't be had (see StubServer). */
package stubserver;

import java.util.*;

/** Live rooms: room numbers, the live lists, entering and leaving, heartbeats, praise, gifts, contribution, reports. */
public final class LiveRoutes {
    final StubServer s;
    final Db db;
    /** Live rooms, NLiveVideoInfo-shaped, newest last; a closed room is removed. */
    public final List<Map<String, Object>> rooms = new ArrayList<>();
    /** Closed rooms (NLiveVideoInfo shape, live_status 3), by room number. */
    public final Map<Integer, Map<String, Object>> ended = new LinkedHashMap<>();
    /** Room numbers handed out by CreateRoomNum and not yet used for a room: number -> host uid. */
    public final Map<Integer, Integer> allotted = new HashMap<>();
    /** room -> the uids watching it now, in the order they came in. */
    public final Map<Integer, Set<Integer>> viewers = new HashMap<>();
    /** room -> everyone who ever came in (the room's allcount). */
    public final Map<Integer, Set<Integer>> visitors = new HashMap<>();
    /** room -> (sender uid -> coins spent on gifts there), the room's contribution ranking. */
    public final Map<Integer, Map<Integer, Float>> contribution = new HashMap<>();
    /** room -> number of gifts the host received there. */
    public final Map<Integer, Integer> giftsReceived = new HashMap<>();
    /** The gift catalogue (NGiftInfo shape), as a test or the start command adds it ({@link #addGift}). */
    public final List<Map<String, Object>> gifts = new ArrayList<>();
    /** The live heralds (NHerald shape), as a test or the start command adds them ({@link #addHerald}). */
    public final List<Map<String, Object>> heralds = new ArrayList<>();
    /** Reports of members and lives (user, to_user, room, ctime). */
    public final List<Map<String, Object>> reports = new ArrayList<>();
    /** room -> when its host's app last said it is alive (seconds). */
    public final Map<Integer, Long> hostPants = new HashMap<>();

    LiveRoutes(StubServer s) {
        this.s = s;
        this.db = s.db;
        s.route("GET", "/api/live/create/{uid}/", this::createRoomNum);
        s.route("POST", "/api/live/update/", this::createLive);
        s.route("GET", "/api/live/get/list/", r -> db.page("/api/live/get/list/", views(newestFirst(rooms), r.uid()), r.query.get("page")));
        s.route("GET", "/api/live/get/{lid}/", this::detail);
        s.route("GET", "/api/live/friends/{uid}", this::friendsLives);
        s.route("GET", "/api/live/recommend/", this::recommend);
        s.route("GET", "/api/live/order/", this::heraldList);
        s.route("GET", "/api/live/viewer/{lid}/", this::memberList);
        s.route("POST", "/api/live/inout/", this::inOut);
        s.route("POST", "/api/live/pant/", this::hostPant);
        s.route("GET", "/api/live/viewer/pant/{roomID}/", this::roomPant);
        s.route("POST", "/api/live/up/", this::praise);
        s.route("GET", "/api/live/gift/list/", r -> db.page("/api/live/gift/list/", gifts, null));
        s.route("POST", "/api/live/send/gift/", this::sendGift);
        s.route("GET", "/api/live/gongxian/{roomID}/", this::contributionTop);
        s.route("POST", "/api/live/report/", this::report);
        s.route("POST", "/api/live/stop/", this::closeLive);
        s.route("GET", "/api/live/zhubo/gifts", this::hostBalls);
        s.route("POST", "/api/live/share/", this::shareUrl);
        // the home tab's topic sections (the topics are the kink area's)
        s.route("GET", "/api/talks/talk/move/", r -> db.page("/api/talks/talk/move/", movingTopics(), null));
        s.route("GET", "/api/talks/user/hot/", r -> db.page("/api/talks/user/hot/", userHotTopics(), null));
        s.route("GET", "/api/talks/recommend/", r -> db.page("/api/talks/recommend/", recommendedTopics(), null));
    }

    // ---- data the tests and the start command add ----

    /** A gift of the catalogue: its id (1-9, the app's gift pictures), name, price in coins and the balls the host gets. */
    public Map<String, Object> addGift(int giftId, String name, double coins, double balls) {
        synchronized (db) {
            Map<String, Object> g = Db.map("gift_id", giftId, "gift_name", name, "status", 1, "pic", "", "type", 0,
                    "jiuball", balls, "currency_jiu", coins);
            gifts.add(g);
            return g;
        }
    }

    /** A herald of hostUid's coming live (its room number is kept for it), starting at orderTime (seconds). */
    public Map<String, Object> addHerald(int hostUid, String talkname, String desc, long orderTime, String picUrl) {
        synchronized (db) {
            Map<String, Object> h = Db.map("uid", hostUid, "talkname", talkname, "pic_url", picUrl, "pic_in", picUrl,
                    "room", newRoomNumber(hostUid), "order_status", 0, "desc", desc, "order_time", orderTime, "downtime", 0L);
            heralds.add(h);
            return h;
        }
    }

    /**
     * Opens a room as hostUid's app does (a room number, then the cover upload): a test's other user
     * going live. Returns the room (NLiveVideoInfo shape).
     */
    public Map<String, Object> openRoom(int hostUid, String title, int liveType, String talkGroup, String picUrl) {
        synchronized (db) {
            return newRoom(hostUid, newRoomNumber(hostUid), title, liveType, talkGroup, picUrl);
        }
    }

    /** The live room with this number, or null. */
    public Map<String, Object> room(int number) {
        synchronized (db) {
            for (Map<String, Object> room : rooms) if (num(room.get("room")) == number) return room;
            return null;
        }
    }

    // ---- rooms ----

    private int newRoomNumber(int hostUid) {
        int number = 100000 + db.nextId("room");
        allotted.put(number, hostUid);
        return number;
    }

    /** A room number for the signed-in host: {"room": n}. */
    private Object createRoomNum(StubServer.Req r) throws StubServer.Fail {
        int uid = r.uid();
        if (uid < 0 || uid != r.intParam("uid")) throw StubServer.Fail.details(403, "请先登录");
        return Db.map("room", newRoomNumber(uid));
    }

    /** The cover (multipart "pic") and the room's uid, room, title, talk_group and live_type: the room goes live. */
    private Object createLive(StubServer.Req r) throws StubServer.Fail {
        int uid = r.requireUser();
        if (!String.valueOf(uid).equals(trim(r.part("uid")))) throw StubServer.Fail.detail(403, "用户不匹配");
        int number = parse(r.part("room"));
        Integer owner = allotted.get(number);
        if (owner == null || owner != uid) throw StubServer.Fail.detail(400, "房间号无效");
        String title = trim(r.part("title"));
        if (title.isEmpty()) throw StubServer.Fail.detail(400, "请输入话题");
        int type = parse(r.part("live_type"));
        if (type < 0 || type > 2) throw StubServer.Fail.detail(400, "直播类型不正确");
        byte[] pic = r.parts.get("pic");
        if (pic == null || pic.length == 0) throw StubServer.Fail.detail(400, "请选择封面");
        String url = db.keepFile(pic, r.partFileNames.get("pic"));
        return view(newRoom(uid, number, title, type, trim(r.part("talk_group")), url), uid);
    }

    private Map<String, Object> newRoom(int uid, int number, String title, int type, String talkGroup, String picUrl) {
        allotted.remove(number);
        long now = now();
        List<Integer> talkIds = new ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#([^#]+)#").matcher(title.replace("＃", "#"));
        while (m.find()) {
            Map<String, Object> t = topicNamed(m.group(1));
            if (t != null && !talkIds.contains(num(t.get("talk_id")))) {
                talkIds.add(num(t.get("talk_id")));
                t.put("talk_hot_count", num(t.get("talk_hot_count")) + 1);
            }
        }
        Map<String, Object> users = new LinkedHashMap<>();
        users.put("user1", s.people.user(uid, uid));
        users.put("user2", null);
        Map<String, Object> room = Db.map("uid", uid, "room", number, "talk_group", talkGroup, "live_type", type,
                "live_status", 1, "title", title, "talk_id", talkIds, "pic_url", picUrl, "pic_pk_url", "",
                "address", "", "count", 0, "real_count", 0, "up_count", 0, "click_count", 0, "allcount", 0,
                "jiuball", 0f, "share_count", 0, "hot", 0, "start_time", now, "stop_time", 0L, "time_long", 0,
                "pk_time_long", 0L, "pkid", 0, "user_ids", users);
        rooms.add(room);
        viewers.put(number, new LinkedHashSet<>());
        visitors.put(number, new LinkedHashSet<>());
        hostPants.put(number, now);
        for (Map<String, Object> h : heralds)
            if (num(h.get("uid")) == uid && num(h.get("order_status")) == 0) h.put("order_status", 1);
        return room;
    }

    private Object detail(StubServer.Req r) throws StubServer.Fail {
        Map<String, Object> room = liveRoom(r.intParam("lid"));
        return db.page(r.path, Collections.singletonList(view(room, r.uid())), null);
    }

    /** The live rooms of the hosts uid follows, newest first. */
    private Object friendsLives(StubServer.Req r) {
        Set<Integer> follows = db.following.getOrDefault(r.intParam("uid"), Collections.emptySet());
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> room : newestFirst(rooms)) if (follows.contains(num(room.get("uid")))) found.add(view(room, r.uid()));
        return db.page(r.path, found, r.query.get("page"));
    }

    /** The live rooms, the hottest first. */
    private Object recommend(StubServer.Req r) {
        List<Map<String, Object>> list = views(newestFirst(rooms), r.uid());
        list.sort((a, b) -> num(b.get("hot")) - num(a.get("hot")));
        return db.page(r.path, list, null);
    }

    /** The heralds whose live has not started, the soonest first, with the seconds left (downtime). */
    private Object heraldList(StubServer.Req r) {
        long now = now();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> h : heralds) {
            if (num(h.get("order_status")) != 0) continue;
            Map<String, Object> out = new LinkedHashMap<>(h);
            out.put("downtime", Math.max(0L, ((Number) h.get("order_time")).longValue() - now));
            list.add(out);
        }
        list.sort(Comparator.comparingLong(h -> ((Number) h.get("order_time")).longValue()));
        return db.page(r.path, list, null);
    }

    /** Who is watching the room now (NUser shape). */
    private Object memberList(StubServer.Req r) throws StubServer.Fail {
        int number = r.intParam("lid");
        liveRoom(number);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int uid : viewers.getOrDefault(number, Collections.emptySet())) list.add(s.people.user(uid, r.uid()));
        return db.page(r.path, list, null);
    }

    /** The signed-in user comes into (in_status 0) or leaves (1) a room. */
    private Object inOut(StubServer.Req r) throws StubServer.Fail {
        int uid = self(r, r.num("uid", -1));
        int number = r.num("room", -1);
        int status = r.num("in_status", -1);
        if (status == 0) {
            Map<String, Object> room = liveRoom(number);
            if (num(room.get("uid")) != uid) {
                viewers.get(number).add(uid);
                visitors.get(number).add(uid);
                room.put("click_count", num(room.get("click_count")) + 1);
            }
            recount(room);
        } else if (status == 1) {
            Set<Integer> in = viewers.get(number);
            if (in != null) in.remove(uid);
            Map<String, Object> room = room(number);
            if (room != null) recount(room);
        } else {
            throw StubServer.Fail.detail(400, "in_status 不正确");
        }
        return Db.map("uid", uid, "room", number, "in_status", status);
    }

    /** The host's app says its room is alive. */
    private Object hostPant(StubServer.Req r) throws StubServer.Fail {
        int uid = self(r, r.num("uid", -1));
        int number = r.num("room", -1);
        Map<String, Object> room = liveRoom(number);
        if (num(room.get("uid")) != uid) throw StubServer.Fail.detail(403, "不是该直播间的主播");
        hostPants.put(number, now());
        return Db.map("room", number, "uid", uid);
    }

    /** A viewer's app says it is still in the room: the room's viewers (NAudienceHeartClick shape, room = the host). */
    private Object roomPant(StubServer.Req r) throws StubServer.Fail {
        int uid = r.requireUser();
        int number = r.intParam("roomID");
        Map<String, Object> room = liveRoom(number);
        if (num(room.get("uid")) != uid) viewers.get(number).add(uid);
        recount(room);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int v : viewers.get(number)) list.add(Db.map("status", 0, "user", v, "room", room.get("uid")));
        return db.page(r.path, list, null);
    }

    /** Praise from a viewer: the room's up_count grows by up_count. */
    private Object praise(StubServer.Req r) throws StubServer.Fail {
        int uid = self(r, r.num("uid", -1));
        Map<String, Object> room = liveRoom(r.num("room", -1));
        int up = r.num("up_count", 0);
        if (up <= 0) throw StubServer.Fail.detail(400, "点赞数不正确");
        room.put("up_count", num(room.get("up_count")) + up);
        recount(room);
        return Db.map("room", room.get("room"), "uid", uid, "up_count", room.get("up_count"));
    }

    /**
     * A gift to a room's host: the sender's coins (currency_num) pay its price times gift_count, the
     * host's income (jiuball_num) and the room's balls grow by its balls, and the sender's
     * contribution to the room grows by the price. Too few coins: the server's error, {"detail": "..."}
     * as the rooms read it (NErrorMess).
     */
    private Object sendGift(StubServer.Req r) throws StubServer.Fail {
        int uid = self(r, r.num("send_uid", -1));
        int number = r.num("room", -1);
        Map<String, Object> room = liveRoom(number);
        int host = r.num("recv_uid", -1);
        if (!hostsOf(room).contains(host)) throw StubServer.Fail.detail(400, "只能给主播送礼物");
        if (host == uid) throw StubServer.Fail.detail(400, "不能给自己送礼物");
        int count = r.num("gift_count", 0);
        if (count < 1) throw StubServer.Fail.detail(400, "礼物数量不正确");
        Map<String, Object> gift = null;
        for (Map<String, Object> g : gifts) if (num(g.get("gift_id")) == r.num("gift_id", -1)) gift = g;
        if (gift == null) throw StubServer.Fail.detail(400, "礼物不存在");
        float price = (float) (((Number) gift.get("currency_jiu")).doubleValue() * count);
        float balls = (float) (((Number) gift.get("jiuball")).doubleValue() * count);
        Map<String, Object> sender = db.users.get(uid);
        float coins = number(sender.get("currency_num"));
        if (coins < price) throw StubServer.Fail.detail(400, "纠币余额不足，请先充值");
        sender.put("currency_num", coins - price);
        s.gather.coinRecord(uid, false, Math.round(price), "送出礼物" + gift.get("gift_name"));
        Map<String, Object> receiver = db.users.get(host);
        receiver.put("jiuball_num", number(receiver.get("jiuball_num")) + balls);
        room.put("jiuball", number(room.get("jiuball")) + balls);
        giftsReceived.merge(number, count, Integer::sum);
        Map<Integer, Float> ranking = contribution.computeIfAbsent(number, k -> new HashMap<>());
        ranking.merge(uid, price, Float::sum);
        recount(room);
        return Db.map("send_uid", uid, "room", number, "gift_id", gift.get("gift_id"), "gift_count", count,
                "gongxian", ranking.get(uid), "jiuball", number(room.get("jiuball")), "jiu", coins - price, "recv_uid", host);
    }

    /** The room's contributors, who spent most first (NContributionUser shape). */
    private Object contributionTop(StubServer.Req r) {
        int number = r.intParam("roomID");
        List<Map.Entry<Integer, Float>> ranking = new ArrayList<>(contribution.getOrDefault(number, Collections.emptyMap()).entrySet());
        ranking.sort((a, b) -> Float.compare(b.getValue(), a.getValue()));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, Float> e : ranking) {
            Map<String, Object> u = s.people.user(e.getKey(), r.uid());
            if (u == null) continue;
            list.add(Db.map("uid", e.getKey(), "status", u.get("status"), "v_status", u.get("v_status"), "c_name", u.get("c_name"),
                    "name", u.get("name"), "avatar_url", u.get("avatar_url"), "big_avatar_url", u.get("big_avatar_url"),
                    "room", number, "gongxian", e.getValue(), "grade", u.get("grade"), "live_grade", u.get("live_grade")));
        }
        return db.page(r.path, list, null);
    }

    /** A report of a room member or of a live (user: the reporter, to_user, room): NReportResult shape. */
    private Object report(StubServer.Req r) throws StubServer.Fail {
        int uid = self(r, r.num("user", -1));
        int to = r.num("to_user", -1);
        if (!db.users.containsKey(to)) throw StubServer.Fail.detail(400, "用户不存在");
        if (to == uid) throw StubServer.Fail.detail(400, "不能举报自己");
        Map<String, Object> rep = Db.map("room", r.num("room", 0), "user", uid, "to_user", to, "status", 0, "ctime", now());
        reports.add(rep);
        return rep;
    }

    /** The host ends the room (live_status 3): it leaves the live lists; answers its final record. */
    private Object closeLive(StubServer.Req r) throws StubServer.Fail {
        int uid = r.requireUser();
        int number = r.num("room", -1);
        Map<String, Object> room = liveRoom(number);
        if (num(room.get("uid")) != uid) throw StubServer.Fail.detail(403, "只有主播可以结束直播");
        if (r.num("live_status", -1) != 3) throw StubServer.Fail.detail(400, "直播状态不正确");
        long now = now();
        room.put("live_status", 3);
        room.put("stop_time", now);
        room.put("time_long", (int) (now - ((Number) room.get("start_time")).longValue()));
        rooms.remove(room);
        ended.put(number, room);
        viewers.remove(number);
        hostPants.remove(number);
        return room;
    }

    /** The gift balls a host received in a room (NHostJiuBallNum shape). */
    private Object hostBalls(StubServer.Req r) throws StubServer.Fail {
        int number = parse(r.query.get("room"));
        Map<String, Object> room = room(number);
        if (room == null) room = ended.get(number);
        if (room == null) throw StubServer.Fail.detail(404, "直播不存在");
        if (num(room.get("uid")) != parse(r.query.get("user"))) throw StubServer.Fail.detail(400, "不是该直播间的主播");
        return Db.map("count", giftsReceived.getOrDefault(number, 0), "all_jiuball", number(room.get("jiuball")), "room", number);
    }

    /** The host's stream play URL: kept as the room's address. */
    private Object shareUrl(StubServer.Req r) throws StubServer.Fail {
        int uid = self(r, r.num("uid", -1));
        Map<String, Object> room = liveRoom(r.num("room", -1));
        if (num(room.get("uid")) != uid) throw StubServer.Fail.detail(403, "不是该直播间的主播");
        String url = r.str("liveurl");
        if (url == null || url.isEmpty()) throw StubServer.Fail.detail(400, "直播地址为空");
        room.put("address", url);
        return Db.map("room", room.get("room"), "address", url, "channel_id", r.str("channel_id"));
    }

    // ---- the home tab's topics ----

    /** The carousel topics: marked to move (talk_move_status 1) and with a picture. */
    private List<Map<String, Object>> movingTopics() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : s.kinks.topics) if (num(t.get("talk_move_status")) == 1 && hasPic(t)) list.add(t);
        return list;
    }

    /** Topics users made (talk_status 1), the hottest first. */
    private List<Map<String, Object>> userHotTopics() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : s.kinks.topics) if (num(t.get("talk_status")) == 1) list.add(t);
        list.sort((a, b) -> num(b.get("talk_hot_count")) - num(a.get("talk_hot_count")));
        return list;
    }

    /** Topics with a picture: official ones (talk_status 0) first, then the hottest. */
    private List<Map<String, Object>> recommendedTopics() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : s.kinks.topics) if (hasPic(t)) list.add(t);
        list.sort((a, b) -> num(a.get("talk_status")) != num(b.get("talk_status"))
                ? num(a.get("talk_status")) - num(b.get("talk_status"))
                : num(b.get("talk_hot_count")) - num(a.get("talk_hot_count")));
        return list;
    }

    private static boolean hasPic(Map<String, Object> t) {
        return t.get("pics") instanceof List && !((List<?>) t.get("pics")).isEmpty();
    }

    private Map<String, Object> topicNamed(String bare) {
        for (Map<String, Object> t : s.kinks.topics) {
            String name = String.valueOf(t.get("talk_talkname")).replace("＃", "#");
            if (name.equals(bare) || name.equals("#" + bare + "#")) return t;
        }
        return null;
    }

    // ---- helpers ----

    private Map<String, Object> liveRoom(int number) throws StubServer.Fail {
        Map<String, Object> room = room(number);
        if (room == null) throw StubServer.Fail.detail(404, "直播已结束或不存在");
        return room;
    }

    /** The room's hosts: its owner and the users in its user_ids. */
    private static Set<Integer> hostsOf(Map<String, Object> room) {
        Set<Integer> hosts = new HashSet<>();
        hosts.add(num(room.get("uid")));
        Object ids = room.get("user_ids");
        if (ids instanceof Map)
            for (Object u : ((Map<?, ?>) ids).values()) if (u instanceof Map) hosts.add(num(((Map<?, ?>) u).get("user")));
        return hosts;
    }

    /** Keeps the counts of a room in step: viewers now, all visitors, popularity. */
    private void recount(Map<String, Object> room) {
        int number = num(room.get("room"));
        int now = viewers.getOrDefault(number, Collections.emptySet()).size();
        int all = visitors.getOrDefault(number, Collections.emptySet()).size();
        room.put("count", now);
        room.put("real_count", now);
        room.put("allcount", all);
        room.put("hot", all * 10 + num(room.get("up_count")) + Math.round(number(room.get("jiuball"))));
    }

    /** The room as viewer sees it: the hosts' current profiles and how long it has been live. */
    private Map<String, Object> view(Map<String, Object> room, int viewer) {
        Map<String, Object> out = new LinkedHashMap<>(room);
        Map<String, Object> users = new LinkedHashMap<>();
        Object ids = room.get("user_ids");
        if (ids instanceof Map)
            for (Map.Entry<?, ?> e : ((Map<?, ?>) ids).entrySet())
                users.put(String.valueOf(e.getKey()), e.getValue() instanceof Map
                        ? s.people.user(num(((Map<?, ?>) e.getValue()).get("user")), viewer) : null);
        out.put("user_ids", users);
        if (num(room.get("live_status")) == 1)
            out.put("time_long", (int) (now() - ((Number) room.get("start_time")).longValue()));
        return out;
    }

    private List<Map<String, Object>> views(List<Map<String, Object>> list, int viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> room : list) out.add(view(room, viewer));
        return out;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> list) {
        List<Map<String, Object>> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    /** The signed-in user, who must be the given uid. */
    private static int self(StubServer.Req r, int uid) throws StubServer.Fail {
        int me = r.requireUser();
        if (me != uid) throw StubServer.Fail.detail(403, "用户不匹配");
        return me;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static int num(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : -1;
    }

    private static float number(Object o) {
        return o instanceof Number ? ((Number) o).floatValue() : 0f;
    }

    private static String trim(String v) {
        return v == null ? "" : v.trim();
    }

    private static int parse(String v) {
        try {
            return Integer.parseInt(trim(v));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
