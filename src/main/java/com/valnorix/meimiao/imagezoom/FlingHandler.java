/*
 * Applies one fling step per message: arg1 and arg2 are pixel offsets that translate the owner's
 * suppMatrix, which is then clamped and shown only while the scaled bitmap is wider than the view.
 */
package com.valnorix.meimiao.imagezoom;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;

final class FlingHandler extends Handler{
	final ImageZoomHandler owner;

	FlingHandler(ImageZoomHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		int x = msg.arg1;
		int y = msg.arg2;
		owner.suppMatrix.postTranslate(x, y);
		owner.clampMatrix();
		float[] values = new float[9];
		owner.suppMatrix.getValues(values);
		int getw = (int) (ImageZoomHandler.extractBitmap(owner.imageView).getWidth() * values[Matrix.MSCALE_Y]);
		 if(getw>owner.imageView.getWidth()){
			 owner.imageView.setImageMatrix(owner.suppMatrix);
		 }
	}
}
