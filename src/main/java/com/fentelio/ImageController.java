/*
 * Owns the on-screen ImageRenderer and the last bitmap given to setBitmap, and drives them from
 * the UI side. GL state is never changed directly. Filter switches and bitmaps become tasks in the
 * renderer's queue, which runs them on the GL thread at the next frame, so each change is followed
 * by requestRender. Loading starts load tasks that receive this controller, the context and the
 * current bitmap. applyFilterOffscreen reuses the active filter on a separate renderer to make a
 * filtered copy.
 */
package com.fentelio;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;

import com.fentelio.filter.FilterEffect;
import com.fentelio.offscreen.OffscreenBuffer;
import com.fentelio.task.BitmapLoadTask;
import com.fentelio.task.StampLoadTask;
import com.fentelio.task.UriLoadTask;

public final class ImageController {

	public static ScaleType defaultScaleType = ScaleType.CENTER_CROP;

	private Context context;

	private GLSurfaceView glView;

	private ImageRenderer renderer;

	private Bitmap currentBitmap;

	public ImageController(Context context, GLSurfaceView glView) {
		this.context = context;

		// OpenGL ES 2.0 サポート確認
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 means OpenGL ES
		// 2.0. Older devices get an exception before any GL setup.
		boolean supported = (manager.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000);
		if (!supported) {
			throw new RuntimeException(
					"this devices do not surport OpenGLES2.0.");
		}

		renderer = new ImageRenderer();

		this.glView = glView;
		// The client version must be set before setRenderer, because the filters use ES 2.0
		// programs.
		this.glView.setEGLContextClientVersion(2);
		this.glView.setRenderer(renderer);

		// オンデマンド描画
		this.glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		this.glView.requestRender();
	}

	private void requestRender() {
		if (glView != null) {
			glView.requestRender();
		}
	}

	public final void setFilter(FilterEffect filter) {
		renderer.enqueue(new ProgramSwitchTask(renderer, filter));
		requestRender();
	}

	public final void loadImage(String filePath, String templatePath,
			ImageLoadListener listener) {
		new BitmapLoadTask(context, this, currentBitmap, filePath, templatePath,
				listener).execute();
	}

	public final void loadStampedImage(String filePath, String templatePath,
			StampView stampView, ImageLoadListener listener) {
		new StampLoadTask(context, this, currentBitmap, filePath, templatePath,
				stampView, listener).execute();
	}

	public final void setBitmap(Bitmap bitmap) {
		renderer.setBitmap(bitmap);
		requestRender();
		// currentBitmap is stored even when null. The renderer ignores null and keeps showing its
		// previous image.
		currentBitmap = bitmap;
	}

	public final void loadUri(Uri uri) {
		new UriLoadTask(this, context, uri).execute();
	}

	public final ImageRenderer getRenderer() {
		return renderer;
	}

	public final Bitmap getBitmap() {
		return currentBitmap;
	}

	public final Bitmap applyFilterOffscreen(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}

		// The new renderer shares the active FilterEffect object but has its own task queue and
		// geometry buffers.
		ImageRenderer renderer = new ImageRenderer(this.renderer.getFilter());
		OffscreenBuffer buffer = new OffscreenBuffer(bitmap.getWidth(),
				bitmap.getHeight());

		// The renderer is bound to a buffer of the bitmap's size before the bitmap is queued. The
		// read-back comes before the geometry release is queued and the buffer is freed. A null
		// bitmap returns null without any of this.
		buffer.bind(renderer);
		renderer.setBitmap(bitmap);
		Bitmap newBitmap = buffer.getBitmap();
		renderer.enqueue(new ReleaseTask(renderer));
		buffer.release();

		return newBitmap;
	}

	public final void setCallback(RenderCallback callback) {
		this.renderer.setCallback(callback);
	}
}
