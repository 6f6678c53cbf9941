package com.fentelio.filter;

import android.content.Context;
import android.graphics.ColorMatrix;

/**
 * 暖阳: strong orange warmth with weakened blues. Plain stand-in for the GL filter: a colour transform, see FilterEffect.
 */
public class LordKelvinFilter extends MLSFilter {

	public LordKelvinFilter(Context context) {
		super(context);
		ColorMatrix m = getColorMatrix();
		m.set(new float[] {
				1.25f, 0, 0, 0, 15,
				0, 1.05f, 0, 0, 5,
				0, 0, 0.7f, 0, 0,
				0, 0, 0, 1, 0 });
	}
}
