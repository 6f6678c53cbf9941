/*
 * Tests the app's local HTTP server over real sockets, and the JS bridge of MMWebView. Bridge
 * calls go in as a JSON prompt message {method, args} handed to the web view's chrome client, as
 * the WebView would hand over a page's prompt(). Their effects are read back from Robolectric
 * shadows (toasts, dialogs, started screens, last loaded URL) and from the share SDK's recorded
 * last request.
 */
package com.valnorix.meimiao;

import android.app.Activity;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valnorix.meimiao.dialog.ConfirmDialog;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.views.MMWebView;
import com.valnorix.meimiao.webserver.WebServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app web server, and the JS bridge as the WebView hands it a page's calls. */
public class BridgeTest extends AppTest {

    /** A page asks the app's server on its port for the app's name and the font. */
    @Test
    public void webServerAnswersAppNameAndServesFont() throws Exception {
        int port;
        // Borrows a free port by binding port 0, then closes the socket so the web server can take
        // that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        WebServer webServer = new WebServer(port);
        // As a daemon thread, the server cannot keep the test JVM alive if stopping it fails.
        webServer.setDaemon(true);
        webServer.start();
        // Polls until a TCP connect succeeds, so the requests below do not race the server
        // thread's start.
        Run.until(() -> {
            try (Socket s = new Socket("127.0.0.1", port)) {
                return true;
            } catch (IOException e) {
                return false;
            }
        });
        try {
            assertEquals("meimiao", new String(get(port, "/get_app_name"), "UTF-8"));
            byte[] font;
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("HYXZYJ.ttf")) {
                font = read(in);
            }
            // The served font must match the asset byte for byte.
            assertArrayEquals(font, get(port, "/fonts/HYXZYJ.ttf"));
        } finally {
            webServer.stopServer();
        }
    }

    /** A page in the app's web view calls the app: toast, alert, share, login, logout, refresh, close. */
    @Test
    public void theBridgeRunsAPagesCalls() throws Exception {
        // The show's single picture carries this description, which the first share's message is
        // expected to show.
        Store.Show show = addShow(addUser("小美", 2), null, "页面里的秀");
        Store.User me = addUser("我", 2);
        synchronized (server.store()) {
            // A session with no user bound lets the page's calls run on a token the server knows
            // while nobody is logged in.
            server.store().newSession("token-anonymous", "", "", "");
        }
        ApiClient.saveAccessToken("token-anonymous");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity hosts the web view, so close can be checked through the host's
        // isFinishing.
        MMWebView web = new MMWebView(page);
        page.setContentView(web);

        call(web, "toast", "你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());

        call(web, "alert", "标题", "页面的话");
        ConfirmDialog alert = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("标题", String.valueOf(shadowOf(alert).getTitle()));
        // The dialog's content holds the message text as its first child and a row of buttons as
        // its second; the first button dismisses it.
        ViewGroup content = (ViewGroup) ((ViewGroup) alert.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("页面的话", String.valueOf(((TextView) content.getChildAt(0)).getText()));
        ((ViewGroup) content.getChildAt(1)).getChildAt(0).performClick();
        assertFalse(alert.isShowing());

        call(web, "share", String.valueOf(show.id), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.weixin_friend).performClick();
        // Polled, since the share request may only be made after the click returns.
        Run.until(() -> WXAPIFactory.getLastRequest() != null
                && "页面里的秀".equals(((SendMessageToWX.Req) WXAPIFactory.getLastRequest()).message.description));
        // shareWithData takes a picture URL, link, title and description, and the message carries
        // the title and description as given.
        call(web, "shareWithData", show.pictures.get(0).image.url, "http://127.0.0.1:1/event.html", "页面的标题", "页面的描述");
        ShadowDialog.getLatestDialog().findViewById(R.id.weixin_friend).performClick();
        Run.until(() -> "页面的描述".equals(((SendMessageToWX.Req) WXAPIFactory.getLastRequest()).message.description));
        assertEquals("页面的标题", ((SendMessageToWX.Req) WXAPIFactory.getLastRequest()).message.title);

        call(web, "login", "onLogin");
        // A login call only opens LoginActivity; the page's callback runs after loginAs finishes
        // the login.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        loginAs(me);
        // The callback name comes back as a javascript: URL with no arguments, such as
        // javascript:onLogin().
        Run.until(() -> "javascript:onLogin()".equals(shadowOf(web).getLastLoadedUrl()));

        call(web, "logout", "onLogout");
        Run.until(() -> "javascript:onLogout()".equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals(null, MyApplication.userInfo);
        // Logging out leaves the stored token as the empty string, not null.
        assertEquals("", ApiClient.getAccessToken());

        // A page that fails to load gives way to the network tip page, whose button reloads it.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR", "http://127.0.0.1:1/page");
        assertEquals("file:///android_asset/html/set_network_tip.html", shadowOf(web).getLastLoadedUrl());
        call(web, "refresh");
        // refresh reloads the URL that failed, not the tip page.
        assertEquals("http://127.0.0.1:1/page", shadowOf(web).getLastLoadedUrl());

        assertFalse(page.isFinishing());
        call(web, "close");
        assertTrue(page.isFinishing());
    }

    /** A prompt that is no call of the bridge is the page's own: the WebView shows it; an unknown call answers nothing. */
    @Test
    public void aPagesOwnPromptIsLeftToTheWebView() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        MMWebView web = new MMWebView(page);
        JsPromptResult result = new JsPromptResult(null);
        // A prompt text that is not a bridge call makes onJsPrompt return false, which leaves the
        // prompt to the WebView's default handling.
        assertFalse(shadowOf(web).getWebChromeClient().onJsPrompt(web, "http://page", "你的名字？", "", result));
        // An unknown method is still claimed by the bridge but confirms the empty string.
        assertEquals("", call(web, "noSuchMethod", 1));
    }

    /** The page's prompt() of a call, as the WebView hands it to its chrome client. */
    private static String call(WebView web, String method, Object... args) throws Exception {
        String message = new JSONObject().put("method", method).put("args", new JSONArray(Arrays.asList(args))).toString();
        // The receiver does nothing; the bridge's answer is read back through getStringResult
        // instead.
        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult r) {
            }
        });
        // True means the bridge claimed the prompt as its own call.
        assertTrue(shadowOf(web).getWebChromeClient().onJsPrompt(web, "http://page", message, "", result));
        return result.getStringResult();
    }

    private static byte[] get(int port, String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        // The status is checked before the body is read, so an error page is never compared as
        // content.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return read(in);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads until read returns -1 at end of stream, appending only the n bytes each read
        // filled.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
