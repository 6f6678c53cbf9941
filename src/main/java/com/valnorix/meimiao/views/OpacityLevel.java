/*
 * Three fixed alpha values, from 0.9 for LOW down to 0.3 for HIGH, read through getAlpha.
 */
package com.valnorix.meimiao.views;

/**
 * 不同的渐变程度
 * 
 */
public enum OpacityLevel {
	LOW(0.9f), MIDDLE(0.6f), HIGH(0.3f);
	private OpacityLevel(float alpha) {
		this.alpha = alpha;
	}

	float alpha;

	public final float getAlpha() {
		return alpha;
	}
}
