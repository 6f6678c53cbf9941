/*
 * Handles the reply to a shop image upload for one shop id. When the reply parses with code 0 and
 * carries an original URL, it passes that URL and the id to submitShopImage and returns without
 * hiding progress. Any other outcome, including an empty body or a failed request, hides progress
 * and shows the upload-failed toast.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.meimiao.model.ImageResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResultCallback;
import com.valnorix.meimiao.utils.ToastUtil;

final class ShopLoadCallback extends ResultCallback
{

    final ShopActivity activity;
    final int shopId;

    ShopLoadCallback(ShopActivity activity, int shopId)
    {
        this.activity = activity;
        this.shopId = shopId;
    }

    @Override
    public final void onComplete(String response)
    {
        if(!TextUtils.isEmpty(response))
        {
            ImageResponse imageresponse = activity.gson.fromJsonWithNoException(response, ImageResponse.class);
            // Each check guards the next dereference, and failing any one of them falls through to
            // the failure toast below.
            if(imageresponse != null && imageresponse.code == 0 && imageresponse.data != null && !TextUtils.isEmpty(imageresponse.data.originalUrl))
            {
                activity.submitShopImage(imageresponse.data.originalUrl, shopId);
                return;
            }
        }
        ToastUtil.showToastResId(R.string.upload_failed);
        activity.hideProgress();
    }

    @Override
    public final void onException(ApiException apiexception)
    {
        activity.hideProgress();
        ToastUtil.showToastResId(R.string.upload_failed);
    }
}
