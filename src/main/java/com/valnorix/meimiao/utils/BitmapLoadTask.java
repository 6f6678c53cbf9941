/*
 * Loads a bitmap synchronously through Picasso and reports start, success or failure to an
 * optional listener. ImageLoader.loadBitmapAsync runs it on a new thread, so every listener call
 * arrives on that worker thread.
 */
package com.valnorix.meimiao.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;

import java.io.IOException;

final class BitmapLoadTask implements Runnable {

    final BitmapLoadListener listener;
    final Context context;
    final String path;

    BitmapLoadTask(BitmapLoadListener listener, Context context, String path) {
        this.listener = listener;
        this.context = context;
        this.path = path;
    }

    @Override public final void run() {
        if (listener != null) {
            listener.onLoadStart();
        }
        Bitmap result = null;
        try {
            // get() blocks until the image is decoded; an IOException leaves result null, which is
            // reported as onLoadFailed.
            result = Picasso.with(context).load(path).get();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (listener != null) {
            if (result != null) {
                listener.onLoadSuccess(result);
            } else {
                listener.onLoadFailed();
            }
        }
    }
}
