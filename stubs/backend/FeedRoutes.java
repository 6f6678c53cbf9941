// Backend replacement: a stand-in for the app's own HTTP backend, which can't be had.
// Feeds and what sits around them: the show lists (hot, following, activity) computed from the stored
// shows, likes and follows, the banners and cities of the server's own banners.json and cities.json,
// and the banner pages and pictures (pages/banner_<id>.html / .png) made from banners.json.
package backend;


import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class FeedRoutes {

    private static final String PAGES = "pages/";
    private static final Pattern PAGE = Pattern.compile("banner_([0-9A-Za-z]+)\\.(html|png)");

    /** Newest first. */
    static final Comparator<Store.Show> NEWEST = Comparator.<Store.Show>comparingLong(sh -> sh.createTime)
            .thenComparingLong(sh -> sh.id).reversed();
    /** Hot: most liked first, then newest. */
    static final Comparator<Store.Show> HOT = Comparator.<Store.Show>comparingInt(sh -> sh.likes.size()).reversed()
            .thenComparing(NEWEST);

    private FeedRoutes() {
    }

    static void register(BackendServer s) {
        List<Map<String, Object>> banners = BackendServer.load("banners");
        List<Map<String, Object>> cities = BackendServer.load("cities");

        // banner/top_banner?banner_type → the banners of that type by sort (model Banner).
        s.route("banner/top_banner", r -> {
            String type = r.param("banner_type", "1");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> b : banners) {
                if (type.equals(String.valueOf(b.get("banner_type")))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    for (String key : new String[] {"sort", "url", "goto_url", "banner_id", "title", "image_url",
                            "image_width", "image_height"}) {
                        Object v = b.get(key);
                        m.put(key, key.endsWith("url") && v instanceof String && !((String) v).isEmpty()
                                && !((String) v).matches("(?i)[a-z]+:.*") ? s.baseUrl() + v : v);
                    }
                    list.add(m);
                }
            }
            list.sort(Comparator.comparing(m -> String.valueOf(m.get("sort"))));
            return list;
        });

        // business_area/business_area_get_city_list → [{city_id, city_name}].
        s.route("business_area/business_area_get_city_list", r -> cities);

        // The show lists: params city (hot and activity), timestamp (cursor), page, pagesize, like_num.
        s.route("showlist/hot_list", r -> feed(s, r, inCity(r), HOT));
        s.route("showlist/activity_list", r -> feed(s, r, inCity(r).and(sh -> sh.activity), NEWEST));
        s.route("showlist/follow_show_list", r -> {
            long me = BackendServer.requireUser(r);
            return feed(s, r, sh -> s.store().followed(me).contains(sh.userId), NEWEST);
        });

        // like/like_add, like/like_delete ?show_id → data null.
        s.route("like/like_add", r -> {
            Store.Show show = show(s, r);
            long me = BackendServer.requireUser(r);
            if (show.likes.add(me)) {
                MessageRoutes.liked(s.store(), show, me);
            }
            return null;
        });
        s.route("like/like_delete", r -> {
            show(s, r).likes.remove(BackendServer.requireUser(r));
            return null;
        });

        // user/user_follow ?user_id&follow (1 follow, 2 stop following) → {is_follow} (model FollowInfo).
        s.route("user/user_follow", r -> {
            long me = BackendServer.requireUser(r);
            long target = r.longParam("user_id", -1);
            String follow = r.param("follow");
            if (target < 0 || !("1".equals(follow) || "2".equals(follow))) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "参数错误");
            }
            if (s.store().user(target) == null) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "用户不存在");
            }
            if (target == me) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "不能关注自己");
            }
            s.store().follow(me, target, "1".equals(follow));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("is_follow", s.store().relation(me, target));
            return m;
        });

        // pages/banner_<id>.html: the banner's page; pages/banner_<id>.png: its picture.
        s.prefixRoute(PAGES, r -> {
            Matcher m = PAGE.matcher(r.path.substring(PAGES.length()));
            Map<String, Object> banner = null;
            for (Map<String, Object> b : banners) {
                if (m.matches() && m.group(1).equals(String.valueOf(b.get("banner_id")))) {
                    banner = b;
                }
            }
            if (banner == null) {
                return BackendServer.Raw.notFound();
            }
            return m.group(2).equals("png") ? picture(banner) : page(s, banner);
        });
    }

    /** Shows of the request's city (and those without a city); all shows when no city is sent. */
    private static Predicate<Store.Show> inCity(Request r) {
        String city = r.param("city");
        return sh -> city == null || sh.city == null || city.equals(sh.city);
    }

    private static Store.Show show(BackendServer s, Request r) {
        Store.Show show = s.store().shows.get(r.longParam("show_id", -1));
        if (show == null) {
            throw new ApiError(ApiError.SHOW_MESSAGE, "该秀不存在");
        }
        return show;
    }

    /**
     * One page of a show list (model ShowFeed: timestamp, shows). The cursor timestamp (seconds) fixes
     * the list at the moment of its first page ("0" or absent: now, handed back for the next pages);
     * page × pagesize rows of it are skipped.
     */
    static Map<String, Object> feed(BackendServer s, Request r, Predicate<Store.Show> which,
                                    Comparator<Store.Show> order) {
        long cursor = r.longParam("timestamp", 0);
        long timestamp = cursor > 0 ? cursor : s.store().nowSeconds();
        int pageSize = Math.max(1, r.intParam("pagesize", 20));
        int from = Math.max(0, r.intParam("page", 0)) * pageSize;
        List<Store.Show> list = new ArrayList<>();
        for (Store.Show sh : s.store().shows.values()) {
            if (sh.createTime <= timestamp && which.test(sh)) {
                list.add(sh);
            }
        }
        list.sort(order);
        Long viewer = BackendServer.userOf(r);
        int likeNum = r.intParam("like_num", 10);
        List<Object> shows = new ArrayList<>();
        for (Store.Show sh : list.subList(Math.min(from, list.size()), Math.min(from + pageSize, list.size()))) {
            shows.add(s.store().showJson(sh, viewer, likeNum));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("timestamp", String.valueOf(timestamp));
        data.put("shows", shows);
        return data;
    }

    private static BackendServer.Raw page(BackendServer s, Map<String, Object> banner) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(banner.get("title"))
                + "</title></head><body><h1>" + escape(banner.get("title")) + "</h1>"
                + "<img src=\"banner_" + escape(banner.get("banner_id")) + ".png\" width=\"100%\">"
                + "<p>" + escape(banner.get("text")) + "</p>"
                + "<p><a href=\"" + s.baseUrl() + ConfigRoutes.APK_PATH + "\">下载客户端</a></p></body></html>";
        return new BackendServer.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static BackendServer.Raw picture(Map<String, Object> banner) throws IOException {
        int w = ((Number) banner.get("image_width")).intValue();
        int h = ((Number) banner.get("image_height")).intValue();
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(String.valueOf(banner.get("color"))).getRGB();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new BackendServer.Raw(200, "image/png", out.toByteArray());
    }

    private static String escape(Object text) {
        return String.valueOf(text == null ? "" : text).replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("\"", "&quot;");
    }

}
