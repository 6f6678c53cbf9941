/*
 * Sends the order requests: starting an order for a goods and show, listing the user's orders by
 * page, finishing an order and fetching an order's detail. Each clears the shared parameter list
 * before adding its values.
 */
package com.valnorix.meimiao.api;

import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ResultCallback;

public final class OrderApi extends ApiBase {


    public static void initOrder(final String goodId, final String showId,final int num,final String skuId,
                                final ResultCallback resultCallBack ){
           params.clear();
           addParam("goods_id",goodId);
           addParam("show_id",showId);
           // The quantity is always sent, as a string such as "2"; the SKU id is sent only when
           // non-empty.
           addParam("amount",""+num);
           if (!TextUtils.isEmpty(skuId)){
               addParam("sku_id",skuId);
           }
        ApiClient.request(params, "order/order_init", "post", resultCallBack);
    }
    public static void getOrderList(int page,ResultCallback resultCallBack){
        params.clear();
        // A negative page is sent as 0, so -1 becomes "0".
        page = (page<0?0:page);

        addParam("page",""+page);
        ApiClient.request(params,"order/order_list_user","post",resultCallBack);
    }
    public static void finishOrder(String orderId,ResultCallback resultCallBack){
        params.clear();
        addParam("order_id",orderId);
        ApiClient.request(params,"order/order_finish","post",resultCallBack);
    }

    /**
     * An order of the seller's goods, as his order detail shows it.
     */
    public static void getOrderDetail(String orderId, ResultCallback resultCallBack) {
        params.clear();
        addParam("order_id", orderId);
        ApiClient.request(params, "order/get_detail", "get", resultCallBack);
    }
}
