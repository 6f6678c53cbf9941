package com.valnorix.meimiao.api;

import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ResultCallback;

/**
 * GoodsApi
 *
 */
public final class GoodsApi extends ApiBase{

    /**
     * Paging values are passed through as strings; an empty one is simply left out.
     */
    public static void getGoodsByShop(String shopId, String pageNum, String pageSize, ResultCallback resultCallBack) {
        params.clear();
        addParam("shop_id", shopId);
        addParam("page", pageNum);
        addParam("pagesize", pageSize);
        ApiClient.request(params, "goods/goods_by_shop", "post",
                resultCallBack);
    }

    /**
     * 根据商品id取得商品信息
     * @param id
     * @param resultCallBack
     */
    public static void getGoodsById(String id, ResultCallback resultCallBack) {

        // Unlike the shop listing, this one goes out as a GET.
        params.clear() ;
        addParam("goods_id", id) ;
        ApiClient.request(params, "goods/get_by_id", "get",
                resultCallBack);
    }

}
