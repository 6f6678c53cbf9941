/*
 * Verification step before the bank card screens. The user requests an SMS code, types it in, and
 * taps finish to have the server check it. The send button calls SmsSender with an SmsCallback,
 * and startCountDown disables that button while an SmsCountDownTimer runs. The finish button posts
 * the code to "verifycode/check" with source "my_bankcard", passing both this activity and the
 * code to a VerifyCodeCallback. The two package-visible open methods each start a bank card screen
 * with the code as the "verifycode" extra.
 */
package com.valnorix.meidian;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.json.JsonParser;
import com.valnorix.meidian.api.SmsSender;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BankCardAuthActivity extends BaseActivity implements View.OnClickListener {

    JsonParser jsonParser = new JsonParser();

    private TextView titleText;
    private TextView backButton;
    private TextView rightButton;
    TextView sendCodeButton;
    EditText codeInput;

    /**
     * Kept in a field so onDestroy can cancel it; otherwise a running timer would go on firing
     * after the screen is gone.
     */
    CountDownTimer countDownTimer;

    void openBankCardSetting(String code) {
        Intent intent = new Intent(this, BankCardsSettingActivity.class);
        intent.putExtra("verifycode", code);
        // Mode 2 makes the setting screen ask for the holder name and hide the confirmation field.
        // It differs from mode 1 in leaving the back button's layout text unchanged.
        intent.putExtra("model", 2);
        startActivity(intent);
    }

    void openBankCard(String code) {
        Intent intent = new Intent(this, BankCardActivity.class);
        intent.putExtra("verifycode", code);
        startActivity(intent);
    }

    // Disables the send button while the resend countdown runs
    void startCountDown() {
        sendCodeButton.setEnabled(false);
        countDownTimer = new SmsCountDownTimer(this);
        countDownTimer.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bankcard_auth_activity);
        enableTouchKeyboardHide();
        titleText = (TextView) findViewById(R.id.navbar_title);
        backButton = (TextView) findViewById(R.id.navbar_back);
        rightButton = (TextView)findViewById(R.id.navbar_right);
        rightButton.setText(R.string.str_btn_finish);
        rightButton.setVisibility(View.VISIBLE);
        sendCodeButton = (TextView)findViewById(R.id.bankcard_send_code);
        titleText.setText(R.string.txtMyBankCard);
        codeInput = (EditText)findViewById(R.id.bankcard_code_input);
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);

        com.valnorix.meimiao.BaseActivity.addActivity(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The timer exists only after a code was requested, hence the null check. The field is set
        // to null after cancelling.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navbar_back:
                finish();
                break;
            case R.id.navbar_right: {

                // Trimmed, so input made only of spaces counts as empty and triggers the toast
                // below.
                String code = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToastWithResId(MyApplication.getInstance().getApplicationContext(), R.string.txtBankcardNeedCaptcha).show();
                    return;
                }

                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("source", "my_bankcard"));
                params.add(new BasicNameValuePair("verifycode", code));

                // The code from the field goes both into the request and into the callback, so the
                // callback can pass it on to the next screen.
                ApiClient.request(params, "verifycode/check", "post", new VerifyCodeCallback(this, code));
                break;

            }
            case R.id.bankcard_send_code: {

                SmsSender.send("", new SmsCallback(this));
                break;
            }
            default:
                break;

        }
    }
}
