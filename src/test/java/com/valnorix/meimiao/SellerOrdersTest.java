/*
 * Drives the seller-side order screens through Robolectric against the test backend held by
 * server, checking what the app shows, which activities it starts and what lands in the store.
 * Tests seed the store while holding its monitor, or place orders with order(n), then open an
 * activity and let Run.until or Run.untilAnswered run the main looper while the HTTP answers
 * arrive. Results pass between activities only where the test hands them over with receiveResult.
 * Requests meant to fail are sent to the server's down/ path by changing ApiClient.baseUrl, which
 * is put back before the retry.
 */
package com.valnorix.meimiao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.JsonParser;
import android.widget.ImageView;

import com.valnorix.meidian.AppSettingActivity;
import com.valnorix.meidian.AutoWithdrawalsActivity;
import com.valnorix.meidian.BankCardActivity;
import com.valnorix.meidian.BankCardAuthActivity;
import com.valnorix.meidian.BankCardsSettingActivity;
import com.valnorix.meidian.CategoryActivity;
import com.valnorix.meidian.DianOrderListActivity;
import com.valnorix.meidian.MeiDianMainActivity;
import com.valnorix.meidian.OrderDetailActivity;
import com.valnorix.meidian.ShipActivity;
import com.valnorix.meimiao.ui.CaptureActivity;
import com.valnorix.meimiao.ui.IMo2oActivity;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.valnorix.meidian.InComeActivity;
import com.valnorix.meidian.GoodsListActivity;
import com.valnorix.meidian.GoodsSelecteTypeActivity;
import com.valnorix.meidian.SelectMaterialListActivity;
import com.valnorix.meidian.api.GoodsApi;
import com.valnorix.meidian.feature.BaCover.AddBaCoverActivity;
import com.valnorix.meidian.feature.BaInfoManage.BaWorkTimeSetup;
import com.valnorix.meidian.feature.BaInfoManage.ChooseActivity;
import com.valnorix.meidian.feature.BaInfoManage.ShopDetailSettingActivity;
import com.valnorix.meidian.feature.BaInfoManage.UserInfoCommitActivity;
import com.valnorix.meidian.model.CreatedResponse;
import com.valnorix.meidian.model.DescItem;
import com.valnorix.meidian.model.GoodsDraft;
import com.valnorix.meidian.model.GoodsSku;
import com.valnorix.meidian.model.ServiceMode;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.UserSession;
import com.valnorix.meimiao.views.BaWorkTimeShowLayout;
import com.valnorix.meimiao.views.WiperSwitch;
import com.valnorix.meidian.GoodsAddNewActivity;
import com.valnorix.meidian.GoodsAddSuccessActivity;
import com.valnorix.meidian.ServiceTypeActivity;
import com.valnorix.meimiao.camera.CameraActivity;
import com.valnorix.meimiao.utils.ImageFileUtils;
import com.valnorix.meimiao.utils.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.OrderRoutes;
import backend.SellerRoutes;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The seller's dashboard and his orders: list, export, detail and shipping. */
public class SellerOrdersTest extends SellerTestBase {

    /**
     * Makes the shop open at this very hour and places one order. It then checks that the
     * dashboard shows the pending-shipment notice, the shop name and the open state, and that its
     * two buttons start this seller's homepage and the publish screen.
     */
    @Test
    public void theDashboardShowsTheShopsStateAndNoticeAndOpensTheShop() throws Exception {
        // The store is changed only while holding its monitor, so the edit does not interleave
        // with other code that locks the store.
        synchronized (server.store()) {
            SellerRoutes.Profile profile = SellerRoutes.of(server).profile(seller.id);
            java.util.Calendar now = java.util.Calendar.getInstance();
            // Calendar numbers days from Sunday as 1 to Saturday as 7, and (d + 5) % 7 + 1
            // renumbers them from Monday as 1 to Sunday as 7. Monday, d = 2: 7 % 7 + 1 = 1.
            // Sunday, d = 1: 6 % 7 + 1 = 7.
            int day = (now.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
            // Only the current hour of today becomes working time, so the 营业中 assertion below
            // rests on that hour.
            profile.workTime.put(day, new java.util.HashSet<>(java.util.Collections.singletonList(now.get(java.util.Calendar.HOUR_OF_DAY))));
        }
        order(1);
        MeiDianMainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MeiDianMainActivity.class));
        // The notice and the shop state are filled in from network answers, so the test polls
        // until each layout turns visible instead of asserting right after open.
        Run.until(() -> main.findViewById(R.id.dian_notice_layout).getVisibility() == View.VISIBLE);
        assertEquals("你有1个订单待发货", text(main, R.id.dian_notice));
        Run.until(() -> main.findViewById(R.id.dian_shop_state_layout).getVisibility() == View.VISIBLE);
        assertEquals("丽影彩妆 正大广场店", text(main, R.id.dian_shop_name));
        assertEquals("营业中", text(main, R.id.dian_shop_state));
        main.findViewById(R.id.dian_btn_enter_shop).performClick();
        Intent shop = nextStarted();
        assertEquals(BAHomepageActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(String.valueOf(seller.id), shop.getStringExtra("user_id"));
        main.findViewById(R.id.dian_btn_pub).performClick();
        assertEquals(TwiterPublicNewActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Blanks the seller's shop fields and logs in again, then checks that enter-shop only toasts
     * and starts nothing. After that, with the user logged out, publish leads to the login screen.
     */
    @Test
    public void withoutAShopTheDashboardSaysSoAndLoggedOutItsPublishButtonOpensTheLogin() throws Exception {
        synchronized (server.store()) {
            seller.shopName = "";
            seller.shopId = "";
        }
        // The user info is cleared and the seller logged in again only after the shop fields are
        // blanked, so the login sees the changed store.
        MyApplication.clearUserInfo();
        loginAs(seller);
        MeiDianMainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MeiDianMainActivity.class));
        main.findViewById(R.id.dian_btn_enter_shop).performClick();
        assertEquals("你还没有开通美铺", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        // Clearing the user info again leaves the already open dashboard logged out for the
        // publish click.
        MyApplication.clearUserInfo();
        main.findViewById(R.id.dian_btn_pub).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * One two-unit order drives the whole chain: its list row, an export mailed once the address
     * passes the check, and the detail screen's dial and chat actions.
     */
    @Test
    public void theSellersOrdersAreListedAndExportedAndAnOrdersBuyerReached() throws Exception {
        String id = order(2);
        DianOrderListActivity orders = open(new Intent(RuntimeEnvironment.getApplication(), DianOrderListActivity.class));
        ListView list = orders.findViewById(R.id.list_view);
        // Waiting for exactly one row also proves that no other orders are listed.
        Run.until(() -> rows(list) == 1);
        assertEquals("丝绒哑光唇膏", text(row(list, 0), R.id.order_goods));
        assertEquals("02 豆沙 x2", text(row(list, 0), R.id.order_sku));
        assertEquals("待发货", text(row(list, 0), R.id.order_status));
        // The total covers both units: 336.00 is 2 × 168.00.
        assertEquals("￥336.00", text(row(list, 0), R.id.order_total));

        orders.findViewById(R.id.navbar_right).performClick();
        Dialog export = ShadowDialog.getLatestDialog();
        ((TextView) export.findViewById(R.id.dialog_input)).setText("shop@example");
        // An address with no dot after the @ is refused with a toast, and nothing reaches the
        // server's export record.
        export.findViewById(R.id.dialog_confirm).performClick();
        Run.until(() -> "邮箱格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        // The export dialog is opened again and fetched anew before the valid address is typed.
        orders.findViewById(R.id.navbar_right).performClick();
        export = ShadowDialog.getLatestDialog();
        ((TextView) export.findViewById(R.id.dialog_input)).setText("shop@example.com");
        export.findViewById(R.id.dialog_confirm).performClick();
        Run.until(() -> "订单已发送到邮箱".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.store()) {
            // Index 0 holds the valid export, because the refused address was never recorded.
            // mail[0] is the address and mail[1] the exported text.
            String[] mail = SellerRoutes.of(server).exports.get(0);
            assertEquals("shop@example.com", mail[0]);
            // Each exported line is comma-separated: id, goods title, style, quantity, total, then
            // one more field, here 2.
            assertTrue(mail[1].contains(id + ",丝绒哑光唇膏,02 豆沙,2,336.00,2"));
        }

        // The row click starts the detail for a result, and the test opens that intent itself.
        row(list, 0).performClick();
        OrderDetailActivity detail = open(shadowOf(orders).getNextStartedActivityForResult().intent);
        Run.until(() -> "待发货".equals(text(detail, R.id.tv_title)));
        assertEquals("小雨", text(detail, R.id.tv_receive_name));
        assertEquals("收货地址：上海市静安区南京西路1号", text(detail, R.id.tv_remark));
        assertEquals("￥336.00", text(detail, R.id.tv_order_pay));
        detail.findViewById(R.id.tv_phone).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills in the buyer's number in the dialer; no call is placed.
        assertEquals("tel:13900000001", dial.getDataString());
        detail.findViewById(R.id.btn_contact).performClick();
        Intent chat = nextStarted();
        assertEquals(IMo2oActivity.class.getName(), chat.getComponent().getClassName());
        // Chat must open with this order's buyer, read from the store's order record under its
        // lock.
        synchronized (server.store()) {
            assertEquals(String.valueOf(OrderRoutes.of(server).orders.get(id).userId), chat.getStringExtra("user_id"));
        }
    }

    /**
     * Places 25 one-unit orders and lets the second page fail. It then checks that reaching the
     * end again asks for that page once more, taking the list from 20 to 25 rows.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void aPageOfOrdersThatFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        synchronized (server.store()) {
            // Every style of goods 101 gets 100 units of stock, so stock does not limit the 25
            // orders below.
            for (Object sku : (Iterable<?>) server.store().goods.get("101").get("sku_info")) {
                ((Map<String, Object>) sku).put("sku_repertory", 100L);
            }
        }
        for (int i = 0; i < 25; i++) {
            order(1);
        }
        DianOrderListActivity orders = open(new Intent(RuntimeEnvironment.getApplication(), DianOrderListActivity.class));
        ListView list = orders.findViewById(R.id.list_view);
        // The first page holds 20 orders, which leaves 5 for the second page.
        Run.until(() -> rows(list) == 20);
        // From here requests go to the down/ path, so the next-page request made by the scroll
        // fails.
        ApiClient.baseUrl = server.baseUrl() + "down/";
        list.setSelection(list.getCount() - 1);
        // The URL is restored only after the failing page request is answered and handled.
        Run.untilAnswered();
        ApiClient.baseUrl = server.baseUrl();
        // Scrolling to the top and back to the end makes the list reach its last row afresh, which
        // asks for the page again, this time at the working URL.
        list.setSelection(0);
        list.setSelection(list.getCount() - 1);
        // 20 rows from the first page plus the 5 that the retried page brings.
        Run.until(() -> rows(list) == 25);
    }

    /**
     * Ships a paid order. The test confirms the action, adds a custom company and picks a loaded
     * one, fills the number by scanning a generated bar code, then checks the store and the
     * results handed back.
     */
    @Test
    public void aPaidOrderIsShippedWithTheChosenCompanyAndTheScannedNumber() throws Exception {
        String id = order(1);
        OrderDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("order_id", id));
        // Waits for the footer that carries the order action before clicking it.
        Run.until(() -> detail.findViewById(R.id.flyt_footer_layout).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.tv_order_action).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // 100 ms pass after the confirmation so the ship screen's start is recorded before it is
        // looked up.
        Run.settle(100);
        ShadowActivity.IntentForResult shipping = shadowOf(detail).getNextStartedActivityForResult();
        ShipActivity ship = open(shipping.intent);
        ViewGroup companies = ship.findViewById(R.id.company_container);
        // The five companies come from the server. Saving before any number is typed only toasts.
        Run.until(() -> companies.getChildCount() == 5);
        ship.findViewById(R.id.tv_right_button).performClick();
        assertEquals("请输入运单号", ShadowToast.getTextOfLatestToast());

        // A company typed into the add dialog goes first in the container, ahead of the five
        // loaded ones.
        ship.findViewById(R.id.add_button).performClick();
        Dialog other = ShadowDialog.getLatestDialog();
        ((TextView) other.findViewById(R.id.dialog_input)).setText("顺达物流");
        other.findViewById(R.id.dialog_confirm).performClick();
        assertEquals("顺达物流", text(companies.getChildAt(0), R.id.company_name));
        // With the typed company at index 0, child 2 is one of the loaded companies.
        companies.getChildAt(2).performClick();

        // The scanner's camera looks at the parcel's bar code.
        BitMatrix code = new Code128Writer().encode("SF1234567890", BarcodeFormat.CODE_128, 600, 200);
        // Each cell of the 600×200 Code 128 matrix becomes one black or white pixel of a bitmap of
        // the same size.
        Bitmap frame = Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 600; x++) {
                frame.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // PNG is lossless, so the quality argument of 100 has no effect on the written frame.
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null),
                "capture_frame.png"))) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Every media source gets a MediaInfo with a 300 ms duration and no preparation delay,
        // which Robolectric's MediaPlayer shadow needs for any data source it is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ship.findViewById(R.id.scan_button).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(ship).getNextStartedActivityForResult();
        CaptureActivity scanner = open(scan.intent);
        // The surface callback is called by hand with the preview view's holder, and the test then
        // waits for the scanner to finish by itself.
        scanner.surfaceCreated(((SurfaceView) scanner.findViewById(R.id.preview_view)).getHolder());
        Run.until(scanner::isFinishing);
        // The scanner's result code and intent are handed to the ship screen by hand, and the
        // screen then shows the decoded number.
        shadowOf(ship).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("SF1234567890", text(ship, R.id.express_number_input));
        ship.findViewById(R.id.tv_right_button).performClick();
        // Saving with both a company and a number finishes the ship screen with RESULT_OK once the
        // server has answered.
        Run.until(ship::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(ship).getResultCode());
        synchronized (server.store()) {
            assertEquals(OrderRoutes.SHIPPED, OrderRoutes.of(server).orders.get(id).status);
        }
        // When the detail screen gets OK from shipping, it finishes with OK for its own caller.
        shadowOf(detail).receiveResult(shipping.intent, Activity.RESULT_OK, null);
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    /**
     * Simulates the return from the scanner by pausing and resuming the ship screen. The five
     * companies must be neither doubled nor lost, and the latest dialog must be hidden.
     */
    @Test
    public void backFromTheScannerTheShippingScreenKeepsItsCompaniesAndLeavesNoLoadingUp() throws Exception {
        // setup drives the activity up to resumed through its controller, so pause and resume can
        // be called on it later.
        var shipping = org.robolectric.Robolectric.buildActivity(ShipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShipActivity.class).putExtra("order_id", order(1))).setup();
        ViewGroup companies = shipping.get().findViewById(R.id.company_container);
        Run.until(() -> companies.getChildCount() == 5);
        shipping.pause().resume(); // back from the bar code scanner
        // Waits for every request the resume sent, and for its answer, before the companies are
        // counted.
        Run.untilAnswered();
        assertEquals(5, companies.getChildCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The company list fails at start and a company is typed in by hand, then a resume loads
     * again. Afterwards exactly one company shows and the latest dialog is hidden.
     */
    @Test
    public void aCompanyTypedInAfterTheListFailedStaysAndTheLoadingGoesWhenTheListArrivesOnResume() throws Exception {
        // This is set before setup so the first company-list request fails. It is restored once
        // that request is answered.
        ApiClient.baseUrl = server.baseUrl() + "down/";
        var shipping = org.robolectric.Robolectric.buildActivity(ShipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShipActivity.class).putExtra("order_id", order(1))).setup();
        Run.untilAnswered();
        ApiClient.baseUrl = server.baseUrl();
        shipping.get().findViewById(R.id.add_button).performClick();
        Dialog other = ShadowDialog.getLatestDialog();
        ((TextView) other.findViewById(R.id.dialog_input)).setText("顺达物流");
        other.findViewById(R.id.dialog_confirm).performClick();
        shipping.pause().resume(); // back from the bar code scanner
        Run.untilAnswered();
        ViewGroup companies = shipping.get().findViewById(R.id.company_container);
        assertEquals(1, companies.getChildCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
