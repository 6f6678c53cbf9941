// Backend replacement: a stand-in for the app's own HTTP backend, which can't be had.
// Goods, addresses, orders and pay. The goods are the server's own goods.json (classpath
// /backend/goods.json, else ./stubs/backend/goods.json), with their SKUs and stock, kept in
// Store.goods, where shows link to them by goods id; each is drawn as a plain picture of its colour
// at goods_images/<goods_id>.png. An order is for the goods of a stored show. Each user keeps one receiver address.
// order/order_init makes an unpaid order (status 1) for a user; order/order_create places it with its
// receiver (only placed orders are listed) and, like order/order_pay, answers WeChat pay params: the
// order stays unpaid, as the WeChat stand-in never pays. The app's debug path pay/pay_test marks it
// paid (status 2) and takes the amount off the SKU's stock. A seller ships it (status 3, see ship);
// order/order_finish then marks it received (status 4).
package backend;


import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

public final class OrderRoutes {

    public static final int UNPAID = 1;
    public static final int PAID = 2;
    public static final int SHIPPED = 3;
    public static final int RECEIVED = 4;
    private static final int PAGE_SIZE = 10;
    private static final String IMAGES = "goods_images/";
    private static final Map<Store, OrderRoutes> AREAS = Collections.synchronizedMap(new WeakHashMap<>());

    /** One order of a user, for amount pieces of one SKU of a goods. */
    public static final class Order {
        public final String id;
        public final long userId;
        public final String goodsId;
        public final String showId;
        public final String skuId;
        public final int amount;
        public final String total;
        public int status = UNPAID;
        /** Set by order/order_create: only placed orders are listed. */
        public boolean placed;
        public Map<String, Object> receiver;
        public String remark = "";
        final long createdAt;

        Order(String id, long userId, String goodsId, String showId, String skuId, int amount, String total,
              long createdAt) {
            this.id = id;
            this.userId = userId;
            this.goodsId = goodsId;
            this.showId = showId;
            this.skuId = skuId;
            this.amount = amount;
            this.total = total;
            this.createdAt = createdAt;
        }
    }

    private final Store store;
    /** The goods, kept in Store.goods for the shows that link to them. */
    private final Map<String, Map<String, Object>> goods;
    /** user id → receiver address (model OrderReceiver keys). */
    private final Map<Long, Map<String, Object>> addresses = new HashMap<>();
    /** order id → order, oldest first. */
    public final Map<String, Order> orders = new LinkedHashMap<>();

    private OrderRoutes(Store store) {
        this.store = store;
        goods = store.goods;
        for (Map<String, Object> g : BackendServer.load("goods")) {
            goods.put(String.valueOf(g.get("goods_id")), g);
        }
    }

    /** The goods, address and order state of a server. */
    public static OrderRoutes of(BackendServer s) {
        return AREAS.get(s.store());
    }

    /** The seller ships a paid order (the seller's app is not part of this program). */
    public void ship(String orderId) {
        synchronized (store) {
            Order o = orders.get(orderId);
            if (o == null || o.status != PAID) {
                throw new IllegalStateException("no paid order " + orderId);
            }
            o.status = SHIPPED;
        }
    }

    /** The stock left of a SKU. */
    public int stock(String goodsId, String skuId) {
        synchronized (store) {
            return ((Number) sku(goods.get(goodsId), skuId).get("sku_repertory")).intValue();
        }
    }

    static void register(BackendServer s) {
        OrderRoutes area = new OrderRoutes(s.store());
        AREAS.put(s.store(), area);

        s.route("goods/get_by_id", r -> area.goodsJson(area.goods(r.param("goods_id")), r.server));

        s.prefixRoute(IMAGES, r -> {
            String id = r.path.substring(IMAGES.length()).replace(".png", "");
            Map<String, Object> g = area.goods.get(id);
            return g == null ? BackendServer.Raw.notFound()
                    : new BackendServer.Raw(200, "image/png", picture(String.valueOf(g.get("colour"))));
        });

        s.route("user/get_address", r -> area.addresses.get(BackendServer.requireUser(r)));

        // receiver_name, receiver_phone, and receiver_address unless express_type is a pickup (not "0").
        s.route("user/save_address", r -> {
            long user = BackendServer.requireUser(r);
            String name = required(r, "receiver_name", "请填写收货人姓名");
            String phone = required(r, "receiver_phone", "请填写联系电话");
            boolean express = "0".equals(r.param("express_type", "0"));
            String address = express ? required(r, "receiver_address", "请填写详细地址") : "";
            if (name.length() > 20) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "收货人姓名不能超过20个字");
            }
            Map<String, Object> receiver = new LinkedHashMap<>();
            receiver.put("receiver_name", name);
            receiver.put("receiver_phone", phone);
            receiver.put("receiver_address", address);
            area.addresses.put(user, receiver);
            return receiver;
        });

        // goods_id, show_id (a stored show linking the goods), amount, sku_id: a new unpaid order of the user.
        s.route("order/order_init", r -> {
            long user = BackendServer.requireUser(r);
            Map<String, Object> g = area.goods(r.param("goods_id"));
            Store.Show show = area.store.shows.get(r.longParam("show_id", -1));
            if (show == null || !String.valueOf(g.get("goods_id")).equals(show.goodsId)) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "晒单中没有该商品");
            }
            Map<String, Object> sku = sku(g, r.param("sku_id"));
            if (sku == null) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "请选择款式");
            }
            int amount = r.intParam("amount", 1);
            area.checkStock(sku, amount);
            String total = new BigDecimal(String.valueOf(sku.get("sku_price"))).multiply(BigDecimal.valueOf(amount))
                    .setScale(2).toPlainString();
            Order o = new Order(String.valueOf(area.store.nextId("order")), user, String.valueOf(g.get("goods_id")),
                    String.valueOf(show.id), String.valueOf(sku.get("sku_id")), amount, total, area.store.nowMillis());
            area.orders.put(o.id, o);
            return area.orderJson(o, r.server);
        });

        // order_id, receiver_name, receiver_mobile, receiver_address, remark as "address" or "order_remark".
        s.route("order/order_create", r -> {
            Order o = area.unpaid(r);
            Map<String, Object> receiver = new LinkedHashMap<>();
            receiver.put("receiver_name", required(r, "receiver_name", "请填写收货地址"));
            receiver.put("receiver_phone", required(r, "receiver_mobile", "请填写收货地址"));
            receiver.put("receiver_address", required(r, "receiver_address", "请填写收货地址"));
            o.receiver = receiver;
            o.remark = r.param("order_remark", r.param("address", ""));
            o.placed = true;
            return area.payParams(o);
        });

        // pay_type weixin (the default) or alipay.
        s.route("order/order_pay", r -> {
            String type = r.params.getOrDefault("pay_type", "weixin");
            if (!type.equals("weixin") && !type.equals("alipay")) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "请选择支付方式");
            }
            return area.payParams(area.placed(r));
        });

        s.route("pay/pay_test", r -> {
            Order o = area.placed(r);
            Map<String, Object> sku = sku(area.goods.get(o.goodsId), o.skuId);
            sku.put("sku_repertory", ((Number) sku.get("sku_repertory")).longValue() - o.amount);
            o.status = PAID;
            return area.payParams(o);
        });

        // page from 0: the user's placed orders, newest first.
        s.route("order/order_list_user", r -> {
            long user = BackendServer.requireUser(r);
            List<Order> mine = new ArrayList<>();
            for (Order o : area.orders.values()) {
                if (o.userId == user && o.placed) {
                    mine.add(0, o);
                }
            }
            int from = Math.max(0, r.intParam("page", 0)) * PAGE_SIZE;
            List<Object> page = new ArrayList<>();
            for (Order o : mine.subList(Math.min(from, mine.size()), Math.min(from + PAGE_SIZE, mine.size()))) {
                page.add(area.orderJson(o, r.server));
            }
            return page;
        });

        // The user confirms a shipped order as received.
        s.route("order/order_finish", r -> {
            Order o = area.own(r);
            if (o.status != SHIPPED) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "订单未发货");
            }
            o.status = RECEIVED;
            return null;
        });
    }

    private Map<String, Object> goods(String id) {
        Map<String, Object> g = id == null ? null : goods.get(id);
        if (g == null) {
            throw new ApiError(ApiError.SHOW_MESSAGE, "商品不存在");
        }
        return g;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> sku(Map<String, Object> g, String skuId) {
        for (Map<String, Object> sku : (List<Map<String, Object>>) g.get("sku_info")) {
            if (String.valueOf(sku.get("sku_id")).equals(skuId)) {
                return sku;
            }
        }
        return null;
    }

    private void checkStock(Map<String, Object> sku, int amount) {
        int stock = ((Number) sku.get("sku_repertory")).intValue();
        if (stock <= 0) {
            throw new ApiError(ApiError.SHOW_MESSAGE, "商品已售完");
        }
        if (amount < 1 || amount > stock) {
            throw new ApiError(ApiError.SHOW_MESSAGE, "购买数量需在1到" + stock + "件之间");
        }
    }

    private Order own(Request r) {
        Order o = orders.get(r.param("order_id", ""));
        if (o == null || o.userId != BackendServer.requireUser(r)) {
            throw new ApiError(ApiError.SHOW_MESSAGE, "订单不存在");
        }
        return o;
    }

    private Order unpaid(Request r) {
        Order o = own(r);
        if (o.status != UNPAID) {
            throw new ApiError(ApiError.SHOW_MESSAGE, "订单已支付");
        }
        checkStock(sku(goods.get(o.goodsId), o.skuId), o.amount);
        return o;
    }

    private Order placed(Request r) {
        Order o = unpaid(r);
        if (!o.placed) {
            throw new ApiError(ApiError.SHOW_MESSAGE, "请先确认订单");
        }
        return o;
    }

    /** The goods as model GoodsDetail reads it. */
    private Map<String, Object> goodsJson(Map<String, Object> g, BackendServer server) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("goods_id", g.get("goods_id"));
        m.put("goods_title", g.get("goods_title"));
        m.put("goods_price", g.get("goods_price"));
        m.put("goods_image", image(g, server));
        m.put("sku_info", g.get("sku_info"));
        return m;
    }

    static Map<String, Object> image(Map<String, Object> g, BackendServer server) {
        String url = server.baseUrl() + IMAGES + g.get("goods_id") + ".png";
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orig", url);
        m.put("thumb", url);
        m.put("image_width", 120);
        m.put("image_height", 120);
        m.put("image_id", "goods" + g.get("goods_id"));
        return m;
    }

    /** The order as model Order reads it. */
    private Map<String, Object> orderJson(Order o, BackendServer server) {
        Map<String, Object> g = goods.get(o.goodsId);
        Map<String, Object> sku = new LinkedHashMap<>(sku(g, o.skuId));
        Map<String, Object> orderGoods = new LinkedHashMap<>();
        orderGoods.put("goods_title", g.get("goods_title"));
        orderGoods.put("goods_image", image(g, server));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("order_id", o.id);
        m.put("order_status", o.status);
        m.put("order_amount", o.amount);
        m.put("order_total", o.total);
        m.put("pay_extra", "");
        m.put("order_sku", sku);
        m.put("order_goods", orderGoods);
        m.put("shop_info", store.shop(String.valueOf(g.get("shop_id"))));
        m.put("order_remark", o.remark);
        return m;
    }

    /** WeChat pay params of a prepay made for the order now (model PayParams keys). */
    private Map<String, Object> payParams(Order o) throws Exception {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("partnerid", "stand-in-partner");
        m.put("prepayid", "prepay" + o.id + "x" + store.nextId("prepay"));
        m.put("noncestr", Long.toHexString(Double.doubleToLongBits(Math.random())));
        m.put("timestamp", String.valueOf(store.nowSeconds()));
        m.put("package", "Sign=WXPay");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> e : m.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        StringBuilder sign = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
            sign.append(String.format("%02X", b));
        }
        m.put("sign", sign.toString());
        m.put("extdata", o.id);
        return m;
    }

    private static String required(Request r, String name, String message) {
        String v = r.param(name);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiError(ApiError.SHOW_MESSAGE, message);
        }
        return v.trim();
    }

    static byte[] picture(String colour) throws IOException {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(colour));
        g.fillRect(0, 0, 120, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

}
