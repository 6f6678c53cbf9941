/*
 * Checks that screens built on the shared bases act on the running app. A bare BaseActivity
 * subclass shows the load-error toast when its handler gets message 10001. Closing CameraActivity
 * calls only the onCancel of the listeners registered with CameraManager.
 */
package com.valnorix.meimiao;

import static org.junit.Assert.assertEquals;

import com.valnorix.meimiao.camera.CameraActivity;
import com.valnorix.meimiao.camera.CameraListener;
import com.valnorix.meimiao.camera.CameraManager;
import com.valnorix.meimiao.feature.base.BaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The other version's bases stand on the running program.
 */
public class BaseJoinTest extends AppTest {

    /** A screen of the other version, on its base. */
    public static class OtherScreen extends BaseActivity {
    }

    @Test
    public void aFailedRequestOfAnOtherVersionScreenShowsTheBasesToast() throws Exception {
        OtherScreen screen = Robolectric.buildActivity(OtherScreen.class).setup().get();
        // Sends the code straight to the base's handler; the test expects the load-error string as
        // the latest toast.
        screen.handler.sendEmptyMessage(10001);
        // The handler runs on the main looper, so the toast appears only once the looper has been
        // run.
        Run.settle(100);
        assertEquals(getString(R.string.load_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingTheCameraTellsTheScreensWaitingOnIt() throws Exception {
        StringBuilder told = new StringBuilder();
        CameraListener listener = new CameraListener() {
            public void onTakePhotoSuccess(String path) { told.append("photo "); }
            public void onTakePhotoFailed() { told.append("failed "); }
            public void onCancel() { told.append("cancel "); }
        };
        CameraManager.getInstance().addListener(listener);
        try {
            CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
            camera.findViewById(R.id.closeBtn).performClick();
            // Exactly one callback fires, the cancel one; a photo or failure callback would add
            // its own word.
            assertEquals("cancel ", told.toString());
        } finally {
            // Released in finally so that this listener is not left registered for a later test,
            // even when the assertion fails.
            CameraManager.getInstance().release();
        }
    }
}
