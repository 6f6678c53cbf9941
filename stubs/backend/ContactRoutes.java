// Backend replacement: a stand-in for the app's own HTTP backend, which can't be had.
// server/contact_us: keeps each feedback (content, contact, the sender's user id and time) in this
// server's memory and thanks the sender in the answer's message; feedback without content is
// refused with a message the app shows.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class ContactRoutes {

    /** One feedback as server/contact_us received it. */
    public static final class Feedback {
        public final String content;
        /** The contact the sender left, or null. */
        public final String contact;
        /** The logged-in sender, or null when anonymous. */
        public final Long userId;
        public final long createdAt;

        Feedback(String content, String contact, Long userId, long createdAt) {
            this.content = content;
            this.contact = contact;
            this.userId = userId;
            this.createdAt = createdAt;
        }
    }

    private static final Map<BackendServer, List<Feedback>> KEPT =
            Collections.synchronizedMap(new WeakHashMap<BackendServer, List<Feedback>>());

    private ContactRoutes() {
    }

    static void register(BackendServer s) {
        List<Feedback> kept = new ArrayList<>();
        KEPT.put(s, kept);
        s.route("server/contact_us", r -> {
            String content = r.param("content");
            if (content == null || content.trim().isEmpty()) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "请输入反馈内容");
            }
            kept.add(new Feedback(content, r.param("contact"), BackendServer.userOf(r), s.store().nowMillis()));
            BackendServer.log("feedback #" + kept.size() + ": " + content);
            // The app shows the answer's message, so this one thanks the sender.
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", 0);
            answer.put("message", "感谢您的反馈");
            answer.put("data", null);
            return new BackendServer.Raw(200, "application/json; charset=utf-8",
                    BackendServer.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The feedback a server has kept so far, oldest first. */
    public static List<Feedback> feedback(BackendServer s) {
        synchronized (s.store()) {
            return new ArrayList<>(KEPT.get(s));
        }
    }
}
