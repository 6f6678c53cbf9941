// Backend replacement: a stand-in for the app's own HTTP backend, which can't be had.
// Chats with one user and group chats. A message is text (type 1), a picture uploaded with
// image/upload (2, content its url) or the goods of a show (3, content "showId,goodsId", in a group
// "goodsId,showId"). A message to a user is unread until he fetches it (im/get_unread_msg,
// im/get_history_msg). Every adviser
// (user type 1 or 3) has one group of his fans; a user who writes in it is one of them. A member
// has not seen the group's messages after the last he fetched; he may clear its history for
// himself and switch its pushes off (push_status 1), which keeps it out of his unread count.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class ChatRoutes {

    /** The answer code for a group that does not exist: the app closes the group chat. */
    static final int NO_GROUP = 450001;

    /** One message, to a user (groupId 0) or to a group. */
    public static final class Message {
        public final long id;
        public final long fromUserId;
        public final long toUserId;
        public final long groupId;
        public final int type;
        public final String text;
        public final Map<String, Object> image;
        public final String showId;
        public final String goodsId;
        /** Seconds since the epoch. */
        public final long ctime;
        public boolean read;

        Message(long id, long fromUserId, long toUserId, long groupId, int type, String text,
                Map<String, Object> image, String showId, String goodsId, long ctime) {
            this.id = id;
            this.fromUserId = fromUserId;
            this.toUserId = toUserId;
            this.groupId = groupId;
            this.type = type;
            this.text = text;
            this.image = image;
            this.showId = showId;
            this.goodsId = goodsId;
            this.ctime = ctime;
        }
    }

    /** An adviser's group of fans. */
    public static final class Group {
        public final long id;
        public final long ownerId;
        public final Set<Long> members = new HashSet<>();
        /** Per member: the last message id he fetched, the id up to which he cleared it, push off. */
        final Map<Long, Long> seen = new HashMap<>();
        final Map<Long, Long> cleared = new HashMap<>();
        final Set<Long> pushOff = new HashSet<>();

        Group(long id, long ownerId) {
            this.id = id;
            this.ownerId = ownerId;
            members.add(ownerId);
        }
    }

    private static final class Box {
        final List<Message> messages = new ArrayList<>();
        final Map<Long, Group> groups = new LinkedHashMap<>();
    }

    private static final Map<Store, Box> BOXES = Collections.synchronizedMap(new WeakHashMap<>());

    private ChatRoutes() {
    }

    static void register(BackendServer s) {
        Store store = s.store();

        // user_id, type, content → {msg_id}
        s.route("im/create_msg", r -> {
            long me = BackendServer.requireUser(r);
            Store.User to = store.user(r.param("user_id"));
            if (to == null) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "用户不存在");
            }
            synchronized (store) {
                return sent(add(store, me, to.id, 0, r));
            }
        });

        // user_id, pagesize (none: all) → that user's unread messages to me, oldest first; now read.
        s.route("im/get_unread_msg", r -> {
            long me = BackendServer.requireUser(r);
            long other = id(r.param("user_id"));
            synchronized (store) {
                List<Message> unread = new ArrayList<>();
                for (Message m : box(store).messages) {
                    if (m.groupId == 0 && m.toUserId == me && m.fromUserId == other && !m.read) {
                        unread.add(m);
                    }
                }
                return chatList(store, me, last(unread, r.intParam("pagesize", 0)), null);
            }
        });

        // user_id, pagesize, msg_id (none: the newest) → the chat's messages before msg_id, oldest first.
        s.route("im/get_history_msg", r -> {
            long me = BackendServer.requireUser(r);
            long other = id(r.param("user_id"));
            long before = r.longParam("msg_id", Long.MAX_VALUE);
            synchronized (store) {
                List<Message> history = new ArrayList<>();
                for (Message m : box(store).messages) {
                    if (m.groupId == 0 && m.id < before && ((m.fromUserId == me && m.toUserId == other)
                            || (m.fromUserId == other && m.toUserId == me))) {
                        history.add(m);
                    }
                }
                return chatList(store, me, last(history, r.intParam("pagesize", 10)), null);
            }
        });

        // timestamp (the newest the caller has), page, pagesize → my chats, newest first (model ChannelList).
        s.route("im/get_contacts_list", r -> {
            long me = BackendServer.requireUser(r);
            synchronized (store) {
                return channels(store, me, r.longParam("timestamp", 0), r.intParam("page", 0),
                        r.intParam("pagesize", 20));
            }
        });

        // pi, page, pagesize → the advisers' groups, the most members first (model GroupList).
        s.route("group/hot_group_list", r -> {
            Long me = BackendServer.userOf(r);
            int page = Math.max(r.intParam("page", 0), 0);
            int size = Math.max(r.intParam("pagesize", 20), 1);
            synchronized (store) {
                List<Group> groups = new ArrayList<>(groups(store));
                groups.sort((a, b) -> b.members.size() - a.members.size());
                List<Object> rows = new ArrayList<>();
                for (Group g : groups.subList(Math.min(page * size, groups.size()),
                        Math.min((page + 1) * size, groups.size()))) {
                    rows.add(groupInfo(store, g, me));
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("groups", rows);
                return data;
            }
        });

        // group_id → the group (model GroupInfo), its owner as ba_info, my push_status.
        s.route("group/get_by_id", r -> {
            Long me = BackendServer.userOf(r);
            synchronized (store) {
                return groupInfo(store, group(store, r.param("group_id")), me);
            }
        });

        // group_id, type, content → {msg_id}; the writer is one of the group from now on.
        s.route("group/create_group_msg", r -> {
            long me = BackendServer.requireUser(r);
            synchronized (store) {
                Group g = group(store, r.param("group_id"));
                g.members.add(me);
                Message m = add(store, me, 0, g.id, r);
                g.seen.put(me, m.id);
                return sent(m);
            }
        });

        // group_id, pagesize (0: all) → the messages after the last I fetched, oldest first, with
        // the group (model GroupMessageResponse).
        s.route("group/get_group_unread_msg", r -> {
            long me = BackendServer.requireUser(r);
            synchronized (store) {
                Group g = group(store, r.param("group_id"));
                List<Message> unread = groupMessages(store, g, me, g.seen.getOrDefault(me, 0L), Long.MAX_VALUE);
                unread = last(unread, r.intParam("pagesize", 0));
                if (!unread.isEmpty()) {
                    g.seen.put(me, Math.max(g.seen.getOrDefault(me, 0L), unread.get(unread.size() - 1).id));
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("total", unread.size());
                data.put("list", rows(store, unread));
                data.put("group_info", groupInfo(store, g, me));
                return data;
            }
        });

        // group_id, pagesize, msg_id (none: the newest) → the group's messages before msg_id that
        // I have not cleared, oldest first (model ChatList).
        s.route("group/get_group_history_msg", r -> {
            long me = BackendServer.requireUser(r);
            synchronized (store) {
                Group g = group(store, r.param("group_id"));
                List<Message> history = groupMessages(store, g, me, 0, r.longParam("msg_id", Long.MAX_VALUE));
                history = last(history, r.intParam("pagesize", 10));
                for (Message m : history) {
                    g.seen.put(me, Math.max(g.seen.getOrDefault(me, 0L), m.id));
                }
                return chatList(store, me, history, g);
            }
        });

        // group_id, push_status (0 on, 1 off)
        s.route("group/set_push_status", r -> {
            long me = BackendServer.requireUser(r);
            synchronized (store) {
                Group g = group(store, r.param("group_id"));
                if (r.intParam("push_status", 0) == 1) {
                    g.pushOff.add(me);
                } else {
                    g.pushOff.remove(me);
                }
                return null;
            }
        });

        // group_id → the group's messages so far are gone for me.
        s.route("group/clear_history", r -> {
            long me = BackendServer.requireUser(r);
            synchronized (store) {
                Group g = group(store, r.param("group_id"));
                long newest = 0;
                for (Message m : box(store).messages) {
                    if (m.groupId == g.id) {
                        newest = m.id;
                    }
                }
                g.cleared.put(me, newest);
                g.seen.put(me, Math.max(g.seen.getOrDefault(me, 0L), newest));
                return null;
            }
        });
    }

    /** The group of an adviser, made on first use; null for anyone else. */
    public static Group groupOf(Store store, long ownerId) {
        synchronized (store) {
            Store.User owner = store.user(ownerId);
            if (owner == null || (owner.type != 1 && owner.type != 3)) {
                return null;
            }
            for (Group g : box(store).groups.values()) {
                if (g.ownerId == ownerId) {
                    return g;
                }
            }
            Group g = new Group(store.nextId("group"), ownerId);
            box(store).groups.put(g.id, g);
            return g;
        }
    }

    /** A message, as im/create_msg and group/create_group_msg keep it (groupId 0: to toUserId). */
    public static Message send(Store store, long fromUserId, long toUserId, long groupId, int type, String content) {
        synchronized (store) {
            String text = null;
            Map<String, Object> image = null;
            String showId = null;
            String goodsId = null;
            if (type == 2) {
                Store.Upload up = store.uploadByUrl(content);
                if (up == null) {
                    throw new ApiError(ApiError.SHOW_MESSAGE, "图片不存在");
                }
                image = up.info();
            } else if (type == 3) {
                // "showId,goodsId" to a user; a group chat sends "goodsId,showId".
                String[] ids = content == null ? new String[0] : content.split(",");
                if (ids.length == 2 && groupId != 0) {
                    ids = new String[] {ids[1], ids[0]};
                }
                Store.Show show = ids.length == 2 ? store.shows.get(id(ids[0])) : null;
                if (show == null || !ids[1].equals(show.goodsId)) {
                    throw new ApiError(ApiError.SHOW_MESSAGE, "商品不存在");
                }
                showId = ids[0];
                goodsId = ids[1];
            } else if (content == null || content.trim().isEmpty()) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "不能发送空消息");
            } else {
                text = content;
            }
            Message m = new Message(store.nextId("chat"), fromUserId, toUserId, groupId, type, text, image, showId,
                    goodsId, store.nowSeconds());
            box(store).messages.add(m);
            return m;
        }
    }

    /** A copy of the messages kept, oldest first. */
    public static List<Message> messages(Store store) {
        synchronized (store) {
            return new ArrayList<>(box(store).messages);
        }
    }

    /**
     * Unread chats of a user: messages to him not yet fetched, and the messages of his groups he
     * has not seen while their pushes are on.
     */
    public static int unreadCount(Store store, long userId) {
        synchronized (store) {
            int count = 0;
            for (Message m : box(store).messages) {
                if (m.groupId == 0 && m.toUserId == userId && !m.read) {
                    count++;
                }
            }
            for (Group g : box(store).groups.values()) {
                if (g.members.contains(userId) && !g.pushOff.contains(userId)) {
                    count += groupMessages(store, g, userId, g.seen.getOrDefault(userId, 0L), Long.MAX_VALUE).size();
                }
            }
            return count;
        }
    }

    private static Message add(Store store, long me, long toUserId, long groupId, Request r) {
        return send(store, me, toUserId, groupId, r.intParam("type", 1), r.param("content"));
    }

    private static Map<String, Object> sent(Message m) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("msg_id", String.valueOf(m.id));
        return data;
    }

    private static Box box(Store store) {
        return BOXES.computeIfAbsent(store, k -> new Box());
    }

    private static long id(String text) {
        try {
            return text == null ? 0 : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The last n of a list (n <= 0: all). */
    private static List<Message> last(List<Message> list, int n) {
        return n <= 0 || list.size() <= n ? list : new ArrayList<>(list.subList(list.size() - n, list.size()));
    }

    /** Every adviser's group. */
    private static List<Group> groups(Store store) {
        for (Store.User u : store.users.values()) {
            groupOf(store, u.id);
        }
        return new ArrayList<>(box(store).groups.values());
    }

    private static Group group(Store store, String id) {
        Group g = box(store).groups.get(id(id));
        if (g == null) {
            throw new ApiError(NO_GROUP, "群组不存在");
        }
        return g;
    }

    /** A group's messages after `after` and before `before` that the user has not cleared. */
    private static List<Message> groupMessages(Store store, Group g, long userId, long after, long before) {
        long from = Math.max(after, g.cleared.getOrDefault(userId, 0L));
        List<Message> list = new ArrayList<>();
        for (Message m : box(store).messages) {
            if (m.groupId == g.id && m.id > from && m.id < before) {
                list.add(m);
            }
        }
        return list;
    }

    /** model ChatList: the messages (now read by me), their senders, count and the history's cursor. */
    private static Map<String, Object> chatList(Store store, long me, List<Message> list, Group group) {
        List<Object> users = new ArrayList<>();
        Set<Long> senders = new HashSet<>();
        for (Message m : list) {
            if (m.toUserId == me) {
                m.read = true;
            }
            if (senders.add(m.fromUserId) && store.user(m.fromUserId) != null) {
                users.add(store.userInfo(m.fromUserId, me));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", rows(store, list));
        data.put("user_list", users);
        data.put("count", list.size());
        data.put("cursor", list.isEmpty() ? "" : String.valueOf(list.get(0).id));
        return data;
    }

    private static List<Object> rows(Store store, List<Message> list) {
        List<Object> rows = new ArrayList<>();
        for (Message m : list) {
            rows.add(json(store, m));
        }
        return rows;
    }

    /** model ChatMessage: id, from, to, type, ctime, ctime_word, text, image, goods_title, goods_id, show_id, goods_info. */
    private static Map<String, Object> json(Store store, Message msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(msg.id));
        m.put("from", String.valueOf(msg.fromUserId));
        m.put("to", String.valueOf(msg.groupId != 0 ? msg.groupId : msg.toUserId));
        m.put("type", msg.type);
        m.put("ctime", msg.ctime);
        m.put("ctime_word", timeWord(msg.ctime));
        m.put("text", msg.text);
        m.put("image", msg.image);
        Map<String, Object> goods = msg.goodsId == null ? null : store.goods.get(msg.goodsId);
        m.put("goods_title", goods == null ? null : goods.get("goods_title"));
        m.put("goods_id", msg.goodsId);
        m.put("show_id", msg.showId);
        m.put("goods_info", msg.goodsId == null ? null : store.goodsInfo(msg.goodsId));
        return m;
    }

    static String timeWord(long seconds) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    /** model GroupInfo, with my push_status. */
    private static Map<String, Object> groupInfo(Store store, Group g, Long me) {
        Store.User owner = store.user(g.ownerId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("group_id", String.valueOf(g.id));
        m.put("group_name", owner.userName + "的粉丝群");
        m.put("owner_id", String.valueOf(owner.id));
        m.put("owner_title", owner.userName);
        m.put("owner_desc", owner.shopName);
        m.put("owner_pic", owner.portrait);
        m.put("user_count", String.valueOf(g.members.size()));
        m.put("ba_info", store.userInfo(owner, me));
        m.put("brand_name", owner.shopName);
        m.put("push_status", me != null && g.pushOff.contains(me) ? 1 : 0);
        return m;
    }

    /** model ChannelList: a chat per user I talked with (channel 0) and per group I am in (1). */
    private static Map<String, Object> channels(Store store, long me, long since, int page, int size) {
        Map<Long, Message> lastWithUser = new LinkedHashMap<>();
        Map<Long, Integer> unreadFromUser = new HashMap<>();
        for (Message m : box(store).messages) {
            if (m.groupId == 0 && (m.fromUserId == me || m.toUserId == me)) {
                long other = m.fromUserId == me ? m.toUserId : m.fromUserId;
                lastWithUser.put(other, m);
                if (m.toUserId == me && !m.read) {
                    unreadFromUser.merge(other, 1, Integer::sum);
                }
            }
        }
        List<Object[]> chats = new ArrayList<>();
        for (Map.Entry<Long, Message> e : lastWithUser.entrySet()) {
            Store.User u = store.user(e.getKey());
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("user_id", String.valueOf(u.id));
            info.put("user_name", u.userName);
            info.put("portrait_url", u.portrait == null ? "" : u.portrait.get("thumb"));
            info.put("level", u.level);
            chats.add(new Object[]{e.getValue(), channel(0, info, e.getValue(), unreadFromUser.getOrDefault(u.id, 0))});
        }
        for (Group g : box(store).groups.values()) {
            if (!g.members.contains(me)) {
                continue;
            }
            List<Message> all = groupMessages(store, g, me, 0, Long.MAX_VALUE);
            if (all.isEmpty()) {
                continue;
            }
            Store.User owner = store.user(g.ownerId);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("group_id", String.valueOf(g.id));
            info.put("group_name", owner.userName + "的粉丝群");
            info.put("portrait_url", owner.portrait == null ? "" : owner.portrait.get("thumb"));
            info.put("level", owner.level);
            Message lastOne = all.get(all.size() - 1);
            int unread = groupMessages(store, g, me, g.seen.getOrDefault(me, 0L), Long.MAX_VALUE).size();
            chats.add(new Object[]{lastOne, channel(1, info, lastOne, unread)});
        }
        chats.sort((a, b) -> Long.compare(((Message) b[0]).id, ((Message) a[0]).id));
        List<Object> rows = new ArrayList<>();
        long newest = 0;
        for (Object[] c : chats) {
            newest = Math.max(newest, ((Message) c[0]).ctime * 1000);
        }
        for (Object[] c : chats.subList(Math.min(page * size, chats.size()), Math.min((page + 1) * size, chats.size()))) {
            rows.add(c[1]);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", rows);
        data.put("need_fresh", !chats.isEmpty() && newest >= since ? 1 : 0);
        data.put("timestamp", newest);
        data.put("total", chats.size());
        return data;
    }

    /** model ChatChannel. */
    private static Map<String, Object> channel(int channelId, Map<String, Object> info, Message last, int unread) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("channel_id", channelId);
        m.put("contacts_info", info);
        m.put("last_msg", last.type == 2 ? "[图片]" : last.type == 3 ? "[商品]" : last.text);
        m.put("last_msg_time", last.ctime * 1000);
        m.put("last_msg_time_word", timeWord(last.ctime));
        m.put("unread_count", unread);
        return m;
    }
}
