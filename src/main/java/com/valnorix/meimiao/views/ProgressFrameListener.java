/*
 * Animation listener that steps a MiaoProgressBar through its frame images. Each repeat of the
 * driving animation advances the bar's shared frameIndex and shows the matching drawable from
 * frameResIds. Start and end do nothing.
 */
package com.valnorix.meimiao.views;

import android.view.animation.Animation;

final class ProgressFrameListener implements Animation.AnimationListener {
    final MiaoProgressBar progressBar;

    ProgressFrameListener(MiaoProgressBar miaoProgressBar) {
        this.progressBar = miaoProgressBar;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
    }

    // Shows the next frame on every repeat and keeps the index within the frame count
    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
        this.progressBar.frameIndex = this.progressBar.frameIndex + 1;
        // The modulo picks the right frame even when the index has just reached the array length.
        // For example, with 4 frames, index 4 shows frame 0 and is then pulled back to 0.
        this.progressBar.setImageResource(this.progressBar.frameResIds[this.progressBar.frameIndex % this.progressBar.frameResIds.length]);
        if (this.progressBar.frameIndex >= this.progressBar.frameResIds.length) {
            this.progressBar.frameIndex = this.progressBar.frameIndex - this.progressBar.frameResIds.length;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }
}
