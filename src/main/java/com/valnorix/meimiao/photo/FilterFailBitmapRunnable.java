/*
 * Runs on the UI thread after FilterFailTarget has loaded the fallback frame image,
 * frame.subtitle. It sets that image as the stamp on stampImageView together with the two control
 * bitmaps. When saved edit params exist, it restores the stamp's scale and bounds. The chain
 * parent.target.callback.callback leads from the fallback target back to the FilterLoadCallback,
 * which holds the activity and the params.
 */
package com.valnorix.meimiao.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valnorix.meimiao.R;

final class FilterFailBitmapRunnable implements Runnable {
    final Bitmap bitmap;
    final FilterFailTarget parent;

    FilterFailBitmapRunnable(final FilterFailTarget parent, final Bitmap bitmap) {
        this.parent = parent;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        // A null or recycled bitmap can't be drawn, so in that case the stamp stays as it was.
        if ((this.bitmap != null) && (!this.bitmap.isRecycled())) {
            this.parent.target.callback.callback.activity.stampImageView.setStampBitmap(this.bitmap);
            final Bitmap leftBitmap = BitmapFactory.decodeResource(this.parent.target.callback.callback.activity.getResources(), R.drawable.editng_btn_frame_01);
            final Bitmap rightBitmap = BitmapFactory.decodeResource(this.parent.target.callback.callback.activity.getResources(), R.drawable.editng_btn_frame_00);
            this.parent.target.callback.callback.activity.stampImageView.setControlBitmaps(leftBitmap, rightBitmap);
            // Without saved params, only the image and its controls are applied.
            if (this.parent.target.callback.callback.effect != null) {
                this.parent.target.callback.callback.activity.stampImageView.setStampScaleY(this.parent.target.callback.callback.effect.scaleY);
                this.parent.target.callback.callback.activity.stampImageView.setStampScaleX(this.parent.target.callback.callback.effect.scaleX);
                // Bounds take the saved offsets and size, in the same order FilterBitmapRunnable
                // uses.
                this.parent.target.callback.callback.activity.stampImageView.setStampBounds(this.parent.target.callback.callback.effect.offsetX,
                        this.parent.target.callback.callback.effect.offsetY,
                        this.parent.target.callback.callback.effect.width,
                        this.parent.target.callback.callback.effect.height);
            }
        }
    }
}
