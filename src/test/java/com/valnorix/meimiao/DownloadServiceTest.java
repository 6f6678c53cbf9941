/*
 * Starts the download service the way the system would and checks that it saves the served file
 * into the app's external files directory. It must then start a package-installer VIEW intent on
 * that file. The saved bytes are compared with a second fetch of the same URL from the test
 * server.
 */
package com.valnorix.meimiao;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.valnorix.meimiao.service.MyIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class DownloadServiceTest extends AppTest {

    /** Nothing in the program starts the service: it is started as the system would, from its manifest entry. */
    @Test
    public void downloadIntentSavesTheFileAndOpensTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = server.baseUrl() + "files/meimiao.apk";
        Intent intent = new Intent(app, MyIntentService.class).putExtra("param", "download").putExtra("url", url);
        // resolveService returns non-null only when the manifest declares a service matching the
        // intent.
        assertNotNull("declared in the manifest", app.getPackageManager().resolveService(intent, 0));
        app.startService(intent);
        // Under Robolectric, startService only records the intent; that recorded intent is then
        // run by a built IntentService through create and startCommand.
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(MyIntentService.class, started).create().startCommand(0, 1);

        Intent[] install = new Intent[1];
        // The installer intent is started from the service's work, so the condition keeps taking
        // started intents until one is there.
        Run.until(() -> (install[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The file path comes from the intent's data URI and must be meimiao.apk in
        // getExternalFilesDir(null).
        File saved = new File(Uri.parse(install[0].getDataString()).getPath());
        assertEquals(new File(app.getExternalFilesDir(null), "meimiao.apk"), saved);
        try (InputStream served = new URL(url).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
    }
}
