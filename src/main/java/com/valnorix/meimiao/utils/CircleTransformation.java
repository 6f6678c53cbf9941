/*
 * Crops each loaded bitmap to a circle with ImageLoader.cropCircle.
 */
package com.valnorix.meimiao.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

final class CircleTransformation implements Transformation {

    final ImageLoader owner;

    CircleTransformation(ImageLoader owner) {
        this.owner = owner;
    }

    @Override public final Bitmap transform(Bitmap source) {
        Bitmap result = owner.cropCircle(source);
        // cropCircle already recycles the source, so the isRecycled check keeps it from being
        // recycled a second time.
        if (!source.isRecycled()) {
            source.recycle();
        }
        return result;
    }

    @Override public final String key() {
        return "getRoundTransformation";
    }

}
