/*
 * Handler for FlingThread's steps: arg1 and arg2 are x and y offsets added to the zoomer's matrix,
 * which is then clamped to the view bounds.
 */
package com.valnorix.meimiao.zoom;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;

final class TranslateHandler extends Handler {
	final ImageZoomer owner;
	
	TranslateHandler(ImageZoomer owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
				int v1 = msg.arg1;
				int v2 = msg.arg2;
				owner.imageMatrix.postTranslate(v1,v2);
				owner.fitMatrixToBounds();
				float[] v = new float[9];
				owner.imageMatrix.getValues(v);
				// 缩放后图片的宽度
				int realWidth = (int) (v[Matrix.MSCALE_Y] * ImageZoomer.getBitmap(owner.imageView).getWidth());
				// The moved matrix reaches the view only when the scaled image is wider than it.
				if (realWidth > owner.imageView.getWidth()) {
						owner.imageView.setImageMatrix(owner.imageMatrix);
				}
	}
}
