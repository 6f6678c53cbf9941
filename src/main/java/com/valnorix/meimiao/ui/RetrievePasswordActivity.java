/*
 * Resets a forgotten password in two steps shown as two layouts. In step one the send-code button
 * requests a code with an empty code argument, and the next button stores the phone and code in
 * fields and sends them through the same sendVerifyCode path. In step two the new and confirmed
 * passwords are compared, and a matching pair is encrypted and passed to UiThread.resetPassword
 * with the stored phone and code and a ResetCallback. Back, from the device or the title button,
 * returns from step two to step one before it leaves the screen.
 */
package com.valnorix.meimiao.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.api.SmsApi;
import com.valnorix.meimiao.api.UiThread;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.utils.PasswordEncryptor;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.views.DeletableEditText;

/**
 * 找回密码
 */
public class RetrievePasswordActivity extends BaseActivity implements View.OnClickListener {
    com.valnorix.common.JsonParser uiHelper = new com.valnorix.common.JsonParser();
    LinearLayout stepOneLayout;
    LinearLayout stepTwoLayout;
    TextView sendCodeButton;
    private TextView nextButton, resetButton;
    private DeletableEditText phoneEditText, newPasswordEditText, confirmPasswordEditText, codeEditText;
    CountDownTimer countDownTimer;
    boolean countingDownFlag = false;
    /**
     * These are filled only by the next-step click and read by the reset click, so a reset before
     * any next-step click sends null for both.
     */
    String phone;
    String code;

    /**
     * Same countdown pattern as the other code screens: flag set, button disabled, and the
     * RetrieveCountDownTimer kept so onDestroy can cancel it.
     */
    void startCountDown() {
        countingDownFlag = true;
        sendCodeButton.setEnabled(false);
        countDownTimer = new RetrieveCountDownTimer(this);
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);
        stepOneLayout = (LinearLayout) findViewById(R.id.retrieve_layout_one);
        stepTwoLayout = (LinearLayout) findViewById(R.id.retrieve_layout_two);
        sendCodeButton = (TextView) findViewById(R.id.send_code_text);
        nextButton = (TextView) findViewById(R.id.btn_next_step);
        resetButton = (TextView) findViewById(R.id.reset_password_btn);
        phoneEditText = (DeletableEditText) findViewById(R.id.phone_edit_text);
        newPasswordEditText = (DeletableEditText) findViewById(R.id.new_pwd_edit_text);
        confirmPasswordEditText = (DeletableEditText) findViewById(R.id.confirm_pwd_edit_text);
        codeEditText = (DeletableEditText) findViewById(R.id.code_edit_text);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.retrieve_password_title);

        sendCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        findViewById(R.id.title_btn_l).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // With step two showing, back only swaps the layouts back to step one; the activity closes
        // only from step one.
        if (stepOneLayout.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            stepOneLayout.setVisibility(View.VISIBLE);
            stepTwoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_step:
                phone = phoneEditText.getText().toString();
                code = codeEditText.getText().toString();
                // Both fields must be non-empty; otherwise the click is ignored without a message.
                if (TextUtils.isEmpty(code) || TextUtils.isEmpty(phone)) return;
                sendVerifyCode(phone, code);
                break;
            case R.id.reset_password_btn:
                String pwd = newPasswordEditText.getText().toString();
                String newPwd = confirmPasswordEditText.getText().toString();
                // An empty password does nothing and shows no message.
                if (TextUtils.isEmpty(pwd)) return;
                // The two entries must match exactly; since they are equal past this check,
                // encrypting newPwd gives the same result as encrypting pwd.
                if (!pwd.equals(newPwd)) {
                    ToastUtil.showText(getString(R.string.different_passwords));
                } else {
                    pwd = PasswordEncryptor.encrypt(newPwd);
                    UiThread.resetPassword(phone, code, pwd, new ResetCallback(this));
                }
                break;
            case R.id.send_code_text:
                String phoneNum = phoneEditText.getText().toString();
                if (!TextUtils.isEmpty(phoneNum)) {
                    sendVerifyCode(phoneNum, "");
                }
                break;
            case R.id.title_btn_l:
                onBackPressed();
                break;
        }
    }

    private void sendVerifyCode(String phone, String code) {
        // The SMS request always uses the type argument 1 and passes the code both to SmsApi and
        // to ResetCodeCallback, which gets an empty code for a plain send and the typed code for a
        // next-step request.
        SmsApi.sendCode(phone, "1", code, new ResetCodeCallback(this, code));
    }
}
