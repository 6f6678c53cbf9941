/*
 * Robolectric tests that seed the test server's store directly through Store, CommentRoutes and
 * MessageRoutes. Each test then builds a screen and polls with Run.until until its list or page
 * has loaded. Besides the list screens they cover the homepage web screen with its follow button,
 * the registration-complete screen, the category web page and the adviser grid with its services
 * tab. The static helpers host and cell put a single fragment on a bare FragmentActivity and find
 * a grid cell by the name it shows.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.meimiao.feature.home.AdviseCreateShop;
import com.valnorix.meimiao.feature.home.HomeCategoryFragment;
import com.valnorix.meimiao.feature.home.MainActivity;
import com.valnorix.meimiao.fragment.AdviserFragment;
import com.valnorix.meimiao.ui.BAHomepageActivity;
import com.valnorix.meimiao.ui.FeedListActivity;
import com.valnorix.meimiao.ui.MakeupListActivity;
import com.valnorix.meimiao.ui.MyAttentionListActivity;
import com.valnorix.meimiao.ui.MyAttetionListActivity;
import com.valnorix.meimiao.ui.ShowDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.CommentRoutes;
import backend.MessageRoutes;
import backend.Store;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other version's list screens: the feed, the makeup list, the followed users' shows. */
public class OtherListScreensTest extends AppTest {

    @Test
    public void feedListsWhatOthersDidOnTheUsersShowsAndOpensTheShow() throws Exception {
        Store.User me = addUser("我", 2);
        Store.User other = addUser("路人", 2);
        Store.Show show = addShow(me, null, "我的秀");
        // The like and its feed message are written under the store lock together; with the
        // comment added below, the feed has two rows.
        synchronized (server.store()) {
            show.likes.add(other.id);
            MessageRoutes.liked(server.store(), show, other.id);
        }
        CommentRoutes.add(server, show.id, other.id, null, "好看");
        loginAs(me);
        FeedListActivity feed = Robolectric.buildActivity(FeedListActivity.class).setup().get();
        ListView list = feed.findViewById(R.id.loadMoreListView);
        Run.until(() -> rows(list) == 2);
        assertEquals("路人", text(row(list, 0), R.id.feed_user_name));

        // The second feed row opens the show's detail screen with the show id as a string.
        list.performItemClick(row(list, 1), 1, 1);
        Intent detail = nextStarted();
        assertEquals(ShowDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(show.id), detail.getStringExtra("show_id"));
    }

    @Test
    public void makeupListShowsTheHotShows() throws Exception {
        Store.Show liked = addShow(addUser("小美", 2), null, "热门的秀");
        // Only one show has a like, and that one is listed first.
        liked.likes.add(addUser("甲", 2).id);
        addShow(addUser("小丽", 2), null, "新的秀");
        MakeupListActivity screen = Robolectric.buildActivity(MakeupListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        Run.until(() -> rows(list) == 2);
        assertEquals("热门的秀", text(row(list, 0), R.id.show_content));
    }

    @Test
    public void attentionListsShowTheShowsOfWhomTheUserFollows() throws Exception {
        Store.User me = addUser("我", 2);
        Store.User followed = addUser("小美", 2);
        addShow(followed, null, "关注的人的秀");
        addShow(addUser("路人", 2), null, "别人的秀");
        // Only the followed user's show is listed, though two shows exist.
        server.store().follow(me.id, followed.id, true);
        loginAs(me);
        MyAttentionListActivity screen = Robolectric.buildActivity(MyAttentionListActivity.class).setup().get();
        assertEquals(getString(R.string.attention_list), text(screen, R.id.title_text));
        ListView list = screen.findViewById(R.id.listView);
        Run.until(() -> rows(list) == 1);
        assertEquals("关注的人的秀", text(row(list, 0), R.id.show_content));
        screen.findViewById(R.id.title_btn_l).performClick();
        assertTrue(screen.isFinishing());

        // The program's own screen of the same list.
        MyAttetionListActivity subscribed = Robolectric.buildActivity(MyAttetionListActivity.class).setup().get();
        assertEquals(getString(R.string.dingyue_blog), text(subscribed, R.id.menu_title));
        ListView shows = subscribed.findViewById(R.id.listView);
        Run.until(() -> rows(shows) == 1);
        assertEquals("关注的人的秀", text(row(shows, 0), R.id.show_content));
        // Each row says whose show it is, and the name opens that user's homepage.
        assertEquals("小美", text(row(shows, 0), R.id.show_name));
        row(shows, 0).findViewById(R.id.show_name).performClick();
        Intent homepage = nextStarted();
        assertEquals(UserHomepageActivity.class.getName(), homepage.getComponent().getClassName());
        assertEquals(String.valueOf(followed.id), homepage.getStringExtra("user_id"));
        subscribed.findViewById(R.id.personal_font_back).performClick();
        assertTrue(subscribed.isFinishing());
    }

    @Test
    public void baPageLoadsTheBasHomePageAndFollowsTheBa() throws Exception {
        Store.User ba = addUser("小美", 3);
        ba.shopName = "丽影彩妆 正大广场店";
        // The user passed to loginAs is returned, so the logged-in user can be checked against the
        // store's follows.
        Store.User me = loginAs(addUser("我", 2));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BAHomepageActivity.class);
        intent.putExtra("user_id", String.valueOf(ba.id));
        intent.putExtra("user_name", "小美");
        // key_suffix is appended right after the user id in the loaded address, as the contains
        // check below shows.
        intent.putExtra("key_suffix", "&anchor=person");
        BAHomepageActivity page = Robolectric.buildActivity(BAHomepageActivity.class, intent).setup().get();
        Run.settle(300);
        assertEquals("小美", text(page, R.id.title_bar_title_tv));
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "ba_home.html?"));
        assertTrue(url, url.contains("user_id=" + ba.id + "&anchor=person"));
        // Fetches the loaded address from the test server to check that the served page carries
        // the shop name.
        HttpURLConnection served = (HttpURLConnection) new URL(url).openConnection();
        assertTrue(new String(served.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("丽影彩妆 正大广场店"));

        // The follow label appears once the follow state has loaded; a click flips it to the
        // cancel label and records the follow in the store.
        Run.until(() -> getString(R.string.follow).equals(text(page, R.id.ba_action_text)));
        page.findViewById(R.id.ba_action_text).performClick();
        Run.until(() -> getString(R.string.cancel_follow).equals(text(page, R.id.ba_action_text)));
        assertTrue(server.store().followed(me.id).contains(ba.id));
    }

    @Test
    public void registrationCompleteClosesOrGoesToTheMainScreen() throws Exception {
        AdviseCreateShop done = Robolectric.buildActivity(AdviseCreateShop.class).setup().get();
        assertEquals("注册成功", text(done, R.id.title_bar_title_tv));
        // The complete button opens the main screen and finishes; the right title button on a
        // second instance only finishes.
        done.findViewById(R.id.create_ba_in_complete_suc).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(done.isFinishing());
        AdviseCreateShop again = Robolectric.buildActivity(AdviseCreateShop.class).setup().get();
        again.findViewById(R.id.title_bar_right_button).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void categoryPageLoadsTheCategoryAddressWithATokenAndReloadsOnAPull() throws Exception {
        FragmentActivity host = host(new HomeCategoryFragment());
        WebView web = host.findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://wap.shop.example/category/2.0?si="));
        assertTrue(url, url.contains("&wid="));
        assertEquals(getString(R.string.category_title), text(host, R.id.title_bar_title_tv));
        // A pull on the refresh view reloads the web view exactly once rather than loading a new
        // address.
        HomeScreensTest.pull(host.findViewById(R.id.refresh_view));
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void adviserPagesListTheBasNearbyAndTheServicesOfTheShopsAround() throws Exception {
        // The device is located before the fragment starts, so the first user's cell reads 0m and
        // sorts before the farther one.
        HomeScreensTest.locateAt(39.9788, 116.3164);
        Store.User near = addUser("小美", 3);
        near.shopId = "4";
        near.shopName = "丽影彩妆 新中关店";
        Store.User far = addUser("小丽", 3);
        far.shopId = "12";
        far.shopName = "花漾美肤 华贸中心店";
        addShow(far, null, "护肤服务");
        FragmentActivity host = host(new AdviserFragment());
        GridView grid = host.findViewById(R.id.grid_view);
        Run.until(() -> cell(grid, "小丽") != null);
        assertEquals("0m", text(cell(grid, "小美"), R.id.ba_distance));
        assertTrue(grid.indexOfChild(cell(grid, "小美")) < grid.indexOfChild(cell(grid, "小丽")));

        // The second tab lists services; only the farther user has a show, so it gives the one row
        // with that user's shop name.
        host.findViewById(R.id.tab2).performClick();
        Run.settle(300);
        ListView services = host.findViewById(R.id.ptr_list);
        Run.until(() -> rows(services) == 1);
        assertEquals("护肤服务", text(row(services, 0), R.id.service_desc));
        assertEquals("花漾美肤 华贸中心店", text(row(services, 0), R.id.service_shop));
    }

    /** The cell of the grid showing a BA's name. */
    static View cell(GridView grid, String name) {
        // Scans only laid-out children and returns null until the name appears, which is what the
        // Run.until above waits on.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View label = grid.getChildAt(i).findViewById(R.id.ba_name);
            if (label != null && name.equals(((TextView) label).getText().toString())) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    /** A screen showing one fragment, as the screen that opens it would. */
    static FragmentActivity host(Fragment fragment) throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Runs the commit at once so the fragment's views exist before the wait and the caller's
        // findViewById.
        host.getSupportFragmentManager().executePendingTransactions();
        Run.settle(300);
        return host;
    }

    @Test
    public void theSubscribedShowsAreListedOnceAfterTheScreenTurns() throws Exception {
        Store.User me = addUser("我", 2);
        Store.User followed = addUser("小美", 2);
        addShow(followed, null, "关注的人的秀");
        server.store().follow(me.id, followed.id, true);
        loginAs(me);
        org.robolectric.android.controller.ActivityController<MyAttetionListActivity> screen =
                Robolectric.buildActivity(MyAttetionListActivity.class).setup();
        // recreate rebuilds the screen as a configuration change does; the content layout must
        // then hold a single child, and the list a single row.
        screen.recreate();
        ListView shows = screen.get().findViewById(R.id.listView);
        Run.until(() -> rows(shows) == 1);
        assertEquals(1, ((android.view.ViewGroup) screen.get().findViewById(R.id.content_layout)).getChildCount());
    }
}
