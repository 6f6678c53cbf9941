package com.fentelio.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

import com.fentelio.geometry.GeometryBuffers;
import com.fentelio.offscreen.OffscreenBuffer;

import java.nio.FloatBuffer;

/**
 * Plain stand-in for the GL filter effect (GL does not run here, so no shader program is built):
 * a filter's effect is a ColorMatrix, applied to the picture's Bitmap when it is drawn into the
 * OffscreenBuffer bound on the drawing thread. With no buffer bound (the on-screen GL view) draw
 * draws nothing. This base effect is the identity.
 */
public class FilterEffect {

	private final ColorMatrix colorMatrix = new ColorMatrix();

	private int viewWidth;

	private int viewHeight;

	public FilterEffect() {
	}

	/**
	 * The colour transform, stand-in for the filter's fragment shader; subclasses set it in their
	 * constructor.
	 */
	protected final ColorMatrix getColorMatrix() {
		return colorMatrix;
	}

	/**
	 * Stand-in: there is no program to compile.
	 */
	public void init() {
	}

	public void release() {
	}

	/**
	 * Stand-in: 0, the GL name meaning "no program".
	 */
	public int getProgram() {
		return 0;
	}

	public void setViewSize(int width, int height) {
		this.viewWidth = width;
		this.viewHeight = height;
	}

	/**
	 * Draws the geometry's picture through the colour transform onto the quad, whose clip-space
	 * corners (-1 to 1, y up) give the destination rectangle.
	 */
	public void draw(GeometryBuffers geometry) {
		Canvas canvas = OffscreenBuffer.getCurrentCanvas();
		Bitmap source = geometry.getBitmap();
		if (canvas == null || source == null || source.isRecycled()) {
			return;
		}
		FloatBuffer vertices = geometry.getVertexBuffer();
		float left = 1, right = -1, bottom = 1, top = -1;
		for (int i = 0; i + 1 < vertices.limit(); i += 2) {
			left = Math.min(left, vertices.get(i));
			right = Math.max(right, vertices.get(i));
			bottom = Math.min(bottom, vertices.get(i + 1));
			top = Math.max(top, vertices.get(i + 1));
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		RectF dst = new RectF((left + 1) / 2 * width, (1 - top) / 2 * height,
				(right + 1) / 2 * width, (1 - bottom) / 2 * height);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
		canvas.drawBitmap(source, null, dst, paint);
	}
}
