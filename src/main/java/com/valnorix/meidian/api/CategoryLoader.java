/*
 * Requests the goods category tree with a GET to goods/get_category_tree. The shared params are
 * cleared first, so no earlier request's values go along.
 */
package com.valnorix.meidian.api;

import com.valnorix.meimiao.api.ApiBase;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * 商品分类树（一级分类和它们的子分类）
 */
public final class CategoryLoader extends ApiBase {

    public static void load(ResponseCallback callback) {
        params.clear();
        ApiClient.sendRequest(params, "goods/get_category_tree", "get", callback);
    }
}
