// Backend replacement: a stand-in for the app's own HTTP backend, which can't be had.
// The show detail (show/show_get_by_id: the show as model ShowInfo has it, computed from the stored
// show, its author, likes, shop and comments) and the comments of each show (comment/comment_list,
// comment/comment_add), kept in this server's memory. A new comment is made in add() only, which
// also hands it to the messages area (MessageRoutes.commented).
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class CommentRoutes {

    /** Comments handed out per comment_list page. */
    static final int PAGE_SIZE = 20;
    /** The code of a comment longer than Comments.maxLength. */
    static final int TOO_LONG = 400105;

    /** One comment on a show; receiverId is the user it answers (source_uid), or null. */
    public static final class Comment {
        public final long id;
        public final long showId;
        public final long senderId;
        public final Long receiverId;
        public final String content;
        /** Seconds since the epoch. */
        public final long createTime;

        Comment(long id, long showId, long senderId, Long receiverId, String content, long createTime) {
            this.id = id;
            this.showId = showId;
            this.senderId = senderId;
            this.receiverId = receiverId;
            this.content = content;
            this.createTime = createTime;
        }
    }

    /** The comments a server keeps: show id → its comments, oldest first. */
    public static final class Comments {
        final Map<Long, List<Comment>> byShow = new HashMap<>();
        /** The longest comment taken, in characters; a longer one is refused with 400105. */
        public int maxLength = 200;

        /** A copy of the comments on a show, oldest first. */
        public List<Comment> of(long showId) {
            return new ArrayList<>(byShow.getOrDefault(showId, Collections.emptyList()));
        }
    }

    private static final Map<BackendServer, Comments> KEPT =
            Collections.synchronizedMap(new WeakHashMap<BackendServer, Comments>());

    private CommentRoutes() {
    }

    static void register(BackendServer s) {
        Comments comments = new Comments();
        KEPT.put(s, comments);

        // show/show_get_by_id ?show_id&like_num&latitude&longitude&version → model ShowInfo.
        s.route("show/show_get_by_id", r -> {
            Store.Show show = show(s, r);
            Map<String, Object> row = s.store().showJson(show, BackendServer.userOf(r), r.intParam("like_num", 10));
            List<Object> pictures = new ArrayList<>();
            for (Store.Picture p : show.pictures) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("desc", p.desc);
                item.put("image", Store.imageInfo(p.image));
                pictures.add(item);
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("content", pictures);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("show_id", row.get("show_id"));
            m.put("user_info", row.get("user_info"));
            m.put("like_info", row.get("like_info"));
            m.put("comment_count", comments.of(show.id).size());
            m.put("content", content);
            m.put("goods_info", row.get("goods_info"));
            m.put("shop_info", shop(s.store(), show));
            return m;
        });

        // comment/comment_list ?show_id&ts → model MessageList: PAGE_SIZE comments after the cursor
        // ts (the id of the last comment handed out, 0 for the first page); ts of the answer is the
        // next cursor, 0 when there are no more.
        s.route("comment/comment_list", r -> {
            Store.Show show = show(s, r);
            long after = r.longParam("ts", 0);
            List<Comment> all = comments.of(show.id);
            List<Object> body = new ArrayList<>();
            long last = 0;
            boolean more = false;
            for (Comment c : all) {
                if (c.id <= after) {
                    continue;
                }
                if (body.size() == PAGE_SIZE) {
                    more = true;
                    break;
                }
                body.add(json(s.store(), c, show));
                last = c.id;
            }
            return list(more ? last : 0, all.size(), body);
        });

        // comment/comment_add ?show_id&message&source_uid (the user answered) → the new comment.
        s.route("comment/comment_add", r -> {
            long me = BackendServer.requireUser(r);
            Store.Show show = show(s, r);
            String message = r.param("message");
            if (message == null || message.trim().isEmpty()) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "请输入评论内容");
            }
            if (message.codePointCount(0, message.length()) > comments.maxLength) {
                throw new ApiError(TOO_LONG, "评论最多" + comments.maxLength + "个字");
            }
            Store.User to = s.store().user(r.param("source_uid"));
            Comment c = add(s, show.id, me, to == null ? null : to.id, message.trim());
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", 0);
            answer.put("message", "评论成功");
            answer.put("data", list(0, comments.of(show.id).size(), Collections.singletonList(json(s.store(), c, show))));
            return new BackendServer.Raw(200, "application/json; charset=utf-8",
                    BackendServer.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The comments a server keeps. */
    public static Comments comments(BackendServer s) {
        return KEPT.get(s);
    }

    /**
     * Stores a new comment by senderId on a show (answering receiverId, or null): the one place a
     * comment is made, so whatever follows a new comment goes here.
     */
    public static Comment add(BackendServer s, long showId, long senderId, Long receiverId, String content) {
        synchronized (s.store()) {
            Comment c = new Comment(s.store().nextId("comment"), showId, senderId, receiverId, content,
                    s.store().nowSeconds());
            KEPT.get(s).byShow.computeIfAbsent(showId, k -> new ArrayList<>()).add(c);
            Store.Show show = s.store().shows.get(showId);
            if (show != null) {
                MessageRoutes.commented(s.store(), show, senderId, content, receiverId);
            }
            BackendServer.log("comment #" + c.id + " on show " + showId + ": " + content);
            return c;
        }
    }

    private static Store.Show show(BackendServer s, Request r) {
        Store.Show show = s.store().shows.get(r.longParam("show_id", -1));
        if (show == null) {
            throw new ApiError(ApiError.SHOW_MESSAGE, "该秀不存在");
        }
        return show;
    }

    /** The show's shop as model Shop has it (empty fields when it has none); no distance is known. */
    private static Map<String, Object> shop(Store store, Store.Show show) {
        Map<String, Object> m = new LinkedHashMap<>();
        Map<String, Object> known = show.shopId == null ? null : store.shop(show.shopId);
        if (known != null) {
            m.putAll(known);
        }
        m.put("shop_id", show.shopId == null ? "" : show.shopId);
        m.put("shop_name", show.shopName == null ? "" : show.shopName);
        m.put("distance", -1);
        m.put("distance_word", "");
        return m;
    }

    /** A page of comments as model MessageList has it. */
    private static Map<String, Object> list(long ts, int count, List<Object> body) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ts", ts);
        m.put("read_ts", 0);
        m.put("unread_ts", 0);
        m.put("count", count);
        m.put("body", body);
        return m;
    }

    /** A comment as model Message has it (type 2: a comment). */
    private static Map<String, Object> json(Store store, Comment c, Store.Show show) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("comment_id", String.valueOf(c.id));
        m.put("sender", user(store, c.senderId));
        m.put("receiver", c.receiverId == null ? null : user(store, c.receiverId));
        m.put("ctime", c.createTime);
        m.put("content", c.content);
        Map<String, Object> ref = new LinkedHashMap<>();
        ref.put("sid", String.valueOf(show.id));
        ref.put("simg", show.pictures.isEmpty() ? "" : show.pictures.get(0).image.url);
        m.put("show", ref);
        m.put("type", 2);
        return m;
    }

    /** A user as model MessageUser has it. */
    private static Map<String, Object> user(Store store, long id) {
        Store.User u = store.user(id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", String.valueOf(id));
        m.put("nickname", u == null ? "" : u.userName);
        m.put("avatar", u == null || u.portrait == null ? "" : u.portrait.get("orig"));
        m.put("level", u == null ? 0 : u.level);
        m.put("type", u == null ? 0 : u.type);
        return m;
    }
}
