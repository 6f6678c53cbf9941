package com.fentelio.filter;

import android.content.Context;
import android.graphics.ColorMatrix;

/**
 * 暖黄: warm yellow cast, slightly faded. Plain stand-in for the GL filter: a colour transform, see FilterEffect.
 */
public class ToasterFilter extends MLSFilter {

	public ToasterFilter(Context context) {
		super(context);
		ColorMatrix m = getColorMatrix();
		m.set(new float[] {
				1.0f, 0, 0, 0, 30,
				0, 1.0f, 0, 0, 20,
				0, 0, 0.85f, 0, -10,
				0, 0, 0, 1, 0 });
	}
}
