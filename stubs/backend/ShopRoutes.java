// Backend replacement: a stand-in for the app's own HTTP backend, which can't be had.
// A shop's page (ShopActivity): the shop as shop/shop_get_by_id answers it, with shop_isedible 1 for a
// user of that shop (registered with its shop_id), who alone may set its logo and picture
// (shop/shop_upload_pic, kept in the shop as shop_logo / shop_pic); its makeup shows (the stored shows
// at the shop in a category of the makeup group of categories.json) and its goods (goods.json's goods of
// that shop_id, paged).
package backend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ShopRoutes {

    private ShopRoutes() {
    }

    static void register(BackendServer s) {
        Store store = s.store();
        Set<String> makeup = new HashSet<>();
        for (Map<String, Object> c : BackendServer.load("categories")) {
            if ("makeup".equals(c.get("group"))) {
                makeup.add(String.valueOf(c.get("id")));
            }
        }

        // images (the url image/upload answered), type (1 the logo, 2 the picture), shop_id.
        s.route("shop/shop_upload_pic", r -> {
            Store.User u = store.user(BackendServer.requireUser(r));
            Map<String, Object> shop = store.shop(r.param("shop_id", ""));
            if (shop == null) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "门店不存在");
            }
            if (!editable(shop, u)) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "只有本门店的用户可以修改门店图片");
            }
            Store.Upload upload = store.uploadByUrl(r.param("images", ""));
            if (upload == null) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "图片不存在");
            }
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("orig", upload.url);
            image.put("thumb", upload.url);
            shop.put(r.intParam("type", 1) == 2 ? "shop_pic" : "shop_logo", image);
            return null;
        });

        // shop_id, page, pagesize (as the feeds take them) → the shop's shows of makeup categories.
        s.route("showlist/shop_makeup_show_list", r -> {
            String shopId = r.param("shop_id", "");
            return FeedRoutes.feed(s, r, sh -> shopId.equals(sh.shopId) && sh.category != null
                    && makeup.contains(String.valueOf(sh.category.get("id"))), FeedRoutes.NEWEST);
        });

        // shop_id, page from 0, pagesize → the shop's goods (model GoodsInfo).
        s.route("goods/goods_by_shop", r -> {
            String shopId = r.param("shop_id", "");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> g : store.goods.values()) {
                if (shopId.equals(String.valueOf(g.get("shop_id")))) {
                    Map<String, Object> m = store.goodsInfo(String.valueOf(g.get("goods_id")));
                    m.put("goods_image", OrderRoutes.image(g, s));
                    all.add(m);
                }
            }
            int pageSize = Math.max(1, r.intParam("pagesize", 20));
            int from = Math.min(all.size(), Math.max(0, r.intParam("page", 0)) * pageSize);
            return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
        });
    }

    /** The shop as shop/shop_get_by_id answers it to viewer (null when anonymous). */
    static Map<String, Object> detail(Store store, Map<String, Object> shop, Long viewer) {
        Map<String, Object> m = new LinkedHashMap<>(shop);
        m.put("shop_isedible", viewer != null && editable(shop, store.user(viewer)) ? 1 : 0);
        return m;
    }

    private static boolean editable(Map<String, Object> shop, Store.User u) {
        return u != null && String.valueOf(shop.get("shop_id")).equals(u.shopId);
    }
}
