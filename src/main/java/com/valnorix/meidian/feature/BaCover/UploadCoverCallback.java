/*
 * Turns the upload answer into a CoverItem that holds the returned image id and original URL, and
 * hands it to the activity. Any other answer, including one that fails to parse, shows the
 * upload-failed message. The pick and crop upload callbacks extend this class and add nothing.
 */
package com.valnorix.meidian.feature.BaCover;

import com.valnorix.json.JsonParser;
import com.valnorix.meidian.model.CoverItem;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.ImageResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResultCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * A showcase picture was uploaded: it joins the list (an edit to save).
 */
class UploadCoverCallback extends ResultCallback {

    final AddBaCoverActivity activity;

    UploadCoverCallback(AddBaCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(ApiException e) {
        activity.showNetworkErrorToast();
    }

    @Override
    public final void onComplete(String result) {
        activity.dismissLoadingDialog();
        ImageResponse response = new JsonParser().fromJson(result, ImageResponse.class);
        // Each of the three checks must pass before data is read. A failed parse, a non-zero code
        // or a missing data block each lead to the failure toast.
        if (response != null && response.code == 0 && response.data != null) {
            CoverItem cover = new CoverItem();
            cover.imageId = response.data.imageId;
            cover.url = response.data.originalUrl;
            // The item is stored on the activity before addPendingCover is called, since that
            // method takes no argument.
            activity.pendingCover = cover;
            activity.addPendingCover();
        } else {
            ToastUtil.showToastResId(R.string.goods_image_upload_failed);
        }
    }
}
