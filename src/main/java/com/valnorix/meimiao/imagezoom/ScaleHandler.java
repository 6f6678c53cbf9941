/*
 * Handles a one-step zoom or reset on each message. When animatingZoom is set, it raises the scale
 * by one about the point (arg1, arg2). Otherwise it restores baseMatrix, or closes the activity if
 * the image already fills the view's width. Both animation flags are cleared afterwards.
 */
package com.valnorix.meimiao.imagezoom;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;

final class ScaleHandler extends Handler{
	final ImageZoomHandler owner;

	ScaleHandler(ImageZoomHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		float[] values = new float[9];
		owner.suppMatrix.getValues(values);
		if(owner.animatingZoom){
			values[0]++;
			values[4]++;
			// Scaling by (s+1)/s turns scale s into s+1. For example, 2 becomes 3 with a ratio of
			// 1.5. The new matrix is shown only below scale 10.
			owner.suppMatrix.postScale(values[0] / (values[0] - 1), values[4] / (values[4] - 1), msg.arg1, msg.arg2);
			if(values[0]<10){
				owner.imageView.setImageMatrix(owner.suppMatrix);
			}
		}else{
			int getw = (int) (ImageZoomHandler.extractBitmap(owner.imageView).getWidth() * values[Matrix.MSCALE_Y]);
			if (getw != owner.imageView.getWidth()) {
				owner.imageView.setImageMatrix(owner.baseMatrix);
			} else {
				owner.activity.finish();
			}
		}
		owner.animatingFit = false;
		owner.animatingZoom = false;
	}
}
