/*
 * Picasso transformation that passes the bitmap, maxWidth and corner radius to
 * ImageLoader.roundUpBitmap, then recycles the original.
 */
package com.valnorix.meimiao.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

final class UpRoundTransformation implements Transformation {
    final ImageLoader owner;
    final float maxWidth;
    final float maxRadio;
    final int roundRadio;

    UpRoundTransformation(ImageLoader owner, float maxWidth, float maxRadio, int roundRadio) {
        this.owner = owner;
        this.maxWidth = maxWidth;
        this.maxRadio = maxRadio;
        this.roundRadio = roundRadio;
    }

    @Override
    public final Bitmap transform(Bitmap source) {
        // maxRadio is not passed on; it only affects the cache key.
        Bitmap bitmap = ImageLoader.roundUpBitmap(source, maxWidth, roundRadio);
        if (!source.isRecycled())
            source.recycle();
        return bitmap;
    }

    @Override
    public final String key() {
        // The fields follow the name with no separator, e.g. 300, 1.5 and 10 give
        // getUpRoundTransformation300.0,1.5,10.
        return "getUpRoundTransformation" + maxWidth + "," + maxRadio + "," + roundRadio;
    }
}
