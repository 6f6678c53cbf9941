package com.valnorix.meimiao;

import com.valnorix.meimiao.utils.ToastHelper;
import com.valnorix.meimiao.views.CountChangeListener;

final class  SkuPanelListener implements CountChangeListener {
    final SKUActivity activity;
    SkuPanelListener(final SKUActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCountChanged(final int count, final boolean isMaxReached, final boolean isMinReached) {
        // quantity is stored before any toast, so the new count is kept even when a limit is hit.
        activity.quantity = count;

        if (isMaxReached) {
            // At the upper limit with no spec chosen (-1), the toast asks for a spec instead of
            // naming the stock.
            if (activity.skuAdapter.getSelectedPosition() == -1) {
                ToastHelper.showToast(R.string.select_sku_first);
            } else {
                ToastHelper.showToast(activity.getResources().getString(R.string.sku_reach_max, activity.stock));
            }
        } else if (isMinReached) {
            ToastHelper.showToast(activity.getResources().getString(R.string.sku_more_than_min, activity.stock));
        }
    }
}
