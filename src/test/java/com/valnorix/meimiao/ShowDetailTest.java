/*
 * Drives the show detail screen (CommentActivity) against the test backend: each test adds users
 * and shows to the store, opens the screen with the intent a feed row uses, and waits for the
 * loading view to go or the list to fill. The screen is then used as a user would, through clicks,
 * the comment box's send key, share-sheet taps and touch gestures. The checks cover what the
 * screen shows, the intents it starts, the share SDK requests it makes, and what the backend
 * stores. anonymous() or loginAs must come before opening, because liking, following, commenting
 * and buying start LoginActivity when no user holds the session. The helpers at the end build the
 * touch events, tap share channels and type into the comment box.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.valnorix.gson.Gson;
import com.valnorix.meimiao.model.GoodsResponse;
import com.valnorix.meimiao.model.UserInfo;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ImageFileUtils;
import com.valnorix.meimiao.views.BannerView;
import com.valnorix.meimiao.views.CustomViewPager;
import com.valnorix.meimiao.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.CommentRoutes;
import backend.MessageRoutes;
import backend.ShareRoutes;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The show detail (CommentActivity): pictures, author, shop, likes, comments, share, buy. */
public class ShowDetailTest extends AppTest {

    @Test
    public void aShowShowsItsPicturesAuthorShopAndLikesAndItsCommentsPageByPage() throws Exception {
        Store.User adviser = addUser("小美", 1);
        adviser.shopId = "1";
        adviser.shopName = "丽影彩妆 正大广场店";
        adviser.weixin = "xiaomei88";
        Store.Show show = addShow(adviser, "1001", "春日妆容", "第二张");
        Store.User fan = addUser("甲", 2);
        show.likes.add(fan.id);
        // Twenty-five comments. The first page shows 20 with the load-more footer, and one more
        // page brings the last 5 and hides the footer.
        for (int i = 1; i <= 25; i++) {
            CommentRoutes.add(server, show.id, fan.id, null, "评论" + i);
        }
        // The detail is first opened with an anonymous session, as after the app's start.
        anonymous();
        CommentActivity detail = open(showIntent(show));
        Run.until(() -> detail.findViewById(R.id.loading_view).getVisibility() == View.GONE);

        CustomViewPager pager = detail.findViewById(R.id.image_pager);
        // The two texts passed to addShow give two picture pages. The indicator starts at 1/2, and
        // the first page carries the first text.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("1/2", text(detail, R.id.page_indicator));
        assertEquals("春日妆容", text(pager.getChildAt(0), R.id.item_des));
        assertEquals("小美", text(detail, R.id.user_name));
        assertEquals("丽影彩妆 正大广场店", text(detail, R.id.shop_name));
        assertEquals(detail.getString(R.string.ba_info, "xiaomei88"), text(detail, R.id.ba_info));
        // like_desc shows the like count, here the single like added for the fan.
        assertEquals("1", text(detail, R.id.like_desc));
        assertEquals(detail.getString(R.string.comment_count, 25), text(detail, R.id.comment_count));

        ListView list = detail.findViewById(R.id.comment_list);
        Run.until(() -> rows(list) == 20);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.footer_container).getVisibility());
        detail.findViewById(R.id.load_more).performClick();
        Run.until(() -> rows(list) == 25);
        assertEquals(View.GONE, detail.findViewById(R.id.footer_container).getVisibility());
    }

    @Test
    public void aCommentAndAReplyAppearAndTheServersRefusalsShow() throws Exception {
        Store.User author = addUser("小美", 2);
        Store.User fan = addUser("甲", 2);
        Store.User me = addUser("我", 2);
        Store.Show show = addShow(author, "1001", "春日妆容");
        CommentRoutes.add(server, show.id, fan.id, null, "好看");
        anonymous();
        CommentActivity detail = open(showIntent(show));
        ListView list = detail.findViewById(R.id.comment_list);
        Run.until(() -> rows(list) == 1 && detail.showDetail != null);
        EditText input = detail.findViewById(R.id.comment_input);
        // Focusing the comment box with no logged-in user sends the user to LoginActivity instead.
        input.requestFocus();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        loginAs(me);
        input.requestFocus();
        // Whitespace-only text is not sent: the backend still holds only the first comment.
        send(input, "   ");
        assertEquals(1, CommentRoutes.comments(server).of(show.id).size());
        send(input, "真美");
        Run.until(() -> rows(list) == 2);
        assertEquals("真美", text(row(list, 1), R.id.text_content));
        assertEquals("我", text(row(list, 1), R.id.text_name));
        assertEquals(detail.getString(R.string.comment_count, 2), text(detail, R.id.comment_count));

        // Tapping the first comment row (its position counts the header views) makes the next send
        // a reply to its writer, as the hint shows.
        list.performItemClick(row(list, 0), list.getHeaderViewsCount(), 0);
        assertEquals("回复甲：", input.getHint().toString());
        send(input, "谢谢");
        Run.until(() -> rows(list) == 3);
        // A reply is listed with the "回复甲:" prefix, while the backend stores only its text, with
        // the fan as receiver and me as sender.
        assertEquals("回复甲:谢谢", text(row(list, 2), R.id.text_content));
        CommentRoutes.Comment reply = CommentRoutes.comments(server).of(show.id).get(2);
        assertEquals(Long.valueOf(fan.id), reply.receiverId);
        assertEquals(me.id, reply.senderId);
        assertEquals("谢谢", MessageRoutes.messagesTo(server.store(), fan.id).get(0).content);
        // The author receives three messages about the show, the same number as the comments now
        // on it.
        assertEquals(3, MessageRoutes.messagesTo(server.store(), author.id).size());

        // A 4-character limit makes the backend refuse the longer comment with its own message,
        // which the screen shows as a toast. The limit is then set back to 200.
        CommentRoutes.comments(server).maxLength = 4;
        send(input, "这条评论太长了");
        Run.until(() -> "评论最多4个字".equals(ShadowToast.getTextOfLatestToast()));
        CommentRoutes.comments(server).maxLength = 200;
        synchronized (server.store()) {
            // With the show removed, the send is refused with the backend's "show does not exist"
            // text.
            server.store().shows.remove(show.id);
        }
        send(input, "还在吗");
        Run.until(() -> "该秀不存在".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.store()) {
            // A session without a user makes the request fail with request_error2 rather than a
            // backend message.
            server.store().session("token-" + me.id).userId = null;
        }
        send(input, "还在吗");
        Run.until(() -> detail.getString(R.string.request_error2).equals(ShadowToast.getTextOfLatestToast()));
        // After every refusal the list keeps its 3 rows, and the box keeps the unsent text for
        // another try.
        assertEquals(3, rows(list));
        assertEquals("还在吗", input.getText().toString());
    }

    @Test
    public void theDetailLikesAndFollowsOnceLoggedIn() throws Exception {
        Store.User author = addUser("小美", 2);
        Store.User me = addUser("我", 2);
        Store.Show show = addShow(author, "1001", "春日妆容");
        anonymous();
        CommentActivity detail = open(showIntent(show));
        Run.until(() -> detail.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        // An anonymous like tap opens LoginActivity and changes nothing.
        detail.findViewById(R.id.like_icon).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        loginAs(me);
        detail.findViewById(R.id.like_icon).performClick();
        // Liking sets the count to 1, selects the icon and records me in the store.
        Run.until(() -> "1".equals(text(detail, R.id.like_desc)));
        assertTrue(detail.findViewById(R.id.like_icon).isSelected());
        assertTrue(server.store().shows.get(show.id).likes.contains(me.id));
        GridView likers = detail.findViewById(R.id.related_grid);
        assertEquals(View.VISIBLE, likers.getVisibility());
        // The likers grid appears, with the new liker first.
        assertEquals(me.userName, ((UserInfo) likers.getAdapter().getItem(0)).userName);
        detail.findViewById(R.id.like_icon).performClick();
        Run.until(() -> "0".equals(text(detail, R.id.like_desc)));
        assertTrue(server.store().shows.get(show.id).likes.isEmpty());

        // The follow label texts are stored under these resource names. The button swaps between
        // them as following is turned on and off in the store.
        String follow = detail.getString(R.string.ma_reserver_param_male);
        String following = detail.getString(R.string.ma_reserver_param_female);
        assertEquals(follow, text(detail, R.id.follow_user));
        detail.findViewById(R.id.follow_user).performClick();
        Run.until(() -> following.equals(text(detail, R.id.follow_user)));
        assertTrue(server.store().followed(me.id).contains(author.id));
        detail.findViewById(R.id.follow_user).performClick();
        Run.until(() -> follow.equals(text(detail, R.id.follow_user)));
        assertTrue(server.store().followed(me.id).isEmpty());
    }

    @Test
    public void theAvatarOpensTheAuthorsHomepage() throws Exception {
        Store.User adviser = addUser("小美", 3);
        Store.User user = addUser("小雨", 2);
        Store.Show baShow = addShow(adviser, "1001", "顾问的秀");
        Store.Show userShow = addShow(user, "1001", "用户的秀");
        anonymous();
        CommentActivity detail = open(showIntent(baShow));
        Run.until(() -> detail.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        // The author added with level 3 opens BAHomepageActivity with a "user_id" extra.
        detail.findViewById(R.id.user_avatar).performClick();
        Intent homepage = nextStarted();
        assertEquals(BAHomepageActivity.class.getName(), homepage.getComponent().getClassName());
        assertEquals(String.valueOf(adviser.id), homepage.getStringExtra("user_id"));

        CommentActivity other = open(showIntent(userShow));
        Run.until(() -> other.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        other.findViewById(R.id.user_avatar).performClick();
        homepage = nextStarted();
        // The author added with level 2 opens UserHomepageActivity, passed by user name instead.
        assertEquals(UserHomepageActivity.class.getName(), homepage.getComponent().getClassName());
        assertEquals("小雨", homepage.getStringExtra("user_name"));
    }

    @Test
    public void theShareButtonSharesTheShowToWeChatWeiboQqAndQzone() throws Exception {
        Store.User author = addUser("小美", 2);
        Store.Show show = addShow(author, "1001", "春日妆容");
        anonymous();
        // Installs a package named com.tencent.mobileqq, so the QQ channels find it present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .installPackage(qqPackage());
        CommentActivity detail = open(showIntent(show));
        Run.until(() -> detail.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        // Every channel shares the show's page link, built from the backend base URL and the show
        // id.
        String link = server.baseUrl() + "shows/" + show.id + ".html";

        share(detail, R.id.weixin_friend);
        Run.until(() -> WXAPIFactory.getLastRequest() != null);
        SendMessageToWX.Req wx = (SendMessageToWX.Req) WXAPIFactory.getLastRequest();
        // Scene 0 is the friend share. The circle share below is told apart by scene 1.
        assertEquals(0, wx.scene);
        assertEquals("小美的美秀", wx.message.title);
        assertEquals("春日妆容", wx.message.description);
        assertEquals(link, ((WXWebpageObject) wx.message.mediaObject).webpageUrl);
        // The response activity started after a WeChat share only finishes itself.
        WXEntryActivity answer = open(nextStarted());
        assertTrue(answer.isFinishing());
        share(detail, R.id.weixin_friend_circle);
        Run.until(() -> ((SendMessageToWX.Req) WXAPIFactory.getLastRequest()).scene == 1);

        share(detail, R.id.sina);
        Run.until(() -> WeiboShareSDK.getLastRequest() != null);
        WeiboMultiMessage weibo = ((SendMultiMessageToWeiboRequest) WeiboShareSDK.getLastRequest()).multiMessage;
        assertEquals("春日妆容", weibo.textObject.text);
        assertEquals(link, ((WebpageObject) weibo.mediaObject).actionUrl);

        share(detail, R.id.qq);
        Run.until(() -> Tencent.getLastQqShare() != null);
        assertEquals(link, Tencent.getLastQqShare().getString("targetUrl"));
        // The QQ share carries the show's first picture as its image.
        assertEquals(show.pictures.get(0).image.url, Tencent.getLastQqShare().getString("imageUrl"));
        Run.until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        share(detail, R.id.qzone);
        Run.until(() -> Tencent.getLastQzoneShare() != null);
        assertEquals("小美的美秀", Tencent.getLastQzoneShare().getString("title"));

        List<String> channels = new ArrayList<>();
        for (ShareRoutes.Share s : ShareRoutes.shares(server)) {
            assertEquals(String.valueOf(show.id), s.showId);
            channels.add(s.channel);
        }
        // The five taps ran in the order friend, circle, Weibo, QQ, Qzone, so the backend records
        // QQ as channel 5 and Qzone as 4.
        assertEquals(Arrays.asList("1", "2", "3", "5", "4"), channels);
    }

    @Test
    public void theGoodsButtonAsksForTheGoodsAndOpensTheSkuChoice() throws Exception {
        Store.Show show = addShow(addUser("小美", 1), "1001", "春日妆容");
        show.goodsId = "101";
        Store.User me = addUser("我", 2);
        anonymous();
        CommentActivity detail = open(showIntent(show));
        Run.until(() -> detail.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        // A show with goods shows the buy bar and hides the comment input panel. The goods title
        // and price come from the goods record.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.buy_us_container).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.input_panel).getVisibility());
        assertEquals("168.00", text(detail, R.id.goods_price));
        assertEquals("丝绒哑光唇膏", text(((CustomViewPager) detail.findViewById(R.id.image_pager)).getChildAt(0),
                R.id.item_goods_title));
        detail.findViewById(R.id.buy).performClick();
        // Buying needs a user, so the anonymous tap opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        loginAs(me);
        detail.findViewById(R.id.buy).performClick();
        // After login, the goods are fetched before the SKU screen starts, so this waits for the
        // start instead of reading it at once.
        Intent sku = waitForStart();
        assertEquals(SKUActivity.class.getName(), sku.getComponent().getClassName());
        assertEquals(String.valueOf(show.id), sku.getStringExtra("show_id"));
        // The SKU screen gets the whole goods answer as JSON: goods 101 with its three SKU
        // entries.
        GoodsResponse goods = new Gson().fromJson(sku.getStringExtra("good_info"), GoodsResponse.class);
        assertEquals("101", goods.data.goodsId);
        assertEquals(3, goods.data.skuInfo.size());
    }

    @Test
    public void theCategoryBeforeAGoodsTitleOpensThatCategory() throws Exception {
        Store.Show show = addShow(addUser("小美", 1), "1001", "春日妆容");
        show.goodsId = "102";
        // Giving the goods a category makes its title open with a clickable category span.
        server.store().goods.get("102").put("category", category("8", "眼影"));
        anonymous();
        CommentActivity detail = open(showIntent(show));
        Run.until(() -> detail.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        TextView title = ((CustomViewPager) detail.findViewById(R.id.image_pager)).getChildAt(0)
                .findViewById(R.id.item_goods_title);
        ((Spanned) title.getText()).getSpans(0, title.length(), ClickableSpan.class)[0].onClick(title);
        Intent category = nextStarted();
        assertEquals(CategoryListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("8", category.getStringExtra("category_id"));
        assertEquals("眼影", category.getStringExtra("category_name"));
    }

    @Test
    public void aPictureOpensTheViewerAndALongPressSavesItToTheGallery() throws Exception {
        Store.Show show = addShow(addUser("小美", 2), "1001", "第一张", "第二张");
        // The device's storage, with the photo folder the app makes when it first runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(ImageFileUtils.photoDir).mkdirs();
        anonymous();
        CommentActivity detail = open(showIntent(show));
        Run.until(() -> detail.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        CustomViewPager pager = detail.findViewById(R.id.image_pager);
        // Moving to the second picture makes the indicator read 2/2. Tapping that page opens the
        // viewer at position 1.
        pager.setCurrentItem(1);
        Run.settle(300);
        assertEquals("2/2", text(detail, R.id.page_indicator));
        pager.getChildAt(1).performClick();
        Intent viewer = nextStarted();
        assertEquals(MoreImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("position", -1));

        MoreImageActivity images = open(viewer);
        BannerView pages = images.findViewById(R.id.pager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        View page = images.pageViews.get(1);
        ImageView picture = page.findViewById(R.id.imageview);
        // The progress bar turns INVISIBLE once the picture has loaded into the ImageView as a
        // bitmap.
        Run.until(() -> page.findViewById(R.id.pb).getVisibility() == View.INVISIBLE);
        assertTrue(picture.getDrawable() instanceof BitmapDrawable);
        page.performLongClick();
        // The long press opens a dialog whose save entry writes the picture into the photo folder.
        ShadowDialog.getLatestDialog().findViewById(R.id.save_img).performClick();
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The save ends with a media-scanner broadcast for the new file, which must not be empty.
        // The toast names the photo folder.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File saved = new File(scan.getData().getPath());
        assertTrue(saved.length() > 0);
        assertEquals(images.getString(R.string.save_image_succ, ImageFileUtils.photoDir),
                ShadowToast.getTextOfLatestToast());
        // A plain tap closes the viewer.
        page.performClick();
        assertTrue(images.isFinishing());

        String url = show.pictures.get(0).image.url;
        // The zoom screen is opened directly with the same URL for "url" and "url_temp". Its hint
        // view goes once the picture is shown.
        ImageDetailActivity zoom = open(new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity.class)
                .putExtra("url", url).putExtra("url_temp", url));
        ImageView image = zoom.findViewById(R.id.image);
        Run.until(() -> zoom.findViewById(R.id.hint).getVisibility() == View.GONE);
        pinch(image);
        float[] matrix = new float[9];
        image.getImageMatrix().getValues(matrix);
        // matrix[0] is the horizontal scale. The pinch must enlarge the picture to more than 1.5
        // times the fitting scale.
        assertTrue(matrix[0] > 1.5f * fitScale(image));
        tap(image);
        // A single tap, not a zoom gesture, finishes the zoom screen.
        assertTrue(zoom.isFinishing());
    }

    // ---- helpers ----

    /** The scale at which the picture fits its view. */
    private static float fitScale(ImageView image) {
        // The smaller of the two ratios. For a 300x300 view, for example, min(5, 7.5) is 5.
        return Math.min((float) image.getWidth() / 60, (float) image.getHeight() / 40);
    }

    /** Two fingers spreading from 100 px to 300 px apart across the middle of the view. */
    private static void pinch(View view) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The first finger goes down 50 px left of centre, then the second 50 px right of it: 100
        // px apart. The pointer index 1 is shifted into the action.
        view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, x - 50, y, x - 50, y, 1));
        view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                x - 50, y, x + 50, y, 2));
        // Moves at d = 60, 90, 120 and 150 put the fingers 120, 180, 240 and finally 300 px apart,
        // 60 to 150 ms after the start.
        for (int d = 60; d <= 150; d += 30) {
            view.dispatchTouchEvent(touch(t + d, MotionEvent.ACTION_MOVE, x - d, y, x + d, y, 2));
        }
        // The second finger lifts at the final spread, 200 ms in, without ACTION_UP for the first
        // finger.
        view.dispatchTouchEvent(touch(t + 200, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                x - 150, y, x + 150, y, 2));
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // Down and up at (10, 10) 50 ms apart, short enough to count as a tap rather than a long
        // press.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /**
     * Builds a MotionEvent with pointer ids 0 to pointers-1. Pointer 0 sits at (x0, y0) and every
     * other pointer at (x1, y1); meta state, buttons, device, edge flags, source and flags are 0,
     * with precision 1.
     */
    private static MotionEvent touch(long time, int action, float x0, float y0, float x1, float y1, int pointers) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x0 : x1;
            coords[i].y = i == 0 ? y0 : y1;
        }
        return MotionEvent.obtain(time, time, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Taps the share button and then a channel of the share sheet. */
    private static void share(CommentActivity detail, int channel) throws InterruptedException {
        // caption_image is the share button. The channel is then taken from the share sheet, the
        // latest dialog shown.
        detail.findViewById(R.id.caption_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(channel).performClick();
        Run.settle(200);
    }

    /**
     * Only the package name is set, which is all the installed-package check reads from it.
     */
    private static PackageInfo qqPackage() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        return qq;
    }

    /** Types text into the comment box and presses the keyboard's send key. */
    private static void send(EditText input, String text) throws InterruptedException {
        input.setText(text);
        // Sends the IME "send" action to the box, as the keyboard's send key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Run.settle(200);
    }

    /** The token the app holds after its start, with no user. */
    private void anonymous() {
        synchronized (server.store()) {
            // A backend session with no user, tied to the token the app's client is given next.
            server.store().newSession("token-anonymous", "", "", "");
        }
        ApiClient.saveAccessToken("token-anonymous");
    }

    /** The intent a feed row opens a show with. */
    private static Intent showIntent(Store.Show show) {
        // The show id travels as a string extra.
        return new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("show_id", String.valueOf(show.id));
    }

    @Test
    public void theLikersFillOneRowAndAnUnlikeTakesOffTheUsersOwnAvatar() throws Exception {
        Store.User author = addUser("小美", 2);
        Store.User me = addUser("我", 2);
        Store.User other = addUser("甲", 2);
        // Keeps adding users until other's id ends with me's id digits, for example me 3 and other
        // 13. The unlike must still take off only me's avatar.
        while (!String.valueOf(other.id).endsWith(String.valueOf(me.id))) {
            other = addUser("甲", 2);
        }
        Store.Show show = addShow(author, "1001", "春日妆容");
        show.likes.add(me.id);
        show.likes.add(other.id);
        loginAs(me);
        CommentActivity detail = open(showIntent(show));
        Run.until(() -> detail.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        // me already likes the show, so this tap unlikes. The count drops to 1, leaving other
        // first in the grid.
        detail.findViewById(R.id.like_icon).performClick();
        Run.until(() -> "1".equals(text(detail, R.id.like_desc)));
        GridView likers = detail.findViewById(R.id.related_grid);
        assertEquals(String.valueOf(other.id), ((UserInfo) likers.getAdapter().getItem(0)).userId);

        // Likes become other plus columns-2 new users, columns-1 in all. Relaunching and liking
        // again makes exactly columns; with 6 columns, for example, 1 + 4 + 1 = 6. The grid must
        // then hold exactly that one full row.
        int columns = detail.gridAdapter.getColumnCount();
        for (int i = 2; i < columns; i++) {
            show.likes.add(addUser("乙" + i, 2).id);
        }
        CommentActivity again = open(showIntent(show));
        Run.until(() -> again.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        again.findViewById(R.id.like_icon).performClick();
        Run.until(() -> String.valueOf(columns).equals(text(again, R.id.like_desc)));
        assertEquals(columns, again.gridAdapter.getCount());
    }

    @Test
    public void aShowThatIsGoneLeavesItsScreenToShareAndBackWithoutTheDetail() throws Exception {
        Store.Show show = addShow(addUser("小美", 2), "1001", "春日妆容");
        synchronized (server.store()) {
            server.store().shows.remove(show.id);
        }
        loginAs(addUser("我", 2));
        CommentActivity detail = open(showIntent(show));
        // The detail request is answered with the show gone. The share tap, the focus and the back
        // key must then leave showDetail null without closing the screen.
        Run.untilAnswered();
        detail.findViewById(R.id.caption_image).performClick();
        EditText input = detail.findViewById(R.id.comment_input);
        input.requestFocus();
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(null, detail.showDetail);
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aLongPressOnAPictureOfTheViewerKeepsItOpen() throws Exception {
        Store.Show show = addShow(addUser("小美", 2), "1001", "第一张");
        anonymous();
        CommentActivity detail = open(showIntent(show));
        Run.until(() -> detail.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        ((CustomViewPager) detail.findViewById(R.id.image_pager)).getChildAt(0).performClick();
        MoreImageActivity images = open(nextStarted());
        View page = images.pageViews.get(0);
        long t = SystemClock.uptimeMillis();
        // Down, a one-second wait, then up at the same point: a long press. The save dialog shows,
        // and the release must not count as the tap that closes the viewer.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Run.settle(1000);
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        Run.settle(100);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(images.isFinishing());
    }
}
