/* Part of the stand-in for the app's REST server, which can't be had (see StubServer). */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The stand-in server's in-memory data, shared by every area's routes. Nothing here is canned: the
 * app (or a test, through the same calls another user's app would make) puts it there.
 */
public final class Db {
    /** One account: how it signs in. Its profile is the NUser-shaped map in {@link #users}. */
    public static final class Account {
        public final int uid;
        public String phone;
        public String email;
        public String password;
        /** A deactivated account must verify by SMS before it can sign in with a password. */
        public boolean active = true;
        public String wxOpenId;

        Account(int uid) {
            this.uid = uid;
        }
    }

    public String baseUrl = "";
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, Integer> tokens = new HashMap<>();
    public final Map<Integer, Account> accounts = new LinkedHashMap<>();
    /** NUser-shaped profiles by uid. */
    public final Map<Integer, Map<String, Object>> users = new LinkedHashMap<>();
    /** The SMS codes the server "sent" (none leaves this machine), by phone number. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** uid -> the uids that user follows, in order. */
    public final Map<Integer, Set<Integer>> following = new HashMap<>();
    /** The splash ads (NAdInfo-shaped), as a test or the start command fills them. */
    public final List<Map<String, Object>> ads = new ArrayList<>();
    private final Map<String, Integer> ids = new HashMap<>();

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The next id of a kind ("user", "kink", ...), from 1. */
    public synchronized int nextId(String kind) {
        int id = ids.getOrDefault(kind, 0) + 1;
        ids.put(kind, id);
        return id;
    }

    /** A page in the NObjectList shape: count, next (null on the last page), previous, results. */
    public Map<String, Object> page(String path, List<?> all, String pageParam) {
        int size = 10;
        int page = pageParam == null || pageParam.isEmpty() ? 1 : Integer.parseInt(pageParam);
        int from = Math.min((page - 1) * size, all.size());
        int to = Math.min(from + size, all.size());
        String next = to < all.size() ? baseUrl + path + "?page=" + (page + 1) : null;
        return map("count", all.size(), "next", next, "previous", null, "results", new ArrayList<>(all.subList(from, to)));
    }

    /** Makes an account with a profile; returns it. */
    public Account newAccount(String phone, String email, String password) {
        int uid = nextId("user");
        Account a = new Account(uid);
        a.phone = phone;
        a.email = email;
        a.password = password;
        accounts.put(uid, a);
        users.put(uid, map("user", uid, "ID", String.valueOf(100000 + uid), "status", 1, "v_status", 0,
                "name", "", "about", "", "gender", 0, "birthday", "", "constellation", "",
                "avatar_url", "", "big_avatar_url", "", "currency_num", 0f, "is_official", false,
                "jiuball_num", 0f, "c_name", ""));
        // Every account starts with the server's default avatar, as the app's screens expect a picture.
        String avatar = keepFile(solidPng("avatar" + uid, 48, 48), "avatar" + uid + ".png");
        users.get(uid).put("avatar_url", avatar);
        users.get(uid).put("big_avatar_url", avatar);
        return a;
    }

    /** A small solid PNG, its colour from the key (default avatars, level badges). */
    public static byte[] solidPng(String key, int w, int h) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = 0x808080 | (key.hashCode() & 0x7F7F7F);
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, rgb);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    public Account accountByPhone(String phone) {
        for (Account a : accounts.values()) if (phone != null && phone.equals(a.phone)) return a;
        return null;
    }

    public Account accountByEmail(String email) {
        for (Account a : accounts.values()) if (email != null && email.equalsIgnoreCase(a.email)) return a;
        return null;
    }

    /** A new token for the account: the NAccount shape (token, user, sig, userInfo, bindStatus). */
    public Map<String, Object> signIn(int uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, uid);
        return map("token", token, "user", uid, "sig", "sig-" + uid, "userInfo", user(uid, uid),
                "bindStatus", bindStatus(uid));
    }

    /** The NUser shape of uid as the viewer sees it (follow counts and whether the viewer follows). */
    public Map<String, Object> user(int uid, int viewer) {
        Map<String, Object> u = users.get(uid);
        if (u == null) return null;
        Map<String, Object> out = new LinkedHashMap<>(u);
        out.put("follow_num", following.getOrDefault(uid, Collections.emptySet()).size());
        int fans = 0;
        for (Set<Integer> s : following.values()) if (s.contains(uid)) fans++;
        out.put("followers_num", fans);
        boolean iFollow = following.getOrDefault(viewer, Collections.emptySet()).contains(uid);
        boolean followsMe = following.getOrDefault(uid, Collections.emptySet()).contains(viewer);
        out.put("is_followed", iFollow ? (followsMe ? 2 : 1) : 0);
        return out;
    }

    /** The bind status (NBindStatus shape) of an account. */
    public Map<String, Object> bindStatus(int uid) {
        Account a = accounts.get(uid);
        return map("phone", a.phone == null ? "" : a.phone, "email", a.email == null ? "" : a.email,
                "is_phone_bind", a.phone == null ? 0 : 1, "is_email_bind", a.email == null ? 0 : 1, "user", uid);
    }

    /** Keeps an uploaded file and returns the URL it is served at. */
    public String keepFile(byte[] content, String name) {
        String key = nextId("file") + "-" + (name == null ? "upload.png" : name.replaceAll("[^A-Za-z0-9._-]", "_"));
        files.put(key, content);
        return baseUrl + "/files/" + key;
    }
}
