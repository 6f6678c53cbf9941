/*
 * Drives the screens about other people end to end against a test server whose store is seeded
 * through addUser, follow and addShow and then read back to check each change. The screens covered
 * are the follow and fan lists, the add and invite lists, the user search, the invitation screen,
 * personal and BA homepages, the user centre's show lists and a shop's page. Each test logs a user
 * in, opens an activity from an intent, and waits with Run.until for rows loaded over the network.
 * The helpers decode the invitation QR picture, fetch a page, follow under the store's lock and
 * count grid items without headers.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.valnorix.meimiao.ui.MyFavoriteListActivity;
import com.valnorix.meimiao.ui.ShopShowListActivity;
import com.valnorix.meimiao.ui.UserShowListActivity;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.views.HeaderGridView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** People: homepages, followers and following, contact search, invitations, a user's and a shop's shows. */
public class PeopleTest extends AppTest {

    @Test
    public void theUserCentreListsWhomTheUserFollowsAndTheFansWithTheNewOnesFirst() throws Exception {
        // Me follows Bob and 阿花, while 阿花 and 晨晨 follow me. That gives me two followed users and
        // two fans, and 阿花 is the only mutual pair.
        Store.User me = addUser("我", 2);
        Store.User bob = addUser("Bob", 2);
        Store.User hua = addUser("阿花", 2);
        Store.User chen = addUser("晨晨", 2);
        follow(me, bob);
        follow(me, hua);
        follow(hua, me);
        follow(chen, me);
        loginAs(me);
        View centre = userCentre();
        // The view with id followers carries the count of whom the user follows, and the view with
        // id following opens the fans list.
        TextView following = centre.findViewById(R.id.followers);
        assertEquals("关注 2", following.getText().toString());

        following.performClick();
        ContactListActivity follows = open(nextStarted());
        assertEquals("关注", text(follows, R.id.title_textview));
        ListView list = follows.findViewById(R.id.friendList);
        // The rows come from a server request, so the test waits for both before reading them.
        Run.until(() -> rows(list) == 2);
        assertEquals("Bob", text(row(list, 0), R.id.ui_user_name));
        // Rows are grouped under the first letter of the name, so Bob sits under "B".
        assertEquals("B", text(row(list, 0), R.id.section_title));
        assertEquals("已关注", text(row(list, 0), R.id.action_button));
        assertEquals("阿花", text(row(list, 1), R.id.ui_user_name));
        // 阿花 also follows me back, so her button shows the mutual state rather than plain
        // followed.
        assertEquals("互相关注", text(row(list, 1), R.id.action_button));

        centre.findViewById(R.id.following).performClick();
        ContactListActivity fans = open(nextStarted());
        assertEquals("粉丝", text(fans, R.id.title_textview));
        ListView fanList = fans.findViewById(R.id.friendList);
        Run.until(() -> rows(fanList) == 2);
        // On the first visit every fan counts as new, so the first section is the new-friends
        // header.
        assertEquals("新的朋友", text(row(fanList, 0), R.id.section_title));
        // Following 晨晨 back from her row turns the button to mutual, and the store must then list
        // her among my followed users.
        row(fanList, 1).findViewById(R.id.action_button).performClick();
        Run.until(() -> "互相关注".equals(text(row(fanList, 1), R.id.action_button)));
        assertTrue(server.store().followed(me.id).contains(chen.id));

        EditText search = fans.findViewById(R.id.text);
        // Typing into the search box filters the loaded fans down to the names that contain the
        // text.
        search.setText("晨");
        Run.until(() -> rows(fanList) == 1);
        assertEquals("晨晨", text(row(fanList, 0), R.id.ui_user_name));

        // Reopening the fans list with the same intent shows both fans again. 晨晨 now sits under
        // her own letter instead of the new-friends header, which shows the earlier visit marked
        // the fans as seen.
        ContactListActivity again = open(new Intent(fans.getIntent()));
        ListView againList = again.findViewById(R.id.friendList);
        Run.until(() -> rows(againList) == 2);
        assertEquals("the fans were seen", "晨", text(row(againList, 0), R.id.section_title));
    }

    @Test
    public void recommendedDarensAndBasAreFoundFromTheAddScreenAndFollowedAllAtOnceAfterTheProfile() throws Exception {
        Store.User me = addUser("我", 2);
        Store.User daren = addUser("达人甲", 2);
        Store.User fan = addUser("小粉", 2);
        Store.User ba = addUser("小美", 3);
        follow(fan, daren);
        loginAs(me);
        // Type 1 with my own id opens my follows list, whose right-hand text button leads to the
        // add screen.
        ContactListActivity follows = open(new Intent(RuntimeEnvironment.getApplication(), ContactListActivity.class)
                .putExtra("type", 1).putExtra("user_id", String.valueOf(me.id)));
        follows.findViewById(R.id.btn_right_text).performClick();
        // The add screen is started for a result, so it is taken from the started-for-result
        // record rather than nextStarted.
        ContactListActivity add = open(shadowOf(follows).getNextStartedActivityForResult().intent);
        assertEquals("添加", text(add, R.id.title_textview));
        ListView list = add.findViewById(R.id.friendList);
        // The add screen shows three rows: recommended darens first under their own header, and
        // the type-3 user last under the BA header.
        Run.until(() -> rows(list) == 3);
        assertEquals("达人", text(row(list, 0), R.id.section_title));
        assertEquals("达人甲", text(row(list, 0), R.id.ui_user_name));
        assertEquals("BA", text(row(list, 2), R.id.section_title));
        // Typing "小" keeps two rows, 小粉 and then 小美. Row 1 is therefore the BA, and following her
        // must reach the store.
        type(add, R.id.text, "小");
        Run.until(() -> rows(list) == 2 && "小粉".equals(text(row(list, 0), R.id.ui_user_name)));
        row(list, 1).findViewById(R.id.action_button).performClick();
        Run.until(() -> "已关注".equals(text(row(list, 1), R.id.action_button)));
        assertTrue(server.store().followed(me.id).contains(ba.id));

        // The information screen's right title button opens the invite list, whose invite button
        // follows every listed user in one request. Together with the BA followed above, my
        // followed count becomes three.
        InformationActivity info = open(new Intent(RuntimeEnvironment.getApplication(), InformationActivity.class)
                .putExtra("user_name", "我"));
        info.findViewById(R.id.tv_title_right).performClick();
        ContactListActivity invite = open(nextStarted());
        ListView inviteList = invite.findViewById(R.id.friendList);
        Run.until(() -> rows(inviteList) == 2);
        invite.findViewById(R.id.btn_invite).performClick();
        Run.until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已关注", text(row(inviteList, 0), R.id.action_button));
        assertEquals(3, server.store().followed(me.id).size());
    }

    @Test
    public void searchingUsersLoadsMorePagesAndFollowsFromARow() throws Exception {
        Store.User me = addUser("我", 2);
        Store.User passer = addUser("路人", 2);
        // Twenty-five extra users, 小00 to 小24, make the search results longer than one page.
        for (int i = 0; i < 25; i++) {
            addUser(String.format("小%02d", i), 2);
        }
        follow(passer, me);
        loginAs(me);
        SearchContactActivity search = open(new Intent(RuntimeEnvironment.getApplication(), SearchContactActivity.class)
                .putExtra("type", 2));
        ListView list = search.findViewById(R.id.lv_goods_list);
        // Type 2 opens the user search, whose first page holds 20 rows with my fan 路人 at the top.
        Run.until(() -> rows(list) == 20);
        assertEquals("路人", text(row(list, 0), R.id.user_name_text));
        type(search, R.id.et_search_input, "小");
        // A search for "小" restarts from the first page, which begins with 小00.
        Run.until(() -> "小00".equals(text(row(list, 0), R.id.user_name_text)));
        // Selecting the last row scrolls to the end, which asks for the next page. The search
        // grows to all 25 matches, with 小24 last.
        list.setSelection(list.getCount() - 1);
        Run.until(() -> rows(list) == 25);
        assertEquals("小24", text(row(list, 24), R.id.user_name_text));
        row(list, 24).findViewById(R.id.follow_button).performClick();
        Run.until(() -> "已关注".equals(text(row(list, 24), R.id.follow_button)));
        assertEquals(1, server.store().followed(me.id).size());

        // With no type extra the screen lists a smaller set of two users. A search with no match
        // empties the list and puts the search text into the empty notice.
        SearchContactActivity friends = open(new Intent(RuntimeEnvironment.getApplication(), SearchContactActivity.class));
        ListView friendList = friends.findViewById(R.id.lv_goods_list);
        Run.until(() -> rows(friendList) == 2);
        type(friends, R.id.et_search_input, "大");
        Run.until(() -> rows(friendList) == 0);
        assertEquals("没有找到“大”相关的用户", text(friends, R.id.tv_empty_notice));
    }

    @Test
    public void theInvitationFromTheSettingsShowsItsQrCodeAndIsSharedToWechatWeiboAndQq() throws Exception {
        loginAs(addUser("小雨", 2));
        ListView centre = userCentre().findViewById(R.id.list_view);
        // Item 5 of the user centre's menu opens the settings.
        centre.performItemClick(centre.getChildAt(5), 5, 0);
        SettingActivity settings = open(nextStarted());
        settings.findViewById(R.id.layout_invite_friend).performClick();
        InviteFriendsActivity invite = open(nextStarted());
        ImageView qr = invite.findViewById(R.id.iv_qrcode);
        // The QR picture is made off the main thread, so the test waits until the image view holds
        // a bitmap.
        Run.until(() -> qr.getDrawable() instanceof BitmapDrawable);
        String link = decodeQr(((BitmapDrawable) qr.getDrawable()).getBitmap());
        assertTrue(link, link.startsWith(server.baseUrl() + "invite/"));
        String page = fetch(link);
        // The invitation code is the link's last path segment without ".html". For
        // ".../invite/abc.html" the code is "abc".
        String code = link.substring(link.lastIndexOf('/') + 1, link.length() - ".html".length());
        // The invitation page must name the inviter and carry the same code as the link.
        assertTrue(page, page.contains("小雨邀请你一起来晒美妆") && page.contains(code));

        invite.findViewById(R.id.wechat_friend).performClick();
        // The WeChat and Weibo shares must both carry the same invitation link as their web page
        // URL.
        Run.until(() -> WXAPIFactory.getLastRequest() instanceof SendMessageToWX.Req
                && link.equals(((WXWebpageObject) ((SendMessageToWX.Req) WXAPIFactory.getLastRequest())
                        .message.mediaObject).webpageUrl));
        invite.findViewById(R.id.weibo_share).performClick();
        Run.until(() -> WeiboShareSDK.getLastRequest() instanceof SendMultiMessageToWeiboRequest
                && link.equals(((WebpageObject) ((SendMultiMessageToWeiboRequest) WeiboShareSDK.getLastRequest())
                        .multiMessage.mediaObject).actionUrl));
        // The view with id weibo_button starts the QQ share. With no QQ package installed it only
        // shows the no_qq toast, and after a package with QQ's name is installed it shares the
        // link as targetUrl.
        invite.findViewById(R.id.weibo_button).performClick();
        assertEquals("QQ is not installed", getString(R.string.no_qq), ShadowToast.getTextOfLatestToast());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(invite.getPackageManager()).installPackage(qq);
        invite.findViewById(R.id.weibo_button).performClick();
        Run.until(() -> Tencent.getLastQqShare() != null && link.equals(Tencent.getLastQqShare().getString("targetUrl")));
        // The SMS share starts an intent whose message body holds the invitation code.
        invite.findViewById(R.id.sms_share_button).performClick();
        assertTrue(nextStarted().getStringExtra("sms_body").contains(code));
    }

    @Test
    public void theUserHomepageShowsTheUserWithHerShowsAndLikesAndFollowsHer() throws Exception {
        Store.User me = addUser("我", 2);
        Store.User yu = addUser("小雨", 2);
        Store.User other = addUser("路人", 2);
        // 小雨 has two shows and likes one show of 路人, and she and 路人 follow each other. Her
        // homepage therefore shows one followed user and one fan.
        Store.Show first = addShow(yu, null, "秀一");
        addShow(yu, null, "秀二");
        addShow(other, null, "别人的秀").likes.add(yu.id);
        follow(yu, other);
        follow(other, yu);
        follow(me, other);
        loginAs(me);
        UserHomepageActivity home = open(new Intent(RuntimeEnvironment.getApplication(), UserHomepageActivity.class)
                .putExtra("user_name", "小雨").putExtra("user_id", String.valueOf(yu.id)));
        Run.until(() -> "小雨".equals(text(home, R.id.name)));
        assertEquals("关注 1", text(home, R.id.followers));
        assertEquals("粉丝 1", text(home, R.id.following));
        GridView grid = home.findViewById(R.id.loadmore_gridview);
        Run.until(() -> items(grid) == 2);
        // The header grid gives each header a whole row of numColumns cells, so the first item
        // sits at position header. Position header + 1 opens the first show added, which means the
        // newest show is listed first.
        int header = ((HeaderGridView) grid).getHeaderCount() * grid.getNumColumns();
        grid.performItemClick(null, header + 1, 0);
        assertEquals(String.valueOf(first.id), nextStarted().getStringExtra("show_id"));

        ((ViewGroup) home.findViewById(R.id.indicator)).getChildAt(1).performClick();
        Run.until(() -> items(grid) == 1);

        Button followButton = home.findViewById(R.id.btn_follow);
        assertEquals("关注", followButton.getText().toString());
        followButton.performClick();
        Run.until(() -> "已关注".equals(followButton.getText().toString()));
        assertTrue(server.store().followed(me.id).contains(yu.id));
        // Her follows list holds only 路人. Because this is not the logged-in user's own list, the
        // row hides its follow button.
        home.findViewById(R.id.followers).performClick();
        ContactListActivity follows = open(nextStarted());
        ListView list = follows.findViewById(R.id.friendList);
        Run.until(() -> rows(list) == 1);
        assertEquals("路人", text(row(list, 0), R.id.ui_user_name));
        assertEquals("not her own list", View.GONE, row(list, 0).findViewById(R.id.action_button).getVisibility());
    }

    @Test
    public void theBaHomepageShowsTheAdviserAndHerShowsPageByPageAndFollowsAndCallsHer() throws Exception {
        Store.User me = addUser("我", 2);
        Store.User ba = addUser("小美", 3);
        ba.shopId = "1";
        ba.shopName = "丽影彩妆 正大广场店";
        ba.shopAddress = "上海市浦东新区世纪大道88号正大广场";
        // Twenty-three shows fill one page of 20 and a second page of 3.
        for (int i = 0; i < 23; i++) {
            addShow(ba, null, "秀" + i);
        }
        addShow(me, null, "我的秀");
        loginAs(me);
        BAHomepageActivity home = open(new Intent(RuntimeEnvironment.getApplication(), BAHomepageActivity.class)
                .putExtra("user_name", "小美").putExtra("user_id", String.valueOf(ba.id)));
        assertEquals("小美", text(home, R.id.common_ab_title_text));
        ListView list = home.findViewById(R.id.listview);
        Run.until(() -> rows(list) == 20 && "小美".equals(text(home, R.id.ba_homepage_name)));
        assertEquals("门店：丽影彩妆 正大广场店", text(home, R.id.ba_homepage_shop));
        assertEquals("地址：上海市浦东新区世纪大道88号正大广场", text(home, R.id.ba_homepage_street));
        list.setSelection(list.getCount() - 1);
        // After scrolling to the end all 23 rows are shown, and the oldest, 秀0, is last.
        Run.until(() -> rows(list) == 23);
        assertEquals("秀0", text(row(list, 22), R.id.show_content));

        TextView followButton = home.findViewById(R.id.ba_follow_layout);
        assertEquals("关注", followButton.getText().toString());
        followButton.performClick();
        Run.until(() -> "已关注".equals(followButton.getText().toString()));
        assertTrue(server.store().followed(me.id).contains(ba.id));
        // The call button starts the dialer with the BA's phone number as a tel: URI and does not
        // call directly.
        home.findViewById(R.id.ba_homepage_call).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + ba.phone, dial.getDataString());
    }

    @Test
    public void theUserCentreMenuListsMyShowsAndTheShowsILike() throws Exception {
        Store.User me = addUser("我", 2);
        Store.User other = addUser("路人", 2);
        addShow(me, null, "我的秀一");
        addShow(me, null, "我的秀二");
        Store.Show liked = addShow(other, null, "喜欢的秀");
        liked.likes.add(me.id);
        addShow(other, null, "别的秀");
        loginAs(me);
        ListView centre = userCentre().findViewById(R.id.list_view);
        centre.performItemClick(centre.getChildAt(4), 4, 0);
        UserShowListActivity shows = open(nextStarted());
        assertEquals(getString(R.string.my_shows), text(shows, R.id.tv_head_title));
        GridView showGrid = shows.findViewById(R.id.loadmore_gridview);
        // Only my two shows are listed, and neither of 路人's shows appears.
        Run.until(() -> items(showGrid) == 2);

        centre.performItemClick(centre.getChildAt(3), 3, 0);
        MyFavoriteListActivity likes = open(nextStarted());
        GridView likeGrid = likes.findViewById(R.id.loadmore_gridview);
        Run.until(() -> items(likeGrid) == 1);
        // The likes grid has no header, so position 0 is the liked show itself, which opens in the
        // comment screen.
        likeGrid.performItemClick(null, 0, 0);
        Intent opened = nextStarted();
        assertEquals(CommentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(String.valueOf(liked.id), opened.getStringExtra("show_id"));
    }

    @Test
    public void aShopsPageShowsTheShopAndItsShows() throws Exception {
        Store.User ba = addUser("小美", 3);
        // Two shows belong to shop 1 and one to shop 2, so the page for shop 1 must list two.
        addShow(ba, null, "店里的秀一").shopId = "1";
        addShow(ba, null, "店里的秀二").shopId = "1";
        addShow(ba, null, "别的店的秀").shopId = "2";
        ShopShowListActivity shop = open(new Intent(RuntimeEnvironment.getApplication(), ShopShowListActivity.class)
                .putExtra("shop_id", "1"));
        GridView grid = shop.findViewById(R.id.loadmore_gridview);
        Run.until(() -> items(grid) == 2 && "丽影彩妆 正大广场店".equals(text(shop, R.id.title)));
        assertEquals("上海市浦东新区世纪大道88号正大广场", text(shop, R.id.subtitle));
        assertEquals("011-5550001", text(shop, R.id.info));

        // A shop id the store doesn't know ends in the shop-not-found toast.
        open(new Intent(RuntimeEnvironment.getApplication(), ShopShowListActivity.class).putExtra("shop_id", "999"));
        Run.until(() -> "门店不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The text of a QR picture, read at 8 pixels a module (the picture is made small when it comes before layout). */
    private static String decodeQr(Bitmap picture) throws Exception {
        // Scaling with filtering off copies each pixel into a solid 8×8 block, so the black and
        // white modules keep hard edges.
        Bitmap bitmap = Bitmap.createScaledBitmap(picture, picture.getWidth() * 8, picture.getHeight() * 8, false);
        // The pixels are read row by row into one int array, using the bitmap width as the stride.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer turns the luminance into black and white, and decode throws when it
        // finds no QR code.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    private static String fetch(String url) throws Exception {
        // The whole response is read as UTF-8, and try-with-resources closes the stream even when
        // reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void follow(Store.User user, Store.User target) {
        // The store is changed while holding the store object's lock, as other changes to it in
        // these tests are, so a request being answered at the same time doesn't see a half-made
        // change.
        synchronized (server.store()) {
            server.store().follow(user.id, target.id, true);
        }
    }

    /** The items of a grid (its headers not counted). */
    private static int items(GridView grid) {
        ListAdapter adapter = grid.getAdapter();
        // A grid with headers wraps its item adapter, and the wrapped adapter's count leaves the
        // headers out. A grid with no adapter yet counts as 0.
        return adapter instanceof WrapperListAdapter ? ((WrapperListAdapter) adapter).getWrappedAdapter().getCount()
                : adapter == null ? 0 : adapter.getCount();
    }

    @Test
    public void aPageOfUsersThatFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        loginAs(addUser("我", 2));
        for (int i = 0; i < 25; i++) {
            addUser(String.format("小%02d", i), 2);
        }
        SearchContactActivity search = open(new Intent(RuntimeEnvironment.getApplication(), SearchContactActivity.class)
                .putExtra("type", 2));
        ListView list = search.findViewById(R.id.lv_goods_list);
        Run.until(() -> rows(list) == 20);
        // Pointing the client at a "down/" path makes the request for the second page fail and
        // show the request error toast.
        ApiClient.baseUrl = server.baseUrl() + "down/";
        list.setSelection(list.getCount() - 1);
        Run.until(() -> getString(R.string.request_error).equals(ShadowToast.getTextOfLatestToast()));
        ApiClient.baseUrl = server.baseUrl();
        // After the base URL is restored, scrolling back to the top and down again asks for the
        // failed page once more, and all 25 rows arrive.
        list.setSelection(0);
        list.setSelection(list.getCount() - 1);
        Run.until(() -> rows(list) == 25);
        assertEquals("小24", text(row(list, 24), R.id.user_name_text));
    }

    @Test
    public void clearingTheSearchOfAContactListBringsBackTheWholeList() throws Exception {
        Store.User me = addUser("我", 2);
        follow(addUser("阿花", 2), me);
        follow(addUser("晨晨", 2), me);
        loginAs(me);
        ContactListActivity fans = open(new Intent(RuntimeEnvironment.getApplication(), ContactListActivity.class)
                .putExtra("type", 2).putExtra("user_id", String.valueOf(me.id)));
        ListView list = fans.findViewById(R.id.friendList);
        Run.until(() -> rows(list) == 2);
        EditText search = fans.findViewById(R.id.text);
        // Filtering to one fan and then clearing the text must bring back both fans without
        // reopening the screen.
        search.setText("晨");
        Run.until(() -> rows(list) == 1);
        search.setText("");
        Run.until(() -> rows(list) == 2);
    }
}
