/*
 * Runs on the UI thread after FilterImageTarget's first load succeeds. It sets the bitmap as the
 * stamp image, then decodes two drawables and passes them to setStampImages.
 */
package com.valnorix.meimiao.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.valnorix.meimiao.R;

final class LoadedBitmapRunnable implements Runnable {
    final Bitmap bitmap;
    final FilterImageTarget target;

    LoadedBitmapRunnable(FilterImageTarget filterimagetarget, Bitmap bitmap1)
    {
        target = filterimagetarget;
        bitmap = bitmap1;
    }

    public final void run()
    {
        // A null or recycled bitmap is skipped, along with both decodes.
        if (bitmap != null && !bitmap.isRecycled())
        {
            target.activity.stampImageView.setStampImage(bitmap);
            Bitmap bitmap1 = BitmapFactory.decodeResource(target.activity.getResources(), R.drawable.refresh_bg);
            Bitmap bitmap2 = BitmapFactory.decodeResource(target.activity.getResources(), R.drawable.refresh);
            target.activity.stampImageView.setStampImages(bitmap1, bitmap2);
        }
    }
}
