package com.valnorix.meimiao;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.loopj.android.http.AsyncHttpClient;
import com.valnorix.meimiao.service.ConnectionService;
import com.valnorix.meimiao.utils.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import backend.BackendServer;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh backend replacement on a free port for each test, the app
 * pointed at it, and helpers to follow the screens the app opens.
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
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, ConnectionService.class),
                new ComponentName(app, ConnectionService.class), connectionBinder());
    }

    @After
    public void stopServer() throws Exception {
        if (connection != null) {
            connection.destroy();
            connection = null;
        }
        Field client = ApiClient.class.getDeclaredField("httpClient");
        client.setAccessible(true);
        ((AsyncHttpClient) client.get(null)).cancelAllRequests(true);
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
                        connection = Robolectric.buildService(ConnectionService.class).create();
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
}
