package com.valnorix.meimiao.api;

import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ResultCallback;

/**
 * The discovery tab: its list of shows by type ("" all, "daren", "share_order") and its header.
 */
public final class DiscoverApi extends ApiBase {

    public static void fetchDiscoverList(String type, int page, ResultCallback callback) {
        params.clear();
        addParam("type", type);
        addParam("page", String.valueOf(page));
        addParam("pagesize", "20");
        ApiClient.request(params, "discover/list", "get", callback);
    }

    public static void fetchHeader(ResultCallback callback) {
        params.clear();
        ApiClient.request(params, "discover/header", "get", callback);
    }
}
