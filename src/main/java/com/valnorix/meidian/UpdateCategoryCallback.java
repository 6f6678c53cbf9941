/*
 * Handles the answer to moving goods into a category. The in-flight flag is cleared on failure and
 * on completion alike. On code 0 a toast names the category, and the page closes with RESULT_OK
 * and the name under the "name" extra. Another code shows the server's message.
 */
package com.valnorix.meidian;

import android.app.Activity;
import android.content.Intent;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * The goods were moved into the category: says so and closes, handing back the category's name.
 */
final class UpdateCategoryCallback extends ResponseCallback {

    final GoodsSelecteTypeActivity activity;
    final String categoryName;

    UpdateCategoryCallback(GoodsSelecteTypeActivity activity, String categoryName) {
        this.activity = activity;
        this.categoryName = categoryName;
    }

    @Override
    public final void onException(ApiException e) {
        GoodsSelecteTypeActivity.clearRequestInFlight(activity);
        activity.showNetworkErrorToast();
    }

    @Override
    public final void onComplete(String result) {
        GoodsSelecteTypeActivity.clearRequestInFlight(activity);
        activity.dismissLoadingDialog();
        SimpleResponse response = new JsonParser().fromJson(result, SimpleResponse.class);
        if (response != null && response.code == 0) {
            ToastUtil.showToast(activity.getString(R.string.goods_moved_to_category, categoryName));
            Intent data = new Intent();
            // The name handed back is the one captured when the request was made; it is not read
            // from the answer.
            data.putExtra("name", categoryName);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else if (response != null) {
            ToastUtil.showToast(response.message);
        }
    }
}
