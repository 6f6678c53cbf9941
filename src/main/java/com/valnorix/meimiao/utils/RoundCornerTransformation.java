/*
 * Rounds the corners of each loaded bitmap using a radius given in dp, which is converted to
 * pixels with DensityUtils before ImageLoader.roundCorners runs.
 */
package com.valnorix.meimiao.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

final class RoundCornerTransformation implements Transformation {

    final ImageLoader owner;
    final float radius;

    RoundCornerTransformation(ImageLoader owner, float radius) {
        this.owner = owner;
        this.radius = radius;
    }

    @Override public final Bitmap transform(Bitmap source) {
        Bitmap result = owner.roundCorners(source, DensityUtils.dpToPx(radius),
                DensityUtils.dpToPx(radius));
        if (!source.isRecycled()) {
            source.recycle();
        }
        return result;
    }

    /**
     * Including the radius in the key keeps results for different radii apart in Picasso's cache.
     */
    @Override public final String key() {
        return "getRoundTransformation(radius=" + radius + ")";
    }
}
