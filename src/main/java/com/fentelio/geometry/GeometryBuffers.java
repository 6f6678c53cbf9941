package com.fentelio.geometry;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.nio.FloatBuffer;

/**
 * The quad an ImageRenderer draws the picture on: its vertex and texture coordinates and the
 * picture loaded onto it.
 */
public interface GeometryBuffers {

	/**
	 * The untransformed quad corners as x,y pairs in clip space (-1 to 1). RenderTask scales them to
	 * the picture's ratio and writes the result into getVertexBuffer().
	 */
	float[] getVertexCoords();

	FloatBuffer getVertexBuffer();

	FloatBuffer getTextureBuffer();

	/**
	 * Loads the picture onto the quad and returns its size in pixels, or null when nothing could be
	 * loaded.
	 */
	Point loadBitmap(Bitmap bitmap, boolean flipVertical);

	/**
	 * The picture last loaded, or null. Plain stand-in for the GL texture, which FilterEffect.draw
	 * reads.
	 */
	Bitmap getBitmap();

	void release();
}
