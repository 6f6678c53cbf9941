/*
 * Shows the user's coupon list with pull-to-refresh and lets the user redeem a coupon code, typed
 * in or filled from a scan. onCreate sets up the header, whose right-hand button opens the coupon
 * rules in WebActivity, adds a 16dp spacer header to the list, requests coupon/user_coupon_list
 * and copies any scanned code from the launch intent; onNewIntent repeats that copy for later
 * intents. The list request and the redeem request share the requestInFlight flag, so neither
 * starts while the other is running.
 */
package com.valnorix.meimiao.feature.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.ui.CaptureActivity;
import com.valnorix.meimiao.WebActivity;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.utils.ParamUtils;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.views.OnRefreshListener;
import com.valnorix.meimiao.views.RefreshView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class CouponListActivity extends BaseActivity
        implements View.OnClickListener, OnRefreshListener {
    CouponAdapter couponAdapter;
    RefreshView refreshView;

    private ListView listView;
    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        findViewById(R.id.header_back).setOnClickListener(this);
        TextView headerTitle = (TextView) findViewById(R.id.header_title);
        TextView headerCancel = (TextView) findViewById(R.id.header_cancel);
        headerTitle.setText(R.string.my_coupon);
        headerCancel.setVisibility(View.VISIBLE);
        // getDimensionPixelSize already returns pixels, so the size is applied as pixels; passing
        // it as sp would scale it a second time.
        headerCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.header_right_text_size));
        headerCancel.setText(R.string.coupon_rules);
        // The right header button is stretched to the full header height, which also enlarges its
        // tap area.
        headerCancel.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
        headerCancel.setOnClickListener(this);
        findViewById(R.id.use_coupon_button).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.list_view);
        // A blank 16dp header gives top spacing above the first coupon; it needs
        // AbsListView.LayoutParams because the list hosts it as a header.
        View headerSpacer = new View(this);
        AbsListView.LayoutParams layLP = new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtils.dpToPx(16));
        headerSpacer.setLayoutParams(layLP);
        listView.addHeaderView(headerSpacer);
        refreshView = (RefreshView) findViewById(R.id.refresh_view);
        refreshView.setOnRefreshListener(this);
        couponAdapter = new CouponAdapter(this);
        listView.setAdapter(couponAdapter);
        findViewById(R.id.coupon_list_scan).setOnClickListener(this);

        // The coupon request is started before any scanned code is copied into the redeem field;
        // the copy does not wait for the response.
        loadCoupons();
        fillCodeFromScan(getIntent());
    }

    @Override
    public final void onRefresh() {
        loadCoupons();
    }

    /**
     * While a request is in flight it only shows the loading indicator again and queues nothing;
     * otherwise it posts an empty parameter list to coupon/user_coupon_list.
     */
    final void loadCoupons() {
        if (requestInFlight) {
            showDefaultLoading();
            return;
        }
        requestInFlight = true;
        showDefaultLoading();
        ApiClient.request(new ArrayList<NameValuePair>(), "coupon/user_coupon_list", "post",new CouponListCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.header_cancel:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("uri", "http://m.shop.example/agreement/coupon/main");
                intent.putExtra("webtitle", getString(R.string.coupon_rules_title));
                startActivity(intent);
                break;
            case R.id.use_coupon_button:
                String coupon = ((EditText) findViewById(R.id.use_coupon_edit))
                        .getText().toString().trim();
                // An empty code after trimming shows a toast; a busy flag shows a collecting
                // dialog without sending; otherwise the code is posted as coupon_str to
                // coupon/collect_coupon.
                if (TextUtils.isEmpty(coupon)) {
                    ToastUtil.showToastResId(R.string.coupon_code_empty);
                } else if (requestInFlight) {
                    showLoadingDialog(getString(R.string.coupon_collecting));
                } else {
                    requestInFlight = true;
                    showDefaultLoading();

                    final List<NameValuePair> params = new ArrayList<NameValuePair>();
                    ParamUtils.addParam(params, "coupon_str", coupon);
                    ApiClient.request(params, "coupon/collect_coupon", "post",new CouponCollectCallback(this));
                }
                break;
            case R.id.coupon_list_scan:
                // Starts the scan screen; fillCodeFromScan reads a "result" extra from the launch
                // intent or a new intent.
                CaptureActivity.startScanForResult(this);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        fillCodeFromScan(intent);
    }

    /**
     * Copies a non-empty "result" extra into the redeem field; a missing or empty extra leaves the
     * field unchanged.
     */
    private void fillCodeFromScan(Intent intent) {
        String code = intent.getStringExtra("result");
        if (!TextUtils.isEmpty(code)) {
            ((EditText) findViewById(R.id.use_coupon_edit)).setText(code);
        }
    }
}
