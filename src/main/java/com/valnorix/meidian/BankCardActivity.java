/*
 * Shows the user's bound bank card and lets them go on to change it. loadCardDetail sends a GET to
 * "bankcard/get_detail" with the verify code from the "verifycode" extra. The JSON reply arrives
 * in handleMessage as message 10003, is kept in bankCardInfo, and fills the card number, bank code
 * and bank icon. The bind button opens BankCardsSettingActivity in change mode (model 0),
 * prefilled with the current card fields. onActivityResult reloads the card on RESULT_OK and
 * closes this screen on result code 999. requestInFlight keeps two loads from overlapping.
 */
package com.valnorix.meidian;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valnorix.meimiao.R;
import com.valnorix.json.JsonParser;
import com.valnorix.meidian.model.BankCardResponse;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BankCardActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    private TextView backButton;
    private TextView bindButton;
    private ImageView bankIcon;
    private TextView bankNameText;
    private TextView bankCodeText;

    /**
     * Holds the last parsed response. onClick reads it to prefill the change screen, so the bind
     * button does nothing until this holds data.
     */
    private BankCardResponse bankCardInfo;

    JsonParser jsonParser = new JsonParser();

    /**
     * Indexed in step with the R.array.bankCodeList resource: the icon at index i belongs to the
     * bank code at the same index. A new bank needs an entry in both, at the same position.
     */
    private int[] bankIconResIds = {
            R.drawable.icon_bank_gs,
            R.drawable.icon_bank_ny,
            R.drawable.icon_bank_js,
            R.drawable.icon_bank_yz,
            R.drawable.icon_bank_gz,
            R.drawable.icon_bank_zs,
            R.drawable.icon_bank_xy,
            R.drawable.icon_bank_zx,
            R.drawable.icon_bank_jt,
            R.drawable.icon_bank_gd
    };

    /**
     * Passed on unchanged to the detail request and to the change screen.
     */
    private String verifyCode;

    @Override
    protected final void handleMessage(Message msg) {

        switch (msg.what) {
            case 10003: {

                String result = msg.obj.toString();
                // Assigned even when parsing fails, so a null result here also makes later bind
                // clicks do nothing.
                bankCardInfo = jsonParser.fromJson(result, BankCardResponse.class);
                if (bankCardInfo != null) {
                    if (bankCardInfo.code == 0 && bankCardInfo.data != null) {
                        String bankCode = bankCardInfo.data.bankCode;
                        bankCodeText.setText(bankCode);
                        // The card number, not a bank name, is what fills the bankcard_name view.
                        bankNameText.setText(bankCardInfo.data.cardNo);
                        // Enabled only after a successful load.
                        bindButton.setEnabled(true);

                        // Example: if bankCode equals the third entry of bankCodeList, i is 2 and
                        // the icon becomes bankIconResIds[2]. A code missing from the list, or at
                        // an index past the icon array's end, keeps the layout's default icon.
                        String[] bankCodeList = getResources().getStringArray(R.array.bankCodeList);
                        if (!TextUtils.isEmpty(bankCode) && bankCodeList != null) {
                            for (int i = 0; i < bankCodeList.length; i++) {
                                if (bankCode.equals(bankCodeList[i])) {
                                    if (i < bankIconResIds.length) {
                                        bankIcon.setImageResource(bankIconResIds[i]);
                                    }
                                }
                            }
                        }
                    } else if (bankCardInfo.code == 401020) {
                        // For response code 401020 the server message is toasted and this screen
                        // closes. Other non-zero codes change nothing on screen.
                        ToastUtil.showToastWithText(this, bankCardInfo.msg, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }

                break;
            }
            default:
                break;
        }

        requestInFlight = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bankcard);

        verifyCode = getIntent().getStringExtra("verifycode");

        titleText = (TextView)findViewById(R.id.navbar_title);
        backButton = (TextView)findViewById(R.id.navbar_back);
        bindButton = (TextView)findViewById(R.id.bankcard_tips_bind);
        bankIcon = (ImageView)findViewById(R.id.bankcard_icon);

        titleText.setText(R.string.txtMyBankCard);

        bankNameText = (TextView)findViewById(R.id.bankcard_name);
        bankCodeText = (TextView)findViewById(R.id.bankcard_code);

        backButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);

        loadCardDetail();
    }

    private void loadCardDetail() {

        // If a load is still pending, for example when onActivityResult asks for a reload, this
        // call is silently dropped.
        if (!requestInFlight) {

            requestInFlight = true;
            showDefaultLoading();

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("verifycode", verifyCode));
            ApiClient.request(params, "bankcard/get_detail", "get", new BankCardDetailCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navbar_back:
                finish();
                break;
            case R.id.bankcard_tips_bind:
                // Until a load succeeds there is nothing to prefill, so the click is ignored.
                if (bankCardInfo == null || bankCardInfo.data == null) {
                    break;
                }

                Intent intent = new Intent(this, BankCardsSettingActivity.class);
                intent.putExtra("verifycode", verifyCode);
                // Model 0 puts the setting screen in change mode: the holder name is shown
                // read-only and the card number must be entered twice.
                intent.putExtra("model", 0);
                intent.putExtra("bankcard_no", bankCardInfo.data.cardNo);
                intent.putExtra("bankcard_name", bankCardInfo.data.cardName);
                intent.putExtra("opening_bank", bankCardInfo.data.bankCode);
                intent.putExtra("opening_bank_city", bankCardInfo.data.city);
                intent.putExtra("opening_bank_subbranch", bankCardInfo.data.subbranch);
                // Request code 1 is passed, but onActivityResult looks only at the result code.
                startActivityForResult(intent, 1);

                break;

            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK triggers a fresh fetch of the card and 999 closes this screen as well. Any
        // other result leaves the screen as it is.
        if (resultCode == RESULT_OK) {
            loadCardDetail();
        } else if (resultCode == 999) {
            finish();
        }
    }
}
