package com.valnorix.meidian;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * The goods' changes were stored: this page closes (its result says the goods changed). A refusal
 * shows the server's message and allows another try.
 */
final class UpdateGoodsCallback extends ResponseCallback {

    final GoodsAddNewActivity activity;

    UpdateGoodsCallback(GoodsAddNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(ApiException e) {
        activity.showNetworkErrorToast();
    }

    @Override
    public final void onComplete(String result) {
        activity.dismissLoadingDialog();
        GoodsAddNewActivity.clearRequestInFlight(activity);
        SimpleResponse response = new JsonParser().fromJson(result, SimpleResponse.class);
        if (response != null && response.code == 0) {
            ToastUtil.showToastResId(R.string.goods_saved);
            activity.finish();
        } else if (response != null) {
            ToastUtil.showToast(response.message);
        }
    }
}
