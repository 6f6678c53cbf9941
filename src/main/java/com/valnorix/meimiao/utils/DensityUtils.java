/*
 * Converts between pixel units using the application's display metrics, rounding by adding 0.5
 * before truncating.
 */
package com.valnorix.meimiao.utils;

/**
 * 单位转换
 */
public final class DensityUtils {

	public static int dpToPx(float dpValue) {
		float scale = MyApplication.getInstance().getResources()
				.getDisplayMetrics().density;
		// Example: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
		return (int) (dpValue * scale + 0.5f);
	}
	
	public static int pxToSp(float pxValue) {
		float fontScale = MyApplication.getInstance().getResources()
				.getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}
	
}
