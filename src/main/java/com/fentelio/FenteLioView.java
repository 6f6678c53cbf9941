/*
 * A GLSurfaceView that hands all image work to an ImageController created in each constructor,
 * which installs the renderer and the on-demand render mode. The public methods forward to that
 * controller. setFilter also asks for a redraw, because frames are drawn only when requested.
 * onMeasure shapes the view to aspectRatio.
 */
package com.fentelio;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.fentelio.filter.FilterEffect;

public class FenteLioView extends GLSurfaceView {

	private ImageController controller;

	/**
	 * Width divided by height, used by onMeasure. A value of 0 falls back to the default
	 * measurement. No shown code changes it from 1.
	 */
	private float aspectRatio = 1;

	public FenteLioView(Context context) {
		super(context);
		init();
	}

	public FenteLioView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		controller = new ImageController(getContext(), this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (aspectRatio == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			int contentWidth = MeasureSpec.getSize(widthMeasureSpec);
			int contentHeight = MeasureSpec.getSize(heightMeasureSpec);
			int width = contentWidth;
			int height = contentHeight;

			// Keeps the largest box of the ratio that fits both sizes. With ratio 1 and a 1080 by
			// 1920 spec, 1080 < 1920, so height becomes 1080. With 1920 by 1080, width becomes
			// 1080 instead. Both sizes are then forced with EXACTLY.
			if (contentWidth / aspectRatio < contentHeight) {
				height = Math.round(contentWidth / aspectRatio);
			} else {
				width = Math.round(contentHeight * aspectRatio);
			}

			super.onMeasure(MeasureSpec.makeMeasureSpec(width,
					MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height,
					MeasureSpec.EXACTLY));
		}
	}

	public final void setFilter(FilterEffect filter) {
		controller.setFilter(filter);
		requestRender();
	}

	public final void loadImage(String filePath, String templatePath,
			ImageLoadListener listener) {
		controller.loadImage(filePath, templatePath, listener);
	}

	public final void loadStampedImage(String filePath, String templatePath,
			StampView stampView, ImageLoadListener listener) {
		controller.loadStampedImage(filePath, templatePath, stampView, listener);
	}

	public final void setBitmap(Bitmap bitmap) {
		controller.setBitmap(bitmap);
	}

	public final void loadUri(Uri uri) {
		controller.loadUri(uri);
	}

	public final void setCallback(RenderCallback callback) {
		controller.setCallback(callback);
	}
}
