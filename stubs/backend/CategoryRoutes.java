// Backend replacement: a stand-in for the app's own HTTP backend, which can't be had.
// Categories and search: the category groups of the server's own categories.json, and the stored
// shows of one category or with a keyword, listed as the feeds list them (FeedRoutes.feed).
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CategoryRoutes {

    private CategoryRoutes() {
    }

    static void register(BackendServer s) {
        List<Map<String, Object>> categories = BackendServer.load("categories");

        // search_category/get_search_category_list → {skin_care: [...], makeup: [...]} of {id, name,
        // image_url} (model CategoryGroups of CategoryItem).
        s.route("search_category/get_search_category_list", r -> {
            Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
            for (Map<String, Object> c : categories) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", c.get("id"));
                item.put("name", c.get("name"));
                item.put("image_url", c.get("image_url"));
                groups.computeIfAbsent(String.valueOf(c.get("group")), k -> new ArrayList<>()).add(item);
            }
            return groups;
        });

        // showlist/Category_show_list ?goods_category (a category id), timestamp, page, pagesize →
        // the shows of that category, newest first.
        s.route("showlist/Category_show_list", r -> {
            String id = r.param("goods_category", "");
            return FeedRoutes.feed(s, r, sh -> sh.category != null && id.equals(String.valueOf(sh.category.get("id"))),
                    FeedRoutes.NEWEST);
        });

        // search_category/Get_search_result_list ?queryKeyWord, timestamp, page, pagesize → the shows
        // whose words, category or shop hold the keyword, newest first.
        // With user_id or vip_shop_id and no queryKeyWord: the goods a seller offers, the shows of
        // that user or shop that carry goods, newest first.
        s.route("search_category/Get_search_result_list", r -> {
            String keyword = r.param("queryKeyWord", "").trim();
            String seller = r.param("user_id", "").trim();
            String shop = r.param("vip_shop_id", "").trim();
            if (keyword.isEmpty() && !(seller.isEmpty() && shop.isEmpty())) {
                return FeedRoutes.feed(s, r, sh -> sh.goodsId != null
                        && (seller.isEmpty() || seller.equals(String.valueOf(sh.userId)))
                        && (shop.isEmpty() || shop.equals(sh.shopId)), FeedRoutes.NEWEST);
            }
            return FeedRoutes.feed(s, r, sh -> !keyword.isEmpty() && mentions(sh, keyword), FeedRoutes.NEWEST);
        });
    }

    private static boolean mentions(Store.Show show, String keyword) {
        for (Store.Picture p : show.pictures) {
            if (p.desc != null && p.desc.contains(keyword)) {
                return true;
            }
        }
        return show.category != null && String.valueOf(show.category.get("name")).contains(keyword)
                || show.shopName != null && show.shopName.contains(keyword);
    }
}
