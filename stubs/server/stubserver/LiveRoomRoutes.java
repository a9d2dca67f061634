/* Part of the stand-in for the app's REST server, which can't be had (see StubServer). */
package stubserver;

import java.util.*;

/**
 * The multi-host rooms: PK and CP records, votes, host info, topic kinks for a room. A PK (room
 * type 0) or CP (type 2) round is between the room's host (uid) and the viewer the host invited
 * (pk_uid / cp_uid); votes count per host, the balls each host gets from gifts during the round
 * are the round's jiuball, and a finished PK names the host with more votes (v_user_id). The
 * rooms themselves are the live area's (s.live).
 */
public final class LiveRoomRoutes {
    final StubServer s;
    final Db db;
    /** PK records (NLivePKRecord shape) by pk_id. */
    public final Map<Integer, Map<String, Object>> pks = new LinkedHashMap<>();
    /** CP records (NLiveCPRecord shape) by cp_id. */
    public final Map<Integer, Map<String, Object>> cps = new LinkedHashMap<>();
    /** pk_id / cp_id -> each host's jiuball_num and the room's up_count when the round began. */
    private final Map<String, Map<String, Float>> startCounts = new HashMap<>();

    LiveRoomRoutes(StubServer s) {
        this.s = s;
        this.db = s.db;
        s.route("POST", "/api/live/pk/", this::createPk);
        s.route("GET", "/api/live/getpk/info/", r -> db.page(r.path, Collections.singletonList(current(pk(parse(r.query.get("pk_id"))))), null));
        s.route("POST", "/api/live/pk/poll/", this::vote);
        s.route("POST", "/api/live/stop/pk/", this::stopPk);
        s.route("POST", "/api/live/cp/", this::createCp);
        s.route("GET", "/api/live/getcp/info/", r -> db.page(r.path, Collections.singletonList(current(cp(parse(r.query.get("cp_id"))))), null));
        s.route("GET", "/api/live/stop/cp/{cpid}/", this::stopCp);
        // The room's topic kinks (/api/talks/{tid}/kinks/, with or without a page), answering a kink
        // and the contribution ranking are served by the kink and live areas' routes.
    }

    // ---- PK ----

    /** The room's host starts a PK with pk_uid: {uid, pk_uid, room}. */
    private Object createPk(StubServer.Req r) throws StubServer.Fail {
        Map<String, Object> room = hostRoom(r, r.num("uid", -1), r.num("room", -1), 0);
        int other = partner(room, r.num("pk_uid", -1));
        if (num(room.get("pkid")) > 0 && stop(pks.get(num(room.get("pkid")))) == 0)
            throw StubServer.Fail.detail(400, "正在PK中");
        int id = db.nextId("pk");
        int host = num(room.get("uid"));
        Map<String, Object> pk = Db.map("pk_id", id, "room", room.get("room"), "uid", host, "user_poll", 0,
                "user_jiuball", 0f, "user_all_jiuball", 0f, "pk_uid", other, "pk_user_poll", 0, "pk_user_jiuball", 0f,
                "pk_user_all_jiuball", 0f, "count", 0, "up_count", 0, "real_count", 0, "v_user_id", -1,
                "start_time", now(), "stop_time", 0L);
        pks.put(id, pk);
        begin("pk" + id, room, host, other);
        room.put("pkid", id);
        room.put("pk_time_long", 0L);
        hostsJoin(room, other);
        return current(pk);
    }

    /** A viewer's vote for one of the PK's hosts: {send_uid, recv_uid, pk_id}. */
    private Object vote(StubServer.Req r) throws StubServer.Fail {
        int uid = self(r, r.num("send_uid", -1));
        Map<String, Object> pk = pk(r.num("pk_id", -1));
        if (stop(pk) != 0) throw StubServer.Fail.detail(400, "PK已结束");
        int to = r.num("recv_uid", -1);
        if (uid == num(pk.get("uid")) || uid == num(pk.get("pk_uid"))) throw StubServer.Fail.detail(400, "主播不能投票");
        if (to == num(pk.get("uid"))) pk.put("user_poll", num(pk.get("user_poll")) + 1);
        else if (to == num(pk.get("pk_uid"))) pk.put("pk_user_poll", num(pk.get("pk_user_poll")) + 1);
        else throw StubServer.Fail.detail(400, "只能投给PK中的主播");
        return current(pk);
    }

    /**
     * One of the PK's hosts ends it: {stop_status, pk_id, uid}. Status 1 (the time is up) names the
     * host with more votes (the room's host on a tie), 2 (the caller leaves) the other host, 3 (the
     * other host dropped out) the caller. The winner keeps the room as its host. Ending an ended PK
     * answers its result again.
     */
    private Object stopPk(StubServer.Req r) throws StubServer.Fail {
        int uid = self(r, r.num("uid", -1));
        Map<String, Object> pk = pk(r.num("pk_id", -1));
        int host = num(pk.get("uid")), other = num(pk.get("pk_uid"));
        if (uid != host && uid != other) throw StubServer.Fail.detail(403, "不是该PK的主播");
        if (stop(pk) != 0) return pk;
        int status = r.num("stop_status", -1);
        int winner;
        if (status == 1) winner = leader(pk);
        else if (status == 2) winner = uid == host ? other : host;
        else if (status == 3) winner = uid;
        else throw StubServer.Fail.detail(400, "stop_status 不正确");
        Map<String, Object> result = current(pk);
        pk.putAll(result);
        pk.put("v_user_id", winner);
        pk.put("stop_time", now());
        Map<String, Object> room = s.live.room(num(pk.get("room")));
        if (room != null) {
            room.put("pkid", 0);
            room.put("pk_time_long", 0L);
            hostsLeave(room, winner);
        }
        return pk;
    }

    // ---- CP ----

    /** The room's host starts a CP session with cp_uid: {uid, cp_uid, room}. */
    private Object createCp(StubServer.Req r) throws StubServer.Fail {
        Map<String, Object> room = hostRoom(r, r.num("uid", -1), r.num("room", -1), 2);
        int other = partner(room, r.num("cp_uid", -1));
        for (Map<String, Object> cp : cps.values())
            if (num(cp.get("room")) == num(room.get("room")) && stop(cp) == 0) throw StubServer.Fail.detail(400, "正在互动中");
        int id = db.nextId("cp");
        int host = num(room.get("uid"));
        Map<String, Object> cp = Db.map("cp_id", id, "room", room.get("room"), "uid", host, "user_poll", 0,
                "user_jiuball", 0f, "cp_uid", other, "cp_user_poll", 0, "cp_user_jiuball", 0f, "up_count", 0,
                "real_count", 0, "v_user_id", -1, "start_time", now(), "stop_time", 0L);
        cps.put(id, cp);
        begin("cp" + id, room, host, other);
        hostsJoin(room, other);
        return current(cp);
    }

    /** One of the CP's hosts ends it (either may leave): its result; the room's host keeps the room. */
    private Object stopCp(StubServer.Req r) throws StubServer.Fail {
        int uid = r.requireUser();
        Map<String, Object> cp = cp(r.intParam("cpid"));
        if (uid != num(cp.get("uid")) && uid != num(cp.get("cp_uid"))) throw StubServer.Fail.detail(403, "不是该互动的主播");
        if (stop(cp) != 0) return cp;
        cp.putAll(current(cp));
        cp.put("stop_time", now());
        Map<String, Object> room = s.live.room(num(cp.get("room")));
        if (room != null) hostsLeave(room, num(cp.get("uid")));
        return cp;
    }

    // ---- helpers ----

    private Map<String, Object> pk(int id) throws StubServer.Fail {
        Map<String, Object> pk = pks.get(id);
        if (pk == null) throw StubServer.Fail.detail(404, "PK不存在");
        return pk;
    }

    private Map<String, Object> cp(int id) throws StubServer.Fail {
        Map<String, Object> cp = cps.get(id);
        if (cp == null) throw StubServer.Fail.detail(404, "互动不存在");
        return cp;
    }

    /** The signed-in host's live room of the given type. */
    private Map<String, Object> hostRoom(StubServer.Req r, int uid, int number, int type) throws StubServer.Fail {
        self(r, uid);
        Map<String, Object> room = s.live.room(number);
        if (room == null) throw StubServer.Fail.detail(404, "直播已结束或不存在");
        if (num(room.get("uid")) != uid) throw StubServer.Fail.detail(403, "只有房主可以发起");
        if (num(room.get("live_type")) != type) throw StubServer.Fail.detail(400, "直播类型不正确");
        return room;
    }

    /** The invited user: someone else who exists. */
    private int partner(Map<String, Object> room, int other) throws StubServer.Fail {
        if (!db.users.containsKey(other)) throw StubServer.Fail.detail(400, "用户不存在");
        if (other == num(room.get("uid"))) throw StubServer.Fail.detail(400, "不能和自己互动");
        return other;
    }

    /** Keeps the hosts' ball totals and the room's praise when a round begins. */
    private void begin(String key, Map<String, Object> room, int host, int other) {
        Map<String, Float> at = new HashMap<>();
        at.put("host", balls(host));
        at.put("other", balls(other));
        at.put("up", (float) num(room.get("up_count")));
        startCounts.put(key, at);
    }

    /** The record with its running counts: balls each host got since the start, praise, viewers. */
    private Map<String, Object> current(Map<String, Object> rec) {
        if (stop(rec) != 0) return rec;
        boolean isPk = rec.containsKey("pk_id");
        String otherKey = isPk ? "pk_uid" : "cp_uid";
        Map<String, Float> at = startCounts.get(isPk ? "pk" + rec.get("pk_id") : "cp" + rec.get("cp_id"));
        int host = num(rec.get("uid")), other = num(rec.get(otherKey));
        Map<String, Object> out = new LinkedHashMap<>(rec);
        out.put("user_jiuball", balls(host) - at.get("host"));
        out.put(isPk ? "pk_user_jiuball" : "cp_user_jiuball", balls(other) - at.get("other"));
        if (isPk) {
            out.put("user_all_jiuball", balls(host));
            out.put("pk_user_all_jiuball", balls(other));
            out.put("count", num(rec.get("user_poll")) + num(rec.get("pk_user_poll")));
            out.put("v_user_id", leader(rec));
        }
        Map<String, Object> room = s.live.room(num(rec.get("room")));
        if (room != null) {
            out.put("up_count", num(room.get("up_count")) - Math.round(at.get("up")));
            out.put("real_count", s.live.viewers.getOrDefault(num(room.get("room")), Collections.emptySet()).size());
            if (isPk) room.put("pk_time_long", now() - ((Number) rec.get("start_time")).longValue());
        }
        return out;
    }

    /** The PK host with more votes; the room's host on a tie. */
    private static int leader(Map<String, Object> pk) {
        return num(pk.get("pk_user_poll")) > num(pk.get("user_poll")) ? num(pk.get("pk_uid")) : num(pk.get("uid"));
    }

    /** The invited user becomes the room's second host (user2) and is no longer one of its viewers. */
    private void hostsJoin(Map<String, Object> room, int other) {
        Object ids = room.get("user_ids");
        if (ids instanceof Map) {
            @SuppressWarnings("unchecked") Map<String, Object> users = (Map<String, Object>) ids;
            users.put("user2", s.people.user(other, other));
        }
        Set<Integer> in = s.live.viewers.get(num(room.get("room")));
        if (in != null) in.remove(other);
    }

    /** After a round the room has one host, who owns it from now on (user1). */
    private void hostsLeave(Map<String, Object> room, int keeper) {
        room.put("uid", keeper);
        Object ids = room.get("user_ids");
        if (ids instanceof Map) {
            @SuppressWarnings("unchecked") Map<String, Object> users = (Map<String, Object>) ids;
            users.put("user1", s.people.user(keeper, keeper));
            users.put("user2", null);
        }
    }

    private float balls(int uid) {
        Map<String, Object> u = db.users.get(uid);
        return u != null && u.get("jiuball_num") instanceof Number ? ((Number) u.get("jiuball_num")).floatValue() : 0f;
    }

    private static long stop(Map<String, Object> rec) {
        return rec == null ? 0L : ((Number) rec.get("stop_time")).longValue();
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

    private static int parse(String v) {
        try {
            return Integer.parseInt(v == null ? "" : v.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
