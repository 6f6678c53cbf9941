package com.fentelio.filter;

import android.content.Context;
import android.graphics.ColorMatrix;

/**
 * 淡雅: faded, low contrast with lifted shadows. Plain stand-in for the GL filter: a colour transform, see FilterEffect.
 */
public class ValenciaFilter extends MLSFilter {

	public ValenciaFilter(Context context) {
		super(context);
		ColorMatrix m = getColorMatrix();
		m.setSaturation(0.8f);
		m.postConcat(new ColorMatrix(new float[] {
				0.85f, 0, 0, 0, 35,
				0, 0.85f, 0, 0, 30,
				0, 0, 0.85f, 0, 28,
				0, 0, 0, 1, 0 }));
	}
}
