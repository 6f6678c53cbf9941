/*
 * Opens the image filter for a tapped photo and stores its index in the static selectedIndex. The
 * edited copy is preferred; the original path is used only when editedPath is null or empty.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.meimiao.adapter.ImageClickListener;

final class PhotoClickListener
    implements ImageClickListener {
    final TwiterPublicNewActivity activity;

    PhotoClickListener(TwiterPublicNewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onImageClick(int i)
    {
        TwiterPublicNewActivity.selectedIndex = i;
        if(!TextUtils.isEmpty(activity.imageAdapter.getItem(i).editedPath)) {
            activity.openImageFilter(activity.imageAdapter.getItem(i).editedPath);
        } else {
            activity.openImageFilter(activity.imageAdapter.getItem(i).path);
        }
    }
}
