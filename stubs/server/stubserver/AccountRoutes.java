/* Part of the stand-in for the app's REST server, which can't be had (see StubServer). */
package stubserver;

import java.security.SecureRandom;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Accounts: sign-in, registration with an SMS code, passwords, profile completion, avatars. */
public final class AccountRoutes {
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern DAY = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})");
    /** Signs by the day each one starts (month, day), from Capricorn's end on. */
    private static final int[][] SIGN_STARTS = {{1, 20}, {2, 19}, {3, 21}, {4, 20}, {5, 21}, {6, 22},
            {7, 23}, {8, 23}, {9, 23}, {10, 24}, {11, 23}, {12, 22}};
    private static final String[] SIGNS = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    final StubServer s;
    final Db db;
    private final SecureRandom random = new SecureRandom();
    /** Every picture kept by the avatar upload (NLoadImage shape), by pic_hub_id. */
    public final Map<Integer, Map<String, Object>> pictures = new LinkedHashMap<>();
    /** The stock avatars DefaultImageActivity lists, as a test or the start command adds them. */
    public final List<Map<String, Object>> defaultAvatars = new ArrayList<>();
    /** The device IMEIs the app reported (NDeviceImei shape), by uid. */
    public final Map<Integer, Map<String, Object>> devices = new HashMap<>();
    /** The password-reset mails the server "sent" (none leaves this machine), by address. */
    public final List<String> resetMails = new ArrayList<>();

    AccountRoutes(StubServer s) {
        this.s = s;
        this.db = s.db;
        s.route("POST", "/api/accounts/login/", this::login);
        s.route("POST", "/api/accounts/send-sms/", this::sendSms);
        s.route("POST", "/api/accounts/login/sms/", this::loginWithSms);
        s.route("POST", "/api/accounts/register/", this::register);
        s.route("POST", "/api/accounts/setnewpassword/", this::setNewPassword);
        s.route("POST", "/api/accounts/forgot/", this::forgot);
        s.route("POST", "/api/push/imei/", this::deviceImei);
        s.route("POST", "/api/accounts/profile/{uid}/", this::profile);
        s.route("POST", "/api/accounts/pic/upload/", r -> {
            r.requireUser();
            byte[] pic = r.parts.get("pic");
            if (pic == null || pic.length == 0) throw StubServer.Fail.details(400, "请选择图片");
            return keepPicture(pic, r.partFileNames.get("pic"), r.uid());
        });
        s.route("GET", "/api/accounts/offical/pictures/", r ->
                db.page("/api/accounts/offical/pictures/", defaultAvatars, r.query.get("page")));
    }

    /** Adds a stock avatar the way an upload keeps a picture; returns its NLoadImage shape. */
    public Map<String, Object> addDefaultAvatar(byte[] png, String name) {
        synchronized (db) {
            Map<String, Object> pic = keepPicture(png, name, -1);
            defaultAvatars.add(pic);
            return pic;
        }
    }

    private Map<String, Object> keepPicture(byte[] content, String name, int uid) {
        String url = db.keepFile(content, name);
        int id = db.nextId("pic");
        Map<String, Object> pic = Db.map("pic", url, "pic_min", url, "user", uid, "pic_hub_id", id);
        pictures.put(id, pic);
        return pic;
    }

    /** Phone or e-mail with a password; a deactivated account must verify by SMS first. */
    private Object login(StubServer.Req r) throws StubServer.Fail {
        String phone = r.str("phone");
        String email = r.str("email");
        Db.Account a = phone != null ? db.accountByPhone(phone) : db.accountByEmail(email);
        if (a == null) throw StubServer.Fail.details(400, "用户不存在");
        if (a.password == null || !a.password.equals(r.str("password")))
            throw StubServer.Fail.details(400, "密码错误");
        if (!a.active) throw StubServer.Fail.details(400, "账号已注销，请通过短信验证激活");
        return db.signIn(a.uid);
    }

    /** Makes a code for the phone and keeps it (no SMS leaves); "forget" needs an account, "bind" a free number. */
    private Object sendSms(StubServer.Req r) throws StubServer.Fail {
        String phone = r.str("phone");
        if (phone == null || !PHONE.matcher(phone).matches()) throw StubServer.Fail.details(400, "手机号格式不正确");
        String status = r.str("status");
        Db.Account owner = db.accountByPhone(phone);
        if ("forget".equals(status) && owner == null) throw StubServer.Fail.details(400, "该手机号未注册");
        if ("bind".equals(status) && owner != null && owner.uid != r.uid())
            throw StubServer.Fail.details(400, "该手机号已被绑定");
        String code = String.format("%06d", random.nextInt(1_000_000));
        db.smsCodes.put(phone, code);
        return Db.map("phone", phone, "token", "");
    }

    /** The code sent to the phone signs its account in (once) and activates it. */
    private Object loginWithSms(StubServer.Req r) throws StubServer.Fail {
        String phone = r.str("phone");
        String code = db.smsCodes.get(phone);
        if (code == null || !code.equals(r.str("token"))) throw StubServer.Fail.details(400, "验证码错误");
        Db.Account a = db.accountByPhone(phone);
        if (a == null) throw StubServer.Fail.details(400, "该手机号未注册");
        db.smsCodes.remove(phone);
        a.active = true;
        return db.signIn(a.uid);
    }

    /** A phone sign-up stays deactivated until its SMS code comes back; an e-mail one is active at once. */
    private Object register(StubServer.Req r) throws StubServer.Fail {
        String phone = r.str("phone");
        String password = r.str("password");
        if (phone != null) {
            if (!PHONE.matcher(phone).matches()) throw StubServer.Fail.details(400, "手机号格式不正确");
            checkPassword(password, true);
            Db.Account a = db.accountByPhone(phone);
            if (a != null && a.active) throw StubServer.Fail.details(400, "该手机号已注册");
            if (a == null) a = db.newAccount(phone, null, password);
            a.password = password;
            a.active = false;
            return db.signIn(a.uid);
        }
        String email = r.str("email");
        if (email == null || !EMAIL.matcher(email).matches()) throw StubServer.Fail.detail(400, "邮箱格式不正确");
        checkPassword(password, false);
        if (db.accountByEmail(email) != null) throw StubServer.Fail.detail(400, "该邮箱已注册");
        return db.signIn(db.newAccount(null, email, password).uid);
    }

    private static void checkPassword(String password, boolean arr) throws StubServer.Fail {
        if (password == null || password.length() < 4 || password.length() > 16) {
            String msg = "密码长度应为4-16位";
            throw arr ? StubServer.Fail.details(400, msg) : StubServer.Fail.detail(400, msg);
        }
    }

    /** The signed-in account (by the body's token) gets a new password; its old sessions end. */
    private Object setNewPassword(StubServer.Req r) throws StubServer.Fail {
        String token = r.str("token");
        Integer uid = token == null ? null : db.tokens.get(token);
        if (uid == null) throw StubServer.Fail.details(401, "请先登录");
        String password = r.str("password");
        checkPassword(password, true);
        db.accounts.get(uid).password = password;
        db.tokens.values().removeIf(u -> u.equals(uid));
        return db.signIn(uid);
    }

    /** A reset mail to a registered address (kept in resetMails; none leaves). */
    private Object forgot(StubServer.Req r) throws StubServer.Fail {
        String email = r.str("email");
        if (db.accountByEmail(email) == null) throw StubServer.Fail.details(400, "该邮箱未注册");
        resetMails.add(email);
        return Db.map("detail", "重设密码的邮件已发送");
    }

    private Object deviceImei(StubServer.Req r) throws StubServer.Fail {
        int uid = r.requireUser();
        Map<String, Object> device = Db.map("uid", uid, "imei", r.str("imei") == null ? "" : r.str("imei"),
                "dev_type", r.num("dev_type", 2));
        devices.put(uid, device);
        return device;
    }

    /** Name, birthday (and its sign), gender, intro and, with "avatar", a kept picture of one's own or a stock one. */
    private Object profile(StubServer.Req r) throws StubServer.Fail {
        int uid = r.requireUser();
        if (uid != r.intParam("uid")) throw StubServer.Fail.details(403, "不能修改他人的资料");
        String name = r.str("name") == null ? "" : r.str("name").trim();
        if (name.isEmpty()) throw StubServer.Fail.details(400, "昵称不能为空");
        Map<String, Object> u = db.users.get(uid);
        String birthday = r.str("birthday");
        if (birthday != null && !birthday.isEmpty() && !"1111-11-11".equals(birthday)) {
            Matcher m = DAY.matcher(birthday);
            int month = m.matches() ? Integer.parseInt(m.group(2)) : 0;
            int day = m.matches() ? Integer.parseInt(m.group(3)) : 0;
            if (month < 1 || month > 12 || day < 1 || day > 31) throw StubServer.Fail.details(400, "生日格式不正确");
            u.put("birthday", birthday);
            u.put("constellation", sign(month, day));
        }
        Map<String, Object> pic = null;
        if (r.json.has("avatar")) {
            pic = pictures.get(r.num("avatar", -1));
            if (pic == null || ((Integer) pic.get("user") != -1 && (Integer) pic.get("user") != uid))
                throw StubServer.Fail.details(400, "头像不存在");
        }
        u.put("name", name);
        int gender = r.num("gender", -1);
        if (gender == 0 || gender == 1) u.put("gender", gender);
        String about = r.str("about");
        if (about != null) u.put("about", about.trim());
        if (pic != null) {
            u.put("avatar_url", pic.get("pic_min"));
            u.put("big_avatar_url", pic.get("pic"));
        }
        return s.people.user(uid, uid);
    }

    private static String sign(int month, int day) {
        int i = month - 1;
        return day >= SIGN_STARTS[i][1] ? SIGNS[i] : SIGNS[(i + 11) % 12];
    }
}
