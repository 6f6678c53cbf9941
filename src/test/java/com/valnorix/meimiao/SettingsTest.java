/*
 * Drives the settings screen and its tools in Robolectric against the test backend `server`,
 * reaching each screen as a user would: through the user centre menu, then a settings entry. The
 * helpers openSettings, updateDialog and scan do this setup, and each test then checks what the
 * app started, toasted, showed or stored. Calls such as server.setServedVersion and
 * server.setConfig set what the backend answers, so they come before the screen that asks. Each
 * expected activity start is read once with nextStarted, in the order the app made them.
 */
package com.valnorix.meimiao;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valnorix.meimiao.utils.ImageFileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import backend.ContactRoutes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and tools: the settings screen, about and version update, feedback, cache, QR scan, leaving. */
public class SettingsTest extends AppTest {

    /** The main screen, its user centre tab, and the settings entry of its menu. */
    private static SettingActivity openSettings() throws Exception {
        // The settings row is adapter position header count plus 4. With one header view, for
        // example, that is position 5.
        ListView menu = userCentre().findViewById(R.id.list_view);
        int settings = menu.getHeaderViewsCount() + 4;
        // performItemClick needs the row's view, its position and an id. The same position is
        // passed as the id.
        menu.performItemClick(menu.getAdapter().getView(settings, null, menu), settings, settings);
        // Builds the activity that the menu click asked to start, so callers get a live
        // SettingActivity.
        return open(nextStarted());
    }

    /** The update dialog, once shown (loading dialogs are ProgressDialogs). */
    private static AlertDialog updateDialog() throws InterruptedException {
        // The version check answers asynchronously, so this polls until an alert dialog has been
        // shown.
        Run.until(() -> updateDialogShown() != null);
        return updateDialogShown();
    }

    private static AlertDialog updateDialogShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ProgressDialog is a subclass of AlertDialog, so without the second check a loading
            // spinner would be returned as the update dialog.
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) {
                return (AlertDialog) dialog;
            }
        }
        // null means no update dialog yet, which keeps Run.until polling.
        return null;
    }

    /**
     * Clicks a settings entry and returns the class name of the activity it started. If nothing
     * started, nextStarted gives nothing to read and the call fails.
     */
    private static String opened(SettingActivity settings, int id) {
        settings.findViewById(id).performClick();
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void theUserCentreMenuOpensTheSettingsAndTheirScreens() throws Exception {
        SettingActivity settings = openSettings();
        // A fresh test has no logged-in user, so the log-out row must stay hidden.
        assertEquals("no one to log out", View.GONE, settings.findViewById(R.id.tv_logout).getVisibility());
        assertEquals(AboutActivity.class.getName(), opened(settings, R.id.layout_about));
        assertEquals(CaptureActivity.class.getName(), opened(settings, R.id.layout_qrcode));
        assertEquals(ContactUsActivity.class.getName(), opened(settings, R.id.layout_help));
        assertEquals(InviteFriendsActivity.class.getName(), opened(settings, R.id.layout_invite_friend));
    }

    @Test
    public void aboutChecksTheVersionAndReplaysTheGuide() throws Exception {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.layout_about).performClick();
        AboutActivity about = open(nextStarted());
        about.findViewById(R.id.about_check_version).performClick();
        // With no newer version served, the check ends in the "latest version" toast rather than a
        // dialog.
        Run.until(() -> getString(R.string.text_latest_app_version).equals(ShadowToast.getTextOfLatestToast()));

        // Serving version code 18 named 1.8.0 makes the same click show the update dialog. Its
        // title is the new-version string followed by the name.
        server.setServedVersion(18, "1.8.0");
        about.findViewById(R.id.about_check_version).performClick();
        AlertDialog dialog = updateDialog();
        assertEquals(getString(R.string.about_new_version_title) + "1.8.0", shadowOf(dialog).getTitle().toString());
        // The negative button declines the update. Run.settle lets the dismissal run before
        // isShowing is read.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Run.settle(100);
        assertFalse(dialog.isShowing());

        about.findViewById(R.id.about_tutu).performClick();
        Intent guide = nextStarted();
        // The guide is opened in replay mode, marked by the extra "model" set to 1.
        assertEquals(1, guide.getIntExtra("model", 0));
        SplashActivity splash = open(guide);
        ViewPager pager = splash.findViewById(R.id.splash_pager);
        pager.setCurrentItem(2);
        Run.settle(500);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages sit side by side, so the third page (item 2) starts at twice the pager width,
            // for example 960 px for a 480 px pager. Children are matched by position because
            // child order need not follow page order.
            if (pager.getChildAt(i).getLeft() == 2 * pager.getWidth()) {
                pager.getChildAt(i).performClick();
            }
        }
        // Tapping the last page of a replayed guide only finishes the splash screen and starts
        // nothing.
        assertTrue(splash.isFinishing());
        assertNull("the replayed guide only closes", nextStarted());
    }

    @Test
    public void leavingTheAppTakesBackTwice() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press only shows the exit toast. The second, with nothing in between,
        // finishes the activity.
        main.onBackPressed();
        assertEquals(getString(R.string.back_press_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void feedbackIsSentAndKept() throws Exception {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.layout_help).performClick();
        ContactUsActivity contact = open(nextStarted());
        ((TextView) contact.findViewById(R.id.content)).setText("图片加载慢");
        ((TextView) contact.findViewById(R.id.contact)).setText("13800000000");
        // The right-hand title button submits the content and contact fields.
        contact.findViewById(R.id.btn_right_text).performClick();
        // The screen finishes once the feedback has been sent. The backend must then hold exactly
        // one entry carrying both typed values.
        Run.until(contact::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ContactRoutes.feedback(server).size());
        assertEquals("图片加载慢", ContactRoutes.feedback(server).get(0).content);
        assertEquals("13800000000", ContactRoutes.feedback(server).get(0).contact);
    }

    @Test
    public void emptyFeedbackIsRefused() throws Exception {
        // Built directly, with both fields left empty.
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        contact.findViewById(R.id.btn_right_text).performClick();
        assertEquals(getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        // The wait gives any asynchronous send time to happen, so the later checks that nothing
        // was sent and the screen stayed open are meaningful.
        Run.settle(500);
        assertFalse(contact.isFinishing());
        assertTrue(ContactRoutes.feedback(server).isEmpty());
    }

    @Test
    public void aForcedUpdateFromTheStoredConfigIsDownloadedAndInstalled() throws Exception {
        server.setServedVersion(18, "1.8.0");
        // The stored config android_force set to 1 turns the served update into a forced one. The
        // main screen finds it on start, with no About click.
        server.setConfig("android_force", 1);
        MainActivity main = main();
        AlertDialog dialog = updateDialog();
        // A forced update uses the about_update_version title prefix, not the
        // about_new_version_title prefix used from About.
        assertEquals(getString(R.string.about_update_version) + "1.8.0", shadowOf(dialog).getTitle().toString());

        // Neither a back key sent to the dialog nor a back press on the activity may close the
        // dialog or the app.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.onBackPressed();
        Run.settle(100);
        assertTrue("a forced update blocks back", dialog.isShowing());
        assertFalse(main.isFinishing());

        Notification progress;
        ShadowNotificationManager notifications = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE));
        synchronized (server.store()) { // the backend answers the download once the notification is seen
            // While the store is locked, the positive click plus one idle of the main looper must
            // already have posted notification 0 with the download progress layout.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            progress = notifications.getNotification(0);
            assertEquals(R.layout.download_progress_layout, progress.contentView.getLayoutId());
        }
        // The main screen finishes when the download completes. Its next start is the package
        // installer view with the APK mime type.
        Run.until(main::isFinishing);
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] served;
        try (InputStream in = new URL(server.baseUrl() + "files/meimiao.apk").openStream()) {
            served = in.readAllBytes();
        }
        // The downloaded file must be byte-for-byte what the backend serves at files/meimiao.apk.
        assertArrayEquals(served, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        // The progress notification is cancelled after the download.
        assertEquals(0, notifications.size());
        // Inflating the captured notification's RemoteViews shows the progress recorded on it,
        // which must be above zero.
        View shown = progress.contentView.apply(main, null);
        assertTrue(((ProgressBar) shown.findViewById(R.id.pb_download)).getProgress() > 0);
    }

    @Test
    public void clearingTheCacheDeletesTheCachedPictures() throws Exception {
        // Cached pictures are looked for on mounted external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File cached = new File(ImageFileUtils.cacheDir, "picture.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[] {1, 2, 3});
        // Backdates the cached file by 60000 ms, one minute.
        cached.setLastModified(System.currentTimeMillis() - 60000);
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.layout_clear_cache).performClick();
        // The clear-cache toast only confirms the clearing. The assertion after it checks that the
        // file really went.
        Run.until(() -> getString(R.string.clear_cache_ok).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());
    }

    /** The scanner from the settings, its camera looking at a picture of text (null: no code). */
    private CaptureActivity scan(String code, List<MediaPlayer> players) throws Exception {
        // A 300x300 white bitmap. With a code, every pixel is copied from a 300x300 QR BitMatrix,
        // black where the matrix bit is set. With null, it stays blank white.
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        if (code != null) {
            BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    picture.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        // The picture is saved as capture_frame.png in the app's external files directory before
        // the scanner is opened.
        File frame = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "capture_frame.png");
        try (FileOutputStream out = new FileOutputStream(frame)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Every media source reports a 300 ms duration with no preparation delay. The create
        // listener collects each player, so a test can check the beep.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        SettingActivity settings = openSettings();
        Run.settle(1000); // WebProtocolParser takes no link in the first second of uptime
        settings.findViewById(R.id.layout_qrcode).performClick();
        CaptureActivity capture = open(nextStarted());
        SurfaceView preview = capture.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // The callback list is copied first, so a callback that adds or removes callbacks cannot
        // break the loop. Calling surfaceCreated stands in for the preview surface appearing.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        return capture;
    }

    @Test
    public void aScannedPageLinkOpensThePageWithABeep() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        String event = server.baseUrl() + "event";
        String page = "meimiao://open_url.page?json_params="
                + URLEncoder.encode("{\"url\":\"" + event + "\",\"title\":\"event\"}", "utf-8");
        scan(page, players);
        Run.settle(200);
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(event, web.getStringExtra("uri"));
        // The first player created is the beep, and it must be playing once the link is handled.
        assertTrue("the beep plays", players.get(0).isPlaying());
    }

    @Test
    public void aPictureWithNoCodeIsScannedUntilTheScannerGivesUp() throws Exception {
        CaptureActivity capture = scan(null, new ArrayList<>());
        // Two seconds of scanning a blank picture start nothing and leave the scanner open.
        Run.settle(2000);
        assertNull(nextStarted());
        assertFalse(capture.isFinishing());
        // Idling the main looper five minutes ahead lets the scanner's time limit pass. It then
        // closes without starting anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(capture.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void aForcedUpdateFoundFromAboutStaysOnBack() throws Exception {
        server.setServedVersion(18, "1.8.0");
        server.setConfig("android_force", 1);
        // Built directly, so the version check is started from About alone.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.about_check_version).performClick();
        AlertDialog dialog = updateDialog();
        // Both the down and the up of the back key reach the dialog, and a forced update must
        // survive the full key press.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Run.settle(100);
        assertTrue("a forced update blocks back", dialog.isShowing());
    }
}
