/*
 * Robolectric tests that drive the buyer's order flow against the test server. The flow covers
 * choosing a style and amount, confirming with a receiver address, paying through the WeChat pay
 * entry screen, and paging, paying and receiving orders in the order list. logIn runs before each
 * test: it seeds a second user who owns one show for each of the goods ids 101, 102 and 103,
 * records those show ids in shows, and logs in as the buyer. confirmIntent and placeOrder read
 * shows to attach the matching show id. The helpers call the app's own API classes with an Answer
 * callback and poll Run.until until the answer arrives, so seeded orders and addresses reach the
 * server the same way the screens send them.
 */
package com.valnorix.meimiao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valnorix.meimiao.api.GoodsApi;
import com.valnorix.meimiao.api.OrderApi;
import com.valnorix.meimiao.api.PayApi;
import com.valnorix.meimiao.api.UserApi;
import com.valnorix.meimiao.model.OrderReceiver;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.EncryptUtils;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.OrderRoutes;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends AppTest {

    /**
     * Server-side view of orders, used to read an order's status and stock and to ship an order
     * without going through the app.
     */
    private OrderRoutes orders;
    /** goods id → the id of a show with those goods. */
    private final Map<String, String> shows = new HashMap<>();

    @Before
    public void logIn() throws Exception {
        orders = OrderRoutes.of(server);
        // The buyer goes through the shared addUser helper; the show owner is added to the store
        // directly with an already encrypted password.
        Store.User user = addUser("13900000001", "secret1", "小雨");
        Store.User ba = server.store().addUser("13900000002", EncryptUtils.encrypt("secret2"), "丽丽", 1);
        // The store is locked while each show is added and its goodsId set, so both steps land
        // together for any other code that holds the same lock.
        synchronized (server.store()) {
            for (String goods : new String[] {"101", "102", "103"}) {
                Store.Show show = server.store().addShow(ba.id, new ArrayList<>(), null);
                // addShow takes no goods id, so it is set afterwards; each of the three goods gets
                // its own show.
                show.goodsId = goods;
                shows.put(goods, String.valueOf(show.id));
            }
        }
        // Logging in comes last, after all seeding, so each test starts as the buyer.
        loginAs(user);
    }

    @Test
    public void aSkuAndAnAmountWithinStockAreChosenForTheOrder() throws Exception {
        SKUActivity sku = open(skuIntent("101", shows.get("101")));
        assertEquals("丝绒哑光唇膏", text(sku, R.id.tv_good_name));
        GridView grid = sku.findViewById(R.id.gv_choices);
        // Lets the goods answer reach the grid and the grid lay out its cells before they are
        // counted.
        Run.settle(100);
        assertEquals(3, grid.getChildCount());
        // The third style's label is disabled; clicking it below leaves the stock line empty.
        assertFalse(grid.getChildAt(2).findViewById(R.id.context_txt).isEnabled());
        sku.findViewById(R.id.btn_buy).performClick();
        // Buying before any style is chosen is refused with a toast and opens nothing.
        assertEquals("请选择款式", ShadowToast.getTextOfLatestToast());

        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals("", text(sku, R.id.tv_good_stock));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("¥168.00", text(sku, R.id.tv_good_price));
        assertEquals("库存3件", text(sku, R.id.tv_good_stock));
        // Three clicks end at 3, the stock of the chosen style, and leave the at-most-3 toast; one
        // subtract then brings the count to 2.
        for (int i = 0; i < 3; i++) {
            sku.findViewById(R.id.add_tv).performClick();
        }
        assertEquals("3", text(sku, R.id.count_tv));
        assertEquals("最多只能购买3件", ShadowToast.getTextOfLatestToast());
        sku.findViewById(R.id.subtract_tv).performClick();
        assertEquals("2", text(sku, R.id.count_tv));

        // Buy hands the chosen style id, the count and the show id to the confirm screen and
        // closes the style screen.
        sku.findViewById(R.id.btn_buy).performClick();
        Intent confirm = nextStarted();
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("1011", confirm.getStringExtra("goods_sku_id"));
        assertEquals(2, confirm.getIntExtra("goods_count", 0));
        assertEquals(shows.get("101"), confirm.getStringExtra("goods_show_id"));
        assertTrue(sku.isFinishing());
    }

    @Test
    public void theOrderIsConfirmedWithAnAddressEditedOnTheWay() throws Exception {
        OrderConfirmActivity confirm = open(confirmIntent("102", "1022", 2));
        Run.until(() -> "¥918.00".equals(text(confirm, R.id.tv_total_price)));
        // Gives the address request time to answer; the buyer has no saved address yet, so the
        // add-address layout shows.
        Run.settle(200);
        View header = confirm.addressHeader;
        assertEquals(View.VISIBLE, header.findViewById(R.id.addAddressLayout).getVisibility());

        header.findViewById(R.id.btn_add_address).performClick();
        // The edit screen is opened from the captured intent, and its result intent is handed back
        // by hand through receiveResult.
        ShadowActivity.IntentForResult edit = shadowOf(confirm).getNextStartedActivityForResult();
        EditAddressActivity address = open(edit.intent);
        type(address, R.id.extra_name, "小雨");
        type(address, R.id.extra_tel, "13900000001");
        type(address, R.id.extra_address, "上海市静安区南京西路1号");
        address.findViewById(R.id.submit).performClick();
        Run.until(address::isFinishing);
        shadowOf(confirm).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(address).getResultIntent());
        assertEquals(View.VISIBLE, header.findViewById(R.id.addressInfoLayout).getVisibility());
        assertEquals("收货地址：上海市静安区南京西路1号", ((TextView) header.findViewById(R.id.tv_address)).getText().toString());

        // A second, fresh confirm screen shows the name, which proves the address was saved on the
        // server and not only returned to the first screen.
        OrderConfirmActivity again = open(confirmIntent("102", "1022", 1));
        Run.until(() -> "小雨".equals(((TextView) again.addressHeader.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals(View.GONE, again.addressHeader.findViewById(R.id.addAddressLayout).getVisibility());
    }

    @Test
    public void anAddressWithAnEmptyFieldIsRefused() throws Exception {
        // The fields are checked in the order name, phone, address, and each submit is refused at
        // the first blank one; a phone of a single space counts as blank.
        EditAddressActivity address = open(new Intent(RuntimeEnvironment.getApplication(), EditAddressActivity.class));
        type(address, R.id.extra_tel, "13900000001");
        type(address, R.id.extra_address, "上海市静安区南京西路1号");
        address.findViewById(R.id.submit).performClick();
        assertEquals("请填写收货人姓名", ShadowToast.getTextOfLatestToast());
        type(address, R.id.extra_name, "小雨");
        type(address, R.id.extra_tel, " ");
        address.findViewById(R.id.submit).performClick();
        assertEquals("请填写联系电话", ShadowToast.getTextOfLatestToast());
        type(address, R.id.extra_tel, "13900000001");
        type(address, R.id.extra_address, "");
        address.findViewById(R.id.submit).performClick();
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
        // Waits so that a late finish or result, had one been queued, would show up in the
        // asserts.
        Run.settle(300);
        assertFalse(address.isFinishing());
        assertNull(shadowOf(address).getResultIntent());
    }

    @Test
    public void payingGoesToWeChatWhichLeavesTheOrderUnpaid() throws Exception {
        // A saved address lets the confirm screen load addressInfo, which pay waits for.
        saveAddress();
        // The list is opened while there are no orders; after the failed payment below it shows
        // the new unpaid order with no manual refresh.
        OrderListActivity list = open(new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class));
        Run.until(() -> list.hintView.getVisibility() == View.VISIBLE);
        OrderConfirmActivity confirm = open(confirmIntent("103", "1031", 1));
        Run.until(() -> confirm.orderInfo != null && confirm.addressInfo != null);
        // Pay starts the entry screen, finishes the confirm screen and stores the receiver phone
        // on the server order; the last pay request's prepayId starts with "prepay" followed by
        // the order id.
        confirm.findViewById(R.id.btn_pay).performClick();
        Intent wechat = waitForStart();
        assertEquals(WXPayEntryActivity.class.getName(), wechat.getComponent().getClassName());
        assertTrue(confirm.isFinishing());
        OrderRoutes.Order order = orders.orders.get(confirm.orderInfo.orderId);
        assertEquals("13900000001", order.receiver.get("receiver_phone"));
        assertTrue(((PayReq) WXAPIFactory.getLastRequest()).prepayId.startsWith("prepay" + order.id));

        // Without an error-code extra the entry screen reports failure, opens the order list, and
        // the order stays UNPAID.
        open(wechat);
        assertEquals("支付失败，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(OrderListActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(OrderRoutes.UNPAID, order.status);
        Run.until(() -> list.adapter.getCount() == 1);
        assertEquals("待付款", rowText(list, 0, R.id.order_title));

        // With error code 0 it shows the paying toast instead; the wait lets that work finish
        // before the test ends.
        open(wechat.putExtra(WXAPIFactory.EXTRA_ERR_CODE, 0));
        assertEquals("正在支付，请稍候…", ShadowToast.getTextOfLatestToast());
        Run.settle(300);
    }

    @Test
    public void myOrdersArePagedPaidAgainAndReceived() throws Exception {
        saveAddress();
        // The 2-piece order of goods 101 is placed first and the ten orders of 102 after it, so it
        // lands at position 10, the first row of the second page of ten.
        String first = placeOrder("101", "1012", 2);
        for (int i = 0; i < 10; i++) {
            placeOrder("102", "1021", 1);
        }
        OrderListActivity list = ordersFromTheUserCentre();
        Run.until(() -> list.adapter.getCount() == 10);
        list.footerView.performClick();
        // A pull to refresh while that page loads leaves the paging as it was.
        list.onRefresh();
        Run.until(() -> list.adapter.getCount() == 11);
        // After the footer's load the list is on page 2, even with the refresh issued meanwhile.
        assertEquals(2, list.page);
        assertEquals("丝绒哑光唇膏", rowText(list, 10, R.id.goods_name));
        assertEquals("待付款", rowText(list, 10, R.id.order_title));

        // Paying from a row finishes the list; the server marks that order PAID, and the stock of
        // style 1012 then reads 8.
        list.adapter.getView(10, null, null).findViewById(R.id.pay_button).performClick();
        Intent wechat = waitForStart();
        assertTrue(list.isFinishing());
        assertEquals(OrderRoutes.PAID, orders.orders.get(first).status);
        assertEquals(8, orders.stock("101", "1012"));
        open(wechat);
        // Closing the entry screen opens a fresh order list, where the paid row shows no pay
        // button.
        OrderListActivity paid = open(nextStarted());
        Run.until(() -> paid.adapter.getCount() == 10);
        paid.footerView.performClick();
        Run.until(() -> paid.adapter.getCount() == 11);
        assertEquals("已付款", rowText(paid, 10, R.id.order_title));
        assertEquals(View.GONE, paid.adapter.getView(10, null, null).findViewById(R.id.pay_button).getVisibility());

        // Shipping is done on the server, and a list reopened from the user centre picks it up.
        orders.ship(first);
        OrderListActivity shipped = ordersFromTheUserCentre();
        Run.until(() -> shipped.adapter.getCount() == 10);
        shipped.footerView.performClick();
        Run.until(() -> shipped.adapter.getCount() == 11);
        assertEquals("已发货", rowText(shipped, 10, R.id.order_title));
        View row = shipped.adapter.getView(10, null, null);
        // On a shipped row cancel_button confirms receipt: the row title changes and the server
        // status becomes RECEIVED.
        row.findViewById(R.id.cancel_button).performClick();
        Run.until(() -> "已收货".equals(rowText(shipped, 10, R.id.order_title)));
        assertEquals(OrderRoutes.RECEIVED, orders.orders.get(first).status);

        shipped.findViewById(R.id.btn_go_home).performClick();
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Go home opens the main screen on tab "0".
        assertEquals("0", home.getStringExtra("tab_id"));
    }

    /** SKUActivity as CommentActivity's buy opens it: with the goods/get_by_id answer and the show. */
    private Intent skuIntent(String goodsId, String showId) throws Exception {
        // A one-element array lets the callback hand its text out of the lambda; Run.until polls
        // it until it is non-null.
        String[] answer = new String[1];
        GoodsApi.getGoodsById(goodsId, new Answer(answer));
        Run.until(() -> answer[0] != null);
        return new Intent(RuntimeEnvironment.getApplication(), SKUActivity.class)
                .putExtra("good_info", answer[0]).putExtra("show_id", showId);
    }

    /** OrderConfirmActivity as SKUActivity's buy opens it. */
    private Intent confirmIntent(String goodsId, String skuId, int count) {
        // The show id comes from shows; goods with no entry get a null extra.
        return new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class)
                .putExtra("goods_id", goodsId).putExtra("goods_sku_id", skuId).putExtra("goods_count", count)
                .putExtra("goods_show_id", shows.get(goodsId));
    }

    private static void saveAddress() throws Exception {
        String[] answer = new String[1];
        // Saves the buyer's default address through the same call the edit screen uses, so later
        // confirm screens find it.
        UserApi.saveAddress("上海市静安区南京西路1号", "小雨", "13900000001", "", "0", new Answer(answer));
        Run.until(() -> answer[0] != null);
    }

    /** An order made and placed through the app's order calls, as confirming it does; its id. */
    private String placeOrder(String goodsId, String skuId, int amount) throws Exception {
        String[] answer = new String[1];
        OrderApi.initOrder(goodsId, shows.get(goodsId), amount, skuId, new Answer(answer));
        Run.until(() -> answer[0] != null);
        // Pulls the digits of order_id out of the raw JSON, with (?s) letting the dots match
        // across newlines; for example {"data":{"order_id":"57"}} gives "57", while text with no
        // match comes back unchanged.
        String id = answer[0].replaceAll("(?s).*\"order_id\":\"([0-9]+)\".*", "$1");
        OrderReceiver receiver = new OrderReceiver();
        receiver.receiverName = "小雨";
        receiver.receiverPhone = "13900000001";
        receiver.receiverAddress = "上海市静安区南京西路1号";
        // Cleared before the second call, so the wait below ends on the createOrder answer and not
        // the earlier one.
        answer[0] = null;
        // Places the order with the receiver; the tests then see it as unpaid.
        PayApi.createOrder(id, receiver, "", new Answer(answer));
        Run.until(() -> answer[0] != null);
        return id;
    }

    /** The user centre's orders entry, as its list opens it. */
    private static OrderListActivity ordersFromTheUserCentre() throws Exception {
        ListView centre = userCentre().findViewById(R.id.list_view);
        // The orders entry is the user-centre list's second row, position 1.
        centre.performItemClick(centre.getChildAt(1), 1, 0);
        return open(nextStarted());
    }

    private static String rowText(OrderListActivity list, int position, int id) {
        // Builds a fresh row through the adapter with no recycled view, so rows beyond the screen,
        // such as position 10, can still be read.
        return ((TextView) list.adapter.getView(position, null, null).findViewById(id)).getText().toString();
    }

    /** Keeps the answer text of a call. */
    private static final class Answer extends ResponseCallback {
        /**
         * One-element array shared with the waiting test; whichever callback runs fills slot 0.
         */
        private final String[] answer;

        Answer(String[] answer) {
            this.answer = answer;
        }

        @Override
        public void onComplete(String response) {
            answer[0] = response;
        }

        @Override
        public void onException(ApiException e) {
            // A failure is written as text too, so a waiting Run.until ends instead of hanging,
            // and the error text then shows in the failed assert.
            answer[0] = "error " + e;
        }
    }

    @Test
    public void goodsWithoutAnSkuListCloseTheSkuChoice() throws Exception {
        // Goods JSON with no style list makes the style screen finish at once.
        SKUActivity sku = open(new Intent(RuntimeEnvironment.getApplication(), SKUActivity.class)
                .putExtra("good_info", "{\"code\":0,\"data\":{\"goods_id\":\"101\",\"goods_title\":\"丝绒哑光唇膏\"}}")
                .putExtra("show_id", shows.get("101")));
        assertTrue(sku.isFinishing());
    }

    @Test
    public void theEmptyListHintGoesOnceARefreshBringsOrders() throws Exception {
        OrderListActivity list = open(new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class));
        // With no orders the empty hint shows; after an order is placed, one refresh fills the
        // list and hides the hint.
        Run.until(() -> list.hintView.getVisibility() == View.VISIBLE);
        placeOrder("101", "1012", 1);
        list.onRefresh();
        Run.until(() -> list.adapter.getCount() == 1);
        assertEquals(View.GONE, list.hintView.getVisibility());
    }
}
