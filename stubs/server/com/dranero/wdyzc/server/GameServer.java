// Stand-in for the game's backend (log/log-test/download hosts): a local HTTP server reached through the JVM's HTTP proxy setting.
package com.dranero.wdyzc.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * One server per class loader ({@link #shared()}). Requests come through the proxy setting with an absolute URI,
 * so only the path and query matter, never the host. Every request is recorded as a {@link Request}.
 * For POST /app/ad/juhelog the decrypted `q` JSON is recorded as params.get("q.plain")
 * (or params.get("q.error") if it could not be decrypted).
 */
public final class GameServer {

    /** One recorded request. params: query params merged with form fields of a urlencoded body (URL-decoded UTF-8).
     *  headers: first value of each header, looked up case-insensitively. */
    public static final class Request {
        public final String method, path;
        public final Map<String, String> params;
        public final Map<String, String> headers;

        Request(String method, String path, Map<String, String> params, Map<String, String> headers) {
            this.method = method; this.path = path; this.params = params; this.headers = headers;
        }

        @Override public String toString() { return method + " " + path + " " + params; }
    }

    private static GameServer shared;

    public static synchronized GameServer shared() {
        if (shared == null) shared = new GameServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(shared.port));
        return shared;
    }

    private static final byte[] APK = makeApk();

    /** The body served for GET /apk/game.apk (64 KiB of deterministic bytes). */
    public static byte[] apkBytes() { return APK.clone(); }

    private static byte[] makeApk() {
        byte[] b = new byte[64 * 1024];
        new Random(20240601L).nextBytes(b);
        b[0] = 'P'; b[1] = 'K'; b[2] = 3; b[3] = 4;
        return b;
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final int port;

    private final Object lock = new Object();
    private final List<Request> requests = new ArrayList<>();
    private final Map<Integer, JsonObject> users = new HashMap<>();
    private final Set<Integer> returnedUsers = new HashSet<>();
    private final Map<String, Integer> byToken = new HashMap<>();
    private final Map<String, Integer> byPhoneId = new HashMap<>();
    private final Map<String, Integer> byOpenid = new HashMap<>();
    private final Set<String> flaggedDevices = new HashSet<>();
    private final Map<String, String> refusals = new HashMap<>();
    private int nextUserId = 10001;
    private static final int VIDEO_AD_PLAY_SPACE_TIME = 30;

    private GameServer() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start GameServer", e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "GameServer-worker");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        port = server.getAddress().getPort();
        // started from a daemon thread so the server's own threads are daemons too and never hold the JVM open
        Thread starter = new Thread(server::start, "GameServer-start");
        starter.setDaemon(true);
        starter.start();
        try { starter.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }

    public int port() { return port; }

    /** Forgets recorded requests, users, flagged devices and refusals; restores defaults. */
    public void reset() {
        synchronized (lock) {
            requests.clear(); users.clear(); returnedUsers.clear();
            byToken.clear(); byPhoneId.clear(); byOpenid.clear();
            flaggedDevices.clear(); refusals.clear();
            nextUserId = 10001;
        }
    }

    /** From now on (until reset) the path answers {"resultCode":1,"msg":msg,"obj":null}. */
    public void refuse(String path, String msg) { synchronized (lock) { refusals.put(path, msg); } }

    /** POST /app/cheat/check answers true for this phoneId. */
    public void flagDevice(String phoneId) { synchronized (lock) { flaggedDevices.add(phoneId); } }

    public List<Request> requests() { synchronized (lock) { return new ArrayList<>(requests); } }

    public List<Request> requests(String path) {
        List<Request> out = new ArrayList<>();
        synchronized (lock) { for (Request r : requests) if (r.path.equals(path)) out.add(r); }
        return out;
    }

    /** Waits until a request to path has arrived; returns the latest one, or throws AssertionError on timeout. */
    public Request await(String path, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (lock) {
            while (true) {
                for (int i = requests.size() - 1; i >= 0; i--) if (requests.get(i).path.equals(path)) return requests.get(i);
                long left = end - System.currentTimeMillis();
                if (left <= 0) throw new AssertionError("no request to " + path + " within " + timeoutMs + " ms; got " + requests);
                try { lock.wait(left); } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new AssertionError("interrupted while waiting for " + path);
                }
            }
        }
    }

    /** Decrypts Base64 of DES/ECB/PKCS5Padding ciphertext; the key is the UTF-8 bytes of key cut or zero-padded to 8. */
    public static String decryptDes(String base64, String key) {
        try {
            byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "DES"));
            byte[] data = Base64.getMimeDecoder().decode(base64.replace(' ', '+'));
            return new String(c.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot decrypt q: " + e, e);
        }
    }

    // ---- handling ----

    private void handle(HttpExchange ex) {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            byte[] raw;
            try (InputStream in = ex.getRequestBody()) { raw = in.readAllBytes(); }
            String body = new String(raw, StandardCharsets.UTF_8);
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if ("POST".equals(method) && (type == null || type.toLowerCase(Locale.ROOT).contains("x-www-form-urlencoded")))
                parseForm(body, params);
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            ex.getRequestHeaders().forEach((k, v) -> { if (k != null && !v.isEmpty()) headers.put(k, v.get(0)); });
            if ("/app/ad/juhelog".equals(path) && params.get("q") != null) {
                try { params.put("q.plain", decryptDes(params.get("q"), String.valueOf(params.get("appId")))); }
                catch (IllegalArgumentException e) { params.put("q.error", e.getMessage()); }
            }
            Request req = new Request(method, path, params, headers);
            synchronized (lock) {
                requests.add(req);
                lock.notifyAll();
            }
            respond(ex, req);
        } catch (Throwable t) {
            try { sendJson(ex, 500, refusal(500, "server error: " + t)); } catch (Throwable ignored) { }
        } finally {
            ex.close();
        }
    }

    private void respond(HttpExchange ex, Request r) throws IOException {
        String refused;
        synchronized (lock) { refused = refusals.get(r.path); }
        if (refused != null) { sendJson(ex, 200, refusal(1, refused)); return; }
        String p = r.path;
        if ("GET".equals(r.method) && p.startsWith("/apk/") && p.endsWith(".apk")) {
            // /apk/chunked/game.apk is sent without a length; a client that accepts gzip gets it gzipped, also without one.
            if (!"/apk/game.apk".equals(p) && !"/apk/chunked/game.apk".equals(p)) { ex.sendResponseHeaders(404, -1); return; }
            boolean gzip = String.valueOf(r.headers.get("Accept-Encoding")).contains("gzip");
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            if (gzip) ex.getResponseHeaders().set("Content-Encoding", "gzip");
            ex.sendResponseHeaders(200, gzip || p.startsWith("/apk/chunked/") ? 0 : APK.length);
            try (OutputStream out = gzip ? new GZIPOutputStream(ex.getResponseBody()) : ex.getResponseBody()) { out.write(APK); }
            return;
        }
        switch (p) {
            case "/login/v1/tourists": {
                JsonObject device = parseObject(r.params.get("deviceInfo"));
                String channel = str(device, "appChannel");
                String phoneId = str(device, "phoneId");
                JsonObject user;
                synchronized (lock) {
                    Integer id = r.params.get("token") == null ? null : byToken.get(r.params.get("token"));
                    if (id == null) id = byPhoneId.get(phoneId);
                    if (id == null) { id = newUser(channel); byPhoneId.put(phoneId, id); }
                    user = userOut(id);
                }
                sendOk(ex, user);
                return;
            }
            case "/login/v1/weixin": {
                String openid = r.params.get("openid");
                if (openid == null || openid.isEmpty()) { sendJson(ex, 200, refusal(1, "授权信息无效")); return; }
                JsonObject user;
                synchronized (lock) {
                    Integer id = byOpenid.get(openid);
                    if (id == null) { id = newUser(""); byOpenid.put(openid, id); }
                    user = userOut(id);
                }
                sendOk(ex, user);
                return;
            }
            case "/invite/inputInvitationCode": {
                String code = r.params.get("invitationCode");
                boolean known = false;
                synchronized (lock) {
                    for (JsonObject u : users.values()) if (u.get("inviteCode").getAsString().equals(code)) known = true;
                }
                if (known) sendOk(ex, new JsonObject()); else sendJson(ex, 200, refusal(2001, "邀请码不存在"));
                return;
            }
            case "/retention/app/popup/report":
            case "/app/ad/juhelog":
            case "/guoyuan/daily/add/ssp":
                sendOk(ex, new JsonObject());
                return;
            case "/app/config": {
                JsonObject o = new JsonObject();
                o.addProperty("videoAdPlaySpaceTime", VIDEO_AD_PLAY_SPACE_TIME);
                sendOk(ex, o);
                return;
            }
            case "/app/cheat/check": {
                String phoneId = str(parseObject(r.params.get("deviceInfo")), "phoneId");
                boolean flagged;
                synchronized (lock) { flagged = flaggedDevices.contains(phoneId); }
                sendOk(ex, new JsonPrimitive(flagged));
                return;
            }
            case "/guoyuan/daily/add/video": {
                JsonObject o = new JsonObject();
                o.addProperty("gold", 100);
                sendOk(ex, o);
                return;
            }
            default:
                sendJson(ex, 404, refusal(404, "unknown path"));
        }
    }

    /** Makes a user (call with lock held); returns its id. */
    private int newUser(String channel) {
        int id = nextUserId++;
        JsonObject u = new JsonObject();
        u.addProperty("user_id", id);
        u.addProperty("token", "tk-" + UUID.randomUUID().toString().replace("-", ""));
        u.addProperty("newUser", 1);
        u.addProperty("if_first_time", 0);
        u.addProperty("if_sign_in", 0);
        u.addProperty("ifShowTouTiao", false);
        u.addProperty("planId", "");
        u.addProperty("appFirstChannel", channel);
        u.addProperty("registerChannel", channel);
        u.addProperty("account", "");
        u.addProperty("qqCode", "");
        u.addProperty("qqJumpKey", "");
        u.addProperty("inviteCode", "I" + id);
        users.put(id, u);
        byToken.put(u.get("token").getAsString(), id);
        return id;
    }

    /** A copy of the user with newUser 1 the first time it is returned, 0 after (call with lock held). */
    private JsonObject userOut(int id) {
        JsonObject u = users.get(id).deepCopy();
        u.addProperty("newUser", returnedUsers.add(id) ? 1 : 0);
        return u;
    }

    private static JsonObject parseObject(String json) {
        try {
            JsonElement e = json == null ? null : JsonParser.parseString(json);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                into.put(k, v);
            }
        }
    }

    private static JsonObject refusal(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        o.addProperty("msg", msg);
        o.add("obj", JsonNull.INSTANCE);
        return o;
    }

    private static void sendOk(HttpExchange ex, JsonElement obj) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", 0);
        o.addProperty("msg", "ok");
        o.add("obj", obj);
        sendJson(ex, 200, o);
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject o) throws IOException {
        byte[] b = o.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(b); }
    }
}
