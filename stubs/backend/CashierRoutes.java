// Backend replacement: a stand-in for the app's own HTTP backend, which can't be had.
// The other version's order screens: order/refund closes a paid order of the user for a reason
// (status 5, the stock back when it was not shipped yet); order/OrderCheckPay answers whether an
// order is paid. The web cashier (cashier/<order id>.html) stands in for a third-party pay page:
// its pay button leads to cashier/<order id>_return.html without paying, as every pay stand-in here.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CashierRoutes {

    /** A refunded order, as the app's order list has it (已关闭). */
    static final int CLOSED = 5;
    private static final String PAGES = "cashier/";
    private static final Pattern PAGE = Pattern.compile("([0-9]+)(_return)?\\.html");

    private CashierRoutes() {
    }

    static void register(BackendServer s) {
        // order_id, reason → {refund_amount}.
        s.route("order/refund", r -> {
            OrderRoutes.Order o = own(s, r);
            if (o.status != OrderRoutes.PAID && o.status != OrderRoutes.SHIPPED && o.status != OrderRoutes.RECEIVED) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "该订单不能退款");
            }
            String reason = r.param("reason", "").trim();
            if (reason.isEmpty()) {
                throw new ApiError(ApiError.SHOW_MESSAGE, "请填写退款原因");
            }
            if (o.status == OrderRoutes.PAID) {
                Map<String, Object> sku = sku(s.store().goods.get(o.goodsId), o.skuId);
                sku.put("sku_repertory", ((Number) sku.get("sku_repertory")).longValue() + o.amount);
            }
            o.status = CLOSED;
            BackendServer.log("refund of order " + o.id + " (" + o.total + "): " + reason);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("refund_amount", o.total);
            return m;
        });

        // order_id → {order_id, paid: 1 or 0}.
        s.route("order/OrderCheckPay", r -> {
            OrderRoutes.Order o = own(s, r);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("order_id", o.id);
            m.put("paid", o.status == OrderRoutes.UNPAID ? 0 : 1);
            return m;
        });

        s.prefixRoute(PAGES, r -> {
            Matcher m = PAGE.matcher(r.path.substring(PAGES.length()));
            OrderRoutes.Order o = m.matches() ? OrderRoutes.of(s).orders.get(m.group(1)) : null;
            if (o == null) {
                return BackendServer.Raw.notFound();
            }
            String body = m.group(2) == null
                    ? "<h1>网页收银台</h1><p>订单 " + o.id + " 应付 ¥" + o.total + "</p><a href=\"" + o.id
                    + "_return.html\">支付</a>"
                    : "<h1>支付未完成</h1><a href=\"" + o.id + ".html\">返回收银台</a>";
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
            return new BackendServer.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    private static OrderRoutes.Order own(BackendServer s, Request r) {
        OrderRoutes.Order o = OrderRoutes.of(s).orders.get(r.param("order_id", ""));
        if (o == null || o.userId != BackendServer.requireUser(r)) {
            throw new ApiError(ApiError.SHOW_MESSAGE, "订单不存在");
        }
        return o;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> sku(Map<String, Object> goods, String skuId) {
        for (Map<String, Object> sku : (List<Map<String, Object>>) goods.get("sku_info")) {
            if (String.valueOf(sku.get("sku_id")).equals(skuId)) {
                return sku;
            }
        }
        throw new IllegalStateException("no sku " + skuId);
    }
}
