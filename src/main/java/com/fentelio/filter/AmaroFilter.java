package com.fentelio.filter;

import android.content.Context;
import android.graphics.ColorMatrix;

/**
 * 流年: brighter and slightly more saturated, with lifted blues. Plain stand-in for the GL filter: a colour transform, see FilterEffect.
 */
public class AmaroFilter extends MLSFilter {

	public AmaroFilter(Context context) {
		super(context);
		ColorMatrix m = getColorMatrix();
		m.setSaturation(1.15f);
		m.postConcat(new ColorMatrix(new float[] {
				1.05f, 0, 0, 0, 12,
				0, 1.05f, 0, 0, 10,
				0, 0, 1.1f, 0, 16,
				0, 0, 0, 1, 0 }));
	}
}
