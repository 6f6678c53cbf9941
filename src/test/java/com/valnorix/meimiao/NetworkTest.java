/*
 * Tests the app's network layer straight against the test backend. The tests cover token fetching
 * and the clearing of a stale token, and an image upload read back through the image loader. A
 * further test checks the startup work done by IndexActivity. Each request gets its callback from
 * collect(), which appends either the raw result or an exception message to answers. Each test
 * then waits until the expected number of answers has arrived before asserting on them.
 */
package com.valnorix.meimiao;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.model.ImageResponse;
import com.valnorix.meimiao.model.UserInfo;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.ImageUrlUtils;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.PrefsManager;
import com.valnorix.meimiao.utils.ResultCallback;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NetworkTest extends AppTest {

    /**
     * The answers list is filled from callbacks, so each test waits on its size instead of reading
     * it at once.
     */
    private final List<String> answers = new ArrayList<>();

    private ResultCallback collect() {
        return new ResultCallback() {
            @Override
            public void onException(ApiException e) {
                answers.add("exception " + e.getMessage());
            }

            @Override
            public void onComplete(String result) {
                answers.add(result);
            }
        };
    }

    private static List<NameValuePair> params(String... kv) {
        List<NameValuePair> list = new ArrayList<>();
        // The arguments are read as key/value pairs, so params("open", "1") gives one pair open=1;
        // an odd count throws when kv[i + 1] is read.
        for (int i = 0; i < kv.length; i += 2) {
            list.add(new BasicNameValuePair(kv[i], kv[i + 1]));
        }
        return list;
    }

    @Test
    public void requestsWaitForOneTokenAndAreThenSent() throws Exception {
        ApiClient.request(params("open", "1"), "server/config", "post", collect());
        ApiClient.request(params("open", "1"), "server/config", "get", collect());
        Run.until(() -> answers.size() == 2);
        assertTrue(answers.get(0), answers.get(0).startsWith("{\"code\":0"));
        assertTrue(answers.get(1), answers.get(1).startsWith("{\"code\":0"));
        // Both requests were made with no token, yet the server holds exactly one session, so the
        // second request waited for the first token instead of fetching its own.
        assertEquals(1, server.store().sessions.size());
        assertTrue(server.store().sessions.containsKey(ApiClient.getAccessToken()));
    }

    @Test
    public void anUnknownTokenIsClearedWithTheUserAndANewOneIsFetched() throws Exception {
        ApiClient.saveAccessToken("stale");
        MyApplication.userInfo = new UserInfo();
        ApiClient.request(params(), "server/config", "post", collect());
        Run.until(() -> answers.size() == 1);
        // The stale token is answered with 400002; the client then clears both the stored token
        // and the cached user.
        assertTrue(answers.get(0), answers.get(0).contains("400002"));
        assertEquals("", ApiClient.getAccessToken());
        assertNull(MyApplication.userInfo);

        ApiClient.request(params(), "server/config", "post", collect());
        Run.until(() -> answers.size() == 2);
        // The next request runs with an empty token, fetches a new one and succeeds.
        assertTrue(answers.get(1), answers.get(1).startsWith("{\"code\":0"));
    }

    @Test
    public void anUploadedPictureComesBackThroughThePictureLoader() throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "up.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ApiClient.uploadFile(params(), file.getPath(), "image/upload", collect());
        Run.until(() -> answers.size() == 1);
        ImageResponse response = new Gson().fromJsonWithNoException(answers.get(0), ImageResponse.class);
        assertEquals(0, response.code);
        // The upload response reports the original width of 40 pixels.
        assertEquals(40, response.data.imageWidth);

        // The activity is only built, not set up, because it serves just as a context for the
        // image view.
        ImageView view = new ImageView(Robolectric.buildActivity(MainActivity.class).get());
        String sized = ImageUrlUtils.buildImageUrl(response.data.originalUrl, 20, 15);
        ImageLoader.getInstance(view.getContext()).display(sized, view);
        Run.until(() -> view.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The loaded bitmap is 40 pixels wide although 20×15 was asked for, so the test expects
        // the full-size picture to come back.
        assertEquals(40, shown.getWidth());
        // Only the channels are compared, with a margin, since the JPEG encoding does not keep
        // pure red.
        assertTrue(Color.red(shown.getPixel(20, 15)) > 200 && Color.green(shown.getPixel(20, 15)) < 50);
    }

    @Test
    public void theStartStoresTheConfigAndReportsAStoredCrashOnce() throws Exception {
        PrefsManager.getInstance().putString("crash", "java.lang.IllegalStateException: boom");
        Robolectric.buildActivity(IndexActivity.class).setup();
        // A crash stored in preferences must be reported by the start screen and then removed, so
        // it is sent once.
        Run.until(() -> PrefsManager.getInstance().getString("crash", "").isEmpty());
        assertTrue(server.store().statReports().toString().contains("IllegalStateException: boom"));
        Run.until(() -> MyApplication.currentUserModel != null);
        // The config is stored on the application, and the test waits for it before checking its
        // version code.
        assertEquals(17, MyApplication.currentUserModel.data.versionCode);
    }
}
