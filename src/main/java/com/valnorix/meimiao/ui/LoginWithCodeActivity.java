/*
 * Lets a user log in with a phone number and an SMS verification code. onClick sends the code
 * through VerifyCodeApi with a CodeSendCallback and logs in through UserApi with a
 * CodeLoginCallback; the sendingFlag and loggingInFlag fields stop a repeat tap from firing a
 * second request while they are set. startCountDown disables the send button and runs a
 * CodeCountDownTimer, which onDestroy cancels.
 */
package com.valnorix.meimiao.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.api.UserApi;
import com.valnorix.meimiao.api.VerifyCodeApi;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.utils.CommonUtils;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * 验证码登录页
 */
public class LoginWithCodeActivity extends BaseActivity implements View.OnClickListener {
    private EditText phoneEditText;
    private EditText codeEditText;
    private View loginButtonView;
    TextView sendCodeButton;
    CountDownTimer countDownTimer;
    /**
     * Each flag is set just before its request; onClick sends nothing while the matching flag is
     * true, and this class only ever sets them.
     */
    boolean sendingFlag = false;
    boolean loggingInFlag = false;
    boolean countingDownFlag = false;
    com.valnorix.json.JsonParser uiHelper = new com.valnorix.json.JsonParser();

    /**
     * Static helper passing through to finishAllActivities of com.valnorix.meimiao.BaseActivity,
     * which is a different class from the feature.base BaseActivity this activity extends.
     */
    static void finishAllActivities() {
        com.valnorix.meimiao.BaseActivity.finishAllActivities();
    }

    /**
     * Marks the countdown as running and disables the send button before the timer starts, so the
     * button cannot be tapped again during the countdown; the timer is kept so onDestroy can
     * cancel it.
     */
    void startCountDown() {
        countingDownFlag = true;
        sendCodeButton.setEnabled(false);
        countDownTimer = new CodeCountDownTimer(this);
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer from firing ticks against this activity after it is
        // destroyed; the field is null if startCountDown never ran.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_with_code);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.login_with_code);

        findViewById(R.id.title_btn_l).setOnClickListener(this);
        phoneEditText = (EditText) findViewById(R.id.phoneEditText);
        codeEditText = (EditText) findViewById(R.id.codeEditText);
        sendCodeButton = (TextView) findViewById(R.id.sendCodeButton);
        // Starts disabled. CodeInputWatcher on the phone field, added below, is the only input
        // hook registered here.
        sendCodeButton.setEnabled(false);
        sendCodeButton.setOnClickListener(this);
        loginButtonView = findViewById(R.id.code_login_button);
        loginButtonView.setOnClickListener(this);

        phoneEditText.addTextChangedListener(new CodeInputWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn_l:
                finish();
                break;
            case R.id.sendCodeButton: {
                // Emptiness is tested on the trimmed number, and that trimmed value is what gets
                // sent.
                String phone = phoneEditText.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToastResId(R.string.login_tip);
                } else if (!CommonUtils.isValidPhone(phoneEditText.getText().toString())) {
                    ToastUtil.showToastResId(R.string.register_tip);
                } else {
                    if (!sendingFlag) {
                        showDefaultLoading();
                        sendingFlag = true;
                        VerifyCodeApi.sendVerifyCode(phone, "7", "", new CodeSendCallback(this));
                    }
                }
                break;
            }
            case R.id.code_login_button: {
                // Only a non-empty code is required here; the phone field's raw text is used as
                // the account.
                if (TextUtils.isEmpty(codeEditText.getText().toString())) {
                    ToastUtil.showToastResId(R.string.empty_code);
                    return;
                }
                String account = phoneEditText.getText().toString();
                String code = codeEditText.getText().toString();
                if (!loggingInFlag) {
                    loggingInFlag = true;
                    showLoadingDialog(getString(R.string.text_logging_text));
                    UserApi.loginWithVerifyCode(account, code, new CodeLoginCallback(this));
                }

                break;
            }
        }
    }
}
