package com.valnorix.meimiao;

import com.valnorix.meimiao.webserver.WebServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The in-app web server, and the JS bridge as the WebView hands it a page's calls. */
public class BridgeTest extends AppTest {

    /** A page asks the app's server on its port for the app's name and the font. */
    @Test
    public void webServerAnswersAppNameAndServesFont() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        WebServer webServer = new WebServer(port);
        webServer.setDaemon(true);
        webServer.start();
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
            assertArrayEquals(font, get(port, "/fonts/HYXZYJ.ttf"));
        } finally {
            webServer.stopServer();
        }
    }

    private static byte[] get(int port, String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return read(in);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
