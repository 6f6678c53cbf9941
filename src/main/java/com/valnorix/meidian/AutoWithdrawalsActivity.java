/*
 * Shows the detail of one withdrawal bill whose id arrives as the "bill_id" intent extra. onCreate
 * binds the views, shows loading and sends a GET to "bill/get_detail" through ApiClient with a
 * BillDetailCallback. The reply reaches handleMessage under message code 10003, where JsonParser
 * turns it into a BillDetailResponse that fills the status, amount, bank, account and date fields.
 * The requestInFlight flag is set before sending and cleared at the end of handleMessage, so a
 * second request cannot start while one is pending.
 */
package com.valnorix.meidian;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.json.JsonParser;
import com.valnorix.meidian.model.BillDetail;
import com.valnorix.meidian.model.BillDetailResponse;
import com.valnorix.meidian.util.MoneyFormat;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.utils.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AutoWithdrawalsActivity extends BaseActivity implements View.OnClickListener {

    private TextView statusText;
    private TextView amountText;
    private TextView bankNameText;
    private TextView accountText;
    private TextView dateText;
    private View detailLayout;

    /**
     * Taken from the launching intent. If the extra is absent it is null and is sent that way as
     * the bill_id parameter.
     */
    private String billId;

    JsonParser jsonParser = new JsonParser();

    @Override
    protected final void handleMessage(Message msg) {

        switch (msg.what) {
            case 10003: {

                // For code 10003, msg.obj carries the response body, and toString gives the JSON
                // text to parse.
                String result = msg.obj.toString();
                BillDetailResponse billDetailResponse = jsonParser.fromJson(result, BillDetailResponse.class);
                if (billDetailResponse != null) {
                    // Only response code 0 with a data object updates the screen. Any other code,
                    // or a parse that yields null, leaves the views untouched and shows no
                    // message.
                    if (billDetailResponse.code == 0 && billDetailResponse.data != null) {
                        BillDetail billDetail = billDetailResponse.data;

                        // Status 0 shows success and reveals the detail block. Every other status
                        // shows failure and hides the block, yet the amount and date below are
                        // still filled.
                        if (billDetail.status == 0) {
                            statusText.setText(R.string.txtWithdrawalsSuccess);
                            detailLayout.setVisibility(View.VISIBLE);
                        } else {
                            statusText.setText(R.string.txtWithdrawalsFailure);
                            detailLayout.setVisibility(View.GONE);
                        }

                        amountText.setText(MoneyFormat.format(billDetail.amount));
                        // Bank name and account are written only when bankInfo exists. Without it,
                        // both fields keep their layout text, even though the account value comes
                        // from billDetail itself.
                        if (billDetail.bankInfo != null) {
                            bankNameText.setText(billDetail.bankInfo.name);
                            accountText.setText(billDetail.account);
                        }
                        dateText.setText(billDetail.date);
                    }
                }
                break;
            }
            default:
                break;
        }

        // Cleared for every message, including codes this switch ignores, so a later request is
        // not blocked.
        requestInFlight = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_autowithdrawals);

        billId = getIntent().getStringExtra("bill_id");

        TextView textView = (TextView)findViewById(R.id.navbar_title);
        textView.setText(R.string.txtWithdrawalsDetail);

        statusText = (TextView)findViewById(R.id.detail_autowithdrawals_status);
        amountText = (TextView)findViewById(R.id.detail_autowithdrawals_amount);
        bankNameText = (TextView)findViewById(R.id.detail_autowithdrawals_bankname);
        accountText = (TextView)findViewById(R.id.detail_autowithdrawals_account);
        dateText = (TextView)findViewById(R.id.detail_autowithdrawals_date);

        detailLayout = findViewById(R.id.detail_autowithdrawals_layout);

        findViewById(R.id.navbar_back).setOnClickListener(this);

        // The loading indicator is shown even when the guard below skips the request.
        showDefaultLoading();
        if (!requestInFlight) {

            requestInFlight = true;

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("bill_id", billId));
            ApiClient.request(params, "bill/get_detail", "get", new BillDetailCallback(this));
        }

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
            default:
                break;
        }
    }
}
