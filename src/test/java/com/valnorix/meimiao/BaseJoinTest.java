package com.valnorix.meimiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.valnorix.meimiao.camera.CameraActivity;
import com.valnorix.meimiao.camera.CameraListener;
import com.valnorix.meimiao.camera.CameraManager;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.feature.base.MyApplication;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.EventBus;
import com.valnorix.meimiao.utils.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The other version's bases stand on the running program: its MyApplication is the program's
 * application with the program's logged-in user.
 */
public class BaseJoinTest extends AppTest {

    /** A screen of the other version, on its base. */
    public static class OtherScreen extends BaseActivity {
    }

    @Test
    public void theOtherVersionSeesTheProgramsLoginAndLogsItOut() throws Exception {
        addUser("13900000001", "secret1", "小雨");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_account, "13900000001");
        type(login, R.id.et_password, "secret1");
        login.findViewById(R.id.login_button).performClick();
        Run.until(login::isFinishing);

        OtherScreen screen = Robolectric.buildActivity(OtherScreen.class).setup().get();
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
        assertEquals("小雨", MyApplication.userInfo.userName);

        int[] told = {0};
        EventBus.getInstance().register(() -> told[0]++);
        try {
            MyApplication.clearUserSession();
            Run.settle(100);
            assertFalse(UserSession.isLoggedIn());
            assertEquals("", ApiClient.getAccessToken());
            assertEquals(1, told[0]);
        } finally {
            EventBus.getInstance().release();
        }

        // A failed request of the screen shows the base's toast.
        screen.handler.sendEmptyMessage(10001);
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
            assertEquals("cancel ", told.toString());
        } finally {
            CameraManager.getInstance().release();
        }
    }
}
