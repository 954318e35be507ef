/*
 * Stand-in for the app's backend server (the service behind app.api.* and JoosDropInService), which
 * can't be had here. A plain HTTP server on 127.0.0.1 that keeps users, codes, stations, orders,
 * cards, coupons and messages in memory and answers in the envelope the app reads
 * ({success, code, msg, data}). Stations come from stations.json beside this file. The SMS and
 * captcha codes it "sends" are printed on its console; the station hardware is simulated: an
 * unlock completes by itself, a return is typed on the console ("return DEVICE [POWERBANK]").
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Everything the server knows lives in this object's fields: slots start from stations.json on
 * each start, and users, codes and orders start empty. All of it is gone after stop, since nothing
 * is written back.
 */
public class Backend {
    static final int LOGIN_EXPIRED = 1004, RENTAL_EXPIRED = 3005001, NEED_CARD = 200029;
    static final String COMMANDS = "stations, orders, return DEVICE [POWERBANK], refund ORDER, version MAX MIN, captcha IMAGE|NE, "
            + "jam DEVICE, disinfect DEVICE SECONDS";
    static final int OFFLINE = 200005, NO_POWERBANK = 200014, DISINFECTION = 200039, ALREADY_PAID = 200037;
    static final int INIT = 0, DELIVERING = 4, DELIVER_SUCCESS = 5, DELIVER_FAIL = 6, USING = 7,
            REVERTED = 9, PAYED = 11, CANCELED = 13, REFUNDING = 16, FULL_REFUND = 18;
    /** How long the station takes to unlock, then how long the power bank sits in the open slot. */
    static long unlockMillis = Long.getLong("backend.unlockMillis", 3000), takeMillis = Long.getLong("backend.takeMillis", 5000);
    static final long PRE_ORDER_SECONDS = 300, CODE_MILLIS = 5 * 60_000;

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class User {
        long id;
        String internationalCode = "", mobile = "", email = "", firstName = "", lastName = "", social, pusherToken;
        String mailCode; // "<new address>: your code is <code>", the last code mailed
        final List<Card> cards = new ArrayList<>();
        final List<Coupon> coupons = new ArrayList<>();
        final List<JsonObject> msgs = new ArrayList<>();
    }

    static class Card {
        String bindId, summary, expiry, brand;
        int channel;
        boolean defaultGbp, defaultEur, spGbp = true, spEur = true; // sp: activated to pay in that currency
    }

    static class Coupon {
        long id;
        JsonObject strategy;
        int state = 1; // 1 usable, 2 used, 3 expired
        long expiresAt;
        String orderNo;
    }

    static class Device {
        String deviceNo, desc;
        int serveDeviceType;
        boolean online, oldVersion, jammed;
        long disinfectedAt; // the time its disinfection ends
        String[] slots;
        JsonObject shop;

        int banks() {
            int n = 0;
            for (String s : slots) if (s != null) n++;
            return n;
        }
    }

    static class Order {
        String orderNo, powerbankNo = "", payType = "", feeDesc = "";
        User user;
        Device device;
        int status = INIT, rentSlot, score;
        long createdAt = System.currentTimeMillis(), unlockAt, returnedAt;
        boolean withHold, lost, jammed;
        Coupon coupon;
    }

    final Gson gson = new Gson();
    final SecureRandom random = new SecureRandom();
    final PrintStream out;
    final JsonObject data;
    final List<Device> devices = new ArrayList<>();
    final Map<String, User> tokens = new HashMap<>();
    final List<User> users = new ArrayList<>();
    final Map<String, String[]> smsCodes = new HashMap<>(); // "cc mobile" -> {code, expiry}
    final Map<String, String> captchas = new HashMap<>();   // mobile -> captcha
    final Map<String, Order> orders = new LinkedHashMap<>();
    long nextId = 10001;
    String captchaChannel = "IMAGE"; // the login's captcha: IMAGE (picture code) or NE (NetEase)
    HttpServer server;

    Backend(PrintStream out) throws Exception {
        this.out = out;
        try (var in = Backend.class.getResourceAsStream("stations.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement s : data.getAsJsonArray("shops")) {
            for (JsonElement e : s.getAsJsonObject().getAsJsonArray("devices")) {
                JsonObject o = e.getAsJsonObject();
                Device d = new Device();
                d.deviceNo = o.get("deviceNo").getAsString();
                d.desc = o.get("desc").getAsString();
                d.serveDeviceType = o.get("serveDeviceType").getAsInt();
                d.online = o.get("online").getAsBoolean();
                d.oldVersion = o.has("oldVersion") && o.get("oldVersion").getAsBoolean();
                d.slots = gson.fromJson(o.get("slots"), String[].class);
                d.shop = s.getAsJsonObject();
                devices.add(d);
            }
        }
    }

    /** The port of the app's backend setting (res/values/config.xml), or -Dbackend.port. */
    public static int defaultPort() {
        int port = 8089;
        try {
            Matcher m = Pattern.compile("name=\"backend_base_url\"[^>]*>([^<]+)<")
                    .matcher(Files.readString(Path.of("src/main/res/values/config.xml")));
            if (m.find()) port = URI.create(m.group(1).trim()).getPort();
        } catch (Exception ignored) {
            // run outside the project: keep the default
        }
        return Integer.getInteger("backend.port", port);
    }

    public static Backend start(int port) {
        try {
            Backend b = new Backend(System.out);
            // It listens on the loopback address only, and port 0 takes any free port; port() then
            // reports the chosen port, which TestBackend points the app at.
            b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            b.server.createContext("/", b::handle);
            b.server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            b.server.start();
            b.out.println("[backend] listening on http://127.0.0.1:" + b.port() + "/");
            return b;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Run from the command line, it also takes operator commands from standard input, such as
     * returns, refunds and jams, until quit or end of input.
     */
    public static void main(String[] args) throws Exception {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : defaultPort());
        b.out.println("[backend] commands: " + COMMANDS + ", quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) b.command(line);
        b.stop();
    }

    // ---------------------------------------------------------------- console

    public synchronized void command(String line) {
        String[] w = line.trim().split("\\s+");
        switch (w[0]) {
            case "":
                break;
            case "stations":
                for (Device d : devices) {
                    out.println("[backend] " + d.deviceNo + " " + d.shop.get("name").getAsString() + (d.online ? "" : " (offline)")
                            + " slots " + java.util.Arrays.toString(d.slots));
                }
                break;
            case "orders":
                for (Order o : orders.values()) {
                    refresh(o);
                    out.println("[backend] " + o.orderNo + " user " + o.user.id + " device " + o.device.deviceNo + " status " + o.status
                            + " powerbank " + o.powerbankNo + " amount " + amount(o, true));
                }
                break;
            case "return":
                try {
                    returnPowerbank(w.length > 1 ? w[1] : "", w.length > 2 ? w[2] : null);
                } catch (Fail f) {
                    out.println("[backend] " + f.getMessage());
                }
                break;
            // A refund only changes the status, one step per command: paid to refunding, then
            // refunding to fully refunded; no money moves.
            case "refund": { // the operator refunds a paid order: refund ORDER (paid: refunding; refunding: refunded)
                Order o = orders.get(w.length > 1 ? w[1] : "");
                if (o == null || (o.status != PAYED && o.status != REFUNDING)) {
                    out.println("[backend] no paid or refunding order " + (w.length > 1 ? w[1] : ""));
                } else {
                    o.status = o.status == PAYED ? REFUNDING : FULL_REFUND;
                    out.println("[backend] order " + o.orderNo + " status " + o.status);
                }
                break;
            }
            case "version": // the app version the backend announces: version MAX MIN
                JsonObject v = data.getAsJsonObject("version").getAsJsonObject("android");
                v.addProperty("maxVer", w[1]);
                v.addProperty("minVer", w[2]);
                break;
            case "captcha": // the login's captcha channel: captcha IMAGE|NE
                captchaChannel = w[1];
                break;
            case "disinfect": // the station disinfects its power banks for that long: disinfect DEVICE SECONDS
                try {
                    device(w.length > 1 ? w[1] : "").disinfectedAt = System.currentTimeMillis() + 1000 * Long.parseLong(w.length > 2 ? w[2] : "0");
                } catch (Fail f) {
                    out.println("[backend] " + f.getMessage());
                }
                break;
            case "jam": // the station's next unlock fails: jam DEVICE
                try {
                    device(w.length > 1 ? w[1] : "").jammed = true;
                } catch (Fail f) {
                    out.println("[backend] " + f.getMessage());
                }
                break;
            default:
                out.println("[backend] unknown command: " + line.trim() + " (" + COMMANDS + ")");
        }
    }

    /**
     * Returns come from the console, as no station reports them. The bank goes into the first free
     * slot, and the last matching order still in use is closed. An order with withholding and a
     * positive fee is marked paid on the spot.
     */
    void returnPowerbank(String deviceNo, String bank) {
        Device d = device(deviceNo);
        int slot = -1;
        for (int i = 0; i < d.slots.length && slot < 0; i++) if (d.slots[i] == null) slot = i;
        if (slot < 0) throw new Fail(400, "no free slot in " + deviceNo);
        Order found = null;
        for (Order o : orders.values()) {
            refresh(o);
            if ((o.status == USING || o.status == DELIVER_SUCCESS) && (bank == null || bank.equals(o.powerbankNo))) found = o;
        }
        if (found == null) throw new Fail(400, "no power bank in use" + (bank == null ? "" : " with number " + bank));
        d.slots[slot] = found.powerbankNo;
        found.returnedAt = System.currentTimeMillis();
        found.status = REVERTED;
        String fee = amount(found, true);
        if (found.withHold && new BigDecimal(fee).signum() > 0) pay(found, "Card");
        message(found.user, 1, found.orderNo, "Power bank returned",
                "Power bank " + found.powerbankNo + " was returned to " + d.shop.get("name").getAsString() + ". Rental fee " + fee + ".");
        out.println("[backend] " + found.powerbankNo + " returned to " + deviceNo + " slot " + (slot + 1) + ", order " + found.orderNo
                + " fee " + fee + (found.status == PAYED ? " (charged to card)" : " (to pay)"));
    }

    // ---------------------------------------------------------------- HTTP

    void handle(HttpExchange ex) {
        JsonObject resp;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = raw.isBlank() ? new JsonObject() : JsonParser.parseString(raw).getAsJsonObject();
            synchronized (this) {
                resp = envelope(true, 0, "success", route(path, q, body, ex.getRequestHeaders().getFirst("accessToken")));
            }
        } catch (Fail f) {
            resp = envelope(false, f.code, f.getMessage(), null);
        } catch (Exception e) {
            resp = envelope(false, 500, "Server error: " + e, null);
        }
        try {
            byte[] bytes = gson.toJson(resp).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            ex.sendResponseHeaders(resp.get("code").getAsInt() == 404 ? 404 : 200, bytes.length); // an unknown path is not found
            ex.getResponseBody().write(bytes);
        } catch (Exception e) {
            out.println("[backend] reply failed: " + e);
        } finally {
            ex.close();
        }
    }

    JsonObject envelope(boolean success, int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("code", code);
        o.addProperty("msg", msg == null ? "" : msg);
        o.add("data", gson.toJsonTree(data));
        return o;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    Object route(String path, Map<String, String> q, JsonObject b, String token) {
        switch (path) {
            // public: login, configuration, stations
            case "/plato/user/v3/auth/mobile/code/send":
                if (str(b, "validate").isEmpty()) throw new Fail(400, "Please complete the verification");
                return sendSms(b);
            case "/plato/user/v2/auth/mobile/code/send": {
                String expected = captchas.remove(str(b, "mobile"));
                if (expected == null || !expected.equalsIgnoreCase(str(b, "captcha"))) throw new Fail(1006, "Wrong picture code");
                return sendSms(b);
            }
            case "/image/captcha/generate":
                return captcha(need(b, "mobile"));
            case "/config/v1/common": {
                JsonObject o = new JsonObject();
                o.addProperty("captchaChannel", captchaChannel);
                return o;
            }
            case "/plato/user/v1/auth/login":
                return login(b);
            case "/sys/app/v1/version": {
                JsonElement v = data.getAsJsonObject("version").get(q.getOrDefault("platform", ""));
                if (!"JOOS".equals(q.get("appCode")) || v == null) throw new Fail(400, "Unknown app");
                return v;
            }
            case "/taichi/common/config/JOOS_BUSINESS_INFO": {
                JsonObject o = new JsonObject();
                o.addProperty("id", 1);
                o.addProperty("status", 1);
                o.addProperty("version", 1);
                o.addProperty("value", gson.toJson(data.get("business")));
                return o;
            }
            case "/lincoln/shop/v1/list/overseas/location":
                return deviceList(dbl(b, "deviceLat"), dbl(b, "deviceLng"), bool(b, "showCityDevice") ? Double.MAX_VALUE : 20_000,
                        "", 1, Integer.MAX_VALUE, bool(b, "showDeviceInfo"));
            case "/lincoln/shop/v1/list/overseas/location2":
                return deviceList(dbl(b, "myLat"), dbl(b, "myLng"), Double.MAX_VALUE, str(b, "shopName"),
                        Math.max(1, num(b, "pageNo", 1)), Math.max(1, num(b, "pageSize", 20)), true);
            case "/lincoln/shop/v1/list/location":
                return shopList(b);
            case "/lincoln/shop/v1/info/simpleInfo":
                return shopInfo(b);
            default:
                return userRoute(path, q, b, user(token));
        }
    }

    Object userRoute(String path, Map<String, String> q, JsonObject b, User u) {
        if (path.matches("/tjd/coupon/[^/]+/direct/release")) return releaseDirect(u);
        switch (path) {
            // user
            case "/plato/user/v1/info/userinfo":
                return userInfo(u);
            case "/plato/user/v1/info/update":
                u.email = str(b, "email");
                u.firstName = str(b, "firstName");
                u.lastName = str(b, "lastName");
                return null;
            case "/plato/user/v1/mail/sendCaptcha":
                u.mailCode = need(q, "mail") + ": your code is " + code(6);
                out.println("[backend] mail to " + u.mailCode);
                return "OK";
            case "/plato/user/v1/mail/update": // the new address with the code mailed to it
                if (u.mailCode == null || !u.mailCode.equals(need(b, "mail") + ": your code is " + str(b, "captcha"))) {
                    throw new Fail(1005, "Wrong verification code");
                }
                u.mailCode = null;
                u.email = str(b, "mail");
                return u.email;
            case "/plato/user/v1/info/mobile/overseas/bind": {
                checkSms(b);
                for (User other : users) {
                    if (other != u && other.mobile.equals(str(b, "mobile")) && other.internationalCode.equals(str(b, "internationalCode"))) {
                        throw new Fail(1007, "This phone number belongs to another account");
                    }
                }
                u.internationalCode = str(b, "internationalCode");
                u.mobile = str(b, "mobile");
                for (Map.Entry<String, User> e : tokens.entrySet()) if (e.getValue() == u) return e.getKey();
                return null;
            }
            case "/plato/user/v1/pusher/token/save":
                u.pusherToken = str(b, "pusherToken");
                return null;
            case "/plato/user/v1/info/logoff":
                checkNoOpenOrder(u);
                return null;
            case "/plato/user/v1/account/logoff":
                checkNoOpenOrder(u);
                users.remove(u);
                tokens.values().removeIf(x -> x == u);
                return "OK";
            // messages
            case "/tjd/user/msg/v1/list": {
                List<JsonObject> all = new ArrayList<>(u.msgs);
                java.util.Collections.reverse(all);
                JsonObject o = new JsonObject();
                o.add("list", gson.toJsonTree(page(all, num(b, "pageNo", 1), num(b, "pageSize", 20))));
                return o;
            }
            case "/tjd/user/msg/v1/unread": {
                JsonObject o = new JsonObject();
                o.addProperty("unReadNum", u.msgs.stream().filter(m -> !m.get("readed").getAsBoolean()).count());
                return o;
            }
            case "/tjd/user/msg/v1/read":
                for (JsonObject m : u.msgs) {
                    if (bool(b, "readAll") || m.get("msgId").getAsInt() == num(b, "msgId", -1)) m.addProperty("readed", true);
                }
                return null;
            case "/tjd/user/msg/v1/delete": {
                List<Integer> ids = new ArrayList<>();
                if (b.has("msgIds")) for (JsonElement e : b.getAsJsonArray("msgIds")) ids.add(e.getAsInt());
                u.msgs.removeIf(m -> ids.contains(m.get("msgId").getAsInt()));
                return null;
            }
            case "/tjd/advert/v1/index/guide": {
                JsonObject o = new JsonObject();
                for (JsonObject s : strategies("receivable")) {
                    if (!received(u, s)) {
                        o.addProperty("title", s.get("title").getAsString());
                        o.addProperty("tips", "Claim it in the coupon centre");
                        o.addProperty("linkKey", s.get("id").getAsString());
                        o.addProperty("linkUrl", "");
                        break;
                    }
                }
                return o;
            }
            // scan and rent
            case "/tjd/device/v1/cost":
                return cost(u, scanned(need(b, "scanUrl")));
            case "/tjd/device/v1/scan":
                return scan(u, scanned(need(b, "scanUrl")));
            case "/tjd/device/v2/scan":
                return scan(u, rentable(device(need(q, "deviceNo"))));
            case "/tjd/order/v1/status/pull":
                return pull(order(u, need(q, "orderNo")));
            case "/tjd/empower/v1/auth": {
                Order o = order(u, need(b, "orderNo"));
                if (o.status != INIT) throw new Fail(400, "The order is already authorised");
                if (u.cards.isEmpty()) throw new Fail(NEED_CARD, "Please add a card first");
                unlock(o);
                JsonObject r = new JsonObject();
                r.addProperty("empowerType", num(b, "empowerType", 4));
                r.addProperty("orderNo", o.orderNo);
                r.addProperty("thirdAuthKey", UUID.randomUUID().toString());
                return r;
            }
            case "/tjd/order/v2/paySubmit": {
                Order o = order(u, need(b, "orderNo"));
                refresh(o);
                if (o.status == CANCELED) throw new Fail(RENTAL_EXPIRED, "The rental has expired, please scan again");
                if (o.status != INIT) throw new Fail(400, "The order is already paid");
                Card c = b.has("cardBindId") ? card(u, str(b, "cardBindId")) : addCard(u, b);
                o.withHold = true;
                o.payType = c.brand + " " + c.summary;
                unlock(o);
                return "SUCCESS";
            }
            case "/tjd/order/v1/cancel": {
                Order o = order(u, need(q, "orderNo"));
                refresh(o);
                if (o.status != INIT && o.status != CANCELED) throw new Fail(400, "The order can't be cancelled now");
                o.status = CANCELED;
                return "OK";
            }
            case "/tjd/device/v1/unlock": {
                Order o = order(u, need(q, "orderNo"));
                refresh(o);
                if (!o.device.deviceNo.equals(q.get("deviceNo"))) throw new Fail(400, "The order is for another station");
                if (o.status != DELIVER_FAIL) throw new Fail(400, "The station is not waiting for an unlock");
                o.status = INIT;
                unlock(o);
                return "SUCCESS";
            }
            case "/tjd/order/v1/deliver/wait": {
                Order o = order(u, need(q, "orderNo"));
                refresh(o);
                JsonObject r = new JsonObject();
                r.addProperty("serveDeviceType", o.device.serveDeviceType);
                r.addProperty("orderStatus", o.status);
                r.addProperty("rentSlot", o.rentSlot);
                r.addProperty("orderNo", o.orderNo);
                r.addProperty("checkFlag", o.status == DELIVER_SUCCESS);
                return r;
            }
            case "/tjd/coupon/v1/order/modify": {
                Order o = order(u, need(b, "orderNo"));
                if (o.status >= REVERTED) throw new Fail(400, "The order is already settled");
                if (o.coupon != null) o.coupon.orderNo = null;
                o.coupon = null;
                if (!b.has("couponId")) return "";
                Coupon c = usable(u).stream().filter(x -> x.id == b.get("couponId").getAsLong()).findFirst()
                        .orElseThrow(() -> new Fail(400, "The coupon can't be used"));
                c.orderNo = o.orderNo;
                o.coupon = c;
                return c.strategy.get("title").getAsString();
            }
            case "/tjd/order/v1/zeroFinish": {
                Order o = order(u, need(b, "orderNo"));
                refresh(o);
                if (o.status != REVERTED) throw new Fail(400, "The order is not waiting for payment");
                String fee = amount(o, true);
                if (new BigDecimal(fee).signum() > 0) return fee;
                pay(o, "");
                return "0";
            }
            case "/tjd/pay/v2/order": {
                Order o = order(u, need(b, "orderNo"));
                refresh(o);
                if (o.status == PAYED) throw new Fail(ALREADY_PAID, "The order is already paid");
                if (o.status != REVERTED) throw new Fail(400, "The order is not waiting for payment");
                Card c = newCard(b);
                pay(o, c.brand + " " + c.summary);
                return "SUCCESS";
            }
            // orders
            case "/tjd/order/v1/rent/lists": {
                List<JsonObject> list = new ArrayList<>();
                for (Order o : orders.values()) {
                    refresh(o);
                    if (o.user == u && o.status != INIT && o.status != CANCELED) list.add(0, detail(o));
                }
                JsonObject r = new JsonObject();
                r.add("list", gson.toJsonTree(page(list, num(b, "pageNo", 1), num(b, "pageSize", 20))));
                return r;
            }
            case "/tjd/order/v1/detail":
                return detail(order(u, need(q, "orderNo")));
            case "/tjd/order/v1/rent/info": {
                JsonObject r = new JsonObject();
                r.addProperty("hasOrder", false);
                Order open = openOrder(u);
                if (open != null) {
                    r.addProperty("hasOrder", true);
                    r.addProperty("orderNo", open.orderNo);
                    r.addProperty("orderStatus", open.status);
                    r.addProperty("serveDeviceType", open.device.serveDeviceType);
                }
                return r;
            }
            case "/tjd/order/v1/rent/lose": {
                Order o = order(u, need(q, "orderNo"));
                refresh(o);
                if (o.status != USING) throw new Fail(400, "The power bank is not in use");
                o.lost = true;
                o.returnedAt = System.currentTimeMillis();
                o.status = REVERTED;
                o.feeDesc = "Power bank bought";
                if (o.withHold) pay(o, o.payType);
                message(u, 1, o.orderNo, "Power bank bought", "You bought power bank " + o.powerbankNo + " for " + amount(o, true) + ".");
                return new JsonObject();
            }
            case "/tjd/order/v1/score": {
                Order o = order(u, need(b, "orderNo"));
                int score = num(b, "score", 0);
                if (score < 1 || score > 5) throw new Fail(400, "The score must be 1 to 5");
                o.score = score;
                return null;
            }
            // cards
            case "/tjd/card/v2/list": {
                String cur = q.getOrDefault("sortCurrency", "GBP");
                List<JsonObject> list = new ArrayList<>();
                for (Card c : u.cards) list.add(cardJson(c));
                list.sort(Comparator.comparing(c -> !c.get("GBP".equals(cur) ? "defaultGbp" : "defaultEur").getAsString().equals("1")));
                JsonObject r = new JsonObject();
                r.add("cardList", gson.toJsonTree(list));
                return r;
            }
            case "/tjd/card/v1/paymentMethods":
                return "{\"paymentMethods\":[{\"type\":\"scheme\",\"name\":\"Cards\",\"brands\":[\"visa\",\"mc\",\"amex\"]}]}";
            case "/tjd/card/v2/bind":
                addCard(u, b);
                return "SUCCESS";
            case "/tjd/card/v1/withhold/bind": { // activates the card for the currency
                Card c = card(u, need(b, "cardBindId"));
                if ("GBP".equals(str(b, "currency"))) c.spGbp = true;
                else c.spEur = true;
                return null;
            }
            case "/tjd/card/v1/unbind": {
                Card c = card(u, need(b, "bindId"));
                if (openOrder(u) != null && u.cards.size() == 1) throw new Fail(400, "The card pays an open order");
                u.cards.remove(c);
                return null;
            }
            case "/tjd/card/v1/setDefault":
            case "/tjd/card/v1/cancelDefault": {
                Card c = card(u, need(q, "bindId"));
                boolean on = path.endsWith("setDefault"), gbp = "GBP".equals(q.get("currency"));
                for (Card other : u.cards) {
                    if (on && gbp) other.defaultGbp = false;
                    if (on && !gbp) other.defaultEur = false;
                }
                if (gbp) c.defaultGbp = on;
                else c.defaultEur = on;
                return "OK";
            }
            // coupons
            case "/tjd/coupon/v1/receive/page": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject s : strategies("receivable")) if (!received(u, s)) list.add(couponJson(null, s));
                JsonObject r = new JsonObject();
                r.add("list", gson.toJsonTree(list));
                return r;
            }
            case "/tjd/coupon/v1/received": {
                JsonObject s = null;
                for (JsonElement e : data.getAsJsonArray("coupons")) {
                    JsonObject c = e.getAsJsonObject();
                    if (b.has("couponStratgyId") ? c.get("id").getAsString().equals(str(b, "couponStratgyId")) && bool(c, "receivable")
                            : c.has("qrcode") && str(b, "qrcode").contains(c.get("qrcode").getAsString())) s = c;
                }
                if (s == null) throw new Fail(400, "No such coupon");
                JsonObject r = couponJson(grant(u, s), s);
                r.addProperty("title", s.get("title").getAsString());
                return r;
            }
            case "/tjd/redeem-code/v1/exchange": {
                String code = need(b, "redeemCode").trim();
                for (JsonElement e : data.getAsJsonArray("coupons")) {
                    JsonObject s = e.getAsJsonObject();
                    if (s.has("redeemCodes") && s.getAsJsonArray("redeemCodes").toString().toUpperCase().contains("\"" + code.toUpperCase() + "\"")) {
                        JsonObject c = couponJson(grant(u, s), s);
                        c.addProperty("denomVle", c.get("denomVle").getAsString());
                        JsonObject r = new JsonObject();
                        r.addProperty("caseId", s.get("id").getAsInt());
                        r.addProperty("caseType", 1);
                        r.add("couponsRsp", c);
                        r.addProperty("redeemTime", System.currentTimeMillis());
                        return r;
                    }
                }
                throw new Fail(400, "This code is not valid");
            }
            case "/tjd/coupon/v1/order/enable": {
                List<JsonObject> list = new ArrayList<>();
                for (Coupon c : usable(u)) if (c.orderNo == null || c.orderNo.equals(str(b, "orderNo"))) list.add(couponJson(c, c.strategy));
                JsonObject r = new JsonObject();
                r.add("list", gson.toJsonTree(list));
                return r;
            }
            case "/tjd/coupon/v1/num/enable":
                return String.valueOf(usable(u).size());
            case "/tjd/coupon/v2/list": {
                List<JsonObject> list = new ArrayList<>();
                usable(u);
                for (Coupon c : u.coupons) list.add(couponJson(c, c.strategy));
                return list;
            }
            default:
                throw new Fail(404, "No such service: " + path);
        }
    }

    // ---------------------------------------------------------------- users and codes

    User user(String token) {
        User u = token == null ? null : tokens.get(token);
        if (u == null) throw new Fail(LOGIN_EXPIRED, "Please log in again");
        return u;
    }

    Object sendSms(JsonObject b) {
        // No text message is sent; the four-digit code is printed on this process's console, where
        // TestBackend.logIn reads it back. It stays valid for CODE_MILLIS, five minutes, and
        // checkSms removes it after one successful use.
        String cc = need(b, "internationalCode"), mobile = need(b, "mobile"), code = code(4); // the app reads 4 digits
        smsCodes.put(cc + " " + mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_MILLIS)});
        out.println("[backend] SMS to +" + cc + " " + mobile + ": your code is " + code);
        return null;
    }

    void checkSms(JsonObject b) {
        String key = need(b, "internationalCode") + " " + need(b, "mobile");
        String[] sent = smsCodes.get(key);
        if (sent == null || Long.parseLong(sent[1]) < System.currentTimeMillis() || !sent[0].equals(str(b, "msgVerificationCode"))) {
            throw new Fail(1005, "Wrong or expired verification code");
        }
        smsCodes.remove(key);
    }

    String captcha(String mobile) {
        int[] font = {0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7292, 0x7BEF, 0x7BCF}; // 3x5 digits
        String text = code(4);
        int scale = 8;
        BufferedImage img = new BufferedImage((text.length() * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, 0xFFFFFF);
        for (int i = 0; i < text.length(); i++) {
            int glyph = font[text.charAt(i) - '0'];
            for (int bit = 0; bit < 15; bit++) {
                if ((glyph >> (14 - bit) & 1) == 0) continue;
                int x0 = ((i * 4 + 1) + bit % 3) * scale, y0 = (1 + bit / 3) * scale;
                for (int x = x0; x < x0 + scale; x++) for (int y = y0; y < y0 + scale; y++) img.setRGB(x, y, 0x202060);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", png);
        } catch (Exception e) {
            throw new Fail(500, "Captcha failed");
        }
        // Besides the PNG, the code is printed on the console in plain text, which
        // TestBackend.logIn reads instead of the picture.
        captchas.put(mobile, text);
        out.println("[backend] picture code for " + mobile + ": " + text);
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }

    LinkedHashMap<String, Object> login(JsonObject b) {
        User u = null;
        if (b.has("mobile")) {
            checkSms(b);
            for (User x : users) if (x.mobile.equals(str(b, "mobile")) && x.internationalCode.equals(str(b, "internationalCode"))) u = x;
            if (u == null) {
                u = newUser();
                u.internationalCode = str(b, "internationalCode");
                u.mobile = str(b, "mobile");
            }
        } else {
            String social = need(b, "clientType").split("_")[0] + " " + need(b, "userId");
            if (str(b, "idToken").isEmpty() && str(b, "inputToken").isEmpty()) throw new Fail(400, "Missing sign-in token");
            for (User x : users) if (social.equals(x.social)) u = x;
            if (u == null) {
                u = newUser();
                u.social = social;
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        LinkedHashMap<String, Object> r = new LinkedHashMap<>();
        r.put("isFull", !u.email.isEmpty() && !u.firstName.isEmpty());
        r.put("accessToken", token);
        r.put("isTourist", u.mobile.isEmpty() ? 1 : 0);
        return r;
    }

    User newUser() {
        User u = new User();
        u.id = nextId++;
        users.add(u);
        message(u, 0, "", "Welcome", "Scan a station to rent a power bank.");
        return u;
    }

    JsonObject userInfo(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("userId", "U" + u.id);
        o.addProperty("internationalCode", u.internationalCode);
        o.addProperty("mobile", u.mobile);
        o.addProperty("email", u.email);
        o.addProperty("firstName", u.firstName);
        o.addProperty("lastName", u.lastName);
        o.addProperty("istourist", u.mobile.isEmpty() ? 1 : 0);
        o.addProperty("status", 1);
        o.addProperty("nick", (u.firstName + " " + u.lastName).trim());
        return o;
    }

    void message(User u, int bizType, String bizNo, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("msgId", (int) nextId++);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("bizType", bizType);
        m.addProperty("bizNo", bizNo);
        m.addProperty("time", time(System.currentTimeMillis()));
        m.addProperty("readed", false);
        m.addProperty("linkUrl", "");
        u.msgs.add(m);
    }

    // ---------------------------------------------------------------- stations

    Device device(String deviceNo) {
        for (Device d : devices) if (d.deviceNo.equalsIgnoreCase(deviceNo)) return d;
        throw new Fail(400, "Unknown station " + deviceNo);
    }

    /** A scanned station code ends in the station's number. */
    Device scanned(String scanUrl) {
        String s = scanUrl.replaceAll("[/?#]+$", "");
        return rentable(device(s.substring(s.lastIndexOf('/') + 1)));
    }

    Device rentable(Device d) {
        if (!d.online) throw new Fail(OFFLINE, "Station Offline");
        if (d.banks() == 0) throw new Fail(NO_POWERBANK, "No power banks available");
        long left = d.disinfectedAt - System.currentTimeMillis();
        if (left > 0) throw new Fail(DISINFECTION, String.valueOf(left)); // its message: the milliseconds left
        return d;
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
    }

    JsonObject deviceList(double lat, double lng, double radius, String name, int pageNo, int pageSize, boolean info) {
        List<JsonObject> list = new ArrayList<>();
        for (Device d : devices) {
            JsonObject s = d.shop;
            double dist = distance(lat, lng, s.get("lat").getAsDouble(), s.get("lng").getAsDouble());
            if (dist > radius || !s.get("name").getAsString().toLowerCase().contains(name.toLowerCase())) continue;
            JsonObject o = new JsonObject();
            o.addProperty("deviceNo", d.deviceNo);
            o.addProperty("deviceDesc", d.desc);
            o.addProperty("deviceLat", s.get("lat").getAsDouble());
            o.addProperty("deviceLng", s.get("lng").getAsDouble());
            o.addProperty("address", s.get("address").getAsString());
            o.addProperty("shopName", s.get("name").getAsString());
            o.addProperty("shopId", s.get("id").getAsLong());
            o.addProperty("distance", dist);
            o.addProperty("openingHours", s.get("openingHours").toString());
            o.addProperty("picUrl", s.get("picUrl").getAsString());
            if (info) o.add("deviceInfo", deviceInfo(d));
            list.add(o);
        }
        list.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
        JsonObject r = new JsonObject();
        r.addProperty("totalCount", list.size());
        r.addProperty("pageNo", pageNo);
        r.addProperty("pageSize", pageSize);
        r.add("list", gson.toJsonTree(page(list, pageNo, pageSize)));
        return r;
    }

    JsonObject deviceInfo(Device d) {
        JsonObject o = new JsonObject();
        o.addProperty("deviceId", devices.indexOf(d) + 1);
        o.addProperty("onlineStatus", d.online);
        o.addProperty("availableSlot", d.slots.length - d.banks());
        o.addProperty("powerbankNum", d.banks());
        return o;
    }

    JsonObject shopJson(JsonObject s, Device d, double distance) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.get("id").getAsLong());
        o.addProperty("shopLat", s.get("lat").getAsDouble());
        o.addProperty("shopLng", s.get("lng").getAsDouble());
        for (String k : new String[]{"picUrl", "mobile", "address"}) o.add(k, s.get(k));
        o.add("shopName", s.get("name"));
        o.addProperty("openingHours", s.get("openingHours").toString());
        o.add("shopType", s.get("type"));
        o.add("shopTypeResDTO", s.get("type"));
        if (s.has("adv")) o.add("shopAdvResDTO", s.get("adv"));
        o.addProperty("distance", distance);
        if (d != null) {
            o.addProperty("isCanRent", d.online && d.banks() > 0);
            o.add("deviceInfo", deviceInfo(d));
            o.addProperty("deviceDesc", d.desc);
        }
        return o;
    }

    JsonObject shopList(JsonObject b) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("shops")) {
            JsonObject s = e.getAsJsonObject();
            if (!s.get("name").getAsString().toLowerCase().contains(str(b, "shopName").toLowerCase())) continue;
            Device first = null;
            for (Device d : devices) if (d.shop == s && first == null) first = d;
            list.add(shopJson(s, bool(b, "showDeviceInfo") ? first : null,
                    distance(dbl(b, "shopLat"), dbl(b, "shopLng"), s.get("lat").getAsDouble(), s.get("lng").getAsDouble())));
        }
        list.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
        JsonObject r = new JsonObject();
        r.add("list", gson.toJsonTree(list));
        return r;
    }

    JsonObject shopInfo(JsonObject b) {
        Device d = b.has("deviceNo") && !str(b, "deviceNo").isEmpty() ? device(str(b, "deviceNo")) : null;
        for (JsonElement e : data.getAsJsonArray("shops")) {
            JsonObject s = e.getAsJsonObject();
            if (d != null ? d.shop == s : s.get("id").getAsString().equals(str(b, "shopId"))) {
                if (d == null) for (Device x : devices) if (x.shop == s && d == null) d = x;
                return shopJson(s, bool(b, "showDeviceInfo") ? d : null, 0);
            }
        }
        throw new Fail(400, "No such shop");
    }

    // ---------------------------------------------------------------- rentals

    JsonObject price(Device d) {
        JsonObject p = d.shop.getAsJsonObject("price").deepCopy();
        p.addProperty("currency", d.shop.get("currency").getAsString());
        return p;
    }

    JsonObject cost(User u, Device d) {
        JsonObject o = price(d);
        o.add("countryCode", d.shop.get("countryCode"));
        o.addProperty("deviceNo", d.deviceNo);
        o.addProperty("freeTimeCharged", 0);
        o.addProperty("shopId", d.shop.get("id").getAsInt());
        o.addProperty("useOldVersion", d.oldVersion);
        o.addProperty("needBind", d.oldVersion && u.cards.isEmpty());
        return o;
    }

    JsonObject scan(User u, Device d) {
        Order o = new Order();
        o.orderNo = "R" + System.currentTimeMillis() + (nextId++);
        o.user = u;
        o.device = d;
        orders.put(o.orderNo, o);
        JsonObject r = new JsonObject();
        JsonObject dev = new JsonObject();
        dev.addProperty("deviceNo", d.deviceNo);
        dev.addProperty("deviceType", String.valueOf(d.serveDeviceType));
        r.add("deviceInfo", dev);
        r.add("priceInfo", price(d));
        r.add("supportStyle", d.shop.get("supportStyle")); // the ways the station offers its power banks (rent, buy)
        if (d.shop.has("adv")) {
            r.add("shopAdvResDTO", d.shop.get("adv"));
            r.add("shopTypeResDTO", d.shop.get("type"));
        }
        JsonObject info = new JsonObject();
        info.addProperty("preOrderNo", o.orderNo);
        info.addProperty("preAuthAmount", d.shop.getAsJsonObject("price").get("limitAmount").getAsString());
        info.addProperty("orderType", 1);
        r.add("orderInfo", info);
        JsonObject shop = new JsonObject();
        shop.add("shopName", d.shop.get("name"));
        shop.add("picUrl", d.shop.get("picUrl"));
        shop.add("address", d.shop.get("address"));
        shop.add("shopId", d.shop.get("id"));
        r.add("shopInfo", shop);
        JsonObject coupons = new JsonObject();
        int n = usable(u).size();
        coupons.addProperty("couponMark", n > 0 ? n + " coupon(s) available" : "");
        coupons.addProperty("enableCount", n);
        r.add("couponInfo", coupons);
        JsonObject country = new JsonObject();
        country.add("countryCode", d.shop.get("countryCode"));
        country.add("currencyCode", d.shop.get("currency"));
        r.add("countryInfo", country);
        return r;
    }

    Order order(User u, String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null || o.user != u) throw new Fail(400, "No such order");
        return o;
    }

    /** The station ejects a power bank: the slot is chosen now, the unlock completes by itself. */
    void unlock(Order o) {
        // No station is contacted: the first filled slot is emptied at once, and refresh moves the
        // order on by the clock alone. With the defaults of 3000 and 5000 ms, an order unlocked at
        // time t reads DELIVER_SUCCESS from t+3 s and USING from t+8 s.
        Device d = rentable(o.device);
        for (int i = 0; i < d.slots.length; i++) {
            if (d.slots[i] != null) {
                o.rentSlot = i + 1;
                o.powerbankNo = d.slots[i];
                d.slots[i] = null;
                break;
            }
        }
        o.unlockAt = System.currentTimeMillis();
        o.status = DELIVERING;
        o.jammed = d.jammed;
        d.jammed = false;
        message(o.user, 1, o.orderNo, "Rental started", "Take power bank " + o.powerbankNo + " from slot " + o.rentSlot + ".");
        out.println("[backend] " + d.deviceNo + " unlocking slot " + o.rentSlot + " (" + o.powerbankNo + ") for order " + o.orderNo);
    }

    void refresh(Order o) {
        long now = System.currentTimeMillis();
        if (o.status == INIT && now > o.createdAt + PRE_ORDER_SECONDS * 1000) o.status = CANCELED;
        // A jam set by the console command makes this unlock fail once the unlock time has passed.
        // The power bank goes back into its slot, and the order waits in DELIVER_FAIL for the
        // app's retry on the unlock path.
        if (o.status == DELIVERING && now >= o.unlockAt + unlockMillis && o.jammed) { // the power bank stays in its slot
            o.device.slots[o.rentSlot - 1] = o.powerbankNo;
            o.status = DELIVER_FAIL;
            out.println("[backend] " + o.device.deviceNo + " failed to unlock slot " + o.rentSlot + " for order " + o.orderNo);
        }
        if (o.status == DELIVERING && now >= o.unlockAt + unlockMillis) o.status = DELIVER_SUCCESS;
        if (o.status == DELIVER_SUCCESS && now >= o.unlockAt + unlockMillis + takeMillis) o.status = USING;
        if (o.coupon != null && o.status == CANCELED) {
            o.coupon.orderNo = null;
            o.coupon = null;
        }
    }

    Order openOrder(User u) {
        Order open = null;
        for (Order o : orders.values()) {
            refresh(o);
            if (o.user == u && o.status > INIT && o.status != DELIVER_FAIL && o.status != PAYED && o.status < CANCELED) open = o;
        }
        return open;
    }

    void checkNoOpenOrder(User u) {
        if (openOrder(u) != null) throw new Fail(200040, "Please finish your rental first");
    }

    JsonObject pull(Order o) {
        refresh(o);
        JsonObject r = new JsonObject();
        r.addProperty("orderType", 1);
        r.addProperty("orderNo", o.orderNo);
        r.addProperty("orderStatus", o.status);
        r.addProperty("expire", o.status == INIT || o.status == DELIVERING ? Math.max(0, (o.createdAt + PRE_ORDER_SECONDS * 1000 - System.currentTimeMillis()) / 1000) : 0);
        r.addProperty("preAuthAmount", o.device.shop.getAsJsonObject("price").get("limitAmount").getAsString());
        r.add("currency", o.device.shop.get("currency"));
        return r;
    }

    /** Seconds since the power bank came out of the station, up to its return. */
    long seconds(Order o) {
        if (o.unlockAt == 0) return 0;
        long end = o.returnedAt > 0 ? o.returnedAt : System.currentTimeMillis();
        return Math.max(0, (end - o.unlockAt - unlockMillis) / 1000);
    }

    /** The fee so far: free time (plus a coupon's minutes), then per started hour, capped per day and in total. */
    String amount(Order o, boolean withCoupon) {
        JsonObject p = o.device.shop.getAsJsonObject("price");
        BigDecimal hourly = p.get("curPrice").getAsBigDecimal(), day = p.get("maxCostPerDay").getAsBigDecimal(), limit = p.get("limitAmount").getAsBigDecimal();
        if (o.lost) return limit.setScale(2, RoundingMode.HALF_UP).toPlainString();
        long free = p.get("freeTime").getAsLong() + (withCoupon && o.coupon != null ? o.coupon.strategy.get("minutes").getAsLong() : 0);
        long billable = Math.max(0, (seconds(o) + 59) / 60 - free), hours = (billable + 59) / 60;
        BigDecimal fee = day.multiply(BigDecimal.valueOf(hours / 24)).add(hourly.multiply(BigDecimal.valueOf(hours % 24)).min(day));
        return fee.min(limit).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * No money is charged: paying only sets the order's status and pay type, marks its coupon used
     * and posts a message to the user.
     */
    void pay(Order o, String payType) {
        o.status = PAYED;
        o.payType = payType;
        if (o.coupon != null) o.coupon.state = 2;
        message(o.user, 1, o.orderNo, "Payment received", "Order " + o.orderNo + " is paid: " + amount(o, true) + ".");
    }

    JsonObject detail(Order o) {
        refresh(o);
        JsonObject s = o.device.shop;
        String full = amount(o, false), due = amount(o, true);
        JsonObject r = new JsonObject();
        r.addProperty("orderNo", o.orderNo);
        r.addProperty("orderStatus", o.status);
        r.add("rentAddress", s.get("address"));
        r.add("rentShopName", s.get("name"));
        r.addProperty("rentSlot", o.rentSlot);
        r.addProperty("withHold", o.withHold);
        r.addProperty("loseAmount", s.getAsJsonObject("price").get("limitAmount").getAsString());
        r.add("priceInfo", price(o.device));
        r.addProperty("orderAmount", full);
        r.addProperty("payAmount", due);
        r.addProperty("disCountAmount", new BigDecimal(full).subtract(new BigDecimal(due)).toPlainString());
        r.addProperty("payType", o.payType);
        r.addProperty("chargeDuration", seconds(o) / 60); // minutes, as the app shows it
        r.add("currency", s.get("currency"));
        r.add("countryCode", s.get("countryCode"));
        r.addProperty("powerbankNo", o.powerbankNo);
        r.addProperty("rentTime", time(o.unlockAt > 0 ? o.unlockAt : o.createdAt));
        r.addProperty("feeDesc", o.feeDesc);
        r.addProperty("serveDeviceType", o.device.serveDeviceType);
        r.addProperty("score", o.score);
        JsonObject c = new JsonObject();
        c.addProperty("enableCount", usable(o.user).size());
        c.add("currency", s.get("currency"));
        if (o.coupon != null) {
            c.addProperty("id", o.coupon.id);
            c.add("couponMark", o.coupon.strategy.get("title"));
            c.addProperty("amount", new BigDecimal(full).subtract(new BigDecimal(due)));
            c.addProperty("denomVle", o.coupon.strategy.get("minutes").getAsString());
        }
        r.add("couponInfo", c);
        return r;
    }

    // ---------------------------------------------------------------- cards

    Card card(User u, String bindId) {
        for (Card c : u.cards) if (c.bindId.equals(bindId)) return c;
        throw new Fail(400, "No such card");
    }

    /** A card from the payment form: only its last four digits and expiry are kept. */
    Card newCard(JsonObject b) {
        // Card fields are not checked, and only the number's first and last digits are looked at:
        // 4111 1111 1111 1111 gives summary **** 1111 and brand Visa.
        Card c = new Card();
        c.bindId = "C" + (nextId++);
        c.channel = num(b, "cardChannel", 14);
        String number = c.channel == 13 ? "0000" : str(b, "encryptedCardNumber").replaceAll("\\s", "");
        c.summary = "**** " + (number.length() >= 4 ? number.substring(number.length() - 4) : number);
        c.expiry = str(b, "encryptedExpiryMonth") + "/" + str(b, "encryptedExpiryYear");
        c.brand = c.channel == 13 ? "Google Pay" : number.startsWith("5") ? "Mastercard" : number.startsWith("3") ? "Amex" : "Visa";
        return c;
    }

    Card addCard(User u, JsonObject b) {
        Card c = newCard(b);
        c.defaultGbp = c.defaultEur = u.cards.isEmpty();
        c.spGbp = !"EUR".equals(str(b, "currency")); // a card added for one currency is activated for it alone
        c.spEur = !"GBP".equals(str(b, "currency"));
        u.cards.add(c);
        return c;
    }

    JsonObject cardJson(Card c) {
        JsonObject o = new JsonObject();
        o.addProperty("bindId", c.bindId);
        o.addProperty("cardChannel", c.channel);
        o.addProperty("picUrl", "");
        o.addProperty("cardAssoicationName", c.brand);
        o.addProperty("cardSummary", c.summary);
        o.addProperty("expiryDate", c.expiry);
        o.addProperty("defaultGbp", c.defaultGbp ? 1 : 0);
        o.addProperty("defaultEur", c.defaultEur ? 1 : 0);
        o.addProperty("priorityFlag", c.defaultGbp || c.defaultEur);
        o.addProperty("spGbp", c.spGbp ? 1 : 0);
        o.addProperty("spEur", c.spEur ? 1 : 0);
        o.addProperty("needActivate", false);
        return o;
    }

    // ---------------------------------------------------------------- coupons

    List<JsonObject> strategies(String flag) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("coupons")) if (bool(e.getAsJsonObject(), flag)) list.add(e.getAsJsonObject());
        return list;
    }

    boolean received(User u, JsonObject s) {
        for (Coupon c : u.coupons) if (c.strategy == s) return true;
        return false;
    }

    Coupon grant(User u, JsonObject s) {
        if (received(u, s)) throw new Fail(400, "You already have this coupon");
        Coupon c = new Coupon();
        c.id = nextId++;
        c.strategy = s;
        c.expiresAt = System.currentTimeMillis() + s.get("validDays").getAsLong() * 86_400_000L;
        u.coupons.add(c);
        message(u, 2, String.valueOf(c.id), "New coupon", "You received \"" + s.get("title").getAsString() + "\".");
        return c;
    }

    List<Coupon> usable(User u) {
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : u.coupons) {
            if (c.state == 1 && c.expiresAt < System.currentTimeMillis() && c.orderNo == null) c.state = 3;
            if (c.state == 1) list.add(c);
        }
        return list;
    }

    Object releaseDirect(User u) {
        int n = 0;
        for (JsonObject s : strategies("direct")) {
            if (!received(u, s)) {
                grant(u, s);
                n++;
            }
        }
        return String.valueOf(n);
    }

    JsonObject couponJson(Coupon c, JsonObject s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c == null ? s.get("id").getAsLong() : c.id);
        o.add("couponTitle", s.get("title"));
        o.addProperty("denomVle", s.get("minutes").getAsDouble());
        o.add("valueInfos", s.get("valueInfos"));
        o.add("couponExplains", s.get("explains"));
        o.addProperty("isReceived", c == null ? 0 : 1);
        o.addProperty("state", c == null ? 1 : c.state);
        o.addProperty("expiredType", c == null ? 2 : 1);
        o.addProperty("expiredTime", c == null ? s.get("validDays").getAsString() : time(c.expiresAt));
        o.addProperty("vleDesc", "valid " + s.get("validDays").getAsInt() + " days");
        return o;
    }

    // ---------------------------------------------------------------- helpers

    String code(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        int from = (int) Math.min(all.size(), (long) (Math.max(1, pageNo) - 1) * pageSize);
        return new ArrayList<>(all.subList(from, (int) Math.min(all.size(), (long) from + pageSize)));
    }

    static String str(JsonObject b, String key) {
        return b.has(key) && !b.get(key).isJsonNull() ? b.get(key).getAsString() : "";
    }

    static String need(JsonObject b, String key) {
        String v = str(b, key);
        if (v.isEmpty()) throw new Fail(400, "Missing " + key);
        return v;
    }

    static String need(Map<String, String> q, String key) {
        String v = q.get(key);
        if (v == null || v.isEmpty()) throw new Fail(400, "Missing " + key);
        return v;
    }

    static int num(JsonObject b, String key, int def) {
        return str(b, key).isEmpty() ? def : (int) Double.parseDouble(str(b, key));
    }

    static double dbl(JsonObject b, String key) {
        return Double.parseDouble(need(b, key));
    }

    static boolean bool(JsonObject b, String key) {
        return b.has(key) && b.get(key).getAsBoolean();
    }
}
