/*
 * Robolectric tests for the message centre, one-to-one chats and group chats, run against the
 * in-process backend whose store the tests seed through MessageRoutes and ChatRoutes and then read
 * back. The app polls the server, so each test acts through views or touch events and waits with
 * Run.until for the list or the store to change. say sends a request as another user by making a
 * session token for him; sent reads back what a user sent by type; texts and shownTime read
 * ChatMessage items from an adapter; takePicture drives CameraActivity from the start the chat
 * recorded up to handing its result back. Activity results are passed back by hand with
 * receiveResult, since the shadow host does not deliver them itself.
 */
package com.valnorix.meimiao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.meimiao.camera.CameraActivity;
import com.valnorix.meimiao.feature.home.MessageActivity;
import com.valnorix.meimiao.fragment.MessageFragment;
import com.valnorix.meimiao.model.ChatMessage;
import com.valnorix.meimiao.ui.IMGroupActivity;
import com.valnorix.meimiao.ui.IMGroupSettingActivity;
import com.valnorix.meimiao.ui.IMo2oActivity;
import com.valnorix.meimiao.views.WiperSwitch;
import com.valnorix.meimiao.utils.DeviceUtils;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ImageFileUtils;
import com.valnorix.meimiao.utils.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.ChatRoutes;
import backend.MessageRoutes;
import backend.Store;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other version's message centre and chats, as a new user meets them.
 */
public class ChatTest extends AppTest {

    @Test
    public void theMessageCentreListsEachTabWithItsUnreadCountAndMarksItRead() throws Exception {
        // One like, one comment, one push notice and one chat from the fan give each of the four
        // tabs a single row.
        Store.User me = loginAs(addUser("13900000001", "secret1", "小雨"));
        Store.User fan = addUser("13900000002", "secret1", "小美");
        Store.Show show = addShow(me, null, "春日妆容");
        MessageRoutes.liked(server.store(), show, fan.id);
        MessageRoutes.commented(server.store(), show, fan.id, "好看", null);
        MessageRoutes.push(server.store(), "新品", "新品上架了", "", false);
        ChatRoutes.send(server.store(), fan.id, me.id, 0, 1, "你好");

        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().get();
        // The list helper gets each tab's fragment from the pager adapter and reads its list.
        ListView chats = list(centre, 0, R.id.listview);
        Run.until(() -> rows(chats) == 1);
        assertTrue("the lists show below the tab strip", chats.getHeight() > 0);
        assertEquals("小美", text(row(chats, 0), R.id.tv_nickname));
        assertEquals("你好", text(row(chats, 0), R.id.tv_content));
        ListView likes = list(centre, 1, R.id.style_list);
        Run.until(() -> rows(likes) == 1);
        assertEquals("小美", text(row(likes, 0), R.id.feed_user_name));
        ListView comments = list(centre, 2, R.id.style_list);
        Run.until(() -> rows(comments) == 1);
        assertEquals("好看", text(row(comments, 0), R.id.feed_content));
        ListView notices = list(centre, 3, R.id.style_list);
        Run.until(() -> rows(notices) == 1);

        // Likes, comments and notifications are marked read once listed; the chat stays unread.
        View tabs = centre.findViewById(R.id.banner_id);
        // Only the chat tab keeps its badge at 1; the other three hide theirs once their lists are
        // shown.
        Run.until(() -> "1".equals(badge(tabs, 0)) && "".equals(badge(tabs, 1)) && "".equals(badge(tabs, 2))
                && "".equals(badge(tabs, 3)));
        assertTrue(MessageRoutes.messagesTo(server.store(), me.id).stream().allMatch(m -> m.read));
        // With the badge shown, a tap on each quarter of the strip opens that tab's list.
        android.support.v4.view.ViewPager pager = centre.findViewById(R.id.viewpager);
        // Tapping from the last tab down to the first makes each tap a real page change.
        for (int i = 3; i >= 0; i--) {
            // The x is the centre of quarter i: with a 800 px wide strip, i = 3 gives 700 and i =
            // 0 gives 100.
            float x = tabs.getWidth() * (2 * i + 1) / 8f;
            long t = SystemClock.uptimeMillis();
            tabs.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
            tabs.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
            Run.settle(100);
            assertEquals(i, pager.getCurrentItem());
        }
        // A new like reaches the badge through the polling service.
        MessageRoutes.liked(server.store(), show, addUser("13900000003", "secret1", "阿青").id);
        // A like added after the screen is open shows on the likes badge only once the polling
        // service asks again.
        Run.until(() -> "1".equals(badge(tabs, 1)));
    }

    @Test
    public void aChatWithOneUserShowsHisMessagesSendsWordsAndAPictureAndGetsHisRepliesByPolling() throws Exception {
        Store.User me = loginAs(addUser("13900000001", "secret1", "小雨"));
        Store.User ba = addUser("丽丽", 3);
        // say sends as the BA with his own token, so the server records him as the sender.
        say(ba, "im/create_msg", "user_id=" + me.id + "&type=1&content=" + URLEncoder.encode("欢迎光临", "UTF-8"));

        IMo2oActivity chat = Robolectric.buildActivity(IMo2oActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                IMo2oActivity.class).putExtra("user_id", String.valueOf(ba.id))).setup().get();
        ListView list = chat.findViewById(R.id.chat_list);
        Run.until(() -> "丽丽".equals(text(chat, R.id.nick_name)) && texts(list).contains("欢迎光临"));

        type(chat, R.id.et_sendmesssage, "你好");
        chat.findViewById(R.id.btn_send).performClick();
        // sent type 1 reads the words as the server stored them, not as the list shows them.
        Run.until(() -> sent(me, 1).contains("你好"));
        // A message from today shows its time as HH:MM.
        assertTrue("today's time", shownTime(list, "你好").matches("\\d\\d:\\d\\d"));

        chat.findViewById(R.id.emoji_toggle_btn).performClick();
        GridView panel = chat.findViewById(R.id.emoji_grid);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The first emoji panel item starts the camera for a result, which takePicture then
        // answers.
        panel.performItemClick(panel.getAdapter().getView(0, null, panel), 0, 0);
        takePicture(chat);
        Run.until(() -> sent(me, 2).size() == 1);
        // The picture message carries the URL the server gave the upload, under its images/ path.
        assertTrue(sent(me, 2).get(0).startsWith(server.baseUrl() + "images/"));

        // His answer reaches the open chat through the app's polling service.
        say(ba, "im/create_msg", "user_id=" + me.id + "&type=1&content=" + URLEncoder.encode("还有问题吗", "UTF-8"));
        Run.until(() -> texts(list).contains("还有问题吗"));

        // The call button hands his number to the dialer.
        chat.findViewById(R.id.add_btn).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call button starts ACTION_DIAL with a tel: URI.
        assertEquals("tel", dial.getData().getScheme());
    }

    @Test
    public void aChatScrolledToItsTopAfterTheHintLineLoadsTheOlderMessagesOnce() throws Exception {
        Store.User me = loginAs(addUser("13900000001", "secret1", "小雨"));
        Store.User ba = addUser("丽丽", 3);
        // One older message from me and twelve from the BA make more than the first page, so 早
        // needs a pull at the top to load.
        ChatRoutes.send(server.store(), me.id, ba.id, 0, 1, "早");
        for (int i = 0; i < 12; i++) {
            ChatRoutes.send(server.store(), ba.id, me.id, 0, 1, "新品" + i);
        }
        // The configuration is there before the chat opens (the start loaded it): the hint line comes first.
        DeviceUtils.loadConfig(config -> { });
        Run.until(() -> MyApplication.currentUserModel != null);
        IMo2oActivity chat = Robolectric.buildActivity(IMo2oActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                IMo2oActivity.class).putExtra("user_id", String.valueOf(ba.id))).setup().get();
        ListView list = chat.findViewById(R.id.chat_list);
        // Waits for the first page to show before pulling.
        Run.until(() -> texts(list).size() == 13);
        list.setSelection(0);
        Run.settle(100);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Ten moves drag down from y 10 to y 210 in 20 px steps, with times t + y, a pull at the
        // list's top.
        for (int y = 30; y <= 210; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 210, 0));
        Run.until(() -> texts(list).contains("早"));
        Run.settle(500);
        // The older page goes above the others, so 早 comes first, and 新品11 shown once proves no
        // message was added twice.
        assertEquals("早", texts(list).get(0));
        assertEquals(1, texts(list).stream().filter("新品11"::equals).count());
    }

    @Test
    public void aGroupChatShowsItsOwnerSendsSharesGoodsAtMostThreeAndItsSettingsSwitchPushesAndClearTheHistory()
            throws Exception {
        Store.User me = loginAs(addUser("13900000001", "secret1", "小雨"));
        Store.User ba = addUser("丽丽", 3);
        // Each BA has one group; its id is used for both sending and opening.
        long group = ChatRoutes.groupOf(server.store(), ba.id).id;
        say(ba, "group/create_group_msg", "group_id=" + group + "&type=1&content=" + URLEncoder.encode("欢迎大家", "UTF-8"));
        for (int i = 0; i < 4; i++) {
            // Four shows with goods ids 101 to 104 make four goods for the chooser.
            addShow(ba, null, "好物" + i).goodsId = String.valueOf(101 + i);
        }

        IMGroupActivity chat = openGroup(group);
        ListView list = chat.findViewById(R.id.conversation_list);
        Run.until(() -> "丽丽".equals(text(chat, R.id.text_title)) && texts(list).contains("欢迎大家"));
        assertEquals("丽丽的粉丝群", text(chat, R.id.text_subtitle));

        type(chat, R.id.conversation_edit_input, "大家好");
        chat.findViewById(R.id.img_send).performClick();
        Run.until(() -> sent(me, 1).contains("大家好"));
        assertTrue("today's time", shownTime(list, "大家好").matches("\\d\\d:\\d\\d"));

        // The goods chooser, opened on the owner's goods, takes three at most: they are shared.
        chat.findViewById(R.id.img_emoji).performClick();
        GridView panel = chat.findViewById(R.id.emoji_grid);
        // The first panel item starts SelectGoodListActivity for a result, with the group owner's
        // user_id.
        panel.performItemClick(panel.getAdapter().getView(0, null, panel), 0, 0);
        ShadowActivity.IntentForResult chooserRequest = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(String.valueOf(ba.id), chooserRequest.intent.getStringExtra("user_id"));
        SelectGoodListActivity chooser = open(chooserRequest.intent);
        ListView goods = chooser.findViewById(R.id.ptr_list_goods);
        // Four goods at two per row give two rows.
        Run.until(() -> rows(goods) == 2);
        for (int i = 0; i < 4; i++) {
            // i / 2 is the row and i % 2 the cell: i = 3 is row 1, right cell; the fourth tap is
            // refused with max_item_hint.
            row(goods, i / 2).findViewById(i % 2 == 0 ? R.id.left_cell : R.id.right_cell)
                    .findViewById(R.id.tv_goods_select_status).performClick();
        }
        assertEquals(getString(R.string.max_item_hint), ShadowToast.getTextOfLatestToast());
        chooser.findViewById(R.id.tv_topbar_send).performClick();
        shadowOf(chat).receiveResult(chooserRequest.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // The three chosen goods arrive on the server as three messages of type 3.
        Run.until(() -> sent(me, 3).size() == 3);

        // The menu's settings: pushes off, then the history cleared.
        chat.findViewById(R.id.right_button).performClick();
        ListView menu = chat.findViewById(R.id.popup_menu);
        // The third popup menu item opens the group settings for a result.
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
        ShadowActivity.IntentForResult settingsRequest = shadowOf(chat).getNextStartedActivityForResult();
        IMGroupSettingActivity settings = open(settingsRequest.intent);
        WiperSwitch push = settings.findViewById(R.id.switch_message_set);
        assertTrue(push.isChecked());
        push.onTouch(push, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // DOWN followed by CANCEL leaves the switch checked; only DOWN then UP toggles it.
        push.onTouch(push, MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        assertTrue("a touch that a parent cancels is no tap", push.isChecked());
        push.onTouch(push, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        push.onTouch(push, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        Run.until(() -> !push.isChecked());
        // untilAnswered waits until the pushes-off request is answered before the server's unread
        // count is read.
        Run.untilAnswered();
        say(ba, "group/create_group_msg", "group_id=" + group + "&type=1&content=" + URLEncoder.encode("新品到了", "UTF-8"));
        assertEquals("a group with pushes off counts no unread", 0, ChatRoutes.unreadCount(server.store(), me.id));
        settings.findViewById(R.id.clear_history_button).performClick();
        ViewGroup content = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) content.getChildAt(1)).getChildAt(1).performClick();
        Run.until(() -> getString(R.string.chat_history_cleared).equals(ShadowToast.getTextOfLatestToast()));
        settings.findViewById(R.id.left_button).performClick();
        // Back from settings, its result is handed to the chat before the chat closes.
        shadowOf(chat).receiveResult(settingsRequest.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        chat.finish();

        IMGroupActivity again = openGroup(group);
        Run.untilAnswered();
        // A group reopened after clearing lists no messages.
        assertTrue(texts(again.findViewById(R.id.conversation_list)).isEmpty());
    }

    @Test
    public void aGroupPictureWhoseUploadAnswersAfterAnOlderPageCameIsSentAsThatPicture() throws Exception {
        Store.User me = loginAs(addUser("13900000001", "secret1", "小雨"));
        Store.User ba = addUser("丽丽", 3);
        long group = ChatRoutes.groupOf(server.store(), ba.id).id;
        say(ba, "group/create_group_msg", "group_id=" + group + "&type=1&content=" + URLEncoder.encode("欢迎大家", "UTF-8"));
        IMGroupActivity chat = openGroup(group);
        ListView list = chat.findViewById(R.id.conversation_list);
        Run.until(() -> texts(list).contains("欢迎大家"));
        chat.findViewById(R.id.img_emoji).performClick();
        GridView panel = chat.findViewById(R.id.emoji_grid);
        // Here the second panel item starts the camera.
        panel.performItemClick(panel.getAdapter().getView(1, null, panel), 1, 1);
        takePicture(chat);
        // An older page goes in above the picture before its upload answers.
        Constructor<?> history = Class.forName("com.valnorix.meimiao.ui.HistoryCallback").getDeclaredConstructor(IMGroupActivity.class);
        history.setAccessible(true);
        ((ResponseCallback) history.newInstance(chat)).onComplete(
                "{\"code\":0,\"data\":{\"cursor\":\"1\",\"list\":[{\"id\":\"1\",\"type\":1,\"text\":\"早\",\"ctime\":1}]}}");
        Run.until(() -> sent(me, 2).size() == 1);
        // The picture is sent as one type 2 message, and no words are sent in its place.
        assertTrue(sent(me, 1).isEmpty());
    }

    @Test
    public void anUnknownGroupClosesItsChatWithTheServersMessage() throws Exception {
        loginAs(addUser("13900000001", "secret1", "小雨"));
        // Group 404 is not on the server, whose message the chat toasts before finishing.
        IMGroupActivity chat = openGroup(404);
        Run.until(chat::isFinishing);
        assertEquals("群组不存在", ShadowToast.getTextOfLatestToast());
    }

    private static IMGroupActivity openGroup(long group) {
        return Robolectric.buildActivity(IMGroupActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                IMGroupActivity.class).putExtra("group_id", String.valueOf(group))).setup().get();
    }

    /** The user's own app sends a request with his token. */
    private void say(Store.User user, String path, String query) throws Exception {
        synchronized (server.store()) {
            // The session token-<id> is made once per user under the store's lock and tied to his
            // id, so later calls reuse it.
            if (server.store().session("token-" + user.id) == null) {
                server.store().newSession("token-" + user.id, "", "", "").userId = user.id;
            }
        }
        URL url = new URL(server.baseUrl() + path + "?" + query + "&access_token=token-" + user.id);
        try (InputStream in = url.openStream()) {
            // Every call must answer with code 0, or the test fails here.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).startsWith("{\"code\":0"));
        }
    }

    /** What the user sent of a type (1 words, 2 the picture's url), as the server keeps it. */
    private List<String> sent(Store.User user, int type) {
        List<String> contents = new ArrayList<>();
        // Reads under the store's lock while the server threads may be adding messages.
        synchronized (server.store()) {
            for (ChatRoutes.Message m : ChatRoutes.messages(server.store())) {
                if (m.fromUserId == user.id && m.type == type) {
                    // Type 2 returns the image's url entry, any other type the message's text.
                    contents.add(type == 2 ? String.valueOf(m.image.get("url")) : m.text);
                }
            }
        }
        return contents;
    }

    /** The words of a chat's messages. */
    private static List<String> texts(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Only ChatMessage items count, so other kinds of adapter items are skipped.
            if (list.getAdapter().getItem(i) instanceof ChatMessage) {
                texts.add(((ChatMessage) list.getAdapter().getItem(i)).text);
            }
        }
        return texts;
    }

    /** The time a chat shows with the message of these words. */
    private static String shownTime(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ChatMessage && text.equals(((ChatMessage) item).text)) {
                return ((ChatMessage) item).ctimeWord;
            }
        }
        // null when no message has these words.
        return null;
    }

    /** The camera the chat opened (request 200) takes a picture of the stand-in's frame and answers. */
    static void takePicture(Activity host) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), request.intent.getComponent().getClassName());
        // nextStarted takes the same start off the queue so later starts are read fresh.
        nextStarted();
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers a back-facing camera with id 0 for the shadow to open.
        ShadowCamera.addCameraInfo(0, info);
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.MAGENTA);
        // The 64 by 48 magenta JPEG is written where CameraStandIn.frameFile points, creating its
        // folder first.
        File file = CameraStandIn.frameFile(RuntimeEnvironment.getApplication());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The app's photo folder must exist before the camera writes into it.
        new File(ImageFileUtils.photoDir).mkdirs();
        CameraActivity camera = open(request.intent);
        SurfaceView surface = camera.findViewById(R.id.previewView);
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(surface.getHolder());
            // surfaceChanged follows surfaceCreated with the view's own size, the order a real
            // surface gives.
            callback.surfaceChanged(surface.getHolder(), PixelFormat.RGBA_8888, surface.getWidth(), surface.getHeight());
        }
        camera.findViewById(R.id.btnCamera).performClick();
        Run.until(camera::isFinishing);
        // After the shutter click the camera finishes; its result goes back to the host under the
        // original request.
        shadowOf(host).receiveResult(request.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    /** A tab's unread count, "" when its badge is hidden. */
    private static String badge(View tabs, int index) {
        TextView count = ((android.view.ViewGroup) tabs).getChildAt(index).findViewById(R.id.tab_item_count);
        // Only a visible badge counts; a hidden one reads as "".
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    /** The list of a tab of the message centre. */
    private static ListView list(MessageActivity centre, int tab, int id) {
        MessageFragment fragment = (MessageFragment) centre.getSupportFragmentManager().findFragmentByTag("MESSAGE");
        // instantiateItem returns the pager's fragment for the tab, whose view holds the list with
        // the given id.
        return (ListView) ((android.support.v4.app.Fragment) ((android.support.v4.view.ViewPager) fragment.getView()
                .findViewById(R.id.viewpager)).getAdapter().instantiateItem(fragment.getView().findViewById(R.id.viewpager), tab))
                .getView().findViewById(id);
    }

    @Test
    public void theMessageCentreRecreatedKeepsOneMessageList() throws Exception {
        Store.User me = loginAs(addUser("13900000001", "secret1", "小雨"));
        ChatRoutes.send(server.store(), addUser("13900000002", "secret1", "小美").id, me.id, 0, 1, "你好");
        ActivityController<MessageActivity> centre = Robolectric.buildActivity(
                MessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup();
        Run.until(() -> rows(list(centre.get(), 0, R.id.listview)) == 1);
        // After recreate the list is read from the new activity's fragment, so one row there
        // proves the chat was loaded again.
        centre.recreate();
        Run.until(() -> rows(list(centre.get(), 0, R.id.listview)) == 1);
        // The content holds exactly one child after recreate, not a second message list.
        assertEquals(1, ((ViewGroup) centre.get().findViewById(R.id.content)).getChildCount());
    }
}
