package com.valnorix.meidian;

import android.text.TextUtils;
import android.widget.TextView;

import com.valnorix.json.JsonParser;
import com.valnorix.meidian.model.ShopStateResponse;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * The shop's state on the dashboard: its name and whether it is open now. The state row shows only
 * for a user with a shop; a failed request leaves it as it was.
 */
final class NotificationLoadCallback extends ResponseCallback {

    final MeiDianMainActivity activity;

    NotificationLoadCallback(MeiDianMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(ApiException e) {
    }

    @Override
    public final void onComplete(String result) {
        ShopStateResponse response = new JsonParser().fromJson(result, ShopStateResponse.class);
        if (response == null || response.code != 0 || response.data == null) {
            return;
        }
        boolean hasShop = response.data.hasShop == 1;
        if (hasShop) {
            ((TextView) activity.findViewById(R.id.dian_shop_name)).setText(response.data.shopName);
            ((TextView) activity.findViewById(R.id.dian_shop_state)).setText(response.data.stateText);
        }
        MeiDianMainActivity.setShopStateVisible(activity, hasShop && !TextUtils.isEmpty(response.data.stateText));
    }
}
