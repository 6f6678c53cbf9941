package com.valnorix.meimiao;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ToastHelper;

/**
 * Confirm button on the SKU screen. Checks run in order: logged in, not sold out, then a selected
 * SKU in range. Only then does the order confirmation screen open.
 */
final class SkuConfirmClickListener implements View.OnClickListener {
    final SKUActivity activity;

    SkuConfirmClickListener(SKUActivity sKUActivity) {
        this.activity = sKUActivity;
    }

    @Override
    public final void onClick(View view) {
        // A user object with no userId counts as logged out, so the user is sent to login rather
        // than ordering.
        if (MyApplication.currentUser == null || TextUtils.isEmpty(MyApplication.currentUser.userId)) {
            Intent intent = new Intent(this.activity, LoginActivity.class);
            this.activity.startActivity(intent);
        } else if (this.activity.skuAdapter.isSoldOut()) {
            ToastHelper.showLongToast(R.string.str_sold_out);
        } else if (this.activity.skuAdapter.getSelectedPosition() < 0 || this.activity.skuAdapter.getSelectedPosition() >= this.activity.skuAdapter.getCount()) {
            ToastHelper.showLongToast(R.string.str_no_sku_tip);
        } else {
            Intent intent2 = new Intent(this.activity, OrderConfirmActivity.class);
            intent2.putExtra("goods_sku_id", this.activity.skuAdapter.getSku(this.activity.skuAdapter.getSelectedPosition()).skuId);
            intent2.putExtra("goods_sku_name", this.activity.skuAdapter.getSku(this.activity.skuAdapter.getSelectedPosition()).skuName);
            intent2.putExtra("goods_count", this.activity.goodsCount);
            intent2.putExtra("goods_per_price", this.activity.skuAdapter.getSku(this.activity.skuAdapter.getSelectedPosition()).skuPrice);
            intent2.putExtra("goods_id", this.activity.goodsResponse.data.goodsId);
            intent2.putExtra("goods_title", this.activity.goodsResponse.data.title);
            intent2.putExtra("goods_img", this.activity.goodsResponse.data.image.url);
            intent2.putExtra("goods_show_id", this.activity.goodsShowId);
            this.activity.startActivity(intent2);
            // Finishing drops the SKU screen once the order screen is started.
            this.activity.finish();
        }
    }
}
