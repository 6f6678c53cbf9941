/*
 * Handles the answer to taking goods off sale from the edit page. The loading dialog hides and
 * GoodsAddNewActivity.clearRequestInFlight runs before the body is parsed. Code 0 sets the page's
 * changed result and closes it; any other parsed code shows the server's message.
 */
package com.valnorix.meidian;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * The goods were taken off sale: the edit page closes, its result saying the goods changed.
 */
final class DeleteGoodsCallback extends ResponseCallback {

    final GoodsAddNewActivity activity;

    DeleteGoodsCallback(GoodsAddNewActivity activity) {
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
        // A body that parses to null gives no message and leaves the page open.
        if (response != null && response.code == 0) {
            activity.setUpdatedResult();
            activity.finish();
        } else if (response != null) {
            ToastUtil.showToast(response.message);
        }
    }
}
