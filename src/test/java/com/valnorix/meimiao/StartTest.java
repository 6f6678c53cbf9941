/*
 * Drives the app's launch in Robolectric: IndexActivity starts, a settle lets its delayed start
 * run, and the test follows the next started intent. On a first open that intent is the three-page
 * guide, where only a click on the last page starts MainActivity and finishes the guide. After
 * checkFirstOpen(17), the intent goes straight to MainActivity, and the backend must hold a push
 * device bound to the app's token. Both paths end in assertMainTabs.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.valnorix.meimiao.fragment.ActivityListFrament;
import com.valnorix.meimiao.fragment.CategoryFragment;
import com.valnorix.meimiao.fragment.HomeFragment;
import com.valnorix.meimiao.fragment.UserCenterFragment;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.PrefsManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.PushTokenRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void firstOpenShowsTheGuideThenTheMainTabs() throws Exception {
        Robolectric.buildActivity(IndexActivity.class).setup();
        Run.settle(2000);
        SplashActivity splash = open(nextStarted());
        ViewPager pager = splash.findViewById(R.id.splash_pager);
        assertEquals(3, pager.getAdapter().getCount());

        pager.setCurrentItem(1);
        Run.settle(500);
        // Page 1 of 3 is not the last page, so its click must start nothing.
        clickPage(pager, 1);
        assertNull("only the last page opens the main screen", nextStarted());

        pager.setCurrentItem(2);
        Run.settle(500);
        clickPage(pager, 2);
        MainActivity main = open(nextStarted());
        assertTrue(splash.isFinishing());
        assertMainTabs(main);
    }

    @Test
    public void laterOpenGoesStraightToTheMainTabs() throws Exception {
        // Called before launch so that the index skips the guide, as the assertion on the next
        // intent requires.
        PrefsManager.getInstance().checkFirstOpen(17);
        Robolectric.buildActivity(IndexActivity.class).setup();
        Run.settle(2000);
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Takes the first device the push-token route stored, so at least one must have been
        // registered.
        PushTokenRoutes.Device device = PushTokenRoutes.devices(server).values().iterator().next();
        assertEquals("the push token is bound with the app's token", ApiClient.getAccessToken(), device.accessToken);
        assertMainTabs(open(next));
    }

    /**
     * ViewPager lays its pages side by side at multiples of its width, so page 2 of a 1080-wide
     * pager has left 2160; each child at that offset is clicked.
     */
    private static void clickPage(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
                pager.getChildAt(i).performClick();
            }
        }
    }

    private static void assertMainTabs(MainActivity main) throws Exception {
        Run.settle(500);
        FragmentTabHost tabs = main.findViewById(R.id.tab_host);
        ViewGroup buttons = main.findViewById(R.id.tab_button_container);
        assertEquals(4, buttons.getChildCount());
        assertEquals(0, tabs.getCurrentTab());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("0") instanceof HomeFragment);

        Class<?>[] tabFragments = {HomeFragment.class, ActivityListFrament.class, CategoryFragment.class, UserCenterFragment.class};
        // Tab 0 was already checked as current, so only tabs 3, 2 and 1 are clicked; e.g. i = 3
        // must select the fourth button and put a UserCenterFragment under tag "3".
        for (int i = 3; i >= 1; i--) {
            buttons.getChildAt(i).performClick();
            Run.settle(500);
            assertEquals(i, tabs.getCurrentTab());
            assertTrue(buttons.getChildAt(i).isSelected());
            assertTrue(tabFragments[i].isInstance(main.getSupportFragmentManager().findFragmentByTag(String.valueOf(i))));
        }
    }
}
