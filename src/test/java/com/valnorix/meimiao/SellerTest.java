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
import com.valnorix.meidian.CategoryActivity;
import com.valnorix.meidian.GoodsAddNewActivity;
import com.valnorix.meidian.GoodsAddSuccessActivity;
import com.valnorix.meidian.ServiceTypeActivity;
import com.valnorix.meimiao.camera.CameraActivity;
import com.valnorix.meimiao.utils.ImageFileUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The seller's side (com.valnorix.meidian), used by a BA with a shop, against the backend replacement. */
public class SellerTest extends AppTest {

    private Store.User seller;

    @Before
    public void aBaWithAShop() throws Exception {
        seller = addUser("13900000011", "secret1", "丽丽");
        synchronized (server.store()) {
            seller.type = 1;
            seller.shopId = "1";
            seller.shopName = "丽影彩妆 正大广场店";
        }
        loginAs(seller);
    }

    @Test
    public void newGoodsWithAPhotoCategoryServiceAndStyleAreAddedAndShared() throws Exception {
        GoodsAddNewActivity add = open(new Intent(RuntimeEnvironment.getApplication(), GoodsAddNewActivity.class)
                .putExtra("from_where", 1));
        add.findViewById(R.id.right_text).performClick();
        assertEquals("请填写折扣", ShadowToast.getTextOfLatestToast());
        type(add, R.id.weight_calculate, "9.5");
        add.findViewById(R.id.right_text).performClick();
        assertEquals("请填写商品名称", ShadowToast.getTextOfLatestToast());
        type(add, R.id.goods_title, "玫瑰保湿面霜");
        add.findViewById(R.id.right_text).performClick();
        assertEquals("请为每条描述添加图片", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.add_img_button).performClick();
        takePhoto(open(nextStarted()));
        assertEquals(1, rows(add.findViewById(R.id.desc_list)));
        add.findViewById(R.id.right_text).performClick();
        assertEquals("请选择商品分类", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.category_choice_container).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        CategoryActivity categories = open(pick.intent);
        ListView sub = categories.findViewById(R.id.category_sublist);
        Run.until(() -> rows(sub) == 6);
        row(sub, 4).performClick();
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(categories).getResultIntent());
        assertEquals("面膜", text(add, R.id.goods_category));

        add.findViewById(R.id.service_mode_container).performClick();
        pick = shadowOf(add).getNextStartedActivityForResult();
        ServiceTypeActivity services = open(pick.intent);
        ListView types = services.findViewById(R.id.lv_type);
        Run.until(() -> rows(types) == 3);
        types.performItemClick(row(types, 0), 0, 0);
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(services).getResultIntent());
        assertEquals("快递发货", text(add, R.id.service_mode));

        View style = ((ViewGroup) add.findViewById(R.id.goods_item_container)).getChildAt(0);
        add.findViewById(R.id.right_text).performClick();
        assertEquals("请填写款式名称", ShadowToast.getTextOfLatestToast());
        type(style, R.id.item_name, "50ml");
        type(style, R.id.item_price, "128");
        type(style, R.id.item_num, "5");
        type(style, R.id.item_weight, "80");
        while (nextStarted() != null) {
            // the pickers opened above
        }
        add.findViewById(R.id.right_text).performClick();
        Intent success = waitForStart();
        assertEquals(GoodsAddSuccessActivity.class.getName(), success.getComponent().getClassName());
        Map<String, Object> goods;
        synchronized (server.store()) {
            goods = server.store().goods.get("701");
            assertEquals("玫瑰保湿面霜", goods.get("goods_title"));
            assertEquals("128.00", goods.get("goods_price"));
            Store.Show show = server.store().shows.get(Long.parseLong(success.getStringExtra("show_id")));
            assertEquals("701", show.goodsId);
            assertEquals("面膜", show.category.get("name"));
            assertEquals(1, show.pictures.size());
        }

        GoodsAddSuccessActivity done = open(success);
        done.findViewById(R.id.btn_share_wechat).performClick();
        Run.until(() -> WXAPIFactory.getLastRequest() instanceof SendMessageToWX.Req);
        assertEquals(0, ((SendMessageToWX.Req) WXAPIFactory.getLastRequest()).scene);
    }

    // ---- the device ----

    private static void type(View parent, int id, String text) {
        ((android.widget.EditText) parent.findViewById(id)).setText(text);
    }

    /** A photo taken with the device's back camera, which looks at a plain picture. */
    private static void takePhoto(CameraActivity camera) throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        Bitmap frame = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.MAGENTA);
        File file = CameraStandIn.frameFile(RuntimeEnvironment.getApplication());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        new File(ImageFileUtils.photoDir).mkdirs();
        SurfaceView surface = camera.findViewById(R.id.previewView);
        SurfaceHolder holder = surface.getHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, surface.getWidth(), surface.getHeight());
        }
        camera.findViewById(R.id.btnCamera).performClick();
        Run.until(camera::isFinishing);
    }
}
