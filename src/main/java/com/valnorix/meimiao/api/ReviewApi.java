package com.valnorix.meimiao.api;

import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ResultCallback;

/** Reviews: the shows buyers make when they rate an order. */
public final class ReviewApi extends ApiBase {

    /** One review, by its show id. */
    public static void getInfo(String showId, ResultCallback resultCallBack) {
        params.clear();
        addParam("show_id", showId);
        ApiClient.request(params, "show/Order_show_get_by_id", "post", resultCallBack);
    }

    /** A page of the reviews of a user or of goods (either may be empty), newest first. */
    public static void getUserReviews(String userId, String goodsId, int page, int pageSize,
                                      ResultCallback resultCallBack) {
        params.clear();
        addParam("user_id", userId);
        addParam("goods_id", goodsId);
        addParam("page", String.valueOf(page));
        addParam("pagesize", String.valueOf(pageSize));
        ApiClient.request(params, "show/Order_show_list", "post", resultCallBack);
    }
}
