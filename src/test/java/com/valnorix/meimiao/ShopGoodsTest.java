/*
 * Opens shop 1 as a logged-in user of that shop, switches to the third indicator tab (the goods
 * list), waits for its single row, then checks that two taps on the row show and hide its detail
 * panel.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Store;

import static org.junit.Assert.assertEquals;

/** A shop's goods rows (adapter.ExpandableListAdapter): a tap opens a row's details, a second closes them. */
public class ShopGoodsTest extends AppTest {

    @Test
    public void aTapOnAGoodsRowOpensItsDetailsAndASecondTapClosesThem() throws Exception {
        Store.User ba = addUser("小美", 3);
        ba.shopId = "1";
        loginAs(ba);
        ShopActivity shop = open(new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class)
                .putExtra("shop_id", "1"));
        ((ViewGroup) shop.findViewById(R.id.my_indicator_view)).getChildAt(2).performClick();
        // Waits for the fragment's view, which goods() reads, and for the row, since the list
        // fills only after the backend answers.
        Run.until(() -> shop.currentFragment.getView() != null && rows(goods(shop)) == 1);

        View row = row(goods(shop), 0);
        assertEquals("丝绒哑光唇膏", text(row, R.id.goods_title));
        assertEquals("168.00", text(row, R.id.goods_price));
        assertEquals(View.GONE, row.findViewById(R.id.detail_panel).getVisibility());

        row.performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.detail_panel).getVisibility());
        row.performClick();
        assertEquals(View.GONE, row.findViewById(R.id.detail_panel).getVisibility());
    }

    /**
     * Reads the list of whichever fragment is current, so it is valid only once that fragment's
     * view exists.
     */
    private static ListView goods(ShopActivity shop) {
        return (ListView) shop.currentFragment.getView().findViewById(R.id.list_view);
    }
}
