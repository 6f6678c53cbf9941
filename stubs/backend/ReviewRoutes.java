// Backend replacement: a stand-in for the app's own HTTP backend, which can't be had.
// Reviews: a buyer rates a received order (show/Order_show_create: stars, pictures from image/upload
// with what is written under them, where) and may append to the rating once (show/Order_show_append).
// A review is a show of the buyer linking the order's goods, so it is liked and commented as shows
// are; show/Order_show_get_by_id renders it (model ReviewDetail) and show/Order_show_list lists the
// reviews of a user or of goods (model RelatedShow). comment/comment_delete takes back one's own
// comment.
package backend;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class ReviewRoutes {

    /** The keys of a service's four ratings; other goods have one, "score". */
    private static final String[] SERVICE_SCORES = {"score_ontime", "score_attitude", "score_effect", "score_selling"};
    private static final Map<Store, ReviewRoutes> AREAS = Collections.synchronizedMap(new WeakHashMap<>());

    /** The rating of one order. */
    public static final class Review {
        public final String orderId;
        public final Store.Show show;
        /** Stars by key ("score", or the four service keys). */
        public final Map<String, Integer> scores;
        public final String location;
        /** What was appended (pictures with their words), empty until then. */
        public final List<Store.Picture> appended = new ArrayList<>();
        public boolean hasAppend;

        Review(String orderId, Store.Show show, Map<String, Integer> scores, String location) {
            this.orderId = orderId;
            this.show = show;
            this.scores = scores;
            this.location = location;
        }

        /** The mean of the stars. */
        public float score() {
            float sum = 0;
            for (int v : scores.values()) {
                sum += v;
            }
            return sum / scores.size();
        }
    }

    /** order id → its review, oldest first. */
    public final Map<String, Review> reviews = new LinkedHashMap<>();

    private ReviewRoutes() {
    }

    /** The reviews of a server. */
    public static ReviewRoutes of(BackendServer s) {
        return AREAS.get(s.store());
    }

    static void register(BackendServer s) {
        ReviewRoutes area = new ReviewRoutes();
        AREAS.put(s.store(), area);

        // order_id, goods_id, content=[{image_id, desc}], score or the four service scores (1 to 5),
        // select_city, location (when sent) → data null.
        s.route("show/Order_show_create", r -> {
            OrderRoutes.Order order = order(s, r);
            if (order.status != OrderRoutes.RECEIVED) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "确认收货后才能评价");
            }
            if (area.reviews.containsKey(order.id)) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "该订单已评价");
            }
            Map<String, Integer> scores = new LinkedHashMap<>();
            for (String key : r.param("score") != null ? new String[] {"score"} : SERVICE_SCORES) {
                int v = r.intParam(key, 0);
                if (v < 1 || v > 5) {
                    throw new ApiError(ApiError.SHOW_MESSAGE, "请为每一项打分");
                }
                scores.put(key, v);
            }
            List<Store.Picture> pictures = PublishRoutes.pictures(s, r);
            Store.Show show = s.store().addShow(order.userId, pictures, r.param("select_city"));
            show.goodsId = order.goodsId;
            area.reviews.put(order.id, new Review(order.id, show, scores, r.param("location", "")));
            BackendServer.log("review show " + show.id + " of order " + order.id + ": " + scores);
            return null;
        });

        // order_id, goods_id, content=[{image_id, desc}] → data null; once per review.
        s.route("show/Order_show_append", r -> {
            OrderRoutes.Order order = order(s, r);
            Review review = area.reviews.get(order.id);
            if (review == null) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "该订单还没有评价");
            }
            if (review.hasAppend) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "已经追加过评价");
            }
            review.appended.addAll(PublishRoutes.pictures(s, r));
            review.hasAppend = true;
            return null;
        });

        s.route("show/Order_show_get_by_id", r -> {
            Review review = area.byShow(r.longParam("show_id", -1));
            if (review == null) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "该评价不存在");
            }
            return area.detailJson(s, review, BackendServer.userOf(r));
        });

        // user_id and/or goods_id, page from 0, pagesize → {shows: [...]}, newest first.
        s.openRoute("show/Order_show_list", r -> {
            String user = r.param("user_id");
            String goods = r.param("goods_id");
            List<Review> list = new ArrayList<>();
            for (Review review : area.reviews.values()) {
                if ((user == null || user.equals(String.valueOf(review.show.userId)))
                        && (goods == null || goods.equals(review.show.goodsId))) {
                    list.add(0, review);
                }
            }
            int size = Math.max(1, r.intParam("pagesize", 20));
            int from = Math.max(0, r.intParam("page", 0)) * size;
            List<Object> shows = new ArrayList<>();
            for (Review review : list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()))) {
                shows.add(area.rowJson(s, review));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("shows", shows);
            return m;
        });

        // comment_id → data null: the writer takes a comment back.
        s.route("comment/comment_delete", r -> {
            long me = BackendServer.requireUser(r);
            long id = r.longParam("comment_id", -1);
            for (List<CommentRoutes.Comment> onShow : CommentRoutes.comments(s).byShow.values()) {
                for (CommentRoutes.Comment c : onShow) {
                    if (c.id == id) {
                        if (c.senderId != me) {
                            throw new ApiError(ApiError.SHOW_MESSAGE, "只能删除自己的评论");
                        }
                        onShow.remove(c);
                        return null;
                    }
                }
            }
            throw new ApiError(ApiError.SHOW_MESSAGE, "评论不存在");
        });
    }

    private Review byShow(long showId) {
        for (Review review : reviews.values()) {
            if (review.show.id == showId) {
                return review;
            }
        }
        return null;
    }

    /** The user's own order named by order_id, which must be for goods_id. */
    private static OrderRoutes.Order order(BackendServer s, Request r) {
        OrderRoutes.Order order = OrderRoutes.of(s).orders.get(r.param("order_id", ""));
        if (order == null || order.userId != BackendServer.requireUser(r)
                || !order.goodsId.equals(r.param("goods_id"))) {
            throw new ApiError(ApiError.SHOW_MESSAGE, "订单不存在");
        }
        return order;
    }

    /** What the buyer wrote: the words under the first picture. */
    private static String text(Review review) {
        return review.show.pictures.isEmpty() ? "" : review.show.pictures.get(0).desc;
    }

    /** A review as model ReviewDetail has it. */
    private Map<String, Object> detailJson(BackendServer s, Review review, Long viewer) {
        Store store = s.store();
        Map<String, Object> goods = store.goods.get(review.show.goodsId);
        OrderRoutes.Order order = OrderRoutes.of(s).orders.get(review.orderId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("show_id", String.valueOf(review.show.id));
        m.put("description", text(review));

        Map<String, Object> shopInfo = new LinkedHashMap<>();
        Map<String, Object> known = store.shop(String.valueOf(goods.get("shop_id")));
        shopInfo.put("shop_id", goods.get("shop_id"));
        shopInfo.put("shop_name", known == null ? "" : known.get("shop_name"));
        shopInfo.put("shop_address", known == null ? "" : known.get("shop_address"));
        Map<String, Object> shop = new LinkedHashMap<>();
        shop.put("shop_info", shopInfo);
        m.put("shop", shop);

        Map<String, Object> price = new LinkedHashMap<>();
        price.put("label", goods.get("goods_brand"));
        price.put("price", goods.get("goods_price"));
        Map<String, Object> goodsJson = new LinkedHashMap<>();
        goodsJson.put("show_id", order.showId);
        goodsJson.put("image", url(s.baseUrl() + "goods_images/" + goods.get("goods_id") + ".png"));
        goodsJson.put("title", goods.get("goods_title"));
        goodsJson.put("price", price);
        goodsJson.put("type", 0);
        m.put("goods", goodsJson);

        Store.User buyer = store.user(review.show.userId);
        Map<String, Object> buyerJson = new LinkedHashMap<>();
        buyerJson.put("user_id", String.valueOf(review.show.userId));
        buyerJson.put("name", buyer == null ? "" : buyer.userName);
        buyerJson.put("intro", "");
        m.put("buyer", buyerJson);

        Map<String, Object> content = new LinkedHashMap<>();
        content.put("items", items(review.show.pictures, true));
        m.put("content", content);
        Map<String, Object> append = new LinkedHashMap<>();
        append.put("count", review.appended.size());
        append.put("title", "追加评价");
        append.put("items", items(review.appended, false));
        m.put("apply_info", append);
        m.put("like_info", store.showJson(review.show, viewer, 10).get("like_info"));
        return m;
    }

    /** Pictures as model ReviewAttr has them; the first one's words are the description, not repeated. */
    private static List<Object> items(List<Store.Picture> pictures, boolean firstIsDescription) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < pictures.size(); i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("image", Store.imageInfo(pictures.get(i).image));
            item.put("text", firstIsDescription && i == 0 ? "" : pictures.get(i).desc);
            items.add(item);
        }
        return items;
    }

    /** A review in a list, as model RelatedShow has it. */
    private Map<String, Object> rowJson(BackendServer s, Review review) {
        Store.User buyer = s.store().user(review.show.userId);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("user_id", String.valueOf(review.show.userId));
        user.put("nickname", buyer == null ? "" : buyer.userName);
        user.put("avatar", buyer == null || buyer.portrait == null ? null : url(String.valueOf(buyer.portrait.get("orig"))));
        user.put("type", buyer == null ? 0 : buyer.type);
        Map<String, Object> text = new LinkedHashMap<>();
        text.put("title", s.store().goods.get(review.show.goodsId).get("goods_title"));
        text.put("tag", Math.round(review.score()) + "星");
        text.put("content", text(review));
        List<Object> pictures = new ArrayList<>();
        for (Store.Picture p : review.show.pictures) {
            pictures.add(url(p.image.url));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("show_id", String.valueOf(review.show.id));
        m.put("user", user);
        m.put("show", text);
        m.put("pictures", pictures);
        m.put("score", review.score());
        m.put("create_time", review.show.createTime);
        return m;
    }

    private static Map<String, Object> url(String url) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("url", url);
        return m;
    }
}
