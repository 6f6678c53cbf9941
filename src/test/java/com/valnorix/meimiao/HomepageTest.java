/*
 * Drives HomepageActivity under Robolectric against the test backend, whose store is seeded
 * through the AppTest helpers before the page opens. Each test logs a user in, opens the page with
 * a "user_id" extra and waits for the header row in the list view to fill. It then asserts on the
 * header texts, on the activities each tap starts, and on the store after a picture result comes
 * back. The user's own page is checked for counts, navigation and the background upload. Another
 * user's page is checked for the missing edit controls and for how the info line is assembled.
 */
package com.valnorix.meimiao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import com.valnorix.meimiao.utils.MyApplication;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The user's own homepage: its counts and shows, its following and fans lists, its background picture, its edit; another's. */
public class HomepageTest extends AppTest {

    @Test
    public void theOwnHomepageShowsCountsAndShowsOpensTheListsAndSetsTheBackground() throws Exception {
        Store.User me = addUser("小雨", 2);
        Store.User bob = addUser("Bob", 2);
        Store.User hua = addUser("阿花", 2);
        // The follows are made under the store's lock because the running backend reads the same
        // store: 小雨 follows two users and one follows back, which the page must show as 2
        // following and 1 fan.
        synchronized (server.store()) {
            server.store().follow(me.id, bob.id, true);
            server.store().follow(me.id, hua.id, true);
            server.store().follow(hua.id, me.id, true);
        }
        addShow(me, null, "第一次晒单");
        addShow(me, null, "第二次晒单");
        loginAs(me);

        HomepageActivity page = open(new Intent(RuntimeEnvironment.getApplication(), HomepageActivity.class)
                .putExtra("user_id", String.valueOf(me.id)));
        ListView list = page.findViewById(R.id.list_view);
        // The header row and both shows arrive asynchronously, so the test waits for the name and
        // for exactly two rows before reading any count.
        Run.until(() -> "小雨".equals(text(list, R.id.name_text)) && rows(list) == 2);
        assertEquals("2", text(list, R.id.following_count));
        assertEquals("1", text(list, R.id.fans_count));
        assertEquals("2", text(list, R.id.post_count));
        assertEquals(View.VISIBLE, list.findViewById(R.id.edit_icon).getVisibility());
        page.findViewById(R.id.edit_area).performClick();
        assertEquals(InformationActivity.class.getName(), nextStarted().getComponent().getClassName());

        list.findViewById(R.id.following_layout).performClick();
        // The following and fans entries open the same list screen and are told apart only by the
        // int "type" extra, 1 for following and 2 for fans.
        assertEquals(1, nextStarted().getIntExtra("type", 0));
        list.findViewById(R.id.fans_layout).performClick();
        assertEquals(2, nextStarted().getIntExtra("type", 0));

        list.findViewById(R.id.background_image).performClick();
        // The background tap starts an activity for a result, and the test answers it as that
        // screen would, with a "path" extra pointing at a real image file.
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("path", picture()));
        // The upload must update both the server-side user and the app's cached user info, and it
        // must leave the portrait untouched.
        Run.until(() -> me.cover != null && MyApplication.userInfo.cover != null);
        assertEquals(null, me.portrait);
    }

    @Test
    public void anotherUsersHomepageShowsNoEditWord() throws Exception {
        Store.User bob = addUser("Bob", 2);
        loginAs(addUser("小雨", 2));
        HomepageActivity page = open(new Intent(RuntimeEnvironment.getApplication(), HomepageActivity.class)
                .putExtra("user_id", String.valueOf(bob.id)));
        ListView list = page.findViewById(R.id.list_view);
        Run.until(() -> "Bob".equals(text(list, R.id.name_text)));
        assertEquals(View.GONE, list.findViewById(R.id.edit_icon).getVisibility());
        ArrayList<View> words = new ArrayList<>();
        // Besides the hidden edit icon, no view anywhere in the window may carry the text "编辑", so
        // a visible edit label elsewhere would also fail the test.
        page.getWindow().getDecorView().findViewsWithText(words, "编辑", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(0, words.size());
    }

    private static String picture() throws Exception {
        // The picture is an 80×40 solid green PNG written to the app cache, so the upload path
        // receives a decodable file.
        Bitmap bitmap = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "background.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void theInfoLinePutsCommasOnlyBetweenThePartsTheUserHas() throws Exception {
        Store.User bob = addUser("Bob", 2);
        bob.age = 1;
        bob.gender = 2;
        loginAs(addUser("小雨", 2));
        HomepageActivity page = open(new Intent(RuntimeEnvironment.getApplication(), HomepageActivity.class)
                .putExtra("user_id", String.valueOf(bob.id)));
        ListView list = page.findViewById(R.id.list_view);
        Run.until(() -> "Bob".equals(text(list, R.id.name_text)));
        // With age 1 and gender 2 set, the line must be exactly two resource texts joined by one
        // comma, with no leading or trailing comma.
        assertEquals(page.getResources().getStringArray(R.array.ma_reserve_item)[0] + ","
                + page.getString(R.string.ma_order_content_status_finished), text(list, R.id.info_text));
    }
}
