/*
 * Base for the seller-side tests, built on AppTest's server and users. Before each test it makes a
 * user the BA of shop "1" and logs him in. The data helpers seed the server in two ways: order()
 * posts raw form requests the way a buyer's app would, and addGoods() goes through the app's own
 * GoodsApi and waits for its callback. The device helpers drive views directly. takePhoto() writes
 * a picture to the file CameraStandIn.frameFile names, then plays the surface callbacks and
 * presses the shutter.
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

/** The seller's side's tests: a BA with a shop, logged in; his goods, a buyer's orders, the device's camera. */
public abstract class SellerTestBase extends AppTest {

    protected Store.User seller;

    @Before
    public void aBaWithAShop() throws Exception {
        seller = addUser("13900000011", "secret1", "丽丽");
        // Fields of store users are changed only while holding the store's monitor, the same lock
        // every helper here takes before touching server.store().
        synchronized (server.store()) {
            seller.type = 1;
            seller.shopId = "1";
            seller.shopName = "丽影彩妆 正大广场店";
        }
        // Login comes after the user has type 1 and a shop, so the session starts for a user who
        // already has them.
        loginAs(seller);
    }

    // ---- the seller's data ----

    static Map<String, String> card(String no, String bank) {
        // The holder name is fixed to the seller's name, 丽丽; only the number and opening bank vary
        // per card.
        Map<String, String> card = new HashMap<>();
        card.put("bankcard_name", "丽丽");
        card.put("bankcard_no", no);
        card.put("opening_bank", bank);
        return card;
    }

    /** A buyer's paid order of amount lipsticks (goods 101, 168.00 each, at the seller's shop); its id. */
    String order(int amount) throws Exception {
        // Setting goodsId to "101" ties this new show to the goods the order_init call names, so
        // the order is placed through the seller's show.
        Store.Show show = addShow(seller, null, "唇膏");
        synchronized (server.store()) {
            show.goodsId = "101";
        }
        // The three calls must run in this order: init answers data.order_id, create adds the
        // receiver, and pay_test marks it paid. Each one asserts code 0 inside buyer(), so a
        // failing step stops the test there.
        String id = JsonParser.parseString(buyer("order/order_init", "goods_id", "101", "show_id",
                String.valueOf(show.id), "sku_id", "1012", "amount", String.valueOf(amount)))
                .getAsJsonObject().getAsJsonObject("data").get("order_id").getAsString();
        buyer("order/order_create", "order_id", id, "receiver_name", "小雨", "receiver_mobile", "13900000001",
                "receiver_address", "上海市静安区南京西路1号");
        buyer("pay/pay_test", "order_id", id);
        return id;
    }

    /** A buyer's request to the server, as his own app sends it; the answer's text. */
    String buyer(String path, String... params) throws Exception {
        synchronized (server.store()) {
            // The buyer's session is made once per store, the first time any buyer call runs;
            // later calls reuse the token "token-buyer".
            if (server.store().session("token-buyer") == null) {
                server.store().newSession("token-buyer", "", "", "").userId = addUser("小雨", 2).id;
            }
        }
        StringBuilder body = new StringBuilder("access_token=token-buyer");
        // params alternate name, value; for example ("pay/pay_test", "order_id", "7") gives
        // "access_token=token-buyer&order_id=7". Only values are URL-encoded. An odd count throws
        // at params[i + 1].
        for (int i = 0; i < params.length; i += 2) {
            body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        // path is appended to baseUrl as it stands, and setDoOutput makes the request a POST.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // Reading the input stream sends the request; an HTTP error status makes getInputStream
        // throw instead of returning text.
        String answer = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The answer text is the assertion message, so a non-zero code shows the server's whole
        // reply.
        assertEquals(answer, 0, JsonParser.parseString(answer).getAsJsonObject().get("code").getAsInt());
        return answer;
    }

    /**
     * Goods of the seller made as the goods form makes them (one picture, the category 面膜, one
     * style), through the app's own goods API; answers the id of the goods' show.
     */
    String addGoods(String name, String price, int stock) throws Exception {
        // This show exists only to hold an uploaded image, whose id becomes the goods' single
        // description picture.
        Store.Show picture = addShow(seller, null, "正面");
        GoodsDraft draft = new GoodsDraft();
        draft.name = name;
        draft.categoryId = "5";
        draft.serviceMode = new ServiceMode();
        draft.serviceMode.id = "1";
        DescItem desc = new DescItem();
        desc.imageId = picture.pictures.get(0).image.id;
        desc.desc = "正面";
        draft.descItems.add(desc);
        GoodsSku sku = new GoodsSku();
        sku.name = "50ml";
        // The price string is parsed as given, so "168.00" becomes 168.0; a non-numeric string
        // throws NumberFormatException.
        sku.price = Double.valueOf(price);
        sku.num = stock;
        sku.weight = 80;
        draft.skus.add(sku);
        // The one-element array lets the anonymous callback hand its result back; Run.until polls
        // until either callback has written it, with "failed" standing for an exception.
        String[] answer = new String[1];
        GoodsApi.addGoods(draft, new ResponseCallback() {
            @Override
            public void onException(ApiException e) {
                answer[0] = "failed";
            }

            @Override
            public void onComplete(String result) {
                answer[0] = result;
            }
        });
        Run.until(() -> answer[0] != null);
        synchronized (server.store()) {
            // The picture's show is removed from store.shows once the answer is in, since it was
            // needed only for its image id.
            server.store().shows.remove(picture.id);
        }
        // The answer is read with the app's own JSON parser into CreatedResponse, and the goods'
        // show id comes from its data.
        return new com.valnorix.json.JsonParser().fromJson(answer[0], CreatedResponse.class).data.showId;
    }

    // ---- the device ----

    /** Taps the view under root that shows the text. */
    static void click(View root, String text) {
        // The search is depth-first over the whole tree and does not stop at a match, so every
        // TextView whose text equals the given text exactly is clicked.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /**
     * Throws ClassCastException if the id names a view that is not an EditText, and
     * NullPointerException if no view has that id.
     */
    static void type(View parent, int id, String text) {
        ((android.widget.EditText) parent.findViewById(id)).setText(text);
    }

    /** A photo taken with the device's back camera, which looks at a plain picture. */
    static void takePhoto(CameraActivity camera) throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Camera 0 is registered as back-facing in ShadowCamera, so the activity finds a back
        // camera to open.
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        Bitmap frame = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // A 400×300 magenta frame, saved as JPEG at quality 90, is the picture the camera looks
        // at.
        frame.eraseColor(Color.MAGENTA);
        File file = CameraStandIn.frameFile(RuntimeEnvironment.getApplication());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The photo directory is created ahead of time so the photo has a directory to be written
        // to.
        new File(ImageFileUtils.photoDir).mkdirs();
        SurfaceView surface = camera.findViewById(R.id.previewView);
        SurfaceHolder holder = surface.getHolder();
        // The callbacks are copied before the loop so they can register or remove callbacks
        // without breaking it. Each gets surfaceCreated and then surfaceChanged, the order a real
        // surface reports them in.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, surface.getWidth(), surface.getHeight());
        }
        camera.findViewById(R.id.btnCamera).performClick();
        // Pressing the shutter is what ends the activity, so waiting for isFinishing waits for the
        // photo to be taken.
        Run.until(camera::isFinishing);
    }
}
