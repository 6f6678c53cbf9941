/*
 * Queued task that frees the renderer's geometry buffers on the GL thread.
 */
package com.fentelio;

final class ReleaseTask implements Runnable {
	final ImageRenderer renderer;

	ReleaseTask(ImageRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public void run() {
		renderer.geometry.release();
	}
}
