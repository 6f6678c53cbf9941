/*
 * Runs on the GL thread. It uploads a bitmap into the renderer's geometry, fits the drawn quad to
 * the view while keeping the image's proportions, and then fires the render callback.
 */
package com.fentelio;

import android.graphics.Bitmap;

final class RenderTask implements Runnable {

	final ImageRenderer renderer;

	private final Bitmap bitmap;

	private final boolean flipVertical;

	RenderTask(ImageRenderer renderer, Bitmap bitmap) {
		this.renderer = renderer;
		this.bitmap = bitmap;
		this.flipVertical = false;
	}

	@Override
	public void run() {
		// Bitmap を読み込む
		renderer.imageSize = renderer.geometry.loadBitmap(bitmap, flipVertical);

		// imageSize is replaced by the fitted size. A 4000x3000 image in a 1080x1080 view gives
		// min(0.27, 0.36) = 0.27, so 1080x810. The width already matches, so only the height
		// shrinks, to 810/1080 = 0.75.
		if (renderer.imageSize != null) {
			float finalWidth = renderer.viewWidth;
			float finalHeight = renderer.viewHeight;

			{
				float aspectRatio = Math.min(finalWidth
						/ renderer.imageSize.x, finalHeight
						/ renderer.imageSize.y);
				renderer.imageSize.x = Math.round(renderer.imageSize.x
						* aspectRatio);
				renderer.imageSize.y = Math.round(aspectRatio
						* renderer.imageSize.y);
			}

			float textureWidthPercent;
			float textureHeightPercent;

			// If the view is still 0x0, the fit gives 0x0, both sizes match, and the quad stays at
			// full size.
			if (renderer.imageSize.x != finalWidth) {
				textureWidthPercent = (float) renderer.imageSize.x
						/ finalWidth;
				textureHeightPercent = 1f;
			} else if (renderer.imageSize.y != finalHeight) {
				textureWidthPercent = 1f;
				textureHeightPercent = (float) renderer.imageSize.y
						/ finalHeight;
			} else {
				textureWidthPercent = 1f;
				textureHeightPercent = 1f;
			}
			// 頂点座標(画像の位置を決める)
			float[] vtxCoord = {
					textureWidthPercent * renderer.geometry.getVertexCoords()[0],
					textureHeightPercent
							* renderer.geometry.getVertexCoords()[1],
					textureWidthPercent * renderer.geometry.getVertexCoords()[2],
					textureHeightPercent
							* renderer.geometry.getVertexCoords()[3],
					textureWidthPercent * renderer.geometry.getVertexCoords()[4],
					textureHeightPercent
							* renderer.geometry.getVertexCoords()[5],
					textureWidthPercent * renderer.geometry.getVertexCoords()[6],
					textureHeightPercent
							* renderer.geometry.getVertexCoords()[7] };
			// Even entries are scaled by the width fraction and odd entries by the height
			// fraction, then written from the start of the vertex buffer. The texture buffer only
			// has its position and limit reset, so its coordinates are kept.
			renderer.geometry.getVertexBuffer().clear();
			renderer.geometry.getVertexBuffer().put(vtxCoord).position(0);

			renderer.geometry.getTextureBuffer().clear();
			renderer.geometry.getTextureBuffer().position(0);
		}
		// The callback fires even when loadBitmap returned null.
		if (renderer.callback != null) {
			renderer.callback.onRendered();
		}
	}
}
