package com.fentelio.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.fentelio.ImageController;
import com.fentelio.ImageLoadListener;
import com.fentelio.StampView;

/**
 * BitmapLoadTask that also draws the sticker of the StampView onto the saved picture, where it
 * sits over the picture on screen.
 */
public class StampLoadTask extends BitmapLoadTask {

	final StampView stampView;

	public StampLoadTask(Context context, ImageController controller, Bitmap bitmap,
			String dirName, String fileName, StampView stampView, ImageLoadListener listener) {
		super(context, controller, bitmap, dirName, fileName, listener);
		this.stampView = stampView;
	}

	@Override
	Bitmap compose(Bitmap filtered) {
		int viewWidth = stampView.getWidth();
		int viewHeight = stampView.getHeight();
		if (viewWidth <= 0 || viewHeight <= 0) {
			return filtered;
		}
		// On screen the picture is fitted into the view, as RenderTask does, and centred; the
		// stamp is exported at that size and scaled up onto the full picture.
		float ratio = Math.min((float) viewWidth / filtered.getWidth(),
				(float) viewHeight / filtered.getHeight());
		Bitmap overlay = Bitmap.createBitmap(
				Math.max(1, Math.round(filtered.getWidth() * ratio)),
				Math.max(1, Math.round(filtered.getHeight() * ratio)),
				Bitmap.Config.ARGB_8888);
		stampView.exportTo(overlay);

		Bitmap picture = filtered.copy(Bitmap.Config.ARGB_8888, true);
		new Canvas(picture).drawBitmap(overlay, null,
				new Rect(0, 0, picture.getWidth(), picture.getHeight()),
				new Paint(Paint.FILTER_BITMAP_FLAG));
		overlay.recycle();
		return picture;
	}
}
