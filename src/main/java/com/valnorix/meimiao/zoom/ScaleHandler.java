/*
 * Handler that raises the zoomer's scale by one around the point in arg1/arg2 when scaling is set,
 * otherwise restores the initial matrix or closes the activity; both flags are cleared after every
 * message.
 */
package com.valnorix.meimiao.zoom;

import android.os.Handler;
import android.os.Message;

final class ScaleHandler extends Handler {
	final ImageZoomer owner;
	
	ScaleHandler(ImageZoomer owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
				float[] values = new float[9];
				owner.imageMatrix.getValues(values);
				if (owner.scaling) {
					// Factor (s+1)/s turns scale s into s+1, e.g. 2 becomes 3; shown only below
					// 10.
					owner.imageMatrix.postScale((values[0] + 1) / values[0], (values[4] + 1) / values[4], msg.arg1,
							msg.arg2);
					if (values[0] + 1 < 10) {
						owner.imageView.setImageMatrix(owner.imageMatrix);
					}
				}
				else {
					int realWidth = (int) (ImageZoomer.getBitmap(owner.imageView).getWidth() * values[4]);
					if (realWidth != owner.imageView.getWidth()) {
						owner.imageView.setImageMatrix(owner.initialMatrix);
					}
					else {
						owner.activity.finish();
					}
				}
				owner.translating = false;
				owner.scaling = false;
	}
}
