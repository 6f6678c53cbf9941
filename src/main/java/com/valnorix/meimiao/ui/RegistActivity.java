/*
 * Registers a new account from phone, verification code, nickname, password and an optional invite
 * code. The send-code button asks SmsApi for a code with a SendRegistCodeCallback, and
 * startCountDown disables that button while a RegistCountDownTimer runs, which onDestroy cancels.
 * The register button checks the fields in a fixed order, shows the first failing message as a
 * toast, then encrypts the password and submits through UiThread.register with a RegistCallback.
 */
package com.valnorix.meimiao.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.api.SmsApi;
import com.valnorix.meimiao.api.UiThread;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.utils.CountFormatter;
import com.valnorix.meimiao.utils.PasswordEncryptor;
import com.valnorix.meimiao.utils.ToastUtil;

public class RegistActivity extends BaseActivity implements View.OnClickListener {
    com.valnorix.common.JsonParser uiHelper = new com.valnorix.common.JsonParser();
    private EditText nameEditText;
    private EditText passwordEditText;
    private EditText inviteEditText;
    private EditText phoneEditText;
    private EditText verifyCodeEditText;
    TextView sendCodeButton;
    CountDownTimer countDownTimer;
    boolean countingDownFlag = false;

    /**
     * Disables the button before starting the timer so no second code request can come from it
     * during the countdown; keeping the timer lets onDestroy cancel it.
     */
    void startCountDown() {
        countingDownFlag = true;
        sendCodeButton.setEnabled(false);
        countDownTimer = new RegistCountDownTimer(this);
        countDownTimer.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTouchKeyboardHide();

        setContentView(R.layout.activity_regist);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.regist_title);
        nameEditText = (EditText) findViewById(R.id.user_name);
        passwordEditText = (EditText) findViewById(R.id.passwordEditText);
        phoneEditText = (EditText) findViewById(R.id.mobile_edit_text);
        inviteEditText = (EditText) findViewById(R.id.invite_code);
        verifyCodeEditText = (EditText) findViewById(R.id.regist_code_edit_text);
        sendCodeButton = (TextView) findViewById(R.id.regist_send_code_button);
        // The button starts disabled and this class never enables it itself; the phone field's
        // RegistTextWatcher is the only input hook set up here.
        sendCodeButton.setEnabled(false);
        phoneEditText.addTextChangedListener(new RegistTextWatcher(this));

        findViewById(R.id.title_btn_l).setOnClickListener(this);
        findViewById(R.id.registButton).setOnClickListener(this);
        findViewById(R.id.regist_send_code_button).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn_l:
                finish();
                break;
            case R.id.registButton: {
                String password = passwordEditText.getText().toString();
                // Every field but the password is trimmed, so leading or trailing spaces in the
                // password are kept and count toward its length.
                String phone = phoneEditText.getText().toString().trim();
                String nickname = nameEditText.getText().toString().trim();
                String code = verifyCodeEditText.getText().toString().trim();
                // The first failing check wins, in this order: empty phone, phone rejected by
                // CountFormatter, empty code, empty nickname, empty password, password under 6
                // characters. For example, abc12 (5 characters) gets password_tip, while abc123 is
                // accepted.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.makeText(getApplicationContext(), R.string.login_tip).show();
                } else if (!CountFormatter.isValidPhone(phone)) {
                    ToastUtil.makeText(getApplicationContext(), R.string.register_tip).show();
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtil.makeText(getApplicationContext(), R.string.empty_code).show();
                } else if (TextUtils.isEmpty(nickname)) {
                    ToastUtil.makeText(getApplicationContext(), R.string.empty_nickname).show();
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtil.makeText(getApplicationContext(), R.string.login_tip_ahead).show();
                } else if (password.length() < 6) {
                    ToastUtil.makeText(getApplicationContext(), R.string.password_tip).show();
                } else {
                    // Only the password is encrypted; the invite code is sent as typed and
                    // untrimmed, and two empty strings fill the remaining register parameters.
                    String pwd = PasswordEncryptor.encrypt(password);
                    showLoadingDialog(getString(R.string.text_registing_text));
                    UiThread.register(phone, nickname, pwd, code, inviteEditText.getText().toString(), "", "", new RegistCallback(this));
                }
                break;
            }
            case R.id.regist_send_code_button: {
                String phone = phoneEditText.getText().toString().trim();
                // Only emptiness is checked before requesting a code; the phone format check is
                // applied only at registration.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.makeText(getApplicationContext(), R.string.login_tip).show();
                } else {
                    SmsApi.sendCode(phone, "1", null, new SendRegistCodeCallback(this));
                }
                break;
            }
        }
    }

}
