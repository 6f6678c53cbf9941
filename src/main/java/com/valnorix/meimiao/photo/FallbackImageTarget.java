/*
 * Second Picasso target in the filter image chain: FilterImageTarget creates it when its own load
 * fails, and on success it posts a FallbackBitmapRunnable to the UI thread.
 */
package com.valnorix.meimiao.photo;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Target;

final class FallbackImageTarget implements Target {
    final FilterImageTarget parent;

    FallbackImageTarget(FilterImageTarget filterimagetarget)
    {
        parent = filterimagetarget;
    }

    /**
     * No further load is attempted when this fallback load fails.
     */
    public final void onBitmapFailed(Drawable drawable)
    {
    }

    public final void onBitmapLoaded(Bitmap bitmap, com.squareup.picasso.Picasso.LoadedFrom loadedfrom)
    {
        if (bitmap != null && parent.activity != null)
        {
            parent.activity.runOnUiThread(new FallbackBitmapRunnable(this, bitmap));
        }
    }

    public final void onPrepareLoad(Drawable drawable)
    {
    }
}
