/*
 * Pre-draw hook that runs once the first page is flagged visible: it measures that page's height,
 * resizes imagePager to the screen width by that height, then clears the flag so later passes skip
 * the work.
 */
package com.valnorix.meimiao;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.valnorix.meimiao.utils.ScreenMetrics;

final class CommentPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final CommentActivity activity;

    CommentPreDrawListener(final CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        if (activity.itemVisible[0]) {
            activity.itemHeights[0] = activity.measurePageHeight(0);
            activity.imagePager.setLayoutParams(new FrameLayout.LayoutParams(ScreenMetrics
                    .getInstance().getWidth(), activity.itemHeights[0]));
            activity.itemVisible[0] = false;
        }
        return true;
    }
}
