/*
 * Keeps SKUActivity's quantity in step with the counter and toasts a hint when the counter reaches
 * its upper or lower bound.
 */
package com.valnorix.meimiao;

import com.valnorix.meimiao.utils.ToastUtil;
import com.valnorix.meimiao.views.CountChangeListener;

final class SkuCountChangeListener implements CountChangeListener {
	final SKUActivity activity;

	SkuCountChangeListener(final SKUActivity outerInstance) {
		activity = outerInstance;
	}

	@Override
	public final void onCountChanged(int quantity, boolean atLimit, boolean atMinimum) {
		activity.quantity = quantity;

		if (atLimit) {
			// With no SKU chosen, reaching the limit shows the invalid-SKU text instead.
			if (activity.skuAdapter.getSelectedIndex() == -1) {
				ToastUtil.showToastResId(R.string.invalid_sku_id);
			} else {
				// selectedSkuId, which SkuItemClickListener sets to the chosen SKU's skuRepertory,
				// fills the format.
				String skuRes = activity.getResources().getString(R.string.sku_repertory,
						activity.selectedSkuId);
				ToastUtil.showToast(skuRes);
			}

		} else if (atMinimum) {
			String captionText = activity.getResources().getString(R.string.goods_item_less_than, activity.selectedSkuId);
			ToastUtil.showToast(captionText);
		}
	}
}
