// Backend replacement: a stand-in for the app's own HTTP backend, which can't be had.
// Publishing: show/show_create keeps a new show of the logged-in user (its pictures from image/upload
// with their descriptions, its category from the server's categories.json, the city chosen, and the
// author's shop), and club/shoppingshow_chartlet lists the stamps of the server's own stamps.json,
// whose pictures it draws as plain placeholders at stamps/<id>.png and stamps/<id>_thumb.png.
package backend;

import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class PublishRoutes {

    private static final String STAMPS = "stamps/";
    private static final Pattern STAMP = Pattern.compile("([0-9A-Za-z]+)(_thumb)?\\.png");

    private PublishRoutes() {
    }

    static void register(BackendServer s) {
        List<Map<String, Object>> categories = BackendServer.load("categories");
        List<Map<String, Object>> stamps = BackendServer.load("stamps");

        // show/show_create ?content=[{image_id (the url image/upload gave), desc}]&category=<ids,>
        // &select_city&current_city_name → data null.
        s.route("show/show_create", r -> {
            long me = BackendServer.requireUser(r);
            Store.Show show = s.store().addShow(me, pictures(s, r), r.param("select_city"));
            String category = r.param("category", "").split(",")[0];
            for (Map<String, Object> c : categories) {
                if (category.equals(c.get("id"))) {
                    show.category = new LinkedHashMap<>(c);
                    show.category.remove("group");
                }
            }
            BackendServer.log("show " + show.id + " by user " + me + " (" + show.pictures.size() + " pictures, city "
                    + show.city + ", " + r.param("current_city_name") + ")");
            return null;
        });

        // club/shoppingshow_chartlet → [{title, pic, thumbnail}].
        s.route("club/shoppingshow_chartlet", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> stamp : stamps) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("title", stamp.get("title"));
                m.put("pic", s.baseUrl() + STAMPS + stamp.get("id") + ".png");
                m.put("thumbnail", s.baseUrl() + STAMPS + stamp.get("id") + "_thumb.png");
                list.add(m);
            }
            return list;
        });

        s.prefixRoute(STAMPS, r -> {
            Matcher m = STAMP.matcher(r.path.substring(STAMPS.length()));
            for (Map<String, Object> stamp : stamps) {
                if (m.matches() && m.group(1).equals(stamp.get("id"))) {
                    int size = ((Number) stamp.get("size")).intValue() / (m.group(2) == null ? 1 : 4);
                    return picture(size, Color.decode(String.valueOf(stamp.get("color"))));
                }
            }
            return BackendServer.Raw.notFound();
        });
    }

    /** A size x size PNG: a disc in color on a transparent ground. */
    private static BackendServer.Raw picture(int size, Color color) throws Exception {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(color);
        g.fillOval(0, 0, size, size);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new BackendServer.Raw(200, "image/png", out.toByteArray());
    }

    /** The pictures of content=[{image_id (the url image/upload gave), desc}], at least one. */
    static List<Store.Picture> pictures(BackendServer s, Request r) {
        List<Map<String, Object>> content = null;
        try {
            content = BackendServer.GSON.fromJson(r.param("content", ""),
                    new TypeToken<List<Map<String, Object>>>() { }.getType());
        } catch (RuntimeException e) {
            // refused below
        }
        if (content == null || content.isEmpty()) {
            throw new ApiError(ApiError.SHOW_MESSAGE, "请至少添加一张图片");
        }
        List<Store.Picture> pictures = new ArrayList<>();
        for (Map<String, Object> item : content) {
            Store.Upload upload = s.store().uploadByUrl(String.valueOf(item.get("image_id")));
            if (upload == null) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "图片未上传");
            }
            pictures.add(new Store.Picture(upload, item.get("desc") == null ? "" : String.valueOf(item.get("desc"))));
        }
        return pictures;
    }
}
