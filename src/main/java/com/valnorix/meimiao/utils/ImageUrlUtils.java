/*
 * Builds resized-image URLs by appending a short hash, a size and the dimensions to an image URL.
 * It also computes the size that fits an image in a square frame. A zero width or height is
 * replaced by the screen size from ScreenInfoHolder.
 */
package com.valnorix.meimiao.utils;

import android.text.TextUtils;

import java.net.URL;

/**
 * 图片URL处理
 */
public final class ImageUrlUtils {

	/**
	 * 获取图片路径（去掉开头的/）
	 */
	private static String extractPath(String url) {
		// A null or malformed URL, or one with an empty path, throws and is caught, giving "", so
		// buildImageUrl returns the URL unchanged.
		String fileName = "";
		try {
			String imgUrl = new URL(url).getPath();
			fileName = imgUrl.substring(1, imgUrl.length());
		} catch (Exception e) {
		}
		
		return fileName;
	}
	
	public static String buildImageUrl(String url, int width, int height) {
		return buildImageUrl(url, width, height, 0);
	}
	public static String buildImageUrl(String url, int width, int height, int size) {
		size = size == 0 ? 0 :
			size;
		width = width == 0 ? ScreenInfoHolder.instance.getWidth() :
			width;
		height = height == 0 ? ScreenInfoHolder.instance.getHeight() :
			height;
		
		String fileName = extractPath(url);
		
		// The 8-character hash comes from EncryptUtils over the path, a fixed number, width,
		// height and a salt, so the suffix changes whenever the dimensions do.
		if (!TextUtils.isEmpty(fileName))
			return url + "_" +
					EncryptUtils.encrypt(fileName + "15050" + width + height +
					"<IMAGE_URL_SALT>").substring(0, 8) +
					"_s" + size + "_q0_150_5_0_" + width + "_" + height + ".jpg";
		else 
			return url;
	}
	
	/*
	 * 计算缩放结果
	 */
	public static ImageSize computeFitSize(int origWidth, int origHeight, 
			int frameLenth) {
		
		// Keeps the aspect ratio with integer division. 400x200 in a frame of 100 gives 100x50;
		// 200x400 gives height 200 > 100, so 50x100. A width of 0 or less returns frame by frame.
		int targetWidth = frameLenth;
		int targetHeight = frameLenth;
		if (origWidth > 0) {
			targetHeight = frameLenth * origHeight / origWidth;
			if (targetHeight > frameLenth) {
				targetWidth = frameLenth * origWidth / origHeight;
				targetHeight = frameLenth;
			} else {
				targetWidth = frameLenth;
			}
		}
		
		return new ImageSize(targetWidth, targetHeight);
	}
	
}
