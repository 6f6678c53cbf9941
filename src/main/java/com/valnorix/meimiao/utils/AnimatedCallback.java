/*
 * Picasso load callback that replays an animation on the target view after each successful load;
 * failed loads do nothing.
 */
package com.valnorix.meimiao.utils;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

final class AnimatedCallback implements Callback {
    final ImageLoader owner;
    final ImageView imageView;
    final Animation animation;

    AnimatedCallback(ImageLoader owner, ImageView imageView, Animation animation) {
        this.owner = owner;
        this.imageView = imageView;
        this.animation = animation;
    }

    @Override
    public final void onSuccess() {
        if (imageView != null) {
            // Clearing first cancels an animation still running from an earlier load, so this one
            // restarts cleanly.
            imageView.clearAnimation();
            imageView.startAnimation(animation);
        }
    }

    @Override
    public final void onError() {

    }
}
