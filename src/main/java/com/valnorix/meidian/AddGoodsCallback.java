package com.valnorix.meidian;

import android.content.Intent;

import com.valnorix.json.JsonParser;
import com.valnorix.meidian.model.CreatedResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * The new goods were stored: the success page opens with the goods' show and this page closes. A
 * refusal shows the server's message and allows another try.
 */
final class AddGoodsCallback extends ResponseCallback {

    final GoodsAddNewActivity activity;

    AddGoodsCallback(GoodsAddNewActivity activity) {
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
        CreatedResponse response = new JsonParser().fromJson(result, CreatedResponse.class);
        if (response != null && response.code == 0 && response.data != null) {
            Intent intent = new Intent(activity, GoodsAddSuccessActivity.class);
            intent.putExtra("show_id", response.data.showId);
            activity.startActivity(intent);
            activity.finish();
        } else if (response != null) {
            ToastUtil.showToast(response.message);
        }
    }
}
