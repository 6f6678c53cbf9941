package com.fentelio.offscreen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.fentelio.ImageRenderer;

/**
 * Plain stand-in for the GL offscreen surface (GL does not run here): a Bitmap of the given size.
 * While it is bound on a thread, FilterEffect.draw on that thread draws into it, as GL draws go to
 * the surface made current on the thread.
 */
public class OffscreenBuffer {

	private static final ThreadLocal<OffscreenBuffer> CURRENT = new ThreadLocal<OffscreenBuffer>();

	private final int width;

	private final int height;

	private Bitmap bitmap;

	private Canvas canvas;

	private ImageRenderer renderer;

	public OffscreenBuffer(int width, int height) {
		this.width = width;
		this.height = height;
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
	}

	/**
	 * Makes this buffer current on the calling thread and gives the renderer its surface, sized
	 * to the buffer.
	 */
	public void bind(ImageRenderer renderer) {
		this.renderer = renderer;
		CURRENT.set(this);
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, width, height);
	}

	/**
	 * Draws one frame of the bound renderer, which first runs its queued tasks, and returns the
	 * picture. Null when no renderer is bound.
	 */
	public Bitmap getBitmap() {
		if (renderer == null || bitmap == null) {
			return null;
		}
		bitmap.eraseColor(Color.TRANSPARENT);
		renderer.onDrawFrame(null);
		return bitmap;
	}

	/**
	 * Unbinds the buffer. The Bitmap handed out by getBitmap stays usable.
	 */
	public void release() {
		if (CURRENT.get() == this) {
			CURRENT.remove();
		}
		renderer = null;
		canvas = null;
		bitmap = null;
	}

	/**
	 * The canvas of the buffer bound on the calling thread, or null (as on the GL view's own
	 * thread).
	 */
	public static Canvas getCurrentCanvas() {
		OffscreenBuffer buffer = CURRENT.get();
		return buffer == null ? null : buffer.canvas;
	}
}
