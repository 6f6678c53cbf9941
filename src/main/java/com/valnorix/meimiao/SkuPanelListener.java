/*
 * Tracks the quantity chosen in SKUActivity's count control and explains limit hits with toasts.
 * Every change stores the count. At the maximum it toasts an invalid-SKU hint when no SKU is
 * selected (index -1), or the stock message otherwise; at the minimum it toasts the lower-limit
 * message.
 */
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
        activity.quantity = count;

        // isMaxReached is tested first, so when both flags are set only the maximum-related toast
        // appears.
        if (isMaxReached) {
            if (activity.skuAdapter.getSelectedIndex() == -1) {
                ToastHelper.showToast(R.string.invalid_sku_id);
            } else {
                ToastHelper.showToast(activity.getResources().getString(R.string.sku_repertory, activity.selectedSkuId));
            }
        } else if (isMinReached) {
            ToastHelper.showToast(activity.getResources().getString(R.string.goods_item_less_than, activity.selectedSkuId));
        }
    }
}
