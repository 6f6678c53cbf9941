/*
 * Callbacks for a bitmap load: start, result bitmap, or failure.
 */
package com.valnorix.meimiao.utils;

import android.graphics.Bitmap;

public interface BitmapLoadCallback {
    void onStart();

    void onBitmap(Bitmap bitmap);

    void onError();
}
