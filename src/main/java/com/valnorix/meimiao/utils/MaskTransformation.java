/*
 * Picasso transformation that masks each loaded bitmap via ImageLoader.maskBitmap, then frees the
 * source.
 */
package com.valnorix.meimiao.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

final class MaskTransformation implements Transformation {
    final ImageLoader owner;
    final int maskId;
    final float maxWidth;
    final int maxRadio;
    final int code;
    MaskTransformation(ImageLoader owner, int maskId, float maxWidth, int maxRadio, int code) {
        this.owner = owner;
        this.maskId = maskId;
        this.maxWidth = maxWidth;
        this.maxRadio = maxRadio;
        this.code = code;
    }

    @Override
    public final Bitmap transform(Bitmap source) {
        Bitmap bitmap = ImageLoader.maskBitmap(maskId, source, maxWidth, maxRadio);
        // Picasso expects the source to be recycled once a new bitmap replaces it.
        if (!source.isRecycled())
            source.recycle();
        return bitmap;
    }

    @Override
    public final String key() {
        // Only code enters the cache key, so instances sharing a code share cached results,
        // whatever their mask or sizes.
        return "getMaskTransformation" + code;
    }
}
