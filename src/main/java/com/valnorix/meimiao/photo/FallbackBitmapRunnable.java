package com.valnorix.meimiao.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Same work as LoadedBitmapRunnable, reached through the fallback target's parent.
 */
final class FallbackBitmapRunnable
    implements Runnable
{

    final Bitmap bitmap;
    final FallbackImageTarget parent;

    FallbackBitmapRunnable(FallbackImageTarget fallbackimagetarget, Bitmap bitmap1)
    {
        parent = fallbackimagetarget;
        bitmap = bitmap1;
    }

    public final void run()
    {
        // Skips bitmaps that were recycled before this ran on the UI thread.
        if (bitmap != null && !bitmap.isRecycled())
        {
            parent.parent.activity.stampImageView.setStampImage(bitmap);
            Bitmap bitmap1 = BitmapFactory.decodeResource(parent.parent.activity.getResources(), 0x7f0200b1);
            Bitmap bitmap2 = BitmapFactory.decodeResource(parent.parent.activity.getResources(), 0x7f0200b0);
            parent.parent.activity.stampImageView.setStampImages(bitmap1, bitmap2);
        }
    }
}
