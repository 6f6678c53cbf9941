package com.fentelio.geometry;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Plain stand-in for the GL geometry (GL does not run here): a full-view quad drawn as a triangle
 * strip, whose "texture" is the Bitmap itself instead of a GL texture upload.
 */
public class DefaultGeometryBuffers implements GeometryBuffers {

	/** Bottom-left, bottom-right, top-left, top-right. */
	private static final float[] VERTEX_COORDS = { -1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f };

	/** Texture rows run top-down, so the top of the picture maps to the top of the quad. */
	private static final float[] TEXTURE_COORDS = { 0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f };

	private final FloatBuffer vertexBuffer;

	private final FloatBuffer textureBuffer;

	private Bitmap bitmap;

	public DefaultGeometryBuffers() {
		vertexBuffer = newBuffer(VERTEX_COORDS);
		textureBuffer = newBuffer(TEXTURE_COORDS);
	}

	private static FloatBuffer newBuffer(float[] values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}

	@Override
	public float[] getVertexCoords() {
		return VERTEX_COORDS;
	}

	@Override
	public FloatBuffer getVertexBuffer() {
		return vertexBuffer;
	}

	@Override
	public FloatBuffer getTextureBuffer() {
		return textureBuffer;
	}

	@Override
	public Point loadBitmap(Bitmap bitmap, boolean flipVertical) {
		if (bitmap == null || bitmap.isRecycled()) {
			return null;
		}
		if (flipVertical) {
			Matrix flip = new Matrix();
			flip.preScale(1f, -1f);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), flip, false);
		}
		this.bitmap = bitmap;
		return new Point(bitmap.getWidth(), bitmap.getHeight());
	}

	@Override
	public Bitmap getBitmap() {
		return bitmap;
	}

	@Override
	public void release() {
		bitmap = null;
	}
}
