package com.valnorix.meidian;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.ImageResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

import java.util.List;

/**
 * One description picture was uploaded: the descriptions of that path get its image id, and the
 * upload goes on with the remaining paths (then the goods are sent). A failed upload stops it and
 * allows another try.
 */
final class ImageUploadCallback extends ResponseCallback {

    final GoodsAddNewActivity activity;
    final String path;
    final List<String> remaining;

    ImageUploadCallback(GoodsAddNewActivity activity, String path, List<String> remaining) {
        this.activity = activity;
        this.path = path;
        this.remaining = remaining;
    }

    @Override
    public final void onException(ApiException e) {
        activity.showNetworkErrorToast();
    }

    @Override
    public final void onComplete(String result) {
        ImageResponse response = new JsonParser().fromJson(result, ImageResponse.class);
        if (response != null && response.code == 0 && response.data != null) {
            activity.descAdapter.setUploaded(path, response.data.imageId);
            GoodsAddNewActivity.uploadImages(activity, remaining);
        } else {
            GoodsAddNewActivity.clearRequestInFlight(activity);
            activity.dismissLoadingDialog();
            ToastUtil.showToastResId(R.string.goods_image_upload_failed);
        }
    }
}
