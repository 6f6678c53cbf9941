package com.valnorix.meimiao.api;

import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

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

    /**
     * A page of a goods list at path: the given params, then the cursor (timestamp), page and
     * pagesize.
     */
    public static void requestList(String path, String cursor, String page, String pageSize,
                                   List<NameValuePair> extra, ResultCallback resultCallBack) {
        params.clear();
        params.addAll(extra);
        addParam("timestamp", cursor);
        addParam("page", page);
        addParam("pagesize", pageSize);
        ApiClient.request(params, path, "post", resultCallBack);
    }

    /** A page of the goods a user offers (the shows of the user that carry goods), newest first. */
    public static void fetchUserGoods(String userId, String cursor, String page, String pageSize,
                                      String latitude, String longitude, ResultCallback resultCallBack) {
        List<NameValuePair> extra = new ArrayList<NameValuePair>();
        extra.add(new BasicNameValuePair("user_id", userId));
        extra.add(new BasicNameValuePair("sort", "user_goods"));
        extra.add(new BasicNameValuePair("latitude", latitude));
        extra.add(new BasicNameValuePair("longitude", longitude));
        requestList("search_category/Get_search_result_list", cursor, page, pageSize, extra, resultCallBack);
    }
}
