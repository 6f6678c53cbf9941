// Backend replacement: a stand-in for the app's own HTTP backend, which can't be had.
// People: a user's follows and fans (user/user_get_contacts, with the fans who are new since the last
// user/user_read_contacts_confirm), user search, the recommended darens and BAs and following them all
// at once, a BA's details, the show lists of a user, a BA and a shop and the shows a user
// likes, and the invitation (share/invitation) with its page and QR picture (invite/<code>.html/.png).
// Follows, likes and shows are the shared ones of Store; what is kept here is this area's own: each
// user's invitation code and which fans the user has seen.
package backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class PeopleRoutes {

    /** User types as the app reads them: 1 a shop, 3 a BA (beauty adviser); others are plain users. */
    static final int SHOP = 1;
    static final int BA = 3;

    private static final String INVITE = "invite/";
    private static final Pattern INVITE_FILE = Pattern.compile("([0-9A-Z]+)\\.(html|png)");
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final int QR_SIZE = 300;
    private static final int RECOMMENDED = 10;

    /** This area's own state. */
    private static final class People {
        /** user id → the user's invitation code. */
        final Map<Long, String> inviteCodes = new HashMap<>();
        /** user id → the fans the user has seen listed (and confirmed). */
        final Map<Long, Set<Long>> seenFans = new HashMap<>();
        /** user id → unread_time handed out → the new fans listed with it. */
        final Map<Long, Map<String, Set<Long>>> listedFans = new HashMap<>();
        final SecureRandom random = new SecureRandom();
    }

    private PeopleRoutes() {
    }

    static void register(BackendServer s) {
        Store store = s.store();
        People people = new People();

        // user_id, contacts_type (1: whom the user follows; else: the user's fans) → model FriendsData.
        // On the own fans list, fans not seen before are the new_friends, apart from the contacts.
        s.route("user/user_get_contacts", r -> {
            Long viewer = BackendServer.userOf(r);
            Store.User u = r.param("user_id") == null && viewer != null ? store.user(viewer) : user(store, r.param("user_id"));
            boolean follows = "1".equals(r.param("contacts_type"));
            Set<Long> ids = new LinkedHashSet<>(follows ? store.followed(u.id) : fans(store, u.id));
            Set<Long> fresh = new LinkedHashSet<>();
            String unreadTime = null;
            if (!follows && viewer != null && viewer == u.id) {
                fresh.addAll(ids);
                fresh.removeAll(people.seenFans.getOrDefault(u.id, new HashSet<>()));
                ids.removeAll(fresh);
                unreadTime = String.valueOf(store.nowMillis());
                people.listedFans.computeIfAbsent(u.id, k -> new HashMap<>())
                        .computeIfAbsent(unreadTime, k -> new HashSet<>()).addAll(fresh);
            }
            return friends(unreadTime, grouped(store, ids, viewer), rows(store, fresh, viewer));
        });

        // unread_time (as user_get_contacts handed it out) → the new fans listed with it count as seen.
        // (The app confirms after every list it loads, so a logged-out viewer is no error here.)
        s.route("user/user_read_contacts_confirm", r -> {
            Long me = BackendServer.userOf(r);
            Set<Long> listed = me == null ? null
                    : people.listedFans.getOrDefault(me, new HashMap<>()).remove(r.param("unread_time", ""));
            if (listed != null) {
                people.seenFans.computeIfAbsent(me, k -> new HashSet<>()).addAll(listed);
            }
            return null;
        });

        // The most followed plain users (darens) and BAs the viewer doesn't follow yet → model DarenData.
        s.route("user/user_recommend_list", r -> {
            Long viewer = BackendServer.userOf(r);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("daren_info", recommended(store, viewer, u -> u.type != BA && u.type != SHOP));
            data.put("ba_info", recommended(store, viewer, u -> u.type == BA));
            return data;
        });

        // name_str (in the user name, any case, or the whole phone number; all when absent), page from 0,
        // pageSize. The whole search of the contact list (no page) answers as user_get_contacts does.
        s.route("user/user_search_user", r -> {
            Long viewer = BackendServer.userOf(r);
            Set<Long> ids = new LinkedHashSet<>(store.users.keySet());
            ids.remove(viewer);
            return search(store, r, ids, viewer);
        });
        // The same among the viewer's contacts: whom the viewer follows and the viewer's fans.
        s.route("user/user_search_friend", r -> {
            long me = BackendServer.requireUser(r);
            Set<Long> ids = new LinkedHashSet<>(store.followed(me));
            ids.addAll(fans(store, me));
            return search(store, r, ids, me);
        });

        // id_str (comma separated user ids) → the viewer follows each of them; answers them (model UserInfo).
        s.route("user/user_follow_batch", r -> {
            long me = BackendServer.requireUser(r);
            Set<Long> ids = new LinkedHashSet<>();
            for (String id : r.param("id_str", "").split(",")) {
                Store.User u = store.user(id);
                if (u != null && u.id != me) {
                    store.follow(me, u.id, true);
                    ids.add(u.id);
                }
            }
            return withMessage(rows(store, ids, me), "关注成功");
        });

        // user_id → the BA (model UserInfo), with the phone number the homepage's call link dials.
        s.route("shop/shop_ba_get_by_id", r -> {
            Store.User u = user(store, r.param("user_id"));
            Map<String, Object> info = store.userInfo(u, BackendServer.userOf(r));
            if (u.type == BA) {
                info.put("phone", u.phone);
            }
            return info;
        });

        // The show lists (params timestamp, page, pagesize, like_num as the feeds take them): a BA's
        // shows, a user's shows and the shows a user likes (user_id; the viewer's own when absent), and
        // a shop's shows (shop_id).
        s.route("showlist/ba_show_list", r -> {
            long id = user(store, r.param("user_id")).id;
            return FeedRoutes.feed(s, r, sh -> sh.userId == id, FeedRoutes.NEWEST);
        });
        s.route("showlist/user_show_list", r -> {
            long id = userOrViewer(store, r);
            return FeedRoutes.feed(s, r, sh -> sh.userId == id, FeedRoutes.NEWEST);
        });
        s.route("showlist/Like_show_list", r -> {
            long id = userOrViewer(store, r);
            return FeedRoutes.feed(s, r, sh -> sh.likes.contains(id), FeedRoutes.NEWEST);
        });
        s.route("showlist/shop_ba_show_list", r -> {
            String shopId = r.param("shop_id", "");
            return FeedRoutes.feed(s, r, sh -> shopId.equals(sh.shopId), FeedRoutes.NEWEST);
        });

        // The viewer's invitation: a link to the page of the viewer's code, its words, and its QR picture.
        s.route("share/invitation", r -> {
            Store.User me = store.user(BackendServer.requireUser(r));
            String code = people.inviteCodes.computeIfAbsent(me.id, k -> newCode(people));
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("orig", s.baseUrl() + INVITE + code + ".png");
            image.put("thumb", s.baseUrl() + INVITE + code + ".png");
            image.put("image_width", QR_SIZE);
            image.put("image_height", QR_SIZE);
            image.put("image_id", "");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("share_link", s.baseUrl() + INVITE + code + ".html");
            data.put("share_title", me.userName + "邀请你一起来晒美妆");
            data.put("share_word", me.userName + "邀请你一起来晒美妆，注册时填写邀请码" + code);
            data.put("share_image", image);
            return data;
        });

        // invite/<code>.html: the invitation page; invite/<code>.png: the QR code of that page's link.
        s.prefixRoute(INVITE, r -> {
            Matcher m = INVITE_FILE.matcher(r.path.substring(INVITE.length()));
            Long inviter = null;
            for (Map.Entry<Long, String> e : people.inviteCodes.entrySet()) {
                if (m.matches() && e.getValue().equals(m.group(1))) {
                    inviter = e.getKey();
                }
            }
            if (inviter == null) {
                return BackendServer.Raw.notFound();
            }
            String link = s.baseUrl() + INVITE + m.group(1) + ".html";
            return m.group(2).equals("png") ? qrPicture(link) : invitePage(s, store.user(inviter), m.group(1));
        });
    }

    /** The user of a request's id, else 401999 "用户不存在". */
    private static Store.User user(Store store, String id) {
        Store.User u = store.user(id);
        if (u == null) {
            throw new ApiError(ApiError.SHOW_MESSAGE, "用户不存在");
        }
        return u;
    }

    /** The id of the request's user_id, or the logged-in viewer's when absent. */
    private static long userOrViewer(Store store, Request r) {
        return r.param("user_id") == null ? BackendServer.requireUser(r) : user(store, r.param("user_id")).id;
    }

    /** The ids of the users who follow userId, oldest account first. */
    static Set<Long> fans(Store store, long userId) {
        Set<Long> fans = new LinkedHashSet<>();
        for (Long id : store.users.keySet()) {
            if (store.followed(id).contains(userId)) {
                fans.add(id);
            }
        }
        return fans;
    }

    private static List<Object> rows(Store store, Collection<Long> ids, Long viewer) {
        List<Object> rows = new ArrayList<>();
        for (Long id : ids) {
            rows.add(store.userInfo(store.user(id), viewer));
        }
        return rows;
    }

    /** Rows sorted by name, each with first_char, the first letter of the name, as its group. */
    private static List<Object> grouped(Store store, Collection<Long> ids, Long viewer) {
        List<Store.User> users = new ArrayList<>();
        for (Long id : ids) {
            users.add(store.user(id));
        }
        users.sort(Comparator.comparing((Store.User u) -> firstChar(u.userName)).thenComparing(u -> u.userName)
                .thenComparingLong(u -> u.id));
        List<Object> rows = new ArrayList<>();
        for (Store.User u : users) {
            Map<String, Object> m = store.userInfo(u, viewer);
            m.put("first_char", firstChar(u.userName));
            rows.add(m);
        }
        return rows;
    }

    private static String firstChar(String name) {
        return name == null || name.isEmpty() ? "#" : name.substring(0, name.offsetByCodePoints(0, 1)).toUpperCase();
    }

    private static Map<String, Object> friends(String unreadTime, List<Object> contacts, List<Object> newFriends) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("unread_time", unreadTime);
        data.put("contacts", contacts);
        data.put("new_friends", newFriends);
        return data;
    }

    private static Object search(Store store, Request r, Set<Long> ids, Long viewer) {
        String key = r.param("name_str", "").trim().toLowerCase();
        List<Long> found = new ArrayList<>();
        for (Long id : ids) {
            Store.User u = store.user(id);
            if (u.userName.toLowerCase().contains(key) || u.phone.equals(key)) {
                found.add(id);
            }
        }
        if (r.param("page") == null) {
            return friends(null, grouped(store, found, viewer), new ArrayList<>());
        }
        int size = Math.max(1, r.intParam("pageSize", 20));
        int from = Math.max(0, r.intParam("page", 0)) * size;
        return rows(store, found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())), viewer);
    }

    private static List<Object> recommended(Store store, Long viewer, Predicate<Store.User> kind) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            if (kind.test(u) && (viewer == null || u.id != viewer && !store.followed(viewer).contains(u.id))) {
                list.add(u);
            }
        }
        list.sort(Comparator.comparingInt((Store.User u) -> -u.follower).thenComparingLong(u -> u.id));
        List<Long> ids = new ArrayList<>();
        for (Store.User u : list.subList(0, Math.min(RECOMMENDED, list.size()))) {
            ids.add(u.id);
        }
        return rows(store, ids, viewer);
    }

    /** An answer with its own message, which the app shows. */
    private static BackendServer.Raw withMessage(Object data, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("message", message);
        answer.put("data", data);
        return new BackendServer.Raw(200, "application/json; charset=utf-8",
                BackendServer.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static String newCode(People people) {
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                sb.append(CODE_CHARS.charAt(people.random.nextInt(CODE_CHARS.length())));
            }
            if (!people.inviteCodes.containsValue(sb.toString())) {
                return sb.toString();
            }
        }
    }

    private static BackendServer.Raw invitePage(BackendServer s, Store.User inviter, String code) {
        String name = inviter.userName.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "的邀请</title></head><body>"
                + "<h1>" + name + "邀请你一起来晒美妆</h1><p>注册时填写邀请码：<b>" + code + "</b></p>"
                + "<img src=\"" + code + ".png\" width=\"" + QR_SIZE + "\">"
                + "<p><a href=\"" + s.baseUrl() + ConfigRoutes.APK_PATH + "\">下载客户端</a></p></body></html>";
        return new BackendServer.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static BackendServer.Raw qrPicture(String link) throws IOException, WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new BackendServer.Raw(200, "image/png", out.toByteArray());
    }
}
