/*
 * Exercises the message features against the test backend. The likes and comments on the user's
 * shows are checked as they appear in the message centre's unread and history tabs. The tests also
 * cover the unread badge and the user-centre item, and the unread polling while the app is in
 * front versus push polling in the background. The last test turns pushes into notifications whose
 * taps open a show or the login. Messages are created straight in the store through MessageRoutes
 * or over HTTP through like(), and then observed through the UI. The helpers locate the
 * user-centre fragment by tag "3" and the message-centre fragments by tags "0" and "1".
 */
package com.valnorix.meimiao;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.valnorix.meimiao.fragment.BaseFragment;
import com.valnorix.meimiao.fragment.UserCenterFragment;
import com.valnorix.meimiao.utils.ConnectionServiceClient;
import com.valnorix.meimiao.utils.MessageListener;
import com.valnorix.meimiao.utils.PrefsManager;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.MessageRoutes;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends AppTest {

    /**
     * This is a link to show 7; the push test expects "7" as the opened show_id for that reason.
     */
    private static final String SHOW_LINK = showLink(7);

    /** An in-app link to a show (WebProtocolParser's form). */
    private static String showLink(long showId) {
        // The show id is the only varying part, placed inside the URL-encoded json_params value.
        return "meimiao://show_detail.page?json_params=%7B%22show_id%22%3A%22" + showId + "%22%7D";
    }

    @Test
    public void likesAndCommentsOfOthersOnTheUsersShowsAreListedUnreadThenRead() throws Exception {
        Store.User me = loginAs(addUser("13900000001", "secret1", "小雨"));
        Store.User fan = addUser("13900000002", "secret1", "小美");
        Store.User friend = addUser("13900000003", "secret1", "阿青");
        Store.Show show = addShow(me, null, "春日妆容");
        // The user's like on his own show is made on purpose: only the like from 小美 and the
        // comment from 阿青 may reach him as messages.
        like(me, show);
        like(fan, show);
        MessageRoutes.commented(server.store(), show, friend.id, "好看", fan.id);
        // The comment is posted as a reply to 小美, which gives her one message of her own besides
        // his.
        assertEquals("the replied user hears of it too", 1, MessageRoutes.messagesTo(server.store(), fan.id).size());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickMessageItem(main);
        Intent open = nextStarted();
        assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
        // The main screen passes its unread count to the centre as a string extra, here "2" for
        // the like and the comment.
        assertEquals("2", open.getStringExtra("unread_count"));
        MessageActivity centre = open(open);
        ListView unread = list(centre, "0");
        // The comment, made last, is expected on top, carrying 小美 as the reply target, with the
        // like below it.
        Run.until(() -> messageRows(unread).size() == 2);
        assertEquals("阿青", text(messageRows(unread).get(0), R.id.feed_user_name));
        assertEquals("好看", text(messageRows(unread).get(0), R.id.feed_content));
        assertEquals("小美", text(messageRows(unread).get(0), R.id.feed_reply_text));
        assertEquals("小美", text(messageRows(unread).get(1), R.id.feed_user_name));
        // Showing the unread list must mark each of his messages read on the server.
        Run.until(() -> MessageRoutes.messagesTo(server.store(), me.id).stream().allMatch(m -> m.read));

        // The cover on the like row opens the show's comment screen, keyed by the show id as a
        // string.
        messageRows(unread).get(1).findViewById(R.id.feed_cover).performClick();
        Intent opened = nextStarted();
        assertEquals(CommentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(String.valueOf(show.id), opened.getStringExtra("show_id"));

        // After being read, both messages move to the history tab, in the same order.
        centre.findViewById(R.id.btn_history).performClick();
        ListView history = list(centre, "1");
        Run.until(() -> messageRows(history).size() == 2);
        assertEquals("阿青", text(messageRows(history).get(0), R.id.feed_user_name));
        assertEquals("小美", text(messageRows(history).get(1), R.id.feed_user_name));

        // An unread answer that says success but holds no data is taken without a crash.
        Field handler = BaseFragment.class.getDeclaredField("handler");
        handler.setAccessible(true);
        ((Handler) handler.get(centre.getSupportFragmentManager().findFragmentByTag("0")))
                .obtainMessage(10003, "{\"code\":0}").sendToTarget();
        Run.settle(100);
    }

    @Test
    public void theBadgeAndTheMessageItemShowTheUnreadCountUntilRead() throws Exception {
        Store.User me = loginAs(addUser("13900000001", "secret1", "小雨"));
        Store.User fan = addUser("13900000002", "secret1", "小美");
        MessageRoutes.liked(server.store(), addShow(me, null, "春日妆容"), fan.id);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View badge = main.findViewById(R.id.badge_view);
        // A single like from another user makes the badge appear once the unread count has been
        // fetched.
        Run.until(() -> badge.getVisibility() == View.VISIBLE);
        ViewGroup tabs = main.findViewById(R.id.tab_button_container);
        tabs.getChildAt(3).performClick();
        Run.settle(500);
        // Opening the user-centre tab hides the badge, and the count moves to the message item's
        // label.
        assertEquals(View.GONE, badge.getVisibility());
        TextView label = messageItem(main).findViewById(R.id.it_label);
        Run.until(() -> label.getVisibility() == View.VISIBLE);
        assertEquals("1", label.getText().toString());

        clickMessageItem(main);
        Run.settle(300);
        // The label is hidden as soon as the item is tapped, before the centre has loaded;
        // messageItem builds a fresh row from the adapter, so it reflects the adapter's current
        // count.
        assertEquals(View.INVISIBLE, messageItem(main).findViewById(R.id.it_label).getVisibility());
        MessageActivity centre = open(nextStarted());
        Run.until(() -> MessageRoutes.messagesTo(server.store(), me.id).get(0).read);
        centre.onBackPressed();

        tabs.getChildAt(0).performClick();
        controller.pause().resume(); // the main screen is in front again
        Run.settle(1000);
        // Coming back to the main screen after reading must not bring the badge back, so the count
        // is expected to be fetched as 0.
        assertEquals(View.GONE, badge.getVisibility());
        tabs.getChildAt(3).performClick();
        Run.settle(500);
        assertEquals(View.INVISIBLE, messageItem(main).findViewById(R.id.it_label).getVisibility());
    }

    @Test
    public void inFrontTheUnreadCountIsPolledAndInTheBackgroundThePushesOnTheServersPeriods() throws Exception {
        // Both polling periods are set to 1 in the server config, which keeps the waits below in
        // the one- to three-second range.
        server.setConfig("unread_msg_polling_period", 1L);
        server.setConfig("push_msg_polling_period", 1L);
        Store.User me = addUser("13900000001", "secret1", "小雨");
        Store.Show show = addShow(me, null, "春日妆容");
        PrefsManager.getInstance().checkFirstOpen(17);
        ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class).setup();
        Run.settle(2000);
        // The main screen is built from the intent that IndexActivity started, so it gets the same
        // extras as in a real launch.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
        index.pause().stop().destroy(); // the launcher finishes once it has opened the main screen
        List<String> unread = new ArrayList<>();
        MessageListener listener = unread::add;
        // The listener is registered on the singleton client under key 1000, and every unread
        // answer is appended as a string for later text searches.
        ConnectionServiceClient.getInstance().addListener(1000, listener);
        try {
            ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
            type(login.get(), R.id.et_account, "13900000001");
            type(login.get(), R.id.et_password, "secret1");
            login.get().findViewById(R.id.login_button).performClick();
            Run.until(login.get()::isFinishing);
            login.pause().stop().destroy(); // the main tabs are in front again
            MessageRoutes.liked(server.store(), show, addUser("13900000002", "secret1", "小美").id);
            // While the main screen is in front, a new like must show up in a polled unread answer
            // with count 1 within three seconds.
            within(3000, () -> String.join("", unread).contains("\"count\":1"));

            main.pause().stop(); // the app goes to the background
            Run.settle(500); // the commands reach the service
            MessageRoutes.liked(server.store(), show, addUser("13900000003", "secret1", "阿青").id);
            MessageRoutes.push(server.store(), "新品", "新品上架了", showLink(show.id), false);
            NotificationManager notifications = notifications();
            // In the background the push is polled and posted as notification 7609.
            within(3000, () -> shadowOf(notifications).getNotification(7609) != null);
            Run.settle(1100);
            // The second like must not be reported while the app is in the background, so no
            // answer may contain count 2 even after more than one polling period.
            assertFalse("no unread polling in the background", String.join("", unread).contains("\"count\":2"));

            main.restart().resume(); // and comes back
            Run.settle(500);
            MessageRoutes.push(server.store(), "会员", "会员专享", showLink(show.id), false);
            // Back in front, unread polling resumes and picks up the second like.
            within(3000, () -> String.join("", unread).contains("\"count\":2"));
            Run.settle(1100);
            Notification notification = shadowOf(notifications).getNotification(7609);
            // The push sent while the app is in front is not polled, so the notification still
            // holds the first push's text.
            assertEquals("no push polling in front", "新品上架了", shadowOf(notification).getContentText().toString());
            Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
            // Opening the tapped intent on MainActivity must in turn start the show's comment
            // screen.
            open(tapped);
            Intent opened = nextStarted();
            assertEquals(CommentActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(String.valueOf(show.id), opened.getStringExtra("show_id"));
        } finally {
            // The client is a singleton, so the listener is removed here; otherwise it would
            // outlive this test.
            ConnectionServiceClient.getInstance().removeListener(1000, listener);
        }
    }

    @Test
    public void aPushBecomesANotificationWhoseTapOpensItsLinkOrTheLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // WebProtocolParser follows no link in the first second after boot, where a test's clock starts.
        Run.settle(1000);
        // The push is first stored on the server, and its id is then delivered through a broadcast
        // to the push receiver.
        String id = MessageRoutes.push(server.store(), "新品", "新品上架了", SHOW_LINK, false);
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_TEXT_MESSAGE).setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, pushJson(id)));
        Run.settle(300);
        // A pushed text message becomes notification 1, titled from the push.
        Notification notification = shadowOf(notifications()).getNotification(1);
        assertNotNull(notification);
        assertEquals("新品", shadowOf(notification).getContentTitle().toString());
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        // The tap carries the push id, which is how the opened screen finds the push's link.
        assertEquals(id, tapped.getStringExtra("push_id"));
        open(tapped);
        Intent show = waitForStart();
        assertEquals(CommentActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("7", show.getStringExtra("show_id"));

        // The last argument true marks a push that needs a logged-in user; it is delivered as a
        // notification click on the other push receiver.
        String members = MessageRoutes.push(server.store(), "会员", "会员专享", SHOW_LINK, true);
        Run.settle(1000);
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_NOTIFICATION_CLICKED).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_CONTENT, pushJson(members)));
        Intent clicked = waitForStart();
        assertEquals(members, clicked.getStringExtra("push_id"));
        open(clicked);
        // With no one logged in, opening a members' push leads to the login screen instead of its
        // link.
        assertEquals(LoginActivity.class.getName(), waitForStart().getComponent().getClassName());

        loginAs(addUser("13900000001", "secret1", "小雨"));
        Run.settle(1000);
        // After logging in, the same intent now leads to the show.
        open(clicked);
        assertEquals(CommentActivity.class.getName(), waitForStart().getComponent().getClassName());
    }

    private static String pushJson(String id) {
        // The title and content are the same for every id; only push_id differs between the two
        // pushes.
        return "{\"push_id\":\"" + id + "\",\"push_title\":\"新品\",\"push_content\":\"新品上架了\"}";
    }

    /** The user likes the show through the server's like route, as his own app would. */
    private void like(Store.User user, Store.Show show) throws Exception {
        synchronized (server.store()) {
            // A session token "token-<id>" is created only when it is missing, under the store's
            // lock, so repeated likes by one user reuse it.
            if (server.store().session("token-" + user.id) == null) {
                server.store().newSession("token-" + user.id, "", "", "").userId = user.id;
            }
        }
        URL url = new URL(server.baseUrl() + "like/like_add?show_id=" + show.id + "&access_token=token-" + user.id);
        try (InputStream in = url.openStream()) {
            // The raw response must start with a code of 0, which fails the test at once if the
            // server rejects the like.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).startsWith("{\"code\":0"));
        }
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The user centre's message item (the second entry under the login header). */
    private static View messageItem(MainActivity main) {
        ListView list = ((UserCenterFragment) main.getSupportFragmentManager().findFragmentByTag("3")).getView()
                .findViewById(R.id.list_view);
        // Position 2 of the user-centre list is built anew from the adapter each call, so its
        // label reflects the adapter's current data, not an on-screen row.
        return list.getAdapter().getView(2, null, list);
    }

    /** Opens the user centre tab and taps its message item. */
    private static void clickMessageItem(MainActivity main) throws Exception {
        ((ViewGroup) main.findViewById(R.id.tab_button_container)).getChildAt(3).performClick();
        // The half-second settle lets the user-centre fragment attach its view before it is looked
        // up by tag "3".
        Run.settle(500);
        ListView list = ((UserCenterFragment) main.getSupportFragmentManager().findFragmentByTag("3")).getView()
                .findViewById(R.id.list_view);
        // The click goes through the list's item-click path with the id at position 2, as a real
        // tap on that row would.
        list.performItemClick(messageItem(main), 2, list.getItemIdAtPosition(2));
    }

    private static ListView list(MessageActivity centre, String tag) throws Exception {
        // The pause gives the fragment with the given tag time to attach and create its view; "0"
        // is the unread tab and "1" the history tab.
        Run.settle(300);
        return centre.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.listView);
    }

    /** The message rows on screen (the footer left out). */
    private static List<View> messageRows(ListView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only rows that contain a user name count, which leaves out the footer and any other
            // rows without one.
            if (row.findViewById(R.id.feed_user_name) != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Waits at most millis for the condition, the main looper running. */
    private static void within(long millis, java.util.function.BooleanSupplier condition) throws Exception {
        // The deadline is measured on the real clock, and the looper runs 50 ms per round; the
        // assertion fails on the first check after the deadline has passed.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            assertTrue("not within " + millis + " ms", System.currentTimeMillis() < end);
            Run.settle(50);
        }
    }
}
