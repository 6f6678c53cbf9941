// Backend replacement: a stand-in for the app's own HTTP backend, which can't be had.
// The seller's side: a logged-in user with a shop (a shop name) sells goods. A seller's goods are
// the goods of Store.goods that goods/add made for him and those of goods.json at his shop; goods/add
// also stores a show of the goods (its pictures and words), which the feeds list and buyers order
// from (OrderRoutes). The seller's orders are OrderRoutes' orders of his goods; order_express/send
// ships one. Income: an order brings its total once paid; a received order's total is withdrawn
// automatically to the seller's bank card (a failed withdrawal when he has none), each withdrawal
// made when the seller's bills are first read after the receipt. The bank card screens need the
// SMS code sent to the seller's phone (verifycode/send_verifycode) to pass verifycode/check first.
// Also the seller's goods categories, his shop profile (intro, space name, phone, service areas,
// showcase pictures, weekly work time) and the dashboard's shop state and notice. Its own made-up
// data: express.json (express companies), services.json (service types), materials.json (materials,
// each drawn as a plain picture kept as an upload, whose id goods/add takes); the product categories are categories.json's and
// the service areas the cities and districts of shops.json.
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

import com.google.gson.reflect.TypeToken;

public final class SellerRoutes {

    /** A goods' status: on sale, or taken off sale (goods/delete). */
    public static final int ON_SALE = 1;
    public static final int OFF_SALE = 3;
    /** The seller's order statuses (OrderRoutes' statuses, shipped answered as 5). */
    static final int SELLER_SHIPPED = 5;
    /** bankcard/get_detail without a checked code or a card. */
    static final int CARD_REFUSED = 401020;
    /** Work time slots: one per hour from 8:00 to 21:00. */
    static final int FIRST_HOUR = 8;
    static final int LAST_HOUR = 21;
    private static final String[] DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /** The shop's customer service and help pages (Store.userInfo's service_url, help_url). */
    static final String PAGES = "seller/";
    private static final Map<Store, SellerRoutes> AREAS = Collections.synchronizedMap(new WeakHashMap<>());

    /** One bill of a seller: an order's income, or the automatic withdrawal of a received order. */
    public static final class Bill {
        public final String id;
        public final long sellerId;
        public final String orderId;
        public final boolean withdrawal;
        public final String amount;
        /** 0 = done; a withdrawal without a bank card failed (1). */
        public final int status;
        public final String bankName;
        public final String account;
        final long createdAt;

        Bill(String id, long sellerId, String orderId, boolean withdrawal, String amount, int status, String bankName,
             String account, long createdAt) {
            this.id = id;
            this.sellerId = sellerId;
            this.orderId = orderId;
            this.withdrawal = withdrawal;
            this.amount = amount;
            this.status = status;
            this.bankName = bankName;
            this.account = account;
            this.createdAt = createdAt;
        }
    }

    /** A seller's shop profile, beside what Store.User keeps. */
    public static final class Profile {
        public String intro = "";
        public String title = "";
        public String phone = "";
        public String expertFields = "";
        /** Ids of business_area/get_district_area. */
        public final List<String> serviceAreas = new ArrayList<>();
        /** The showcase pictures as the app sent them (model CoverItem). */
        public List<Object> covers = new ArrayList<>();
        /** day (1 = Monday) → hours worked. */
        public final Map<Integer, Set<Integer>> workTime = new HashMap<>();
        /** The bank card (bankcard_name, bankcard_no, opening_bank, city, subbranch), or null. */
        public Map<String, String> card;
        /** The SMS code verifycode/check passed, or null. */
        public String checkedCode;
        /** The shop's own goods categories (category_id, category_name). */
        public final List<Map<String, Object>> categories = new ArrayList<>();
    }

    private final Store store;
    private final List<Map<String, Object>> productCategories = BackendServer.load("categories");
    private final List<Map<String, Object>> materials = BackendServer.load("materials");
    private final List<Map<String, Object>> services = BackendServer.load("services");
    private final List<Map<String, Object>> express = BackendServer.load("express");
    /** material id → its picture, an upload made at its first search. */
    private final Map<Object, Store.Upload> materialPictures = new HashMap<>();
    /** user id → profile. */
    private final Map<Long, Profile> profiles = new HashMap<>();
    /** bill id → bill, oldest first. */
    public final Map<String, Bill> bills = new LinkedHashMap<>();
    /** Each order/export: the address and the text mailed to it. */
    public final List<String[]> exports = new ArrayList<>();
    /** "user id/message type" → the time (ms) up to which the user has read them. */
    public final Map<String, Long> readTimes = new HashMap<>();
    /** order id → express (company, number, seconds) it was shipped with. */
    private final Map<String, String[]> shipments = new HashMap<>();

    private SellerRoutes(Store store) {
        this.store = store;
    }

    /** The seller state of a server. */
    public static SellerRoutes of(BackendServer s) {
        return AREAS.get(s.store());
    }

    /** A user's profile (made on first use). */
    public Profile profile(long userId) {
        return profiles.computeIfAbsent(userId, k -> new Profile());
    }

    static void register(BackendServer s) {
        SellerRoutes area = new SellerRoutes(s.store());
        AREAS.put(s.store(), area);
        area.dashboard(s);
        area.goodsRoutes(s);
        area.orderRoutes(s);
        area.incomeRoutes(s);
        area.cardRoutes(s);
        area.profileRoutes(s);
    }

    // ---- Dashboard ----

    private void dashboard(BackendServer s) {
        // seller/service.html, seller/help.html: the shop's customer service and help pages.
        s.prefixRoute(PAGES, r -> {
            String page = r.path.substring(PAGES.length());
            String text = page.equals("service.html") ? "美店客服：工作日 9:00-18:00，请在应用内留言，我们会尽快回复。"
                    : page.equals("help.html") ? "美店帮助：在商品管理里添加商品，在订单管理里发货，收益会自动提现到绑定的银行卡。" : null;
            return text == null ? BackendServer.Raw.notFound() : new BackendServer.Raw(200, "text/html; charset=utf-8",
                    ("<html><body><p>" + text + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });

        // user_id → the shop's name and whether it is open now by the seller's work time.
        s.route("shop/get_shop_state", r -> {
            Store.User u = store.user(r.param("user_id", String.valueOf(BackendServer.requireUser(r))));
            if (u == null) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "用户不存在");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("has_shop", u.shopName.isEmpty() ? 0 : 1);
            m.put("shop_name", u.shopName);
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(store.nowMillis());
            int day = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
            boolean open = profile(u.id).workTime.getOrDefault(day, Collections.emptySet())
                    .contains(now.get(Calendar.HOUR_OF_DAY));
            m.put("state", open ? 1 : 0);
            m.put("state_text", u.shopName.isEmpty() ? "" : open ? "营业中" : "休息中");
            return m;
        });

        // The seller's notice: his paid orders waiting to be shipped.
        s.route("notice/get_notice", r -> {
            Store.User u = seller(r);
            int waiting = 0;
            for (OrderRoutes.Order o : OrderRoutes.of(s).orders.values()) {
                waiting += o.status == OrderRoutes.PAID && sells(u, o.goodsId) ? 1 : 0;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("notice", waiting == 0 ? "" : "你有" + waiting + "个订单待发货");
            return m;
        });
    }

    // ---- Goods ----

    private void goodsRoutes(BackendServer s) {
        // The seller's goods per tab of his goods list: on sale, sold out, all, taken off sale.
        s.route("goods/get_goods_state", r -> {
            Store.User u = seller(r);
            int[] counts = new int[4];
            for (Map<String, Object> g : goodsOf(u)) {
                for (int tab = 0; tab < 4; tab++) {
                    counts[tab] += inTab(g, tab == 3 ? -1 : tab + 1, tab == 3 ? OFF_SALE : -1) ? 1 : 0;
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            List<Integer> list = new ArrayList<>();
            for (int c : counts) {
                list.add(c);
            }
            m.put("counts", list);
            return m;
        });

        // type 1 on sale, 2 sold out, 3 all (on sale or not); status 3 taken off sale; sort 0 newest
        // first, 1 oldest first; page from 1, count per page.
        s.route("goods/get_list", r -> {
            Store.User u = seller(r);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> g : goodsOf(u)) {
                if (inTab(g, r.intParam("type", -1), r.intParam("status", -1))) {
                    found.add(g);
                }
            }
            if (r.intParam("sort", 0) == 0) {
                Collections.reverse(found);
            }
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> g : page(found, r.intParam("page", 1) - 1, r.intParam("count", 20))) {
                rows.add(goodsRow(g, s));
            }
            return rows;
        });

        s.route("goods/get_service_type", r -> services);

        // The product categories of categories.json, grouped as the category tabs group them.
        s.route("goods/get_category_tree", r -> {
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> c : productCategories) {
                String group = String.valueOf(c.get("group"));
                Map<String, Object> g = groups.computeIfAbsent(group, k -> {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", k);
                    m.put("name", "skin_care".equals(k) ? "护肤" : "makeup".equals(k) ? "彩妆" : k);
                    m.put("sub_categories", new ArrayList<>());
                    return m;
                });
                @SuppressWarnings("unchecked")
                List<Object> subs = (List<Object>) g.get("sub_categories");
                Map<String, Object> sub = new LinkedHashMap<>();
                sub.put("id", c.get("id"));
                sub.put("name", c.get("name"));
                subs.add(sub);
            }
            return new ArrayList<>(groups.values());
        });

        s.route("goods/add", r -> {
            Store.User u = seller(r);
            Map<String, Object> g = new LinkedHashMap<>();
            String id = String.valueOf(700 + store.nextId("seller_goods"));
            g.put("goods_id", id);
            g.put("seller_id", u.id);
            g.put("shop_id", u.shopId);
            g.put("goods_brand", u.shopName);
            g.put("colour", "#d8d8d8");
            g.put("status", ON_SALE);
            g.put("created_at", store.nowMillis());
            List<Store.Picture> pictures = fill(g, r, true);
            Store.Show show = store.addShow(u.id, pictures, null);
            show.goodsId = id;
            show.category = productCategory(String.valueOf(g.get("category_id")));
            g.put("show_id", String.valueOf(show.id));
            store.goods.put(id, g);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("goods_id", id);
            m.put("show_id", String.valueOf(show.id));
            return m;
        });

        // goods_id and the fields of goods/add; the goods' show takes the new pictures and words.
        s.route("goods/update", r -> {
            Map<String, Object> g = ownGoods(seller(r), r.param("goods_id"));
            List<Store.Picture> pictures = fill(g, r, false);
            Store.Show show = g.get("show_id") == null ? null : store.shows.get(Long.parseLong(String.valueOf(g.get("show_id"))));
            if (show != null) {
                show.pictures.clear();
                show.pictures.addAll(pictures);
                show.category = productCategory(String.valueOf(g.get("category_id")));
            }
            return null;
        });

        s.route("goods/get_detail", r -> {
            Map<String, Object> g = ownGoods(seller(r), r.param("goods_id"));
            Map<String, Object> goods = new LinkedHashMap<>();
            goods.put("goods_id", g.get("goods_id"));
            goods.put("show_id", g.get("show_id"));
            goods.put("name", g.get("goods_title"));
            List<Object> skus = new ArrayList<>();
            for (Map<String, Object> sku : skus(g)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", sku.get("sku_id"));
                m.put("name", sku.get("sku_name"));
                m.put("price", sku.get("sku_price"));
                m.put("num", sku.get("sku_repertory"));
                m.put("weight", sku.getOrDefault("sku_weight", 0));
                skus.add(m);
            }
            goods.put("skus", skus);
            goods.put("extra_skus", new ArrayList<>());
            goods.put("category", productCategory(String.valueOf(g.get("category_id"))));
            List<Object> entries = new ArrayList<>();
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> descs = (List<Map<String, Object>>) g.getOrDefault("descs", new ArrayList<>());
            for (Map<String, Object> d : descs) {
                Store.Upload up = upload(String.valueOf(d.get("image_id")));
                Map<String, Object> image = new LinkedHashMap<>();
                image.put("image_id", up.id);
                image.put("url", up.url);
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("image", image);
                entry.put("desc", d.get("desc"));
                entries.add(entry);
            }
            Map<String, Object> desc = new LinkedHashMap<>();
            desc.put("entries", entries);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("goods", goods);
            m.put("desc_info", desc);
            return m;
        });

        // Takes the goods off sale: its show leaves the feeds.
        s.route("goods/delete", r -> {
            Map<String, Object> g = ownGoods(seller(r), r.param("goods_id"));
            g.put("status", OFF_SALE);
            if (g.get("show_id") != null) {
                store.shows.remove(Long.parseLong(String.valueOf(g.get("show_id"))));
            }
            return null;
        });

        // keyword (in the title; all when absent), page from 0, count.
        s.route("material/search", r -> {
            String keyword = r.param("keyword", "").trim();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> m : materials) {
                if (String.valueOf(m.get("title")).contains(keyword)) {
                    found.add(m);
                }
            }
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> m : page(found, r.intParam("page", 0), r.intParam("count", 20))) {
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("title", m.get("title"));
                Store.Upload picture = materialPicture(s, m);
                body.put("image_url", picture.url);
                body.put("image_id", picture.id);
                body.put("content", m.get("content"));
                Map<String, Object> owner = new LinkedHashMap<>();
                owner.put("id", m.get("owner"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("body", body);
                row.put("owner", owner);
                rows.add(row);
            }
            return rows;
        });

        // The shop's own goods categories, newest first, each with its goods count.
        s.route("goods_category/get_list", r -> {
            Store.User u = seller(r);
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> c : page(profile(u.id).categories, r.intParam("page", 1) - 1, r.intParam("count", 20))) {
                Map<String, Object> m = new LinkedHashMap<>(c);
                int count = 0;
                for (Map<String, Object> g : goodsOf(u)) {
                    count += c.get("category_id").equals(g.get("shop_category_id")) ? 1 : 0;
                }
                m.put("goods_count", count);
                rows.add(m);
            }
            return rows;
        });

        s.route("goods_category/create", r -> {
            Store.User u = seller(r);
            String name = r.param("category_name", "").trim();
            if (name.isEmpty()) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "请输入分类名称");
            }
            if (name.length() > 10) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "分类名称不能超过10个字");
            }
            List<Map<String, Object>> categories = profile(u.id).categories;
            if (find(categories, "category_name", name) != null) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "该分类已存在");
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("category_id", String.valueOf(store.nextId("goods_category")));
            c.put("category_name", name);
            categories.add(0, c);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("category_id", c.get("category_id"));
            return m;
        });

        // category_goods: [{goods_id, category_id, operation}], operation 1 moves the goods into the
        // category, any other takes it out.
        s.route("goods/update_category", r -> {
            Store.User u = seller(r);
            List<Map<String, Object>> moves = BackendServer.GSON.fromJson(r.param("category_goods", "[]"),
                    new TypeToken<List<Map<String, Object>>>() { }.getType());
            for (Map<String, Object> move : moves) {
                Map<String, Object> g = ownGoods(u, String.valueOf(move.get("goods_id")));
                String category = String.valueOf(move.get("category_id"));
                if (find(profile(u.id).categories, "category_id", category) == null) {
                    throw new ApiError(ApiError.SHOW_MESSAGE, "分类不存在");
                }
                boolean in = ((Number) move.getOrDefault("operation", 1L)).intValue() == 1;
                g.put("shop_category_id", in ? category : null);
            }
            return null;
        });
    }

    /** Sets the goods' fields of a goods/add or goods/update request; answers its show's pictures. */
    private List<Store.Picture> fill(Map<String, Object> g, Request r, boolean create) {
        String name = r.param("name", "").trim();
        if (name.isEmpty()) {
            throw new ApiError(ApiError.SHOW_MESSAGE, "请输入商品名称");
        }
        if (productCategory(r.param("category_id")) == null) {
            throw new ApiError(ApiError.SHOW_MESSAGE, "请选择商品分类");
        }
        Map<String, Object> service = find(services, "id", r.param("service_id", ""));
        if (service == null) {
            throw new ApiError(ApiError.SHOW_MESSAGE, "请选择服务方式");
        }
        List<Map<String, Object>> skuParams = BackendServer.GSON.fromJson(r.param("skus", "[]"),
                new TypeToken<List<Map<String, Object>>>() { }.getType());
        List<Map<String, Object>> descParams = BackendServer.GSON.fromJson(r.param("descs", "[]"),
                new TypeToken<List<Map<String, Object>>>() { }.getType());
        if (skuParams.isEmpty()) {
            throw new ApiError(ApiError.SHOW_MESSAGE, "请添加商品款式");
        }
        if (descParams.isEmpty()) {
            throw new ApiError(ApiError.SHOW_MESSAGE, "请添加商品图片");
        }
        List<Store.Picture> pictures = new ArrayList<>();
        for (Map<String, Object> d : descParams) {
            Store.Upload up = upload(String.valueOf(d.get("image_id")));
            if (up == null) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "图片不存在");
            }
            pictures.add(new Store.Picture(up, d.get("desc") == null ? "" : String.valueOf(d.get("desc"))));
        }
        List<Map<String, Object>> old = create ? new ArrayList<>() : skus(g);
        List<Map<String, Object>> skus = new ArrayList<>();
        BigDecimal lowest = null;
        for (Map<String, Object> p : skuParams) {
            String skuName = p.get("name") == null ? "" : String.valueOf(p.get("name")).trim();
            if (skuName.isEmpty() || p.get("price") == null) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "请填写款式名称和价格");
            }
            BigDecimal price = new BigDecimal(String.valueOf(p.get("price"))).setScale(2, RoundingMode.HALF_UP);
            if (price.signum() <= 0) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "价格需大于0");
            }
            Map<String, Object> sku = p.get("id") == null ? null : find(old, "sku_id", String.valueOf(p.get("id")));
            if (sku == null) {
                sku = new LinkedHashMap<>();
                sku.put("sku_id", String.valueOf(g.get("goods_id")) + store.nextId("sku_" + g.get("goods_id")));
            }
            sku.put("sku_name", skuName);
            sku.put("sku_price", price.toPlainString());
            sku.put("sku_repertory", p.get("num") == null ? 0L : ((Number) p.get("num")).longValue());
            sku.put("sku_weight", p.get("weight") == null ? 0L : ((Number) p.get("weight")).longValue());
            skus.add(sku);
            lowest = lowest == null || price.compareTo(lowest) < 0 ? price : lowest;
        }
        g.put("goods_title", name);
        g.put("goods_price", lowest.toPlainString());
        g.put("sku_info", skus);
        g.put("category_id", r.param("category_id"));
        g.put("service_id", service.get("id"));
        g.put("weight_enabled", r.intParam("weight_enabled", 0));
        g.put("weight", r.param("weight", ""));
        g.put("descs", descParams);
        return pictures;
    }

    /** A material's picture, kept as an upload (served as image/upload's are) so that goods/add takes its id. */
    private Store.Upload materialPicture(BackendServer s, Map<String, Object> m) throws Exception {
        Store.Upload up = materialPictures.get(m.get("id"));
        if (up == null) {
            String id = String.valueOf(store.nextId("image"));
            up = store.addUpload(id, id + ".png", s.baseUrl() + ImageRoutes.PREFIX + id + ".png", "image/png",
                    OrderRoutes.picture(String.valueOf(m.get("colour"))), 120, 120, null);
            materialPictures.put(m.get("id"), up);
        }
        return up;
    }

    private Store.Upload upload(String id) {
        for (Store.Upload up : store.uploads.values()) {
            if (up.id.equals(id)) {
                return up;
            }
        }
        return null;
    }

    private Map<String, Object> productCategory(String id) {
        Map<String, Object> c = find(productCategories, "id", id);
        if (c == null) {
            return null;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.get("id"));
        m.put("name", c.get("name"));
        m.put("image_url", c.get("image_url"));
        return m;
    }

    /** The logged-in user, who must have a shop. */
    private Store.User seller(Request r) {
        Store.User u = store.user(BackendServer.requireUser(r));
        if (u.shopName.isEmpty()) {
            throw new ApiError(ApiError.SHOW_MESSAGE, "你还没有开通美铺");
        }
        return u;
    }

    /** Whether the goods of an id are the seller's: made by him, or of goods.json at his shop. */
    private boolean sells(Store.User u, String goodsId) {
        Map<String, Object> g = store.goods.get(goodsId);
        if (g == null) {
            return false;
        }
        Object seller = g.get("seller_id");
        return seller != null ? ((Number) seller).longValue() == u.id
                : !u.shopId.isEmpty() && u.shopId.equals(String.valueOf(g.get("shop_id")));
    }

    private List<Map<String, Object>> goodsOf(Store.User u) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> g : store.goods.values()) {
            if (sells(u, String.valueOf(g.get("goods_id")))) {
                mine.add(g);
            }
        }
        return mine;
    }

    private Map<String, Object> ownGoods(Store.User u, String goodsId) {
        if (goodsId == null || !sells(u, goodsId)) {
            throw new ApiError(ApiError.SHOW_MESSAGE, "商品不存在");
        }
        return store.goods.get(goodsId);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> skus(Map<String, Object> g) {
        return (List<Map<String, Object>>) g.get("sku_info");
    }

    private static int stock(Map<String, Object> g) {
        int stock = 0;
        for (Map<String, Object> sku : skus(g)) {
            stock += ((Number) sku.get("sku_repertory")).intValue();
        }
        return stock;
    }

    private static int status(Map<String, Object> g) {
        return ((Number) g.getOrDefault("status", ON_SALE)).intValue();
    }

    private static boolean inTab(Map<String, Object> g, int type, int status) {
        boolean onSale = status(g) == ON_SALE;
        if (status >= 0) {
            return status(g) == status;
        }
        switch (type) {
            case 1:
                return onSale && stock(g) > 0;
            case 2:
                return onSale && stock(g) == 0;
            default:
                return true;
        }
    }

    /** A row of the seller's goods list (model GoodsData). */
    private Map<String, Object> goodsRow(Map<String, Object> g, BackendServer s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("goods_id", g.get("goods_id"));
        m.put("show_id", g.get("show_id") == null || status(g) == OFF_SALE ? "" : g.get("show_id"));
        m.put("name", g.get("goods_title"));
        m.put("price", g.get("goods_price"));
        m.put("stock", stock(g));
        int sold = 0;
        for (OrderRoutes.Order o : OrderRoutes.of(s).orders.values()) {
            sold += o.goodsId.equals(g.get("goods_id")) && o.status >= OrderRoutes.PAID ? o.amount : 0;
        }
        m.put("sales", sold);
        m.put("status", status(g));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> descs = (List<Map<String, Object>>) g.get("descs");
        Store.Upload first = descs == null || descs.isEmpty() ? null : upload(String.valueOf(descs.get(0).get("image_id")));
        m.put("image", first != null ? first.url : s.baseUrl() + "goods_images/" + g.get("goods_id") + ".png");
        return m;
    }

    // ---- Orders ----

    private void orderRoutes(BackendServer s) {
        // page from 1, count, status (1 unpaid, 2 to ship, 4 received, 5 shipped; all when absent):
        // the placed orders of the seller's goods, newest first.
        s.route("order/get_list", r -> {
            Store.User u = seller(r);
            int status = r.intParam("status", -1);
            List<OrderRoutes.Order> found = new ArrayList<>();
            for (OrderRoutes.Order o : OrderRoutes.of(s).orders.values()) {
                if (o.placed && sells(u, o.goodsId) && (status < 0 || sellerStatus(o) == status)) {
                    found.add(0, o);
                }
            }
            List<Object> rows = new ArrayList<>();
            for (OrderRoutes.Order o : page(found, r.intParam("page", 1) - 1, r.intParam("count", 20))) {
                rows.add(orderRow(o, s));
            }
            return rows;
        });

        s.route("order/get_detail", r -> orderDetail(sellerOrder(r, s), s));

        // Mails the seller's placed orders, one line each, to email (kept in exports and logged).
        s.route("order/export", r -> {
            Store.User u = seller(r);
            String email = r.param("email", "").trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "邮箱格式不正确");
            }
            StringBuilder text = new StringBuilder("订单号,商品,款式,数量,金额,状态\n");
            int count = 0;
            for (OrderRoutes.Order o : OrderRoutes.of(s).orders.values()) {
                if (o.placed && sells(u, o.goodsId)) {
                    Map<String, Object> g = store.goods.get(o.goodsId);
                    text.append(o.id).append(',').append(g.get("goods_title")).append(',')
                            .append(sku(g, o.skuId).get("sku_name")).append(',').append(o.amount).append(',')
                            .append(o.total).append(',').append(sellerStatus(o)).append('\n');
                    count++;
                }
            }
            exports.add(new String[] {email, text.toString()});
            BackendServer.log("mail to " + email + ": " + count + " orders exported");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("count", count);
            return m;
        });

        s.route("order_express/get_company", r -> {
            List<Object> names = new ArrayList<>();
            for (Map<String, Object> e : express) {
                names.add(e.get("name"));
            }
            return names;
        });

        // order_id; express_company and express_number when sent by express, neither when not.
        s.route("order_express/send", r -> {
            OrderRoutes.Order o = sellerOrder(r, s);
            if (o.status != OrderRoutes.PAID) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "该订单不能发货");
            }
            String company = r.param("express_company");
            String number = r.param("express_number");
            if ((company == null) != (number == null)) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "请填写物流公司和运单号");
            }
            OrderRoutes.of(s).ship(o.id);
            shipments.put(o.id, new String[] {company == null ? "" : company, number == null ? "" : number,
                    String.valueOf(store.nowSeconds())});
            return null;
        });
    }

    private OrderRoutes.Order sellerOrder(Request r, BackendServer s) {
        Store.User u = seller(r);
        OrderRoutes.Order o = OrderRoutes.of(s).orders.get(r.param("order_id", ""));
        if (o == null || !o.placed || !sells(u, o.goodsId)) {
            throw new ApiError(ApiError.SHOW_MESSAGE, "订单不存在");
        }
        return o;
    }

    private static int sellerStatus(OrderRoutes.Order o) {
        return o.status == OrderRoutes.SHIPPED ? SELLER_SHIPPED : o.status;
    }

    private static Map<String, Object> sku(Map<String, Object> g, String skuId) {
        Map<String, Object> sku = find(skus(g), "sku_id", skuId);
        return sku == null ? new HashMap<>() : sku;
    }

    private String imageOf(Map<String, Object> g, BackendServer s) {
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> descs = (List<Map<String, Object>>) g.get("descs");
        Store.Upload first = descs == null || descs.isEmpty() ? null : upload(String.valueOf(descs.get(0).get("image_id")));
        return first != null ? first.url : s.baseUrl() + "goods_images/" + g.get("goods_id") + ".png";
    }

    /** A row of the seller's order list (model SellerOrder). */
    private Map<String, Object> orderRow(OrderRoutes.Order o, BackendServer s) {
        Map<String, Object> g = store.goods.get(o.goodsId);
        Store.User buyer = store.user(o.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("order_id", o.id);
        m.put("status", sellerStatus(o));
        m.put("goods_title", g.get("goods_title"));
        m.put("sku_name", sku(g, o.skuId).get("sku_name"));
        m.put("amount", o.amount);
        m.put("total", o.total);
        m.put("buyer_name", buyer == null ? "" : buyer.userName);
        m.put("image", imageOf(g, s));
        return m;
    }

    /** An order as the seller's order detail reads it (model OrderDetail). */
    private Map<String, Object> orderDetail(OrderRoutes.Order o, BackendServer s) {
        Map<String, Object> g = store.goods.get(o.goodsId);
        Map<String, Object> sku = sku(g, o.skuId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("order_id", o.id);
        m.put("order_no", o.id);
        m.put("status", String.valueOf(sellerStatus(o)));
        m.put("label_type", 0);
        m.put("buyer_id", String.valueOf(o.userId));
        m.put("show_id", o.showId);
        Map<String, Object> receiver = new LinkedHashMap<>();
        if (o.receiver != null) {
            receiver.put("name", o.receiver.get("receiver_name"));
            receiver.put("phone", o.receiver.get("receiver_phone"));
            receiver.put("remark", o.receiver.get("receiver_address"));
        }
        receiver.put("note", o.remark);
        m.put("receiver", receiver);
        m.put("price", sku.get("sku_price"));
        m.put("quantity", o.amount);
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("title", g.get("goods_title"));
        Map<String, Object> image = new LinkedHashMap<>();
        image.put("url", imageOf(g, s));
        product.put("images", Collections.singletonList(image));
        product.put("kind", 0);
        m.put("product", product);
        Map<String, Object> spec = new LinkedHashMap<>();
        spec.put("name", sku.get("sku_name"));
        spec.put("price", sku.get("sku_price"));
        m.put("spec", spec);
        String[] shipment = shipments.get(o.id);
        m.put("time", shipment == null ? "" : shipment[2]);
        m.put("express_id", shipment == null ? "" : shipment[1]);
        m.put("buyer_message", o.remark);
        m.put("pay_amount", o.status >= OrderRoutes.PAID ? o.total : "0.00");
        m.put("total_amount", o.total);
        m.put("rating_id", "");
        return m;
    }

    // ---- Income ----

    private void incomeRoutes(BackendServer s) {
        // ts (ms), type (6 = income): the user has read his messages of that type up to ts.
        s.route("message/update_read_time", r -> {
            long user = BackendServer.requireUser(r);
            long ts = r.longParam("ts", -1);
            if (ts < 0) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "参数错误: ts");
            }
            readTimes.merge(user + "/" + r.intParam("type", 0), ts, Math::max);
            return null;
        });

        s.route("bill/summary", r -> {
            Store.User u = seller(r);
            BigDecimal total = BigDecimal.ZERO;
            BigDecimal available = BigDecimal.ZERO;
            for (Bill b : bills(u, s)) {
                if (!b.withdrawal) {
                    total = total.add(new BigDecimal(b.amount));
                } else if (b.status != 0) {
                    available = available.add(new BigDecimal(b.amount));
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("total_income", total.setScale(2).toPlainString());
            m.put("available_income", available.setScale(2).toPlainString());
            return m;
        });

        // page from 1, count: the seller's bills, newest first, and how many there are.
        s.route("bill/get_list", r -> {
            List<Bill> all = bills(seller(r), s);
            Collections.reverse(all);
            List<Object> items = new ArrayList<>();
            for (Bill b : page(all, r.intParam("page", 1) - 1, r.intParam("count", 20))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("bill_id", b.id);
                m.put("type", b.withdrawal ? 2 : 1);
                m.put("title", b.withdrawal ? "自动提现" : "订单收入 " + b.orderId);
                m.put("amount", b.amount);
                m.put("status", b.status);
                m.put("date", date(b.createdAt));
                items.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("items", items);
            m.put("total", all.size());
            return m;
        });

        s.route("bill/get_detail", r -> {
            Store.User u = seller(r);
            Bill b = bills.get(r.param("bill_id", ""));
            if (b == null || b.sellerId != u.id) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "账单不存在");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", b.status);
            m.put("amount", b.amount);
            Map<String, Object> bank = new LinkedHashMap<>();
            bank.put("name", b.bankName);
            m.put("bank_info", b.bankName == null ? null : bank);
            m.put("account", b.account);
            m.put("date", date(b.createdAt));
            return m;
        });
    }

    /**
     * The seller's bills, oldest first: an income bill for each paid order of his goods, and the
     * automatic withdrawal of each received one, made now when it has none yet (to his bank card,
     * failed without one).
     */
    private List<Bill> bills(Store.User u, BackendServer s) {
        Map<String, Bill> income = new HashMap<>();
        Map<String, Bill> withdrawn = new HashMap<>();
        for (Bill b : bills.values()) {
            if (b.sellerId == u.id) {
                (b.withdrawal ? withdrawn : income).put(b.orderId, b);
            }
        }
        for (OrderRoutes.Order o : OrderRoutes.of(s).orders.values()) {
            if (!sells(u, o.goodsId) || o.status < OrderRoutes.PAID) {
                continue;
            }
            if (!income.containsKey(o.id)) {
                add(new Bill("b" + store.nextId("bill"), u.id, o.id, false, o.total, 0, null, null, store.nowMillis()));
            }
            if (o.status == OrderRoutes.RECEIVED && !withdrawn.containsKey(o.id)) {
                Map<String, String> card = profile(u.id).card;
                add(new Bill("b" + store.nextId("bill"), u.id, o.id, true, o.total, card == null ? 1 : 0,
                        card == null ? null : card.get("opening_bank"), card == null ? "" : mask(card.get("bankcard_no")),
                        store.nowMillis()));
            }
        }
        List<Bill> mine = new ArrayList<>();
        for (Bill b : bills.values()) {
            if (b.sellerId == u.id) {
                mine.add(b);
            }
        }
        return mine;
    }

    private void add(Bill b) {
        bills.put(b.id, b);
    }

    // ---- Bank card ----

    private void cardRoutes(BackendServer s) {
        // source=my_bankcard, verifycode: the code last sent to the user's phone.
        s.route("verifycode/check", r -> {
            Store.User u = store.user(BackendServer.requireUser(r));
            String code = r.param("verifycode");
            if (code == null) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "请输入验证码");
            }
            if (!code.trim().equals(store.verifyCodes.get(u.phone))) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "验证码错误");
            }
            store.verifyCodes.remove(u.phone);
            Profile p = profile(u.id);
            p.checkedCode = code.trim();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("has_bankcard", p.card == null ? 0 : 1);
            return m;
        });

        s.route("bankcard/get_detail", r -> {
            Profile p = checked(r);
            if (p.card == null) {
                throw new ApiError(CARD_REFUSED, "尚未绑定银行卡");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bank_code", p.card.get("opening_bank"));
            m.put("card_no", mask(p.card.get("bankcard_no")));
            m.put("card_name", p.card.get("bankcard_name"));
            m.put("city", p.card.get("city"));
            m.put("subbranch", p.card.get("subbranch"));
            return m;
        });

        s.route("bankcard/create", r -> {
            Profile p = checked(r);
            if (p.card != null) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "已绑定银行卡");
            }
            String name = r.param("bankcard_name", "").trim();
            if (name.isEmpty()) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "请输入持卡人姓名");
            }
            p.card = card(r, name);
            store.user(BackendServer.requireUser(r)).bankcard = true;
            return null;
        });

        // The holder stays; the number and bank change.
        s.route("bankcard/update", r -> {
            Profile p = checked(r);
            if (p.card == null) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "尚未绑定银行卡");
            }
            p.card = card(r, p.card.get("bankcard_name"));
            return null;
        });
    }

    /** The user's profile, once verifycode/check passed the request's verifycode. */
    private Profile checked(Request r) {
        Profile p = profile(BackendServer.requireUser(r));
        String code = r.param("verifycode");
        if (p.checkedCode == null || code == null || !p.checkedCode.equals(code.trim())) {
            throw new ApiError(CARD_REFUSED, "验证码已失效，请重新验证");
        }
        return p;
    }

    private static Map<String, String> card(Request r, String name) {
        String no = r.param("bankcard_no", "").replace(" ", "");
        if (!no.matches("[0-9]{12,19}")) {
            throw new ApiError(ApiError.SHOW_MESSAGE, "银行卡号格式不正确");
        }
        String bank = r.param("opening_bank", "").trim();
        if (bank.isEmpty()) {
            throw new ApiError(ApiError.SHOW_MESSAGE, "请选择开户银行");
        }
        Map<String, String> card = new LinkedHashMap<>();
        card.put("bankcard_name", name);
        card.put("bankcard_no", no);
        card.put("opening_bank", bank);
        card.put("city", r.param("opening_bank_city", ""));
        card.put("subbranch", r.param("opening_bank_subbranch", ""));
        return card;
    }

    /** A card number with all but its last four digits hidden. */
    static String mask(String no) {
        return no.length() <= 4 ? no : "**** **** **** " + no.substring(no.length() - 4);
    }

    // ---- Shop and BA profile ----

    private void profileRoutes(BackendServer s) {
        // The own user info with the shop profile (model UserInfo).
        s.route("user/get_shop_info", r -> {
            long id = BackendServer.requireUser(r);
            Map<String, Object> m = store.userInfo(id, id);
            Profile p = profile(id);
            m.put("intro", p.intro);
            m.put("title", p.title);
            m.put("shop_phone", p.phone);
            m.put("covers", p.covers);
            List<Object> areas = new ArrayList<>();
            for (Map<String, Object> group : districts()) {
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> items = (List<Map<String, Object>>) group.get("items");
                for (Map<String, Object> d : items) {
                    if (p.serviceAreas.contains(String.valueOf(d.get("id")))) {
                        areas.add(d);
                    }
                }
            }
            m.put("service_area", areas);
            return m;
        });

        // Any of intro, title, shop_name, shop_address, username, phone_no, cover (JSON list),
        // expert_fields, service_area (ids joined by ","); a given text field may not be blank.
        s.route("user/update", r -> {
            Store.User u = store.user(BackendServer.requireUser(r));
            Profile p = profile(u.id);
            for (String key : new String[] {"intro", "title", "shop_name", "shop_address", "username"}) {
                if (r.params.containsKey(key) && r.param(key, "").trim().isEmpty()) {
                    throw new ApiError(ApiError.SHOW_MESSAGE, "内容不能为空");
                }
            }
            p.intro = r.param("intro", p.intro).trim();
            p.title = r.param("title", p.title).trim();
            u.shopName = r.param("shop_name", u.shopName).trim();
            u.shopAddress = r.param("shop_address", u.shopAddress).trim();
            u.userName = r.param("username", u.userName).trim();
            if (r.params.containsKey("phone_no")) {
                String phone = r.param("phone_no", "").trim();
                if (!phone.isEmpty() && !phone.matches("[0-9-]{7,13}")) {
                    throw new ApiError(ApiError.SHOW_MESSAGE, "电话号码格式不正确");
                }
                p.phone = phone;
            }
            if (r.param("cover") != null) {
                p.covers = BackendServer.GSON.fromJson(r.param("cover"), new TypeToken<List<Object>>() { }.getType());
            }
            p.expertFields = r.param("expert_fields", p.expertFields);
            if (r.params.containsKey("service_area")) {
                p.serviceAreas.clear();
                for (String id : r.param("service_area", "").split(",")) {
                    if (!id.trim().isEmpty()) {
                        p.serviceAreas.add(id.trim());
                    }
                }
            }
            return null;
        });

        // user_id → a day tab per weekday, each with its hour slots (status 1 = working).
        s.route("user/get_work_time", r -> {
            Store.User u = store.user(r.param("user_id", String.valueOf(BackendServer.requireUser(r))));
            if (u == null) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "用户不存在");
            }
            List<Object> groups = new ArrayList<>();
            for (int day = 1; day <= 7; day++) {
                Set<Integer> hours = profile(u.id).workTime.getOrDefault(day, Collections.emptySet());
                List<Object> items = new ArrayList<>();
                for (int h = FIRST_HOUR; h <= LAST_HOUR; h++) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("time", String.valueOf(h));
                    item.put("name", h + ":00");
                    item.put("status", hours.contains(h) ? 1 : 0);
                    items.add(item);
                }
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("day", day);
                group.put("title", DAYS[day - 1]);
                group.put("items", items);
                groups.add(group);
            }
            return groups;
        });

        // work_time: [{day, times}] with times the hours worked joined by ",".
        s.route("user/save_work_time", r -> {
            Profile p = profile(BackendServer.requireUser(r));
            List<Map<String, Object>> days = BackendServer.GSON.fromJson(r.param("work_time", "[]"),
                    new TypeToken<List<Map<String, Object>>>() { }.getType());
            Map<Integer, Set<Integer>> workTime = new HashMap<>();
            for (Map<String, Object> d : days) {
                int day = ((Number) d.get("day")).intValue();
                Set<Integer> hours = new LinkedHashSet<>();
                for (String h : String.valueOf(d.get("times") == null ? "" : d.get("times")).split(",")) {
                    if (h.isEmpty()) {
                        continue;
                    }
                    int hour = Integer.parseInt(h.trim());
                    if (day < 1 || day > 7 || hour < FIRST_HOUR || hour > LAST_HOUR) {
                        throw new ApiError(ApiError.SHOW_MESSAGE, "工作时间不正确");
                    }
                    hours.add(hour);
                }
                workTime.put(day, hours);
            }
            p.workTime.clear();
            p.workTime.putAll(workTime);
            return null;
        });

        // The product categories a BA may be expert in, grouped as the category tabs group them.
        s.route("search_category/get_service_category", r -> {
            Map<String, List<Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> c : productCategories) {
                String group = "skin_care".equals(c.get("group")) ? "护肤" : "彩妆";
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", c.get("id"));
                item.put("name", c.get("name"));
                groups.computeIfAbsent(group, k -> new ArrayList<>()).add(item);
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, List<Object>> e : groups.entrySet()) {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("name", e.getKey());
                g.put("items", e.getValue());
                list.add(g);
            }
            return list;
        });

        s.route("business_area/get_district_area", r -> districts());
    }

    /** The cities of shops.json, each with its districts (id "city/district"). */
    private List<Map<String, Object>> districts() {
        Map<String, List<Object>> cities = new LinkedHashMap<>();
        Set<String> seen = new LinkedHashSet<>();
        for (Map<String, Object> shop : store.shops) {
            String id = shop.get("shop_city") + "/" + shop.get("shop_area");
            if (seen.add(id)) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("id", id);
                d.put("name", shop.get("shop_area"));
                cities.computeIfAbsent(String.valueOf(shop.get("shop_city")), k -> new ArrayList<>()).add(d);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : cities.entrySet()) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("name", e.getKey());
            g.put("items", e.getValue());
            list.add(g);
        }
        return list;
    }

    // ---- helpers ----

    private static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
        for (Map<String, Object> m : list) {
            if (String.valueOf(m.get(key)).equals(value)) {
                return m;
            }
        }
        return null;
    }

    /** Page index (from 0) of size rows. */
    private static <T> List<T> page(List<T> all, int index, int size) {
        size = Math.max(1, size);
        int from = Math.max(0, index) * size;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    private String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }
}
