/*
 * Replays an animation on an ImageView once Picasso reports the image loaded.
 * ImageLoader.displayWithAnimation creates one per request, and a failed load leaves the view
 * untouched.
 */
package com.valnorix.meimiao.utils;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

final class AnimationCallback implements Callback {

    final ImageLoader owner;
    final ImageView imageView;
    final Animation animation;

    AnimationCallback(ImageLoader owner, ImageView imageView, Animation animation) {
        this.owner = owner;
        this.imageView = imageView;
        this.animation = animation;
    }

    @Override
    public final void onSuccess() {
        if (imageView != null) {
            // Clearing first cancels any animation still running, so the new one starts from its
            // beginning.
            imageView.clearAnimation();
            imageView.startAnimation(animation);
        }
    }

    @Override
    public final void onError() {

    }
}
