/*
 * Queued by ImageController.setFilter. On the GL thread it releases the old filter, initialises
 * the new one, activates its program and passes it the current view size.
 */
package com.fentelio;

import android.opengl.GLES20;

import com.fentelio.filter.FilterEffect;

final class ProgramSwitchTask implements Runnable {

	final ImageRenderer renderer;

	private final FilterEffect filter;

	ProgramSwitchTask(ImageRenderer renderer, FilterEffect filter) {
		this.renderer = renderer;
		this.filter = filter;
	}

	@Override
	public void run() {
		FilterEffect oldFilter = renderer.filter;
		renderer.filter = filter;

		if (oldFilter != null) {
			oldFilter.release();
		}

		renderer.filter.init();

		GLES20.glUseProgram(renderer.filter.getProgram());

		// ビューのサイズをフィルターに渡す
		renderer.filter.setViewSize(renderer.viewWidth, renderer.viewHeight);
	}
}
