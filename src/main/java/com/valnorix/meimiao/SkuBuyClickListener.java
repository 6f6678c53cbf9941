package com.valnorix.meimiao;

import android.content.Intent;
import android.view.View;

import com.valnorix.meimiao.utils.ToastUtil;

final class SkuBuyClickListener implements View.OnClickListener {
	final SKUActivity activity;

	SkuBuyClickListener(final SKUActivity outerInstance) {
		activity = outerInstance;
	}

	@Override
	public final void onClick(View v) {
		// The sold-out check comes first. The range check after it rejects -1, which means nothing
		// is selected, as well as any index at or past getCount. Only then are the SKU, quantity,
		// goods fields and show id put into the intent for OrderConfirmActivity, and the SKU
		// screen is closed.
		if (activity.skuAdapter.isAllSoldOut()) {
			ToastUtil.showLongToastResId(R.string.goods_sold_out);
		} else if (activity.skuAdapter.getSelectedIndex() >= 0
				&& activity.skuAdapter.getSelectedIndex() < activity.skuAdapter.getCount()) {
			Intent intent = new Intent(activity, OrderConfirmActivity.class);
			intent.putExtra("goods_sku_id", activity.skuAdapter.getSku(activity.skuAdapter.getSelectedIndex()).skuId);
			intent.putExtra("goods_sku_name", activity.skuAdapter.getSku(activity.skuAdapter.getSelectedIndex()).skuName);
			intent.putExtra("goods_count", activity.quantity);
			intent.putExtra("goods_per_price", activity.skuAdapter.getSku(activity.skuAdapter.getSelectedIndex()).skuPrice);
			intent.putExtra("goods_id", activity.goodsDetail.data.goodsId);
			intent.putExtra("goods_title", activity.goodsDetail.data.goodsTitle);
			intent.putExtra("goods_img", activity.goodsDetail.data.goodsImage.originalUrl);
			intent.putExtra("goods_show_id", activity.showId);
			activity.startActivity(intent);
			activity.finish();
		} else {
			ToastUtil.showLongToastResId(R.string.plz_select_sku);
		}
	}
}
