// Backend replacement: a stand-in for the app's own HTTP backend, which can't be had.
// Coupons: the codes of the server's own coupons.json; coupon/collect_coupon gives the user the
// coupon of a code (once per user; an unknown code is refused), valid for its days from then, and
// coupon/user_coupon_list lists the user's coupons newest first, each usable or expired.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class CouponRoutes {

    static final int UNUSED = 0;
    static final int EXPIRED = 2;
    private static final Map<Store, CouponRoutes> AREAS = Collections.synchronizedMap(new WeakHashMap<>());

    /** A coupon a user collected. */
    public static final class Coupon {
        public final long id;
        public final long userId;
        public final Map<String, Object> kind;
        /** Seconds since the epoch. */
        public final long expireTime;

        Coupon(long id, long userId, Map<String, Object> kind, long expireTime) {
            this.id = id;
            this.userId = userId;
            this.kind = kind;
            this.expireTime = expireTime;
        }
    }

    private final List<Map<String, Object>> kinds = BackendServer.load("coupons");
    /** The coupons collected, oldest first. */
    public final List<Coupon> coupons = new ArrayList<>();

    private CouponRoutes() {
    }

    public static CouponRoutes of(BackendServer s) {
        return AREAS.get(s.store());
    }

    static void register(BackendServer s) {
        CouponRoutes area = new CouponRoutes();
        AREAS.put(s.store(), area);

        // coupon_str → data null.
        s.route("coupon/collect_coupon", r -> {
            long me = BackendServer.requireUser(r);
            String code = r.param("coupon_str", "").trim();
            Map<String, Object> kind = null;
            for (Map<String, Object> k : area.kinds) {
                if (String.valueOf(k.get("code")).equalsIgnoreCase(code)) {
                    kind = k;
                }
            }
            if (kind == null) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "优惠码无效");
            }
            for (Coupon c : area.coupons) {
                if (c.userId == me && c.kind == kind) {
                    throw new ApiError(ApiError.SHOW_MESSAGE, "你已经领取过这张优惠券");
                }
            }
            long days = ((Number) kind.get("valid_days")).longValue();
            area.coupons.add(new Coupon(s.store().nextId("coupon"), me, kind, s.store().nowSeconds() + days * 86400));
            return null;
        });

        s.route("coupon/user_coupon_list", r -> {
            long me = BackendServer.requireUser(r);
            List<Object> list = new ArrayList<>();
            for (Coupon c : area.coupons) {
                if (c.userId == me) {
                    list.add(0, area.json(s.store(), c));
                }
            }
            return list;
        });
    }

    /** A coupon as model Coupon has it. */
    private Map<String, Object> json(Store store, Coupon c) {
        Map<String, Object> shop = store.shop(String.valueOf(c.kind.get("shop_id")));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("coupon_id", String.valueOf(c.id));
        m.put("title", c.kind.get("title"));
        m.put("value", c.kind.get("value"));
        m.put("condition", c.kind.get("condition"));
        m.put("expire_time", c.expireTime);
        m.put("status", store.nowSeconds() > c.expireTime ? EXPIRED : UNUSED);
        m.put("shop_id", c.kind.get("shop_id"));
        m.put("shop_name", shop == null ? "" : shop.get("shop_name"));
        return m;
    }
}
