/* Part of the stand-in for the app's REST server, which can't be had (see StubServer). */
package stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.*;

/** The gather place: coupons, exchanges, coins, payments, gift income and withdrawal. A user's coins are the currency_num of db.users. */
public final class GatherRoutes {
    /** Coins one yuan buys (the app's packs: 60 coins for 6 yuan ... 6180 for 618). */
    public static final int COINS_PER_YUAN = 10;
    /** Yuan a host earns for each gift ball (jiuball) received: a ball is worth what a coin costs. */
    public static final BigDecimal YUAN_PER_BALL = new BigDecimal("0.1");
    static final String BUTTON_EXCHANGE = "立即兑换";
    static final String BUTTON_EXCHANGED = "已兑换";
    static final String BUTTON_SOLD_OUT = "已兑完";

    /** A coupon (a product bought with coins) as the operator puts it up; shape(viewer) is the NCoupon the app reads. */
    public static final class Coupon {
        public final int pid;
        /** NCoupon.product_type: 1 virtual, 2 online entity, 3 lottery (both by SMS code), 4 offline entity (address), 5 third-party link. */
        public final int productType;
        public String title;
        public String shareTitle = "";
        public String picUrl = "";
        public String desc = "";
        public String place = "";
        public String host = "";
        public String timeDesc = "";
        public int price;
        /** How many can still be exchanged (can_use_num). */
        public int stock;
        public long validFrom, validTo, timeFrom, timeTo;
        /** Shown in the home and gather carousels (the shuffling coupon list). */
        public boolean carousel;
        /** Type 1: the picture and the text the exchange answers with. */
        public String virtualImg = "", virtualDesc = "";
        /** Type 5: the partner's page the exchange answers with. */
        public String thirdPartnerUrl = "";

        Coupon(int pid, int productType, String title, int price, int stock) {
            this.pid = pid;
            this.productType = productType;
            this.title = title;
            this.price = price;
            this.stock = stock;
            long now = System.currentTimeMillis() / 1000;
            validFrom = timeFrom = now;
            validTo = timeTo = now + 30L * 24 * 3600;
        }
    }

    final StubServer s;
    final Db db;
    /** Coupons by pid, in the order they were put up. */
    public final Map<Integer, Coupon> coupons = new LinkedHashMap<>();
    /** Every exchange, oldest first: id, status, uid, pid, ctime_timestamp, phone, and the address if one was sent. */
    public final List<Map<String, Object>> exchanges = new ArrayList<>();
    /** Coin records (NCurrencyRecord shape) by uid: income and spending. */
    public final Map<Integer, List<Map<String, Object>>> coinsIn = new HashMap<>();
    public final Map<Integer, List<Map<String, Object>>> coinsOut = new HashMap<>();
    /** Ping++ charges the server made, by id: the charge JSON fields plus uid and jiu; paid turns true on the payment's answer. */
    public final Map<String, Map<String, Object>> charges = new LinkedHashMap<>();
    /** Yuan already withdrawn, by uid. */
    public final Map<Integer, BigDecimal> withdrawn = new HashMap<>();
    /** Withdrawals (NWithdrawalResult shape plus open_uid), oldest first. */
    public final List<Map<String, Object>> withdrawals = new ArrayList<>();

    GatherRoutes(StubServer s) {
        this.s = s;
        this.db = s.db;
        s.route("GET", "/api/activity/list/", r -> db.page("/api/activity/list/", shapes(new ArrayList<>(coupons.values()), r.uid()), r.query.get("page")));
        s.route("GET", "/api/talks/product/move/", r -> {
            List<Coupon> moving = new ArrayList<>();
            for (Coupon c : coupons.values()) if (c.carousel) moving.add(c);
            return db.page("/api/talks/product/move/", shapes(moving, r.uid()), r.query.get("page"));
        });
        // the gather tab's official hot topics (the topics are the kink area's; the other topic lists are the live area's)
        s.route("GET", "/api/talks/hot/", r -> db.page("/api/talks/hot/", officialHotTopics(), null));
        s.route("POST", "/api/activity/user/exchange/{coupon_id}/", this::exchange);
        s.route("POST", "/api/activity/user/exchange/{coupon_id}/updateinfo/", this::exchangeWithAddress);
        s.route("GET", "/api/activity/user/exchanges/", this::exchangeList);
        s.route("GET", "/api/currency/getrecord/{uid}/", r -> records(r, coinsIn));
        s.route("GET", "/api/currency/payrecord/{uid}/", r -> records(r, coinsOut));
        s.route("POST", "/api/live/buy/charge/", this::charge);
        s.route("GET", "/api/live/getmoney/detail", this::giftDetail);
        s.route("POST", "/api/live/getmoney/", this::withdraw);
        s.route("GET", "/api/accounts/get/openuid/", this::wxStatus);
        s.route("POST", "/api/accounts/bind/openuid/", this::bindWx);
    }

    // ------------------------------------------------------------------ the operator and the payment service

    /** Puts a coupon up, as the operator does; set its other fields on the returned object. */
    public Coupon addCoupon(int productType, String title, int price, int stock) {
        synchronized (db) {
            Coupon c = new Coupon(db.nextId("coupon"), productType, title, price, stock);
            coupons.put(c.pid, c);
            return c;
        }
    }

    /**
     * Ping++'s notice that a charge was paid (its charge.succeeded webhook): the only way a charge
     * becomes paid. The buyer gets the charge's coins once, with an income record.
     */
    public void chargeSucceeded(String chargeId) {
        synchronized (db) {
            Map<String, Object> charge = charges.get(chargeId);
            if (charge == null || Boolean.TRUE.equals(charge.get("paid"))) return;
            charge.put("paid", true);
            charge.put("time_paid", System.currentTimeMillis() / 1000);
            int uid = (Integer) charge.get("uid");
            int jiu = (Integer) charge.get("jiu");
            addCoins(uid, jiu);
            coinRecord(uid, true, jiu, "充值" + jiu + "纠币");
        }
    }

    /** A change of uid's coins for the record lists (other areas' spending, e.g. gifts, may add theirs). */
    public void coinRecord(int uid, boolean income, int jiu, String desc) {
        Date now = new Date();
        Map<String, Object> rec = Db.map("modify_jiu", jiu, "user_id", uid,
                "ctime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(now), "desc", desc,
                "new_ctime", String.valueOf(now.getTime() / 1000), "id", db.nextId("coin_record"));
        (income ? coinsIn : coinsOut).computeIfAbsent(uid, k -> new ArrayList<>()).add(rec);
    }

    /** Official topics (talk_status 0) with a picture, the hottest first. */
    private List<Map<String, Object>> officialHotTopics() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : s.kinks.topics)
            if (((Number) t.get("talk_status")).intValue() == 0 && t.get("pics") instanceof List && !((List<?>) t.get("pics")).isEmpty())
                list.add(t);
        list.sort((a, b) -> ((Number) b.get("talk_hot_count")).intValue() - ((Number) a.get("talk_hot_count")).intValue());
        return list;
    }

    // ------------------------------------------------------------------ coupons

    /** The NCoupon shape as viewer sees it: the button says whether viewer can still exchange it. */
    public Map<String, Object> shape(Coupon c, int viewer) {
        boolean mine = viewer >= 0 && exchangeOf(viewer, c.pid) != null;
        String button = mine ? BUTTON_EXCHANGED : c.stock <= 0 ? BUTTON_SOLD_OUT : BUTTON_EXCHANGE;
        return Db.map("pid", c.pid, "product_type", c.productType, "can_use", !mine && c.stock > 0,
                "button_name", button, "can_use_num", c.stock, "pic_url", c.picUrl, "title", c.title,
                "share_title", c.shareTitle, "validitydate_begin_timestamp", c.validFrom,
                "validitydate_end_timestamp", c.validTo, "time_begin_timestamp", c.timeFrom,
                "time_end_timestamp", c.timeTo, "time_desc", c.timeDesc, "place", c.place, "host", c.host,
                "price", c.price, "desc", c.desc);
    }

    private List<Map<String, Object>> shapes(List<Coupon> list, int viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Coupon c : list) out.add(shape(c, viewer));
        return out;
    }

    private Map<String, Object> exchangeOf(int uid, int pid) {
        for (Map<String, Object> e : exchanges)
            if (e.get("uid").equals(uid) && e.get("pid").equals(pid)) return e;
        return null;
    }

    private Coupon coupon(StubServer.Req r) throws StubServer.Fail {
        Coupon c = coupons.get(r.intParam("coupon_id"));
        if (c == null) throw StubServer.Fail.details(404, "活动不存在");
        return c;
    }

    /**
     * Takes the coupon's price from uid's coins and one from its stock, and records the exchange.
     * One exchange per user and coupon; too few coins is refused.
     */
    private Map<String, Object> take(int uid, Coupon c, String phone) throws StubServer.Fail {
        if (exchangeOf(uid, c.pid) != null) throw StubServer.Fail.details(400, "您已兑换过该活动");
        if (c.stock <= 0) throw StubServer.Fail.details(400, "已兑完");
        if (coins(uid) < c.price) throw StubServer.Fail.details(400, "纠币不足，无法兑换");
        addCoins(uid, -c.price);
        c.stock--;
        coinRecord(uid, false, c.price, "兑换" + c.title);
        Map<String, Object> e = Db.map("id", db.nextId("exchange"), "status", 1, "uid", uid, "pid", c.pid,
                "ctime_timestamp", System.currentTimeMillis() / 1000, "phone", phone);
        exchanges.add(e);
        return e;
    }

    /** NRCoupon: the exchange, the coupon as the buyer now sees it, and what the product type hands over. */
    private Map<String, Object> answer(Map<String, Object> e, Coupon c, int uid) {
        Map<String, Object> data = Db.map("product_type", c.productType, "third_partner_url", null,
                "virtual_img", null, "virtual_desc", null);
        if (c.productType == 1) {
            data.put("virtual_img", c.virtualImg);
            data.put("virtual_desc", c.virtualDesc);
        } else if (c.productType == 5) {
            data.put("third_partner_url", c.thirdPartnerUrl);
        }
        return Db.map("id", e.get("id"), "status", e.get("status"), "product", shape(c, uid), "exchange_data", data,
                "ctime_timestamp", e.get("ctime_timestamp"), "phone", e.get("phone"));
    }

    /** Types 1 and 5 with an empty body; 2 and 3 with the phone and the SMS code sent to it (NBCoupon). */
    private Object exchange(StubServer.Req r) throws StubServer.Fail {
        int uid = r.requireUser();
        Coupon c = coupon(r);
        String phone = null;
        if (c.productType == 2 || c.productType == 3) {
            phone = r.str("phone");
            String code = phone == null ? null : db.smsCodes.get(phone);
            if (phone == null || phone.isEmpty()) throw StubServer.Fail.details(400, "请输入手机号");
            if (code == null || !code.equals(r.str("token"))) throw StubServer.Fail.details(400, "验证码错误");
            Map<String, Object> e = take(uid, c, phone);
            db.smsCodes.remove(phone);
            return answer(e, c, uid);
        }
        if (c.productType == 4) throw StubServer.Fail.details(400, "请填写收货信息");
        return answer(take(uid, c, null), c, uid);
    }

    /** Type 4: the exchange with where to send the prize (name, phone, location, optional remark). */
    private Object exchangeWithAddress(StubServer.Req r) throws StubServer.Fail {
        int uid = r.requireUser();
        Coupon c = coupon(r);
        String name = r.str("name"), phone = r.str("phone"), location = r.str("location");
        if (name == null || name.trim().isEmpty() || phone == null || phone.trim().isEmpty()
                || location == null || location.trim().isEmpty())
            throw StubServer.Fail.details(400, "请填写完整的收货信息");
        Map<String, Object> e = take(uid, c, phone);
        e.put("address", Db.map("name", name, "phone", phone, "location", location,
                "remark", r.str("remark") == null ? "" : r.str("remark")));
        return answer(e, c, uid);
    }

    /** My exchanges, newest first (NExchangeCoupon: id, status, product, ctime_timestamp). */
    private Object exchangeList(StubServer.Req r) throws StubServer.Fail {
        int uid = r.requireUser();
        List<Map<String, Object>> mine = new ArrayList<>();
        for (int i = exchanges.size() - 1; i >= 0; i--) {
            Map<String, Object> e = exchanges.get(i);
            if (!e.get("uid").equals(uid)) continue;
            mine.add(Db.map("id", e.get("id"), "status", e.get("status"),
                    "product", shape(coupons.get((Integer) e.get("pid")), uid), "ctime_timestamp", e.get("ctime_timestamp")));
        }
        return db.page("/api/activity/user/exchanges/", mine, r.query.get("page"));
    }

    // ------------------------------------------------------------------ coins

    float coins(int uid) {
        Object n = db.users.get(uid).get("currency_num");
        return n instanceof Number ? ((Number) n).floatValue() : 0f;
    }

    void addCoins(int uid, int delta) {
        db.users.get(uid).put("currency_num", coins(uid) + delta);
    }

    /** My coin records as a map (id -> NCurrencyRecord); only my own. */
    private Object records(StubServer.Req r, Map<Integer, List<Map<String, Object>>> book) throws StubServer.Fail {
        int uid = r.requireUser();
        if (r.intParam("uid") != uid) throw StubServer.Fail.detail(403, "只能查看自己的纠币记录");
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map<String, Object> rec : book.getOrDefault(uid, Collections.emptyList()))
            out.put(String.valueOf(rec.get("id")), rec);
        return out;
    }

    /**
     * A Ping++ charge for a top-up pack (NTopUp: user, jiu, money, checksum). It is unpaid: the coins
     * come only when the payment service reports it paid ({@link #chargeSucceeded}).
     */
    private Object charge(StubServer.Req r) throws StubServer.Fail {
        int uid = r.requireUser();
        if (r.num("user", -1) != uid) throw StubServer.Fail.detail(403, "用户不匹配");
        String checksum = r.str("checksum");
        if (checksum == null || checksum.isEmpty()) throw StubServer.Fail.detail(400, "校验失败");
        BigDecimal jiu, money;
        try {
            jiu = new BigDecimal(r.str("jiu"));
            money = new BigDecimal(r.str("money"));
        } catch (RuntimeException e) {
            throw StubServer.Fail.detail(400, "充值金额不正确");
        }
        if (money.signum() <= 0 || jiu.compareTo(money.multiply(BigDecimal.valueOf(COINS_PER_YUAN))) != 0
                || jiu.stripTrailingZeros().scale() > 0)
            throw StubServer.Fail.detail(400, "充值金额不正确");
        long now = System.currentTimeMillis() / 1000;
        String id = "ch_" + db.nextId("charge") + "_" + now;
        // A Ping++ charge object also carries channel, client_ip and credential, which the Ping++
        // client uses to start the payment; this one has none of them.
        Map<String, Object> charge = Db.map("id", id, "object", "charge", "created", now, "livemode", false,
                "paid", false, "refunded", false, "app", "app_kink", "order_no", "kink" + uid + "x" + now,
                "amount", money.movePointRight(2).intValueExact(), "amount_settle", 0, "currency", "cny",
                "subject", "纠币充值", "body", jiu.intValue() + "纠币", "time_paid", null, "time_expire", now + 7200,
                "metadata", Db.map("user", uid, "jiu", jiu.intValue()));
        Map<String, Object> kept = new LinkedHashMap<>(charge);
        kept.put("uid", uid);
        kept.put("jiu", jiu.intValue());
        charges.put(id, kept);
        return charge;
    }

    // ------------------------------------------------------------------ gift income, WeChat, withdrawal

    private int self(StubServer.Req r, String user) throws StubServer.Fail {
        int uid = r.requireUser();
        String u = user;
        if (u == null || !u.equals(String.valueOf(uid))) throw StubServer.Fail.detail(403, "用户不匹配");
        return uid;
    }

    private BigDecimal income(int uid) {
        Object balls = db.users.get(uid).get("jiuball_num");
        float n = balls instanceof Number ? ((Number) balls).floatValue() : 0f;
        return new BigDecimal(Float.toString(n)).multiply(YUAN_PER_BALL).setScale(2, BigDecimal.ROUND_DOWN);
    }

    private BigDecimal withdrawable(int uid) {
        return income(uid).subtract(withdrawn.getOrDefault(uid, BigDecimal.ZERO));
    }

    /** NGiftDetail: the gift balls I received, what they earned in all, and what is left to withdraw. */
    private Object giftDetail(StubServer.Req r) throws StubServer.Fail {
        int uid = self(r, r.query.get("user"));
        Object balls = db.users.get(uid).get("jiuball_num");
        return Db.map("jiuball", balls instanceof Number ? ((Number) balls).floatValue() : 0f,
                "money", withdrawable(uid).floatValue(), "all_money", income(uid).floatValue(),
                "date", new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
    }

    /** Whether my account has a WeChat account bound for withdrawals: {"user", "open_uid" (null when none)}. */
    private Object wxStatus(StubServer.Req r) throws StubServer.Fail {
        int uid = self(r, r.query.get("user"));
        return Db.map("user", uid, "open_uid", db.accounts.get(uid).wxOpenId);
    }

    /** Binds the WeChat account (its OAuth openid) to mine; one WeChat account binds one user. */
    private Object bindWx(StubServer.Req r) throws StubServer.Fail {
        int uid = self(r, r.json.has("user") ? r.json.get("user").getAsString() : null);
        String openUid = r.str("open_uid");
        if (openUid == null || openUid.trim().isEmpty()) throw StubServer.Fail.detail(400, "微信授权失败");
        for (Db.Account a : db.accounts.values())
            if (a.uid != uid && openUid.equals(a.wxOpenId)) throw StubServer.Fail.detail(400, "该微信帐号已绑定其他用户");
        db.accounts.get(uid).wxOpenId = openUid;
        return Db.map("user", uid, "open_uid", openUid);
    }

    /** Withdraws gift income to the bound WeChat account (NWithdrawalObject: user, money as "1,234.50", checksum). */
    private Object withdraw(StubServer.Req r) throws StubServer.Fail {
        int uid = self(r, r.json.has("user") ? r.json.get("user").getAsString() : null);
        String checksum = r.str("checksum");
        if (checksum == null || checksum.isEmpty()) throw StubServer.Fail.detail(400, "校验失败");
        String openUid = db.accounts.get(uid).wxOpenId;
        if (openUid == null || openUid.isEmpty()) throw StubServer.Fail.detail(400, "请先绑定微信帐号");
        BigDecimal money;
        try {
            money = new BigDecimal(String.valueOf(r.str("money")).replace(",", ""));
        } catch (RuntimeException e) {
            throw StubServer.Fail.detail(400, "提现金额不正确");
        }
        if (money.signum() <= 0) throw StubServer.Fail.detail(400, "提现金额必须大于0");
        if (money.compareTo(withdrawable(uid)) > 0) throw StubServer.Fail.detail(400, "可提现金额不足");
        withdrawn.put(uid, withdrawn.getOrDefault(uid, BigDecimal.ZERO).add(money));
        Map<String, Object> result = Db.map("user", uid, "money", money.floatValue(),
                "date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        Map<String, Object> kept = new LinkedHashMap<>(result);
        kept.put("open_uid", openUid);
        withdrawals.add(kept);
        return result;
    }
}
