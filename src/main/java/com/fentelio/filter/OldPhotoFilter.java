package com.fentelio.filter;

import android.content.Context;
import android.graphics.ColorMatrix;

/**
 * 怀旧: sepia toned like an old print. Plain stand-in for the GL filter: a colour transform, see FilterEffect.
 */
public class OldPhotoFilter extends MLSFilter {

	public OldPhotoFilter(Context context) {
		super(context);
		ColorMatrix m = getColorMatrix();
		m.set(new float[] {
				0.393f, 0.769f, 0.189f, 0, 0,
				0.349f, 0.686f, 0.168f, 0, 0,
				0.272f, 0.534f, 0.131f, 0, 0,
				0, 0, 0, 1, 0 });
	}
}
