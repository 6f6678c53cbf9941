/*
 * Handles the server's answer to a request for share content from the goods-added page. The page's
 * in-flight flag is cleared on failure and on success alike. On success the answer's title, words,
 * link and picture url go to the page's share step, with the showType fixed when this callback was
 * made.
 */
package com.valnorix.meidian;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.model.ShareResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * What to share of the new goods' show arrived: it is shared to WeChat, to a friend (showType 1)
 * or the friends' circle (2).
 */
final class ShareCallback extends ResponseCallback {

    final GoodsAddSuccessActivity activity;
    final int showType;

    ShareCallback(GoodsAddSuccessActivity activity, int showType) {
        this.activity = activity;
        this.showType = showType;
    }

    @Override
    public final void onException(ApiException e) {
        GoodsAddSuccessActivity.clearRequestInFlightAfterError(activity);
        activity.showNetworkErrorToast();
    }

    @Override
    public final void onComplete(String result) {
        GoodsAddSuccessActivity.clearRequestInFlight(activity);
        activity.dismissLoadingDialog();
        ShareResponse response = new JsonParser().fromJson(result, ShareResponse.class);
        if (response != null && response.code == 0 && response.data != null) {
            // A missing share image sends a null picture url instead of failing. A refusal or an
            // unparsable answer does nothing beyond closing the loading dialog.
            GoodsAddSuccessActivity.share(activity, showType, response.data.shareTitle, response.data.shareWord,
                    response.data.shareLink, response.data.shareImage == null ? null : response.data.shareImage.originalUrl);
        }
    }
}
