/*
 * Shows the account-and-password login screen and routes to the code-login, registration,
 * password-recovery and API-environment screens, each started for a result with its own request
 * code. onCreate reads the app version, binds the views, reveals the debug API panel only when
 * Logger.debug is set, and sends every click to onClick. onClick validates the two fields and
 * starts the login through UiThread with a LoginCallback, while onActivityResult reacts to what
 * the child screens return. The activity registers itself in the ActivityStack singleton, and
 * removeFromActivityStack takes an activity out again.
 */
package com.valnorix.meimiao.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.api.UiThread;
import com.valnorix.meimiao.config.ConfigStore;
import com.valnorix.meimiao.dialog.CommonDialog;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.feature.base.MyApplication;
import com.valnorix.meimiao.utils.ActivityStack;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.PasswordEncryptor;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    com.valnorix.common.JsonParser uiHelper = new com.valnorix.common.JsonParser();

    private EditText accountEditText;
    private EditText passwordEditText;
    private TextView loginButton;
    private TextView registButton;
    private TextView versionText;
    private TextView forgotPasswordText;
    private TextView loginWithCodeText;
    private View debugLayout;
    private TextView apiUrlText;

    private String versionName;

    /**
     * Static helper that undoes the ActivityStack.addActivity call made at the end of onCreate,
     * for whatever activity it is given.
     */
    static void removeFromActivityStack(Activity activity) {
        ActivityStack.getInstance().removeActivity(activity);
    }

    /**
     * Builds and shows a CommonDialog with the login notice title, message and one labelled button
     * whose clicks go to a NoticeDialogListener holding this activity and the dialog.
     */
    void showNoticeDialog() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle(R.string.login_dialog_title);
        dialog.setMessage(R.string.login_dialog_message);
        dialog.setPositiveButton(getString(R.string.login_dialog_button), new NoticeDialogListener(this, dialog));
        dialog.setButtonMode(2);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // If the package lookup fails, versionName stays null and the version label below
            // shows the app_version text followed by null.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        enableTouchKeyboardHide();

        setContentView(R.layout.activity_login);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.login);
        // The title bar's right button doubles as the forgot-password link; onClick sends it to
        // RetrievePasswordActivity with request code 2.
        forgotPasswordText = (TextView) findViewById(R.id.title_btn_r);
        forgotPasswordText.setVisibility(View.VISIBLE);
        forgotPasswordText.setText(R.string.forgetpassword);

        loginWithCodeText = (TextView) findViewById(R.id.login_with_code);
        loginWithCodeText.setOnClickListener(this);

        accountEditText = (EditText) findViewById(R.id.accountEditText);
        passwordEditText = (EditText) findViewById(R.id.mobile_edit_text);
        loginButton = (TextView) findViewById(R.id.loginButton);
        registButton = (TextView) findViewById(R.id.registButton);

        versionText = (TextView) findViewById(R.id.versionText);
        versionText.setText(getResources().getString(R.string.app_version) + versionName);

        debugLayout = findViewById(R.id.debug_layout);
        apiUrlText = (TextView) findViewById(R.id.api_url_text);

        // When Logger.debug is false the panel stays hidden, though its click listener is still
        // registered below; when shown it displays the stored moburl value, falling back to
        // devlab.
        if (Logger.debug) {
            debugLayout.setVisibility(View.VISIBLE);
            apiUrlText.setText(ConfigStore.getInstance().getString("moburl", "devlab"));
        }

        findViewById(R.id.title_btn_l).setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registButton.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        debugLayout.setOnClickListener(this);
        ActivityStack.getInstance().addActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn_l:
                finish();
                break;

            case R.id.loginButton: {
                String account = accountEditText.getText().toString();
                String password = passwordEditText.getText().toString();
                // Password is checked before account, so with both fields empty the login_tip
                // message is shown. Only emptiness is checked; no length or format rule applies
                // here.
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.makeText(getApplicationContext(), R.string.login_tip).show();
                } else if (TextUtils.isEmpty(account)) {
                    ToastUtil.makeText(getApplicationContext(), R.string.login_tip_ahead).show();
                } else {
                    // The account text is encrypted with PasswordEncryptor and the password is
                    // passed as typed; the loading dialog is shown before the call so it covers
                    // the request whose result goes to LoginCallback.
                    String encryptAccount = PasswordEncryptor.encrypt(account);
                    showLoadingDialog(getString(R.string.text_logging_text));
                    UiThread.login(password, encryptAccount, new LoginCallback(this));
                }
                break;
            }
            case R.id.login_with_code: {
                Intent intent = new Intent(this, LoginWithCodeActivity.class);
                // Request code 3 has no branch in onActivityResult, so whatever this screen
                // returns is ignored here.
                startActivityForResult(intent, 3);
                break;
            }
            case R.id.registButton: {
                Intent intent = new Intent(this, RegistActivity.class);
                // Request code 4: a RESULT_OK from registration finishes this login screen too.
                startActivityForResult(intent, 4);
                break;
            }
            case R.id.title_btn_r: {
                Intent intent = new Intent(this, RetrievePasswordActivity.class);
                startActivityForResult(intent, 2);
                break;
            }
            case R.id.debug_layout: {
                Intent i = new Intent(this, ChangeApiEnv.class);
                // Request code 1: a RESULT_OK from ChangeApiEnv resets the session and the API
                // client.
                startActivityForResult(i, 1);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled child screen leaves this one unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // Order matters: the user session is cleared, then the API client is torn down and
                // rebuilt so later requests use the newly chosen environment. The label then shows
                // moburl with devlab as the fallback in debug mode and mobapi otherwise.
                MyApplication.clearUserSession();
                ApiClient.reset();
                ApiClient.init();
                if (Logger.debug) {
                    apiUrlText.setText(ConfigStore.getInstance().getString("moburl", "devlab"));
                } else {
                    apiUrlText.setText(ConfigStore.getInstance().getString("moburl", "mobapi"));
                }
            } else if (requestCode == 2) {
                // The recovery screen reports success as the extra res equal to 1; a missing extra
                // reads as 0 and shows nothing.
                int status = data.getIntExtra("res", 0);
                if (status == 1) {
                    ToastUtil.showText(getString(R.string.reset_password_success));
                }
            } else if (requestCode == 4) {
                finish();
            }
        }
    }
}
