/*
 * Width and height pair returned by ImageUrlUtils.computeFitSize.
 */
package com.valnorix.meimiao.utils;

/**
 * 图片大小
 */
public final class ImageSize {

	public int width;
	public int height;
	
	public ImageSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
	
}
