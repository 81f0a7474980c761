// Stand-in for the app's back-end servers (mall API, chat/social API, vlog API, training-video API,
// sign-up API and the Retrofit vlog base), not served: one JDK HttpServer on 127.0.0.1
// that routes by path prefix (mall/, chat/, media/, training/, video/), keeps its state in memory,
// seeded from seed.json beside this file, and answers {code, tips, data} JSON (200 = success).
// It accepts any signature header and checks user_uuid against token where a request sends both,
// answers 405 to a version below the lowest supported one, and serves uploaded files by GET at files/.
package stand.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public final class StandInServer {

    /** One endpoint: gets the request, returns the whole reply (see ok / fail). */
    public interface Handler {
        JsonObject handle(Req r) throws Exception;
    }

    /** A request: its params from the query, a form, a multipart body or a JSON body, all as strings. */
    public static final class Req {
        public final String method, path;
        public final Headers headers;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        /** The raw body (an upload's bytes). */
        public byte[] body = new byte[0];
        /** The HTTP status of the reply; the upload store (vod/upload) refuses with it, as its client reads it. */
        public int status = 200;
        /** The signed-in user (user_uuid, checked with token when sent), or null. */
        public JsonObject user;

        Req(String method, String path, Headers headers) {
            this.method = method;
            this.path = path;
            this.headers = headers;
        }

        /** The param, or "" when absent. */
        public String s(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public int i(String key, int otherwise) {
            try {
                return Integer.parseInt(s(key).trim());
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Random RANDOM = new Random();
    static final Map<String, Handler> ROUTES = new HashMap<>();
    /** Paths whose user_uuid is the user looked at, not the caller (the fans / follow lists of any profile). */
    static final java.util.Set<String> LOOKUPS = new java.util.HashSet<>();
    private static HttpServer server;
    /** While true every request is dropped unanswered, as when the server can't be reached (for tests). */
    public static volatile boolean offline;

    // State, rebuilt from the seed on every start.
    static JsonObject seed;
    static final Map<String, JsonObject> users = new LinkedHashMap<>();
    static final Map<String, String> smsCodes = new HashMap<>();
    /** Uploaded files by id, served back by GET at files/&lt;id&gt; (see keep). */
    static final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();

    static {
        Mall.register();
        Shop.register();
        Social.register();
        Media.register();
    }

    private StandInServer() {
    }

    /** Adds an endpoint; path is prefix + the app's path, e.g. "mall/api/v2/mall/search". */
    public static void route(String path, Handler handler) {
        ROUTES.put(path, handler);
    }

    /** Starts on 127.0.0.1 (port 0 = a free port) with fresh state; returns the bound port. */
    public static synchronized int start(int port) throws Exception {
        stop();
        loadSeed();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StandInServer::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The base address to give the app as -Dgo.server, e.g. "http://127.0.0.1:8123/". */
    public static String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The SMS code last sent to the phone, or null (for tests; the log shows it too). */
    public static synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The feedback texts users sent, oldest first (for tests). */
    public static synchronized java.util.List<String> feedback() {
        java.util.List<String> out = new ArrayList<>();
        for (JsonObject f : Shop.feedbacks) out.add(str(f, "content"));
        return out;
    }

    /** How often a share of the resource was reported (for tests). */
    public static synchronized int shares(String type, String uuid) {
        return Shop.shares.getOrDefault(type + ":" + uuid, 0);
    }

    /** The reports received, each as "note_id:user_uuid:causation" (for tests). */
    public static synchronized java.util.List<String> reports() {
        java.util.List<String> out = new ArrayList<>();
        for (JsonObject r : Social.reports) out.add(str(r, "note_id") + ":" + str(r, "user_uuid") + ":" + str(r, "causation"));
        return out;
    }

    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        System.out.println("Stand-in server on http://127.0.0.1:" + port + "/ (give the app -Dgo.server=http://127.0.0.1:" + port + "/)");
    }

    /** Drops all state and loads the seed again (the server keeps running). */
    public static synchronized void reset() throws Exception {
        loadSeed();
    }

    private static void loadSeed() throws Exception {
        InputStream in = StandInServer.class.getResourceAsStream("seed.json");
        if (in == null) in = new FileInputStream(new File("stubs/server/stand/server/seed.json"));
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(reader).getAsJsonObject();
        }
        users.clear();
        smsCodes.clear();
        files.clear();
        for (JsonElement u : seed.getAsJsonArray("users")) {
            users.put(u.getAsJsonObject().get("uuid").getAsString(), u.getAsJsonObject().deepCopy());
        }
        Mall.reset();
        Shop.reset();
        Social.reset();
        Media.reset();
    }

    private static void serve(HttpExchange ex) {
        if (offline) {
            ex.close();
            return;
        }
        JsonObject reply = null;
        int status = 200;
        byte[] file = null;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|\\s+$", "");
            file = path.startsWith("files/") ? files.get(path.substring(6)) : null;
            Req r = new Req(ex.getRequestMethod(), path, ex.getRequestHeaders());
            readParams(r, ex);
            System.out.println("[server] " + r.method + " " + path + " " + r.params);
            Handler h = ROUTES.get(path);
            synchronized (StandInServer.class) {
                if (file == null && h == null) {
                    status = 404;
                    reply = fail(404, "no such path: " + path);
                } else if (file == null && (reply = signIn(r)) == null && (reply = outdated(r)) == null) {
                    reply = h.handle(r);
                    status = r.status;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = fail(500, "server error: " + e);
        }
        try {
            byte[] body = file != null ? file : GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", file != null ? "application/octet-stream" : "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    /**
     * Sets r.user from user_uuid; when token is sent too it must match, else a 401 reply. On the paths in
     * LOOKUPS user_uuid names whose list to show (anyone's), so there the token alone names the caller.
     */
    private static JsonObject signIn(Req r) {
        String uuid = r.s("user_uuid");
        if (LOOKUPS.contains(r.path)) {
            for (JsonObject u : users.values()) if (!r.s("token").isEmpty() && u.get("token").getAsString().equals(r.s("token"))) r.user = u;
            return r.user == null && !r.s("token").isEmpty() ? fail(401, "登录已失效，请重新登录") : null;
        }
        if (uuid.isEmpty() || "0".equals(uuid)) return null;
        JsonObject u = users.get(uuid);
        if (r.params.containsKey("token") && (u == null || !u.get("token").getAsString().equals(r.s("token")))) {
            return fail(401, "登录已失效，请重新登录");
        }
        r.user = u;
        return null;
    }

    /**
     * A request that sends a version below the lowest supported one (min_version in the seed, or the system
     * property go.min_version) gets 405, which the app shows as its update dialog.
     */
    private static JsonObject outdated(Req r) {
        if (!r.params.containsKey("version")) return null;
        String[] have = r.s("version").split("\\."), need = System.getProperty("go.min_version", str(seed, "min_version")).split("\\.");
        for (int i = 0; i < Math.max(have.length, need.length); i++) {
            int d = Integer.compare(number(have, i), number(need, i));
            if (d != 0) return d < 0 ? fail(405, "当前版本过低，请更新到最新版本后使用") : null;
        }
        return null;
    }

    private static int number(String[] parts, int i) {
        return i < parts.length ? Integer.parseInt("0" + parts[i].replaceAll("\\D", "")) : 0;
    }

    private static void readParams(Req r, HttpExchange ex) throws Exception {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) readForm(r, query);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String body = buf.toString("UTF-8");
        r.body = buf.toByteArray();
        if (type.toLowerCase().startsWith("multipart/")) {
            readMultipart(r, buf.toByteArray(), type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"));
        } else if (type.toLowerCase().contains("json") || body.trim().startsWith("{")) {
            if (body.trim().isEmpty()) return;
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(body).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                r.params.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else if (!body.isEmpty() && !type.toLowerCase().contains("octet-stream")) {
            readForm(r, body);
        }
    }

    private static void readForm(Req r, String form) throws Exception {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            r.params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Text parts become params, file parts go to r.files. */
    private static void readMultipart(Req r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            byte[] value = part.substring(head + 4, Math.max(head + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) r.files.put(name, value);
            else r.params.put(name, new String(value, StandardCharsets.UTF_8));
        }
    }

    // ---- replies and JSON helpers ----

    public static JsonObject ok(Object data) {
        return ok(data, "");
    }

    public static JsonObject ok(Object data, String tips) {
        JsonObject o = obj("code", 200, "tips", tips, "result", "success");
        if (data != null) o.add("data", json(data));
        return o;
    }

    public static JsonObject fail(int code, String tips) {
        return obj("code", code, "tips", tips, "result", "fail");
    }

    /** A JSON object from key, value pairs (values: String, Number, Boolean, JsonElement, Collection, null). */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    public static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(json(x));
            return a;
        }
        throw new IllegalArgumentException("not JSON: " + v);
    }

    /** The string member, or "" when absent or null. */
    public static String str(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    /** Page n (from 1) of size items. */
    public static <T> ArrayList<T> page(java.util.List<T> list, int n, int size) {
        int from = Math.max(0, (n - 1) * size);
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    /** Keeps uploaded bytes; returns the address (under the server's own) where GET serves them back. */
    public static String keep(byte[] bytes) {
        String id = randomId(24);
        files.put(id, bytes);
        return url() + "files/" + id;
    }

    /** A random string of digits and lower-case hex letters. */
    public static String randomId(int length) {
        StringBuilder b = new StringBuilder();
        while (b.length() < length) b.append(Integer.toHexString(RANDOM.nextInt(16)));
        return b.toString();
    }

    /** A deep link into one of the app's screens: appscheme://app.example/activity/&lt;path&gt;?k=v&amp;... */
    public static String scheme(String path, String... kv) {
        StringBuilder b = new StringBuilder("appscheme://app.example/activity/").append(path);
        for (int i = 0; i < kv.length; i += 2) {
            b.append(i == 0 ? '?' : '&').append(kv[i]).append('=');
            try {
                b.append(java.net.URLEncoder.encode(kv[i + 1], "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return b.toString();
    }
}
