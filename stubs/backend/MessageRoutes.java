// Backend replacement: a stand-in for the app's own HTTP backend, which can't be had.
// Messages and pushes. A like or a comment that another user leaves on a user's show becomes a
// message to the show's author: like/like_add calls liked(), the comment area calls commented().
// The message centre reads them (message/fetch_unread, message/fetch_read, message/read_confirm;
// "ts" there is the server's message sequence number), the polling service asks
// im/get_unread_msg_count. push() sends a push, as the push console would: push/get_msg hands the
// newest one to the polling service, server/get_push_info the link a clicked push opens.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class MessageRoutes {

    /** Message types as the app's message rows read them (model Message.type). */
    public static final int TYPE_LIKE = 1;
    public static final int TYPE_COMMENT = 2;
    /** A push, as the message centre's notifications list it (from the system, user 0). */
    public static final int TYPE_NOTIFICATION = 4;
    /** Read messages per page of message/fetch_read. */
    static final int PAGE_SIZE = 20;

    /** One message to a user, shown as the sender and the show are when it is read. */
    public static final class Message {
        public final long id;
        public final long toUserId;
        public final long fromUserId;
        public final int type;
        public final String content;
        /** The user a comment answers, or null. */
        public final Long replyToUserId;
        public final long showId;
        /** The show's picture, or null. */
        public final String showImage;
        /** Seconds since the epoch. */
        public final long ctime;
        public boolean read;

        Message(long id, long toUserId, long fromUserId, int type, String content, Long replyToUserId, long showId,
                String showImage, long ctime) {
            this.id = id;
            this.toUserId = toUserId;
            this.fromUserId = fromUserId;
            this.type = type;
            this.content = content;
            this.replyToUserId = replyToUserId;
            this.showId = showId;
            this.showImage = showImage;
            this.ctime = ctime;
        }
    }

    /** A push: what a pushed notification says and the link it opens. */
    public static final class Push {
        public final long id;
        public final String title;
        public final String content;
        public final String url;
        public final boolean needLogin;
        /** Milliseconds, rising with every push: the polling service's cursor. */
        public final long timestamp;

        Push(long id, String title, String content, String url, boolean needLogin, long timestamp) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.url = url;
            this.needLogin = needLogin;
            this.timestamp = timestamp;
        }
    }

    /** The messages and pushes of one server. */
    private static final class Box {
        final List<Message> messages = new ArrayList<>();
        final List<Push> pushes = new ArrayList<>();
        /** Per user: the newest push id he has read in the notifications. */
        final Map<Long, Long> pushesRead = new HashMap<>();
        /** "user/type" → the time (ms) the user last looked at that kind of news. */
        final Map<String, Long> readTimes = new HashMap<>();
    }

    private static final Map<Store, Box> BOXES = Collections.synchronizedMap(new WeakHashMap<>());

    private MessageRoutes() {
    }

    static void register(BackendServer s) {
        Store store = s.store();

        // ?body (0: count only, 1: with the messages) → unread messages, newest first (model MessageList).
        s.route("message/fetch_unread", r -> {
            List<Message> unread = messages(store, me(r), false);
            long ts = unread.isEmpty() ? 0 : unread.get(0).id;
            return list(store, me(r), ts, unread.size(), "1".equals(r.param("body")) ? unread : Collections.emptyList());
        });

        // ?body&ts (how many read messages the app lists already) → the next page of read messages,
        // newest first; count is the number listed after this page, the app's next ts.
        s.route("message/fetch_read", r -> {
            List<Message> read = messages(store, me(r), true);
            int from = Math.min(Math.max(r.intParam("ts", 0), 0), read.size());
            List<Message> page = read.subList(from, Math.min(from + PAGE_SIZE, read.size()));
            long ts = page.isEmpty() ? 0 : page.get(0).id;
            return list(store, me(r), ts, from + page.size(), "1".equals(r.param("body")) ? page : Collections.emptyList());
        });

        // ?ts → the user's messages up to that sequence number are read.
        s.route("message/read_confirm", r -> {
            long me = BackendServer.requireUser(r);
            long ts = r.longParam("ts", 0);
            for (Message m : box(store).messages) {
                if (m.toUserId == me && m.id <= ts) {
                    m.read = true;
                }
            }
            return null;
        });

        // The polling service's unread poll and heartbeat: count is the unread likes and comments
        // (the first message centre's), then the unread of each tab of the other message centre:
        // chats (ChatRoutes.unreadCount), likes, comments, notifications (the pushes).
        s.route("im/get_unread_msg_count", r -> {
            Long me = BackendServer.userOf(r);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("count", me == null ? 0 : messages(store, me, false).size());
            m.put("chat_count", me == null ? 0 : ChatRoutes.unreadCount(store, me));
            m.put("like_count", me == null ? 0 : unread(store, me, TYPE_LIKE));
            m.put("comment_count", me == null ? 0 : unread(store, me, TYPE_COMMENT));
            m.put("notification_count", me == null ? 0 : unread(store, me, TYPE_NOTIFICATION));
            return m;
        });

        // page (1), pagesize (how many of the type the app lists already), type (1 likes, 2
        // comments, 4 notifications) → the next page of that type, newest first (model MessageList:
        // ts the newest id on the page, count the number listed after it).
        s.route("message/message_list", r -> {
            long me = BackendServer.requireUser(r);
            int type = r.intParam("type", TYPE_LIKE);
            synchronized (store) {
                List<Message> all = typed(store, me, type);
                int from = Math.min(Math.max(r.intParam("pagesize", 0), 0), all.size());
                List<Message> page = all.subList(from, Math.min(from + PAGE_SIZE, all.size()));
                List<Object> rows = new ArrayList<>();
                for (Message m : page) {
                    rows.add(json(store, m));
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("ts", page.isEmpty() ? 0 : page.get(0).id);
                data.put("count", from + page.size());
                data.put("body", rows);
                return data;
            }
        });

        // last_id, type → the user's messages of the type up to last_id are read.
        s.route("message/mark_read", r -> {
            long me = BackendServer.requireUser(r);
            int type = r.intParam("type", TYPE_LIKE);
            long last = r.longParam("last_id", 0);
            synchronized (store) {
                if (type == TYPE_NOTIFICATION) {
                    box(store).pushesRead.merge(me, last, Math::max);
                }
                for (Message m : box(store).messages) {
                    if (m.toUserId == me && m.type == type && m.id <= last) {
                        m.read = true;
                    }
                }
                return null;
            }
        });

        // ts (milliseconds), type → when the user last looked at that kind of news (6 income, 7
        // questions and answers); readTime(store, user, type) tells it.
        s.route("message/update_read_time", r -> {
            long me = BackendServer.requireUser(r);
            synchronized (store) {
                box(store).readTimes.put(me + "/" + r.intParam("type", 0), r.longParam("ts", 0));
                return null;
            }
        });

        // ?timestamp → the newest push after it (model Article), or null.
        s.route("push/get_msg", r -> {
            long after = r.longParam("timestamp", 0);
            List<Push> pushes = box(store).pushes;
            Push p = pushes.isEmpty() ? null : pushes.get(pushes.size() - 1);
            if (p == null || p.timestamp <= after) {
                return null;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", p.title);
            m.put("url", p.url);
            m.put("content", p.content);
            m.put("timestamp", p.timestamp);
            return m;
        });

        // ?push_id → {url, need_login} (model UrlInfo).
        s.route("server/get_push_info", r -> {
            String id = r.param("push_id");
            for (Push p : box(store).pushes) {
                if (String.valueOf(p.id).equals(id)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("url", p.url);
                    m.put("need_login", p.needLogin);
                    return m;
                }
            }
            throw new ApiError(ApiError.SHOW_MESSAGE, "推送不存在");
        });
    }

    /** A message to toUserId from fromUserId about a show; nothing when the two are the same user. */
    private static void notify(Store store, long toUserId, long fromUserId, int type, String content,
                              Long replyToUserId, long showId, String showImage) {
        if (toUserId == fromUserId) {
            return;
        }
        synchronized (store) {
            box(store).messages.add(new Message(store.nextId("message"), toUserId, fromUserId, type, content,
                    replyToUserId, showId, showImage, store.nowSeconds()));
        }
    }

    /** A like of a show: a message to its author. */
    public static void liked(Store store, Store.Show show, long likerId) {
        notify(store, show.userId, likerId, TYPE_LIKE, null, null, show.id, picture(show));
    }

    /**
     * A comment on a show (the comment area calls this from comment/comment_add): a message to the
     * show's author and, when it answers someone (source_uid), to that user too.
     */
    public static void commented(Store store, Store.Show show, long fromUserId, String content, Long replyToUserId) {
        notify(store, show.userId, fromUserId, TYPE_COMMENT, content, replyToUserId, show.id, picture(show));
        if (replyToUserId != null && replyToUserId != show.userId) {
            notify(store, replyToUserId, fromUserId, TYPE_COMMENT, content, replyToUserId, show.id, picture(show));
        }
    }

    /** Sends a push (what the push console does); returns its push_id. */
    public static String push(Store store, String title, String content, String url, boolean needLogin) {
        synchronized (store) {
            List<Push> pushes = box(store).pushes;
            long last = pushes.isEmpty() ? 0 : pushes.get(pushes.size() - 1).timestamp;
            Push p = new Push(store.nextId("push"), title, content, url, needLogin,
                    Math.max(store.nowMillis(), last + 1));
            pushes.add(p);
            return String.valueOf(p.id);
        }
    }

    /** When the user last looked at a kind of news (message/update_read_time), 0 when never. */
    public static long readTime(Store store, long userId, int type) {
        synchronized (store) {
            return box(store).readTimes.getOrDefault(userId + "/" + type, 0L);
        }
    }

    /** The user's messages of a type, newest first: the pushes (from user 0) for notifications. */
    private static List<Message> typed(Store store, long userId, int type) {
        List<Message> list = new ArrayList<>();
        if (type == TYPE_NOTIFICATION) {
            long read = box(store).pushesRead.getOrDefault(userId, 0L);
            for (Push p : box(store).pushes) {
                Message m = new Message(p.id, userId, 0, TYPE_NOTIFICATION, p.content, null, 0, null,
                        p.timestamp / 1000);
                m.read = p.id <= read;
                list.add(0, m);
            }
            return list;
        }
        for (Message m : messagesTo(store, userId)) {
            if (m.type == type) {
                list.add(0, m);
            }
        }
        return list;
    }

    private static int unread(Store store, long userId, int type) {
        synchronized (store) {
            int n = 0;
            for (Message m : typed(store, userId, type)) {
                if (!m.read) {
                    n++;
                }
            }
            return n;
        }
    }

    /** A copy of a user's messages, oldest first. */
    public static List<Message> messagesTo(Store store, long userId) {
        synchronized (store) {
            List<Message> list = new ArrayList<>();
            for (Message m : box(store).messages) {
                if (m.toUserId == userId) {
                    list.add(m);
                }
            }
            return list;
        }
    }

    private static String picture(Store.Show show) {
        return show.pictures.isEmpty() ? null : show.pictures.get(0).image.url;
    }

    private static Box box(Store store) {
        return BOXES.computeIfAbsent(store, k -> new Box());
    }

    /** The user's read or unread messages, newest first. */
    private static List<Message> messages(Store store, long userId, boolean read) {
        List<Message> list = new ArrayList<>();
        for (Message m : messagesTo(store, userId)) {
            if (m.read == read) {
                list.add(0, m);
            }
        }
        return list;
    }

    private static long me(Request r) {
        return BackendServer.requireUser(r);
    }

    /** model MessageList: ts, read_ts and unread_ts (the user's newest read and unread), count, body. */
    private static Map<String, Object> list(Store store, long me, long ts, int count, List<Message> body) {
        List<Object> rows = new ArrayList<>();
        for (Message m : body) {
            rows.add(json(store, m));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ts", ts);
        List<Message> read = messages(store, me, true);
        List<Message> unread = messages(store, me, false);
        data.put("read_ts", read.isEmpty() ? 0 : read.get(0).id);
        data.put("unread_ts", unread.isEmpty() ? 0 : unread.get(0).id);
        data.put("count", count);
        data.put("body", rows);
        return data;
    }

    /** model Message: sender, receiver, ctime, content, show{sid, simg}, type. */
    static Map<String, Object> json(Store store, Message msg) {
        Map<String, Object> show = new LinkedHashMap<>();
        show.put("sid", String.valueOf(msg.showId));
        show.put("simg", msg.showImage);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sender", user(store, msg.fromUserId));
        m.put("receiver", msg.replyToUserId == null ? null : user(store, msg.replyToUserId));
        m.put("ctime", msg.ctime);
        m.put("content", msg.content);
        m.put("show", show);
        m.put("type", msg.type);
        return m;
    }

    /** model MessageUser: uid, nickname, avatar, level, type. */
    private static Map<String, Object> user(Store store, long id) {
        Store.User u = store.user(id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", String.valueOf(id));
        m.put("nickname", u == null ? "" : u.userName);
        m.put("avatar", u == null || u.portrait == null ? "" : String.valueOf(u.portrait.get("thumb")));
        m.put("level", u == null ? 0 : u.level);
        m.put("type", u == null ? 0 : u.type);
        return m;
    }
}
