/*
 * Picasso transformation that resizes to a target width, then rounds the corners, both via
 * ImageLoader, and recycles the original.
 */
package com.valnorix.meimiao.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

final class ResizeRoundTransformation implements Transformation {
    final ImageLoader owner;
    final float width;
    final float maxRadio;
    final int roundRadio;

    ResizeRoundTransformation(ImageLoader owner, float width, float maxRadio, int roundRadio) {
        this.owner = owner;
        this.width = width;
        this.maxRadio = maxRadio;
        this.roundRadio = roundRadio;
    }

    @Override
    public final Bitmap transform(Bitmap source) {
        // The width is truncated to int only for resizing, e.g. 120.7 becomes 120; rounding gets
        // the full float.
        Bitmap resizedBitmap = ImageLoader.resizeBitmap((int) width, source);
        Bitmap roundBitmap = ImageLoader.roundBitmap(resizedBitmap, width, roundRadio);
        if (!source.isRecycled())
            source.recycle();
        return roundBitmap;
    }

    @Override
    public final String key() {
        // Width prints as a float, so width 200 and radius 8 give
        // getResizeRoundTransformation_200.0_8.
        return "getResizeRoundTransformation_" + width + "_" + roundRadio;
    }
}
