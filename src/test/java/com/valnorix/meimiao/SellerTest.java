/*
 * Runs the seller's goods, income, bank-card and shop-settings screens through Robolectric against
 * the test backend, asserting on views, toasts, started intents and the store. Tests open an
 * activity, act on its views, and let Run.until, Run.settle or Run.untilAnswered drive the main
 * looper while the network answers arrive. Where one screen starts another for a result, the test
 * opens the started intent and passes the result back with receiveResult, or fakes that result
 * outright. chooseMasks and saveWithStyle hold the category pick and the final save that the
 * goods-form tests share.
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
import com.valnorix.meidian.InComeActivity;
import com.valnorix.meidian.GoodsListActivity;
import com.valnorix.meidian.GoodsSelecteTypeActivity;
import com.valnorix.meidian.SelectMaterialListActivity;
import com.valnorix.meidian.api.GoodsApi;
import com.valnorix.meidian.model.MaterialSearchItem;
import com.valnorix.meimiao.ui.GoodsDetailActivity;
import android.graphics.drawable.BitmapDrawable;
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

/** The seller's side (com.valnorix.meidian), used by a BA with a shop, against the backend replacement. */
public class SellerTest extends SellerTestBase {

    /** Chooses the category 面膜 for the goods form through its category picker. */
    private static void chooseMasks(GoodsAddNewActivity add) throws Exception {
        // The category container starts the picker for a result, and the test opens that intent
        // itself.
        add.findViewById(R.id.category_choice_container).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        CategoryActivity categories = open(pick.intent);
        ListView sub = categories.findViewById(R.id.category_sublist);
        // The six subcategories must load before one is picked. Row 4 is 面膜, which the form shows
        // afterwards.
        Run.until(() -> rows(sub) == 6);
        row(sub, 4).performClick();
        // The picker's result intent is passed back by hand so that the form takes the category.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(categories).getResultIntent());
    }

    /** Fills the style and saves the goods form; the success screen it opens. */
    private static Intent saveWithStyle(GoodsAddNewActivity add, View style, String name, String price, String num,
                                        String weight) throws Exception {
        type(style, R.id.item_name, name);
        type(style, R.id.item_price, price);
        type(style, R.id.item_num, num);
        type(style, R.id.item_weight, weight);
        // Drains the intents already started so that waitForStart below returns the one started by
        // the save, not an earlier picker.
        while (nextStarted() != null) {
            // the pickers opened before
        }
        add.findViewById(R.id.right_text).performClick();
        // The save goes through the server, so the test waits for the start instead of reading it
        // at once.
        Intent success = waitForStart();
        assertEquals(GoodsAddSuccessActivity.class.getName(), success.getComponent().getClassName());
        return success;
    }

    /**
     * Walks the new-goods form through its checks in order: discount, name, a picture for each
     * description, category, service, style name. It then saves, checks the goods and its show in
     * the store, and shares the result to WeChat.
     */
    @Test
    public void newGoodsWithAPhotoCategoryServiceAndStyleAreAddedAndShared() throws Exception {
        GoodsAddNewActivity add = open(new Intent(RuntimeEnvironment.getApplication(), GoodsAddNewActivity.class)
                .putExtra("from_where", 1));
        add.findViewById(R.id.right_text).performClick();
        assertEquals("请填写折扣", ShadowToast.getTextOfLatestToast());
        // The discount goes into the view with id weight_calculate, as the toast just before asked
        // for the discount.
        type(add, R.id.weight_calculate, "9.5");
        add.findViewById(R.id.right_text).performClick();
        assertEquals("请填写商品名称", ShadowToast.getTextOfLatestToast());
        type(add, R.id.goods_title, "玫瑰保湿面霜");
        add.findViewById(R.id.right_text).performClick();
        assertEquals("请为每条描述添加图片", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.description_et).performClick();
        ShadowActivity.IntentForResult words = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(AddDescActivity.class.getName(), words.intent.getComponent().getClassName());
        // The description screen's result carries the typed words in create_desc. They are listed
        // once a photo is added.
        shadowOf(add).receiveResult(words.intent, Activity.RESULT_OK, new Intent().putExtra("create_desc", "正面特写"));
        add.findViewById(R.id.add_img_button).performClick();
        // takePhoto runs on the camera screen that the click started, and the form then lists one
        // description.
        takePhoto(open(nextStarted()));
        assertEquals(1, rows(add.findViewById(R.id.desc_list)));
        add.findViewById(R.id.right_text).performClick();
        assertEquals("请选择商品分类", ShadowToast.getTextOfLatestToast());

        chooseMasks(add);
        assertEquals("面膜", text(add, R.id.goods_category));

        add.findViewById(R.id.service_mode_container).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        ServiceTypeActivity services = open(pick.intent);
        ListView types = services.findViewById(R.id.lv_type);
        // Three service types load from the server, and row 0 is 快递发货.
        Run.until(() -> rows(types) == 3);
        types.performItemClick(row(types, 0), 0, 0);
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(services).getResultIntent());
        assertEquals("快递发货", text(add, R.id.service_mode));

        // The form starts with one style row. Saving while it is blank is refused for the missing
        // style name.
        View style = ((ViewGroup) add.findViewById(R.id.goods_item_container)).getChildAt(0);
        add.findViewById(R.id.right_text).performClick();
        assertEquals("请填写款式名称", ShadowToast.getTextOfLatestToast());
        Intent success = saveWithStyle(add, style, "50ml", "128", "5", "80");
        Map<String, Object> goods;
        synchronized (server.store()) {
            // New goods get id 701 in this store, and the price typed as 128 is kept as 128.00.
            goods = server.store().goods.get("701");
            assertEquals("玫瑰保湿面霜", goods.get("goods_title"));
            assertEquals("128.00", goods.get("goods_price"));
            // The success intent carries the new show's id as a string. The show links the goods,
            // the category and the one described picture.
            Store.Show show = server.store().shows.get(Long.parseLong(success.getStringExtra("show_id")));
            assertEquals("701", show.goodsId);
            assertEquals("面膜", show.category.get("name"));
            assertEquals(1, show.pictures.size());
            assertEquals("正面特写", show.pictures.get(0).desc);
        }

        GoodsAddSuccessActivity done = open(success);
        done.findViewById(R.id.btn_share_wechat).performClick();
        // Polls until the last request handed to the WeChat API is a send-message request, then
        // checks its scene.
        Run.until(() -> WXAPIFactory.getLastRequest() instanceof SendMessageToWX.Req);
        assertEquals(0, ((SendMessageToWX.Req) WXAPIFactory.getLastRequest()).scene);
    }


    @Test
    public void theGoodsListShowsTheShopsGoodsByTabAndPreviewsAndTakesThemOffSale() throws Exception {
        // addGoods returns the new show's id, which the preview and the removal check below both
        // use.
        String showId = addGoods("玫瑰保湿面霜", "128", 5);
        GoodsListActivity list = open(new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) list.findViewById(R.id.tab_indicator)).getChildAt(0);
        // The on-sale tab counts two: the goods just added and the lipstick already in the store.
        // The off-sale tab counts none.
        Run.until(() -> "出售中(2)".equals(((TextView) tabs.getChildAt(0)).getText().toString()));
        assertEquals("已下架(0)", ((TextView) tabs.getChildAt(3)).getText().toString());
        ListView goods = list.findViewById(R.id.list_view);
        Run.until(() -> rows(goods) == 2);
        // The newly added goods come first in the list.
        View added = row(goods, 0);
        assertEquals("玫瑰保湿面霜", text(added, R.id.goods_name));
        assertEquals("￥128.00", text(added, R.id.goods_price));
        assertEquals("丝绒哑光唇膏", text(row(goods, 1), R.id.goods_name));

        // The app's links are opened at most once a second since the device started.
        Run.settle(1000);
        added.findViewById(R.id.btn_preview).performClick();
        Intent preview = nextStarted();
        assertEquals(CommentActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(showId, preview.getStringExtra("show_id"));

        // Removal asks for confirmation. After it, the row disappears and the show is gone from
        // the store.
        added.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Run.until(() -> rows(goods) == 1);
        synchronized (server.store()) {
            assertNull(server.store().shows.get(Long.parseLong(showId)));
        }
    }

    /**
     * Opens goods 701 for editing with from_where 0 and checks the loaded form. It then changes
     * the title, price and discount, fakes a service choice and saves.
     */
    @Test
    public void goodsAreEditedFromTheirLoadedFormAndTheirShowFollows() throws Exception {
        String showId = addGoods("玫瑰保湿面霜", "128", 5);
        GoodsAddNewActivity edit = open(new Intent(RuntimeEnvironment.getApplication(), GoodsAddNewActivity.class)
                .putExtra("from_where", 0).putExtra("goods_id", "701"));
        // The form fills in from a network answer, so the test waits for the title before reading
        // anything.
        Run.until(() -> "玫瑰保湿面霜".equals(text(edit, R.id.goods_title)));
        assertEquals("面膜", text(edit, R.id.goods_category));
        assertEquals(1, rows(edit.findViewById(R.id.desc_list)));
        ViewGroup styles = edit.findViewById(R.id.goods_item_container);
        // The form shows the loaded styles alone; a style added by mistake is deleted with a long press.
        assertEquals(1, styles.getChildCount());
        // A second style is added, then removed with a long press and the dialog's 确定 button,
        // which leaves the loaded style as the only child.
        edit.findViewById(R.id.add_item_button).performClick();
        assertEquals(2, styles.getChildCount());
        styles.getChildAt(1).performLongClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals(1, styles.getChildCount());
        View style = styles.getChildAt(0);
        // The loaded price shows with two decimals.
        assertEquals("128.00", text(style, R.id.item_price));
        type(edit, R.id.goods_title, "玫瑰保湿面霜（新）");
        type(style, R.id.item_price, "118");
        type(edit, R.id.weight_calculate, "9");
        edit.findViewById(R.id.right_text).performClick();
        // The loaded form has no service mode, so the first save is refused for it.
        assertEquals("请选择服务方式", ShadowToast.getTextOfLatestToast());
        edit.findViewById(R.id.service_mode_container).performClick();
        // The service picker's result is faked: id 2 and its label are handed back without the
        // picker ever opening.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("service_mode_id", "2").putExtra("service_mode_str", "到店自提"));
        edit.findViewById(R.id.right_text).performClick();
        // Saving an edit finishes the form, and its result carries is_update set to true.
        Run.until(edit::isFinishing);
        assertTrue(shadowOf(edit).getResultIntent().getBooleanExtra("is_update", false));
        synchronized (server.store()) {
            assertEquals("118.00", server.store().goods.get("701").get("goods_price"));
            assertEquals("玫瑰保湿面霜（新）", server.store().goods.get("701").get("goods_title"));
            // The show still holds its one picture after the edit.
            assertEquals(1, server.store().shows.get(Long.parseLong(showId)).pictures.size());
        }
    }

    /**
     * Picks a searched material to fill a new goods form, saves the form, and checks that the
     * material's picture is stored and then shown in the goods list and the goods detail.
     */
    @Test
    public void aMaterialFoundBySearchFillsTheNewGoodsFormAndItsPictureIsSavedWithTheGoods() throws Exception {
        GoodsAddNewActivity add = open(new Intent(RuntimeEnvironment.getApplication(), GoodsAddNewActivity.class));
        add.findViewById(R.id.choose_material).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        SelectMaterialListActivity materials = open(pick.intent);
        ListView found = materials.findViewById(R.id.list_view);
        // Seven materials load unfiltered.
        Run.until(() -> rows(found) == 7);
        // The query is typed and then submitted through the keyboard's search action, which leaves
        // two matches.
        type(materials, R.id.search_input, "保湿");
        ((TextView) materials.findViewById(R.id.search_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Run.until(() -> rows(found) == 2);
        assertEquals("水润保湿精华液", text(row(found, 0), R.id.material_title));
        // Row 1 is 保湿补水面膜. Its result fills the title and one description with the material's
        // words and picture.
        row(found, 1).performClick();
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(materials).getResultIntent());
        assertEquals("保湿补水面膜", text(add, R.id.goods_title));
        ListView descs = add.findViewById(R.id.desc_list);
        assertEquals(1, rows(descs));
        assertEquals("一片补水，敷后肌肤水润透亮。", text(row(descs, 0), R.id.desc_text));
        // The description's picture appears after its words, so the test waits for the drawable.
        Run.until(() -> ((ImageView) row(descs, 0).findViewById(R.id.desc_image)).getDrawable() != null);

        chooseMasks(add);
        add.findViewById(R.id.service_mode_container).performClick();
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("service_mode_id", "1").putExtra("service_mode_str", "快递发货"));
        // The material's empty style lists come back as one blank style.
        ViewGroup styles = add.findViewById(R.id.goods_item_container);
        assertEquals(1, styles.getChildCount());
        View style = styles.getChildAt(0);
        type(add, R.id.weight_calculate, "9");
        Intent success = saveWithStyle(add, style, "25g", "89", "3", "40");
        String url;
        synchronized (server.store()) {
            Store.Show show = server.store().shows.get(Long.parseLong(success.getStringExtra("show_id")));
            // The URL is read while the lock is held and compared only after the lock is released.
            url = show.pictures.get(0).image.url;
            assertEquals("一片补水，敷后肌肤水润透亮。", show.pictures.get(0).desc);
        }
        // The picture saved with the goods has the same URL as the chosen material's image.
        assertEquals(url, ((MaterialSearchItem) materials.adapter.getItem(1)).body.imageUrl);

        GoodsListActivity list = open(new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class));
        ListView goods = list.findViewById(R.id.list_view);
        // The new goods come first. Both its list image and the detail screen's one picture must
        // end up as loaded bitmaps.
        Run.until(() -> rows(goods) == 2 && "保湿补水面膜".equals(text(row(goods, 0), R.id.goods_name)));
        Run.until(() -> ((ImageView) row(goods, 0).findViewById(R.id.goods_image)).getDrawable() instanceof BitmapDrawable);
        GoodsDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("show_id", success.getStringExtra("show_id")));
        ViewGroup pictures = detail.findViewById(R.id.goods_detail_pictures);
        Run.until(() -> pictures.getChildCount() == 1
                && ((ImageView) pictures.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
    }

    /**
     * Opens the shop-category chooser for goods 701 while no category exists, creates 新品上架 and
     * moves the goods into it.
     */
    @Test
    public void aNewShopCategoryIsMadeAndTheGoodsMovedIntoIt() throws Exception {
        addGoods("玫瑰保湿面霜", "128", 5);
        GoodsSelecteTypeActivity choose = open(new Intent(RuntimeEnvironment.getApplication(), GoodsSelecteTypeActivity.class)
                .putExtra("goods_id", "701"));
        ListView categories = choose.findViewById(R.id.list_view);
        // 300 ms let the empty category list arrive before it is counted.
        Run.settle(300);
        assertEquals(0, rows(categories));
        // rows reports no categories, yet row 0 exists and its click opens the name dialog.
        row(categories, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_confirm).performClick();
        // An empty name is refused with a toast, and the same dialog then takes the real name.
        assertEquals("请输入分类名称", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.dialog_input)).setText("新品上架");
        dialog.findViewById(R.id.dialog_confirm).performClick();
        Run.until(() -> rows(categories) == 1);
        // Clicking the new category moves the goods and closes the chooser. The store records that
        // category's id, 1.
        row(categories, 0).performClick();
        Run.until(choose::isFinishing);
        assertEquals("已移到分类“新品上架”", ShadowToast.getTextOfLatestToast());
        synchronized (server.store()) {
            assertEquals("1", server.store().goods.get("701").get("shop_category_id"));
        }
    }


    /**
     * Seeds a bound card and places two orders: one-unit order stays paid, and two-unit order is
     * shipped and then finished. It checks the income totals, the three bills and the detail of an
     * automatic withdrawal.
     */
    @Test
    public void theIncomeListsTheBillsOfPaidOrdersAndAReceivedOrdersWithdrawalToTheCard() throws Exception {
        synchronized (server.store()) {
            SellerRoutes.of(server).profile(seller.id).card = card("6222020200112233445", "中国工商银行");
        }
        String paid = order(1);
        String received = order(2);
        // The second order is shipped through OrderRoutes and then finished through the buyer's
        // order/order_finish call. The first order stays paid.
        OrderRoutes.of(server).ship(received);
        buyer("order/order_finish", "order_id", received);
        InComeActivity income = open(new Intent(RuntimeEnvironment.getApplication(), InComeActivity.class));
        // 504.00 covers both orders: 336.00 for the two units plus 168.00 for the one. Nothing is
        // available yet, and the card line still offers binding.
        Run.until(() -> "504.00".equals(text(income, R.id.totalcount)));
        assertEquals("0.00", text(income, R.id.available_count));
        assertEquals("去绑定银行卡", text(income, R.id.card_no));
        ListView bills = income.findViewById(R.id.list_view);
        // Three bills: the 336.00 withdrawal first, then the received order's income, then +168.00
        // last.
        Run.until(() -> rows(bills) == 3);
        assertEquals("自动提现", text(row(bills, 0), R.id.bill_title));
        assertEquals("-336.00", text(row(bills, 0), R.id.bill_amount));
        assertEquals("订单收入 " + received, text(row(bills, 1), R.id.bill_title));
        assertEquals("+168.00", text(row(bills, 2), R.id.bill_amount));

        row(bills, 0).performClick();
        AutoWithdrawalsActivity detail = open(nextStarted());
        Run.until(() -> "提现成功".equals(text(detail, R.id.detail_autowithdrawals_status)));
        assertEquals("￥336.00", text(detail, R.id.detail_autowithdrawals_amount));
        assertEquals("中国工商银行", text(detail, R.id.detail_autowithdrawals_bankname));
        // Only the last four digits of the card number, 3445, are shown.
        assertEquals("**** **** **** 3445", text(detail, R.id.detail_autowithdrawals_account));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_autowithdrawals_layout).getVisibility());
        assertTrue(paid.length() > 0);
    }

    @Test
    public void aBankCardIsBoundAfterTheSmsCodeIsChecked() throws Exception {
        BankCardAuthActivity auth = open(new Intent(RuntimeEnvironment.getApplication(), BankCardAuthActivity.class));
        auth.findViewById(R.id.bankcard_send_code).performClick();
        // Once the code is sent, the button is disabled and shows a 60-second countdown.
        Run.until(() -> !auth.findViewById(R.id.bankcard_send_code).isEnabled());
        assertEquals("60秒后重发", text(auth, R.id.bankcard_send_code));
        String code;
        synchronized (server.store()) {
            // The code the server issued is read from the store by the seller's phone number.
            code = server.store().verifyCodes.get(seller.phone);
        }
        // Types a code that surely differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(auth, R.id.bankcard_code_input, "000000".equals(code) ? "111111" : "000000");
        auth.findViewById(R.id.navbar_right).performClick();
        Run.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(auth, R.id.bankcard_code_input, code);
        auth.findViewById(R.id.navbar_right).performClick();
        Intent next = waitForStart();
        assertEquals(BankCardsSettingActivity.class.getName(), next.getComponent().getClassName());
        // The auth screen starts the card form with model 2.
        assertEquals(2, next.getIntExtra("model", 0));

        BankCardsSettingActivity bind = open(next);
        bind.findViewById(R.id.navbar_right).performClick();
        // The card form checks the holder name, then the card number, then the bank, and toasts
        // for the first one missing.
        assertEquals("请输入持卡人姓名", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.bankcard_name_input, "丽丽");
        bind.findViewById(R.id.navbar_right).performClick();
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.bankcard_no_input, "6225880011223344");
        bind.findViewById(R.id.navbar_right).performClick();
        assertEquals("请选择开户银行", ShadowToast.getTextOfLatestToast());
        bind.findViewById(R.id.opening_bank_input).performClick();
        AlertDialog banks = (AlertDialog) ShadowDialog.getLatestDialog();
        // The bank picker is an AlertDialog list, and item 5 is 招商银行.
        banks.getListView().performItemClick(banks.getListView().getChildAt(5), 5, 5);
        assertEquals("招商银行", text(bind, R.id.opening_bank_input));
        bind.findViewById(R.id.navbar_right).performClick();
        Run.until(bind::isFinishing);
        // Binding finishes both the card form and the auth screen behind it.
        assertTrue(auth.isFinishing());
        // Polls until the session no longer reports that card authentication is needed.
        Run.until(() -> !UserSession.needsCardAuth());
        synchronized (server.store()) {
            Map<String, String> card = SellerRoutes.of(server).profile(seller.id).card;
            assertEquals("6225880011223344", card.get("bankcard_no"));
            assertEquals("丽丽", card.get("bankcard_name"));
        }
    }

    /**
     * Seeds a bound card and a checked code and shows the card with that code. It then changes the
     * card through the card form, first with a confirmation that does not match.
     */
    @Test
    public void theBoundCardIsShownWithTheCheckedCodeAndChanged() throws Exception {
        synchronized (server.store()) {
            SellerRoutes.Profile profile = SellerRoutes.of(server).profile(seller.id);
            profile.card = card("6222020200112233445", "中国工商银行");
            // The screen is opened with the same value as verifycode that the profile holds as
            // checkedCode.
            profile.checkedCode = "246810";
        }
        BankCardActivity card = open(new Intent(RuntimeEnvironment.getApplication(), BankCardActivity.class)
                .putExtra("verifycode", "246810"));
        Run.until(() -> "中国工商银行".equals(text(card, R.id.bankcard_code)));
        assertEquals("**** **** **** 3445", text(card, R.id.bankcard_name));
        // The bank's icon is checked by the drawable resource it was created from.
        assertEquals(R.drawable.icon_bank_gs, shadowOf(((ImageView) card.findViewById(R.id.bankcard_icon)).getDrawable()).getCreatedFromResId());

        card.findViewById(R.id.bankcard_tips_bind).performClick();
        ShadowActivity.IntentForResult change = shadowOf(card).getNextStartedActivityForResult();
        BankCardsSettingActivity settings = open(change.intent);
        assertEquals("丽丽", text(settings, R.id.bankcard_name));
        type(settings, R.id.bankcard_no_input, "6217000011112222");
        // The confirmation differs only in its last digit, and it must be refused with a toast.
        type(settings, R.id.bankcard_no_confirm, "6217000011112223");
        // The bank is set through setOpeningBank instead of the bank picker dialog.
        settings.setOpeningBank("中国建设银行");
        settings.findViewById(R.id.navbar_right).performClick();
        assertEquals("两次输入的卡号不一致", ShadowToast.getTextOfLatestToast());
        type(settings, R.id.bankcard_no_confirm, "6217000011112222");
        settings.findViewById(R.id.navbar_right).performClick();
        Run.until(settings::isFinishing);
        // Only the result code is passed back. The card screen then loads again and shows the new
        // bank and the last four digits, 2222.
        shadowOf(card).receiveResult(change.intent, shadowOf(settings).getResultCode(), null);
        Run.until(() -> "中国建设银行".equals(text(card, R.id.bankcard_code)));
        assertEquals("**** **** **** 2222", text(card, R.id.bankcard_name));
    }


    @Test
    public void theSettingsPageOpensTheShopsServiceAndHelpPagesOrTheLogin() throws Exception {
        AppSettingActivity settings = open(new Intent(RuntimeEnvironment.getApplication(), AppSettingActivity.class));
        settings.findViewById(R.id.setting_customservice_layout).performClick();
        Intent page = nextStarted();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // Each page opens in WebActivity with a URL under the server's base URL.
        assertEquals(server.baseUrl() + "seller/service.html", page.getStringExtra("uri"));
        settings.findViewById(R.id.setting_helpcenter_layout).performClick();
        assertEquals(server.baseUrl() + "seller/help.html", nextStarted().getStringExtra("uri"));

        synchronized (server.store()) {
            // The session loses its user on the server, and the app's user info is cleared too.
            // The help click then ends on the login screen after a round trip, which is why
            // waitForStart is used.
            server.store().session("token-" + seller.id).userId = null;
        }
        MyApplication.clearUserInfo();
        settings.findViewById(R.id.setting_helpcenter_layout).performClick();
        Intent login = waitForStart();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void aShopFieldIsEditedAndAnEmptyOneRefused() throws Exception {
        UserInfoCommitActivity edit = open(new Intent(RuntimeEnvironment.getApplication(), UserInfoCommitActivity.class)
                .putExtra("from_where", UserInfoCommitActivity.USER_INFO_SHOP_NAME).putExtra("content", seller.shopName));
        assertEquals("丽影彩妆 正大广场店", text(edit, R.id.user_input));
        // Two spaces count as empty.
        type(edit, R.id.user_input, "  ");
        edit.findViewById(R.id.top_edit).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.user_input, "丽影彩妆 旗舰店");
        edit.findViewById(R.id.top_edit).performClick();
        Run.until(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        synchronized (server.store()) {
            // The new name is on the seller record itself, read under the store's lock.
            assertEquals("丽影彩妆 旗舰店", seller.shopName);
        }
    }

    @Test
    public void serviceAreasAreChosenByCityAndSaved() throws Exception {
        ChooseActivity choose = open(new Intent(RuntimeEnvironment.getApplication(), ChooseActivity.class)
                .putExtra("from_where", ChooseActivity.SELECT_AREA).putExtra("title", "服务地区")
                .putExtra("area_id_array", new String[] {"上海/浦东新区"}));
        // The screen opens with one area already chosen, 上海/浦东新区, written as city/district.
        ListView cities = choose.findViewById(R.id.left_list);
        ListView districts = choose.findViewById(R.id.right_list);
        Run.until(() -> rows(cities) == 6);
        ViewGroup chosen = choose.findViewById(R.id.selected_container);
        // The preset area shows as the first chosen entry.
        assertEquals("浦东新区", text(chosen.getChildAt(0), R.id.selected_name));
        // Picking city 1 lists its districts, and 100 ms let them load.
        cities.performItemClick(row(cities, 1), 1, 1);
        Run.settle(100);
        assertEquals("海淀区", text(row(districts, 0), R.id.choice_name));
        row(districts, 0).findViewById(R.id.choice_name).performClick();
        assertEquals(2, chosen.getChildCount());
        // Clicking a chosen entry removes it, so 浦东新区 goes and only 海淀区 stays.
        chosen.getChildAt(0).performClick();
        assertEquals(1, chosen.getChildCount());
        choose.findViewById(R.id.top_edit).performClick();
        Run.until(choose::isFinishing);
        synchronized (server.store()) {
            // Saved areas use the same city/district form, so only 北京/海淀区 remains.
            assertEquals(java.util.Collections.singletonList("北京/海淀区"), SellerRoutes.of(server).profile(seller.id).serviceAreas);
        }
    }

    @Test
    public void aShowcasePhotoIsCroppedUploadedAndSaved() throws Exception {
        ShopDetailSettingActivity shop = open(new Intent(RuntimeEnvironment.getApplication(), ShopDetailSettingActivity.class));
        Run.until(() -> "丽影彩妆 正大广场店".equals(text(shop, R.id.tv_shp_name)));
        shop.findViewById(R.id.rl_show_edit).performClick();
        AddBaCoverActivity covers = open(shadowOf(shop).getNextStartedActivityForResult().intent);
        // With no photo yet the empty hint is visible. It hides once the list has a row.
        assertEquals(View.VISIBLE, covers.findViewById(R.id.cover_empty).getVisibility());
        covers.findViewById(R.id.camera_view).performClick();
        takePhoto(open(nextStarted()));
        ListView list = covers.findViewById(R.id.cover_list);
        Run.until(() -> rows(list) == 1);
        assertEquals(View.GONE, covers.findViewById(R.id.cover_empty).getVisibility());
        covers.findViewById(R.id.top_edit).performClick();
        Run.until(covers::isFinishing);
        synchronized (server.store()) {
            List<Object> saved = SellerRoutes.of(server).profile(seller.id).covers;
            assertEquals(1, saved.size());
            String url = (String) ((Map<?, ?>) saved.get(0)).get("url");
            // The saved cover's URL is looked up among the store's uploads to read the picture's
            // size.
            Store.Upload upload = server.store().uploadByUrl(url);
            // The camera's square picture, cut to 16:9.
            assertEquals(640, upload.width);
            // At 16:9, 640 wide gives 640 × 9 / 16 = 360 high.
            assertEquals(360, upload.height);
        }
    }


    @Test
    public void theShopDetailsAreShownAndEditedAndADaysWorkTimeSet() throws Exception {
        ShopDetailSettingActivity shop = open(new Intent(RuntimeEnvironment.getApplication(), ShopDetailSettingActivity.class)
                .putExtra("model", 2));
        Run.until(() -> "丽影彩妆 正大广场店".equals(text(shop, R.id.tv_shp_name)));
        assertEquals("丽丽", text(shop, R.id.tv_username));
        // The shop has no phone at first.
        assertEquals("", text(shop, R.id.tv_phone));

        shop.findViewById(R.id.rl_phone).performClick();
        ShadowActivity.IntentForResult phone = shadowOf(shop).getNextStartedActivityForResult();
        UserInfoCommitActivity edit = open(phone.intent);
        type(edit, R.id.user_input, "021-5550001");
        edit.findViewById(R.id.top_edit).performClick();
        Run.until(edit::isFinishing);
        // The edit's result is passed back by hand, and the shop screen then shows the new phone.
        shadowOf(shop).receiveResult(phone.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        Run.until(() -> "021-5550001".equals(text(shop, R.id.tv_phone)));

        shop.findViewById(R.id.rl_work_time).performClick();
        BaWorkTimeSetup workTime = open(nextStarted());
        BaWorkTimeShowLayout days = workTime.findViewById(R.id.work_time_show);
        // Polls until the work-time layout has its groups: seven days of 14 slots each.
        Run.until(() -> days.getGroups() != null);
        assertEquals(7, days.getGroups().size());
        assertEquals(14, days.getGroups().get(0).items.size());
        assertFalse(((WiperSwitch) workTime.findViewById(R.id.work_switch)).isChecked());
        // Clicking the switch container turns the switch on. After saving, day 1 holds all 14
        // slots and day 2 none.
        workTime.findViewById(R.id.work_switch_container).performClick();
        assertTrue(((WiperSwitch) workTime.findViewById(R.id.work_switch)).isChecked());
        workTime.findViewById(R.id.top_edit).performClick();
        Run.until(workTime::isFinishing);
        synchronized (server.store()) {
            Map<Integer, Set<Integer>> hours = SellerRoutes.of(server).profile(seller.id).workTime;
            assertEquals(14, hours.get(1).size());
            assertTrue(hours.get(2).isEmpty());
        }
    }

    @Test
    public void theGoodsFormTakesALoneDecimalPointAsAWrongDiscountAndKeepsNewWordsApartFromAnEditedDescription() throws Exception {
        GoodsAddNewActivity add = open(new Intent(RuntimeEnvironment.getApplication(), GoodsAddNewActivity.class)
                .putExtra("from_where", 1));
        // A lone decimal point is not a number from 0 to 10, and the toast quotes it back.
        type(add, R.id.weight_calculate, ".");
        add.findViewById(R.id.right_text).performClick();
        assertEquals("折扣.不正确，需在0到10之间", ShadowToast.getTextOfLatestToast());

        addGoods("玫瑰保湿面霜", "128", 5);
        GoodsAddNewActivity edit = open(new Intent(RuntimeEnvironment.getApplication(), GoodsAddNewActivity.class)
                .putExtra("from_where", 0).putExtra("goods_id", "701"));
        ListView descs = edit.findViewById(R.id.desc_list);
        Run.until(() -> rows(descs) == 1);
        // Edited words for row 0 go back into that row, while words for a new description go into
        // description_et. Each must keep its own text.
        row(descs, 0).findViewById(R.id.desc_text).performClick();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("create_desc", "正面特写"));
        edit.findViewById(R.id.description_et).performClick();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("create_desc", "背面"));
        // 100 ms let both results be applied before either text is read.
        Run.settle(100);
        assertEquals("背面", text(edit, R.id.description_et));
        assertEquals("正面特写", text(row(descs, 0), R.id.desc_text));
    }
}
