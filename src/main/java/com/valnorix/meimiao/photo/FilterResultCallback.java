/*
 * Listener called with the saved result image. It packs the original image URI, the result URI,
 * and the selected chartlet and sticker into an ImageEffectTransferModel. When a sticker is
 * selected, it also records the stamp's scale, offsets and size as ImageEditParams.
 * FilterBitmapRunnable reads these same fields to restore the placement. The model is returned
 * under the key "ImageEffectTransferModel", and the activity finishes.
 */
package com.valnorix.meimiao.photo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.valnorix.meimiao.model.ImageEditParams;
import com.valnorix.meimiao.model.ImageEffectTransferModel;
import com.fentelio.ImageLoadListener;

final class FilterResultCallback implements ImageLoadListener {
    final ImageFilterActivity activity;

    FilterResultCallback(final ImageFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onImageLoaded(final Uri bitmap) {
        final Intent intent = new Intent();
        final ImageEffectTransferModel effectModel = new ImageEffectTransferModel();
        effectModel.imageUri = this.activity.imageUri;
        effectModel.resultUri = bitmap;
        effectModel.selectedChartlet = this.activity.selectedChartlet;
        effectModel.selectedSticker = this.activity.selectedSticker;
        // With no sticker selected, editParams is null, so a later edit has no placement to
        // restore.
        if (this.activity.selectedSticker != null) {
            final ImageEditParams params = new ImageEditParams();
            params.scaleX = this.activity.stampImageView.getStampScaleX();
            params.offsetX = this.activity.stampImageView.getStampOffsetX();
            params.offsetY = this.activity.stampImageView.getStampOffsetY();
            params.width = this.activity.stampImageView.getStampWidth();
            params.height = this.activity.stampImageView.getStampHeight();
            params.scaleY = this.activity.stampImageView.getStampScaleY();
            effectModel.editParams = params;
        } else {
            effectModel.editParams = null;
        }
        final Bundle bundle = new Bundle();
        bundle.putParcelable("ImageEffectTransferModel", effectModel);
        intent.putExtras(bundle);
        // -1 is the value of Activity.RESULT_OK.
        this.activity.setResult(-1, intent);
        this.activity.finish();
        // The loading state is reset after finish(), and the activity object is still usable at
        // that point.
        ImageFilterActivity.resetLoading(this.activity);
    }
}
