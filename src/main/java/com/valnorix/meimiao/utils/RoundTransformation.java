/*
 * Picasso transformation that crops each loaded bitmap to a circle via ImageLoader.cropCircle and
 * recycles the original.
 */
package com.valnorix.meimiao.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

final class RoundTransformation implements Transformation {
    final ImageLoader owner;

    RoundTransformation(ImageLoader owner) {
        this.owner = owner;
    }

    @Override
    public final Bitmap transform(Bitmap source) {
        Bitmap bitmap = ImageLoader.cropCircle(source);
        if (!source.isRecycled())
            source.recycle();
        return bitmap;
    }

    @Override
    public final String key() {
        // The key is constant, so every instance shares one cache entry per image.
        return "getRoundTransformation";
    }
}
