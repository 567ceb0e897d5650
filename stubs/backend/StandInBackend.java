/*
 * STAND-IN for the cloud-phone platform's backend: the server behind app.telribex.api.PhoneApi (its 29
 * api/app/* and api/upload/* calls) and behind the framework's raw URLs in PhoneApi's companion (version
 * check, captcha picture, SMS codes, register, forgot password, notices) and its H5 pages (buy, renew,
 * activation code, help, agreements). The real service provisions and commands cloud phones; it can't be
 * had here and is not rebuilt. This is a plain in-memory HTTP server on 127.0.0.1 (JDK httpserver + Gson)
 * that lets the app's code run: every answer is computed from the request and the state kept here
 * (accounts, tokens, phones with their fields, orders, activation codes, notices, uploads). No phone runs.
 *
 * Contract chosen here (the app's tree does not show the server's):
 *  - envelope {msg, code, data}; code 200 = success, 401 = token missing/unknown/expired, 400 = rejected;
 *    always HTTP 200 except unknown paths (404) and failures forced with failNext(path, status).
 *  - token: header "token" (also "Authorization: Bearer X", or query/body "token" for the H5 pages).
 *  - JSON, form-encoded and multipart bodies; field names as the app's request beans name them.
 *  - times "yyyy-MM-dd HH:mm:ss", local zone. Phone "type": 0 owned, 1 shared (time-limited session).
 *  - baseUrl() is PhoneApi.baseUrl; the H5 pages answer under baseUrl() + "hyphone" (webBaseUrl).
 *  - SMS codes are not sent anywhere: printed to stdout and kept for lastSmsCode(phone).
 * Wire.java holds the wire formats (request parsing, envelopes, HTML, generated PNGs).
 */
package backend;

import backend.Wire.Req;
import backend.Wire.Upload;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import signalling.StandInSignalling;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import static backend.Wire.*;

public final class StandInBackend {
    public static final int CODE_OK = 200, CODE_REJECTED = 400, CODE_TOKEN_INVALID = 401;
    public static final String DEMO_PHONE = "13800000000", DEMO_PASSWORD = "demo1234", DEMO_CODE = "DEMO-0001";
    static final long SEC = 1000, MIN = 60 * SEC, DAY = 1440 * MIN;
    static final long TOKEN_TTL = 7 * DAY, SMS_TTL = 5 * MIN, TRIAL = 20 * MIN, SHARE = 30 * MIN;
    static final long REBOOT = 5 * SEC, RESET = 8 * SEC;
    static final int TRIAL_SLOTS = 5, CHANGES = 3;
    private static final DateTimeFormatter TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());
    /** vip types: vid → {display name, price per 30 days}. */
    private static final Map<String, String[]> VIP = new LinkedHashMap<>();
    private static final Map<String, List<String>> BRANDS = new LinkedHashMap<>();
    static {
        VIP.put("1", new String[]{"标准版", "29.90"});
        VIP.put("2", new String[]{"专业版", "59.90"});
        BRANDS.put("Xiaomi", List.of("Mi 13", "Redmi K60"));
        BRANDS.put("HUAWEI", List.of("Mate 60", "P60"));
        BRANDS.put("OPPO", List.of("Find X6", "Reno 10"));
        BRANDS.put("vivo", List.of("X90", "S17"));
    }

    static final class User { int id; String phone, password; long created; boolean trialUsed; }
    static final class Phone {
        int id, uid, type, changeCount = CHANGES; String telriBexId, name, cloudType, vid, brand, model;
        boolean freeTrial, root, locationSet; Double lat, lng, alt; long created, end, useStart, useEnd, busyUntil;
        final List<Map<String, Object>> apps = new ArrayList<>(), files = new ArrayList<>();
        final String key = UUID.randomUUID().toString(); // in the phone page's address (h5Address)
    }
    static final class Order { int id, uid, phoneId, days; String orderNo, vid, kind, amount; long created; }
    static final class Code { String code, vid; int days; Integer usedBy, phoneId; long usedAt; }
    static final class Notice { int id; String title, content; boolean emergent; long created; }
    record Session(int uid, long expires) {}
    record Sms(String code, String purpose, long sent) {}
    record Version(int code, String name, String desc, int updateType, long released) {}
    static final class ApiError extends RuntimeException {
        final int code;
        ApiError(int code, String msg) { super(msg); this.code = code; }
    }
    private record Route(boolean auth, boolean list, BiFunction<Req, User, Object> fn) {}

    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<Integer, Phone> phones = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, Code> codes = new LinkedHashMap<>();
    private final List<Notice> notices = new ArrayList<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final Set<Integer> reviewVersions = new HashSet<>();
    private final Map<String, Integer> failNext = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private Version latest;
    private int userSeq, phoneSeq, orderSeq, noticeSeq;
    private HttpServer server;
    private ExecutorService executor;
    private final StandInSignalling signalling = new StandInSignalling();
    private String signallingUrl;

    // ---------------------------------------------------------------- lifecycle and test hooks

    /** Starts on 127.0.0.1:port (0 = any free port) with the demo account and its phones. */
    public static StandInBackend start(int port) throws IOException {
        StandInBackend b = new StandInBackend();
        b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        b.executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stand-in-backend"); t.setDaemon(true); return t; });
        b.server.setExecutor(b.executor);
        b.server.createContext("/", b::handle);
        b.routes();
        b.seed();
        b.server.start();
        try {
            b.signallingUrl = b.signalling.startAndGetUrl();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return b;
    }

    public static void main(String[] args) throws IOException {
        StandInBackend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("Stand-in backend on " + b.baseUrl() + " (demo account " + DEMO_PHONE + " / " + DEMO_PASSWORD + ")");
    }

    public int port() { return server.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
    public void stop() throws InterruptedException { server.stop(0); executor.shutdownNow(); signalling.stop(1000); }
    /** The "yd" phones' signalling server, started with this backend. */
    public StandInSignalling signalling() { return signalling; }

    public synchronized String lastSmsCode(String phone) { Sms s = sms.get(phone); return s == null ? null : s.code(); }
    public synchronized String lastCaptcha(String phone) { return captchas.get(phone == null ? "" : phone); }

    public synchronized int addUser(String phone, String password) {
        if (findUser(phone) != null) throw new IllegalArgumentException("exists: " + phone);
        User u = new User();
        u.id = ++userSeq; u.phone = phone; u.password = password; u.created = System.currentTimeMillis();
        users.put(u.id, u);
        return u.id;
    }

    /** An owned phone of vip type vid ("1" standard, "2" pro) with days left; returns its id. */
    public synchronized int addPhone(String userPhone, String cloudType, String vid, int days) {
        return newPhone(requireUser(userPhone), cloudType, vid, 0, System.currentTimeMillis() + days * DAY).id;
    }

    /** A shared phone: listed idle, used in sessions of 30 minutes taken with getSharePhone. */
    public synchronized int addSharedPhone(String userPhone, String cloudType) {
        return addSharedPhone(userPhone, cloudType, 30);
    }

    /** A shared phone whose own term ends in days. */
    public synchronized int addSharedPhone(String userPhone, String cloudType, int days) {
        return newPhone(requireUser(userPhone), cloudType, "1", 1, System.currentTimeMillis() + days * DAY).id;
    }

    public synchronized void addActivationCode(String code, String vid, int days) {
        Code c = new Code(); c.code = code; c.vid = vid; c.days = days; codes.put(code, c);
    }

    public synchronized int addNotice(String title, String content, boolean emergent) {
        Notice n = new Notice();
        n.id = ++noticeSeq; n.title = title; n.content = content; n.emergent = emergent; n.created = System.currentTimeMillis();
        notices.add(n);
        return n.id;
    }

    public synchronized void removeNotice(int id) { notices.removeIf(n -> n.id == id); }

    /** Publishes a release: versionUrl then reports an update to clients whose versionCode is lower. */
    public synchronized void publishVersion(int code, String name, String desc, int updateType) {
        latest = new Version(code, name, desc, updateType, System.currentTimeMillis());
    }

    public synchronized void setUnderReview(int versionCode, boolean underReview) {
        if (underReview) reviewVersions.add(versionCode); else reviewVersions.remove(versionCode);
    }

    /** Logs a user in without the app (for tests that start logged in). */
    public synchronized String issueToken(String phone) { return newToken(requireUser(phone)); }
    /** Ends every session of that account, as an expiry would: its tokens are then invalid. */
    public synchronized void expireTokens(String phone) { int uid = requireUser(phone).id; sessions.values().removeIf(s -> s.uid() == uid); }

    /** The next request to path ("api/app/phoneList") answers with this HTTP status instead. */
    public synchronized void failNext(String path, int httpStatus) { failNext.put(path, httpStatus); }

    /** A phone as phoneList returns it (null if gone), with its installed apps and pushed files. */
    public synchronized Map<String, Object> phone(int id) {
        Phone p = phones.get(id);
        return p == null ? null : phoneJson(p, System.currentTimeMillis());
    }

    public synchronized List<Map<String, Object>> feedback() { return new ArrayList<>(feedback); }

    private void seed() {
        addUser(DEMO_PHONE, DEMO_PASSWORD);
        String[][] demo = {{"ws", "1", "30"}, {"ws", "2", "90"}, {"yd", "1", "2"}, {"yd", "2", "30"}, {"ys", "1", "60"}, {"ys", "2", "30"}};
        for (String[] d : demo) {
            Phone p = phones.get(addPhone(DEMO_PHONE, d[0], d[1], Integer.parseInt(d[2])));
            addOrder(p.uid, p, Integer.parseInt(d[2]), "新购");
        }
        addSharedPhone(DEMO_PHONE, "ws");
        addActivationCode(DEMO_CODE, "1", 7);
        addNotice("欢迎使用", "云手机服务已上线，每位新用户可领取一次20分钟免费试用。", false);
    }

    // ---------------------------------------------------------------- state helpers

    private User findUser(String phone) {
        return users.values().stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
    }

    private User requireUser(String phone) {
        User u = findUser(phone);
        if (u == null) throw new IllegalArgumentException("no user " + phone);
        return u;
    }

    private String newToken(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        String t = HexFormat.of().formatHex(b);
        sessions.put(t, new Session(u.id, System.currentTimeMillis() + TOKEN_TTL));
        return t;
    }

    private Phone newPhone(User u, String cloudType, String vid, int type, long end) {
        if (!Set.of("ws", "yd", "ys").contains(cloudType)) throw new ApiError(CODE_REJECTED, "未知的云手机类型: " + cloudType);
        if (!VIP.containsKey(vid)) throw new ApiError(CODE_REJECTED, "未知的机型: " + vid);
        Phone p = new Phone();
        p.id = ++phoneSeq; p.uid = u.id; p.type = type; p.cloudType = cloudType; p.vid = vid;
        p.telriBexId = newInstanceId(cloudType);
        if (cloudType.equals("yd")) signalling.addPhone(p.telriBexId, p.key);
        p.name = "云手机" + p.id; p.brand = "Xiaomi"; p.model = BRANDS.get("Xiaomi").get(0);
        p.created = System.currentTimeMillis(); p.end = end;
        phones.put(p.id, p);
        return p;
    }

    private String newInstanceId(String cloudType) {
        return cloudType.toUpperCase() + "-" + String.format("%08X", random.nextInt());
    }

    private Order addOrder(int uid, Phone p, int days, String kind) {
        Order o = new Order();
        o.id = ++orderSeq; o.uid = uid; o.phoneId = p.id; o.vid = p.vid; o.days = days; o.kind = kind;
        o.created = System.currentTimeMillis();
        o.orderNo = "SO" + DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(ZoneId.systemDefault())
                .format(Instant.ofEpochMilli(o.created)) + o.id;
        o.amount = String.format("%.2f", Double.parseDouble(VIP.get(p.vid)[1]) * days / 30);
        orders.add(o);
        return o;
    }

    /** Expires sessions, SMS codes, finished trials and finished shared-phone sessions. */
    private void sweep(long now) {
        sessions.values().removeIf(s -> s.expires() <= now);
        sms.values().removeIf(s -> s.sent() + SMS_TTL <= now);
        phones.values().removeIf(p -> p.freeTrial && p.end <= now);
        for (Phone p : phones.values()) if (p.type == 1 && !p.freeTrial && p.useEnd <= now) p.useStart = p.useEnd = 0;
    }

    private static String fmt(long ms) { return ms == 0 ? null : TIME.format(Instant.ofEpochMilli(ms)); }

    private Map<String, Object> phoneJson(Phone p, long now) {
        boolean shared = p.type == 1, inUse = shared && p.useEnd > now, expired = p.end <= now, busy = p.busyUntil > now;
        boolean pro = "2".equals(p.vid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id); m.put("uid", p.uid); m.put("userId", String.valueOf(p.uid));
        m.put("telriBexId", p.telriBexId); m.put("instanceNo", p.telriBexId);
        m.put("name", p.name); m.put("cloudType", p.cloudType); m.put("type", p.type);
        m.put("vid", p.vid); m.put("vipType", VIP.get(p.vid)[0]); m.put("vipTypeName", VIP.get(p.vid)[0]);
        m.put("isProDevice", pro); m.put("isFreeTrial", p.freeTrial);
        m.put("createTime", fmt(p.created)); m.put("endTime", fmt(p.end));
        m.put("useStart", inUse ? fmt(p.useStart) : null); m.put("useEnd", inUse ? fmt(p.useEnd) : null);
        m.put("leaveSeconds", (int) Math.max(0, ((inUse ? p.useEnd : p.end) - now) / SEC));
        m.put("state", expired ? "STOPPED" : busy ? "STARTING" : shared && !inUse ? "PENDING" : "RUNNING");
        m.put("isRebooting", busy); m.put("isShouldReload", busy);
        m.put("h5Address", !expired && (!shared || inUse) ? baseUrl() + "hyphone/phone?id=" + p.id + "&key=" + p.key : null);
        if (p.cloudType.equals("yd")) { m.put("webSocketUrl", signallingUrl); m.put("token", p.key); }
        m.put("snapshotUrl", baseUrl() + "snapshot/" + p.id + ".png?t=" + (p.busyUntil / SEC));
        m.put("ifRoot", p.root ? 1 : 0); m.put("isRooted", p.root);
        m.put("isLocationSet", p.locationSet); m.put("latitude", p.lat); m.put("longitude", p.lng); m.put("altitude", p.alt);
        m.put("brand", p.brand); m.put("model", p.model); m.put("changeCountLeft", p.changeCount);
        m.put("deviceType", p.brand + " " + p.model);
        m.put("deviceCpu", pro ? "8核 2.8GHz" : "8核 2.0GHz"); m.put("deviceMemory", pro ? "8GB" : "4GB");
        m.put("deviceStorage", pro ? "128GB" : "64GB");
        m.put("deviceOs", Map.of("ws", "Android 10", "yd", "Android 11", "ys", "Android 12").get(p.cloudType));
        m.put("accessKey", "AK" + md5Hex(("ak" + p.telriBexId).getBytes()).substring(0, 16));
        m.put("accessSecretKey", md5Hex(("sk" + p.telriBexId).getBytes()));
        m.put("installedApps", new ArrayList<>(p.apps)); m.put("pushedFiles", new ArrayList<>(p.files));
        return m;
    }

    private Phone ownPhone(User u, int id) {
        Phone p = phones.get(id);
        if (p == null || p.uid != u.id) throw new ApiError(CODE_REJECTED, "设备不存在: " + id);
        return p;
    }

    /** padIds: comma-joined phone ids or instance ids (telriBexId). */
    private List<Phone> ownPhones(User u, String padIds) {
        if (padIds == null || padIds.isBlank()) throw new ApiError(CODE_REJECTED, "请选择设备");
        List<Phone> out = new ArrayList<>();
        for (String s : padIds.split(",")) {
            String k = s.trim();
            Phone p = phones.values().stream().filter(x -> x.uid == u.id
                    && (String.valueOf(x.id).equals(k) || x.telriBexId.equalsIgnoreCase(k))).findFirst().orElse(null);
            if (p == null) throw new ApiError(CODE_REJECTED, "设备不存在: " + k);
            out.add(p);
        }
        return out;
    }

    private static void usable(Phone p, long now) {
        if (p.end <= now) throw new ApiError(CODE_REJECTED, p.name + " 已过期，请续费");
        if (p.busyUntil > now) throw new ApiError(CODE_REJECTED, p.name + " 正在重启，请稍后");
    }

    private Sms checkSms(String phone, String code, String purpose) {
        Sms s = sms.get(phone);
        if (s == null || !s.purpose().equals(purpose) || code == null || !s.code().equals(code.trim()))
            throw new ApiError(CODE_REJECTED, "短信验证码错误或已过期");
        return sms.remove(phone);
    }

    private static String validPhone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw new ApiError(CODE_REJECTED, "请输入正确的手机号");
        return phone;
    }

    // ---------------------------------------------------------------- API routes

    private void api(String path, boolean auth, boolean list, BiFunction<Req, User, Object> fn) {
        routes.put(path, new Route(auth, list, fn));
    }

    private void routes() {
        api("api/app/phoneLogin", false, false, (r, u) -> {
            String phone = str(r, "phone", "account", "mobile", "username"), pwd = str(r, "password", "pwd");
            User found = phone == null ? null : findUser(phone.trim());
            if (found == null || pwd == null || !found.password.equals(pwd)) throw new ApiError(CODE_REJECTED, "账号或密码错误");
            String token = newToken(found);
            return Map.of("token", token, "phone", found.phone, "userId", found.id,
                    "showUserAccount", found.phone.replaceFirst("^(\\d{3})\\d{4}(\\d{4})$", "$1****$2"));
        });
        api("api/checkToken/check", true, false, (r, u) -> {
            Session s = sessions.get(token(r));
            return Map.of("valid", true, "phone", u.phone, "userId", u.id, "expireTime", fmt(s.expires()));
        });
        api("api/app/userLogOff", true, false, (r, u) -> {
            int released = (int) phones.values().stream().filter(p -> p.uid == u.id).count();
            phones.values().removeIf(p -> p.uid == u.id);
            sessions.values().removeIf(s -> s.uid() == u.id);
            users.remove(u.id);
            return released;
        });
        api("api/app/checkApp", false, false, (r, u) -> {
            boolean review = reviewVersions.contains(num(r, "versionCode"));
            return Map.of("isUnderReview", review, "activationCodeMode", false);
        });
        api("api/app/phoneList", true, true, (r, u) -> userPhones(u, false));
        api("api/app/userDeviceList", true, true, (r, u) -> userPhones(u, true));
        api("api/app/queryPhoneBrand", false, true, (r, u) -> BRANDS.entrySet().stream()
                .map(e -> Map.of("brand", e.getKey(), "models", e.getValue())).toList());
        api("api/app/queryPhoneModel", true, false, (r, u) -> {
            Phone p = ownPhone(u, num(r, "id"));
            return Map.of("brand", p.brand, "model", p.model);
        });
        api("api/app/createNewPhoneBatchApk", true, false, (r, u) -> {
            String brand = str(r, "brand"), model = str(r, "model");
            if (brand == null || !BRANDS.containsKey(brand) || !BRANDS.get(brand).contains(model))
                throw new ApiError(CODE_REJECTED, "不支持的机型: " + brand + " " + model);
            // the app reboots the phones itself once the model is changed
            return batch(r, u, 0, p -> { p.brand = brand; p.model = model; });
        });
        api("api/app/rebootPhoneBatchApk", true, false, (r, u) -> batch(r, u, REBOOT, p -> { }));
        api("api/app/resetPhoneBatchApk", true, false, (r, u) -> batch(r, u, RESET, p -> {
            p.root = p.locationSet = false; p.lat = p.lng = p.alt = null; p.apps.clear(); p.files.clear();
        }));
        api("api/app/changeUserPhone", true, false, (r, u) -> {
            Phone p = ownPhone(u, num(r, "id"));
            long now = System.currentTimeMillis();
            usable(p, now);
            if (p.changeCount <= 0) throw new ApiError(CODE_REJECTED, "一键换机次数已用完");
            p.changeCount--; p.telriBexId = newInstanceId(p.cloudType); p.busyUntil = now + RESET;
            if (p.cloudType.equals("yd")) signalling.addPhone(p.telriBexId, p.key);
            p.root = false; p.apps.clear(); p.files.clear();
            return null;
        });
        api("api/app/changePhoneName", true, false, (r, u) -> {
            Phone p = ownPhone(u, num(r, "id"));
            String name = str(r, "newName", "name");
            if (name == null || name.isBlank() || name.length() > 20) throw new ApiError(CODE_REJECTED, "名称需为1-20个字符");
            p.name = name.trim();
            return null;
        });
        api("api/app/openRootPhone", true, false, (r, u) -> {
            Phone p = ownPhone(u, num(r, "id"));
            usable(p, System.currentTimeMillis());
            if (p.freeTrial) throw new ApiError(CODE_REJECTED, "试用设备不支持ROOT");
            p.root = num(r, "root", "ifRoot") == 1;
            return null;
        });
        api("api/app/savePhoneGps", true, false, (r, u) -> {
            Phone p = ownPhone(u, num(r, "id"));
            if (p.freeTrial) throw new ApiError(CODE_REJECTED, "试用设备不支持虚拟定位");
            p.locationSet = "true".equals(str(r, "isLocationSet", "locationSet"));
            p.lat = p.locationSet ? dbl(r, "latitude") : null; p.lng = p.locationSet ? dbl(r, "longitude") : null;
            p.alt = p.locationSet ? dbl(r, "altitude") : null;
            if (p.locationSet && (p.lat == null || p.lng == null || Math.abs(p.lat) > 90 || Math.abs(p.lng) > 180))
                throw new ApiError(CODE_REJECTED, "坐标无效");
            return null;
        });
        api("api/app/getSharePhone", true, false, (r, u) -> {
            Phone p = ownPhone(u, num(r, "id"));
            long now = System.currentTimeMillis();
            if (p.type != 1) throw new ApiError(CODE_REJECTED, "该设备不是共享设备");
            usable(p, now);
            if (p.useEnd <= now) { p.useStart = now; p.useEnd = Math.min(now + SHARE, p.end); }
            return phoneJson(p, now);
        });
        api("api/app/sharePhoneClear", true, false, (r, u) -> {
            Phone p = ownPhone(u, num(r, "id"));
            if (p.type != 1) throw new ApiError(CODE_REJECTED, "该设备不是共享设备");
            if (p.freeTrial) phones.remove(p.id); else p.useStart = p.useEnd = 0;
            return null;
        });
        api("api/app/getVipForFreePhone", true, true, (r, u) -> VIP.keySet().stream().map(vid -> {
            int left = TRIAL_SLOTS - (int) phones.values().stream().filter(p -> p.freeTrial && p.vid.equals(vid)).count();
            return Map.<String, Object>of("vid", vid, "name", VIP.get(vid)[0] + "免费试用", "vipTypeName", VIP.get(vid)[0],
                    "minutes", TRIAL / MIN, "stock", Math.max(0, left));
        }).filter(m -> (int) m.get("stock") > 0).toList());
        api("api/app/getFreePhoneByVid", true, false, (r, u) -> {
            String vid = str(r, "vid");
            if (u.trialUsed) throw new ApiError(CODE_REJECTED, "您已领取过免费试用");
            if (!VIP.containsKey(vid)) throw new ApiError(CODE_REJECTED, "未知的机型: " + vid);
            if (phones.values().stream().filter(p -> p.freeTrial && p.vid.equals(vid)).count() >= TRIAL_SLOTS)
                throw new ApiError(CODE_REJECTED, "试用机型已被占满，请稍后再试或直接购买使用。");
            long now = System.currentTimeMillis();
            Phone p = newPhone(u, "ws", vid, 1, now + TRIAL);
            p.freeTrial = true; p.name = "免费试用" + p.id; p.useStart = now; p.useEnd = p.end;
            u.trialUsed = true;
            return phoneJson(p, now);
        });
        api("api/app/exchangePhoneByCode", true, false, (r, u) -> {
            String key = str(r, "code", "activationCode");
            Code c = key == null ? null : codes.get(key.trim());
            if (c == null) throw new ApiError(CODE_REJECTED, "激活码不存在");
            if (c.usedBy != null) throw new ApiError(CODE_REJECTED, "激活码已被使用");
            Phone p = newPhone(u, "ws", c.vid, 0, System.currentTimeMillis() + c.days * DAY);
            c.usedBy = u.id; c.usedAt = System.currentTimeMillis(); c.phoneId = p.id;
            return null;
        });
        api("api/app/exchangePhoneList", true, true, (r, u) -> codes.values().stream()
                .filter(c -> c.usedBy != null && c.usedBy == u.id).map(c -> Map.<String, Object>of(
                        "code", c.code, "specification", VIP.get(c.vid)[0] + " " + c.days + "天", "usedAtTime", fmt(c.usedAt),
                        "validTo", fmt(c.usedAt + c.days * DAY), "phoneId", c.phoneId)).toList());
        api("api/app/tradeOrderList", true, true, (r, u) -> {
            int page = Math.max(0, num(r, "page")), size = num(r, "pageSize") > 0 ? num(r, "pageSize") : 20;
            long now = System.currentTimeMillis();
            List<Order> mine = orders.stream().filter(o -> o.uid == u.id)
                    .sorted((a, b) -> Integer.compare(b.id, a.id)).toList();
            return mine.stream().skip((long) page * size).limit(size).map(o -> {
                Phone p = phones.get(o.phoneId);
                long left = p == null ? 0 : p.end - now;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", o.id); m.put("orderNo", o.orderNo); m.put("title", VIP.get(o.vid)[0] + "云手机 " + o.days + "天（" + o.kind + "）");
                m.put("price", o.amount); m.put("purchaseDate", fmt(o.created)); m.put("days", o.days); m.put("phoneId", o.phoneId);
                m.put("timeLeft", p == null ? "已释放" : left <= 0 ? "已过期" : "剩余" + (left / DAY) + "天");
                return m;
            }).toList();
        });
        api("api/app/queryNotice", false, false, (r, u) -> notices());
        api("api/app/saveFeedBack", true, false, (r, u) -> {
            String content = str(r, "content", "feedback", "text");
            if (content == null || content.isBlank()) throw new ApiError(CODE_REJECTED, "请填写反馈内容");
            feedback.add(Map.of("userId", u.id, "content", content, "contact", String.valueOf(str(r, "contact", "phone")),
                    "time", fmt(System.currentTimeMillis())));
            return null;
        });
        // uploads
        api("api/upload/checkApkV2", true, false, (r, u) -> {
            String md5 = header(r, "md5") != null ? header(r, "md5") : str(r, "md5");
            Upload up = md5 == null ? null : uploads.get(md5.toLowerCase());
            return up == null ? "0" : up.fileLoc;
        });
        api("api/upload/uploadFile", true, false, this::upload);
        api("api/upload/uploadApk", true, false, this::upload);
        api("api/upload/installApkBatchApk", true, false, (r, u) -> deliver(r, u, true));
        api("api/upload/pushFileBatchApk", true, false, (r, u) -> deliver(r, u, false));
        // framework URLs (PhoneApi companion)
        api("api/version/checkVersion", false, false, (r, u) -> {
            int client = num(r, "versionCode");
            boolean newer = latest != null && latest.code() > client;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("isHaveNewVersion", newer);
            m.put("versionCode", latest == null ? client : latest.code());
            if (latest != null) {
                m.put("versionName", latest.name()); m.put("versionDesc", latest.desc()); m.put("updateType", latest.updateType());
                m.put("downloadUrl", baseUrl() + "download/app-" + latest.code() + ".apk");
                m.put("releaseDateString", fmt(latest.released())); m.put("versionSize", apk(latest.code()).length);
            }
            return m;
        });
        api("api/message/getmessageForReg", false, false, (r, u) -> sendSms(r, "register"));
        // The same URL serves notices when called without a phone (MessageViewModel's messageUrl).
        api("api/message/getmessage", false, false, (r, u) -> str(r, "phone") == null ? notices() : sendSms(r, "reset"));
        api("api/app/register", false, false, (r, u) -> {
            String phone = validPhone(str(r, "phone")), pwd = str(r, "password", "pwd");
            if (findUser(phone) != null) throw new ApiError(CODE_REJECTED, "该手机号已注册");
            checkPassword(pwd);
            checkSms(phone, str(r, "smsCode", "code"), "register");
            addUser(phone, pwd);
            return null;
        });
        api("api/forget/forgetPWD", false, false, (r, u) -> {
            String phone = validPhone(str(r, "phone")), pwd = str(r, "password", "pwd");
            User found = findUser(phone);
            if (found == null) throw new ApiError(CODE_REJECTED, "该手机号未注册");
            checkPassword(pwd);
            checkSms(phone, str(r, "smsCode", "code"), "reset");
            found.password = pwd;
            sessions.values().removeIf(s -> s.uid() == found.id);
            return null;
        });
    }

    /** Checks every phone in padIds first, then applies the change and keeps each busy for ms. */
    private Object batch(Req r, User u, long ms, Consumer<Phone> change) {
        long now = System.currentTimeMillis();
        List<Phone> list = ownPhones(u, str(r, "padIds", "ids"));
        list.forEach(p -> usable(p, now));
        list.forEach(p -> { change.accept(p); p.busyUntil = now + ms; });
        return null;
    }

    private List<Map<String, Object>> userPhones(User u, boolean ownedOnly) {
        long now = System.currentTimeMillis();
        return phones.values().stream().filter(p -> p.uid == u.id && (!ownedOnly || !p.freeTrial))
                .map(p -> phoneJson(p, now)).toList();
    }

    private Map<String, Object> notices() {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Notice n : notices) {
            m.put(n.emergent ? "emergent" : "general", Map.of("id", n.id, "title", n.title, "content", n.content,
                    "url", baseUrl() + "notice?id=" + n.id, "createTime", fmt(n.created)));
        }
        return m;
    }

    private Object sendSms(Req r, String purpose) {
        String phone = validPhone(str(r, "phone"));
        String expected = captchas.get(phone), given = str(r, "graphicalVerifyCode", "captcha", "imgCode");
        if (expected == null || given == null || !expected.equalsIgnoreCase(given.trim()))
            throw new ApiError(CODE_REJECTED, "图形验证码错误");
        boolean known = findUser(phone) != null;
        if (purpose.equals("register") && known) throw new ApiError(CODE_REJECTED, "该手机号已注册");
        if (purpose.equals("reset") && !known) throw new ApiError(CODE_REJECTED, "该手机号未注册");
        captchas.remove(phone);
        Sms s = new Sms(String.format("%06d", random.nextInt(1_000_000)), purpose, System.currentTimeMillis());
        sms.put(phone, s);
        System.out.println("[stand-in SMS] to " + phone + " (" + purpose + "): " + s.code());
        return null;
    }

    private static void checkPassword(String pwd) {
        if (pwd == null || !pwd.matches("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{8,16}"))
            throw new ApiError(CODE_REJECTED, "密码需为8-16位字母和数字组合");
    }

    private Object upload(Req r, User u) {
        Upload up = r.files().getOrDefault("file", r.files().values().stream().findFirst().orElse(null));
        if (up == null) throw new ApiError(CODE_REJECTED, "缺少文件");
        String claimed = header(r, "md5");
        if (claimed != null && !claimed.equalsIgnoreCase(up.md5)) throw new ApiError(CODE_REJECTED, "文件校验失败(MD5不一致)");
        up.fileLoc = "upload/" + up.md5 + "/" + up.name;
        uploads.putIfAbsent(up.md5, up);
        Upload kept = uploads.get(up.md5);
        return Map.of("fileLoc", kept.fileLoc, "fileName", kept.name, "fileSize", kept.bytes.length, "md5", kept.md5);
    }

    /** installApkBatchApk / pushFileBatchApk: records the uploaded file on each usable phone. */
    private Object deliver(Req r, User u, boolean install) {
        String loc = str(r, "fileLoc"), pkg = str(r, "packageName");
        Upload up = uploads.values().stream().filter(x -> x.fileLoc.equals(loc)).findFirst().orElse(null);
        if (up == null) throw new ApiError(CODE_REJECTED, "文件不存在，请重新上传: " + loc);
        long now = System.currentTimeMillis();
        List<Integer> done = new ArrayList<>(), failed = new ArrayList<>();
        for (Phone p : ownPhones(u, str(r, "padIds", "ids"))) {
            if (p.end <= now || p.busyUntil > now) { failed.add(p.id); continue; }
            Map<String, Object> rec = new LinkedHashMap<>(Map.of("fileLoc", up.fileLoc, "fileName", up.name, "time", fmt(now)));
            if (install) for (String k : List.of("appName", "packageName", "versionName", "versionCode")) rec.put(k, str(r, k));
            if (install) p.apps.removeIf(a -> Objects.equals(pkg, a.get("packageName")));
            (install ? p.apps : p.files).add(rec);
            done.add(p.id);
        }
        if (done.isEmpty()) throw new ApiError(CODE_REJECTED, "所选设备均不可用(已过期或重启中)");
        return Map.of("success", done, "failed", failed);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            Req r = parse(ex);
            Integer forced;
            synchronized (this) { forced = failNext.remove(r.path()); }
            if (forced != null) { send(ex, forced, "application/json", envelope(forced, "stand-in: forced failure", null)); return; }
            if (page(r)) return;
            Route route = routes.get(r.path());
            if (route == null) { send(ex, 404, "application/json", envelope(404, "no such endpoint: " + r.path(), null)); return; }
            Map<String, Object> env;
            synchronized (this) {
                long now = System.currentTimeMillis();
                sweep(now);
                try {
                    User u = route.auth() ? currentUser(r) : null;
                    if (route.auth() && u == null) throw new ApiError(CODE_TOKEN_INVALID, "登录已失效，请重新登录");
                    env = envelope(CODE_OK, "success", route.fn().apply(r, u));
                } catch (ApiError e) {
                    env = envelope(e.code, e.getMessage(), route.list() ? List.of() : null);
                }
            }
            send(ex, 200, "application/json", env);
        } catch (Exception e) {
            send(ex, 500, "application/json", envelope(500, "stand-in error: " + e, null));
        }
    }

    private static String token(Req r) {
        String t = header(r, "token");
        String auth = header(r, "Authorization");
        if (t == null && auth != null) t = auth.replaceFirst("(?i)^Bearer\\s+", "");
        if (t == null) t = r.query().get("token");
        if (t == null && r.body().has("token")) t = r.body().get("token").getAsString();
        return t == null ? null : t.trim();
    }

    private User currentUser(Req r) {
        String t = token(r);
        Session s = t == null ? null : sessions.get(t);
        return s == null || s.expires() <= System.currentTimeMillis() ? null : users.get(s.uid());
    }

    // ---------------------------------------------------------------- pages, images, files

    private boolean page(Req r) throws IOException {
        String p = r.path();
        HttpExchange ex = r.ex();
        if (p.equals("api/user/picture")) {
            String phone = str(r, "phone"), code = String.format("%04d", random.nextInt(10_000));
            synchronized (this) { captchas.put(phone == null ? "" : phone, code); }
            send(ex, 200, "image/png", captchaPng(code, random));
        } else if (p.matches("snapshot/\\d+\\.png")) {
            Map<String, Object> ph = phone(Integer.parseInt(p.replaceAll("\\D", "")));
            if (ph == null) send(ex, 404, "text/plain", "no such phone");
            else send(ex, 200, "image/png", snapshotPng((int) ph.get("id"), (String) ph.get("state")));
        } else if (p.startsWith("upload/")) {
            Upload up;
            synchronized (this) { up = uploads.values().stream().filter(x -> x.fileLoc.equals(p)).findFirst().orElse(null); }
            if (up == null) send(ex, 404, "text/plain", "no such file"); else send(ex, 200, "application/octet-stream", up.bytes);
        } else if (p.matches("download/app-\\d+\\.apk")) {
            send(ex, 200, "application/octet-stream", apk(Integer.parseInt(p.replaceAll("\\D", ""))));
        } else if (p.equals("notice")) {
            Notice n;
            synchronized (this) { n = notices.stream().filter(x -> String.valueOf(x.id).equals(r.query().get("id"))).findFirst().orElse(null); }
            send(ex, n == null ? 404 : 200, "text/html", html(n == null ? "消息不存在" : n.title, n == null ? "" : esc(n.content) + "<p>" + fmt(n.created)));
        } else if (p.equals("hyphone") || p.startsWith("hyphone/")) {
            String out;
            synchronized (this) { sweep(System.currentTimeMillis()); out = h5(r, p.equals("hyphone") ? "" : p.substring(8)); }
            send(ex, 200, "text/html", out);
        } else {
            return false;
        }
        return true;
    }

    /**
     * A button that hands the app's payWx (window.android) a WeChat app-pay order for this purchase, in
     * WeChat's field names. Only WeChat pays it: the server's pay page ("pay?" + item) stands for WeChat's
     * payment notice, which never comes here.
     */
    private String wxPayButton(User u, String item, String label) {
        long ts = System.currentTimeMillis() / 1000;
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("appid", "wx" + md5Hex(baseUrl().getBytes()).substring(0, 16));
        o.put("partnerid", "1900000109");
        o.put("prepayid", "wx" + ts + u.id + "_" + item.replaceAll("\\W", ""));
        o.put("package", "Sign=WXPay");
        o.put("noncestr", Long.toHexString(random.nextLong()));
        o.put("timestamp", String.valueOf(ts));
        // The sign is the uppercase MD5 of the map's toString text. WeChat Pay instead signs the
        // sorted key=value pairs with a merchant key, so WeChat would not accept this order. The
        // app's tests only see payWx refused when no WeChat is present.
        o.put("sign", md5Hex(o.toString().getBytes()).toUpperCase());
        return "<button data-order=\"" + esc(GSON.toJson(o)) + "\" onclick=\"android.payWx(this.dataset.order)\">" + label + "</button>";
    }

    /** The H5 pages under webBaseUrl ("…/hyphone"): buy, renew, pay, activation code, phone, texts. */
    private String h5(Req r, String page) {
        if (page.equals("pages/yhxy/yhxy")) return html("用户协议", "云手机租用服务（本地替身环境）。使用即表示同意按约定使用云手机资源。");
        if (page.equals("pages/privacyAgreement/privacyAgreement")) return html("隐私政策", "仅保存手机号、设备与订单记录，用于提供云手机服务。");
        if (page.equals("pages/useHelp/useHelp")) return html("使用帮助", "首页点击设备进入云手机；菜单可重启、改名、重置、一键换机。");
        long now = System.currentTimeMillis();
        if (page.equals("phone")) {
            // The phone page's address (h5Address) carries its own key, so it opens without the user's token.
            Phone p = phones.get(num(r, "id"));
            if (p == null || !p.key.equals(r.query().get("key"))) return html("页面不存在", esc(page));
            return html(esc(p.name), p.brand + " " + p.model + " · " + phoneJson(p, now).get("state") + " · " + p.telriBexId
                    + "<p><img src=\"" + baseUrl() + "snapshot/" + p.id + ".png\" width=180>");
        }
        User u = currentUser(r);
        if (u == null) return html("请先登录", "登录已失效，请在App中重新登录后再打开此页面。");
        try {
            switch (page) {
                case "", "/": {
                    StringBuilder sb = new StringBuilder("账号 " + u.phone + "<ul>");
                    VIP.forEach((vid, v) -> sb.append("<li>").append(v[0]).append(" ￥").append(v[1]).append("/30天 ")
                            .append(wxPayButton(u, "vid=" + vid + "&days=30", "购买")).append("</li>"));
                    return html("购买云手机", sb + "</ul>");
                }
                case "pages/renew/renew": {
                    Phone p = ownPhone(u, num(r, "did"));
                    return html("续费 " + esc(p.name), "到期时间 " + fmt(p.end) + " "
                            + wxPayButton(u, "did=" + p.id + "&days=30", "续费30天 ￥" + VIP.get(p.vid)[1]));
                }
                case "pay": {
                    int days = Math.max(1, num(r, "days"));
                    boolean renew = r.query().containsKey("did");
                    Phone p = renew ? ownPhone(u, num(r, "did"))
                            : newPhone(u, Objects.requireNonNullElse(str(r, "cloudType"), "ws"), str(r, "vid"), 0, now + days * DAY);
                    if (p.freeTrial) throw new ApiError(CODE_REJECTED, "试用设备不能续费");
                    if (renew) p.end = Math.max(p.end, now) + days * DAY;
                    Order o = addOrder(u.id, p, days, renew ? "续费" : "新购");
                    return html("支付成功", "订单 " + o.orderNo + "：" + esc(p.name) + " " + o.kind + days + "天 ￥" + o.amount + "，到期 " + fmt(p.end));
                }
                case "pages/activationCode/activationCode":
                    return html("激活码", "<form action=\"" + baseUrl() + "hyphone/exchange\"><input type=hidden name=token value=\""
                            + esc(token(r)) + "\"><input name=code placeholder=\"请输入激活码\"><button>兑换</button></form>");
                case "exchange":
                    routes.get("api/app/exchangePhoneByCode").fn().apply(r, u);
                    return html("兑换成功", "已为您开通云手机");
                default: return html("页面不存在", esc(page));
            }
        } catch (ApiError e) {
            return html("操作失败", esc(e.getMessage()));
        }
    }

}
