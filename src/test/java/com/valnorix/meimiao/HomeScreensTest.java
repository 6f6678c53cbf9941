/*
 * Robolectric tests drive the app's main screen, its tabs and the screens they open, against a
 * test server whose data each test seeds with addUser, addShow and ba before the screen opens.
 * Tests that read a position call locateAt first, since the VIP list and the map use the located
 * point, then open MainActivity with home. They wait with Run.settle, Run.until or
 * Run.untilAnswered for rows, markers and dialogs to arrive. Touch helpers build MotionEvent
 * sequences for taps, drags and pulls, and clicks that leave a screen are checked through the next
 * started Intent and its extras.
 */
package com.valnorix.meimiao;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.valnorix.meimiao.feature.home.MainActivity;
import com.valnorix.meimiao.feature.home.MapDataListActivity;
import com.valnorix.meimiao.feature.home.MapUserListActivity;
import com.valnorix.meimiao.feature.home.RecommendUserListActivity;
import com.valnorix.meimiao.fragment.UserCenterFragment;
import com.valnorix.meimiao.ui.GoodsDetailActivity;
import com.valnorix.meimiao.ui.GoodsGridActivity;
import com.valnorix.meimiao.ui.ShowDetailActivity;
import com.valnorix.meimiao.utils.CityManager;
import com.valnorix.meimiao.views.CenterShowHorizontalScrollView;
import com.valnorix.meimiao.utils.GeolocationManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other version's main screen and its tabs: VIP, map, discovery. */
public class HomeScreensTest extends AppTest {

    /**
     * Only the second back press finishes the activity; the first only shows the press-again
     * toast. After the tab_5 click the user centre fragment sits in the fragment manager under the
     * tag "4".
     */
    @Test
    public void mainScreenOpensOnTheVipTabShowsTheProgramsUserCentreAndClosesOnASecondBack() throws Exception {
        MainActivity main = home();
        assertTrue(main.findViewById(R.id.tab_1).isSelected());
        main.findViewById(R.id.tab_5).performClick();
        Run.settle(300);
        assertTrue(main.findViewById(R.id.tab_5).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("4") instanceof UserCenterFragment);
        main.onBackPressed();
        assertEquals(getString(R.string.push_press_again_finish), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void vipTabListsTheCitysVipShopsNearestFirstAndTheirBasWithFilters() throws Exception {
        // The location is set before home() because the shop list is ordered by distance from the
        // located point.
        locateAt(39.9788, 116.3164);
        Store.User near = ba("小美", "4", "丽影彩妆 新中关店");
        Store.User far = ba("小丽", "12", "花漾美肤 华贸中心店");
        MainActivity main = home();
        ListView shops = main.findViewById(R.id.list_view);
        // Rows arrive only after the server replies, so the test waits for all six shop rows
        // instead of asserting at once.
        Run.until(() -> rows(shops) == 6);
        assertEquals("丽影彩妆 新中关店", text(row(shops, 0), R.id.shop_name));
        assertEquals("0m", text(row(shops, 0), R.id.shop_distance));

        // The choice made in the distance bar's dialog replaces the bar's label and reorders the
        // list, with the two seeded BAs' shops then at the top.
        main.findViewById(R.id.extra_bar_distance).performClick();
        pick("人气最高");
        Run.until(() -> "人气最高".equals(text(main.findViewById(R.id.extra_bar_distance), R.id.extra_bar_item_text)));
        Run.until(() -> "丽影彩妆 新中关店".equals(text(row(shops, 0), R.id.shop_name))
                && "花漾美肤 华贸中心店".equals(text(row(shops, 1), R.id.shop_name)));

        // The second title tab shows the BAs in a separate ListView, listView, not the shop
        // list_view.
        main.findViewById(R.id.tab_title_2).performClick();
        Run.settle(300);
        ListView bas = main.findViewById(R.id.listView);
        Run.until(() -> rows(bas) == 2);
        assertEquals("小美", text(row(bas, 0), R.id.ba_name));
        main.findViewById(R.id.filter_option_layout_1).performClick();
        pick("朝阳区");
        // The district filter leaves only the BA of shop "12", so the count drops from 2 to 1.
        Run.until(() -> rows(bas) == 1 && "小丽".equals(text(row(bas, 0), R.id.ba_name)));
        row(bas, 0).performClick();
        Intent homepage = nextStarted();
        assertEquals(BAHomepageActivity.class.getName(), homepage.getComponent().getClassName());
        // The homepage Intent carries the user id as a String extra, so the numeric id is turned
        // into text for the comparison.
        assertEquals(String.valueOf(far.id), homepage.getStringExtra("user_id"));
    }

    @Test
    public void vipBaListPullsToRefreshAndLoadsItsNextPage() throws Exception {
        locateAt(39.9788, 116.3164);
        // Twenty-five BAs make one full page of 20 rows and a second page of 5; scrolling to the
        // end loads it, 20 + 5 = 25.
        for (int i = 0; i < 25; i++) {
            ba("顾问" + i, "4", "丽影彩妆 新中关店");
        }
        MainActivity main = home();
        main.findViewById(R.id.tab_title_2).performClick();
        Run.settle(300);
        ListView bas = main.findViewById(R.id.listView);
        Run.until(() -> rows(bas) == 20);
        scrollToEnd(bas);
        Run.until(() -> rows(bas) == 25);

        // Added after the first load, this BA appears only after a refresh, which starts over at
        // page one (20 rows); the next page then holds 6, so 20 + 6 = 26.
        ba("新来的", "5", "丽影彩妆 大悦城店");
        // The list is put back at its first row before the pull, so the drag begins with the list
        // at its top.
        bas.setSelection(0);
        Run.settle(300);
        pull(main.findViewById(R.id.refreshView));
        Run.until(() -> rows(bas) == 20);
        scrollToEnd(bas);
        Run.until(() -> rows(bas) == 26);
    }

    @Test
    public void mapTabMarksTheBasAroundTheUserAndAMarkerOpensTheirCards() throws Exception {
        locateAt(31.2366, 121.4990);
        Store.User first = ba("小美", "1", "丽影彩妆 正大广场店");
        Store.User second = ba("小丽", "1", "丽影彩妆 正大广场店");
        ba("小雅", "3", "丽影彩妆 恒隆广场店");
        Store.Show newest = null;
        // All four shows point at the same goods entry, the first key of the store's goods map;
        // newest ends up as the fourth show, the one the card is checked against.
        for (int i = 0; i < 4; i++) {
            newest = addShow(first, null, "好物" + i);
            newest.goodsId = server.store().goods.keySet().iterator().next();
        }
        MainActivity main = home();
        main.findViewById(R.id.tab_3).performClick();
        Run.settle(500);
        MapView map = main.findViewById(R.id.mapview);
        // Waits until the map is laid out and centred on the located longitude before markers are
        // looked at.
        Run.until(() -> map.getWidth() > 0 && Math.abs(map.getMap().getMapStatus().target.longitude - 121.4990) < 0.0001);
        // Each answer replaces the markers: the drag's box loads alone once the first loads are answered.
        Run.untilAnswered();
        // A 200 pixel drag moves the centre more than 0.01 degrees from the located longitude, and
        // once every load is answered no marker lies inside the new bounds.
        drag(map, 200);
        Run.until(() -> Math.abs(map.getMap().getMapStatus().target.longitude - 121.4990) > 0.01);
        Run.untilAnswered();
        assertEquals(0, markers(map).size());
        // The location button brings the centre back to the located point, where the shops of the
        // seeded BAs, "1" and "3", give two markers.
        main.findViewById(R.id.location_btn).performClick();
        Run.until(() -> markers(map).size() == 2);
        assertEquals(121.4990, map.getMap().getMapStatus().target.longitude, 0.0001);
        // markerAt compares coordinates with ==, so the shop "1" marker must sit exactly on these
        // numbers.
        Marker shop = markerAt(map, 31.2366, 121.4990);

        tap(map, shop);
        Intent cards = nextStarted();
        assertEquals(MapUserListActivity.class.getName(), cards.getComponent().getClassName());
        // Both BAs of the tapped shop travel in one Intent as a comma-joined id list, first before
        // second.
        assertEquals(first.id + "," + second.id, cards.getStringExtra("user_ids"));
        MapUserListActivity list = open(cards);
        Run.until(() -> "共2位美妆顾问".equals(text(list, R.id.user_count_text)));
        assertEquals("1/2", text(list, R.id.page_indicator));
        View card = list.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("小美", text(card, R.id.name_view));
        // The card shows the newest show's goods title, looked up in the store by the goods id set
        // above.
        assertEquals(server.store().goodsInfo(newest.goodsId).get("goods_title"), text(card, R.id.title1));
        card.findViewById(R.id.photo1).performClick();
        Intent goods = nextStarted();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(String.valueOf(newest.id), goods.getStringExtra("show_id"));
        card.findViewById(R.id.more_button).performClick();
        Intent more = nextStarted();
        assertEquals(GoodsGridActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(String.valueOf(first.id), more.getStringExtra("user_id"));
        list.findViewById(R.id.homepage).performClick();
        Intent homepage = nextStarted();
        assertEquals(BAHomepageActivity.class.getName(), homepage.getComponent().getClassName());
        assertEquals(String.valueOf(first.id), homepage.getStringExtra("user_id"));
    }

    @Test
    public void mapListShowsTheShopsAroundTheMapsCentreThenTheBasOfOne() throws Exception {
        locateAt(31.2366, 121.4990);
        // The city is set to "1002" before the screen opens, for the shop list that the map's
        // right button opens.
        CityManager.getInstance().setCity("1002", "上海");
        ba("小美", "2", "丽影彩妆 港汇中心店");
        MainActivity main = home();
        main.findViewById(R.id.tab_3).performClick();
        Run.settle(500);
        MapView map = main.findViewById(R.id.mapview);
        Run.until(() -> Math.abs(map.getMap().getMapStatus().target.latitude - 31.2366) < 0.0001);
        main.findViewById(R.id.right_btn).performClick();
        Intent shops = nextStarted();
        // from_where 10 opens the shop list; tapping a shop opens the same activity again with
        // from_where 20 for that shop's BAs.
        assertEquals(10, shops.getIntExtra("from_where", 0));
        MapDataListActivity screen = open(shops);
        ListView list = screen.findViewById(R.id.listview);
        Run.until(() -> rows(list) == 7);
        assertEquals("丽影彩妆 正大广场店", text(row(list, 0), R.id.shop_name));

        screen.findViewById(R.id.filter_tab_2).performClick();
        pick("徐汇区");
        Run.until(() -> rows(list) == 2);
        View shop = row(list, 0);
        // Two shops are in the picked district and their order isn't relied on, so whichever row
        // holds the wanted shop is used.
        if (!"丽影彩妆 港汇中心店".equals(text(shop, R.id.shop_name))) {
            shop = row(list, 1);
        }
        assertEquals("丽影彩妆 港汇中心店", text(shop, R.id.shop_name));
        shop.performClick();
        Intent inShop = nextStarted();
        assertEquals(20, inShop.getIntExtra("from_where", 0));
        MapDataListActivity bas = open(inShop);
        assertEquals("丽影彩妆 港汇中心店", text(bas, R.id.shopname));
        ListView baList = bas.findViewById(R.id.list_view);
        Run.until(() -> rows(baList) == 1);
        assertEquals("小美", text(row(baList, 0), R.id.ba_name));

        // The contact and recommend buttons belong to the shop list screen, not the BA list opened
        // from it.
        screen.findViewById(R.id.contact).performClick();
        Intent contacts = nextStarted();
        assertEquals(ContactListActivity.class.getName(), contacts.getComponent().getClassName());
        assertEquals(1, contacts.getIntExtra("func_type", 0));
        screen.findViewById(R.id.recommend).performClick();
        RecommendUserListActivity recommended = open(nextStarted());
        Run.until(() -> recommended.findViewById(R.id.name_view) != null);
        assertEquals("小美", text(recommended, R.id.name_view));
        // In the recommended list the count line is GONE, unlike the map's card list where it
        // reads the BA count.
        assertEquals(View.GONE, recommended.findViewById(R.id.user_count_text).getVisibility());
    }

    @Test
    public void discoveryTabListsShowsByTypeUnderItsBannersOpensThemAndScans() throws Exception {
        // Twenty-one shows by a type 2 user plus the BA's show make 22; the first page shows 20,
        // and the BA's show, added last, is the first row.
        Store.User daren = addUser("达人", 2);
        for (int i = 0; i < 21; i++) {
            addShow(daren, null, "秀" + i);
        }
        Store.Show order = addShow(ba("小美", "1", "丽影彩妆 正大广场店"), null, "晒单");
        order.goodsId = server.store().goods.keySet().iterator().next();
        MainActivity main = home();
        main.findViewById(R.id.tab_4).performClick();
        Run.settle(300);
        View page = main.getSupportFragmentManager().findFragmentByTag("3").getView();
        ListView list = page.findViewById(R.id.list_view);
        Run.until(() -> rows(list) == 20);
        assertEquals("晒单", text(row(list, 0), R.id.discovery_desc));
        scrollToEnd(list);
        Run.until(() -> rows(list) == 22);
        assertEquals(View.VISIBLE, page.findViewById(R.id.list_indicator).getVisibility());

        list.setSelection(0);
        Run.settle(300);
        // The type tabs are looked up through the list itself, after the list is back at its first
        // row.
        ViewGroup tabs = list.findViewById(R.id.list_indicator);
        // The third type tab leaves only the BA's show, whose goods title the store returns for
        // the goods id set above.
        tabs.getChildAt(2).performClick();
        Run.until(() -> rows(list) == 1);
        assertEquals(server.store().goodsInfo(order.goodsId).get("goods_title"), text(row(list, 0), R.id.discovery_goods));
        row(list, 0).performClick();
        Intent detail = nextStarted();
        assertEquals(ShowDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(order.id), detail.getStringExtra("show_id"));

        // The test waits for the banner image so the banner's data is loaded before the click.
        Run.until(() -> ((ImageView) page.findViewById(R.id.banner_image_left)).getDrawable() != null);
        page.findViewById(R.id.banner_image_left).performClick();
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The banner's link is built from the test server's base URL.
        assertEquals(server.baseUrl() + "pages/banner_7.html", web.getStringExtra("uri"));
        page.findViewById(R.id.title_bar_right_action_iv).performClick();
        Intent scan = nextStarted();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("QRCode", scan.getStringExtra("code_type"));
    }

    @Test
    public void mapQuickEntranceShowsOnlyItsCategoryUntilTappedAgain() throws Exception {
        // The user is where the map opens (the map stand-in opens on Beijing's centre): the app
        // loads the box it opens on and the box at the user's place at once and keeps the markers
        // of the answer that comes last, so here both are one box.
        locateAt(39.915, 116.404);
        // Shops "5" and "14" give the two markers of the opening box, one per quick entrance
        // category checked below.
        ba("小美", "5", "丽影彩妆 大悦城店");
        ba("小丽", "14", "花漾美肤 大悦城店");
        MainActivity main = home();
        main.findViewById(R.id.tab_3).performClick();
        Run.settle(500);
        MapView map = main.findViewById(R.id.mapview);
        // The quick entrances are the children of the scroller's container, and three of them must
        // exist before one is tapped.
        ViewGroup entrances = ((CenterShowHorizontalScrollView) main.findViewById(R.id.photo_scroller)).getContainer();
        Run.until(() -> entrances.getChildCount() == 3 && map.getWidth() > 0);
        Run.untilAnswered();
        assertEquals(2, markers(map).size());
        // Tapping the second entrance keeps only the marker of its category, the one at longitude
        // 116.3737; a second tap on it brings both markers back.
        entrances.getChildAt(1).performClick();
        Run.until(() -> markers(map).size() == 1);
        assertEquals(116.3737, markers(map).get(0).getPosition().longitude, 0.00001);
        entrances.getChildAt(1).performClick();
        Run.until(() -> markers(map).size() == 2);
    }

    // ---- helpers ----

    /** The device's last known location, as its location service has it, and the app's fix of it (as at its start). */
    static void locateAt(double latitude, double longitude) throws InterruptedException {
        // Both location permissions are granted first so the app may read the last known location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        // GeolocationManager reads again after the shadow location is set; the wait compares
        // latitude with ==, so the stored point must carry exactly the latitude passed in.
        GeolocationManager.getInstance().refresh();
        Run.until(() -> GeolocationManager.getInstance().getPoint().latitude == latitude);
    }

    /** A BA (user type 3) of a shop of the server's shops.json. */
    Store.User ba(String name, String shopId, String shopName) {
        // User type 3 marks a BA; shopId and shopName decide which shop lists, filters and markers
        // the BA shows up under.
        Store.User u = addUser(name, 3);
        u.shopId = shopId;
        u.shopName = shopName;
        return u;
    }

    /** The other version's main screen, as its callers open it. */
    static MainActivity home() throws Exception {
        // setup() takes the activity through create, start and resume until it is visible, and
        // Run.settle(300) runs before it is handed back.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Run.settle(300);
        return main;
    }

    /** Picks a choice of the filter list on show. */
    static void pick(String name) throws InterruptedException {
        // The filter dialog can appear after a server step, so the helper waits for one before
        // reading its list.
        Run.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = dialog.getListView();
        // Items are matched by String.valueOf of each adapter item; the first match is clicked,
        // and no match throws an AssertionError naming the choice.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (name.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no choice " + name);
    }

    static List<Marker> markers(MapView map) {
        // Only markers inside the current bounds are returned, which is why the drag test sees
        // none after moving away.
        return map.getMap().getMarkersInBounds(map.getMap().getMapStatus().bound);
    }

    static Marker markerAt(MapView map, double latitude, double longitude) {
        for (Marker marker : markers(map)) {
            if (marker.getPosition().latitude == latitude && marker.getPosition().longitude == longitude) {
                return marker;
            }
        }
        throw new AssertionError("no marker there");
    }

    /** A finger tapping a marker's icon. */
    static void tap(MapView map, Marker marker) throws InterruptedException {
        Point p = map.getMap().getProjection().toScreenLocation(marker.getPosition());
        // The touch lands half the icon bitmap's height above the marker's screen point, 20 px up
        // for a 40 px tall icon.
        float y = p.y - marker.getIcon().getBitmap().getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, y, 0));
        // Down and up at the same spot, 50 ms apart, with no move in between, so the map reads a
        // tap.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, y, 0));
        Run.settle(100);
    }

    /** A finger dragging the map to the left. */
    static void drag(MapView map, int pixels) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 200, 0));
        // Moves run in 10 px steps from x 240 down to 250 - pixels; for 200 that is 20 moves
        // ending at x 50, where the up also lands.
        for (int x = 240; x >= 250 - pixels; x -= 10) {
            map.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 250 - pixels, 200, 0));
        Run.settle(100);
    }

    static void scrollToEnd(ListView list) throws InterruptedException {
        // Selecting the last row brings the list to its end, the point where the next page is
        // asked for.
        list.setSelection(list.getCount() - 1);
        Run.settle(300);
    }

    /** A finger dragging down the view from its top. */
    static void pull(View view) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Moves go from y 30 to 450 in 20 px steps, 22 events after the down at y 10, each using
        // its y as the time offset in ms.
        for (int y = 30; y <= 450; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 450, 0));
        Run.settle(300);
    }

    @Test
    public void theMainScreenAndTheMapListKeepTheirTabAndOneListWhenRecreated() throws Exception {
        locateAt(31.2366, 121.4990);
        // The controller is kept so the activity can be recreated the way a configuration change
        // would recreate it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Run.settle(300);
        main.get().findViewById(R.id.tab_4).performClick();
        Run.settle(300);
        // After recreate, main.get() returns the new instance, so every later lookup goes through
        // the controller.
        main.recreate();
        Run.settle(300);
        assertTrue(main.get().findViewById(R.id.tab_4).isSelected());

        main.get().findViewById(R.id.tab_3).performClick();
        Run.settle(500);
        MapView map = main.get().findViewById(R.id.mapview);
        Run.until(() -> Math.abs(map.getMap().getMapStatus().target.latitude - 31.2366) < 0.0001);
        main.get().findViewById(R.id.right_btn).performClick();
        // Built from the Intent the right button started, so the shop list gets the same extras as
        // in the running app.
        ActivityController<MapDataListActivity> shops = Robolectric.buildActivity(MapDataListActivity.class, nextStarted()).setup();
        Run.until(() -> rows(shops.get().findViewById(R.id.listview)) == 7);
        shops.recreate();
        Run.until(() -> rows(shops.get().findViewById(R.id.listview)) == 7);
        // After recreate the list holds seven rows again and the activity still has one fragment,
        // so no second copy was added next to the restored one.
        assertEquals(1, shops.get().getSupportFragmentManager().getFragments().size());
    }
}
