package com.fentelio.filter;

import android.content.Context;
import android.graphics.ColorMatrix;

/**
 * 黑白: black and white with a little more contrast. Plain stand-in for the GL filter: a colour transform, see FilterEffect.
 */
public class InkwellFilter extends MLSFilter {

	public InkwellFilter(Context context) {
		super(context);
		ColorMatrix m = getColorMatrix();
		m.setSaturation(0f);
		m.postConcat(new ColorMatrix(new float[] {
				1.2f, 0, 0, 0, -25,
				0, 1.2f, 0, 0, -25,
				0, 0, 1.2f, 0, -25,
				0, 0, 0, 1, 0 }));
	}
}
