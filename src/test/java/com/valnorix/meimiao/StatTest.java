/*
 * Runs one short session and reads what the app reported to the backend's stat store: the launch,
 * the home screen, the "following" tab opening login, the return, the "recommended" tab and
 * leaving. The first report opens the session (et 1) with its id, version and platform. The five
 * after it share that id, carry consecutive idx values and the current access token. They
 * alternate between page visits (et 2, with a referrer and a positive duration) and events (et 3,
 * with an event id and key-values).
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.view.ViewGroup;

import com.valnorix.meimiao.fragment.HomeFragment;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.PrefsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StatTest extends AppTest {

    /** Welcome page, then on the home tabs: "following" (login opens), back, "recommended", leave. */
    @Test
    public void pageVisitsEventsAndFragmentsReachLogStat() throws Exception {
        StatisticsManager.getInstance().resetSession(); // the singleton outlives a test; a new process starts a session
        PrefsManager.getInstance().checkFirstOpen(17);
        ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class).setup();
        Run.settle(2000);
        Intent next = nextStarted();
        index.pause();
        // MainActivity is built from the captured intent rather than left to the index to open, so
        // the test itself drives its pause and resume.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        Run.settle(1000);
        HomeFragment home = (HomeFragment) main.get().getSupportFragmentManager().findFragmentByTag("0");
        ViewGroup tabs = home.getView().findViewById(R.id.indicator_view);
        tabs.getChildAt(1).performClick();
        Run.settle(500);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Pausing then resuming stands for leaving for the login screen and coming back.
        main.pause();
        Run.settle(500);
        main.resume();
        Run.settle(500);
        tabs.getChildAt(0).performClick();
        Run.settle(500);
        main.pause();
        // Reports may be stored after the last step, so this polls until six exist; the next
        // assertion then rejects a seventh.
        Run.until(() -> server.store().statReports().size() >= 6);

        List<Object> r = server.store().statReports();
        assertEquals(6, r.size());
        Map<?, ?> session = (Map<?, ?>) r.get(0);
        String si = (String) session.get("si");
        assertEquals(1, num(session, "et"));
        // The session id must be a number no later than the report time, e.g. si "1000" with ts
        // 1005 passes.
        assertTrue(Long.parseLong(si) <= ((Number) session.get("ts")).longValue());
        assertEquals(17, num(session, "avc"));
        assertEquals("1.7.0", session.get("av"));
        assertEquals("Android", session.get("pt"));
        int first = num(session, "idx");
        String[][] expected = {
            // et, pi, rf or ei, kv
            {"2", "WelcomePage", null}, // its rf is the page an earlier test left last
            {"3", "WelcomePage", "home_top_tab_click", "{\"idx\":\"1\"}"},
            {"2", "MainFavTab", "WelcomePage"},
            {"3", "MainFavTab", "home_top_tab_click", "{\"idx\":\"0\"}"},
            {"2", "MainRecommendTab", "MainFavTab"},
        };
        // Report i + 1 matches row i because report 0 is the session; e.g. i = 2 checks r.get(3)
        // for idx first + 3, a MainFavTab visit referred from WelcomePage.
        for (int i = 0; i < expected.length; i++) {
            Map<?, ?> e = (Map<?, ?>) r.get(i + 1);
            assertEquals(Integer.parseInt(expected[i][0]), num(e, "et"));
            assertEquals(si, e.get("si"));
            assertEquals(first + i + 1, num(e, "idx"));
            assertEquals(ApiClient.getAccessToken(), e.get("at"));
            assertEquals(expected[i][1], e.get("pi"));
            // Three-column rows are page visits, whose rf check is skipped when it is null;
            // four-column rows are events.
            if (expected[i].length == 3) {
                if (expected[i][2] != null) {
                    assertEquals(expected[i][2], e.get("rf"));
                }
                assertTrue(((Number) e.get("du")).floatValue() > 0);
            } else {
                assertEquals(expected[i][2], e.get("ei"));
                assertEquals(expected[i][3], e.get("kv"));
            }
        }
    }

    private static int num(Map<?, ?> m, String key) {
        return ((Number) m.get(key)).intValue();
    }
}
