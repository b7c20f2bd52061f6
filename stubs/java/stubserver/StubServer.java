// Server replacement (stand-in for the app's own cloud server): a small HTTP server on this machine
// (JDK com.sun.net.httpserver + Gson) that stores what the app sends in memory and answers in the
// JSON shapes of httplib's beans. Each part adds its endpoints in its own Api class, registered with
// one line in start(). Licence endpoints always refuse. Start: java stubserver.StubServer [port].
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.internal.LazilyParsedNumber;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class StubServer {
    /** Default port, the one BaseAppConfig's elink.server setting points at. */
    public static final int DEFAULT_PORT = 8964;
    private static final Pattern NUMBER = Pattern.compile("-?(0|[1-9]\\d{0,17})(\\.\\d+)?");
    static final Gson GSON = new Gson();

    /** An endpoint: returns the JSON (or byte[] for a file) to answer with. */
    public interface Endpoint {
        Object handle(Call call) throws Exception;
    }

    /** A group of endpoints of one part. */
    public interface Api {
        void register(StubServer server);
    }

    /** Thrown by an endpoint to answer {code, msg} at once (e.g. an expired token). */
    public static class Refused extends RuntimeException {
        final int code;
        final int status;

        public Refused(int code, String msg) {
            this(200, code, msg);
        }

        public Refused(int status, int code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    /** One request: path, parameters (query, form and top-level JSON body fields) and body. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final byte[] body;
        public final String contentType;

        Call(String method, String path, String query, byte[] body, String contentType) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.contentType = contentType == null ? "" : contentType;
            parseQuery(query);
            if (this.contentType.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8));
            } else if (this.contentType.startsWith("application/json") && body.length > 0) {
                JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        if (!e.getValue().isJsonNull()) {
                            params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                        }
                    }
                }
            }
        }

        private void parseQuery(String query) {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                params.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        public String str(String name) {
            return params.get(name);
        }

        public Long lng(String name) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? null : (long) Double.parseDouble(v);
        }

        public int integer(String name, int def) {
            Long v = lng(name);
            return v == null ? def : v.intValue();
        }

        /** The parameters as a stored record: numbers become JSON numbers, the rest stays text. */
        public JsonObject record(String... skip) {
            JsonObject o = new JsonObject();
            outer:
            for (Map.Entry<String, String> e : params.entrySet()) {
                for (String s : skip) if (s.equals(e.getKey())) continue outer;
                o.add(e.getKey(), value(e.getValue()));
            }
            return o;
        }
    }

    static JsonElement value(String v) {
        return NUMBER.matcher(v).matches() ? GSON.toJsonTree(new LazilyParsedNumber(v)) : GSON.toJsonTree(v);
    }

    /** {code: 200, msg: "success", data} */
    public static JsonObject ok(Object data) {
        JsonObject o = result(200, "success");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject result(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private final Map<String, Endpoint> mRoutes = new HashMap<>();
    public final Store store = new Store();
    private HttpServer mServer;

    /** Adds an endpoint, e.g. post("api/appUser/login", this::login); any method is accepted. */
    public void post(String path, Endpoint endpoint) {
        mRoutes.put(path.startsWith("/") ? path : "/" + path, endpoint);
    }

    /** Starts on 127.0.0.1 (port 0: a free one) with every part's endpoints. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.add(new AccountApi());
        s.add(new ReportApi());
        s.add(new DeviceApi());
        s.add(new FriendApi());
        s.add(new WatchApi());
        s.add(new BodyFatApi());
        s.add(new EightScaleApi());
        s.add(new SphyApi());
        s.add(new ToothbrushApi());
        s.mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.mServer.createContext("/", s::serve);
        s.mServer.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        s.mServer.start();
        return s;
    }

    public void add(Api api) {
        api.register(this);
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    /** Base address with a trailing "/", the value for the elink.server setting. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Object answer;
        int status = 200;
        try (InputStream in = ex.getRequestBody()) {
            Call call = new Call(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), readAll(in),
                    ex.getRequestHeaders().getFirst("Content-Type"));
            Endpoint endpoint = mRoutes.get(path);
            if (endpoint != null) {
                answer = endpoint.handle(call);
            } else if (path.startsWith("/api/servicesLicense/") || path.endsWith("/license/key/json/list.txt")) {
                throw new Refused(403, 403, "licence refused");
            } else {
                answer = file(call);
            }
            if (answer == null) {
                throw new Refused(404, 404, "not found");
            }
        } catch (Refused r) {
            status = r.status;
            answer = result(r.code, r.getMessage());
        } catch (Exception e) {
            status = 500;
            answer = result(500, String.valueOf(e));
        }
        byte[] bytes = answer instanceof byte[] ? (byte[]) answer : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Files: PUT stores the body under the path (an upload to UPLOAD_ENDPOINT/bucket/key is kept
     * under key), GET returns a stored file.
     */
    private Object file(Call call) {
        String key = call.path.substring(1);
        if ("PUT".equals(call.method)) {
            if (key.startsWith("upload/")) {
                key = key.substring(key.indexOf('/', "upload/".length()) + 1);
            }
            store.files.put(key, call.body);
            return ok(key);
        }
        return store.files.get(key);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("stub server on " + s.url());
    }
}
