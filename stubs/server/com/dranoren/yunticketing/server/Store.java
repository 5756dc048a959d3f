package com.dranoren.yunticketing.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static com.dranoren.yunticketing.server.Json.obj;
import static com.dranoren.yunticketing.server.Json.str;

/**
 * The stand-in's catalogue (catalogue.json beside this class) and its in-memory state: one user
 * (login name/password, payment password, balance, points) with passengers, addresses, invoices,
 * bank cards, coupons, bills, messages and orders, whose state the accounts registered later share;
 * the 12306 accounts. Every change the app asks for is made here.
 */
public final class Store {
    /** The one user's login. */
    public static final String LOGIN_NAME = "13800000000";
    public static final String PASSWORD = "123456";
    public static final String PAY_PASSWORD = "123456";
    /** Salts the app puts behind the payment password before hashing it. */
    private static final String[] PAY_SALTS = {"PAY_PASSWORD_SALT_PLACEHOLDER", "C3@59*52#_^BSH%L", "YOUR_PAY_PASSWORD_SALT", ""};

    final JsonObject cat;
    final JsonObject user;
    String payPassword = PAY_PASSWORD;
    double balance = 5000;
    int points = 1200;
    /** The newest app version code /app/versionCheck announces (apkSat); a test may raise it. */
    public volatile int latestApkCode = 1;
    /** Whether that version must be installed (apkUpType 1). */
    public volatile boolean forceUpdate = false;
    /** Draws the user has left on the lottery (/turntable/getAvailableDrawCount); a test may raise it. */
    public volatile int lotteryDraws = 0;
    private final List<String> desKeys = new ArrayList<>();
    private final Random random = new Random(7);
    private int nextId = 100;

    final List<JsonObject> airPassengers = new ArrayList<>();
    final List<JsonObject> trainPassengers = new ArrayList<>();
    final List<JsonObject> addresses = new ArrayList<>();
    final List<JsonObject> invoices = new ArrayList<>();
    final List<JsonObject> bankCards = new ArrayList<>();
    final List<JsonObject> coupons = new ArrayList<>();
    final List<JsonObject> cashBills = new ArrayList<>();
    final List<JsonObject> pointBills = new ArrayList<>();
    final List<JsonObject> messages = new ArrayList<>();
    final List<JsonObject> comments = new ArrayList<>();
    /** International flight requests, newest first: route and dates (trip), cabin, passengers, contact. */
    final List<JsonObject> flightRequests = new ArrayList<>();
    /** App accounts: login name (mobile) to the password as registered (MD5 or plain). */
    final java.util.Map<String, String> accounts = new java.util.LinkedHashMap<>();
    /** 12306 accounts: account, password, mobile, checked (whether the mobile has been checked), certType, certNumber. */
    final List<JsonObject> accounts12306 = new ArrayList<>();
    /** Coupons exchanged so far, by coupon type id (the market's stock less these). */
    final java.util.Map<String, Integer> exchanged = new java.util.HashMap<>();
    /** Orders of every kind; see Order. */
    final List<Order> orders = new ArrayList<>();

    Store() {
        try (InputStream in = StandInServer.class.getResourceAsStream("catalogue.json")) {
            if (in == null) {
                throw new IllegalStateException("catalogue.json not on the class path beside StandInServer");
            }
            cat = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // the A-Z city lists group rows by the first letter of the pinyin, so the cities go in pinyin order
        List<JsonElement> cities = new ArrayList<>();
        cat.getAsJsonArray("cities").forEach(cities::add);
        cities.sort((a, b) -> str(a.getAsJsonObject(), "pinYin").compareTo(str(b.getAsJsonObject(), "pinYin")));
        JsonArray sorted = new JsonArray();
        cities.forEach(sorted::add);
        cat.add("cities", sorted);
        accounts.put(LOGIN_NAME, PASSWORD);
        for (JsonElement a : cat.getAsJsonArray("accounts12306")) {
            accounts12306.add(a.getAsJsonObject().deepCopy());
        }
        desKeys.add(StandInServer.DES_KEY2);
        desKeys.add(StandInServer.DES_KEY);
        user = obj("id", 1, "loginName", LOGIN_NAME, "moblie", LOGIN_NAME, "nickName", "云票用户", "userName", "张三",
                "sex", 1, "status", 1, "lev", 1, "yunId", 10001, "email", "user@tickets.example", "picHead", "",
                "province", "北京市", "city", "北京", "region", "朝阳区", "usedCity", 110100, "usedCityName", "北京",
                "isNotice", 1, "isPayWay", 1, "token", "tk-" + LOGIN_NAME, "rgTime", "2026-01-01");
        long now = System.currentTimeMillis();
        // The flight screens send and read sex M/F, card types NI/HK/P/TB and check the ID number's check digit.
        airPassengers.add(obj("id", id(), "loginName", LOGIN_NAME, "name", "张三", "sex", "M", "birthday", "1990-01-01",
                "mobile", LOGIN_NAME, "cardType", "NI", "cardNo", "110101199001011237", "travellersType", 1, "select", false));
        trainPassengers.add(obj("passengerId", String.valueOf(id()), "name", "张三", "sex", "M", "sexName", "男",
                "certType", "1", "certTypeName", "二代身份证", "certNumber", "110101199001011234", "birthday", "1990-01-01",
                "passengerType", "1", "passengerTypeName", "成人", "mobileNumber", LOGIN_NAME, "phoneNumber", LOGIN_NAME,
                "isSelf", "1", "isSelfName", "本人", "is12306User", "0", "is12306UserName", "", "auditState", "1",
                "auditStateName", "已通过", "email", "", "address", "", "postCode", "", "studentInfo", "", "userId", "1",
                "onlyId", "1", "noPassReason", "", "bandParentName", "", "isSelect", false, "isEnable", true));
        addresses.add(obj("id", String.valueOf(id()), "userName", "张三", "mobile", LOGIN_NAME, "provinceCode", "110000",
                "provinceName", "北京市", "cityCode", "110100", "cityName", "北京", "regionCode", "110105", "regionName", "朝阳区",
                "address", "建国路88号", "zipCode", "100022", "defaultType", "1"));
        invoices.add(obj("id", String.valueOf(id()), "businessType", "1", "name", "张三", "mobile", LOGIN_NAME,
                "email", "user@tickets.example", "companyMobile", "", "companyAddress", "", "bankName", "", "bankNum", "",
                "taxNum", "", "isDefault", "1"));
        List<Integer> kinds = new ArrayList<>();
        for (JsonElement t : cat.getAsJsonArray("couponTypes")) {
            JsonObject c = t.getAsJsonObject();
            if (kinds.contains(c.get("sortId").getAsInt())) {
                continue; // the user holds one coupon of each kind, the kind's first
            }
            kinds.add(c.get("sortId").getAsInt());
            coupons.add(obj("id", String.valueOf(id()), "couponName", str(c, "couponName"), "couponType", 1,
                    "reducePrice", str(c, "reducePrice"), "sketch", str(c, "couponExplain"), "startTime", "2026-01-01",
                    "endTime", "2027-12-31", "status", 0, "choose", false, "sortId", c.get("sortId").getAsInt()));
        }
        cashBills.add(obj("orderId", "R" + id(), "act", 11, "billName", "余额充值", "amount", "5000.00", "logTime", now - 86400000L));
        pointBills.add(obj("billName", "注册赠送积分", "couponNum", "1200", "logTime", now - 86400000L, "act", "1"));
        for (JsonElement m : cat.getAsJsonArray("messages")) {
            JsonObject msg = m.getAsJsonObject().deepCopy();
            msg.addProperty("IS_READ", 0);
            msg.addProperty("TIME", now - 3600000L * msg.get("ID").getAsInt());
            msg.addProperty("ORDER_ID", "");
            msg.addProperty("SORT_ID", "");
            messages.add(msg);
        }
    }

    synchronized int id() {
        return ++nextId;
    }

    /** An order number: prefix, date and a running number. */
    synchronized String orderNo(String prefix) {
        return prefix + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + (++nextId);
    }

    /** Keys the data field may be encrypted with: DES_KEY2, DES_KEY and the handed-out session keys. */
    synchronized List<String> desKeys() {
        return new ArrayList<>(desKeys);
    }

    /** A new 8-character session key, remembered for decrypting. */
    synchronized String newDesKey() {
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        desKeys.add(sb.toString());
        return sb.toString();
    }

    /** The login is an account's and the password matches its own (plain or as an MD5 of it). */
    synchronized boolean loginOk(String loginName, String password) {
        String own = accounts.get(loginName);
        return own != null && !password.isEmpty()
                && (own.equalsIgnoreCase(password) || md5(own).equalsIgnoreCase(password) || own.equalsIgnoreCase(md5(password)));
    }

    /** The payment password as sent (plain, MD5, or MD5 of MD5 with one of the app's salts) matches. */
    boolean payPwdOk(String given) {
        if (given == null || given.isEmpty()) {
            return false;
        }
        if (given.equals(payPassword) || given.equalsIgnoreCase(md5(payPassword))) {
            return true;
        }
        for (String salt : PAY_SALTS) {
            if (given.equalsIgnoreCase(md5(md5(payPassword + salt)))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The payment password as the app sends it when setting one: six digits, or the salted hash of
     * six digits, which is looked up so that any of the app's salts is accepted when paying later.
     */
    String plainPayPwd(String given) {
        if (given.matches("\\d{6}") || !given.matches("[0-9a-fA-F]{32}")) {
            return given;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] target = new byte[16];
            for (int i = 0; i < 16; i++) {
                target[i] = (byte) Integer.parseInt(given.substring(2 * i, 2 * i + 2), 16);
            }
            byte[] hex = new byte[32];
            for (String salt : PAY_SALTS) {
                byte[] saltBytes = salt.getBytes(StandardCharsets.UTF_8);
                byte[] in = new byte[6 + saltBytes.length];
                System.arraycopy(saltBytes, 0, in, 6, saltBytes.length);
                for (int n = 0; n < 1000000; n++) {
                    for (int k = 5, v = n; k >= 0; k--, v /= 10) {
                        in[k] = (byte) ('0' + v % 10);
                    }
                    byte[] d = md.digest(in);
                    for (int i = 0; i < 16; i++) {
                        hex[2 * i] = (byte) "0123456789abcdef".charAt((d[i] >> 4) & 15);
                        hex[2 * i + 1] = (byte) "0123456789abcdef".charAt(d[i] & 15);
                    }
                    if (MessageDigest.isEqual(md.digest(hex), target)) {
                        return new String(in, 0, 6, StandardCharsets.US_ASCII);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return given;
    }

    /** Takes amount from the balance (true) or refuses when it is short (false). */
    synchronized boolean debit(double amount, String billName, String orderId) {
        if (amount > balance + 1e-6) {
            return false;
        }
        balance -= amount;
        cashBills.add(0, obj("orderId", orderId, "act", billAct(orderId), "billName", billName, "amount", Json.money(-amount),
                "logTime", System.currentTimeMillis()));
        return true;
    }

    synchronized void credit(double amount, String billName, String orderId) {
        balance += amount;
        cashBills.add(0, obj("orderId", orderId, "act", billAct(orderId), "billName", billName, "amount", Json.money(amount),
                "logTime", System.currentTimeMillis()));
    }

    /** A bill's act: the kind of its order (1 movie, 5 flight, 6 hotel, 7 train), 11 for a recharge or none. */
    private int billAct(String orderId) {
        Order o = order(orderId);
        return o == null || o.sortId == 9 ? 11 : o.sortId;
    }

    synchronized Order order(String orderId) {
        for (Order o : orders) {
            if (o.id.equals(orderId) || o.number.equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    synchronized Order addOrder(Order o) {
        orders.add(0, o);
        messages.add(0, obj("ID", id(), "CATEGORY", 2, "TYPE", 2, "TITLE", "订单已提交",
                "CONTENT", "您的订单" + o.id + "已提交，请尽快支付。", "PUBLISHER", "云票", "IS_READ", 0,
                "TIME", System.currentTimeMillis(), "ORDER_ID", o.id, "SORT_ID", String.valueOf(o.sortId)));
        return o;
    }

    JsonArray list(String key) {
        return cat.getAsJsonArray(key);
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * One order. sortId: 1 movie, 5 flight, 6 hotel, 7 train, 9 recharge. status: 0 unpaid, 1 paid,
     * 2 closed, 3 cancelled, 4 refunded, 5 refunding. info holds the area's own fields.
     */
    public static final class Order {
        public final String id;
        public final String number;
        public final int sortId;
        public int status;
        public double amount;
        public final long created = System.currentTimeMillis();
        public String payWay = "";
        public final JsonObject info;

        Order(String id, int sortId, double amount, JsonObject info) {
            this.id = id;
            this.number = id;
            this.sortId = sortId;
            this.amount = amount;
            this.info = info;
        }

        public boolean paid() {
            return status == 1;
        }
    }

    /** The orders, newest first (for test-side checks). */
    public synchronized List<Order> orders() {
        return new ArrayList<>(orders);
    }

    /** The flight passengers (copies, for test-side checks). */
    public synchronized List<JsonObject> airPassengers() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : airPassengers) {
            out.add(p.deepCopy());
        }
        return out;
    }

    /** The international flight requests (copies, newest first, for test-side checks). */
    public synchronized List<JsonObject> flightRequests() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : flightRequests) {
            out.add(r.deepCopy());
        }
        return out;
    }

    public synchronized int points() {
        return points;
    }

    public synchronized double balance() {
        return balance;
    }
}
