/*
 * Puts the app's static state back to how a new process has it before each test, since Robolectric
 * keeps one sandbox and so the same loaded classes across tests. beforeTest walks STATICS and
 * resets each named field, then gives ApiClient a new HTTP client configured by ApiClient's own
 * setUp. Only after that does it hand over to Robolectric's own beforeTest.
 */
package com.valnorix.meimiao;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

/**
 * Robolectric keeps one sandbox, and so the app's static state, across tests. Before each test's
 * application is created, this clears the app's singletons and process-wide fields, as a new
 * process would have them.
 */
public class AppTestRunner extends RobolectricTestRunner {
    /**
     * Each entry is {class, field} or {class, field, value}. A class name not starting with "com."
     * is taken relative to the app package, so "utils.EventBus" becomes
     * com.valnorix.meimiao.utils.EventBus. A third element is parsed as a long: lastParseTime is
     * set to -1 rather than 0.
     */
    private static final String[][] STATICS = {
        {"utils.PrefsManager", "prefsManager"}, {"utils.ImageLoader", "instance"},
        {"utils.EventDispatcher", "instance"}, {"utils.EventBus", "instance"}, {"utils.SettingsStore", "instance"},
        {"utils.UserSession", "instance"}, {"utils.WebProtocolParser", "instance"},
        {"utils.ToastUtil", "toast"}, {"utils.AppStateListener", "currentActivity"},
        {"utils.AppStateListener", "count"}, {"utils.AppStateTracker", "count"},
        {"utils.MyApplication", "userInfo"}, {"utils.MyApplication", "currentUserModel"},
        {"utils.ApiClient", "accessToken"}, {"utils.ApiClient", "mIsRequesting"},
        {"utils.ApiClient", "pendingRequests"}, {"utils.ApiClient", "activeHandlers"},
        {"BaseActivity", "activityStack"},
        {"utils.WebProtocolParser", "lastParseTime", "-1"},
        {"utils.GeolocationManagerHolder", "instance"}, {"utils.CityManagerHolder", "instance"},
        {"camera.CameraManager", "instance"},
        {"utils.AppCache", "shows"}, {"utils.AppCache", "imageInfos"},
        {"com.tencent.mm.sdk.openapi.WXAPIFactory", "lastRequest"},
        {"com.sina.weibo.sdk.api.share.WeiboShareSDK", "lastRequest"},
        {"com.tencent.tauth.Tencent", "lastQqShare"}, {"com.tencent.tauth.Tencent", "lastQzoneShare"},
    };

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // The app's classes must be looked up in the sandbox's class loader, because the copies
        // the test code runs against are loaded there, not by the runner's own loader.
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        for (String[] s : STATICS) {
            Field field = Class.forName((s[0].startsWith("com.") ? "" : "com.valnorix.meimiao.") + s[0], false, loader).getDeclaredField(s[1]);
            field.setAccessible(true);
            Object value = field.get(null);
            // A collection is emptied in place rather than replaced, so the same object stays in
            // the field. A field holding null is not a Collection and falls through to the checks
            // below.
            if (value instanceof Collection) {
                ((Collection<?>) value).clear();
            } else if (s.length > 2) {
                // The explicit value is used only for fields that don't hold a collection;
                // Field.setLong fails on field types a long cannot widen to.
                field.setLong(null, Long.parseLong(s[2]));
            } else if (field.getType() == boolean.class) {
                field.setBoolean(null, false);
            } else if (field.getType() == int.class) {
                // Primitive fields other than boolean and int, when no value is given, are left as
                // they are.
                field.setInt(null, 0);
            } else if (!field.getType().isPrimitive()) {
                // Object fields, singleton instances among them, become null.
                field.set(null, null);
            }
        }
        // A new process has its own HTTP client: no connection of an earlier test is reused.
        Class<?> apiClient = Class.forName("com.valnorix.meimiao.utils.ApiClient", false, loader);
        Field client = apiClient.getDeclaredField("httpClient");
        client.setAccessible(true);
        // Unlike the lookups above, this one initializes the library class in the sandbox, since
        // an instance is built right away.
        Class<?> asyncClient = Class.forName("com.loopj.android.http.AsyncHttpClient", true, loader);
        Object httpClient = asyncClient.getConstructor().newInstance();
        // Set up as ApiClient sets up its own.
        Method setUp = apiClient.getDeclaredMethod("setUp", asyncClient);
        setUp.setAccessible(true);
        // setUp is found by its exact parameter type and configures the client before it is
        // stored, so ApiClient's field never holds an unconfigured client.
        setUp.invoke(null, httpClient);
        client.set(null, httpClient);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
