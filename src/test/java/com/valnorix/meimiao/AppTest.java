package com.valnorix.meimiao;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.valnorix.meimiao.fragment.UserCenterFragment;
import com.valnorix.meimiao.service.ConnectionService;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ConnectionServiceClient;
import com.valnorix.meimiao.utils.EncryptUtils;
import com.valnorix.meimiao.utils.EventBus;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.PrefsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import backend.BackendServer;
import backend.Store;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh backend replacement on a free port for each test, the app
 * pointed at it, helpers to store users and shows on it and log in, and helpers to follow the
 * screens the app opens.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        ApiClient.baseUrl = server.baseUrl();
        // The default environment is the backend replacement (the API_BASE_URL setting); the
        // other environments of debug builds point nowhere in tests.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("API_BASE_URL", server.baseUrl());
        ApiClient.labBaseUrl = "http://127.0.0.1:1/";
        ApiClient.devBaseUrl = "http://127.0.0.1:1/";
        ApiClient.clearAccessToken();
        // No token is being asked for and no request waits for one, as in a new process (a token
        // answer that the last test's looper dropped leaves both set).
        Field asking = ApiClient.class.getDeclaredField("mIsRequesting");
        Field waiting = ApiClient.class.getDeclaredField("pendingRequests");
        asking.setAccessible(true);
        waiting.setAccessible(true);
        asking.set(null, false);
        ((List<?>) waiting.get(null)).clear();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, ConnectionService.class),
                new ComponentName(app, ConnectionService.class), connectionBinder());
    }

    @After
    public void stopServer() throws Exception {
        if (connection != null) {
            connection.destroy();
            connection = null;
            // The screens this test left open stop listening, as they do when a process ends
            // (a chat of an earlier test would take the next test's chat messages as its own).
            ConnectionServiceClient.getInstance().removeAllListeners();
        }
        Field client = ApiClient.class.getDeclaredField("httpClient");
        client.setAccessible(true);
        AsyncHttpClient http = (AsyncHttpClient) client.get(null);
        http.cancelAllRequests(true);
        // An answer already read is still posted to the main looper. Once the request threads are
        // done, the looper's reset drops it, so that it cannot reach the next test (a token of this
        // test's server would replace the next test's login there).
        ThreadPoolExecutor requests = (ThreadPoolExecutor) http.getThreadPool();
        for (long end = System.currentTimeMillis() + 10000; requests.getActiveCount() > 0
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        // The bus listens on this test's application; the next test has a new one, as a new process has.
        EventBus.getInstance().release();
        server.stop();
    }

    /** The ConnectionService of this test, once the app has bound it. */
    protected static ServiceController<ConnectionService> connection;
    private static Messenger connectionProxy;

    /**
     * What binding ConnectionService hands the app, as the system does: the service is created on
     * the first message of a test (BIND_AUTO_CREATE) and gets the messages. The app's client keeps
     * its binding across tests, so the binder stays the same and each test gets its own service.
     */
    private static IBinder connectionBinder() {
        if (connectionProxy == null) {
            connectionProxy = new Messenger(new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (connection == null) {
                        // Set before create, which runs the looper and so may hand the next message in.
                        connection = Robolectric.buildService(ConnectionService.class);
                        connection.create();
                    }
                    try {
                        new Messenger(connection.get().onBind(null)).send(Message.obtain(msg));
                    } catch (RemoteException e) {
                        throw new AssertionError(e);
                    }
                }
            });
        }
        return connectionProxy.getBinder();
    }

    /** The next screen the app asked to open, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next screen the app opens, once it asks for one. */
    protected static Intent waitForStart() throws InterruptedException {
        Intent[] started = new Intent[1];
        Run.until(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    /** The start, past the guide, to the main tabs. */
    protected static MainActivity main() throws Exception {
        PrefsManager.getInstance().checkFirstOpen(17);
        Robolectric.buildActivity(IndexActivity.class).setup();
        Run.settle(2000);
        return open(nextStarted());
    }

    /** The main screen's user centre tab, as its tab button opens it. */
    protected static View userCentre() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_button_container)).getChildAt(3).performClick();
        Run.settle(500);
        return ((UserCenterFragment) main.getSupportFragmentManager().findFragmentByTag("3")).getView();
    }

    // ---- the server's data ----

    /** Stores a user of a type (2 a user, 1 and 3 advisers) with a phone of its own and no password. */
    protected Store.User addUser(String name, int type) {
        synchronized (server.store()) {
            return server.store().addUser("139" + (10000000 + server.store().users.size()), "", name, type);
        }
    }

    /** Stores a user (type 2) who logs in with the phone and password. */
    protected Store.User addUser(String phone, String password, String name) {
        synchronized (server.store()) {
            return server.store().addUser(phone, EncryptUtils.encrypt(password), name, 2);
        }
    }

    /** Binds the user to the app's token on the server and lets the app fetch its user info. */
    protected Store.User loginAs(Store.User user) throws Exception {
        synchronized (server.store()) {
            server.store().newSession("token-" + user.id, "", "", "").userId = user.id;
        }
        ApiClient.saveAccessToken("token-" + user.id);
        MyApplication.getInstance().refreshUserInfo();
        Run.until(() -> MyApplication.userInfo != null && String.valueOf(user.id).equals(MyApplication.userInfo.userId));
        return user;
    }

    /** Stores a show by author in a city (null: none), one 60x40 picture per description, as publishing does. */
    protected Store.Show addShow(Store.User author, String city, String... descs) {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        synchronized (server.store()) {
            List<Store.Picture> pictures = new ArrayList<>();
            for (String desc : descs) {
                String id = String.valueOf(server.store().nextId("image"));
                Store.Upload up = server.store().addUpload(id, id + ".png", server.baseUrl() + "images/" + id + ".png",
                        "image/png", out.toByteArray(), 60, 40, author.id);
                pictures.add(new Store.Picture(up, desc));
            }
            return server.store().addShow(author.id, pictures, city);
        }
    }

    /** A show's category, as the server's category list has it. */
    protected static Map<String, Object> category(String id, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        m.put("image_url", "");
        return m;
    }

    // ---- what the screens show ----

    /** The rows of a list (its headers and footers not counted). */
    protected static int rows(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The row view at an adapter position (headers not counted), scrolled into view. */
    protected static View row(ListView list, int position) {
        int at = list.getHeaderViewsCount() + position;
        if (at < list.getFirstVisiblePosition() || at > list.getLastVisiblePosition()) {
            list.setSelection(at);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list.getChildAt(at - list.getFirstVisiblePosition());
    }

    protected static String text(View parent, int id) {
        return String.valueOf(((TextView) parent.findViewById(id)).getText());
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
