// Backend replacement: a stand-in for the app's own HTTP backend, which can't be had.
// The other version's home screens: the VIP shops and BAs, the map (shops and BAs as points, the
// BA cards, the shops near a point), nearby and recommended BAs, the discovery list and its banners,
// the service list, the feed of a user's messages and a BA's home page; and a shop's page
// (shop/shop_get_by_id, with the shop's distance as the shop lists give it). Shops stand where the server's
// own places.json puts them (with their map category of map_categories.json and the VIP flag); a
// BA is a stored user of type 3 with a shop, standing at that shop. Everything else is computed from
// the stored users, shows, likes, follows, comments and messages.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class HomeRoutes {

    static final int BA = PeopleRoutes.BA;
    private static final String BA_HOME = "ba_home.html";
    /** banner_type of banners.json: the discovery carousel, its left and right pictures (the VIP tab's are 3). */
    private static final String DISCOVER_BANNERS = "4";
    private static final String DISCOVER_LEFT = "5";
    private static final String DISCOVER_RIGHT = "6";

    private HomeRoutes() {
    }

    static void register(BackendServer s) {
        Store store = s.store();
        Map<String, Map<String, Object>> places = new HashMap<>();
        for (Map<String, Object> p : BackendServer.load("places")) {
            places.put(String.valueOf(p.get("shop_id")), p);
        }
        List<Map<String, Object>> categories = BackendServer.load("map_categories");
        List<Map<String, Object>> cities = BackendServer.load("cities");
        List<Map<String, Object>> banners = BackendServer.load("banners");
        Home home = new Home(s, places, cities);

        // The filters of the shop and BA lists: sort, the business areas of the city's shops, categories.
        s.openRoute("vip/filter", r -> {
            Set<String> areas = new LinkedHashSet<>();
            for (Map<String, Object> shop : home.shops(r, false)) {
                areas.add(String.valueOf(shop.get("shop_area")));
            }
            List<Object> areaItems = new ArrayList<>();
            areaItems.add(item("", "全部商圈"));
            for (String area : areas) {
                areaItems.add(item(area, area));
            }
            List<Object> categoryItems = new ArrayList<>();
            categoryItems.add(item("", "全部分类"));
            for (Map<String, Object> c : categories) {
                categoryItems.add(item(String.valueOf(c.get("category_id")), String.valueOf(c.get("name"))));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("sort", group("智能排序", item("distance", "离我最近"), item("popular", "人气最高")));
            data.put("area", group("全部商圈", areaItems.toArray()));
            data.put("category", group("全部分类", categoryItems.toArray()));
            return data;
        });

        // VIP shops of the city (model Shop, with distance from longitude/latitude), filtered and paged.
        s.openRoute("vip/shop_list", r -> home.shopRows(r, true));
        // Shops near a point (the map's list), all shops with a place.
        s.openRoute("map/shop_list", r -> home.shopRows(r, false));
        // shop_id → the shop of shops.json (model Shop), with its position when it has a place: the
        // distance from latitude/longitude.
        s.route("shop/shop_get_by_id", r -> {
            Map<String, Object> shop = store.shop(r.param("shop_id", ""));
            if (shop == null) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "门店不存在");
            }
            Map<String, Object> m = ShopRoutes.detail(store, shop, BackendServer.userOf(r));
            double d = home.distance(r, places.get(String.valueOf(shop.get("shop_id"))));
            if (d != Double.MAX_VALUE) {
                m.put("position", Map.of("distance", (int) Math.round(d)));
            }
            return m;
        });

        // BAs of the city's VIP shops (cards), filtered by area and category, sorted and paged.
        s.openRoute("vip/ba_list", r -> home.cards(r, home.bas(r, home.shops(r, true))));
        // The BAs of one shop (vip_shop_id), or of a brand's VIP shops (vip_brand_id).
        s.openRoute("vip/shop_ba_list", r -> {
            String shopId = r.param("vip_shop_id", "");
            String brandId = r.param("vip_brand_id", "");
            List<Map<String, Object>> shops = new ArrayList<>();
            for (Map<String, Object> shop : store.shops) {
                Map<String, Object> place = places.get(String.valueOf(shop.get("shop_id")));
                if (shopId.equals(shop.get("shop_id"))
                        || shopId.isEmpty() && place != null && brandId.equals(place.get("brand_id"))) {
                    shops.add(shop);
                }
            }
            return home.cards(r, home.bas(r, shops));
        });

        // map/init: the map's quick entrances, the categories.
        s.openRoute("map/init", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : categories) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("category_id", c.get("category_id"));
                m.put("name", c.get("name"));
                m.put("icon", null);
                list.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("categories", list);
            return data;
        });

        // map/poi_list ?ne_lat&ne_lng&sw_lat&sw_lng&category_id: the BAs in the box, one group per shop.
        s.openRoute("map/poi_list", r -> {
            double neLat = Double.parseDouble(r.param("ne_lat", "90"));
            double neLng = Double.parseDouble(r.param("ne_lng", "180"));
            double swLat = Double.parseDouble(r.param("sw_lat", "-90"));
            double swLng = Double.parseDouble(r.param("sw_lng", "-180"));
            String category = r.param("category_id", "");
            Long viewer = BackendServer.userOf(r);
            Map<String, List<Object>> byShop = new LinkedHashMap<>();
            for (Store.User u : store.users.values()) {
                Map<String, Object> place = places.get(u.shopId);
                if (u.type != BA || place == null || !category.isEmpty() && !category.equals(place.get("category"))) {
                    continue;
                }
                double lat = number(place.get("latitude"));
                double lng = number(place.get("longitude"));
                if (lat < swLat || lat > neLat || lng < swLng || lng > neLng) {
                    continue;
                }
                Map<String, Object> poi = new LinkedHashMap<>();
                poi.put("id", String.valueOf(u.id));
                poi.put("image", image(home.picture(u)));
                poi.put("category", Integer.parseInt(String.valueOf(place.get("category"))));
                poi.put("marked", viewer != null && store.followed(viewer).contains(u.id) ? 1 : 0);
                byShop.computeIfAbsent(u.shopId, k -> new ArrayList<>()).add(poi);
            }
            List<Object> groups = new ArrayList<>();
            for (Map.Entry<String, List<Object>> e : byShop.entrySet()) {
                Map<String, Object> place = places.get(e.getKey());
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("shop_id", e.getKey());
                g.put("latitude", place.get("latitude"));
                g.put("longitude", place.get("longitude"));
                g.put("pois", e.getValue());
                groups.add(g);
            }
            return groups;
        });

        // map/users ?user_ids (comma separated): the cards of those users, in that order.
        s.openRoute("map/users", r -> {
            List<Store.User> users = new ArrayList<>();
            for (String id : r.param("user_ids", "").split(",")) {
                Store.User u = store.user(id);
                if (u != null) {
                    users.add(u);
                }
            }
            return home.cardList(r, users);
        });

        // The BAs the viewer doesn't follow yet, most followed first.
        s.openRoute("user/recommend_ba_list", r -> {
            Long viewer = BackendServer.userOf(r);
            List<Store.User> users = new ArrayList<>();
            for (Store.User u : store.users.values()) {
                if (u.type == BA && !u.shopId.isEmpty() && (viewer == null
                        || u.id != viewer && !store.followed(viewer).contains(u.id))) {
                    users.add(u);
                }
            }
            users.sort(Comparator.comparingInt((Store.User u) -> -u.follower).thenComparingLong(u -> u.id));
            return home.cardList(r, users.subList(0, Math.min(10, users.size())));
        });

        // BAs near latitude/longitude, nearest first, paged.
        s.openRoute("user/nearby_ba_list", r -> home.cards(r, home.bas(r, store.shops)));

        // The discovery list: "" all shows, "daren" those of plain users, "share_order" those with goods.
        s.openRoute("discover/list", r -> {
            String type = r.param("type", "");
            Predicate<Store.Show> which = sh -> true;
            if ("daren".equals(type)) {
                which = sh -> store.user(sh.userId) != null && store.user(sh.userId).type != BA
                        && store.user(sh.userId).type != PeopleRoutes.SHOP;
            } else if ("share_order".equals(type)) {
                which = sh -> sh.goodsId != null;
            }
            return FeedRoutes.feed(s, r, which, FeedRoutes.NEWEST);
        });
        // The discovery header: the carousel's banners and the left and right pictures with their links.
        s.openRoute("discover/header", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("banners", bannerRows(s, banners, DISCOVER_BANNERS));
            data.put("left", picture(s, banners, DISCOVER_LEFT));
            data.put("right", picture(s, banners, DISCOVER_RIGHT));
            return data;
        });

        // The service list: the shows of the city's shops (city_id), newest or (sort=distance) nearest first.
        s.openRoute("showlist/service_list", r -> {
            Set<String> shopIds = new LinkedHashSet<>();
            for (Map<String, Object> shop : home.shops(r, false)) {
                shopIds.add(String.valueOf(shop.get("shop_id")));
            }
            String category = r.param("category_id", "");
            Comparator<Store.Show> order = FeedRoutes.NEWEST;
            if ("distance".equals(r.param("sort"))) {
                order = Comparator.comparingDouble((Store.Show sh) -> home.distance(r, places.get(sh.shopId)))
                        .thenComparing(FeedRoutes.NEWEST);
            }
            return FeedRoutes.feed(s, r, sh -> sh.shopId != null && shopIds.contains(sh.shopId)
                    && (category.isEmpty() || sh.category != null && category.equals(String.valueOf(sh.category.get("id")))),
                    order);
        });

        // feed/feed_list ?user_id&page&pagesize: the messages to the user (the viewer's own when absent), newest first.
        s.route("feed/feed_list", r -> {
            Store.User u = store.user(r.param("user_id"));
            long id = u == null ? BackendServer.requireUser(r) : u.id;
            List<MessageRoutes.Message> all = MessageRoutes.messagesTo(store, id);
            int pageSize = Math.max(1, r.intParam("pagesize", 10));
            int from = Math.max(0, r.intParam("page", 0)) * pageSize;
            List<Object> items = new ArrayList<>();
            for (int i = all.size() - 1 - from; i >= 0 && items.size() < pageSize; i--) {
                items.add(MessageRoutes.json(store, all.get(i)));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("items", items);
            return data;
        });

        // ba_home.html?user_id: a BA's home page (the BA, the shop and the BA's shows); users' home_url.
        s.openRoute(BA_HOME, r -> {
            Store.User u = store.user(r.param("user_id"));
            if (u == null) {
                return BackendServer.Raw.notFound();
            }
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                    .append(escape(u.userName)).append("</title></head><body><h1>").append(escape(u.userName))
                    .append("</h1><p>").append(escape(u.shopName)).append("</p><p>粉丝 ").append(u.follower)
                    .append("</p>");
            for (Store.Show sh : store.shows.values()) {
                if (sh.userId == u.id && !sh.pictures.isEmpty()) {
                    html.append("<p><img src=\"").append(sh.pictures.get(0).image.url).append("\" width=\"100%\">")
                            .append(escape(sh.pictures.get(0).desc)).append("</p>");
                }
            }
            html.append("</body></html>");
            return new BackendServer.Raw(200, "text/html; charset=utf-8",
                    html.toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    /** What the routes share: the places, the cities and the request's point. */
    private static final class Home {
        final BackendServer s;
        final Store store;
        final Map<String, Map<String, Object>> places;
        final List<Map<String, Object>> cities;

        Home(BackendServer s, Map<String, Map<String, Object>> places, List<Map<String, Object>> cities) {
            this.s = s;
            this.store = s.store();
            this.places = places;
            this.cities = cities;
        }

        /** The shops with a place in the request's city (city or city_id, a code or a name; all when absent). */
        List<Map<String, Object>> shops(Request r, boolean vipOnly) {
            String city = r.param("city", r.param("city_id", ""));
            for (Map<String, Object> c : cities) {
                if (city.equals(c.get("city_id"))) {
                    city = String.valueOf(c.get("city_name"));
                }
            }
            String area = r.param("area_id", "");
            String category = r.param("category_id", "");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> shop : store.shops) {
                Map<String, Object> place = places.get(String.valueOf(shop.get("shop_id")));
                if (place != null && (!vipOnly || Boolean.TRUE.equals(place.get("vip")))
                        && (city.isEmpty() || city.equals(shop.get("shop_city")))
                        && (area.isEmpty() || area.equals(shop.get("shop_area")))
                        && (category.isEmpty() || category.equals(place.get("category")))) {
                    list.add(shop);
                }
            }
            return list;
        }

        /** Metres from the request's latitude/longitude to a place; MAX_VALUE when either is unknown. */
        double distance(Request r, Map<String, Object> place) {
            double lat = Double.parseDouble(r.param("latitude", "0"));
            double lng = Double.parseDouble(r.param("longitude", "0"));
            if (place == null || lat == 0 && lng == 0) {
                return Double.MAX_VALUE;
            }
            double lat1 = Math.toRadians(lat);
            double lat2 = Math.toRadians(number(place.get("latitude")));
            double dLat = lat2 - lat1;
            double dLng = Math.toRadians(number(place.get("longitude")) - lng);
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            return 2 * 6371008.8 * Math.asin(Math.min(1.0, Math.sqrt(h)));
        }

        /** The BAs (type 3) of some shops. */
        List<Store.User> bas(Request r, List<Map<String, Object>> shops) {
            Set<String> ids = new LinkedHashSet<>();
            for (Map<String, Object> shop : shops) {
                ids.add(String.valueOf(shop.get("shop_id")));
            }
            List<Store.User> list = new ArrayList<>();
            for (Store.User u : store.users.values()) {
                if (u.type == BA && ids.contains(u.shopId)) {
                    list.add(u);
                }
            }
            return list;
        }

        int bas(String shopId) {
            int n = 0;
            for (Store.User u : store.users.values()) {
                n += u.type == BA && u.shopId.equals(shopId) ? 1 : 0;
            }
            return n;
        }

        /** A page of shop rows: nearest first (sort distance, or no sort with a point), or most BAs (popular). */
        List<Object> shopRows(Request r, boolean vipOnly) {
            List<Map<String, Object>> shops = shops(r, vipOnly);
            Comparator<Map<String, Object>> byDistance = Comparator.comparingDouble(
                    shop -> distance(r, places.get(String.valueOf(shop.get("shop_id")))));
            if ("popular".equals(r.param("sort"))) {
                shops.sort(Comparator.comparingInt((Map<String, Object> shop) -> -bas(String.valueOf(shop.get("shop_id"))))
                        .thenComparing(byDistance));
            } else {
                shops.sort(byDistance);
            }
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> shop : page(r, shops)) {
                Map<String, Object> m = new LinkedHashMap<>(shop);
                double d = distance(r, places.get(String.valueOf(shop.get("shop_id"))));
                m.put("distance", d == Double.MAX_VALUE ? -1 : (int) Math.round(d));
                m.put("distance_word", distanceWord(d));
                rows.add(m);
            }
            return rows;
        }

        /** A page of BA cards: nearest first (sort distance, or no sort with a point), or most followed (popular). */
        BackendServer.Raw cards(Request r, List<Store.User> users) {
            Comparator<Store.User> byDistance = Comparator.comparingDouble(u -> distance(r, places.get(u.shopId)));
            if ("popular".equals(r.param("sort"))) {
                users.sort(Comparator.comparingInt((Store.User u) -> -u.follower).thenComparing(byDistance));
            } else {
                users.sort(byDistance.thenComparingLong(u -> u.id));
            }
            return cardList(r, page(r, users));
        }

        /** The answer of the card lists: model UserListResponse, the cards under "users". */
        BackendServer.Raw cardList(Request r, List<Store.User> users) {
            Long viewer = BackendServer.userOf(r);
            List<Object> cards = new ArrayList<>();
            for (Store.User u : users) {
                cards.add(card(r, u, viewer));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", 0);
            answer.put("message", "success");
            answer.put("users", cards);
            return new BackendServer.Raw(200, "application/json; charset=utf-8",
                    BackendServer.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }

        /** A user's card (model UserCard): the shop, the counts, the goods of the user's shows. */
        Map<String, Object> card(Request r, Store.User u, Long viewer) {
            Map<String, Object> shop = store.shop(u.shopId);
            List<Object> goods = new ArrayList<>();
            int likes = 0;
            List<Store.Show> shows = new ArrayList<>(store.shows.values());
            shows.sort(FeedRoutes.NEWEST);
            for (Store.Show sh : shows) {
                if (sh.userId != u.id) {
                    continue;
                }
                likes += sh.likes.size();
                if (sh.goodsId != null) {
                    Map<String, Object> info = store.goodsInfo(sh.goodsId);
                    Map<String, Object> g = new LinkedHashMap<>();
                    g.put("show_id", String.valueOf(sh.id));
                    g.put("image", image(sh.pictures.isEmpty() ? "" : sh.pictures.get(0).image.url));
                    g.put("info", info);
                    g.put("price", info.get("goods_price") == null ? "" : String.valueOf(info.get("goods_price")));
                    goods.add(g);
                }
            }
            double d = distance(r, places.get(u.shopId));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_id", String.valueOf(u.id));
            m.put("user_name", u.userName);
            m.put("nickname", u.userName);
            m.put("signature", "");
            m.put("avatar", u.portrait == null ? null : image(String.valueOf(u.portrait.get("orig"))));
            m.put("location", shop == null ? u.location : String.valueOf(shop.get("shop_name")));
            m.put("description", shop == null ? "" : String.valueOf(shop.get("shop_address")));
            m.put("follower_count", String.valueOf(u.follower));
            m.put("like_count", String.valueOf(likes));
            m.put("goods", goods.subList(0, Math.min(3, goods.size())));
            m.put("goods_count", goods.size());
            m.put("verified", u.type == BA ? 1 : 0);
            m.put("certified", shop != null ? 1 : 0);
            m.put("score", "");
            m.put("is_follow", store.relation(viewer, u.id));
            m.put("shop_id", u.shopId);
            m.put("shop_name", u.shopName);
            m.put("distance_word", distanceWord(d));
            return m;
        }

        /** A user's picture: the avatar, else the first picture of the newest show, else "". */
        String picture(Store.User u) {
            if (u.portrait != null) {
                return String.valueOf(u.portrait.get("orig"));
            }
            String url = "";
            for (Store.Show sh : store.shows.values()) {
                if (sh.userId == u.id && !sh.pictures.isEmpty()) {
                    url = sh.pictures.get(0).image.url;
                }
            }
            return url;
        }
    }

    /** page × pagesize (20 when absent) items are skipped. */
    private static <T> List<T> page(Request r, List<T> all) {
        int pageSize = Math.max(1, r.intParam("pagesize", 20));
        int from = Math.max(0, r.intParam("page", 0)) * pageSize;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + pageSize, all.size())));
    }

    private static String distanceWord(double metres) {
        if (metres == Double.MAX_VALUE) {
            return "";
        }
        return metres < 1000 ? Math.round(metres) + "m" : String.format("%.1fkm", metres / 1000);
    }

    private static double number(Object value) {
        return ((Number) value).doubleValue();
    }

    private static Map<String, Object> image(String url) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("url", url);
        m.put("orig", url);
        m.put("thumb", url);
        return m;
    }

    private static Map<String, Object> item(String key, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("key", key);
        m.put("name", name);
        return m;
    }

    private static Map<String, Object> group(String title, Object... items) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        List<Object> list = new ArrayList<>();
        Collections.addAll(list, items);
        m.put("items", list);
        return m;
    }

    /** The banners of a type as banner/top_banner has them (model Banner), urls made absolute. */
    static List<Object> bannerRows(BackendServer s, List<Map<String, Object>> banners, String type) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> b : banners) {
            if (type.equals(String.valueOf(b.get("banner_type")))) {
                Map<String, Object> m = new LinkedHashMap<>(b);
                for (String key : new String[] {"url", "image_url"}) {
                    String v = String.valueOf(b.get(key));
                    m.put(key, v.isEmpty() || v.matches("(?i)[a-z]+:.*") ? v : s.baseUrl() + v);
                }
                rows.add(m);
            }
        }
        return rows;
    }

    /** The first banner of a type as a picture with its link (goto_url, else its page), or null. */
    private static Map<String, Object> picture(BackendServer s, List<Map<String, Object>> banners, String type) {
        for (Object row : bannerRows(s, banners, type)) {
            @SuppressWarnings("unchecked")
            Map<String, Object> b = (Map<String, Object>) row;
            String link = String.valueOf(b.get("goto_url"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("image", image(String.valueOf(b.get("image_url"))));
            m.put("link", link.isEmpty() ? b.get("url") : link);
            return m;
        }
        return null;
    }

    private static String escape(Object text) {
        return String.valueOf(text == null ? "" : text).replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("\"", "&quot;");
    }
}
