package com.valnorix.meimiao.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.valnorix.meimiao.model.CropRect;
import com.valnorix.meimiao.model.ImageEffectTransferModel;
import com.fentelio.FenteLio;

/**
 * Returns the source and saved URIs with the chosen filter and stamp, then finishes the activity.
 */
final class PictureSavedListener implements FenteLio.OnPictureSavedListener {

	final ImageFilterActivity activity;
	
	PictureSavedListener(ImageFilterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPictureSaved(final Uri uri) {
		
		Intent data = new Intent();
		ImageEffectTransferModel model = new ImageEffectTransferModel();
		model.imageUri = activity.imageUri;
		model.resultUri = uri;
		model.filter = activity.currentFilter;
		model.stamp = activity.currentStamp;
		if(activity.currentStamp != null) {
			// Stamp state is stored under other field names: offsetX is degree, width/height the
			// prior pivot, rotation/flags the last point, offsetY scale.
			CropRect rect = new CropRect();
			rect.offsetX = activity.stampImageView.getDegree();
			rect.width = activity.stampImageView.getPrePivotX();
			rect.height = activity.stampImageView.getPrePivotY();
			rect.rotation = activity.stampImageView.getLastPointX();
			rect.flags = activity.stampImageView.getLastPointY();
			rect.offsetY = activity.stampImageView.getScaleValue();
			model.transform = rect;
		} else {
			// With no stamp, the caller gets a null transform.
			model.transform = null;
		}
		Bundle bundle = new Bundle();
		bundle.putParcelable("ImageEffectTransferModel", model);
		data.putExtras(bundle);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
		
		activity.hideLoading();
	}
}
