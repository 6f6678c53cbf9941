/*
 * Caches screen width, height and density in preferences. The first construction reads the display
 * metrics and saves them; later ones reuse the saved values while the stored width is positive.
 * The single instance lives in ScreenInfoHolder, which ImageUrlUtils reads directly.
 */
package com.valnorix.meimiao.utils;

import android.util.DisplayMetrics;

/**
 * 显示屏信息
 */
public final class ScreenInfo {
	
	private int width;
	private int height;
	
	private int density;
	
	ScreenInfo() {
		// Saved values win over live metrics, so once a width is stored, later display changes are
		// not read.
		if(PrefsManager.getInstance().getInt("screen_width") > 0){
			this.width = PrefsManager.getInstance().getInt("screen_width");
			this.height = PrefsManager.getInstance().getInt("screen_height");
			density = PrefsManager.getInstance().getInt("screen_density");
		} else {
			DisplayMetrics dm = MyApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics();
			// Non-positive metrics are not saved, leaving the fields at 0 and keeping the next
			// construction on this branch.
			if (dm.heightPixels > 0 && dm.widthPixels > 0) {
				this.width = dm.widthPixels;
				this.height = dm.heightPixels;
				PrefsManager.getInstance().putInt("screen_width", dm.widthPixels);
				PrefsManager.getInstance().putInt("screen_height", dm.heightPixels);
			}
			if (dm.densityDpi > 0) {
				density = dm.densityDpi;
				PrefsManager.getInstance().putInt("screen_density", dm.densityDpi);
			}
		}
	}
	
	/**
	 * Touching ScreenInfoHolder initializes it, which builds the instance on first access.
	 */
	public static ScreenInfo getInstance() {
		return ScreenInfoHolder.instance;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}
}
