package com.fentelio.filter;

import android.content.Context;
import android.graphics.ColorMatrix;

/**
 * 浓郁: rich colours with strong contrast and cool shadows. Plain stand-in for the GL filter: a colour transform, see FilterEffect.
 */
public class XproIIFilter extends MLSFilter {

	public XproIIFilter(Context context) {
		super(context);
		ColorMatrix m = getColorMatrix();
		m.setSaturation(1.4f);
		m.postConcat(new ColorMatrix(new float[] {
				1.3f, 0, 0, 0, -30,
				0, 1.3f, 0, 0, -30,
				0, 0, 1.15f, 0, -10,
				0, 0, 0, 1, 0 }));
	}
}
