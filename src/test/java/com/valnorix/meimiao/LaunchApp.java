/*
 * Runs the real app by hand rather than as a suite test. It starts the in-process backend, opens
 * the first activity under Robolectric with native graphics, and then follows each activity that
 * the current one starts. The splash guide is the only screen it taps through itself. When no
 * further screen is started, or after ten hops, it prints every visible text on the final screen
 * and writes a PNG of that screen. The backend is stopped in a finally block, so a failing step
 * still frees the port.
 */
package com.valnorix.meimiao;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.internal.TextListener;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the backend replacement on the port of the manifest's API_BASE_URL (backend.port,
 * default 8765), then the launcher activity (or launch.activity) under Robolectric, following the
 * screens it opens.
 * Prints the texts on the last screen and saves target/screenshots/launch.png.
 * Run: mvn -q test-compile exec:exec@launch (its name matches no surefire include).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    /**
     * The test is launched through JUnitCore so the Robolectric runner is still used; the process
     * exit code is 0 only if the launch test passed.
     */
    public static void main(String[] args) {
        JUnitCore core = new JUnitCore();
        core.addListener(new TextListener(System.out));
        System.exit(core.run(LaunchApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // The port comes from the backend.port system property when it is set, otherwise 8765.
        BackendServer server = BackendServer.start(Integer.getInteger("backend.port", 8765));
        try {
            Application app = RuntimeEnvironment.getApplication();
            // launch.activity names another first screen (the seller's start), else the launcher.
            String first = System.getProperty("launch.activity", "");
            Intent intent = first.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                    : new Intent().setClassName(app, first);
            Activity activity = start(intent);
            // At most ten screens are followed, each given three seconds of looper time to start
            // its successor, so a chain of screens that keep opening each other still ends.
            for (int i = 0; i < 10; i++) {
                Run.settle(3000);
                Intent next = shadowOf(app).getNextStartedActivity();
                // The check only happens when nothing was started, so a splash that moves on by
                // itself is followed normally.
                if (next == null && activity instanceof SplashActivity) {
                    // The guide waits for a tap on its last page, as a user gives it.
                    print(activity.getWindow().getDecorView());
                    ViewPager pager = activity.findViewById(R.id.splash_pager);
                    // The pager is jumped straight to its last page, counted from the adapter,
                    // instead of being swiped page by page.
                    pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                    Run.settle(500);
                    // Every attached page gets a click because the last page's view cannot be
                    // picked out by index; clicks on the other pages are expected to start
                    // nothing.
                    for (int c = 0; c < pager.getChildCount(); c++) {
                        pager.getChildAt(c).performClick();
                    }
                    next = shadowOf(app).getNextStartedActivity();
                }
                if (next == null) {
                    break;
                }
                activity = start(next);
            }
            Run.settle(1000);
            System.out.println("APP " + app.getClass().getName() + " showing " + activity.getClass().getName());
            print(activity.getWindow().getDecorView());
            View root = activity.getWindow().getDecorView();
            // The screenshot is taken at the decor view's laid-out size after a final second of
            // settling, so the size depends on the layout having run.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screenshots/launch.png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("SCREENSHOT " + file.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        // Only intents with an explicit component can be started, because the class is loaded by
        // the component's name.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("START " + cls.getName());
        // setup() takes the activity through create, start and resume, so the returned activity is
        // already on screen.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with its whole subtree, so texts inside
        // hidden containers are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Ids whose top byte is 0x7f belong to the app's own resources, so their entry names
            // can be looked up; any other id prints as "-".
            String name = (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "-";
            System.out.println("TEXT [" + name + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
