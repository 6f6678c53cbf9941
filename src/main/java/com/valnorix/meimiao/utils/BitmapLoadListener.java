/*
 * Callbacks reporting the start of a background bitmap load, then the decoded bitmap or a failure.
 */
package com.valnorix.meimiao.utils;

import android.graphics.Bitmap;

public interface BitmapLoadListener {

    public void onLoadStart();

    public void onLoadSuccess(Bitmap bitmap);

    public void onLoadFailed();

}
