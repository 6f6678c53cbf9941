package com.fentelio.filter;

import android.content.Context;
import android.graphics.ColorMatrix;

/**
 * 晨曦: soft golden morning light, less saturated. Plain stand-in for the GL filter: a colour transform, see FilterEffect.
 */
public class EarlybirdFilter extends MLSFilter {

	public EarlybirdFilter(Context context) {
		super(context);
		ColorMatrix m = getColorMatrix();
		m.setSaturation(0.7f);
		m.postConcat(new ColorMatrix(new float[] {
				1.1f, 0, 0, 0, 20,
				0, 1.0f, 0, 0, 8,
				0, 0, 0.8f, 0, 0,
				0, 0, 0, 1, 0 }));
	}
}
