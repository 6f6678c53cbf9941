// Backend replacement: a stand-in for the app's own HTTP backend, which can't be had.
// Store holds all of the server's state, in memory. Each area adds its own fields here.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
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

    /**
     * One account (user/user_register). The Account area keeps these fields; other areas may keep
     * the counters (followed, follower, likeCount, goodsTotal) up to date. Render with userInfo().
     */
    public static final class User {
        public final long id;
        public final String phone;
        public String passwordMd5;
        public String userName;
        /** user_type as registered (the app sends 2; 1 is a BA with a shop). */
        public int type;
        public int gender;
        public int age;
        public int skin;
        public int level;
        public String weixin = "";
        public String location = "";
        public String shopId = "";
        public String shopName = "";
        public String shopAddress = "";
        public String inviteCode = "";
        /** Image objects as model ImageInfo has them (see imageInfo), or null. */
        public Map<String, Object> portrait;
        public Map<String, Object> cover;
        public int followed;
        public int follower;
        public int likeCount;
        public int goodsTotal;
        /** Whether the user has bound a bank card (SellerRoutes). */
        public boolean bankcard;
        public final long createdAt;

        User(long id, String phone, String passwordMd5, String userName, int type, long createdAt) {
            this.id = id;
            this.phone = phone;
            this.passwordMd5 = passwordMd5;
            this.userName = userName;
            this.type = type;
            this.createdAt = createdAt;
        }
    }

    /** The server's base URL ("http://127.0.0.1:<port>/"), set when it starts. */
    public String baseUrl = "";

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
    /** user id → user. */
    public final Map<Long, User> users = new LinkedHashMap<>();
    /** phone → the last verification code sent to it (verifycode/send_verifycode). */
    public final Map<String, String> verifyCodes = new HashMap<>();
    /** Shops as model Shop has them, from shops.json (AccountRoutes loads it). */
    public final List<Map<String, Object>> shops = new ArrayList<>();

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

    public User addUser(String phone, String passwordMd5, String userName, int type) {
        User u = new User(nextId("user"), phone, passwordMd5, userName, type, nowMillis());
        users.put(u.id, u);
        return u;
    }

    /** The user of an id, or null. */
    public User user(long id) {
        return users.get(id);
    }

    /** The user of an id given as text (a request's user_id), or null. */
    public User user(String id) {
        try {
            return id == null ? null : users.get(Long.parseLong(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /**
     * The user as the app reads it (model UserInfo keys), seen by viewerId (null when anonymous):
     * is_me is set and the phone shown only to the user himself; is_follow is the viewer's relation
     * to the user (see relation).
     */
    public Map<String, Object> userInfo(User u, Long viewerId) {
        boolean me = viewerId != null && viewerId == u.id;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", String.valueOf(u.id));
        m.put("type", u.type);
        m.put("user_name", u.userName);
        m.put("phone", me ? u.phone : "");
        m.put("weixin", u.weixin);
        m.put("shop_id", u.shopId);
        m.put("shop_name", u.shopName);
        m.put("shop_address", u.shopAddress);
        m.put("location", u.location);
        m.put("first_char", u.location.isEmpty() ? "" : u.location.substring(0, 1));
        m.put("age", u.age);
        m.put("gender", u.gender);
        m.put("skin", u.skin);
        m.put("portrait", u.portrait);
        m.put("cover", u.cover);
        m.put("is_me", me ? 1 : 0);
        m.put("is_follow", relation(viewerId, u.id));
        m.put("level", u.level);
        m.put("followed", u.followed);
        m.put("follower", u.follower);
        m.put("like_count", u.likeCount);
        m.put("goods_total", u.goodsTotal);
        m.put("has_bankcard", u.bankcard ? 1 : 0);
        m.put("service_url", u.shopName.isEmpty() ? "" : baseUrl + SellerRoutes.PAGES + "service.html");
        m.put("help_url", u.shopName.isEmpty() ? "" : baseUrl + SellerRoutes.PAGES + "help.html");
        m.put("show_total", shows.values().stream().filter(sh -> sh.userId == u.id).count());
        m.put("home_url", baseUrl + "ba_home.html?user_id=");
        return m;
    }

    /** userInfo of the user with that id, or null when there is none. */
    public Map<String, Object> userInfo(long id, Long viewerId) {
        User u = users.get(id);
        return u == null ? null : userInfo(u, viewerId);
    }

    /** An uploaded picture as model ImageInfo has it. */
    public static Map<String, Object> imageInfo(Upload upload) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orig", upload.url);
        m.put("thumb", upload.url);
        m.put("image_width", upload.width);
        m.put("image_height", upload.height);
        m.put("image_id", upload.id);
        return m;
    }

    /** The shop of an id, or null. */
    public Map<String, Object> shop(String shopId) {
        for (Map<String, Object> shop : shops) {
            if (String.valueOf(shop.get("shop_id")).equals(shopId)) {
                return shop;
            }
        }
        return null;
    }

    /** A copy of the stat reports received so far, oldest first. */
    public List<Object> statReports() {
        return new ArrayList<>(statReports);
    }

    // ---- Shows, likes and follows (feed area; other areas reuse addShow and showJson) ----

    /** One picture of a show: an uploaded image and what the author wrote under it. */
    public static final class Picture {
        public final Upload image;
        public final String desc;

        public Picture(Upload image, String desc) {
            this.image = image;
            this.desc = desc;
        }
    }

    /** A show (photo post). Category, shop, goods and the activity flag are set after addShow. */
    public static final class Show {
        public final long id;
        /** The author. */
        public final long userId;
        public final List<Picture> pictures;
        /** City id (as the app's city list has it), or null: listed in every city. */
        public final String city;
        /** Seconds since the epoch. */
        public final long createTime;
        /** The category as the app reads it (model CategoryItem: id, name, image_url), or null. */
        public Map<String, Object> category;
        public String shopId;
        public String shopName;
        public String goodsId;
        /** Listed by showlist/activity_list (the activity tab) rather than only the feeds. */
        public boolean activity;
        /** Ids of the users who like it, in the order they liked it. */
        public final Set<Long> likes = new LinkedHashSet<>();

        Show(long id, long userId, List<Picture> pictures, String city, long createTime) {
            this.id = id;
            this.userId = userId;
            this.pictures = pictures;
            this.city = city;
            this.createTime = createTime;
        }
    }

    /** show id → show, oldest first. */
    public final Map<Long, Show> shows = new LinkedHashMap<>();
    /** user id → ids of the users they follow. */
    public final Map<Long, Set<Long>> follows = new HashMap<>();

    /** Stores a new show by userId, created now, at the author's shop (if any). */
    public Show addShow(long userId, List<Picture> pictures, String city) {
        Show show = new Show(nextId("show"), userId, new ArrayList<>(pictures), city, nowSeconds());
        User author = users.get(userId);
        if (author != null && !author.shopName.isEmpty()) {
            show.shopId = author.shopId;
            show.shopName = author.shopName;
        }
        shows.put(show.id, show);
        return show;
    }

    public Set<Long> followed(long userId) {
        return follows.getOrDefault(userId, Collections.emptySet());
    }

    /** Relation of viewer to user as the app's is_follow has it: 0 none, 1 follows, 2 mutual, 3 followed by. */
    public int relation(Long viewer, long userId) {
        if (viewer == null) {
            return 0;
        }
        boolean follows = followed(viewer).contains(userId);
        boolean followedBy = followed(userId).contains(viewer);
        return follows ? (followedBy ? 2 : 1) : (followedBy ? 3 : 0);
    }

    /** userId starts (on) or stops following targetId; the users' followed / follower counts follow. */
    public void follow(long userId, long targetId, boolean on) {
        Set<Long> set = follows.computeIfAbsent(userId, k -> new HashSet<>());
        if (on) {
            set.add(targetId);
        } else {
            set.remove(targetId);
        }
        if (users.containsKey(userId)) {
            users.get(userId).followed = set.size();
        }
        if (users.containsKey(targetId)) {
            int fans = 0;
            for (Set<Long> f : follows.values()) {
                fans += f.contains(targetId) ? 1 : 0;
            }
            users.get(targetId).follower = fans;
        }
    }

    /**
     * A show as the app's feed rows read it (model Show: show_id, create_time, user_info, shop_info,
     * content{count, content{desc, image}}, category_info, like_info{count, is_like, user_info[]},
     * goods_info), seen by viewer (null when logged out), with at most likeNum likers, newest first.
     */
    public Map<String, Object> showJson(Show show, Long viewer, int likeNum) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("show_id", String.valueOf(show.id));
        m.put("create_time", show.createTime);
        m.put("user_info", userJson(show.userId, viewer));
        Map<String, Object> shop = null;
        if (show.shopName != null) {
            shop = new LinkedHashMap<>();
            shop.put("shop_name", show.shopName);
            shop.put("distance_word", "");
        }
        m.put("shop_info", shop);
        Map<String, Object> first = new LinkedHashMap<>();
        if (!show.pictures.isEmpty()) {
            first.put("desc", show.pictures.get(0).desc);
            first.put("image", show.pictures.get(0).image.info());
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("count", show.pictures.size());
        content.put("content", first);
        m.put("content", content);
        m.put("category_info", show.category);
        List<Long> likers = new ArrayList<>(show.likes);
        Collections.reverse(likers);
        List<Object> likerJson = new ArrayList<>();
        for (Long id : likers.subList(0, Math.min(Math.max(likeNum, 0), likers.size()))) {
            likerJson.add(userJson(id, viewer));
        }
        Map<String, Object> like = new LinkedHashMap<>();
        like.put("count", show.likes.size());
        like.put("is_like", viewer != null && show.likes.contains(viewer) ? 1 : 0);
        like.put("user_info", likerJson);
        m.put("like_info", like);
        m.put("goods_info", show.goodsId == null ? null : goodsInfo(show.goodsId));
        return m;
    }

    // ---- Goods (OrderRoutes loads goods.json; shows link to them by goods id) ----

    /** goods_id → the goods as goods.json has them (each SKU's sku_repertory is the stock left). */
    public final Map<String, Map<String, Object>> goods = new LinkedHashMap<>();

    /** A show's goods_info (model GoodsInfo: goods_id, goods_title, goods_price, goods_brand, shop_id, category). */
    public Map<String, Object> goodsInfo(String goodsId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("goods_id", goodsId);
        Map<String, Object> g = goods.get(goodsId);
        if (g != null) {
            for (String key : new String[] {"goods_title", "goods_price", "goods_brand", "shop_id", "category"}) {
                m.put(key, g.get(key));
            }
        }
        return m;
    }

    /** A user as a show's user_info / liker (model UserInfo), seen by viewer. */
    private Map<String, Object> userJson(long userId, Long viewer) {
        Map<String, Object> m = userInfo(userId, viewer);
        if (m != null) {
            return m;
        }
        m = new LinkedHashMap<>();
        m.put("user_id", String.valueOf(userId));
        m.put("is_me", viewer != null && viewer == userId ? 1 : 0);
        m.put("is_follow", relation(viewer, userId));
        return m;
    }
}
