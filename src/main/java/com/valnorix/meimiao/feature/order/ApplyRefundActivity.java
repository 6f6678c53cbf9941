/*
 * Lets the user submit a refund request for one order, then shows a success panel in place of the
 * form. start() launches it for a result with request code 10, passing order id, order price and
 * an optional coupon price; onCreate finishes at once if either of the first two is missing.
 * onCreate fills the hint texts by substituting placeholders in string resources and colouring
 * part of each, and onClick posts the order id and reason to order/refund. The hasRefundItem flag,
 * set by showRefundSuccess, decides in finish() whether the caller gets RESULT_OK.
 */
package com.valnorix.meimiao.feature.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.DeviceUtils;
import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.utils.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ApplyRefundActivity extends BaseActivity
        implements View.OnClickListener {
    /**
     * Becomes true only in showRefundSuccess and is read by finish().
     */
    boolean hasRefundItem = false;
    String orderPrice;

    /**
     * couponPrice may be null or empty; onCreate then hides the coupon hint.
     */
    public static void start(Activity activity,
                             String orderId, String orderPrice, String couponPrice) {
        Intent in = new Intent(activity, ApplyRefundActivity.class);
        in.putExtra("order_id", orderId);
        in.putExtra("order_price", orderPrice);
        in.putExtra("coupon_price", couponPrice);
        activity.startActivityForResult(in, 10);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only order_id and order_price are required; coupon_price is optional.
        if (!getIntent().hasExtra("order_id") || !getIntent().hasExtra("order_price")) {
            ToastUtil.showToastResId(R.string.invalid_params);
            finish();
            return;
        }
        setContentView(R.layout.activity_apply_refund);
        orderPrice = getIntent().getStringExtra("order_price");
        ((TextView) findViewById(R.id.header_back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.header_title)).setText(R.string.apply_refund_title);
        String content = getString(R.string.refund_amount_tip);
        // The Y placeholder becomes the order price; the span then colours only the first
        // character of the resulting text.
        content = content.replace("Y", getIntent().getStringExtra("order_price"));
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.refund_hint_1)).setText(builder);
        TextView content1 = (TextView) findViewById(R.id.refund_hint_2);
        String couponPriceString = getIntent().getStringExtra("coupon_price");
        // Example: order price 100 and coupon 20 turn X and Y in the coupon template into 100 and
        // 20; an empty or missing coupon hides this line.
        if (!TextUtils.isEmpty(couponPriceString)) {
            content1.setText(getString(R.string.refund_coupon_tip)
                    .replace("X", getIntent().getStringExtra("order_price"))
                    .replace("Y", couponPriceString));
        } else {
            content1.setVisibility(View.GONE);
        }
        content = getString(R.string.refund_notice);
        String withdrawPrice = getString(R.string.refund_notice_highlight);
        // The highlight text is substituted for X and then found with indexOf, so the colour span
        // covers its first occurrence in the final text.
        content = content.replace("X", withdrawPrice);
        int start = content.indexOf(withdrawPrice);
        int end = start + withdrawPrice.length();
        builder = new SpannableStringBuilder(content);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.apply_refund_hint)).setText(builder);
        findViewById(R.id.apply_refund).setOnClickListener(this);
    }

    void showRefundSuccess() {
        // Hides the keyboard opened for the reason field before the form content is replaced.
        DeviceUtils.hideKeyboard(this, (EditText) findViewById(R.id.refund_reason_edit));
        LinearLayout container = (LinearLayout) findViewById(R.id.refund_content);
        // The form is cleared and the success layout is added to fill the container.
        container.removeAllViews();
        View successView = View.inflate(this, R.layout.layout_refund_success, null);
        TypefaceUtils.applyTypeface(successView);
        successView.findViewById(R.id.refund_done).setOnClickListener(this);
        ((TextView) successView.findViewById(R.id.refund_success_price)).setText(orderPrice);
        TextView hintView = (TextView) successView.findViewById(R.id.refund_success_hint);
        String hint = getString(R.string.refund_success_tip);
        String highlight = getString(R.string.refund_success_highlight);
        hint = hint.replace("X", highlight);
        // Same approach as the notice: substitute, then colour the first occurrence of the
        // highlight.
        int start = hint.indexOf(highlight);
        int end = start + highlight.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(hint);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_theme)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintView.setText(builder);
        container.addView(successView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // Marks success so that finish() reports RESULT_OK.
        hasRefundItem = true;
    }

    @Override
    public void finish() {
        // When no success was shown, no result is set and the caller gets the default
        // RESULT_CANCELED.
        if (hasRefundItem) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_refund:
                // The reason is trimmed and sent even when empty.
                String reason = ((EditText) findViewById(R.id.refund_reason_edit))
                        .getText().toString().trim();
                // requestInFlight blocks a second submission while one is outstanding; nothing in
                // this class resets it.
                if (!requestInFlight) {
                    requestInFlight = true;
                    showDefaultLoading();
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("order_id", getIntent().getStringExtra("order_id")));
                    params.add(new BasicNameValuePair("reason", reason));
                    ApiClient.request(params, "order/refund", "post", new RefundCallback(this));
                }
                break;
            // The success panel's done button and the header back button both finish, so either
            // way the result is reported.
            case R.id.refund_done:
            case R.id.header_back:
                finish();
                break;
        }
    }
}
