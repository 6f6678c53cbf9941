/*
 * Runs on the UI thread after the fallback image load succeeds. It shows the loaded bitmap in the
 * activity's stamp view and hands that view two decoded drawables, reaching the activity through
 * FallbackImageTarget and then FilterImageTarget.
 */
package com.valnorix.meimiao.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.valnorix.meimiao.R;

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
        // A null or recycled bitmap leaves the view unchanged, and no drawables are decoded.
        if (bitmap != null && !bitmap.isRecycled())
        {
            parent.parent.activity.stampImageView.setStampImage(bitmap);
            Bitmap bitmap1 = BitmapFactory.decodeResource(parent.parent.activity.getResources(), R.drawable.refresh_bg);
            Bitmap bitmap2 = BitmapFactory.decodeResource(parent.parent.activity.getResources(), R.drawable.refresh);
            parent.parent.activity.stampImageView.setStampImages(bitmap1, bitmap2);
        }
    }
}
