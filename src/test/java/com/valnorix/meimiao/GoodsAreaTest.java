package com.valnorix.meimiao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import backend.OrderRoutes;
import backend.Store;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the goods area's tests: a seller with goods shows and a buyer, and the buyer's
 * orders and reviews made through the app's own calls.
 */
public abstract class GoodsAreaTest extends AppTest {

    protected Store.User seller;
    protected Store.User buyer;

    @Before
    public void sellerAndBuyer() {
        seller = addUser("丽丽", 1);
        buyer = addUser("13900000001", "secret1", "小雨");
    }

    /** A show of the seller offering goods of goods.json at the goods' shop. */
    protected Store.Show goodsShow(String goodsId, String... descs) {
        Store.Show show = addShow(seller, null, descs);
        synchronized (server.store()) {
            show.goodsId = goodsId;
            show.shopId = String.valueOf(server.store().goods.get(goodsId).get("shop_id"));
            show.shopName = "丽影彩妆";
        }
        return show;
    }

    protected static <T extends Activity> T openWith(Class<T> screen, String... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return open(intent);
    }

    /** The answer of a request the app's client makes (params as key, value, key, value...). */
    protected static String request(String path, String... params) throws Exception {
        List<NameValuePair> list = new ArrayList<>();
        for (int i = 0; i < params.length; i += 2) {
            list.add(new BasicNameValuePair(params[i], params[i + 1]));
        }
        String[] answer = new String[1];
        ApiClient.request(list, path, "post", new ResponseCallback() {
            @Override
            public void onComplete(String response) {
                answer[0] = response;
            }

            @Override
            public void onException(ApiException e) {
                answer[0] = "error " + e;
            }
        });
        Run.until(() -> answer[0] != null);
        return answer[0];
    }

    /** An order of the logged-in user for one piece of a SKU of the show's goods, placed; its id. */
    protected String placedOrder(Store.Show show, String skuId) throws Exception {
        String order = request("order/order_init", "goods_id", show.goodsId, "show_id", String.valueOf(show.id),
                "amount", "1", "sku_id", skuId);
        String id = order.replaceAll("(?s).*\"order_id\":\"([0-9]+)\".*", "$1");
        request("order/order_create", "order_id", id, "receiver_name", "小雨", "receiver_mobile", "13900000001",
                "receiver_address", "上海市静安区南京西路1号");
        return id;
    }

    /** Such an order paid (the debug path), shipped by the seller and received; its id. */
    protected String receivedOrder(Store.Show show, String skuId) throws Exception {
        String id = placedOrder(show, skuId);
        request("pay/pay_test", "order_id", id);
        OrderRoutes.of(server).ship(id);
        request("order/order_finish", "order_id", id);
        return id;
    }

    /** A picture on the server, as image/upload keeps it; its url. */
    protected String uploaded(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        synchronized (server.store()) {
            String id = String.valueOf(server.store().nextId("image"));
            return server.store().addUpload(id, id + ".png", server.baseUrl() + "images/" + id + ".png", "image/png",
                    out.toByteArray(), 40, 40, buyer.id).url;
        }
    }

    /** The received order rated with stars and one picture with words, as the rating form sends it. */
    protected void rate(String orderId, Store.Show show, int stars, String words) throws Exception {
        request("show/Order_show_create", "order_id", orderId, "goods_id", show.goodsId, "score", String.valueOf(stars),
                "content", "[{\"image_id\":\"" + uploaded(Color.GREEN) + "\",\"desc\":\"" + words + "\"}]");
    }
}
