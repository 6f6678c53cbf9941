/*
 * Render callback that carries the effect, stamp and stamp transform chosen before rendering. When
 * the render finishes, it clears the loading state and posts FilterSetupRunnable, which selects
 * the filter and reloads the stamp on the UI thread.
 */
package com.valnorix.meimiao.photo;

import com.valnorix.meimiao.model.CropRect;
import com.valnorix.meimiao.model.EffectDetail;
import com.valnorix.meimiao.model.EffectItem;
import com.fentelio.RenderCallback;

final class FilterBitmapListener implements RenderCallback {
	
	final ImageFilterActivity activity;
	final EffectItem photoModel;
	final EffectDetail stampModel;
	final CropRect transformModel;
	
	FilterBitmapListener(ImageFilterActivity activity, EffectItem photoModel, EffectDetail stampModel, CropRect transformModel) {
		this.activity = activity;
		this.photoModel = photoModel;
		this.stampModel = stampModel;
		this.transformModel = transformModel;
	}

	@Override
	public final void onRendered() {

		activity.setLoading(false);
		
		activity.runOnUiThread(new FilterSetupRunnable(this));
	}
}
