/*
 * Shows a checkout screen where the user picks one of two pay types and confirms payment for an
 * order. onCreate builds the two pay-type rows from three parallel arrays and highlights the
 * choice stored in PayTypeStore. Each row tap writes the choice back to PayTypeStore and
 * re-highlights the rows through payTypeIndex and updatePayTypeSelection. Confirm reads the stored
 * type again, runs the "weixin" checks, and posts one order_pay request whose reply goes to
 * payCallback. Hardware back and the title-bar back button both open the same exit confirmation.
 */
package com.valnorix.meimiao.feature.cashier;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.dialog.ConfirmDialog;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.prefs.PayTypeStore;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.PayManager;
import com.valnorix.meimiao.utils.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CashierActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Pay-type rows in array order: index 0 is the "weixin" row and index 1 the "alipay" row,
     * matching the values payTypeIndex returns.
     */
    private View[] payTypeViews = null;


    PayManager payManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        payManager = new PayManager(this);

        setContentView(R.layout.activity_cashier);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);

        TextView titleBar = (TextView) findViewById(R.id.title_bar_title_tv);
        titleBar.setText(R.string.app_title_cashier);

        // The three arrays are parallel, so entry i of each describes the same row and they must
        // keep the same length and order. The loop length is taken from payTypeViewsId alone.
        int[] iconsId = new int[]{R.drawable.ico_zhifu_wx, R.drawable.ico_zhifu_alipay};
        int[] labelsId = new int[]{R.string.cashier_wechat_desc, R.string.cashier_alipay_desc};
        int[] payTypeViewsId = new int[]{R.id.pay_type_wx, R.id.pay_type_alipay};
        payTypeViews = new View[payTypeViewsId.length];
        for (int i = 0; i < payTypeViewsId.length; i++) {
            View payTypeView = findViewById(payTypeViewsId[i]);
            payTypeViews[i] = payTypeView;
            payTypeView.setOnClickListener(this);
            ImageView icon = (ImageView) payTypeView.findViewById(R.id.icon);
            TextView label = (TextView) payTypeView.findViewById(R.id.label);
            icon.setImageResource(iconsId[i]);
            label.setText(labelsId[i]);
        }
        // If the stored value is neither known type, payTypeIndex gives -1 and no row starts out
        // selected.
        updatePayTypeSelection(payTypeIndex(PayTypeStore.getPayType(this)));

        TextView couponStatus = (TextView) findViewById(R.id.coupon_status);
        TextView price = (TextView) findViewById(R.id.price);
        price.setText(getIntent().getStringExtra("show_price"));
        // coupon_id only decides whether the coupon hint is shown. show_price above is displayed
        // exactly as passed in the intent.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("coupon_id"))) {
            couponStatus.setVisibility(View.VISIBLE);
            couponStatus.setText(R.string.marking_coupon_hint);
        } else {
            couponStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Hardware back does not finish the screen directly; it goes through the same confirmation
        // dialog as the title-bar back button.
        showExitConfirm();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                showExitConfirm();
                break;
            case R.id.pay_type_wx:
                // The choice is saved before the highlight is updated, because the confirm branch
                // reads PayTypeStore rather than the UI.
                PayTypeStore.setPayType(this, "weixin");
                updatePayTypeSelection(payTypeIndex("weixin"));
                break;
            case R.id.pay_type_alipay:
                PayTypeStore.setPayType(this, "alipay");
                updatePayTypeSelection(payTypeIndex("alipay"));
                break;
            case R.id.confirm:
                String payType = PayTypeStore.getPayType(this);
                // For "weixin", two guards run before any request is sent: the WX app must be
                // installed, and its reported support level must be at least the fixed threshold.
                // Failing either shows an error dialog and returns without sending anything.
                if (payType.equals("weixin")) {
                    if (!MyApplication.getInstance().getWxApi().isWXAppInstalled()) {
                        showErrorDialog(R.string.cashier_wx_app_no_install_error);
                        return;
                    }
                    boolean supported = MyApplication.getInstance().getWxApi()
                            .getWXAppSupportAPI() >= 570425345;
                    if (!supported) {
                        showErrorDialog(R.string.cashier_wx_app_version_error);
                        return;
                    }
                }

                // requestInFlight stops double taps. The first tap sets it and sends the request;
                // while it stays set, later taps only show the loading indicator again, so this
                // screen never starts a second order_pay request.
                if (!requestInFlight) {
                    requestInFlight = true;
                    showDefaultLoading();

                    // The request body holds order_id from the launching intent and the chosen
                    // pay_type, for example order_id=123 and pay_type=alipay, and is posted to
                    // order/order_pay.
                    List<NameValuePair> payParams = new ArrayList<NameValuePair>();
                    payParams.add(new BasicNameValuePair("order_id", getIntent().getStringExtra("order_id")));
                    payParams.add(new BasicNameValuePair("pay_type", payType));

                    Logger.log("tag_1", "请求支付参数 = " + payParams.toString());
                    ApiClient.request(payParams, "order/order_pay", "post", payCallback);
                } else {
                    showDefaultLoading();
                }
                break;
        }
    }

    /**
     * Selects only the row at index and clears all the others. An index of -1, or any value
     * outside 0..length-1, leaves every row cleared.
     */
    private void updatePayTypeSelection(int index) {
        for (int i = 0; i < payTypeViews.length; i++) {
            View v = payTypeViews[i];
            TextView selection = (TextView) v.findViewById(R.id.selection);
            if (i == index) {
                selection.setSelected(true);
            } else {
                selection.setSelected(false);
            }
        }
    }

    /**
     * Two-button dialog: OK goes to ExitConfirmListener and Cancel to ExitDismissListener, and
     * each is given this activity and the dialog.
     */
    private void showExitConfirm() {
        final ConfirmDialog dialog = new ConfirmDialog(CashierActivity.this);
        dialog.setTitle(R.string.global_dialog_title);
        dialog.setMessage(R.string.cashier_cancel_message);
        dialog.setPositiveButton(getString(R.string.global_btn_text_ok),
                new ExitConfirmListener(this, dialog));
        dialog.setNegativeButton(getString(R.string.global_btn_text_cancel),
                new ExitDismissListener(this, dialog));
        dialog.setButtonStyle(2);
        dialog.show();
    }

    /**
     * Single-button dialog for a blocking error. The confirm branch returns right after calling
     * it, so no payment request follows.
     */
    private void showErrorDialog(int messageId) {
        final ConfirmDialog dialog = new ConfirmDialog(CashierActivity.this);
        dialog.setTitle(R.string.global_dialog_title);
        dialog.setMessage(messageId);
        dialog.setNegativeButton(getString(R.string.global_btn_text_known),
                new ErrorDismissListener(this, dialog));
        dialog.setButtonStyle(2);
        dialog.show();
    }

    /**
     * Maps a stored pay-type string to a row index: "weixin" gives 0, "alipay" gives 1, and
     * anything else gives -1.
     */
    private static int payTypeIndex(String payType) {
        if (payType.equals("weixin")) {
            return 0;
        } else if (payType.equals("alipay")) {
            return 1;
        }
        return -1;
    }

    /**
     * Receives the order_pay reply. It is created with this activity when the object is
     * constructed, before onCreate runs.
     */
    private ResultCallback payCallback = new PayRequestCallback(this);
    JsonParser requestHelper = new JsonParser();

}
