/*
 * Handles the goods lookup for the buy action in CommentActivity. A parsed reply with code 0 and
 * data opens SKUActivity, passing the unparsed response string and the show id as extras;
 * otherwise any server message is shown. buyInProgress is also reset on failure.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.text.TextUtils;

import com.valnorix.meimiao.model.GoodsResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastHelper;

final class CommentSkuCallback extends ResponseCallback {
    final CommentActivity activity;

    @Override
    public final void onException(final ApiException apiException) {
        ToastHelper.showToast(R.string.error_unknown);
        activity.buyInProgress = false;
    }

    @Override
    public final void onComplete(final String responseString) {
        GoodsResponse goodsResponse = activity.gson.fromJsonWithNoException(
                responseString, GoodsResponse.class);

        if (goodsResponse != null && goodsResponse.data != null
                && goodsResponse.code == 0) {
            Intent intent = new Intent(activity, SKUActivity.class);
            // The raw string is passed rather than the parsed object, so SKUActivity receives the
            // full body.
            intent.putExtra("good_info", responseString);
            intent.putExtra("show_id", activity.showId);
            activity.startActivity(intent);
        } else if (goodsResponse != null && !TextUtils.isEmpty(goodsResponse.message)) {
            ToastHelper.showToast(goodsResponse.message);
        }
        // The buy lock is released on every outcome, including an unparseable response.
        activity.buyInProgress = false;
    }

    CommentSkuCallback(final CommentActivity activity) {
        this.activity = activity;
    }
}
