// Backend replacement: a stand-in for the app's own HTTP backend, which can't be had.
// A small HTTP server on 127.0.0.1 written from the app's callers: every API answer is HTTP 200 JSON
// {"code", "message", "data"} with code 0 for success; state lives in memory (Store).
// Run: java -Dbackend.port=8765 backend.BackendServer (port 8765 when the property is absent).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** A route: returns the data of the answer, a Raw reply, or throws ApiError. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A non-envelope answer (files, images). */
    public static final class Raw {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Raw notFound() {
            return new Raw(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final class Route {
        final Handler handler;
        final boolean needsToken;

        Route(Handler handler, boolean needsToken) {
            this.handler = handler;
            this.needsToken = needsToken;
        }
    }

    /** Gson for answers and for reading JSON (whole numbers read as Long). */
    public static final Gson GSON = new GsonBuilder()
            .serializeNulls()
            .disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create();

    private final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> prefixRoutes = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private ExecutorService executor;

    private BackendServer() {
        // Each area registers its routes here.
        AuthRoutes.register(this);
        AccountRoutes.register(this);
        ConfigRoutes.register(this);
        ContactRoutes.register(this);
        ImageRoutes.register(this);
        MessageRoutes.register(this);
        ChatRoutes.register(this);
        QuestionRoutes.register(this);
        StatRoutes.register(this);
        FeedRoutes.register(this);
        CommentRoutes.register(this);
        ShareRoutes.register(this);
        CategoryRoutes.register(this);
        OrderRoutes.register(this);
        PeopleRoutes.register(this);
        PublishRoutes.register(this);
        PushTokenRoutes.register(this);
        ShopRoutes.register(this);
        CodeLoginRoutes.register(this);
        ReviewRoutes.register(this);
        CouponRoutes.register(this);
        CashierRoutes.register(this);
        HomeRoutes.register(this);
        SellerRoutes.register(this);
    }

    public static void main(String[] args) throws IOException {
        start(Integer.getInteger("backend.port", 8765));
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) and prints its URL. */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.createContext("/", s::serve);
        s.store.baseUrl = s.baseUrl();
        s.http.start();
        log("listening at " + s.baseUrl());
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/": the app's base URL; paths are appended to it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        log("stopped");
    }

    public Store store() {
        return store;
    }

    /** Sets the version server/config offers (the app itself is versionCode 17, "1.7.0"). */
    public void setServedVersion(int versionCode, String versionName) {
        synchronized (store) {
            store.config.put("android_versioncode", (long) versionCode);
            store.config.put("android_latest_version", versionName);
        }
    }

    /** Sets any key of the server/config answer (android_force, android_release_note, ...). */
    public void setConfig(String key, Object value) {
        synchronized (store) {
            store.config.put(key, value);
        }
    }

    /** A route that needs a known access_token. */
    public void route(String path, Handler handler) {
        routes.put(path, new Route(handler, true));
    }

    /** A route where access_token is optional (the session is set when the token is known). */
    public void openRoute(String path, Handler handler) {
        routes.put(path, new Route(handler, false));
    }

    /** Every path starting with prefix, no token needed (served files). */
    public void prefixRoute(String prefix, Handler handler) {
        prefixRoutes.put(prefix, new Route(handler, false));
    }

    /** The user id bound to the request's token, or null when not logged in. */
    public static Long userOf(Request request) {
        return request.session == null ? null : request.session.userId;
    }

    /** The logged-in user's id; throws 400004 when the token has no user. */
    public static long requireUser(Request request) {
        Long id = userOf(request);
        if (id == null) {
            throw new ApiError(ApiError.NOT_LOGGED_IN, "请先登录");
        }
        return id;
    }

    /** Prints a line on the console (verification codes and such go here). */
    public static void log(String line) {
        System.out.println("[backend] " + line);
    }

    /** A new random token (32 hex digits). */
    String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            path = path.startsWith("/") ? path.substring(1) : path;
            Route route = routes.get(path);
            if (route == null) {
                for (Map.Entry<String, Route> e : prefixRoutes.entrySet()) {
                    if (path.startsWith(e.getKey())) {
                        route = e.getValue();
                        break;
                    }
                }
            }
            if (route == null) {
                log("no route: " + ex.getRequestMethod() + " " + path);
                writeJson(ex, 404, envelope(404, "no such route: " + path, null));
                return;
            }
            Request request = Request.read(this, ex, path);
            Object result;
            try {
                synchronized (store) {
                    String token = request.param("access_token");
                    request.session = store.session(token);
                    if (route.needsToken) {
                        if (token == null) {
                            throw new ApiError(ApiError.TOKEN_EMPTY, "access_token为空");
                        }
                        if (request.session == null) {
                            throw new ApiError(ApiError.TOKEN_INVALID, "access_token无效");
                        }
                    }
                    result = route.handler.handle(request);
                }
            } catch (ApiError e) {
                writeJson(ex, 200, envelope(e.code, e.getMessage(), null));
                return;
            }
            if (result instanceof Raw) {
                Raw raw = (Raw) result;
                write(ex, raw.status, raw.contentType, raw.body);
            } else {
                writeJson(ex, 200, envelope(0, "操作成功", result));
            }
        } catch (Exception e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            e.printStackTrace();
            try {
                writeJson(ex, 500, envelope(500, String.valueOf(e), null));
            } catch (IOException ignored) {
                // the answer had already begun
            }
        } finally {
            ex.close();
        }
    }

    private static Map<String, Object> envelope(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    private static void writeJson(HttpExchange ex, int status, Object body) throws IOException {
        write(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void write(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** The list under key name of the server's data file <name>.json (classpath, else ./stubs/backend). */
    public static List<Map<String, Object>> load(String name) {
        try {
            InputStream in = BackendServer.class.getResourceAsStream("/backend/" + name + ".json");
            Path file = Paths.get("stubs", "backend", name + ".json");
            if (in == null && Files.exists(file)) {
                in = Files.newInputStream(file);
            }
            if (in == null) {
                throw new IllegalStateException("backend " + name + ".json not found");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                Map<String, Object> map = BackendServer.GSON.fromJson(reader,
                        new TypeToken<Map<String, Object>>() { }.getType());
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> list = (List<Map<String, Object>>) map.get(name);
                return list;
            }
        } catch (IOException e) {
            throw new IllegalStateException("backend " + name + ".json unreadable", e);
        }
    }
}
