/*
 * Wraps a caller's Picasso Target so that ImageLoader can hold it in pendingTargets while the load
 * runs. Every callback is forwarded to the wrapped target when there is one. A finished load,
 * whether it succeeded or failed, removes the wrapper from that list.
 */
package com.valnorix.meimiao.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * 目标图片
 */
final class TargetWrapper implements Target {

    final ImageLoader owner;
    final Target delegate;

    TargetWrapper(ImageLoader owner, Target target) {
        this.owner = owner;
        this.delegate = target;
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
        if (delegate != null) {
            delegate.onPrepareLoad(placeHolderDrawable);
        }
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        if (delegate != null) {
            delegate.onBitmapLoaded(bitmap, from);
        }
        // Removing the wrapper here releases the reference that loadIntoTarget added;
        // onPrepareLoad keeps it because the load is still in flight.
        if (owner.pendingTargets.contains(this)) {
            owner.pendingTargets.remove(this);
        }
    }

    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {
        if (delegate != null) {
            delegate.onBitmapFailed(errorDrawable);
        }
        if (owner.pendingTargets.contains(this)) {
            owner.pendingTargets.remove(this);
        }
    }
}
