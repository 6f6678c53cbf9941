// Backend replacement: a stand-in for the app's own HTTP backend, which can't be had.
// share/share_show and share/share_banner: record each share (show or banner, channel, user) in this
// server's memory and answer what to share (model ShareInfo), computed from the show (its author,
// first picture and description, and its page shows/<id>.html, served here) or from the banner of
// banners.json (its title, text, page and picture).
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class ShareRoutes {

    private static final String PAGES = "shows/";

    /** One share as the app reported it; bannerId is null for a show. */
    public static final class Share {
        public final String showId;
        public final String bannerId;
        /** channel_id: 1 WeChat friend, 2 WeChat timeline, 3 Weibo, 4 Qzone, 5 QQ. */
        public final String channel;
        public final Long userId;

        Share(String showId, String bannerId, String channel, Long userId) {
            this.showId = showId;
            this.bannerId = bannerId;
            this.channel = channel;
            this.userId = userId;
        }
    }

    private static final Map<BackendServer, List<Share>> KEPT =
            Collections.synchronizedMap(new WeakHashMap<BackendServer, List<Share>>());

    private ShareRoutes() {
    }

    static void register(BackendServer s) {
        List<Share> kept = new ArrayList<>();
        KEPT.put(s, kept);
        List<Map<String, Object>> banners = BackendServer.load("banners");

        // share/share_show ?show_id&channel_id → {share_title, share_word, share_link, share_image}.
        s.route("share/share_show", r -> {
            Store.Show show = show(s, r.param("show_id"));
            if (show == null) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "该秀不存在");
            }
            kept.add(new Share(String.valueOf(show.id), null, r.param("channel_id"), BackendServer.userOf(r)));
            Store.User author = s.store().user(show.userId);
            String title = (author == null ? "" : author.userName) + "的美秀";
            String word = title;
            for (Store.Picture p : show.pictures) {
                if (p.desc != null && !p.desc.isEmpty()) {
                    word = p.desc;
                    break;
                }
            }
            return info(title, word, s.baseUrl() + PAGES + show.id + ".html",
                    show.pictures.isEmpty() ? null : Store.imageInfo(show.pictures.get(0).image));
        });

        // share/share_banner ?banner_id&show_id&channel_id → the banner's title, text, page and picture.
        s.route("share/share_banner", r -> {
            Map<String, Object> banner = null;
            for (Map<String, Object> b : banners) {
                if (String.valueOf(b.get("banner_id")).equals(r.param("banner_id"))) {
                    banner = b;
                }
            }
            if (banner == null) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "该活动不存在");
            }
            kept.add(new Share(r.param("show_id"), r.param("banner_id"), r.param("channel_id"), BackendServer.userOf(r)));
            String text = String.valueOf(banner.get("text"));
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("orig", s.baseUrl() + "pages/banner_" + banner.get("banner_id") + ".png");
            image.put("thumb", image.get("orig"));
            image.put("image_width", banner.get("image_width"));
            image.put("image_height", banner.get("image_height"));
            image.put("image_id", "");
            return info(String.valueOf(banner.get("title")), text.isEmpty() ? String.valueOf(banner.get("title")) : text,
                    s.baseUrl() + "pages/banner_" + banner.get("banner_id") + ".html", image);
        });

        // shows/<id>.html: the page a shared show links to (its pictures and descriptions).
        s.prefixRoute(PAGES, r -> {
            String name = r.path.substring(PAGES.length());
            Store.Show show = name.endsWith(".html") ? show(s, name.substring(0, name.length() - 5)) : null;
            if (show == null) {
                return BackendServer.Raw.notFound();
            }
            Store.User author = s.store().user(show.userId);
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                    .append(escape(author == null ? "" : author.userName)).append("</title></head><body>");
            for (Store.Picture p : show.pictures) {
                html.append("<p><img src=\"").append(escape(p.image.url)).append("\" width=\"100%\"></p><p>")
                        .append(escape(p.desc)).append("</p>");
            }
            html.append("</body></html>");
            return new BackendServer.Raw(200, "text/html; charset=utf-8",
                    html.toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The shares a server has recorded so far, oldest first. */
    public static List<Share> shares(BackendServer s) {
        synchronized (s.store()) {
            return new ArrayList<>(KEPT.get(s));
        }
    }

    private static Store.Show show(BackendServer s, String id) {
        try {
            return id == null ? null : s.store().shows.get(Long.parseLong(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Map<String, Object> info(String title, String word, String link, Map<String, Object> image) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("share_title", title);
        m.put("share_word", word);
        m.put("share_link", link);
        m.put("share_image", image);
        return m;
    }

    private static String escape(String text) {
        return String.valueOf(text == null ? "" : text).replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("\"", "&quot;");
    }
}
