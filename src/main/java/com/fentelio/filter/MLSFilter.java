package com.fentelio.filter;

import android.content.Context;

/**
 * The original picture: no colour change. The named filters of res/values/arrays.xml
 * (image_filters_values) extend it with their own transform. Plain stand-in for the GL filter,
 * see FilterEffect.
 */
public class MLSFilter extends FilterEffect {

	public MLSFilter() {
	}

	public MLSFilter(Context context) {
		this();
	}
}
