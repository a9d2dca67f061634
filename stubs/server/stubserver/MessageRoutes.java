/* Part of the stand-in for the app's REST server, which can't be had (see StubServer). */
package stubserver;

import java.util.*;

/** Messages: notices, new fans, sessions and private chat. */
public final class MessageRoutes {
    /** One notice (NNoticeContent shape in {@link #content}) about a kink, for the user it is for. */
    static final class Notice {
        final int id;
        final int toUid;
        final int type;
        final int kinkId;
        Map<String, Object> kink;
        Map<String, Object> event;
        long ctime;
        boolean read;

        Notice(int id, int toUid, int type, int kinkId) {
            this.id = id;
            this.toUid = toUid;
            this.type = type;
            this.kinkId = kinkId;
        }
    }

    /** One follow of uid by fan, as the new-fans list shows it until deleted. */
    static final class Fan {
        final int fan;
        long ctime;
        boolean read;

        Fan(int fan) {
            this.fan = fan;
        }
    }

    /** One private message; each side can delete it from its own view. */
    static final class Chat {
        final int id;
        final int sender;
        final int receiver;
        final String content;
        final long ctime;
        boolean read;
        final Set<Integer> deletedFor = new HashSet<>();

        Chat(int id, int sender, int receiver, String content, long ctime) {
            this.id = id;
            this.sender = sender;
            this.receiver = receiver;
            this.content = content;
            this.ctime = ctime;
        }

        int other(int me) {
            return sender == me ? receiver : sender;
        }

        boolean visibleTo(int uid) {
            return (sender == uid || receiver == uid) && !deletedFor.contains(uid);
        }
    }

    final StubServer s;
    final Db db;
    /** Every notice, oldest first. */
    public final List<Notice> notices = new ArrayList<>();
    /** The notice group id (NNotice.id) of each (user, kink). */
    private final Map<String, Integer> groupIds = new HashMap<>();
    /** uid -> that user's new-fan entries, by fan uid. */
    public final Map<Integer, Map<Integer, Fan>> fans = new HashMap<>();
    /** Every private message, oldest first. */
    public final List<Chat> chats = new ArrayList<>();
    /** uid -> (other uid -> the last message id when uid took that session off its list). */
    private final Map<Integer, Map<Integer, Integer>> popped = new HashMap<>();

    /** Another user's action on toUid's kink (a comment, a reply, a published answer, a comment vote) makes a notice: noticeType is an NNoticeContent.NOTICE_* value, kink the NKink shape, event the NNoticeEvent shape. */
    public void notice(int toUid, int noticeType, Map<String, Object> kink, Map<String, Object> event) {
        synchronized (db) {
            int kinkId = intOf(kink.get("kink_id"));
            Notice n = null;
            // A vote on a comment (type 4) has one notice per voter and comment: voting again, or
            // taking the vote back (event status false), changes it rather than adding another.
            if (noticeType == 4) {
                for (Notice o : notices) {
                    if (o.toUid == toUid && o.type == 4 && o.kinkId == kinkId
                            && intOf(o.event.get("comment_id")) == intOf(event.get("comment_id"))
                            && userOf(o.event.get("user_data")) == userOf(event.get("user_data"))) n = o;
                }
            }
            if (n == null) {
                n = new Notice(db.nextId("notice_content"), toUid, noticeType, kinkId);
                notices.add(n);
                groupIds.computeIfAbsent(toUid + "/" + kinkId, k -> db.nextId("notice"));
            }
            n.kink = kink;
            n.event = event;
            n.ctime = now();
            // New, or a vote cast again: unread. A vote taken back keeps the read state it had.
            n.read = n.read && noticeType == 4 && Boolean.FALSE.equals(event.get("status"));
        }
    }

    /** fanUid started following uid: a new-fan entry for uid. */
    public void newFan(int uid, int fanUid) {
        synchronized (db) {
            Fan f = fans.computeIfAbsent(uid, k -> new LinkedHashMap<>()).computeIfAbsent(fanUid, Fan::new);
            f.ctime = now();
            f.read = false;
        }
    }

    /** uid viewed the kink: uid's notices about it are read (for the kink page's route to call). */
    public void readKink(int uid, int kinkId) {
        synchronized (db) {
            for (Notice n : notices) if (n.toUid == uid && n.kinkId == kinkId) n.read = true;
        }
    }

    MessageRoutes(StubServer s) {
        this.s = s;
        this.db = s.db;
        // notices
        s.route("GET", "/api/kink/user/{uid}/notices/", r -> db.page(r.path, groups(own(r)), r.query.get("page")));
        s.route("GET", "/api/kink/{kink_id}/user/{uid}/notices/", r -> {
            int uid = own(r);
            int kinkId = r.intParam("kink_id");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Notice n : newestFirst(uid)) if (n.kinkId == kinkId) list.add(content(n));
            readKink(uid, kinkId);
            return db.page(r.path, list, r.query.get("page"));
        });
        s.route("GET", "/api/kink/user/{uid}/notices/detail/{content_id}/del/", r -> {
            int uid = own(r);
            int id = r.intParam("content_id");
            if (!notices.removeIf(n -> n.toUid == uid && n.id == id)) throw StubServer.Fail.detail(404, "通知不存在");
            return Db.map("detail", "ok");
        });
        // new fans
        s.route("GET", "/api/accounts/message/followers/{uid}/", r -> {
            int uid = own(r);
            List<Fan> list = new ArrayList<>(fans.getOrDefault(uid, Collections.emptyMap()).values());
            list.sort((a, b) -> Long.compare(b.ctime, a.ctime));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Fan f : list) {
                Map<String, Object> u = s.people.user(f.fan, uid);
                if (u == null) continue;
                u.put("fllow_status", Db.map("status", follows(f.fan, uid), "read_status", f.read,
                        "ctime", String.valueOf(f.ctime)));
                out.add(u);
            }
            return db.page(r.path, out, r.query.get("page"));
        });
        s.route("GET", "/api/accounts/message/follower/read/{uid}/{fid}/", r -> {
            fan(own(r), r.intParam("fid")).read = true;
            return Db.map("detail", "ok");
        });
        s.route("GET", "/api/accounts/message/follower/del/{uid}/{fid}/", r -> {
            int uid = own(r);
            fan(uid, r.intParam("fid"));
            fans.get(uid).remove(r.intParam("fid"));
            return Db.map("detail", "ok");
        });
        // SetAllFunMessageReaded: every new-fan entry of uid is read.
        s.route("GET", "/api/accounts/message/follower/del/{uid}/", r -> {
            for (Fan f : fans.getOrDefault(own(r), Collections.emptyMap()).values()) f.read = true;
            return Db.map("detail", "ok");
        });
        // sessions and chat
        s.route("GET", "/api/accounts/messages/", r -> db.page(r.path, sessions(r.requireUser()), r.query.get("page")));
        s.route("GET", "/api/accounts/user/{uid}/messages/pop/", r -> {
            int me = r.requireUser();
            int other = r.intParam("uid");
            int last = 0;
            for (Chat c : chats) if (c.visibleTo(me) && c.other(me) == other) last = c.id;
            popped.computeIfAbsent(me, k -> new HashMap<>()).put(other, last);
            return Db.map("detail", "ok");
        });
        s.route("GET", "/api/accounts/user/{uid}/messages/", r -> {
            int me = r.requireUser();
            int other = existing(r.intParam("uid"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = chats.size() - 1; i >= 0; i--) {
                Chat c = chats.get(i);
                if (c.visibleTo(me) && c.other(me) == other) {
                    if (c.receiver == me) c.read = true;
                    list.add(chat(c, me));
                }
            }
            return db.page(r.path, list, r.query.get("page"));
        });
        s.route("POST", "/api/accounts/message/{uid}/", r -> {
            int me = r.requireUser();
            int other = existing(r.intParam("uid"));
            if (other == me) throw StubServer.Fail.detail(400, "不能给自己发私信");
            String content = r.str("content");
            if (content == null || content.trim().isEmpty()) throw StubServer.Fail.detail(400, "内容不能为空");
            Chat c = new Chat(db.nextId("message"), me, other, content, now());
            chats.add(c);
            return chat(c, me);
        });
        s.route("GET", "/api/accounts/message/del/{conversation_id}/", r -> {
            int me = r.requireUser();
            int id = r.intParam("conversation_id");
            for (Chat c : chats) {
                if (c.id == id && c.visibleTo(me)) {
                    c.deletedFor.add(me);
                    return Db.map("detail", "ok");
                }
            }
            throw StubServer.Fail.detail(404, "消息不存在");
        });
        s.route("GET", "/api/kink/search/friends/{uid}", r -> {
            int uid = own(r);
            String key = r.query.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
            Set<Integer> contacts = new LinkedHashSet<>(db.following.getOrDefault(uid, Collections.emptySet()));
            for (int u : db.users.keySet()) if (follows(u, uid)) contacts.add(u);
            for (Chat c : chats) if (c.visibleTo(uid)) contacts.add(c.other(uid));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int u : contacts) {
                Map<String, Object> user = s.people.user(u, uid);
                if (user == null) continue;
                String name = String.valueOf(user.get("name")).toLowerCase(Locale.ROOT);
                if (name.contains(key) || String.valueOf(user.get("ID")).equals(key)) list.add(user);
            }
            return db.page(r.path, list, r.query.get("page"));
        });
        // push counts (NPush): n unread notices, m unread messages, g unread new fans; d, t and k
        // come from the kinks part; f and c stay 0.
        s.route("GET", "/api/push/get/", r -> {
            int me = r.requireUser();
            int n = 0;
            for (Notice x : notices) if (x.toUid == me && unread(x)) n++;
            int m = 0;
            for (Chat c : chats) if (c.receiver == me && !c.read && c.visibleTo(me)) m++;
            int g = 0;
            for (Fan f : fans.getOrDefault(me, Collections.emptyMap()).values()) if (!f.read && follows(f.fan, me)) g++;
            Map<String, Object> push = Db.map("d", "", "t", 0, "n", n, "m", m, "f", 0, "k", 0, "c", 0, "g", g);
            push.putAll(s.kinks.pushFields(me));
            return push;
        });
    }

    /** uid's notices grouped by kink (NNotice shape), the group with the newest notice first. */
    private List<Map<String, Object>> groups(int uid) {
        Map<Integer, Map<String, Object>> byKink = new LinkedHashMap<>();
        for (Notice n : newestFirst(uid)) {
            Map<String, Object> g = byKink.get(n.kinkId);
            if (g == null) {
                g = Db.map("id", groupIds.get(uid + "/" + n.kinkId), "ktime", n.ctime, "unread_num", 0,
                        "kink", n.kink, "obj", new ArrayList<Map<String, Object>>());
                byKink.put(n.kinkId, g);
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> obj = (List<Map<String, Object>>) g.get("obj");
            obj.add(content(n));
            if (unread(n)) g.put("unread_num", (Integer) g.get("unread_num") + 1);
        }
        return new ArrayList<>(byKink.values());
    }

    private List<Notice> newestFirst(int uid) {
        List<Notice> list = new ArrayList<>();
        for (Notice n : notices) if (n.toUid == uid) list.add(n);
        list.sort((a, b) -> a.ctime != b.ctime ? Long.compare(b.ctime, a.ctime) : Integer.compare(b.id, a.id));
        return list;
    }

    /** A withdrawn vote (type 4 with event status false) is kept but does not count as unread. */
    private static boolean unread(Notice n) {
        return !n.read && !(n.type == 4 && Boolean.FALSE.equals(n.event.get("status")));
    }

    private static Map<String, Object> content(Notice n) {
        return Db.map("id", n.id, "notice_type", n.type, "status", 1, "read_status", n.read ? 1 : 0,
                "user_id", n.toUid, "ctime", n.ctime, "event_obj", n.event);
    }

    /** me's sessions (NSession shape): one per other user with a message me can see, the latest first; one taken off the list comes back with a newer message. */
    private List<Map<String, Object>> sessions(int me) {
        Map<Integer, Chat> last = new LinkedHashMap<>();
        Map<Integer, Integer> unread = new HashMap<>();
        for (Chat c : chats) {
            if (!c.visibleTo(me)) continue;
            int other = c.other(me);
            last.put(other, c);
            if (c.receiver == me && !c.read) unread.merge(other, 1, Integer::sum);
        }
        Map<Integer, Integer> pops = popped.getOrDefault(me, Collections.emptyMap());
        List<Chat> latest = new ArrayList<>();
        for (Map.Entry<Integer, Chat> e : last.entrySet())
            if (e.getValue().id > pops.getOrDefault(e.getKey(), 0)) latest.add(e.getValue());
        latest.sort((a, b) -> Integer.compare(b.id, a.id));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Chat c : latest) {
            int other = c.other(me);
            list.add(Db.map("user", s.people.user(me, me), "session_user", s.people.user(other, me),
                    "unread_num", unread.getOrDefault(other, 0), "content", c.content, "last_modified_time", c.ctime));
        }
        return list;
    }

    private Map<String, Object> chat(Chat c, int viewer) {
        return Db.map("id", c.id, "status", c.read ? 1 : 0, "sender", s.people.user(c.sender, viewer),
                "receiver", s.people.user(c.receiver, viewer), "content", c.content, "ctime", c.ctime);
    }

    private boolean follows(int fan, int uid) {
        return db.following.getOrDefault(fan, Collections.emptySet()).contains(uid);
    }

    private Fan fan(int uid, int fid) throws StubServer.Fail {
        Fan f = fans.getOrDefault(uid, Collections.emptyMap()).get(fid);
        if (f == null) throw StubServer.Fail.detail(404, "没有该粉丝消息");
        return f;
    }

    /** The path's {uid}, which must be the signed-in user: nobody reads or changes another's messages. */
    private int own(StubServer.Req r) throws StubServer.Fail {
        int me = r.requireUser();
        if (r.intParam("uid") != me) throw StubServer.Fail.detail(403, "无权查看他人的消息");
        return me;
    }

    private int existing(int uid) throws StubServer.Fail {
        if (!db.users.containsKey(uid)) throw StubServer.Fail.detail(404, "用户不存在");
        return uid;
    }

    private static int intOf(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : o == null ? -1 : Integer.parseInt(String.valueOf(o));
    }

    private static int userOf(Object user) {
        return user instanceof Map ? intOf(((Map<?, ?>) user).get("user")) : -1;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
