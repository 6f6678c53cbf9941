/*
 * Robolectric tests that drive the account screens through their real views against the test
 * server reached through server. They cover registering with a texted code, logging in and out,
 * resetting a forgotten password, completing and editing a profile, and picking a store or API
 * environment. Each test clicks views and uses Run.until or Run.settle before checking
 * asynchronous results. It then checks both what the screen shows and the records in the server's
 * Store. The private helpers near the end read rows from lists and dialogs and write a small
 * picture for the avatar upload.
 */
package com.valnorix.meimiao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.meimiao.ui.UpdateUserInfoActivity;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.EncryptUtils;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.PrefsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    @Test
    public void registerWithTheTextedCodeOpensTheProfileScreen() throws Exception {
        // Starts from the login screen so that the path through its register button is covered as
        // well.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_button).performClick();
        RegistActivity regist = open(nextStarted());
        TextView codeButton = regist.findViewById(R.id.regist_code_button);
        // A phone number is typed before the code button is expected to be usable.
        type(regist, R.id.regist_phone_input, "13912345678");
        assertTrue(codeButton.isEnabled());
        codeButton.performClick();
        // The button turning disabled shows the code request has gone out; its label then shows
        // the seconds left.
        Run.until(() -> !codeButton.isEnabled());
        assertTrue(codeButton.getText().toString().contains("秒后"));

        type(regist, R.id.regist_name_input, "小雨");
        type(regist, R.id.regist_password_input, "secret1");
        // The code is read from the server's store instead of an SMS, so no phone is needed.
        type(regist, R.id.regist_code_input, server.store().verifyCodes.get("13912345678"));
        regist.findViewById(R.id.btn_regist).performClick();
        Intent next = waitForStart();
        // A successful registration opens the profile form and passes the entered name along.
        assertEquals(InformationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("小雨", next.getStringExtra("user_name"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        Activity form = open(next);
        // This account has no type 1, so it sees the skin chooser but no store chooser, unlike the
        // adviser in a later test.
        assertEquals(View.GONE, form.findViewById(R.id.layout_select_store).getVisibility());
        assertTrue(form.findViewById(R.id.tv_select_skin).isShown());
        Store.User user = server.store().userByPhone("13912345678");
        // The server keeps the EncryptUtils digest rather than the password, and the app's
        // logged-in user becomes the new account.
        assertEquals(EncryptUtils.encrypt("secret1"), user.passwordMd5);
        assertEquals(String.valueOf(user.id), MyApplication.userInfo.userId);
    }

    @Test
    public void theLoginScreensButtonsShowTheirWordsAndThePasswordsAreHidden() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Lets layout finish, so the size check below passes only if the buttons were really laid
        // out.
        Run.settle(100);
        int[] ids = {R.id.login_button, R.id.register_button, R.id.forget_password_button};
        String[] words = {"登录", "注册", "忘记密码？"};
        for (int i = 0; i < ids.length; i++) {
            TextView button = login.findViewById(ids[i]);
            assertEquals(words[i], button.getText().toString());
            // Passing the word as the message names the failing button in the report.
            assertTrue(words[i], button.getWidth() > 0 && button.getHeight() > 0);
        }
        login.findViewById(R.id.register_button).performClick();
        // Both other screens are opened from the same login activity, so their password fields can
        // be checked together.
        Activity regist = open(nextStarted());
        login.findViewById(R.id.forget_password_button).performClick();
        Activity retrieve = open(nextStarted());
        TextView[] passwords = {login.findViewById(R.id.et_password), regist.findViewById(R.id.regist_password_input),
                retrieve.findViewById(R.id.et_new_password), retrieve.findViewById(R.id.et_confirm_password)};
        for (TextView password : passwords) {
            // Each field must be exactly a plain text password type; any extra or different flag
            // fails the equality.
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
        }
    }

    @Test
    public void registerRefusesAWrongCode() throws Exception {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(regist, R.id.regist_phone_input, "13912345678");
        regist.findViewById(R.id.regist_code_button).performClick();
        // Waits until the server holds a code, so the wrong code below is compared against a real
        // one.
        Run.until(() -> server.store().verifyCodes.containsKey("13912345678"));
        type(regist, R.id.regist_name_input, "小雨");
        type(regist, R.id.regist_password_input, "secret1");
        regist.findViewById(R.id.btn_regist).performClick();
        // The empty code field is refused at once, without waiting for the server.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        String code = server.store().verifyCodes.get("13912345678");
        // Chooses a code that is sure to differ from the stored one: a stored 000000 gives 111111,
        // and anything else gives 000000.
        type(regist, R.id.regist_code_input, code.equals("000000") ? "111111" : "000000");
        regist.findViewById(R.id.btn_regist).performClick();
        Run.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code creates no account, logs nobody in and opens no screen.
        assertNull(server.store().userByPhone("13912345678"));
        assertNull(MyApplication.userInfo);
        assertNull(nextStarted());
    }

    @Test
    public void anAdviserCompletesTheProfileWithAStorePickedBySearch() throws Exception {
        Store.User user = addUser("13900000001", "secret1", "小雨");
        // Type 1 marks an adviser; the form gets the same type through the intent extra.
        user.type = 1;
        loginAs(user);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), InformationActivity.class);
        InformationActivity info = open(start.putExtra("user_name", "小雨").putExtra("type", 1));
        // Each gender area says which it is; the choosers ask for a choice.
        assertEquals("男", text(info.findViewById(R.id.layout_male), R.id.tv_male));
        assertEquals("女", text(info.findViewById(R.id.layout_female), R.id.tv_female));
        assertEquals(getString(R.string.age_empty), ((TextView) info.findViewById(R.id.tv_select_age)).getHint().toString());
        info.findViewById(R.id.layout_male).performClick();
        info.findViewById(R.id.tv_select_age).performClick();
        // Row 2 of the age dialog is shown as 25-29 and is stored by the server as age 3, as
        // checked at the end.
        clickRow(dialogList(), 2);
        assertEquals("25-29岁", ((TextView) info.findViewById(R.id.tv_select_age)).getText().toString());
        // An adviser has no skin type: the skin row, chooser and all, is hidden.
        assertFalse(info.findViewById(R.id.tv_select_skin).isShown());
        // Saving before a store is chosen asks for one and leaves no spinner over the screen.
        info.findViewById(R.id.information_button).performClick();
        assertEquals(getString(R.string.hint_select_shop), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        assertEquals(View.VISIBLE, info.findViewById(R.id.layout_select_store).getVisibility());
        info.findViewById(R.id.layout_select_store).performClick();
        Intent pick = nextStarted();
        SelectStoreActivity store = open(pick);
        ListView list = store.findViewById(R.id.lv_goods_list);
        // The list first reports 21 entries. Selecting entry 20 reaches the end and must bring the
        // count to 28.
        Run.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 21);
        list.setSelection(20);
        Run.until(() -> list.getAdapter().getCount() == 28);
        type(store, R.id.et_search_input, "万达");
        // A search term replaces the list with its matches: 4 entries, the first offering to add
        // the term itself as a store.
        Run.until(() -> list.getAdapter().getCount() == 4);
        assertEquals("添加“万达”为门店", rowText(list, 0));
        assertEquals("悦颜护肤 万达广场店", rowText(list, 2));
        clickRow(list, 2);
        assertTrue(store.isFinishing());
        // The picker's result intent is fed back to the form through receiveResult.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, shadowOf(store).getResultIntent());
        assertEquals("悦颜护肤 万达广场店", ((TextView) info.findViewById(R.id.tv_select_store)).getText().toString());

        info.findViewById(R.id.information_button).performClick();
        Run.until(info::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        // Gender 1 comes from the male area, and age 3 from age row 2.
        assertEquals(1, user.gender);
        assertEquals(3, user.age);
        assertEquals("悦颜护肤 万达广场店", user.shopName);
        assertEquals("小雨", user.userName);
    }

    @Test
    public void logInFromTheUserCentreShowsTheUser() throws Exception {
        addUser("13900000001", "secret1", "小雨");
        View centre = userCentre();
        centre.findViewById(R.id.login).performClick();
        LoginActivity login = open(nextStarted());
        type(login, R.id.et_account, "13900000001");
        // A wrong password gives an error toast and logs nobody in; the same screen is then used
        // again with the right password.
        type(login, R.id.et_password, "wrong11");
        login.findViewById(R.id.login_button).performClick();
        Run.until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MyApplication.userInfo);

        type(login, R.id.et_password, "secret1");
        login.findViewById(R.id.login_button).performClick();
        Run.until(login::isFinishing);
        assertEquals("小雨", MyApplication.userInfo.userName);
        // The logged-in user is also saved in preferences under user_info, here checked by its
        // phone number.
        assertTrue(PrefsManager.getInstance().getString("user_info", "").contains("13900000001"));
        // Gives the user centre time to refresh after the login screen closes.
        Run.settle(300);
        assertEquals("小雨", ((TextView) centre.findViewById(R.id.name)).getText().toString());
        assertEquals(View.GONE, centre.findViewById(R.id.not_logged_in_hint).getVisibility());
    }

    @Test
    public void aForgottenPasswordIsReplacedThroughACode() throws Exception {
        addUser("13900000001", "secret1", "小雨");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_password_button).performClick();
        // The forgotten password screen is started for a result, so it is taken from the
        // for-result queue.
        RetrievePasswordActivity retrieve = open(shadowOf(login).getNextStartedActivityForResult().intent);
        type(retrieve, R.id.et_phone_number, "13900000001");
        retrieve.findViewById(R.id.tv_get_code).performClick();
        // The disabled code button shows that the code request has gone out.
        Run.until(() -> !retrieve.findViewById(R.id.tv_get_code).isEnabled());
        type(retrieve, R.id.et_code, server.store().verifyCodes.get("13900000001"));
        retrieve.findViewById(R.id.tv_next_button).performClick();
        View step2 = retrieve.findViewById(R.id.layout_retrieve_pwd_step2);
        Run.until(() -> step2.getVisibility() == View.VISIBLE);

        type(retrieve, R.id.et_new_password, "newpass");
        // The confirmation differs by one letter and must be refused at once with a mismatch
        // toast.
        type(retrieve, R.id.et_confirm_password, "newpas");
        retrieve.findViewById(R.id.tv_confirm_button).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(retrieve, R.id.et_confirm_password, "newpass");
        retrieve.findViewById(R.id.tv_confirm_button).performClick();
        Run.until(retrieve::isFinishing);

        // The login screen is still open underneath, so the new password is tried there.
        type(login, R.id.et_account, "13900000001");
        type(login, R.id.et_password, "newpass");
        login.findViewById(R.id.login_button).performClick();
        Run.until(() -> MyApplication.userInfo != null);
        assertEquals("小雨", MyApplication.userInfo.userName);
    }

    @Test
    public void twoEmptyNewPasswordsLeaveTheForgottenPasswordAsItWas() throws Exception {
        Store.User user = addUser("13900000001", "secret1", "小雨");
        RetrievePasswordActivity retrieve = Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();
        type(retrieve, R.id.et_phone_number, "13900000001");
        retrieve.findViewById(R.id.tv_get_code).performClick();
        Run.until(() -> server.store().verifyCodes.containsKey("13900000001"));
        type(retrieve, R.id.et_code, server.store().verifyCodes.get("13900000001"));
        retrieve.findViewById(R.id.tv_next_button).performClick();
        View step2 = retrieve.findViewById(R.id.layout_retrieve_pwd_step2);
        Run.until(() -> step2.getVisibility() == View.VISIBLE);

        // Both new password fields are left empty when confirming.
        retrieve.findViewById(R.id.tv_confirm_button).performClick();
        // Once the server has answered, the screen must still be open and the stored digest must
        // be unchanged.
        Run.untilAnswered();
        assertFalse(retrieve.isFinishing());
        assertEquals(EncryptUtils.encrypt("secret1"), user.passwordMd5);
    }

    @Test
    public void logOutInTheSettingsShowsTheLoggedOutUserCentre() throws Exception {
        loginAs(addUser("13900000001", "secret1", "小雨"));
        // Seeds cached category data, so the test can check that logging out clears it too.
        PrefsManager.getInstance().putString("category_info", "{\"code\":0}");
        View centre = userCentre();
        assertEquals(View.GONE, centre.findViewById(R.id.not_logged_in_hint).getVisibility());
        ListView list = centre.findViewById(R.id.list_view);
        // Row 5 of the user centre list opens the settings.
        list.performItemClick(list.getChildAt(5), 5, 0);
        SettingActivity settings = open(nextStarted());
        TextView logout = settings.findViewById(R.id.tv_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        assertEquals(getString(R.string.login_off_button_text), logout.getText().toString());
        logout.performClick();
        Run.until(settings::isFinishing);
        assertNull(MyApplication.userInfo);
        // The default x shows that the values are stored as empty strings, not merely missing.
        assertEquals("", PrefsManager.getInstance().getString("user_info", "x"));
        assertEquals("", PrefsManager.getInstance().getString("category_info", "x"));
        // The session stays known to the server under the same access token, but is no longer tied
        // to a user.
        assertNull(server.store().sessions.get(ApiClient.getAccessToken()).userId);
        Run.settle(300);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.not_logged_in_hint).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.name).getVisibility());
    }

    @Test
    public void theApiEnvironmentPickedInDebugBuildsIsApplied() throws Exception {
        // Preselects apilab, which the environment row on the login screen must then show.
        PrefsManager.getInstance().putString("moburl", "apilab");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View env = login.findViewById(R.id.api_env);
        assertEquals(View.VISIBLE, env.getVisibility());
        assertEquals("apilab", ((TextView) login.findViewById(R.id.api_url)).getText().toString());
        env.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(login).getNextStartedActivityForResult();
        // The login screen starts the environment picker with request code 1.
        assertEquals(1, pick.requestCode);
        ChangeApiEnv change = open(pick.intent);
        ListView list = change.findViewById(R.id.envlist);
        // Three environments are offered, and row 0 stores mobapi.
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("mobapi", PrefsManager.getInstance().getString("moburl", ""));
        change.onBackPressed();
        // Backing out sets the picker's result code, which is handed to the login screen by hand.
        shadowOf(login).receiveResult(pick.intent, shadowOf(change).getResultCode(), null);
        assertEquals("mobapi", ((TextView) login.findViewById(R.id.api_url)).getText().toString());
        // Whatever environment is picked, ApiClient must keep pointing at the test server.
        assertEquals(server.baseUrl(), ApiClient.baseUrl);
    }

    @Test
    public void theOwnProfileIsEditedFromTheUserCentre() throws Exception {
        Store.User user = loginAs(addUser("13900000001", "secret1", "小雨"));
        View centre = userCentre();
        ListView centreList = centre.findViewById(R.id.list_view);
        // Row 0 of the user centre list opens the profile editor.
        centreList.performItemClick(centreList.getChildAt(0), 0, 0);
        UpdateUserInfoActivity edit = open(nextStarted());
        ListView list = edit.findViewById(R.id.usercenter_listview);

        // Row 1 opens a name editor that holds the current name; right_tv confirms the change.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Run.settle(100);
        EditText name = edit.findViewById(R.id.edit_text);
        assertEquals("小雨", name.getText().toString());
        name.setText("雨雨");
        edit.findViewById(R.id.right_tv).performClick();
        Run.settle(100);
        // Rows 2, 3 and 4 open choice dialogs. The picks 1, 5 and 0 are stored as gender 2, age 6
        // and skin 1.
        list.performItemClick(list.getChildAt(2), 2, 0);
        clickRow(dialogList(), 1);
        list.performItemClick(list.getChildAt(3), 3, 0);
        clickRow(dialogList(), 5);
        list.performItemClick(list.getChildAt(4), 4, 0);
        clickRow(dialogList(), 0);
        assertEquals("40岁以上", rowHint(list, 3));

        list.performItemClick(list.getChildAt(0), 0, 0);
        // Row 0 starts the photo picker with request code 100, and its answer carries the path of
        // the file made by picture().
        ShadowActivity.IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(100, camera.requestCode);
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("path", picture()));
        edit.findViewById(R.id.tv_head_right).performClick();
        // tv_head_right closes the editor at once while the uploads finish afterwards, hence the
        // wait for the portrait below.
        assertTrue(edit.isFinishing());

        Run.until(() -> user.portrait != null && MyApplication.userInfo.portrait != null);
        assertEquals("雨雨", user.userName);
        assertEquals(2, user.gender);
        assertEquals(6, user.age);
        assertEquals(1, user.skin);
        // The stored portrait keeps the 40-pixel width of the bitmap that picture() writes.
        assertEquals(40, ((Number) user.portrait.get("image_width")).intValue());
        Run.settle(300);
        assertEquals("雨雨", ((TextView) centre.findViewById(R.id.name)).getText().toString());
    }

    /**
     * Settles first so that the dialog's list has laid out its rows before they are read.
     */
    private static ListView dialogList() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Run.settle(100);
        return dialog.findViewById(R.id.list_view);
    }

    private static void clickRow(ListView list, int position) throws Exception {
        // getChildAt counts only rows on screen, so the adapter position is shifted by the first
        // visible one; for example, position 22 with row 20 first on screen is child 2.
        list.getChildAt(position - list.getFirstVisiblePosition()).performClick();
        Run.settle(100);
    }

    private static String rowText(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return ((TextView) row.findViewById(R.id.store_name_text)).getText().toString();
    }

    private static String rowHint(ListView list, int position) {
        // Uses the position as a child index directly, which holds only while the list is scrolled
        // to the top.
        return ((TextView) list.getChildAt(position).findViewById(R.id.tw_hint)).getText().toString();
    }

    private static String picture() throws Exception {
        // A 40 by 40 square written as JPEG to the cache dir gives the upload a known width.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    @Test
    public void aPageOfStoresThatFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        SelectStoreActivity store = open(new Intent(RuntimeEnvironment.getApplication(), SelectStoreActivity.class));
        ListView list = store.findViewById(R.id.lv_goods_list);
        Run.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 21);
        // Pointing the client at an unknown path makes the next page request fail with the request
        // error toast.
        ApiClient.baseUrl = server.baseUrl() + "down/";
        list.setSelection(20);
        Run.until(() -> getString(R.string.request_error).equals(ShadowToast.getTextOfLatestToast()));
        ApiClient.baseUrl = server.baseUrl();
        // Scrolling away and back asks again for the failed page, which is now answered and brings
        // the count to 28.
        list.setSelection(0);
        list.setSelection(20);
        Run.until(() -> list.getAdapter().getCount() == 28);
    }
}
