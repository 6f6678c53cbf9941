/*
 * Image fit modes; ImageController.defaultScaleType starts as CENTER_CROP.
 */
package com.fentelio;

/**
 * ImageView への画像の描画方法を指定する。
 */
public enum ScaleType {

	CENTER_INSIDE,
	CENTER_CROP
}
