/*
 * Sends the VIP shop list request through ApiClient and leaves the reply to the given callback.
 */
package com.valnorix.meimiao.net;

import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ResultCallback;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * The VIP tab's shop list.
 */
public final class ApiCaller {

    public static void getVipShopList(List<NameValuePair> params, ResultCallback callback) {
        // POSTs to vip/shop_list with the caller's params unchanged.
        ApiClient.request(params, "vip/shop_list", "post", callback);
    }
}
