/*
 * Stand-in for the SDK server (login, pay, pay-check, passport and app-log hosts: every ApiUrls
 * endpoint) and for the game server (GameSdkClient's login and order URLs). One in-process HTTP
 * server on 127.0.0.1 with an ephemeral port, state in memory; every answer is computed from the
 * request and from the keys handed to the constructor. Point the client at it by setting the
 * manifest meta-data Q1_HOST to url().
 */
package com.q1.sdk.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SdkServerStandIn {

    /** An SDK account: trial (guest) or not, and the platform types bound to it. */
    private static class User {
        String id;
        boolean trial;
        final List<String> types = new ArrayList<>();
    }

    private final String appKey;
    private final String payKey;
    private final String gameAppId;
    private final String gameSalt;
    private HttpServer server;
    private int nextId = 1;

    private final Map<String, User> users = new HashMap<>();
    /** Session token → user id. */
    private final Map<String, String> sessions = new HashMap<>();
    /** "userType:platform id" → user id. */
    private final Map<String, String> platformIds = new HashMap<>();
    private final Map<String, String> config = new LinkedHashMap<>();
    /** User → {server id, role id} of the user's last role login report. */
    private final Map<String, String[]> roles = new HashMap<>();
    private final List<Map<String, String>> logs = new ArrayList<>();
    private final List<Map<String, String>> orders = new ArrayList<>();
    private final List<Map<String, String>> purchases = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    /** User id → the message the game server refuses that user's log-in with. */
    private final Map<String, String> refusedLogins = new HashMap<>();
    /** Whether the pay-check endpoints are down (they answer an error and confirm nothing). */
    private boolean refusingConfirmations;

    /**
     * @param appKey    the app key the SDK signs with (Q1_APPKEY; Q1_DEBUG in environment 4)
     * @param payKey    the pay key purchase confirmations are signed with (Q1_PAY_KEY)
     * @param gameAppId the app id GameSdkClient appends to the session when it signs a login
     * @param gameSalt  the salt GameSdkClient appends when it signs an order
     */
    public SdkServerStandIn(String appKey, String payKey, String gameAppId, String gameSalt) {
        this.appKey = appKey;
        this.payKey = payKey;
        this.gameAppId = gameAppId;
        this.gameSalt = gameSalt;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** "http://127.0.0.1:port", the value for Q1_HOST. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Adds a pair MGetConfigData answers with, e.g. GJ_TryUserBindTip or UserProtocolURL. */
    public synchronized void setConfig(String key, String value) {
        config.put(key, value);
    }

    /** Makes the game server refuse the user's log-in with this message (e.g. a closed account). */
    public synchronized void refuseGameLogin(String userId, String message) {
        refusedLogins.put(userId, message);
    }

    /** Takes the pay-check endpoints down (true) or up again (false). */
    public synchronized void refuseConfirmations(boolean refuse) {
        refusingConfirmations = refuse;
    }

    /** The accepted app-log reports, each its fields plus "endpoint". */
    public synchronized List<Map<String, String>> logs() {
        return new ArrayList<>(logs);
    }

    /** The orders MOrderAdd accepted, each its fields plus "orderid". */
    public synchronized List<Map<String, String>> orders() {
        return new ArrayList<>(orders);
    }

    /** The purchases the pay-check endpoints acknowledged, each its fields plus "store". */
    public synchronized List<Map<String, String>> purchases() {
        return new ArrayList<>(purchases);
    }

    /** The path of every request so far. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The user's bound platform types ("1,2"), or null for an unknown user. */
    public synchronized String userTypes(String userId) {
        User u = users.get(userId);
        return u == null ? null : String.join(",", u.types);
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        JsonObject answer;
        int status = 200;
        try {
            Map<String, String> p = type != null && type.contains("json") ? fromJson(body) : decode(body);
            p.putAll(decode(ex.getRequestURI().getRawQuery()));
            synchronized (this) {
                answer = route(ex.getRequestURI().getPath(), p);
            }
            if (answer == null) {
                status = 404;
                answer = answer(0, "no such endpoint");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = answer(0, String.valueOf(e));
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Routes by the last path segment(s), so any base path works. */
    private JsonObject route(String path, Map<String, String> p) {
        requests.add(path);
        String[] seg = path.split("/");
        String last = seg.length > 0 ? seg[seg.length - 1] : "";
        String prev = seg.length > 1 ? seg[seg.length - 2] : "";
        if ("game_channel".equals(last)) {
            return "login".equals(prev) ? gameLogin(p) : "generateOrder".equals(prev) ? gameOrder(p) : null;
        }
        switch (last) {
            case "MUserLogOnV2": return guestLogOn(p);
            case "MGJUserLogOn": return platformLogOn(p);
            case "MRefreshToken": return refreshToken(p);
            case "MGJUserBindMuti": return bind(p);
            case "MOrderAdd": return addOrder(p);
            case "PayOrderConfirm": return confirm(prev, p);
            case "MGetConfigData": return config(p);
            default: return "AppLog".equals(prev) || last.endsWith("Log") ? log(last, p) : null;
        }
    }

    private JsonObject guestLogOn(Map<String, String> p) {
        boolean named = !isEmpty(p.get("username"));
        boolean signed = named
                ? signed(p, "sign", "", appKey, "GameID", "UUID", "username", "Password", "time")
                : signed(p, "sign", "", appKey, "GameID", "UUID", "time");
        // Only guest accounts are opened here; no named account exists.
        return !signed ? answer(4, "sign error") : named ? answer(2, "no such account") : logOn(newUser(true), p);
    }

    private JsonObject platformLogOn(Map<String, String> p) {
        if (!signed(p, "sign", "", appKey, "GameID", "UUID", "UserType", "APPID", "Token", "OpenID", "time")) {
            return answer(4, "sign error");
        }
        // The client sends the platform's user id in Token (and the platform token in OpenID).
        if (isEmpty(p.get("Token"))) {
            return answer(5, "no platform account");
        }
        String key = p.get("UserType") + ":" + p.get("Token");
        User u = users.get(platformIds.get(key));
        if (u == null) {
            u = newUser(false);
            u.types.add(p.get("UserType"));
            platformIds.put(key, u.id);
        }
        return logOn(u, p);
    }

    private JsonObject refreshToken(Map<String, String> p) {
        if (!signed(p, "sign", "", appKey, "GameID", "UUID", "time")) {
            return answer(4, "sign error");
        }
        User u = users.get(sessions.get(p.get("Token")));
        if (u == null) {
            return answer(5, "session expired");
        }
        JsonObject o = answer(1, "ok");
        o.addProperty("token", newSession(u));
        o.addProperty("openinfo", openInfo(u));
        return o;
    }

    private JsonObject bind(Map<String, String> p) {
        if (!signed(p, "sign", "", appKey, "GameID", "UUID", "UserType", "APPID", "Token", "OpenID", "time")) {
            return answer(4, "sign error");
        }
        User u = users.get(sessions.get(p.get("LoginToken")));
        if (u == null || isEmpty(p.get("Token"))) {
            return answer(5, u == null ? "session expired" : "no platform account");
        }
        String type = p.get("UserType");
        String key = type + ":" + p.get("Token");
        User owner = users.get(platformIds.get(key));
        if (owner != null && owner != u) {
            if (!"1".equals(p.get("IsReplace"))) {
                return answer(6, "bound to another account");
            }
            owner.types.remove(type);
        }
        platformIds.put(key, u.id);
        if (!u.types.contains(type)) {
            u.types.add(type);
        }
        u.trial = false;
        JsonObject o = answer(1, "ok");
        o.addProperty("usertype", type);
        o.addProperty("binddata", p.get("Token"));
        return o;
    }

    private JsonObject addOrder(Map<String, String> p) {
        if (!signed(p, "sign", "", appKey, "UserID")) {
            return answer(4, "sign error");
        }
        for (Map<String, String> known : orders) {
            if (known.get("OrderNO").equals(p.get("OrderNO"))) {
                return answer(3, "order exists");
            }
        }
        Map<String, String> order = new LinkedHashMap<>(p);
        order.put("orderid", "SDK" + nextId++);
        orders.add(order);
        JsonObject o = answer(1, "ok");
        o.addProperty("orderid", order.get("orderid"));
        return o;
    }

    private JsonObject confirm(String store, Map<String, String> p) {
        if (refusingConfirmations) {
            return answer(0, "pay-check unavailable");
        }
        String source = String.format("datasign=%s&ext=%s&gameid=%s&purchasedata=%s&time=%s&%s", p.get("datasign"),
                p.get("ext"), p.get("GameID"), p.get("purchasedata"), p.get("time"), payKey);
        if (!md5(source).equals(p.get("sign"))) {
            return answer(4, "sign error");
        }
        if (isEmpty(p.get("purchasedata")) || isEmpty(p.get("datasign"))) {
            return answer(5, "unsigned purchase");
        }
        Map<String, String> purchase = new LinkedHashMap<>(p);
        purchase.put("store", store);
        purchases.add(purchase);
        return answer(1, "ok");
    }

    private JsonObject config(Map<String, String> p) {
        if (!signed(p, "sign", "", appKey, "GameID", "UUID", "time")) {
            return answer(4, "sign error");
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, String> e : config.entrySet()) {
            JsonObject pair = new JsonObject();
            pair.addProperty("Key", e.getKey());
            pair.addProperty("Value", e.getValue());
            data.add(pair);
        }
        JsonObject o = answer(1, "ok");
        o.add("data", data);
        return o;
    }

    /** App-log reports: start reports and role login reports are signed; others are kept as sent. */
    private JsonObject log(String endpoint, Map<String, String> p) {
        boolean signed = p.containsKey("StartTime")
                ? signed(p, "Sign", "_", appKey, "PID", "APPID", "OS", "MOD", "VER", "MAC", "UUID", "RADID", "RSID", "StartTime")
                : !p.containsKey("LoginTime")
                || signed(p, "Sign", "_", appKey, "APPID", "MAC", "UUID", "RADID", "RSID", "LoginTime", "ServerID");
        if (!signed) {
            return answer(4, "sign error");
        }
        Map<String, String> report = new LinkedHashMap<>(p);
        report.put("endpoint", endpoint);
        logs.add(report);
        if (p.containsKey("LoginTime") && !isEmpty(p.get("User"))) {
            roles.put(p.get("User"), new String[]{p.get("ServerID"), p.get("ActorID")});
        }
        return answer(1, "ok");
    }

    private JsonObject gameLogin(Map<String, String> p) {
        User u = users.get(sessions.get(p.get("session")));
        boolean signed = md5(p.get("session") + gameAppId).equals(p.get("sign"));
        if (!signed || u == null) {
            return answer(0, signed ? "session expired" : "sign error");
        }
        if (refusedLogins.containsKey(u.id)) {
            return answer(0, refusedLogins.get(u.id));
        }
        JsonObject o = answer(1, "ok");
        o.addProperty("user", u.id);
        return o;
    }

    private JsonObject gameOrder(Map<String, String> p) {
        JsonObject o = new JsonObject();
        String userId = p.get("userId");
        boolean signed = signed(p, "sign", "", gameSalt, "callBack", "callTime", "currencyType", "orderItem", "payNum", "userId");
        if (!signed || !users.containsKey(userId)) {
            o.addProperty("errorCode", signed ? 2 : 1);
            o.addProperty("errorMsg", signed ? "unknown account" : "sign error");
            return o;
        }
        if (!(price(p.get("payNum")) > 0)) {
            o.addProperty("errorCode", 3);
            o.addProperty("errorMsg", "invalid price");
            return o;
        }
        // Server and role of the user's last role login report, if any.
        String[] role = roles.getOrDefault(userId, new String[]{"0", ""});
        String orderNo = "G" + nextId++;
        JsonObject order = new JsonObject();
        order.addProperty("callBack", p.get("callBack"));
        order.addProperty("orderNo", orderNo);
        order.addProperty("orderSign", md5(orderNo + p.get("payNum") + userId + gameSalt));
        order.addProperty("orderItem", URLDecoder.decode(p.get("orderItem"), StandardCharsets.UTF_8));
        order.addProperty("roleId", role[1]);
        order.addProperty("serverId", role[0]);
        order.addProperty("payNum", p.get("payNum"));
        order.addProperty("userId", userId);
        o.addProperty("errorCode", 0);
        o.add("returnObject", order);
        return o;
    }

    /** The price as a number, NaN when it is none. */
    private static double price(String payNum) {
        try {
            return Double.parseDouble(payNum);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private User newUser(boolean trial) {
        User u = new User();
        u.id = String.valueOf(100000 + nextId++);
        u.trial = trial;
        users.put(u.id, u);
        return u;
    }

    private String newSession(User u) {
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, u.id);
        return session;
    }

    /** The openinfo JSON string: the user id and the bound platform types. */
    private static String openInfo(User u) {
        JsonObject info = new JsonObject();
        info.addProperty("userid", u.id);
        info.addProperty("usertypelist", String.join(",", u.types));
        return info.toString();
    }

    /** A log-on answer with the LoginEntity fields. */
    private JsonObject logOn(User u, Map<String, String> p) {
        JsonObject o = answer(1, "ok");
        o.addProperty("user", u.id);
        o.addProperty("session", newSession(u));
        o.addProperty("istry", u.trial ? 1 : 0);
        o.addProperty("openinfo", openInfo(u));
        o.addProperty("usertypelist", String.join(",", u.types));
        o.addProperty("pid", p.get("PID"));
        return o;
    }

    private static JsonObject answer(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    /**
     * True when signField holds the md5 of the fields' values, each followed by sep, then key. An
     * absent value reads "null", as the client's string concatenation writes it.
     */
    private static boolean signed(Map<String, String> p, String signField, String sep, String key, String... fields) {
        StringBuilder source = new StringBuilder();
        for (String field : fields) {
            source.append(p.get(field)).append(sep);
        }
        return md5(source + key).equals(p.get(signField));
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** Query or form fields (a=1&b=2). */
    private static Map<String, String> decode(String query) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (isEmpty(query)) {
            return fields;
        }
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    /** A JSON object's fields as text; JSON nulls are left out. */
    private static Map<String, String> fromJson(String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            if (!v.isJsonNull()) {
                fields.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        return fields;
    }
}
