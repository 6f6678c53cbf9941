/*
 * Loads an existing goods item into the edit form. The loading dialog hides and the in-flight mark
 * clears first. A good answer fills the form and refreshes the description list, while a refused
 * one shows the server's message.
 */
package com.valnorix.meidian;

import com.valnorix.json.JsonParser;
import com.valnorix.meidian.model.GoodsDetail;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * The goods to edit arrived: the form is filled with them, and their show is kept for the update.
 */
final class LoadGoodsCallback extends ResponseCallback {

    final GoodsAddNewActivity activity;

    LoadGoodsCallback(GoodsAddNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(ApiException e) {
        activity.showNetworkErrorToast();
    }

    @Override
    public final void onComplete(String result) {
        activity.dismissLoadingDialog();
        GoodsAddNewActivity.clearRequestInFlight(activity);
        GoodsDetail detail = new JsonParser().fromJson(result, GoodsDetail.class);
        if (detail != null && detail.code == 0 && detail.data != null) {
            // pendingId takes the goods' showId only when goods is present; otherwise it keeps its
            // earlier value, yet the form is still filled.
            if (detail.data.goods != null) {
                activity.pendingId = detail.data.goods.showId;
            }
            activity.fillFromGoods(detail);
            activity.descAdapter.notifyDataSetChanged();
        } else if (detail != null) {
            ToastUtil.showToast(detail.message);
        }
    }
}
