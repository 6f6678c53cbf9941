package com.valnorix.meimiao.api;

import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * The seller side's state requests. The other version's calls of this name that the program
 * already serves go to UserApi (see the shared map).
 */
public final class UiThread extends BaseApi {

    public static void fetchShopState(String userId, ResponseCallback callback) {
        params.clear();
        addParam("user_id", userId);
        ApiClient.request(params, "shop/get_shop_state", "get", callback);
    }

    public static void fetchGoodsState(String userId, ResponseCallback callback) {
        params.clear();
        addParam("user_id", userId);
        ApiClient.request(params, "goods/get_goods_state", "get", callback);
    }

    public static void fetchNotice(ResponseCallback callback) {
        params.clear();
        ApiClient.request(params, "notice/get_notice", "get", callback);
    }
}
