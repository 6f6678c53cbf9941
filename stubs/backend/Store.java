// Backend replacement: a stand-in for the app's own HTTP backend, which can't be had.
// Store holds all of the server's state, in memory. Each area adds its own fields here.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.LongSupplier;

public final class Store {

    /** One access token: issued anonymously by auth/access_token; login sets userId. */
    public static final class Session {
        public final String token;
        public final String imei;
        public final String mac;
        public final String clientId;
        public final long createdAt;
        /** The logged-in user, or null while anonymous. */
        public Long userId;

        Session(String token, String imei, String mac, String clientId, long createdAt) {
            this.token = token;
            this.imei = imei;
            this.mac = mac;
            this.clientId = clientId;
            this.createdAt = createdAt;
        }
    }

    /** One file posted to image/upload, served back at url. */
    public static final class Upload {
        public final String id;
        /** File name under images/, e.g. "3.jpg". */
        public final String name;
        public final String url;
        public final String contentType;
        public final byte[] bytes;
        public final int width;
        public final int height;
        /** The uploader, or null when the token had no user. */
        public final Long userId;
        public final long createdAt;

        Upload(String id, String name, String url, String contentType, byte[] bytes, int width, int height,
               Long userId, long createdAt) {
            this.id = id;
            this.name = name;
            this.url = url;
            this.contentType = contentType;
            this.bytes = bytes;
            this.width = width;
            this.height = height;
            this.userId = userId;
            this.createdAt = createdAt;
        }

        /** The image object as the app reads it (model ImageInfo, plus url). */
        public Map<String, Object> info() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("image_id", id);
            m.put("orig", url);
            m.put("thumb", url);
            m.put("url", url);
            m.put("image_width", width);
            m.put("image_height", height);
            return m;
        }
    }

    /** Milliseconds since the epoch; a test may replace it. */
    public LongSupplier clock = System::currentTimeMillis;

    /** server/config answer, loaded from config.json (see ConfigRoutes). */
    public final Map<String, Object> config = new LinkedHashMap<>();
    /** access_token → session. */
    public final Map<String, Session> sessions = new HashMap<>();
    /** upload file name → upload. */
    public final Map<String, Upload> uploads = new LinkedHashMap<>();
    /** Each log_stat/report "v": parsed JSON (Map/List/...) or the raw string. */
    public final List<Object> statReports = new ArrayList<>();

    private final Map<String, Long> counters = new HashMap<>();

    public long nowMillis() {
        return clock.getAsLong();
    }

    public long nowSeconds() {
        return clock.getAsLong() / 1000L;
    }

    /** Next id of a kind ("image", "user", ...), 1, 2, 3... per kind. */
    public long nextId(String kind) {
        long id = counters.getOrDefault(kind, 0L) + 1;
        counters.put(kind, id);
        return id;
    }

    public Session newSession(String token, String imei, String mac, String clientId) {
        Session s = new Session(token, imei, mac, clientId, nowMillis());
        sessions.put(token, s);
        return s;
    }

    public Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    public Upload addUpload(String id, String name, String url, String contentType, byte[] bytes, int width,
                            int height, Long userId) {
        Upload u = new Upload(id, name, url, contentType, bytes, width, height, userId, nowMillis());
        uploads.put(name, u);
        return u;
    }

    /** The upload an absolute url (as handed out by image/upload) points at, or null. */
    public Upload uploadByUrl(String url) {
        for (Upload u : uploads.values()) {
            if (u.url.equals(url)) {
                return u;
            }
        }
        return null;
    }

    /** A copy of the stat reports received so far, oldest first. */
    public List<Object> statReports() {
        return new ArrayList<>(statReports);
    }
}
