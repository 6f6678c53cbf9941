/*
 * Sends the material search as a GET to material/search.
 */
package com.valnorix.meidian.api;

import com.valnorix.meimiao.api.ApiBase;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * 商品素材
 */
public final class MaterialApi extends ApiBase {

    /**
     * 标题含关键字的素材，page 从 0 开始；关键字为空时为全部
     */
    public static void searchMaterials(String keyword, String page, String count, ResponseCallback callback) {
        // The shared params are cleared before the three values are added, so nothing from an
        // earlier request is sent.
        params.clear();
        addParam("keyword", keyword);
        addParam("page", page);
        addParam("count", count);
        ApiClient.sendRequest(params, "material/search", "get", callback);
    }
}
