/*
 * Answers the app's REST paths from memory over the JDK's HttpServer, bound to the loopback
 * address. The constructor has each route class register its paths through route(), which turns
 * each "{name}" into a regex group (names ending in "id" match only signed integers) and makes the
 * trailing slash optional. serve() answers "/files/..." from db.files as PNG; for any other path,
 * dispatch() takes the first registered entry whose method and pattern match. It fills a Req with
 * the path parameters, the decoded query, a JSON or multipart body and the token from an
 * "Authorization: Token ..." header, then runs the route while holding the db lock, so handlers on
 * the four pool threads run one at a time. A Fail becomes its own status and JSON body, and any
 * other exception becomes a 500 with a detail message. start() sets http and db.baseUrl, so port()
 * needs it to have run first.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's REST server, which can't be had: a small in-memory server on the loopback
 * address (the JDK's com.sun.net.httpserver). It answers the paths of net/APIClient that the app's
 * jobs call, keeps what the app sends in {@link Db} and answers from it in the JSON shapes the model
 * classes read. Built with the tests and the start command, not into the app.
 */
public final class StubServer {
    /** A route's answer: any object Gson can write (maps, lists, numbers, strings). */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /** Thrown by a route for an error answer: HTTP status and a JSON body. */
    public static final class Fail extends Exception {
        public final int status;
        public final Object body;

        public Fail(int status, Object body) {
            super(String.valueOf(body));
            this.status = status;
            this.body = body;
        }

        /** The {"detail": "..."} body that NErrorMess reads. */
        public static Fail detail(int status, String message) {
            return new Fail(status, Db.map("detail", message));
        }

        /** The {"detail": ["..."]} body that NErrorMessArr reads. */
        public static Fail details(int status, String message) {
            List<String> list = new ArrayList<>();
            list.add(message);
            return new Fail(status, Db.map("detail", list));
        }
    }

    /** One request: path parameters, query, JSON or multipart body, and the caller's account. */
    public static final class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        public JsonObject json = new JsonObject();
        public JsonElement jsonElement;
        public final Map<String, byte[]> parts = new HashMap<>();
        public final Map<String, String> partFileNames = new HashMap<>();
        final Db db;
        final String token;

        Req(String method, String path, String token, Db db) {
            this.method = method;
            this.path = path;
            this.token = token;
            this.db = db;
        }

        public int intParam(String name) {
            return Integer.parseInt(params.get(name));
        }

        public String str(String name) {
            JsonElement e = json.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public int num(String name, int def) {
            JsonElement e = json.get(name);
            return e == null || e.isJsonNull() ? def : e.getAsInt();
        }

        public String part(String name) {
            byte[] b = parts.get(name);
            return b == null ? null : new String(b, StandardCharsets.UTF_8);
        }

        /** The signed-in user's id, or -1 without a valid token. */
        public int uid() {
            Integer u = token == null ? null : db.tokens.get(token);
            return u == null ? -1 : u;
        }

        /** The signed-in user's id; a 401 {"detail": ...} answer without one. */
        public int requireUser() throws Fail {
            int u = uid();
            if (u < 0) throw Fail.detail(401, "Authentication credentials were not provided.");
            return u;
        }
    }

    private static final class Entry {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Route route;

        Entry(String method, Pattern pattern, List<String> names, Route route) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.route = route;
        }
    }

    public final Db db = new Db();
    public final AccountRoutes accounts;
    public final KinkRoutes kinks;
    public final PeopleRoutes people;
    public final MessageRoutes messages;
    public final GatherRoutes gather;
    public final LiveRoutes live;
    public final LiveRoomRoutes liveRooms;
    private final List<Entry> routes = new ArrayList<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpServer http;

    public StubServer() {
        // Each area adds its paths in its own class.
        StartRoutes.register(this);
        accounts = new AccountRoutes(this);
        kinks = new KinkRoutes(this);
        people = new PeopleRoutes(this);
        messages = new MessageRoutes(this);
        gather = new GatherRoutes(this);
        live = new LiveRoutes(this);
        liveRooms = new LiveRoomRoutes(this);
    }

    /** Registers a path such as "/api/kink/{kink_id}/detail/"; a trailing slash is optional. */
    public void route(String method, String path, Route route) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{([^}]+)\\}").matcher(path);
        StringBuffer sb = new StringBuffer();
        int last = 0;
        while (m.find()) {
            sb.append(Pattern.quote(path.substring(last, m.start())));
            // Ids are numbers, so /api/talks/{uid}/{tid}/ leaves /api/talks/user/hot/ to its own route.
            sb.append(m.group(1).toLowerCase().endsWith("id") ? "(-?\\d+)" : "([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        String rest = path.substring(last);
        if (rest.endsWith("/")) rest = rest.substring(0, rest.length() - 1);
        if (!rest.isEmpty()) sb.append(Pattern.quote(rest));
        sb.append("/?");
        routes.add(new Entry(method, Pattern.compile(sb.toString()), names, route));
    }

    /** Starts on 127.0.0.1 at the port (0 picks a free one). */
    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        db.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/files/")) {
                byte[] file = db.files.get(path.substring("/files/".length()));
                if (file == null) throw Fail.detail(404, "Not found.");
                out = file;
                type = "image/png";
            } else {
                Object answer = dispatch(ex, method, path);
                out = (answer instanceof String && ((String) answer).startsWith("{"))
                        ? ((String) answer).getBytes(StandardCharsets.UTF_8)
                        : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            status = f.status;
            out = gson.toJson(f.body).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            out = gson.toJson(Db.map("detail", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
            e.printStackTrace();
        }
        db.log.add(method + " " + path + " -> " + status);
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object dispatch(HttpExchange ex, String method, String path) throws Exception {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Token ") ? auth.substring(6).trim() : null;
        for (Entry e : routes) {
            if (!e.method.equals(method)) continue;
            Matcher m = e.pattern.matcher(path);
            if (!m.matches()) continue;
            Req req = new Req(method, path, token, db);
            for (int i = 0; i < e.names.size(); i++) req.params.put(e.names.get(i), m.group(i + 1));
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String kv : q.split("&")) {
                    int eq = kv.indexOf('=');
                    if (eq < 0) continue;
                    req.query.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
                }
            }
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/")) {
                parseMultipart(req, body, ct);
            } else if (body.length > 0) {
                req.jsonElement = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (req.jsonElement.isJsonObject()) req.json = req.jsonElement.getAsJsonObject();
            }
            synchronized (db) {
                return e.route.handle(req);
            }
        }
        throw Fail.detail(404, "Not found: " + method + " " + path);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    /** Splits a multipart/form-data body into named parts (Retrofit's @Multipart requests). */
    private static void parseMultipart(Req req, byte[] body, String contentType) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        byte[] b = boundary.getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, b, 0);
        while (pos >= 0) {
            int start = pos + b.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, b, headerEnd + 4);
            if (next < 0) break;
            int end = next - 2; // CRLF before the boundary
            byte[] content = new byte[Math.max(0, end - headerEnd - 4)];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                req.parts.put(name.group(1), content);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (file.find()) req.partFileNames.put(name.group(1), file.group(1));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** Runs the stand-in on its own, at the port of the app's api_root setting or the one given. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18631;
        StubServer s = new StubServer().start(port);
        System.out.println("stand-in server on " + s.db.baseUrl);
    }
}
