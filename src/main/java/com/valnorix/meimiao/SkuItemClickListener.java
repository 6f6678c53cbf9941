/*
 * Toggles SKU selection on SKUActivity. Tapping an in-stock item selects it and shows its price
 * and stock, and tapping the selected item clears back to the goods price. Tapping an out-of-stock
 * item changes nothing.
 */
package com.valnorix.meimiao;

import android.view.View;
import android.widget.AdapterView;

final class SkuItemClickListener implements AdapterView.OnItemClickListener {
	final SKUActivity activity;

	SkuItemClickListener(final SKUActivity outerInstance) {
		activity = outerInstance;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
		if (activity.skuAdapter.getSelectedIndex() != position) {
			if (activity.skuAdapter.getSku(position).skuRepertory > 0) { // 有货
				activity.skuAdapter.setSelectedIndex(position);
				activity.selectedSkuId = activity.skuAdapter.getSku(position).skuRepertory;
				activity.priceView.setText("¥" + activity.skuAdapter.getSku(position).skuPrice);
				activity.stockView.setText(activity.getString(R.string.stock_quantity,
						activity.skuAdapter.getSku(position).skuRepertory));
				activity.updateQuantity();
			}
		} else {
			// Tapping the selected item again clears the selection
			activity.skuAdapter.setSelectedIndex(-1);
			activity.priceView.setText(activity.goodsDetail.data.goodsPrice);
			activity.stockView.setText("");
			activity.updateQuantity();

		}
		// The adapter is redrawn in every case so the row backgrounds follow the new
		// selectedIndex.
		activity.skuAdapter.notifyDataSetChanged();
	}
}
