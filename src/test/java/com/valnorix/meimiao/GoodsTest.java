/*
 * Drives the goods screens against the test server's store. The goods detail is checked for
 * pictures, comments, like, share, chat and buy. The SKU detail is checked for its pager, a rated
 * review, like, buy and comment deletion. The test also covers a seller's goods grid and the
 * pick-and-send list capped at three goods. Data is seeded through the GoodsAreaTest helpers and
 * CommentRoutes before a screen opens, and each step then waits for a loading view to hide or rows
 * to appear. Server-side effects such as likes are checked directly on the Store objects.
 */
package com.valnorix.meimiao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.model.ShowList;
import com.valnorix.meimiao.ui.GoodsDetailActivity;
import com.valnorix.meimiao.ui.GoodsGridActivity;
import com.valnorix.meimiao.ui.ReviewDetailActivity;
import com.valnorix.meimiao.ui.SKUDetailActivity;
import com.valnorix.meimiao.views.MyViewPager;
import com.valnorix.meimiao.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import backend.CommentRoutes;
import backend.Store;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other version's goods screens: goods detail, SKU detail, a seller's goods, goods to send. */
public class GoodsTest extends GoodsAreaTest {

    @Test
    public void theGoodsDetailShowsTheGoodsLikesSharesAndBuys() throws Exception {
        loginAs(buyer);
        Store.Show show = goodsShow("101", "正红色很显白", "上嘴效果");
        // A second show of the same goods 101 sits beside the opened one; the detail's recommend
        // spot is asserted visible further down.
        goodsShow("101", "豆沙色试色");
        // Three comments are added, yet the asserts below expect the count label to say 3 while
        // only two comment children show, with the more link visible.
        for (String text : new String[] {"好看", "求链接", "已下单"}) {
            CommentRoutes.add(server, show.id, buyer.id, null, text);
        }
        GoodsDetailActivity detail = openWith(GoodsDetailActivity.class, "show_id", String.valueOf(show.id));
        Run.until(() -> detail.findViewById(R.id.goods_detail_loading).getVisibility() == View.GONE);
        // The loading panel hides first; settling 300 ms gives the pictures and comments time to
        // fill their containers.
        Run.settle(300);
        // Two descs were given to goodsShow and two picture children are expected, while the desc
        // text joins the two descs with a newline.
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.goods_detail_pictures)).getChildCount());
        assertEquals("丝绒哑光唇膏", text(detail, R.id.goods_detail_title));
        assertEquals("¥168.00", text(detail, R.id.goods_detail_price));
        assertEquals("正红色很显白\n上嘴效果", text(detail, R.id.goods_detail_desc));
        assertEquals("评论（3）", text(detail, R.id.goods_detail_comment_count));
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.goods_detail_comment_list)).getChildCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.goods_detail_comment_more).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.goods_detail_recommend_spot_mid).getVisibility());

        detail.findViewById(R.id.goods_detail_like).performClick();
        // The like count label changes only after the server answers, so the test waits for it
        // before reading the store's likes set.
        Run.until(() -> "1人喜欢".equals(text(detail, R.id.goods_detail_like_count)));
        assertTrue(show.likes.contains(buyer.id));
        assertTrue(detail.findViewById(R.id.goods_detail_like).isSelected());

        detail.findViewById(R.id.goods_detail_share).performClick();
        // The share sheet is the latest dialog; its weixin_friend button must start
        // WXEntryActivity and leave a SendMessageToWX request as the factory's last request.
        ShadowDialog.getLatestDialog().findViewById(R.id.weixin_friend).performClick();
        assertEquals(WXEntryActivity.class.getName(), waitForStart().getComponent().getClassName());
        assertTrue(WXAPIFactory.getLastRequest() instanceof SendMessageToWX.Req);

        detail.findViewById(R.id.goods_detail_dms).performClick();
        Intent chat = nextStarted();
        // The chat screen is matched by its class name as a string and must carry the show's id.
        assertEquals("com.valnorix.meimiao.ui.IMo2oActivity", chat.getComponent().getClassName());
        assertEquals(String.valueOf(show.id), chat.getStringExtra("show_id"));

        detail.findViewById(R.id.goods_detail_buy_container).performClick();
        Intent sku = waitForStart();
        assertEquals(SKUActivity.class.getName(), sku.getComponent().getClassName());
        assertEquals(String.valueOf(show.id), sku.getStringExtra("show_id"));
        // The SKU choice screen is opened from the very intent the buy button started, so its
        // goods name comes from the show_id that intent carried.
        SKUActivity choice = open(sku);
        assertEquals("丝绒哑光唇膏", text(choice, R.id.tv_good_name));
    }

    @Test
    public void aLikeTappedBeforeTheGoodsDetailArrivesLeavesTheScreenToLoad() throws Exception {
        loginAs(buyer);
        Store.Show show = goodsShow("101", "正红色");
        final GoodsDetailActivity detail;
        // The screen opens and both taps happen while the test holds the store's lock, which the
        // inline note says is before the detail arrives; after release the screen must still
        // finish loading, and the early like must never reach the store.
        synchronized (server.store()) { // the detail is still on its way
            detail = openWith(GoodsDetailActivity.class, "show_id", String.valueOf(show.id));
            detail.findViewById(R.id.goods_detail_like).performClick();
            detail.findViewById(R.id.goods_detail_header_show_shop_container).performClick();
        }
        Run.until(() -> detail.findViewById(R.id.goods_detail_loading).getVisibility() == View.GONE);
        assertEquals("丝绒哑光唇膏", text(detail, R.id.goods_detail_title));
        assertFalse(show.likes.contains(buyer.id));
    }

    @Test
    public void theSkuDetailShowsTheGoodsShowItsReviewsAndBuys() throws Exception {
        loginAs(buyer);
        Store.Show show = goodsShow("101", "正红色", "豆沙色");
        // receivedOrder places, pays, ships and finishes an order for SKU 1012, and rate then
        // scores it 5 stars with one green picture and the words shown in the review row below.
        rate(receivedOrder(show, "1012"), show, 5, "颜色很正");
        SKUDetailActivity detail = openWith(SKUDetailActivity.class, "show_id", String.valueOf(show.id));
        Run.until(() -> detail.findViewById(R.id.loadingPanel).getVisibility() == View.GONE);
        // Two descs give two pager pages, and the index label starts at 1/2.
        assertEquals(2, ((MyViewPager) detail.findViewById(R.id.ViewPager)).getAdapter().getCount());
        assertEquals("1/2", text(detail, R.id.pager_index));
        assertEquals("丝绒哑光唇膏", text(detail, R.id.ProductDescription));
        View review = detail.findViewById(R.id.tv_add_collect);
        // The review row appears only once its own request returns, so the test waits again after
        // the loading panel hides.
        Run.until(() -> review.getVisibility() == View.VISIBLE);
        assertEquals("5星 颜色很正", text(review, R.id.related_content));
        review.findViewById(R.id.related_item).performClick();
        assertEquals(ReviewDetailActivity.class.getName(), nextStarted().getComponent().getClassName());

        detail.findViewById(R.id.tab_bar_action_button_1).performClick();
        // The like count changes only on the server's answer; then the store must hold the buyer's
        // like.
        Run.until(() -> "1人喜欢".equals(text(detail, R.id.tv_like_sum)));
        assertTrue(show.likes.contains(buyer.id));
        detail.findViewById(R.id.sku_detail_buy).performClick();
        assertEquals(SKUActivity.class.getName(), waitForStart().getComponent().getClassName());
    }

    @Test
    public void aSellersGoodsGridOpensTheGoods() throws Exception {
        goodsShow("101", "唇膏");
        Store.Show serum = goodsShow("102", "精华");
        // The seller has three shows, but one has no goods, so the grid holds two goods: one row
        // with a left and a right cell.
        addShow(seller, null, "没有商品的晒单");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsGridActivity.startGoodsOfAdviser(from, String.valueOf(seller.id), "smart");
        GoodsGridActivity grid = open(shadowOf(from).getNextStartedActivity());
        ListView list = grid.findViewById(R.id.listview);
        Run.until(() -> rows(list) == 1);
        // The first row's left cell must be goods 102, the later-added show, so its click opens
        // serum's show id; goods 101 fills the right cell.
        View newest = row(list, 0).findViewById(R.id.left_cell);
        assertEquals("水润保湿精华液", text(newest, R.id.goods_title));
        assertEquals("¥299.00", text(newest, R.id.goods_price));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.right_cell).getVisibility());
        newest.performClick();
        Intent detail = nextStarted();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(serum.id), detail.getStringExtra("show_id"));
    }

    @Test
    public void atMostThreeGoodsArePickedAndSentToTheChat() throws Exception {
        loginAs(buyer);
        List<String> shows = new ArrayList<>();
        // Four goods shows fill two rows of two cells.
        for (String goods : new String[] {"101", "102", "103", "104"}) {
            shows.add(String.valueOf(goodsShow(goods, "晒单").id));
        }
        SelectGoodListActivity select = openWith(SelectGoodListActivity.class, "user_id", String.valueOf(seller.id));
        assertEquals("选择商品 选择要发送的商品 发送", text(select, R.id.back_button) + " " + text(select, R.id.title_bar)
                + " " + text(select, R.id.tv_topbar_send));
        ListView list = select.findViewById(R.id.ptr_list_goods);
        Run.until(() -> rows(list) == 2);
        // Read back from the asserted result, the cells run newest first: row 0 holds shows 3 and
        // 2, row 1 holds shows 1 and 0. Picking row 1 right, row 0 left and row 1 left selects
        // shows 0, 3 and 1 in that order, and the fourth pick (show 2) is refused with the toast.
        int[][] picks = {{1, R.id.right_cell}, {0, R.id.left_cell}, {1, R.id.left_cell}, {0, R.id.right_cell}};
        for (int[] pick : picks) {
            row(list, pick[0]).findViewById(pick[1]).findViewById(R.id.tv_goods_select_status).performClick();
        }
        assertEquals("最多只能选择3件商品", ShadowToast.getTextOfLatestToast());
        assertFalse(row(list, 0).findViewById(R.id.right_cell).findViewById(R.id.tv_goods_select_status).isSelected());
        select.findViewById(R.id.tv_topbar_send).performClick();
        assertTrue(select.isFinishing());
        // The result intent carries the picks as JSON under selected_goods, which is parsed back
        // into a ShowList in pick order.
        ShowList sent = new JsonParser().fromJson(shadowOf(select).getResultIntent().getStringExtra("selected_goods"),
                ShowList.class);
        assertEquals(3, sent.shows.size());
        assertEquals(shows.get(0), sent.shows.get(0).showId);
        assertEquals("101", sent.shows.get(0).goodsInfo.goodsId);
        assertEquals(shows.get(3), sent.shows.get(1).showId);
        assertEquals(shows.get(1), sent.shows.get(2).showId);
    }

    @Test
    public void theSkuDetailsCommentsFollowTheirDeletionDownToTheEmptyNote() throws Exception {
        loginAs(buyer);
        Store.Show show = goodsShow("101", "正红色");
        CommentRoutes.add(server, show.id, buyer.id, null, "好看");
        CommentRoutes.add(server, show.id, buyer.id, null, "求链接");
        SKUDetailActivity detail = openWith(SKUDetailActivity.class, "show_id", String.valueOf(show.id));
        // Both comment slots, their divider and the empty note all sit under sku_layout.
        View comments = detail.findViewById(R.id.sku_layout);
        View second = comments.findViewById(R.id.comment_item_second);
        Run.until(() -> second.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, comments.findViewById(R.id.comment_empty).getVisibility());

        second.findViewById(R.id.comment_delete).performClick();
        // Deleting the second comment hides it and the divider between the two.
        Run.until(() -> second.getVisibility() == View.GONE);
        assertEquals(View.GONE, comments.findViewById(R.id.comment_divider).getVisibility());
        comments.findViewById(R.id.comment_item_first).findViewById(R.id.comment_delete).performClick();
        // Deleting the remaining first comment leaves only the empty note visible.
        Run.until(() -> comments.findViewById(R.id.comment_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, comments.findViewById(R.id.comment_item_first).getVisibility());
    }
}
