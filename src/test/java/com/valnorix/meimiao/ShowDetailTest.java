package com.valnorix.meimiao;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.views.CustomViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.CommentRoutes;
import backend.Store;

import static org.junit.Assert.assertEquals;

/** The show detail (CommentActivity): pictures, author, shop, likes, comments, share, buy. */
public class ShowDetailTest extends AppTest {

    @Test
    public void aShowShowsItsPicturesAuthorShopAndLikesAndItsCommentsPageByPage() throws Exception {
        Store.User adviser = addUser("小美", 1);
        adviser.shopId = "1";
        adviser.shopName = "丽影彩妆 正大广场店";
        adviser.weixin = "xiaomei88";
        Store.Show show = addShow(adviser, "春日妆容", "第二张");
        Store.User fan = addUser("甲", 2);
        show.likes.add(fan.id);
        for (int i = 1; i <= 25; i++) {
            CommentRoutes.add(server, show.id, fan.id, null, "评论" + i);
        }
        anonymous();
        CommentActivity detail = open(showIntent(show));
        Run.until(() -> detail.findViewById(R.id.loading_view).getVisibility() == View.GONE);

        CustomViewPager pager = detail.findViewById(R.id.image_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("1/2", text(detail, R.id.page_indicator));
        assertEquals("春日妆容", text(pager.getChildAt(0), R.id.item_des));
        assertEquals("小美", text(detail, R.id.user_name));
        assertEquals("丽影彩妆 正大广场店", text(detail, R.id.shop_name));
        assertEquals(detail.getString(R.string.ba_info, "xiaomei88"), text(detail, R.id.ba_info));
        assertEquals("1", text(detail, R.id.like_desc));
        assertEquals(detail.getString(R.string.comment_count, 25), text(detail, R.id.comment_count));

        ListView list = detail.findViewById(R.id.comment_list);
        Run.until(() -> rows(list) == 20);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.footer_container).getVisibility());
        detail.findViewById(R.id.load_more).performClick();
        Run.until(() -> rows(list) == 25);
        assertEquals(View.GONE, detail.findViewById(R.id.footer_container).getVisibility());
    }

    // ---- helpers ----

    private Store.User addUser(String name, int type) {
        synchronized (server.store()) {
            return server.store().addUser("139" + (10000000 + server.store().users.size()), "", name, type);
        }
    }

    /** Stores a show by author with one 60x40 picture per description, as publishing does. */
    private Store.Show addShow(Store.User author, String... descs) {
        synchronized (server.store()) {
            List<Store.Picture> pictures = new ArrayList<>();
            for (String desc : descs) {
                Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.MAGENTA);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                String id = String.valueOf(server.store().nextId("image"));
                pictures.add(new Store.Picture(server.store().addUpload(id, id + ".png",
                        server.baseUrl() + "images/" + id + ".png", "image/png", out.toByteArray(), 60, 40,
                        author.id), desc));
            }
            return server.store().addShow(author.id, pictures, "1001");
        }
    }

    /** The token the app holds after its start, with no user. */
    private void anonymous() {
        synchronized (server.store()) {
            server.store().newSession("token-anonymous", "", "", "");
        }
        ApiClient.saveAccessToken("token-anonymous");
    }

    /** Binds the user to the app's token on the server and lets the app fetch its user info. */
    private void loginAs(Store.User user) throws Exception {
        synchronized (server.store()) {
            server.store().newSession("token-" + user.id, "", "", "").userId = user.id;
        }
        ApiClient.saveAccessToken("token-" + user.id);
        MyApplication.getInstance().refreshUserInfo();
        Run.until(() -> MyApplication.userInfo != null);
    }

    /** The intent a feed row opens a show with. */
    private static Intent showIntent(Store.Show show) {
        return new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("show_id", String.valueOf(show.id));
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return String.valueOf(((TextView) parent.findViewById(id)).getText());
    }
}
