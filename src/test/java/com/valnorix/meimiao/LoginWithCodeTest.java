/*
 * Checks the phone-code login flow end to end against the test backend. The send button stays
 * disabled until a phone number is typed. The code the server stored for that number is then typed
 * back. The test passes when the activity finishes with RESULT_OK, the app holds the user's name,
 * and the server has a session bound to that user.
 */
package com.valnorix.meimiao;

import android.app.Activity;
import android.widget.TextView;

import com.valnorix.meimiao.ui.LoginWithCodeActivity;
import com.valnorix.meimiao.utils.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in with the code the server sends to the phone. */
public class LoginWithCodeTest extends AppTest {

    @Test
    public void theCodeSentToThePhoneLogsTheUserIn() throws Exception {
        Store.User user = addUser("13900000007", "secret7", "小七");
        LoginWithCodeActivity login = Robolectric.buildActivity(LoginWithCodeActivity.class).setup().get();
        TextView send = login.findViewById(R.id.sendCodeButton);
        assertFalse(send.isEnabled());

        type(login, R.id.phoneEditText, "13900000007");
        send.performClick();
        // After sending, the button is disabled for the countdown, and the store must hold a code
        // keyed by the typed number.
        Run.until(() -> !send.isEnabled() && server.store().verifyCodes.containsKey("13900000007"));
        assertTrue(send.getText().toString().endsWith("秒后重新获取"));

        // The code is read from the server's store, exactly as it was sent, not from anything
        // shown on screen.
        type(login, R.id.codeEditText, server.store().verifyCodes.get("13900000007"));
        login.findViewById(R.id.code_login_button).performClick();
        Run.until(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("小七", MyApplication.userInfo.userName);
        assertTrue(server.store().sessions.values().stream().anyMatch(s -> Long.valueOf(user.id).equals(s.userId)));
    }
}
