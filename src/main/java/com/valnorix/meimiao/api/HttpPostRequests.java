/*
 * Sends one POST to user/nearby_ba_list with the page id, the coordinates and the page as the
 * given strings. The shared params are cleared first so no field from an earlier request is sent
 * along.
 */
package com.valnorix.meimiao.api;

import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * Nearby beauty advisers. pi names the asking page, as GroupApi.getHotGroupList sends it.
 */
public final class HttpPostRequests extends BaseApi {

    public static void requestNearbyBa(String pi, String latitude, String longitude, String page,
                                       ResponseCallback callback) {
        params.clear();
        addParam("pi", pi);
        addParam("latitude", latitude);
        addParam("longitude", longitude);
        addParam("page", page);
        ApiClient.sendRequest(params, "user/nearby_ba_list", "post", callback);
    }
}
