/*
 * A GLSurfaceView.Renderer that draws one image through the current FilterEffect on each frame.
 * Other threads never call GL directly; they enqueue Runnables instead. onDrawFrame runs every
 * queued task in order on the GL thread before drawing, so a filter switch or bitmap load takes
 * effect in that same frame. Its package-private fields are read and replaced by those tasks.
 */
package com.fentelio;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.fentelio.filter.FilterEffect;
import com.fentelio.geometry.DefaultGeometryBuffers;
import com.fentelio.geometry.GeometryBuffers;

import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 画像を OpenGL の機能を用いて描画する。
 */
public final class ImageRenderer implements GLSurfaceView.Renderer {

	/**
	 * Notified once onSurfaceChanged has stored the view size, for code that waits on it to get a
	 * usable viewport.
	 */
	public final Object lock = new Object();

	/**
	 * FIFO of GL-thread tasks, guarded by its own monitor. Tasks run while that monitor is held,
	 * so enqueue blocks during a drain.
	 */
	private final Queue<Runnable> queue;

	FilterEffect filter;

	GeometryBuffers geometry;

	int viewWidth;
	int viewHeight;

	Point imageSize;

	RenderCallback callback;

	public final void setCallback(RenderCallback callback) {
		this.callback = callback;
	}

	public ImageRenderer() {
		queue = new LinkedList<Runnable>();
		this.filter = new FilterEffect();
		this.geometry = new DefaultGeometryBuffers();
	}

	/**
	 * Used for offscreen work. The given filter object may also belong to another renderer.
	 */
	public ImageRenderer(FilterEffect filter) {
		this.filter = filter;
		queue = new LinkedList<Runnable>();
		this.geometry = new DefaultGeometryBuffers();
	}

	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GLES20.glClearColor(0, 0, 0, 0);
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		// Runs on each surface creation, so the filter's GL objects are rebuilt whenever the
		// context is recreated.
		filter.init();
	}

	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {
		this.viewWidth = width;
		this.viewHeight = height;
		GLES20.glViewport(0, 0, width, height);

		synchronized (lock) {
			lock.notifyAll();
		}
	}

	@Override
	public final void onDrawFrame(GL10 gl) {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT
				| GLES20.GL_DEPTH_BUFFER_BIT);

		synchronized (queue) {
			while (!queue.isEmpty()) {
				queue.poll().run();
			}
		}

		filter.draw(geometry);
	}

	public final void setBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			enqueue(new RenderTask(this, bitmap));
		}
	}

	public final void enqueue(Runnable task) {
		synchronized (queue) {
			queue.add(task);
		}
	}

	public final FilterEffect getFilter() {
		return filter;
	}

	public final int getViewWidth() {
		return viewWidth;
	}

	public final int getViewHeight() {
		return viewHeight;
	}
}
