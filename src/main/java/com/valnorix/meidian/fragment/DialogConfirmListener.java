/*
 * Serves as both the delete dialog's confirm listener and the delete request's callback. onConfirm
 * finds the goods for the show id in the fragment's adapter and asks GoodsApi to delete them,
 * passing this object as the callback. A successful answer shows the deleted message and reloads
 * the list as a refresh, which resets it to page 1.
 */
package com.valnorix.meidian.fragment;

import com.valnorix.json.JsonParser;
import com.valnorix.meidian.api.GoodsApi;
import com.valnorix.meidian.model.GoodsData;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.dialog.ShareConfirmDialog;
import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * The delete was confirmed for the goods of a show: they are taken off sale, and the list reloads.
 */
final class DialogConfirmListener extends ResponseCallback implements ShareConfirmDialog.OnConfirmListener {

    final GoodsListFragment fragment;

    DialogConfirmListener(GoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm(String showId) {
        GoodsData goods = fragment.adapter.byShow(showId);
        // An id that matches no loaded goods sends no request and shows nothing.
        if (goods != null) {
            GoodsApi.deleteGoods(goods.goodsId, this);
        }
    }

    @Override
    public final void onException(ApiException e) {
        ToastUtil.showToastResId(R.string.load_error);
    }

    @Override
    public final void onComplete(String result) {
        SimpleResponse response = new JsonParser().fromJson(result, SimpleResponse.class);
        if (response != null && response.code == 0) {
            ToastUtil.showToastResId(R.string.goods_deleted);
            fragment.loadGoods(true);
        } else if (response != null) {
            ToastUtil.showToast(response.message);
        }
    }
}
