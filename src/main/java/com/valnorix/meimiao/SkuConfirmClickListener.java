/*
 * Validates a purchase from SKUActivity and moves on to OrderConfirmActivity. The checks run in
 * order: a missing login opens LoginActivity, a fully sold-out item or an out-of-range selection
 * shows a long toast, and only a logged-in user with a valid selected SKU gets an intent carrying
 * the SKU, quantity, price and goods details, after which SKUActivity finishes.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ToastHelper;

final class SkuConfirmClickListener implements View.OnClickListener {
    final SKUActivity activity;

    SkuConfirmClickListener(SKUActivity sKUActivity) {
        this.activity = sKUActivity;
    }

    @Override
    public final void onClick(View view) {
        // A null userInfo and an empty userId both count as logged out; SKUActivity is not
        // finished here, unlike on the success path.
        if (MyApplication.userInfo == null || TextUtils.isEmpty(MyApplication.userInfo.userId)) {
            Intent intent = new Intent(this.activity, LoginActivity.class);
            this.activity.startActivity(intent);
        } else if (this.activity.skuAdapter.isAllSoldOut()) {
            ToastHelper.showLongToast(R.string.goods_sold_out);
        } else if (this.activity.skuAdapter.getSelectedIndex() < 0 || this.activity.skuAdapter.getSelectedIndex() >= this.activity.skuAdapter.getCount()) {
            ToastHelper.showLongToast(R.string.plz_select_sku);
        } else {
            Intent intent2 = new Intent(this.activity, OrderConfirmActivity.class);
            intent2.putExtra("goods_sku_id", this.activity.skuAdapter.getSku(this.activity.skuAdapter.getSelectedIndex()).skuId);
            intent2.putExtra("goods_sku_name", this.activity.skuAdapter.getSku(this.activity.skuAdapter.getSelectedIndex()).skuName);
            intent2.putExtra("goods_count", this.activity.quantity);
            intent2.putExtra("goods_per_price", this.activity.skuAdapter.getSku(this.activity.skuAdapter.getSelectedIndex()).skuPrice);
            intent2.putExtra("goods_id", this.activity.goodsDetail.data.goodsId);
            intent2.putExtra("goods_title", this.activity.goodsDetail.data.goodsTitle);
            intent2.putExtra("goods_img", this.activity.goodsDetail.data.goodsImage.originalUrl);
            intent2.putExtra("goods_show_id", this.activity.showId);
            this.activity.startActivity(intent2);
            this.activity.finish();
        }
    }
}
