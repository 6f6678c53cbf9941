/*
 * Exercises MainActivity's home screen end to end against the test server. It covers the hot
 * feed's banners and rows, the follow buttons, a following feed that waits for a login, paging by
 * scroll and pull, the activity tab, and city choice from a stubbed location. It also covers
 * WebActivity's in-app links, token cookie, refresh, download prompt and close. Shows are seeded
 * in the store under a city id before the screen opens, and each step waits for a row count or a
 * label to change, since answers arrive asynchronously. Gestures are built from MotionEvents, and
 * a shadow geocoder places every location in Beijing.
 */
package com.valnorix.meimiao;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.meimiao.adapter.HeaderAdapter;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.CityManager;
import com.valnorix.meimiao.views.BannerAdView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tabs: hot and following feeds, the activity tab, the city, banners, links and web pages. */
public class HomeFeedTest extends AppTest {

    @Test
    public void hotFeedShowsTheCityShowsUnderTheBannersAndARowOpensTheShow() throws Exception {
        Store.User adviser = addUser("小美", 1);
        adviser.shopId = "1";
        adviser.shopName = "美美店";
        // Of the two shows, only the one under city id 1001 is expected in the hot feed, so the
        // wait is for exactly one row.
        Store.Show show = addShow(adviser, "1001", "春日妆容");
        show.category = category("1", "彩妆");
        // These two likes are the only pair seeded, and the row's show_comment_list adapter is
        // expected to hold two entries.
        show.likes.add(addUser("甲", 2).id);
        show.likes.add(addUser("乙", 2).id);
        addShow(adviser, "1002", "上海的秀");
        MainActivity main = main();
        ListView list = main.findViewById(R.id.listView);
        Run.until(() -> rows(list) == 1);

        // getChildAt also counts the header views, so the first show row sits at index
        // getHeaderViewsCount().
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("小美", text(row, R.id.show_name));
        assertEquals("美美店", text(row, R.id.show_buyer_info));
        assertEquals("春日妆容", text(row, R.id.show_content));
        assertEquals("彩妆", text(row, R.id.show_meta_info));
        assertEquals(2, ((GridView) row.findViewById(R.id.show_comment_list)).getAdapter().getCount());
        ImageView cover = row.findViewById(R.id.show_entry_image);
        // The cover loads apart from the row's text; the test waits until its drawable becomes a
        // BitmapDrawable.
        Run.until(() -> cover.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, main.findViewById(R.id.banner_ad).getVisibility());

        row.findViewById(R.id.show_entry_area).performClick();
        Intent opened = nextStarted();
        assertEquals(CommentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(String.valueOf(show.id), opened.getStringExtra("show_id"));
    }

    @Test
    public void aRowFollowsAndUnfollowsItsAuthorOnceLoggedIn() throws Exception {
        Store.User me = addUser("我", 2);
        Store.User author = addUser("小美", 2);
        addShow(author, "1001", "秀一");
        addShow(author, "1001", "秀二");
        MainActivity main = main();
        ListView list = main.findViewById(R.id.listView);
        Run.until(() -> rows(list) == 2);
        // Both labels are read from these string resources as named, so the asserts hold whatever
        // text the resources carry.
        String follow = getString(R.string.ma_reserver_param_male);
        String following = getString(R.string.ma_reserver_param_female);
        assertEquals(follow, text(row(list, 0), R.id.show_list_item_extra));
        row(list, 0).findViewById(R.id.show_list_item_extra).performClick();
        // Before login, a follow tap starts LoginActivity instead of reaching the server.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        loginAs(me);
        row(list, 0).findViewById(R.id.show_list_item_extra).performClick();
        Run.until(() -> following.equals(text(row(list, 0), R.id.show_list_item_extra)));
        // Both the store's follow set and the author's follower counter are checked; the counter
        // is 1 after a single follow.
        assertTrue(server.store().followed(me.id).contains(author.id));
        assertEquals(1, author.follower);

        // Scrolling brings the author's second row into view; it must already show the following
        // label, because both rows share the author.
        list.setSelection(list.getHeaderViewsCount() + 1);
        Run.settle(300);
        assertEquals("the author's other row follows too", following, text(row(list, 1), R.id.show_list_item_extra));
        row(list, 1).findViewById(R.id.show_list_item_extra).performClick();
        Run.until(() -> follow.equals(text(row(list, 1), R.id.show_list_item_extra)));
        // Unfollowing from the second row empties the user's follow set in the store.
        assertTrue(server.store().followed(me.id).isEmpty());
    }

    @Test
    public void followingFeedAsksToLogInAndReloadsWithTheFollowedShowsWhenTheUserChanges() throws Exception {
        Store.User me = addUser("我", 2);
        Store.User followed = addUser("小美", 2);
        addShow(followed, "1002", "关注的人的秀");
        addShow(addUser("路人", 2), "1001", "别人的秀");
        server.store().follow(me.id, followed.id, true);
        MainActivity main = main();
        ((ViewGroup) main.findViewById(R.id.indicator_view)).getChildAt(1).performClick();
        // Clicking the indicator's second child turns to the following page; settling lets the
        // pager finish before the list is looked up.
        Run.settle(300);
        // Several pager pages hold a listView id, so the helper picks the one whose adapter wraps
        // a HeaderAdapter.
        ListView list = followingList(main.findViewById(R.id.view_pager));
        // Logged out, the following feed shows the myfriend_null hint and no rows.
        assertEquals(getString(R.string.myfriend_null), text(list, R.id.hint_text));
        assertEquals(0, rows(list));

        loginAs(me);
        // The feed reloads by itself once the user logs in, listing only the followed author's
        // show, one row.
        Run.until(() -> rows(list) == 1);
        assertEquals("关注的人的秀", text(row(list, 0), R.id.show_content));
        assertEquals(View.GONE, list.findViewById(R.id.hint_text).getVisibility());
    }

    @Test
    public void pullToRefreshShowsNewShowsAndLoadMoreFetchesTheNextPage() throws Exception {
        Store.User author = addUser("小美", 2);
        // Twenty-one shows fill a first page of 20, newest first, so the top row is 秀20.
        MainActivity main = firstPageOfTwentyOneShows(author);
        ListView list = main.findViewById(R.id.listView);
        assertEquals("秀20", text(list.getChildAt(list.getHeaderViewsCount()), R.id.show_content));

        scrollToEnd(list);
        // Selecting the last row asks for the next page, which brings the 21st show.
        Run.until(() -> rows(list) == 21);

        list.setSelection(0);
        Run.settle(300);
        addShow(author, "1001", "新的秀");
        pull(main.findViewById(R.id.refresh_view));
        // Back at the top, a new show is added and a pull refreshes the feed to a single page of
        // 20 with the new show first; for example, 秀1 and 秀0 fall off.
        Run.until(() -> rows(list) == 20 && "新的秀".equals(text(list.getChildAt(list.getHeaderViewsCount()), R.id.show_content)));
    }

    @Test
    public void loadMoreWithNoMoreRowsKeepsTheRowsAndSaysSo() throws Exception {
        Store.User author = addUser("小美", 2);
        for (int i = 0; i < 3; i++) {
            addShow(author, "1001", "秀" + i);
        }
        MainActivity main = main();
        ListView list = main.findViewById(R.id.listView);
        Run.until(() -> rows(list) == 3);
        scrollToEnd(list);
        // With only three shows there is no next page: the footer's loadingText turns to
        // listview_no_more and the three rows stay.
        Run.until(() -> getString(R.string.listview_no_more).equals(text(list, R.id.loadingText)));
        assertEquals(3, rows(list));
    }

    @Test
    public void aPageThatFailedIsAskedForAgainByDraggingTheListUp() throws Exception {
        ListView list = firstPageOfTwentyOneShows(addUser("小美", 2)).findViewById(R.id.listView);
        // Pointing the client's base URL at a path under down/ makes the next-page request fail;
        // the URL is restored once that request has its answer.
        ApiClient.baseUrl = server.baseUrl() + "down/";
        scrollToEnd(list);
        Run.untilAnswered();
        ApiClient.baseUrl = server.baseUrl();
        long t = SystemClock.uptimeMillis();
        // An upward drag from y 400 to 200 over 200 ms asks for the failed page again; 21 rows
        // show that the retry used the restored URL.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 200, 0));
        Run.until(() -> rows(list) == 21);
    }

    @Test
    public void activityTabListsTheActivityShowsUnderItsBannersAndCopiesALongPressedText() throws Exception {
        Store.User author = addUser("小美", 2);
        addShow(author, "1001", "普通的秀");
        Store.Show show = addShow(author, "1001", "晒单抽奖：晒出你的美妆");
        // Only the show flagged as an activity is expected in the activity tab, so one row is
        // awaited there.
        show.activity = true;
        MainActivity main = main();
        ((ViewGroup) main.findViewById(R.id.tab_button_container)).getChildAt(1).performClick();
        Run.settle(300);
        ListView list = main.findViewById(R.id.listview);
        Run.until(() -> rows(list) == 1);
        // The ad view turns visible once its banners arrive; clicking it must open WebActivity
        // titled 晒单抽奖.
        Run.until(() -> main.findViewById(R.id.ad_view).getVisibility() == View.VISIBLE);
        clickBanner(main.findViewById(R.id.ad_view));
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("晒单抽奖", web.getStringExtra("webtitle"));

        TextView title = list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.title);
        assertEquals("晒单抽奖：晒出你的美妆", title.getText().toString());
        // A long press on the title opens the copy dialog, which is the latest dialog; its copy
        // button puts the title on the clipboard and toasts R.string.copied.
        title.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("晒单抽奖：晒出你的美妆", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(getString(R.string.copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = BeijingGeocoder.class)
    public void theCityComesFromTheLocationAndAPickReloadsTheFeed() throws Exception {
        // Both location permissions are granted so that the app's location read is not refused;
        // the fix at 39.98, 116.32 is then set as the network provider's last known location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.98);
        here.setLongitude(116.32);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        Store.User author = addUser("小美", 2);
        addShow(author, "1001", "北京的秀");
        addShow(author, "1002", "上海的秀");
        MainActivity main = main();
        ListView list = main.findViewById(R.id.listView);
        Run.until(() -> rows(list) == 1);
        // With the shadow geocoder answering Beijing, the feed lists the Beijing show and not the
        // 1002 one.
        assertEquals("北京的秀", text(list.getChildAt(list.getHeaderViewsCount()), R.id.show_content));
        TextView header = main.findViewById(R.id.header_text);
        // The header text is set asynchronously from the geocoder's address line.
        Run.until(() -> "北京市海淀区".equals(header.getText().toString()));

        ((View) header.getParent()).performClick();
        CityActivity cities = open(nextStarted());
        GridView grid = cities.findViewById(R.id.cities);
        // The city grid fills from the server with six cells, and the current-city label reads 北京
        // from the location.
        Run.until(() -> grid.getAdapter() != null && grid.getChildCount() == 6);
        Run.until(() -> "北京".equals(text(cities, R.id.city_current)));
        // The grid's second cell is Shanghai; tapping it closes CityActivity, and the hot feed
        // then reloads with the 1002 show.
        View shanghai = grid.getChildAt(1);
        assertEquals("上海", text(shanghai, R.id.city_text_info_tv_));
        shanghai.performClick();
        assertTrue(cities.isFinishing());
        Run.until(() -> rows(list) == 1 && "上海的秀".equals(text(list.getChildAt(list.getHeaderViewsCount()), R.id.show_content)));
    }

    @Test
    public void bannersAndLinksOpenWebPagesAndTheProgramsScreens() throws Exception {
        Store.Show first = addShow(addUser("小美", 2), "1001", "第一条秀");
        MainActivity main = main();
        BannerAdView banners = main.findViewById(R.id.banner_ad);
        Run.until(() -> banners.getVisibility() == View.VISIBLE);
        clickBanner(banners);
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The first banner leads to pages/banner_1.html, and its id is passed along as banner_id.
        assertEquals(server.baseUrl() + "pages/banner_1.html", web.getStringExtra("uri"));
        assertEquals("1", web.getStringExtra("banner_id"));

        banners.next();
        // next() moves the banners on, and settling 1100 ms lets the page change finish before the
        // click, which must now open the first show's comments.
        Run.settle(1100);
        clickBanner(banners);
        Intent show = nextStarted();
        assertEquals(CommentActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(String.valueOf(first.id), show.getStringExtra("show_id"));

        WebActivity page = open(web);
        WebView webView = page.findViewById(R.id.webview);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        Run.settle(1100);
        assertTrue(client.shouldOverrideUrlLoading(webView,
                "meimiao://category.com?json_params=%7B%22category_id%22%3A%222%22%2C%22category_name%22%3A%22%E6%8A%A4%E8%82%A4%22%7D"));
        Intent category = nextStarted();
        assertEquals(CategoryListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("2", category.getStringExtra("category_id"));
        Run.settle(1100);
        // An open.com link with a tab_id starts a screen carrying tab_id 1.
        assertTrue(client.shouldOverrideUrlLoading(webView, "meimiao://open.com?json_params=%7B%22tab_id%22%3A%221%22%7D"));
        assertEquals("1", nextStarted().getStringExtra("tab_id"));
        Run.settle(1100);
        // The return value for a plain http link on the server is not checked, only that a screen
        // is started with the link as its uri extra.
        client.shouldOverrideUrlLoading(webView, server.baseUrl() + "pages/banner_3.html");
        assertEquals(server.baseUrl() + "pages/banner_3.html", nextStarted().getStringExtra("uri"));
    }

    @Test
    public void theWebPageLoadsWithTheTokenCookieRefreshesConfirmsADownloadAndCloses() throws Exception {
        MainActivity main = main();
        BannerAdView banners = main.findViewById(R.id.banner_ad);
        Run.until(() -> banners.getVisibility() == View.VISIBLE);
        clickBanner(banners);
        WebActivity page = open(nextStarted());
        WebView webView = page.findViewById(R.id.webview);
        String url = server.baseUrl() + "pages/banner_1.html";
        // The page loads the banner's URL, takes its title from the page, and the cookie manager
        // holds MEIMIAO_KEY set to the client's access token for that URL.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals("春季美妆节", text(page, R.id.title));
        assertTrue(CookieManager.getInstance().getCookie(url).contains("MEIMIAO_KEY=" + ApiClient.getAccessToken()));
        // The page registers a WebContextHolder under the JavaScript name NetTipPage.
        assertTrue(shadowOf(webView).getJavascriptInterface("NetTipPage") instanceof WebContextHolder);
        // Fetching the URL directly checks that the test server serves the same title the screen
        // showed.
        HttpURLConnection served = (HttpURLConnection) new URL(url).openConnection();
        assertTrue(new String(served.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("春季美妆节"));

        pull(page.findViewById(R.id.refresh));
        // One pull on the refresh view must reload the web view exactly once.
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        String apk = server.baseUrl() + "files/meimiao.apk";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(apk));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // A default browser ResolveInfo is registered for the apk's VIEW intent, so that intent
        // has a matching activity once the download is confirmed.
        browser.isDefault = true;
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(view, browser);
        // The download listener receives the apk with its package-archive MIME type and a length
        // of 100.
        shadowOf(webView).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 100);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Nothing may start until the confirmation dialog's positive button is pressed.
        assertNull(nextStarted());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Run.settle(100);
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // After confirming, a VIEW intent on the apk's URL is started.
        assertEquals(apk, download.getDataString());

        page.findViewById(R.id.close).performClick();
        assertTrue(page.isFinishing());
        // Closing finishes the page with options set to canceled in its result intent.
        assertEquals("canceled", shadowOf(page).getResultIntent().getStringExtra("options"));
    }

    /** The device's geocoder, answering every position with a place in Beijing. */
    @Implements(Geocoder.class)
    public static class BeijingGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // With isPresent answering true, a caller checking Geocoder.isPresent() goes on to
            // getFromLocation.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // A single address is returned whatever the coordinates or maxResults: its address
            // line is the text the header is expected to show, and its locality is the expected
            // current-city label.
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "北京市海淀区");
            address.setLocality("北京");
            return Collections.singletonList(address);
        }
    }

    // ---- helpers ----

    /** Taps the banner on show. */
    private static void clickBanner(BannerAdView banners) {
        ViewGroup pager = banners.findViewById(R.id.vpHeader);
        // The click always goes to child 0 of vpHeader; in the banner test the same call after
        // next() is expected to reach a different target.
        pager.getChildAt(0).performClick();
    }

    /** The following feed's list (the one showing HeaderAdapter rows) among the home pages. */
    private static ListView followingList(ViewGroup pages) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            ListView list = pages.getChildAt(i).findViewById(R.id.listView);
            // Only the following feed wraps a HeaderAdapter inside its HeaderViewListAdapter; the
            // cast expects every page's listView to have header views.
            if (((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getClass() == HeaderAdapter.class) {
                return list;
            }
        }
        // Reaching this point means no page's list wraps a HeaderAdapter.
        throw new AssertionError("no following feed");
    }

    /** The hot feed showing the first page, 20 rows, of 21 shows by the author. */
    private MainActivity firstPageOfTwentyOneShows(Store.User author) throws Exception {
        for (int i = 0; i < 21; i++) {
            addShow(author, "1001", "秀" + i);
        }
        MainActivity main = main();
        ListView list = main.findViewById(R.id.listView);
        // The 21st show is left for the next page.
        Run.until(() -> rows(list) == 20);
        return main;
    }

    private static void scrollToEnd(ListView list) throws InterruptedException {
        // getCount includes the header and footer views, so the last index scrolls past the final
        // row to the end.
        list.setSelection(list.getCount() - 1);
        Run.settle(300);
    }

    /** A finger dragging down the view from its top. */
    private static void pull(View view) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Move events come in steps of 20 from y 30 to 450, each timed at t plus y milliseconds,
        // and the finger lifts at 450 after 500 ms.
        for (int y = 30; y <= 450; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 450, 0));
        // Settling gives the refresh time to start after the finger lifts.
        Run.settle(300);
    }

    @Test
    public void theActivityTabShownAgainAfterAnotherTabFollowsACityPick() throws Exception {
        Store.User author = addUser("小美", 2);
        addShow(author, "1001", "北京的抽奖").activity = true;
        addShow(author, "1002", "上海的抽奖").activity = true;
        // The city is set through CityManager before the screen opens, so the activity tab first
        // lists the show under 1001.
        CityManager.getInstance().setCity("1001", "北京");
        MainActivity main = main();
        ViewGroup tabs = main.findViewById(R.id.tab_button_container);
        tabs.getChildAt(1).performClick();
        Run.settle(300);
        ListView list = main.findViewById(R.id.listview);
        Run.until(() -> rows(list) == 1);
        tabs.getChildAt(0).performClick();
        Run.settle(300);
        tabs.getChildAt(1).performClick();
        // The test switches to tab 0 and back to tab 1 before the new city is set; the reshown tab
        // must still follow setCity and list the 1002 show.
        Run.settle(300);
        CityManager.getInstance().setCity("1002", "上海");
        Run.until(() -> rows(list) == 1 && "上海的抽奖".equals(text(list.getChildAt(list.getHeaderViewsCount()), R.id.title)));
    }

    @Test
    public void aCityPickedAfterTheHomeTabWasLeftAndReopenedStillReloadsTheFeed() throws Exception {
        Store.User author = addUser("小美", 2);
        addShow(author, "1001", "北京的秀");
        addShow(author, "1002", "上海的秀");
        MainActivity main = main();
        ListView list = main.findViewById(R.id.listView);
        Run.until(() -> rows(list) > 0);
        ViewGroup tabs = main.findViewById(R.id.tab_button_container);
        tabs.getChildAt(3).performClick();
        Run.settle(300);
        // Leaving for tab 3 and returning to tab 0 comes before the city pick; the reopened home
        // tab's feed must still reload on that pick.
        tabs.getChildAt(0).performClick();
        Run.settle(300);

        ((View) main.findViewById(R.id.header_text).getParent()).performClick();
        CityActivity cities = open(nextStarted());
        GridView grid = cities.findViewById(R.id.cities);
        Run.until(() -> grid.getAdapter() != null && grid.getChildCount() == 6);
        View shanghai = grid.getChildAt(1);
        assertEquals("上海", text(shanghai, R.id.city_text_info_tv_));
        shanghai.performClick();
        // After the pick, the feed must hold one row: the show under 1002.
        Run.until(() -> rows(list) == 1 && "上海的秀".equals(text(list.getChildAt(list.getHeaderViewsCount()), R.id.show_content)));
    }

    @Test
    public void aPagesInAppLinkWithoutParametersOpensTheApp() throws Exception {
        WebActivity page = open(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("uri", server.baseUrl() + "pages/banner_1.html"));
        WebView webView = page.findViewById(R.id.webview);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        Run.settle(1100);
        assertTrue(client.shouldOverrideUrlLoading(webView, "meimiao://open.com"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aPageOnAnotherHostGetsNoTokenCookie() throws Exception {
        main();
        // After main() the access token is non-empty, so an absent cookie comes from the host and
        // not from an empty token.
        assertFalse(ApiClient.getAccessToken().isEmpty());
        String url = "http://pages.elsewhere.example/banner_1.html";
        open(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("uri", url));
        String cookie = CookieManager.getInstance().getCookie(url);
        // The cookie may be null or carry other keys, but it must not carry MEIMIAO_KEY.
        assertTrue(cookie == null || !cookie.contains("MEIMIAO_KEY"));
    }
}
