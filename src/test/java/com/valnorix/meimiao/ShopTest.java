/*
 * Opens a shop screen from a "shop_id" extra against the test backend, as a logged-in user, after
 * adding shows and users through AppTest helpers. One test covers the header texts, the three tabs
 * switched through the indicator buttons, the dial intent and a logo upload from a camera result.
 * The other follows a show row's author name to that author's homepage. tabRows and tabButton read
 * whichever fragment is current, so every check first waits for that fragment's list to fill.
 */
package com.valnorix.meimiao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A shop's page: its distance, its shows and goods, dialling it, and its logo set by a user of the shop. */
public class ShopTest extends AppTest {

    @Test
    public void aUserOfTheShopSeesItsShowsAndGoodsDialsItAndSetsItsLogo() throws Exception {
        Store.User ba = addUser("小美", 3);
        ba.shopId = "1";
        ba.shopName = "丽影彩妆 正大广场店";
        // Only the first show gets a category, so the shows differ in more than their text.
        addShow(ba, null, "底妆").category = category("7", "粉底");
        addShow(ba, null, "面膜");
        loginAs(ba);
        // A fixed device location, from which the shop distance text is worked out; here it must
        // read 2.5km.
        HomeScreensTest.locateAt(31.2304, 121.4737);

        ShopActivity shop = open(new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class)
                .putExtra("shop_id", "1"));
        // The title and the first tab's rows arrive through separate loads, so the wait needs
        // both: two shows on that tab.
        Run.until(() -> "丽影彩妆 正大广场店".equals(text(shop, R.id.shop_title_text)) && tabRows(shop) == 2);
        assertEquals("上海市浦东新区世纪大道88号正大广场", text(shop, R.id.shop_subtitle_text));
        assertEquals("2.5km", text(shop, R.id.shop_distance_text));

        // The second and third tabs each list one row, and each switch replaces currentFragment.
        tabButton(shop, 1).performClick();
        Run.until(() -> tabRows(shop) == 1);
        tabButton(shop, 2).performClick();
        Run.until(() -> tabRows(shop) == 1);

        shop.findViewById(R.id.shop_phone_button).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:011-5550001", dial.getDataString());

        shop.findViewById(R.id.shop_photo_image).performClick();
        // The photo tap starts an activity for a result. Feeding back RESULT_OK with a "path"
        // extra stands in for the picked picture.
        ShadowActivity.IntentForResult camera = shadowOf(shop).getNextStartedActivityForResult();
        shadowOf(shop).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("path", picture()));
        Map<String, Object> stored = server.store().shop("1");
        // The upload is asynchronous. The shop record must gain shop_logo while shop_pic stays
        // unset.
        Run.until(() -> stored.get("shop_logo") != null);
        assertNull(stored.get("shop_pic"));
    }

    @Test
    public void eachOfTheShopsShowsSaysWhoseItIsAndTheNameOpensThatBasPage() throws Exception {
        Store.User ba = addUser("小美", 3);
        ba.shopId = "1";
        ba.shopName = "丽影彩妆 正大广场店";
        addShow(ba, null, "底妆");
        // Logged in as someone else, so the show row is seen from outside the shop.
        loginAs(addUser("我", 2));
        ShopActivity shop = open(new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class)
                .putExtra("shop_id", "1"));
        Run.until(() -> tabRows(shop) == 1);
        View row = row((ListView) shop.currentFragment.getView().findViewById(R.id.list_view), 0);
        assertEquals("小美", text(row, R.id.show_name));
        row.findViewById(R.id.show_name).performClick();
        Intent page = nextStarted();
        assertEquals(BAHomepageActivity.class.getName(), page.getComponent().getClassName());
        // The homepage gets the author's numeric id as a string extra.
        assertEquals(String.valueOf(ba.id), page.getStringExtra("user_id"));
    }

    /** The rows of the tab shown now. */
    private static int tabRows(ShopActivity shop) {
        View view = shop.currentFragment.getView();
        // Gives 0 while the fragment has no view yet, so polling before the tab is built does not
        // fail on null.
        return view == null ? 0 : rows((ListView) view.findViewById(R.id.list_view));
    }


    private static View tabButton(ShopActivity shop, int index) {
        // Indicator buttons are counted from 0: 1 is the second tab and 2 the third.
        return ((ViewGroup) shop.findViewById(R.id.my_indicator_view)).getChildAt(index);
    }

    private static String picture() throws Exception {
        // A 40x40 red PNG in the app cache directory. Its path is the "path" extra of the camera
        // result.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
