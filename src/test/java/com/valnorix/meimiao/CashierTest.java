/*
 * Robolectric tests that drive the cashier, the web cashier page, the refund screen and the coupon
 * list against an in-process backend, then read the server's order status and stock back through
 * OrderRoutes and Store. Each test logs in as buyer, usually places an order on show 103 with
 * option 1031, opens activities with openWith or open, clicks their views and waits with Run.until
 * for answers that arrive later. The scanned helper draws a QR code into a PNG frame file, gives
 * the shadow media player a duration, opens CaptureActivity and fires its preview surface
 * callbacks, after which the coupon test expects the scanned text to come back as a started
 * intent.
 */
package com.valnorix.meimiao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valnorix.meimiao.dialog.ConfirmDialog;
import com.valnorix.meimiao.feature.cashier.CashierActivity;
import com.valnorix.meimiao.feature.cashier.MLSPayWebActivity;
import com.valnorix.meimiao.feature.order.ApplyRefundActivity;
import com.valnorix.meimiao.feature.order.CouponListActivity;
import com.valnorix.meimiao.ui.CaptureActivity;
import com.valnorix.meimiao.ui.GoodsGridActivity;
import com.valnorix.meimiao.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import backend.OrderRoutes;
import backend.Store;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cashier, the web cashier, a refund and coupons. */
public class CashierTest extends GoodsAreaTest {

    @Test
    public void theCashierPaysWithTheChosenTypeThroughTheDebugPath() throws Exception {
        loginAs(buyer);
        String order = placedOrder(goodsShow("103", "气垫"), "1031");
        // The price shown is the show_price extra as passed, not a value recomputed from the
        // order.
        CashierActivity cashier = openWith(CashierActivity.class, "order_id", order, "show_price", "238.00");
        assertEquals("238.00", text(cashier, R.id.price));
        // No pay type is chosen yet, so confirm only toasts; Run.until allows the toast to be
        // posted after the click returns.
        cashier.findViewById(R.id.confirm).performClick();
        Run.until(() -> "请选择支付方式".equals(ShadowToast.getTextOfLatestToast()));

        cashier.findViewById(R.id.pay_type_alipay).performClick();
        // The chosen row marks its inner selection view as selected.
        assertTrue(cashier.findViewById(R.id.pay_type_alipay).findViewById(R.id.selection).isSelected());
        cashier.findViewById(R.id.confirm).performClick();
        // With a type chosen, confirm starts WXPayEntryActivity and finishes the cashier;
        // waitForStart returns the intent of that start.
        assertEquals(WXPayEntryActivity.class.getName(), waitForStart().getComponent().getClassName());
        assertTrue(cashier.isFinishing());
        // The server side of the same click: the order is PAID and the stock of show 103, option
        // 1031 reads 5.
        assertEquals(OrderRoutes.PAID, OrderRoutes.of(server).orders.get(order).status);
        assertEquals(5, OrderRoutes.of(server).stock("103", "1031"));

        // A second cashier for the same order starts with the last used type, alipay, selected and
        // wx not selected.
        CashierActivity again = openWith(CashierActivity.class, "order_id", order, "show_price", "238.00");
        assertTrue(again.findViewById(R.id.pay_type_alipay).findViewById(R.id.selection).isSelected());
        assertFalse(again.findViewById(R.id.pay_type_wx).findViewById(R.id.selection).isSelected());
    }

    @Test
    public void theWebCashierPageGoesBackForwardRefreshesAndAsksWhetherPaid() throws Exception {
        loginAs(buyer);
        String order = placedOrder(goodsShow("103", "气垫"), "1031");
        // The page URL is built from the server's base URL, so the WebView and the direct read
        // below reach the same backend.
        String page = server.baseUrl() + "cashier/" + order + ".html";
        try (InputStream in = new URL(page).openStream()) {
            // Reading the page directly proves it links to order_return.html, the URL the
            // WebViewClient is later handed.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(order + "_return.html"));
        }
        MLSPayWebActivity web = openWith(MLSPayWebActivity.class, "pay_url", page, "order_id", order);
        WebView view = web.findViewById(R.id.webview);
        // The activity loads the pay_url extra unchanged.
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        // With no history in either direction, back and forward only toast.
        web.findViewById(R.id.btn_back).performClick();
        assertEquals("已经是第一页了", ShadowToast.getTextOfLatestToast());
        web.findViewById(R.id.btn_forward).performClick();
        assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());
        web.findViewById(R.id.btn_refresh).performClick();
        assertEquals(1, shadowOf(view).getReloadInvocations());

        String back = server.baseUrl() + "cashier/" + order + "_return.html";
        // The return URL is intercepted: shouldOverrideUrlLoading returns true and starts a check
        // of whether the order is paid.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, back));
        // The page drops a check asked while one is out: the first is answered (unpaid) first.
        Run.until(() -> !web.requestInFlight);
        // The order is still unpaid, so the answer shows a ConfirmDialog and the page stays open.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(web.isFinishing());
        // pay_test marks the order paid on the server, so the next intercepted return finds it
        // paid, finishes the page and sets RESULT_OK.
        request("pay/pay_test", "order_id", order);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, back);
        Run.until(web::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
    }

    @Test
    public void aRefundNeedsAReasonAndClosesThePaidOrder() throws Exception {
        loginAs(buyer);
        String order = placedOrder(goodsShow("103", "气垫"), "1031");
        // Pays the order through pay_test first, since only a PAID order is refunded here.
        request("pay/pay_test", "order_id", order);
        // A plain activity serves as the host, so the start that ApplyRefundActivity.start records
        // can be read from its shadow.
        Activity orders = Robolectric.buildActivity(Activity.class).setup().get();
        ApplyRefundActivity.start(orders, order, "238.00", null);
        ShadowActivity.IntentForResult start = shadowOf(orders).getNextStartedActivityForResult();
        // The refund screen is started for a result with request code 10.
        assertEquals(10, start.requestCode);
        ApplyRefundActivity refund = open(start.intent);
        // The hint is built from the price passed to start, with the ￥ sign in front and 元 after
        // it.
        assertEquals("￥238.00元将退回到你的付款账户", text(refund, R.id.refund_hint_1));
        refund.findViewById(R.id.apply_refund).performClick();
        // An empty reason only toasts: the status check right after shows the server untouched.
        Run.until(() -> "请填写退款原因".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(OrderRoutes.PAID, OrderRoutes.of(server).orders.get(order).status);

        type(refund, R.id.refund_reason_edit, "颜色不合适");
        refund.findViewById(R.id.apply_refund).performClick();
        // The refund_done view appears only once the server has answered the refund.
        Run.until(() -> refund.findViewById(R.id.refund_done) != null);
        assertEquals("238.00", text(refund, R.id.refund_success_price));
        assertEquals(5, OrderRoutes.of(server).orders.get(order).status);
        // Stock goes from 5 after payment back to 6, one unit returned by the refund.
        assertEquals(6, OrderRoutes.of(server).stock("103", "1031"));
        refund.findViewById(R.id.refund_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(refund).getResultCode());
    }

    @Test
    public void couponsAreCollectedByCodeOrScanAndUsedAtTheirShop() throws Exception {
        loginAs(buyer);
        // Built through a controller so that the scanner's result can later be delivered with
        // newIntent.
        ActivityController<CouponListActivity> controller = Robolectric.buildActivity(CouponListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponListActivity.class)).setup();
        CouponListActivity coupons = controller.get();
        ListView list = coupons.findViewById(R.id.list_view);
        coupons.findViewById(R.id.use_coupon_button).performClick();
        // An empty code toasts at once, without a request.
        assertEquals("请输入优惠码", ShadowToast.getTextOfLatestToast());
        type(coupons, R.id.use_coupon_edit, "LIYING99");
        coupons.findViewById(R.id.use_coupon_button).performClick();
        Run.until(() -> "优惠码无效".equals(ShadowToast.getTextOfLatestToast()));
        // The lower-case code liying10 is accepted and adds one row, with value ¥10.00 and a
        // 100.00 threshold.
        type(coupons, R.id.use_coupon_edit, "liying10");
        coupons.findViewById(R.id.use_coupon_button).performClick();
        Run.until(() -> rows(list) == 1);
        assertEquals("¥10.00", text(row(list, 0), R.id.coupon_value));
        assertEquals("满100.00元可用", text(row(list, 0), R.id.coupon_condition));

        coupons.findViewById(R.id.coupon_list_scan).performClick();
        // The scan button starts CaptureActivity for a result; nextStarted then takes the same
        // start off the queue.
        ShadowActivity.IntentForResult scan = shadowOf(coupons).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The scanner sees a QR code of coupon_collect:NEWUSER5, starts an intent back and
        // finishes itself.
        CaptureActivity capture = scanned(scan.intent, "coupon_collect:NEWUSER5");
        Intent result = waitForStart();
        assertTrue(capture.isFinishing());
        // newIntent hands that intent to the open list, which writes the code after the
        // coupon_collect: prefix into the edit box.
        controller.newIntent(result);
        assertEquals("NEWUSER5", text(coupons, R.id.use_coupon_edit));
        coupons.findViewById(R.id.use_coupon_button).performClick();
        Run.until(() -> rows(list) == 2);
        // The newly collected coupon is listed first, so liying10 moves to row 1.
        assertEquals("新人无门槛5元券", text(row(list, 0), R.id.coupon_title));

        // Using the liying10 coupon opens GoodsGridActivity for its shop, vip_shop_id "1".
        row(list, 1).findViewById(R.id.coupon_use).performClick();
        Intent use = nextStarted();
        assertEquals(GoodsGridActivity.class.getName(), use.getComponent().getClassName());
        assertEquals("1", use.getStringExtra("vip_shop_id"));
    }

    @Test
    public void anExpiredCouponCannotBeUsed() throws Exception {
        loginAs(buyer);
        request("coupon/collect_coupon", "coupon_str", "NEWUSER5");
        Store store = server.store();
        long now = store.nowMillis();
        // The store clock is fixed at the captured now plus 4 × 86400 × 1000 = 345,600,000 ms,
        // four days later, for every later call.
        store.clock = () -> now + 4 * 86400 * 1000L;
        CouponListActivity coupons = openWith(CouponListActivity.class);
        ListView list = coupons.findViewById(R.id.list_view);
        Run.until(() -> rows(list) == 1);
        // Four days on, the coupon's use button is disabled and reads 已过期.
        assertFalse(row(list, 0).findViewById(R.id.coupon_use).isEnabled());
        assertEquals("已过期", text(row(list, 0), R.id.coupon_use));
    }

    /** The scanner opened by intent, its camera looking at a QR code of text. */
    private static CaptureActivity scanned(Intent intent, String code) throws Exception {
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // The matrix has the same 300 by 300 size as the bitmap, so each matrix cell maps to
        // exactly one pixel.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                picture.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File frame = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "capture_frame.png");
        try (FileOutputStream out = new FileOutputStream(frame)) {
            // PNG is lossless, so the quality argument does not change the written pixels.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Any media source gets a 300 ms duration with no preparation delay, so a sound the
        // scanner plays can prepare in the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        CaptureActivity capture = open(intent);
        SurfaceView preview = capture.findViewById(R.id.preview_view);
        // Looping over a copy keeps a callback that adds or removes callbacks from changing the
        // list during the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(preview.getHolder());
        }
        return capture;
    }
}
