package com.valnorix.meimiao;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.valnorix.meimiao.feature.home.MainActivity;
import com.valnorix.meimiao.utils.GeolocationManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The other version's main screen and its tabs: VIP, map, discovery. */
public class HomeScreensTest extends AppTest {

    @Test
    public void vipTabListsTheCitysVipShopsNearestFirstAndTheirBasWithFilters() throws Exception {
        locateAt(39.9788, 116.3164);
        Store.User near = ba("小美", "4", "丽影彩妆 新中关店");
        Store.User far = ba("小丽", "12", "花漾美肤 华贸中心店");
        MainActivity main = home();
        ListView shops = main.findViewById(R.id.list_view);
        Run.until(() -> rows(shops) == 6);
        assertEquals("丽影彩妆 新中关店", text(row(shops, 0), R.id.shop_name));
        assertEquals("0m", text(row(shops, 0), R.id.shop_distance));

        main.findViewById(R.id.extra_bar_distance).performClick();
        pick("人气最高");
        Run.until(() -> "人气最高".equals(text(main.findViewById(R.id.extra_bar_distance), R.id.extra_bar_item_text)));
        Run.until(() -> "丽影彩妆 新中关店".equals(text(row(shops, 0), R.id.shop_name))
                && "花漾美肤 华贸中心店".equals(text(row(shops, 1), R.id.shop_name)));

        main.findViewById(R.id.tab_title_2).performClick();
        Run.settle(300);
        ListView bas = main.findViewById(R.id.listView);
        Run.until(() -> rows(bas) == 2);
        assertEquals("小美", text(row(bas, 0), R.id.ba_name));
        main.findViewById(R.id.filter_option_layout_1).performClick();
        pick("朝阳区");
        Run.until(() -> rows(bas) == 1 && "小丽".equals(text(row(bas, 0), R.id.ba_name)));
        row(bas, 0).performClick();
        Intent homepage = nextStarted();
        assertEquals(BAHomepageActivity.class.getName(), homepage.getComponent().getClassName());
        assertEquals(String.valueOf(far.id), homepage.getStringExtra("user_id"));
    }

    @Test
    public void vipBaListPullsToRefreshAndLoadsItsNextPage() throws Exception {
        locateAt(39.9788, 116.3164);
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

        ba("新来的", "5", "丽影彩妆 大悦城店");
        bas.setSelection(0);
        Run.settle(300);
        pull(main.findViewById(R.id.refreshView));
        Run.until(() -> rows(bas) == 20);
        scrollToEnd(bas);
        Run.until(() -> rows(bas) == 26);
    }

    // ---- helpers ----

    /** The device's last known location, as its location service has it, and the app's fix of it (as at its start). */
    static void locateAt(double latitude, double longitude) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        GeolocationManager.getInstance().refresh();
        Run.until(() -> GeolocationManager.getInstance().getPoint().latitude == latitude);
    }

    /** A BA (user type 3) of a shop of the server's shops.json. */
    Store.User ba(String name, String shopId, String shopName) {
        Store.User u = addUser(name, 3);
        u.shopId = shopId;
        u.shopName = shopName;
        return u;
    }

    /** The other version's main screen, as its callers open it. */
    static MainActivity home() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Run.settle(300);
        return main;
    }

    /** Picks a choice of the filter list on show. */
    static void pick(String name) throws InterruptedException {
        Run.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (name.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no choice " + name);
    }

    static void scrollToEnd(ListView list) throws InterruptedException {
        list.setSelection(list.getCount() - 1);
        Run.settle(300);
    }

    /** A finger dragging down the view from its top. */
    static void pull(View view) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 450; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 450, 0));
        Run.settle(300);
    }
}
