/*
 * Form for binding a new bank card or changing the bound one, with behaviour set by the "model"
 * extra: 0 changes a card, 1 binds one, 2 binds from the verification screen. onCreate sets the
 * navbar labels and the visible fields for that mode. The opening-bank field opens a
 * BankPickerDialog, which reports the choice back through setOpeningBank. The right navbar button
 * checks the inputs in a fixed order, then posts them to "bankcard/update" in mode 0 or
 * "bankcard/create" otherwise, with a BankCardSaveCallback and a requestInFlight guard. The screen
 * joins the shared activity list while alive.
 */
package com.valnorix.meidian;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valnorix.meimiao.R;
import com.valnorix.meidian.dialog.BankPickerDialog;
import com.valnorix.meidian.dialog.BankSelectListener;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.utils.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BankCardsSettingActivity extends BaseActivity implements View.OnClickListener, BankSelectListener {

    // model:0 更改银行卡 model:1 绑定银行卡
    int model;

    /**
     * Verify code from the earlier check, sent with every save.
     */
    private String verifyCode;

    private EditText bankcardNameInput;
    private EditText bankcardNoInput;
    private EditText confirmInput;
    private EditText openingBankInput;

    /**
     * Closes every activity held in the shared list, not only this one.
     */
    static void finishAllActivities() {
        com.valnorix.meimiao.BaseActivity.finishAllActivities();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bankcards_setting);

        // Defaults to 0, so a launch without the extra opens in change mode.
        model = getIntent().getIntExtra("model", 0);
        verifyCode = getIntent().getStringExtra("verifycode");

        enableTouchKeyboardHide();

        if (model == 0) {
            TextView textView = (TextView) findViewById(R.id.navbar_back);
            textView.setText(getString(R.string.button_cancel));

            textView = (TextView) findViewById(R.id.navbar_right);
            textView.setText(getString(R.string.str_btn_finish));

            textView = (TextView) findViewById(R.id.navbar_title);
            textView.setText(getString(R.string.txtBankcardChange));
        } else if( model == 1 ) {
            TextView textView = (TextView) findViewById(R.id.navbar_title);
            textView.setText( getString(R.string.txtBind_banckcard));

            textView = (TextView) findViewById(R.id.navbar_back);
            textView.setText( getString(R.string.str_btn_cancel));

            textView = (TextView) findViewById(R.id.navbar_right);
            textView.setText( getString(R.string.button_save));
        } else {
            // Any other value, such as 2, sets the title and the save label but leaves the back
            // button's layout text.
            TextView textView = (TextView) findViewById(R.id.navbar_title);
            textView.setText( getString(R.string.txtBind_banckcard));

            textView = (TextView) findViewById(R.id.navbar_right);
            textView.setText( getString(R.string.button_save));
        }

        // The right button is made visible in every mode.
        TextView textView = (TextView) findViewById(R.id.navbar_right);
        textView.setVisibility( View.VISIBLE );

        bankcardNameInput = (EditText)findViewById(R.id.bankcard_name_input);
        bankcardNoInput = (EditText)findViewById(R.id.bankcard_no_input);
        confirmInput = (EditText)findViewById(R.id.bankcard_no_confirm);
        openingBankInput = (EditText)findViewById(R.id.opening_bank_input);

        View confirmInputLayout = findViewById(R.id.bankcard_no_confirmlayout);
        TextView nameText = (TextView)findViewById(R.id.bankcard_name);
        TextView noticeText = (TextView)findViewById(R.id.bankcard_setting_notice);

        // Colours the characters at indexes 1 and 2 of the notice red, since end index 3 is
        // exclusive. A notice shorter than three characters would make setSpan throw.
        SpannableStringBuilder mHint = new SpannableStringBuilder(noticeText.getText().toString());
        mHint.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)),
                1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        noticeText.setText(mHint);

        // Change mode shows the holder name read-only, from the "bankcard_name" extra, and asks
        // for the number twice. Every other mode takes the name as input and hides the
        // confirmation row.
        if (model == 0) {

            bankcardNameInput.setVisibility(View.GONE);
            nameText.setVisibility(View.VISIBLE);
            String name = getIntent().getStringExtra("bankcard_name");
            nameText.setText(name);
            confirmInputLayout.setVisibility(View.VISIBLE);
        } else {
            bankcardNameInput.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.GONE);
            confirmInputLayout.setVisibility(View.GONE);
        }


        findViewById(R.id.navbar_back).setOnClickListener(this);
        findViewById(R.id.navbar_right).setOnClickListener(this);
        openingBankInput.setOnClickListener(this);

        com.valnorix.meimiao.BaseActivity.addActivity(this);

    }

    @Override
    public void onDestroy() {

        com.valnorix.meimiao.BaseActivity.removeActivity(this);

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navbar_back:
                finish();
                break;
            case R.id.opening_bank_input: {

                // The picker is preselected with the field's current text when that text is not
                // empty. A choice comes back through setOpeningBank.
                BankPickerDialog bankPicker = new BankPickerDialog(this);
                bankPicker.setListener(this);
                String bankName = openingBankInput.getText().toString().trim();
                if (!TextUtils.isEmpty(bankName)) {
                    bankPicker.setSelected(bankName);
                }
                bankPicker.show();
                break;
            }
            case R.id.navbar_right: {

                // Checks stop at the first failure and show a toast: name (modes 1 and 2), card
                // number, matching confirmation (mode 0), opening bank. Example: in mode 0, number
                // "123" with confirmation "124" shows the mismatch toast and sends nothing.
                String bankcardName = bankcardNameInput.getText().toString().trim();
                String bankcardNo = bankcardNoInput.getText().toString().trim();
                String confirmNo = confirmInput.getText().toString().trim();
                String openingBank = openingBankInput.getText().toString().trim();

                // Mode 0 skips this check because its name input is hidden.
                if( (model == 2 || model == 1 ) && TextUtils.isEmpty(bankcardName)) {
                    Toast.makeText(BankCardsSettingActivity.this, R.string.str_bankcardsaccountisnull, Toast.LENGTH_SHORT).show();
                    break;
                }

                if( TextUtils.isEmpty(bankcardNo)) {
                    Toast.makeText(BankCardsSettingActivity.this, R.string.txtBankcardNeedCardNo, Toast.LENGTH_SHORT).show();
                    break;
                }

                if (model == 0 ) {

                    // An exact string comparison after trimming, so any difference in digits
                    // counts as a mismatch.
                    if (TextUtils.isEmpty(confirmNo) || !confirmNo.equals(bankcardNo)) {

                        Toast.makeText(BankCardsSettingActivity.this, R.string.txtBankcardNoNotMatch, Toast.LENGTH_SHORT).show();
                        break;
                    }
                }

                if(TextUtils.isEmpty(openingBank)) {
                    Toast.makeText(BankCardsSettingActivity.this, R.string.txtBankcardNeedOpeningBank, Toast.LENGTH_SHORT).show();
                    break;
                }

                // A second tap while a save is pending passes the checks but sends nothing.
                if (!requestInFlight) {

                    showDefaultLoading();
                    requestInFlight = true;
                    List<NameValuePair> bankCardparams = new ArrayList<NameValuePair>();
                    // In change mode the name is left out, since its input is hidden and never
                    // filled.
                    if( model != 0)
                    {
                        bankCardparams.add(new BasicNameValuePair("bankcard_name", bankcardName));
                    }
                    bankCardparams.add(new BasicNameValuePair("verifycode", verifyCode));
                    bankCardparams.add( new BasicNameValuePair("bankcard_no", bankcardNo));
                    bankCardparams.add( new BasicNameValuePair("opening_bank", openingBank ));
                    // City and subbranch are always sent with null values.
                    bankCardparams.add( new BasicNameValuePair("opening_bank_city", null));
                    bankCardparams.add( new BasicNameValuePair("opening_bank_subbranch", null));

                    // The mode alone picks the endpoint: update for 0, create for 1, 2 or any
                    // other value.
                    ApiClient.request(bankCardparams, model == 0 ? "bankcard/update" : "bankcard/create", "post", new BankCardSaveCallback(this));
                }

                break;

            }
            default:
                break;

        }
    }

    @Override
    public final void setOpeningBank(String selected) {
        openingBankInput.setText(selected);
    }

}
