package com.valnorix.meimiao.feature.order;

import android.widget.EditText;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * A coupon code was taken or refused: the server's word is shown; a taken code leaves the input
 * and the list is loaded again with the new coupon.
 */
final class CouponCollectCallback extends ResponseCallback {
    final CouponListActivity activity;

    CouponCollectCallback(CouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onException(ApiException e) {
        activity.showNetworkErrorToast();
    }

    @Override
    public void onComplete(String response) {
        activity.requestInFlight = false;
        activity.dismissLoadingDialog();
        SimpleResponse result = new JsonParser().fromJson(response, SimpleResponse.class);
        if (result == null) {
            activity.showRequestFailed();
            return;
        }
        ToastUtil.showToast(result.message);
        if (result.code == 0) {
            ((EditText) activity.findViewById(R.id.use_coupon_edit)).setText("");
            activity.loadCoupons();
        }
    }
}
