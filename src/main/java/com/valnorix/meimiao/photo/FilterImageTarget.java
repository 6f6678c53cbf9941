/*
 * Picasso target for a filter item's image. A loaded bitmap is posted to the UI thread as a
 * LoadedBitmapRunnable, and a failed load starts a second load of the item's subtitle through
 * FallbackImageTarget.
 */
package com.valnorix.meimiao.photo;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.valnorix.meimiao.model.LabelItem;
import com.valnorix.meimiao.utils.ImageLoader;
import com.squareup.picasso.Target;

final class FilterImageTarget implements Target {
    final ImageFilterActivity activity;
    final LabelItem filterItem;

    FilterImageTarget(ImageFilterActivity imagefilteractivity, LabelItem labelitem)
    {
        activity = imagefilteractivity;
        filterItem = labelitem;
    }

    public final void onBitmapFailed(Drawable drawable)
    {
        // The new target holds this one so that its runnable can reach the activity.
        ImageLoader.getInstance(activity).loadIntoTarget(filterItem.subtitle, new FallbackImageTarget(this));
    }

    public final void onBitmapLoaded(Bitmap bitmap, com.squareup.picasso.Picasso.LoadedFrom loadedfrom)
    {
        if (bitmap != null && activity != null)
        {
            activity.runOnUiThread(new LoadedBitmapRunnable(this, bitmap));
        }
    }

    public final void onPrepareLoad(Drawable drawable)
    {
    }
}
