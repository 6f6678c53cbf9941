/*
 * Render callback that carries the chosen filter, the frame and any saved edit params. When
 * rendering finishes, it resets the activity's loading state and posts FilterLoadRunnable, which
 * applies them on the UI thread.
 */
package com.valnorix.meimiao.photo;

import com.valnorix.meimiao.model.ImageEditParams;
import com.valnorix.meimiao.model.ItemKey;
import com.valnorix.meimiao.model.LabelItem;
import com.fentelio.RenderCallback;

final class FilterLoadCallback implements RenderCallback {
    /**
     * May be null. The stamp runnables then skip restoring its scale and bounds.
     */
    final ImageEditParams effect;
    final ImageFilterActivity activity;
    final ItemKey filterItem;
    /**
     * May be null, in which case no frame image is loaded.
     */
    final LabelItem frame;

    FilterLoadCallback(final ImageFilterActivity activity, final ItemKey filterItem, final LabelItem frame, final ImageEditParams params) {
        this.activity = activity;
        this.filterItem = filterItem;
        this.frame = frame;
        this.effect = params;
    }

    @Override
    public final void onRendered() {
        ImageFilterActivity.resetLoading(this.activity);
        this.activity.runOnUiThread(new FilterLoadRunnable(this));
    }
}
