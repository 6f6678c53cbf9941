/*
 * Runs once the edited picture has been saved. It builds an ImageEffectTransferModel holding the
 * source and result URIs, the current filter and stamp, and the stamp's placement. It returns the
 * model as RESULT_OK in a bundle under "ImageEffectTransferModel" and finishes the activity.
 */
package com.valnorix.meimiao.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.valnorix.meimiao.model.CropRect;
import com.valnorix.meimiao.model.ImageEffectTransferModel;
import com.fentelio.ImageLoadListener;

final class PictureSavedListener implements ImageLoadListener {

	final ImageFilterActivity activity;
	
	PictureSavedListener(ImageFilterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onImageLoaded(final Uri uri) {
		
		Intent data = new Intent();
		ImageEffectTransferModel model = new ImageEffectTransferModel();
		model.sourceUri = activity.imageUri;
		model.resultUri = uri;
		model.effectItem = activity.currentFilter;
		model.effectDetail = activity.currentStamp;
		if(activity.currentStamp != null) {
			// CropRect fields carry the stamp placement regardless of their names: offsetX holds
			// rotation, width and height the stamp position, rotation and flags the touch point,
			// and offsetY the scale. StampApplyRunnable reads them back in the same mapping, so
			// both sides must change together.
			CropRect rect = new CropRect();
			rect.offsetX = activity.stampImageView.getStampRotation();
			rect.width = activity.stampImageView.getStampX();
			rect.height = activity.stampImageView.getStampY();
			rect.rotation = activity.stampImageView.getTouchX();
			rect.flags = activity.stampImageView.getTouchY();
			rect.offsetY = activity.stampImageView.getStampScale();
			model.cropRect = rect;
		} else {
			// With no stamp, the caller receives a null cropRect.
			model.cropRect = null;
		}
		Bundle bundle = new Bundle();
		bundle.putParcelable("ImageEffectTransferModel", model);
		data.putExtras(bundle);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
		
		// The loading state is cleared after finish has been requested.
		activity.setLoading(false);
	}
}
