/*
 * Handles the reply to the coupon list request: it always ends the pull-to-refresh, and a good
 * reply swaps the adapter's whole list for the new one.
 */
package com.valnorix.meimiao.feature.order;

import android.text.TextUtils;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.model.CouponListResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/** The user's coupons came: they replace the list; the screen is free for the next request. */
final class CouponListCallback extends ResponseCallback {
    final CouponListActivity activity;

    CouponListCallback(CouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onException(ApiException e) {
        activity.showNetworkErrorToast();
        // The refresh animation is ended on an error too, so the list does not stay stuck pulling.
        activity.refreshView.finishRefresh();
    }

    @Override
    public void onComplete(String response) {
        activity.requestInFlight = false;
        activity.dismissLoadingDialog();
        activity.refreshView.finishRefresh();
        CouponListResponse result = new JsonParser().fromJson(response, CouponListResponse.class);
        // Rows change only for code 0 with data; otherwise the server's message is toasted if it
        // has one, and an unparsable reply shows nothing more.
        if (result != null && result.code == 0 && result.data != null) {
            activity.couponAdapter.replaceAll(result.data);
            activity.couponAdapter.notifyDataSetChanged();
        } else if (result != null && !TextUtils.isEmpty(result.message)) {
            ToastUtil.showToast(result.message);
        }
    }
}
