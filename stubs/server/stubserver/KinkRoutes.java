/* Part of the stand-in for the app's REST server, which can't be had (see StubServer). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.*;

/** Kinks (questions), comments, votes, the daily paper, search, topics and collections. */
public final class KinkRoutes {
    final StubServer s;
    final Db db;
    /** Every kink, NKink-shaped without the viewer-dependent fields (kink_owner, kink_user_answer), newest last. */
    public final List<Map<String, Object>> kinks = new ArrayList<>();
    /** Topics, NTalk-shaped. */
    public final List<Map<String, Object>> topics = new ArrayList<>();
    /** uid -> ids of the topics that user collected. */
    public final Map<Integer, Set<Integer>> collected = new HashMap<>();
    /** kink id -> uid -> the choice sequence (1-based) that user voted. */
    public final Map<Integer, Map<Integer, Integer>> votes = new HashMap<>();
    /** kink id -> its comments, NComment-shaped without the viewer's up_or_down, oldest first. */
    public final Map<Integer, List<Map<String, Object>>> comments = new HashMap<>();
    /** comment id -> uid -> 1 (up) or 2 (down). */
    final Map<Integer, Map<Integer, Integer>> commentVotes = new HashMap<>();
    /** Reports of kinks: kink_id, uid, content, ctime. */
    public final List<Map<String, Object>> reports = new ArrayList<>();
    /** Uploaded choice pictures (NLoadImage shape) by pic_hub_id. */
    public final Map<Integer, Map<String, Object>> pictures = new HashMap<>();
    /** The stock choice pictures (NLoadImage shape) DefaultImageActivity offers, as a test or the start command puts them up. */
    public final List<Map<String, Object>> officialPictures = new ArrayList<>();
    /** Daily papers by date (yyyy-MM-dd): kinkspaper_id, kinkspaper_date, kinkspaper_title, kinks (ids), choices (right sequences, 0 for none). */
    public final Map<String, Map<String, Object>> papers = new LinkedHashMap<>();
    /** paper id -> uid -> the answers handed in (NAnswer shape). */
    public final Map<Integer, Map<Integer, List<Map<String, Object>>>> paperAnswers = new HashMap<>();
    /** uid -> dates of the papers whose bar that user closed. */
    final Map<Integer, Set<String>> closedPapers = new HashMap<>();

    KinkRoutes(StubServer s) {
        this.s = s;
        this.db = s.db;
        // lists
        s.route("GET", "/api/kink/public/hot/", r -> feed(r, "/api/kink/public/hot/", true));
        s.route("GET", "/api/kink/public/new/", r -> feed(r, "/api/kink/public/new/", false));
        s.route("GET", "/api/kink/user/{uid}/", r -> list(r, k -> ownerOf(k) == r.intParam("uid")));
        s.route("GET", "/api/kink/user/{uid}/trends/", r -> {
            Set<Integer> follows = db.following.getOrDefault(r.intParam("uid"), Collections.emptySet());
            return list(r, k -> follows.contains(ownerOf(k)));
        });
        s.route("GET", "/api/kink/user/{uid}/part/", r -> {
            int uid = r.intParam("uid");
            return list(r, k -> ownerOf(k) != uid && took(uid, id(k)));
        });
        s.route("GET", "/api/kink/search/", r -> {
            String word = keyword(r);
            return list(r, k -> word.isEmpty() || lower((String) k.get("kink_content")).contains(word));
        });
        s.route("GET", "/api/talks/{tid}/kinks/", r -> {
            int tid = r.intParam("tid");
            return list(r, k -> inTopic(k, tid));
        });
        // one kink
        s.route("GET", "/api/kink/{kink_id}/detail/", r -> {
            Map<String, Object> k = kink(r);
            if (r.uid() > 0) s.messages.readKink(r.uid(), id(k)); // viewing the kink reads its notices
            return Collections.singletonList(view(k, r.uid()));
        });
        s.route("POST", "/api/kink/pic/upload/", this::uploadPicture);
        s.route("GET", "/api/kink/offical/pictures/", r -> db.page("/api/kink/offical/pictures/", officialPictures, r.query.get("page")));
        s.route("POST", "/api/kink/upload/", this::upload);
        s.route("POST", "/api/kink/{kink_id}/answer/", this::vote);
        s.route("POST", "/api/kink/{kink_id}/user/answer/", this::publishAnswer);
        s.route("POST", "/api/kink/{kink_id}/del/", this::delete);
        s.route("POST", "/api/kink/{kink_id}/share/", r -> {
            Map<String, Object> k = kink(r);
            k.put("kink_share_num", (int) k.get("kink_share_num") + 1);
            return Db.map("kink", id(k), "kink_share_num", k.get("kink_share_num"));
        });
        s.route("POST", "/api/kink/{kink_id}/report/", r -> {
            int uid = r.requireUser();
            Map<String, Object> k = kink(r);
            String content = r.str("content");
            if (content == null || content.trim().isEmpty()) throw StubServer.Fail.details(400, "请输入举报理由");
            reports.add(Db.map("kink_id", id(k), "uid", uid, "content", content.trim(), "ctime", now()));
            return Db.map("kink", id(k), "status", 1);
        });
        // comments
        s.route("GET", "/api/kink/{kink_id}/comments/", r -> {
            Map<String, Object> k = kink(r);
            List<Map<String, Object>> all = new ArrayList<>(comments.getOrDefault(id(k), Collections.emptyList()));
            Collections.reverse(all);
            return db.page(r.path, commentViews(all, r.uid()), r.query.get("page"));
        });
        s.route("GET", "/api/kink/{kink_id}/comments/hot/", r -> {
            Map<String, Object> k = kink(r);
            List<Map<String, Object>> hot = new ArrayList<>();
            for (Map<String, Object> c : comments.getOrDefault(id(k), Collections.emptyList()))
                if ((int) c.get("up_number") >= HOT_UPS) hot.add(c);
            hot.sort((a, b) -> (int) b.get("up_number") - (int) a.get("up_number"));
            if (hot.size() > HOT_COMMENTS) hot = hot.subList(0, HOT_COMMENTS);
            return db.page(r.path, commentViews(hot, r.uid()), null);
        });
        s.route("POST", "/api/kink/{kink_id}/comment/", this::comment);
        s.route("POST", "/api/kink/{kink_id}/comment/up_or_down/", this::commentVote);
        s.route("GET", "/api/kink/{kink_id}/comments/{comment_id}/del", this::deleteComment);
        // the daily paper
        s.route("GET", "/api/kink/day/", this::paper);
        s.route("POST", "/api/kink/paper/{paper_id}/answer/", this::handInPaper);
        s.route("POST", "/api/push/paper/handle/", r -> {
            int uid = r.requireUser();
            String date = r.str("date");
            if (date == null || !papers.containsKey(date)) throw StubServer.Fail.details(400, "没有这一天的花卷");
            closedPapers.computeIfAbsent(uid, u -> new HashSet<>()).add(date);
            return Db.map("date", date, "t", 0);
        });
        // search
        s.route("GET", "/api/accounts/search/", r -> {
            String word = keyword(r);
            List<Map<String, Object>> found = new ArrayList<>();
            for (int uid : db.users.keySet()) {
                Map<String, Object> u = db.users.get(uid);
                if (!word.isEmpty() && (lower((String) u.get("name")).contains(word) || word.equals(u.get("ID"))))
                    found.add(db.user(uid, r.uid()));
            }
            return db.page("/api/accounts/search/", found, r.query.get("page"));
        });
        s.route("GET", "/api/live/search/", r -> {
            String word = keyword(r);
            List<Map<String, Object>> found = new ArrayList<>();
            for (int i = s.live.rooms.size() - 1; i >= 0; i--) {
                Map<String, Object> room = s.live.rooms.get(i);
                Map<String, Object> host = db.users.get(room.get("uid") instanceof Number ? ((Number) room.get("uid")).intValue() : -1);
                if (!word.isEmpty() && (lower((String) room.get("title")).contains(word)
                        || (host != null && lower((String) host.get("name")).contains(word))))
                    found.add(room);
            }
            return db.page("/api/live/search/", found, r.query.get("page"));
        });
        // topics
        s.route("GET", "/api/talks/{uid}/{tid}/", r -> {
            Map<String, Object> t = topic(r);
            return Db.map("store_status", isCollected(r.uid(), id(t)) ? 1 : 0,
                    "talk_detail", db.page(r.path, Collections.singletonList(t), null));
        });
        s.route("GET", "/api/talks/store/{uid}/{tid}/", r -> {
            int uid = r.requireUser();
            if (uid != r.intParam("uid")) throw StubServer.Fail.detail(403, "You do not have permission to perform this action.");
            Map<String, Object> t = topic(r);
            Set<Integer> mine = collected.computeIfAbsent(uid, u -> new LinkedHashSet<>());
            if (!mine.remove(id(t))) mine.add(id(t));
            return Db.map("store_status", mine.contains(id(t)) ? 1 : 0,
                    "talk_detail", db.page(r.path, Collections.singletonList(t), null));
        });
        s.route("GET", "/api/live/{talk_id}/lives/", r -> {
            int tid = r.intParam("talk_id");
            List<Map<String, Object>> found = new ArrayList<>();
            for (int i = s.live.rooms.size() - 1; i >= 0; i--) {
                Object ids = s.live.rooms.get(i).get("talk_id");
                if (ids instanceof int[]) {
                    for (int id : (int[]) ids) if (id == tid) found.add(s.live.rooms.get(i));
                } else if (ids instanceof Collection) {
                    for (Object id : (Collection<?>) ids) if (id instanceof Number && ((Number) id).intValue() == tid) found.add(s.live.rooms.get(i));
                }
            }
            return db.page(r.path, found, r.query.get("page"));
        });
    }

    /** Comments with at least this many ups are hot; at most HOT_COMMENTS of them, the most upped first. */
    static final int HOT_UPS = 1;
    static final int HOT_COMMENTS = 3;

    // ---- data other areas and the tests use ----

    /** A topic (NTalk shape) that kinks join by writing its name (e.g. "#周末去哪#") in their text. */
    public Map<String, Object> addTopic(String name, int status, String desc) {
        Map<String, Object> t = Db.map("talk_id", db.nextId("topic"), "talk_talkname", name, "pics", new ArrayList<>(),
                "talk_move_status", 0, "talk_hot_count", 0, "talk_share_count", 0, "talk_desc", desc == null ? "" : desc,
                "talk_status", status, "talk_type", 0);
        topics.add(t);
        return t;
    }

    /** Puts up the daily paper of a date: its kinks and, for each, the right choice's sequence (0: none). */
    public Map<String, Object> addPaper(String date, String title, List<Integer> kinkIds, List<Integer> rightChoices) {
        Map<String, Object> p = Db.map("kinkspaper_id", db.nextId("paper"), "kinkspaper_date", date,
                "kinkspaper_title", title, "kinks", new ArrayList<>(kinkIds), "choices", new ArrayList<>(rightChoices));
        papers.put(date, p);
        return p;
    }

    /** The push fields about kinks for uid: d (today), t (1 while today's paper waits for uid), k (the newest kink's id). */
    public Map<String, Object> pushFields(int uid) {
        String today = LocalDate.now().toString();
        Map<String, Object> p = papers.get(today);
        boolean waits = p != null && uid > 0
                && !paperAnswers.getOrDefault((int) p.get("kinkspaper_id"), Collections.emptyMap()).containsKey(uid)
                && !closedPapers.getOrDefault(uid, Collections.emptySet()).contains(today);
        return Db.map("d", today, "t", waits ? 1 : 0, "k", kinks.isEmpty() ? 0 : id(kinks.get(kinks.size() - 1)));
    }

    /** The kink as viewer sees it (NKink shape), or null when it is gone. */
    public Map<String, Object> kinkFor(int kinkId, int viewer) {
        Map<String, Object> k = find(kinkId);
        return k == null ? null : view(k, viewer);
    }

    // ---- lists ----

    private Object feed(StubServer.Req r, String path, boolean hot) {
        String ts = r.query.get("timestamp");
        long until = ts == null || ts.isEmpty() ? now() : Long.parseLong(ts);
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = kinks.size() - 1; i >= 0; i--)
            if ((long) kinks.get(i).get("kink_ctime") <= until) all.add(kinks.get(i));
        if (hot) all.sort((a, b) -> heat(b) - heat(a)); // stable: newest first among equals
        Map<String, Object> page = db.page(path, views(all, r.uid()), r.query.get("page"));
        if (page.get("next") != null) page.put("next", page.get("next") + "&timestamp=" + until);
        return page;
    }

    private static int heat(Map<String, Object> k) {
        return (int) k.get("kink_answer_num") + (int) k.get("kink_comment_num") + (int) k.get("kink_share_num");
    }

    private Object list(StubServer.Req r, java.util.function.Predicate<Map<String, Object>> keep) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = kinks.size() - 1; i >= 0; i--) if (keep.test(kinks.get(i))) all.add(kinks.get(i));
        return db.page(r.path, views(all, r.uid()), r.query.get("page"));
    }

    private List<Map<String, Object>> views(List<Map<String, Object>> all, int viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> k : all) out.add(view(k, viewer));
        return out;
    }

    /** Whether uid voted on or commented the kink. */
    private boolean took(int uid, int kinkId) {
        if (votes.getOrDefault(kinkId, Collections.emptyMap()).containsKey(uid)) return true;
        for (Map<String, Object> c : comments.getOrDefault(kinkId, Collections.emptyList()))
            if (authorOf(c) == uid) return true;
        return false;
    }

    @SuppressWarnings("unchecked")
    private static boolean inTopic(Map<String, Object> k, int tid) {
        for (Map<String, Object> t : (List<Map<String, Object>>) k.get("kink_talks"))
            if ((int) t.get("talkid") == tid) return true;
        return false;
    }

    // ---- one kink ----

    private Object uploadPicture(StubServer.Req r) throws StubServer.Fail {
        int uid = r.requireUser();
        byte[] pic = r.parts.get("pic");
        if (pic == null || pic.length == 0) throw StubServer.Fail.details(400, "没有图片");
        String url = db.keepFile(pic, r.partFileNames.get("pic"));
        int id = db.nextId("picture");
        Map<String, Object> p = Db.map("pic", url, "pic_min", url, "user", uid, "pic_hub_id", id);
        pictures.put(id, p);
        return p;
    }

    @SuppressWarnings("unchecked")
    private Object upload(StubServer.Req r) throws StubServer.Fail {
        int uid = r.requireUser();
        String content = r.str("kink_content");
        if (content == null || content.trim().isEmpty()) throw StubServer.Fail.details(400, "请输入纠纠内容");
        JsonArray qs = r.json.has("kink_questions") && r.json.get("kink_questions").isJsonArray()
                ? r.json.getAsJsonArray("kink_questions") : new JsonArray();
        if (qs.size() == 1 || qs.size() > 4) throw StubServer.Fail.details(400, "选项应为2到4个");
        int kinkId = db.nextId("kink");
        List<Map<String, Object>> choices = new ArrayList<>();
        for (JsonElement e : qs) {
            JsonObject q = e.getAsJsonObject();
            int picId = q.has("kink_question_pic_id") ? q.get("kink_question_pic_id").getAsInt() : -1;
            Map<String, Object> pic = pictures.get(picId);
            if (picId != -1 && pic == null) throw StubServer.Fail.details(400, "图片不存在");
            String text = q.has("kink_question_conent") ? q.get("kink_question_conent").getAsString() : "";
            choices.add(Db.map("question_id", db.nextId("choice"), "question_sequence", choices.size() + 1,
                    "question_content", text, "question_picture", pic == null ? "" : pic.get("pic"),
                    "question_answer_num_percentage", "0%"));
        }
        List<Map<String, Object>> talks = new ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(#[^#]+?)#").matcher(content.replace("＃", "#"));
        while (m.find()) {
            String tag = m.group();
            Map<String, Object> t = topicNamed(tag);
            if (t == null || inTalks(talks, id(t))) continue;
            talks.add(Db.map("talkid", id(t), "talkname", tag, "status", t.get("talk_status")));
            t.put("talk_hot_count", (int) t.get("talk_hot_count") + 1);
        }
        Map<String, Object> k = Db.map("kink_id", kinkId, "kink_user", db.user(uid, uid), "kink_owner_answer", null,
                "kink_questions", choices, "kink_content", content, "kink_ctime", now(), "kink_answer_num", 0,
                "kink_comment_num", 0, "kink_share_num", 0, "kink_talks", talks);
        kinks.add(k);
        return view(k, uid);
    }

    private static boolean inTalks(List<Map<String, Object>> talks, int tid) {
        for (Map<String, Object> t : talks) if ((int) t.get("talkid") == tid) return true;
        return false;
    }

    /** The topic a "#name#" tag names; topics may keep their name with or without the '#'s. */
    private Map<String, Object> topicNamed(String tag) {
        String bare = tag.substring(1, tag.length() - 1);
        for (Map<String, Object> t : topics) {
            String name = ((String) t.get("talk_talkname")).replace("＃", "#");
            if (name.equals(tag) || name.equals(bare)) return t;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Object vote(StubServer.Req r) throws StubServer.Fail {
        int uid = r.requireUser();
        Map<String, Object> k = kink(r);
        if (ownerOf(k) == uid) throw StubServer.Fail.details(400, "不能给自己的纠纠投票");
        Map<Integer, Integer> kv = votes.computeIfAbsent(id(k), x -> new HashMap<>());
        if (kv.containsKey(uid)) throw StubServer.Fail.details(400, "已经投过票了");
        Map<String, Object> choice = choiceOf(k, r.num("answer_sequence", -1));
        if (choice == null || (int) choice.get("question_id") != r.num("answer_id", -1))
            throw StubServer.Fail.details(400, "选项不存在");
        kv.put(uid, (int) choice.get("question_sequence"));
        recount(k);
        return answer(id(k), choice);
    }

    @SuppressWarnings("unchecked")
    private Object publishAnswer(StubServer.Req r) throws StubServer.Fail {
        int uid = r.requireUser();
        Map<String, Object> k = kink(r);
        if (ownerOf(k) != uid) throw StubServer.Fail.details(403, "只有纠主才能公布答案");
        if (k.get("kink_owner_answer") != null) throw StubServer.Fail.details(400, "答案已经公布了");
        Map<String, Object> choice = choiceOf(k, r.num("answer_sequence", -1));
        if (choice == null || (int) choice.get("question_id") != r.num("answer_id", -1))
            throw StubServer.Fail.details(400, "选项不存在");
        Map<String, Object> a = answer(id(k), choice);
        k.put("kink_owner_answer", a);
        for (int voter : votes.getOrDefault(id(k), Collections.emptyMap()).keySet()) {
            s.messages.notice(voter, NOTICE_KINK_PARTICIPATE_PUBLISH_ANSWER, view(k, voter),
                    Db.map("kink_id", id(k), "answer_sequence", a.get("answer_sequence"), "answer_id", a.get("answer_id"),
                            "kink_user", db.user(uid, voter), "kink_content", k.get("kink_content"), "if_owner", false,
                            "user_data", db.user(uid, voter), "comment_num", k.get("kink_comment_num")));
        }
        return a;
    }

    private Object delete(StubServer.Req r) throws StubServer.Fail {
        int uid = r.requireUser();
        Map<String, Object> k = kink(r);
        if (ownerOf(k) != uid) throw StubServer.Fail.details(403, "只能删除自己的纠纠");
        kinks.remove(k);
        votes.remove(id(k));
        for (Map<String, Object> c : comments.getOrDefault(id(k), Collections.emptyList())) commentVotes.remove(id(c));
        comments.remove(id(k));
        return Db.map("kink", id(k), "status", 1);
    }

    // ---- comments ----

    private Object comment(StubServer.Req r) throws StubServer.Fail {
        int uid = r.requireUser();
        Map<String, Object> k = kink(r);
        String content = r.str("content");
        if (content == null || content.trim().isEmpty()) throw StubServer.Fail.details(400, "请输入内容");
        List<Map<String, Object>> list = comments.computeIfAbsent(id(k), x -> new ArrayList<>());
        Map<String, Object> replied = null;
        if (r.json.has("comment_id")) {
            int cid = r.num("comment_id", -1);
            for (Map<String, Object> c : list) if (id(c) == cid) replied = c;
            if (replied == null) throw StubServer.Fail.details(400, "评论不存在");
        }
        Map<String, Object> c = Db.map("comment_id", db.nextId("comment"), "kink_id", id(k),
                "last_comment_id", replied == null ? -1 : id(replied), "content", content,
                "comment_user", db.user(uid, uid), "comment_user_choice", choiceOfUser(k, uid),
                "last_comment_user", replied == null ? null : db.user(authorOf(replied), uid),
                "up_number", 0, "down_number", 0, "comment_ctime", now());
        list.add(c);
        k.put("kink_comment_num", list.size());
        if (replied != null && authorOf(replied) != uid) {
            int to = authorOf(replied);
            s.messages.notice(to, NOTICE_RECEIVE_REPLY_FROM_COMMENT, view(k, to), event(k, c, replied, to));
        }
        if (replied == null && ownerOf(k) != uid) {
            int to = ownerOf(k);
            s.messages.notice(to, NOTICE_GET_COMMENT, view(k, to), event(k, c, null, to));
        }
        return commentView(c, uid);
    }

    private Object commentVote(StubServer.Req r) throws StubServer.Fail {
        int uid = r.requireUser();
        Map<String, Object> k = kink(r);
        Map<String, Object> c = null;
        int cid = r.num("comment_id", -1);
        for (Map<String, Object> x : comments.getOrDefault(id(k), Collections.emptyList())) if (id(x) == cid) c = x;
        if (c == null) throw StubServer.Fail.details(400, "评论不存在");
        int want = r.num("up_or_down", 0);
        if (want != 1 && want != 2) throw StubServer.Fail.details(400, "up_or_down 应为 1 或 2");
        Map<Integer, Integer> cv = commentVotes.computeIfAbsent(cid, x -> new HashMap<>());
        Integer had = cv.get(uid);
        if (had != null && had == want) cv.remove(uid); // the same vote again takes it back
        else cv.put(uid, want);
        int ups = 0, downs = 0;
        for (int v : cv.values()) if (v == 1) ups++; else downs++;
        c.put("up_number", ups);
        c.put("down_number", downs);
        int state = cv.getOrDefault(uid, 0);
        long time = now();
        if (authorOf(c) != uid) { // one notice per voter and comment: status false when the vote is taken back
            int to = authorOf(c);
            Map<String, Object> e = event(k, c, null, to);
            e.put("up_or_down", want);
            e.put("last_modified_time", time);
            e.put("status", state != 0);
            e.put("user_data", db.user(uid, to));
            s.messages.notice(to, NOTICE_KINK_COMMENT_UPORDOWN, view(k, to), e);
        }
        return Db.map("comment_id", cid, "up_or_down", state, "status", true, "last_modified_time", time,
                "user_data", db.user(uid, uid));
    }

    private Object deleteComment(StubServer.Req r) throws StubServer.Fail {
        int uid = r.requireUser();
        Map<String, Object> k = kink(r);
        List<Map<String, Object>> list = comments.getOrDefault(id(k), new ArrayList<>());
        int cid = r.intParam("comment_id");
        for (Map<String, Object> c : list) {
            if (id(c) != cid) continue;
            if (authorOf(c) != uid) throw StubServer.Fail.details(403, "只能删除自己的评论");
            list.remove(c);
            commentVotes.remove(cid);
            k.put("kink_comment_num", list.size());
            return Db.map("comment_id", cid, "status", 1);
        }
        throw StubServer.Fail.details(404, "评论不存在");
    }

    private List<Map<String, Object>> commentViews(List<Map<String, Object>> list, int viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : list) out.add(commentView(c, viewer));
        return out;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> commentView(Map<String, Object> c, int viewer) {
        Map<String, Object> out = new LinkedHashMap<>(c);
        out.put("comment_user", db.user(authorOf(c), viewer));
        Map<String, Object> last = (Map<String, Object>) c.get("last_comment_user");
        if (last != null) out.put("last_comment_user", db.user((int) last.get("user"), viewer));
        out.put("up_or_down", commentVotes.getOrDefault(id(c), Collections.emptyMap()).getOrDefault(viewer, 0));
        return out;
    }

    /** The NNoticeEvent shape of a comment on kink k (and the comment it replies to), for to. */
    private Map<String, Object> event(Map<String, Object> k, Map<String, Object> c, Map<String, Object> replied, int to) {
        Map<String, Object> e = commentView(c, to);
        e.put("kink_user", db.user(ownerOf(k), to));
        e.put("kink_content", k.get("kink_content"));
        e.put("kink_comment", c.get("content"));
        e.put("kink_parent_comment", replied == null ? "" : replied.get("content"));
        e.put("comment_num", k.get("kink_comment_num"));
        e.put("if_owner", ownerOf(k) == to);
        return e;
    }

    // ---- the daily paper ----

    @SuppressWarnings("unchecked")
    private Object paper(StubServer.Req r) throws StubServer.Fail {
        int uid = r.requireUser();
        String date = r.query.get("date");
        Map<String, Object> p = date == null ? null : papers.get(date);
        if (p == null) throw StubServer.Fail.details(404, "没有这一天的花卷");
        List<Map<String, Object>> handed = paperAnswers.getOrDefault((int) p.get("kinkspaper_id"), Collections.emptyMap()).get(uid);
        List<Integer> ids = (List<Integer>) p.get("kinks");
        List<Integer> rights = (List<Integer>) p.get("choices");
        List<Map<String, Object>> result = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            Map<String, Object> k = find(ids.get(i));
            if (k == null) continue;
            Map<String, Object> q = view(k, uid);
            q.put("kink_sequence", i + 1);
            q.put("choice", rights.get(i));
            int mine = -1;
            if (handed != null)
                for (Map<String, Object> a : handed) if ((int) a.get("kink_id") == id(k)) mine = (int) a.get("answer_sequence");
            q.put("user_choice", mine);
            result.add(q);
        }
        return Db.map("kinkspaper_id", p.get("kinkspaper_id"), "result", result,
                "kinkspaper_date", p.get("kinkspaper_date"), "kinkspaper_title", p.get("kinkspaper_title"));
    }

    @SuppressWarnings("unchecked")
    private Object handInPaper(StubServer.Req r) throws StubServer.Fail {
        int uid = r.requireUser();
        int pid = r.intParam("paper_id");
        Map<String, Object> p = null;
        for (Map<String, Object> x : papers.values()) if ((int) x.get("kinkspaper_id") == pid) p = x;
        if (p == null) throw StubServer.Fail.details(404, "花卷不存在");
        Map<Integer, List<Map<String, Object>>> byUser = paperAnswers.computeIfAbsent(pid, x -> new HashMap<>());
        if (byUser.containsKey(uid)) throw StubServer.Fail.details(400, "已经交过卷了");
        List<Integer> ids = (List<Integer>) p.get("kinks");
        JsonArray given = r.json.has("kinkspaper_answers") && r.json.get("kinkspaper_answers").isJsonArray()
                ? r.json.getAsJsonArray("kinkspaper_answers") : new JsonArray();
        List<Map<String, Object>> answers = new ArrayList<>();
        for (JsonElement e : given) {
            if (!e.isJsonObject()) throw StubServer.Fail.details(400, "你尚未完成试卷");
            JsonObject a = e.getAsJsonObject();
            int kinkId = a.get("kink_id").getAsInt();
            Map<String, Object> k = find(kinkId);
            Map<String, Object> choice = k == null ? null : choiceOf(k, a.get("answer_sequence").getAsInt());
            if (!ids.contains(kinkId) || choice == null) throw StubServer.Fail.details(400, "选项不存在");
            answers.add(answer(kinkId, choice));
        }
        if (answers.size() != ids.size()) throw StubServer.Fail.details(400, "你尚未完成试卷");
        byUser.put(uid, answers);
        // consecutive days, ending with this paper's, on which uid handed in the day's paper
        LocalDate day = LocalDate.parse((String) p.get("kinkspaper_date"));
        int streak = 0;
        while (true) {
            Map<String, Object> dp = papers.get(day.toString());
            if (dp == null || !paperAnswers.getOrDefault((int) dp.get("kinkspaper_id"), Collections.emptyMap()).containsKey(uid)) break;
            streak++;
            day = day.minusDays(1);
        }
        return Db.map("kinkspaper_id", pid, "kinkspaper_answers", answers, "registration_data", Db.map("continual_reg", streak));
    }

    // ---- topics ----

    private Map<String, Object> topic(StubServer.Req r) throws StubServer.Fail {
        String tid = r.params.get("tid");
        if (tid != null && tid.matches("\\d+"))
            for (Map<String, Object> t : topics) if (id(t) == Integer.parseInt(tid)) return t;
        throw StubServer.Fail.details(404, "您要找的话题不存在！");
    }

    private boolean isCollected(int uid, int tid) {
        return collected.getOrDefault(uid, Collections.emptySet()).contains(tid);
    }

    // ---- shapes and helpers ----

    static final int NOTICE_GET_COMMENT = 1;
    static final int NOTICE_RECEIVE_REPLY_FROM_COMMENT = 2;
    static final int NOTICE_KINK_PARTICIPATE_PUBLISH_ANSWER = 3;
    static final int NOTICE_KINK_COMMENT_UPORDOWN = 4;

    /** The NKink shape for viewer: the author's current profile, kink_owner, and viewer's vote (the owner's own pick for the owner). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> view(Map<String, Object> k, int viewer) {
        Map<String, Object> out = new LinkedHashMap<>(k);
        int owner = ownerOf(k);
        out.put("kink_user", db.user(owner, viewer));
        out.put("kink_owner", owner == viewer);
        Integer seq = votes.getOrDefault(id(k), Collections.emptyMap()).get(viewer);
        Map<String, Object> mine = seq == null ? null : answer(id(k), choiceOf(k, seq));
        if (owner == viewer) mine = (Map<String, Object>) k.get("kink_owner_answer");
        out.put("kink_user_answer", mine);
        List<Map<String, Object>> qs = new ArrayList<>();
        for (Map<String, Object> q : (List<Map<String, Object>>) k.get("kink_questions")) qs.add(new LinkedHashMap<>(q));
        out.put("kink_questions", qs);
        return out;
    }

    /** Updates the vote count and each choice's share ("45%") after a vote. */
    @SuppressWarnings("unchecked")
    private void recount(Map<String, Object> k) {
        Map<Integer, Integer> kv = votes.getOrDefault(id(k), Collections.emptyMap());
        k.put("kink_answer_num", kv.size());
        for (Map<String, Object> q : (List<Map<String, Object>>) k.get("kink_questions")) {
            int n = 0;
            for (int v : kv.values()) if (v == (int) q.get("question_sequence")) n++;
            q.put("question_answer_num_percentage", (kv.isEmpty() ? 0 : Math.round(n * 100f / kv.size())) + "%");
        }
    }

    private static Map<String, Object> answer(int kinkId, Map<String, Object> choice) {
        return Db.map("kink_id", kinkId, "answer_sequence", choice.get("question_sequence"), "answer_id", choice.get("question_id"));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> choiceOf(Map<String, Object> k, int seq) {
        for (Map<String, Object> q : (List<Map<String, Object>>) k.get("kink_questions"))
            if ((int) q.get("question_sequence") == seq) return q;
        return null;
    }

    /** The sequence uid voted on k (the owner: the published answer), 0 when none. */
    @SuppressWarnings("unchecked")
    private int choiceOfUser(Map<String, Object> k, int uid) {
        Integer seq = votes.getOrDefault(id(k), Collections.emptyMap()).get(uid);
        if (seq != null) return seq;
        Map<String, Object> a = (Map<String, Object>) k.get("kink_owner_answer");
        return ownerOf(k) == uid && a != null ? (int) a.get("answer_sequence") : 0;
    }

    private Map<String, Object> kink(StubServer.Req r) throws StubServer.Fail {
        String p = r.params.get("kink_id");
        Map<String, Object> k = p != null && p.matches("\\d+") ? find(Integer.parseInt(p)) : null;
        if (k == null) throw StubServer.Fail.details(404, "纠纠不存在或已被删除");
        return k;
    }

    private Map<String, Object> find(int kinkId) {
        for (Map<String, Object> k : kinks) if (id(k) == kinkId) return k;
        return null;
    }

    @SuppressWarnings("unchecked")
    static int ownerOf(Map<String, Object> k) {
        return (int) ((Map<String, Object>) k.get("kink_user")).get("user");
    }

    @SuppressWarnings("unchecked")
    static int authorOf(Map<String, Object> c) {
        return (int) ((Map<String, Object>) c.get("comment_user")).get("user");
    }

    /** The id of a kink, comment or topic map. */
    static int id(Map<String, Object> m) {
        Object v = m.containsKey("kink_id") && !m.containsKey("comment_id") ? m.get("kink_id")
                : m.containsKey("comment_id") ? m.get("comment_id") : m.get("talk_id");
        return ((Number) v).intValue();
    }

    private static String keyword(StubServer.Req r) {
        String w = r.query.get("keyword");
        return w == null ? "" : lower(w.trim());
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
