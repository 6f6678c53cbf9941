/*
 * Hosts a payment page in a web view loaded from the pay_url extra, with its own back, forward and
 * refresh buttons and a close button in the title bar. Page events go to PayWebViewClient, which
 * is created with this activity. checkPayStatus and showNoticeDialog are package-visible entry
 * points. A status check posts the intent's order_id to order/OrderCheckPay, and its reply goes to
 * payStatusCallback. requestInFlight keeps status checks from overlapping.
 */
package com.valnorix.meimiao.feature.cashier;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.dialog.ConfirmDialog;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.bridge.BridgeChromeClient;
import com.valnorix.meimiao.event.ConnectivityListener;
import com.valnorix.meimiao.ui.BackClickListener;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.PayManager;
import com.valnorix.meimiao.utils.ResultCallback;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.views.MMWebView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MLSPayWebActivity extends BaseActivity implements View.OnClickListener {

    private String payUrl;

    private MMWebView webView;

    private ImageView backButton;

    private ImageView forwardButton;

    private ImageView refreshButton;

    PayManager payManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView, which the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        payManager = new PayManager(this);

        payUrl = getIntent().getStringExtra("pay_url");

        setContentView(R.layout.activity_cashier_webview);
        // The title-bar back arrow is hidden, so the screen is left through the right-hand text
        // button, handled by BackClickListener, or through the hardware back key.
        findViewById(R.id.back).setVisibility(View.GONE);
        TextView right = (TextView) findViewById(R.id.title_bar_right_button);
        TextView title = (TextView) findViewById(R.id.title_bar_title_tv);

        right.setVisibility(View.VISIBLE);
        right.setText("关闭");

        // A title extra, when present, replaces the default pay page title.
        if (getIntent().hasExtra("title")) {
            title.setText(getIntent().getStringExtra("title"));
        } else {
            title.setText(R.string.pay_web_title);
        }

        right.setOnClickListener(new BackClickListener(this));

        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        refreshButton = (ImageView) findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(this);
        forwardButton = (ImageView) findViewById(R.id.btn_forward);
        forwardButton.setOnClickListener(this);

        webView = (MMWebView) findViewById(R.id.webview);
        // JavaScript, overview-mode loading, zoom controls and multiple windows are all enabled
        // for the payment page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.loadUrl(payUrl);
        webView.setWebChromeClient(new BridgeChromeClient());

        webView.setWebViewClient(new PayWebViewClient(this));
        showDefaultLoading();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web history; the activity closes normally only when there
        // is no earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refresh:
                if (webView != null) {
                    webView.reload();
                }
                break;
            case R.id.btn_forward:
                // Forward and back show a toast when there is no history in that direction,
                // instead of silently doing nothing.
                if (webView.canGoForward()) {
                    webView.goForward();
                } else {
                    ToastUtil.showToastResId(R.string.webview_toast_no_forward);
                }
                break;
            case R.id.btn_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    ToastUtil.showToastResId(R.string.webview_toast_no_back);
                }
                break;
        }

    }

    /**
     * Single-button notice dialog whose dismiss button is handled by NoticeDismissListener.
     */
    void showNoticeDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle(R.string.global_dialog_title);
        dialog.setMessage(R.string.pay_web_notice_message);
        dialog.setNegativeButton(getString(R.string.global_btn_text_known),
                new NoticeDismissListener(this, dialog));
        dialog.setButtonStyle(2);
        dialog.show();
    }

    void checkPayStatus() {
        // While a status check is pending, another call only shows the loading indicator again, so
        // at most one OrderCheckPay request from this screen is open at a time.
        if (requestInFlight) {
            showDefaultLoading();
        } else {
            requestInFlight = true;
            showDefaultLoading();
            // The request carries only order_id from the launching intent, for example
            // order_id=123.
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("order_id", getIntent().getStringExtra("order_id")));
            Logger.log("tag_1", "检查支付状态 = " + params.toString());
            ApiClient.request(params, "order/OrderCheckPay", "post", payStatusCallback);
        }
    }

    /**
     * These fields are created when the object is constructed, before onCreate, and each holds a
     * reference to this activity.
     */
    ConnectivityListener cashierCallback = new OrderEventHandler(this);
    JsonParser requestHelper = new JsonParser();
    ResultCallback payStatusCallback = new PayStatusCallback(this);

}
