package com.valnorix.meimiao;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.loopj.android.http.AsyncHttpClient;
import com.valnorix.meimiao.utils.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
    }

    @After
    public void stopServer() throws Exception {
        Field client = ApiClient.class.getDeclaredField("httpClient");
        client.setAccessible(true);
        ((AsyncHttpClient) client.get(null)).cancelAllRequests(true);
        server.stop();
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
