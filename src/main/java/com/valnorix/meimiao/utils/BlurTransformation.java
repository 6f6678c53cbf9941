/*
 * Blurs each loaded bitmap with ImageLoader.blur and recycles the source, as Picasso expects when
 * a transformation returns a new bitmap.
 */
package com.valnorix.meimiao.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

final class BlurTransformation implements Transformation {

    final ImageLoader owner;

    BlurTransformation(ImageLoader owner) {
        this.owner = owner;
    }

    @Override public final Bitmap transform(Bitmap source) {
        Bitmap result = owner.blur(source);
        if (!source.isRecycled()) {
            source.recycle();
        }
        return result;
    }

    @Override public final String key() {
        return "getBlurTransformation";
    }

}
