package com.valnorix.meidian;

import com.valnorix.json.JsonParser;
import com.valnorix.meidian.model.CreatedResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * The new category was made: its id goes to the page, which lists it first (message 2). A refusal
 * (an empty or taken name) shows the server's message.
 */
final class CreateCategoryCallback extends ResponseCallback {

    final GoodsSelecteTypeActivity activity;

    CreateCategoryCallback(GoodsSelecteTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(ApiException e) {
        activity.showNetworkErrorToast();
    }

    @Override
    public final void onComplete(String result) {
        CreatedResponse response = new JsonParser().fromJson(result, CreatedResponse.class);
        if (response != null && response.code == 0 && response.data != null) {
            activity.categoryId = response.data.categoryId;
            activity.handler.sendEmptyMessage(2);
        } else if (response != null) {
            ToastUtil.showToast(response.message);
        }
    }
}
