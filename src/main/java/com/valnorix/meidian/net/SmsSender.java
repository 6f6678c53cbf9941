/*
 * Static calls for shop info and work time. Each builds its parameters and passes them, together
 * with a path and an HTTP method, to ApiClient, which reports back through the callback. Three of
 * them reuse the params list inherited from ApiBase and clear it first, so each call starts from
 * an empty list. updateUserInfo sends a copy of the caller's list instead.
 */
package com.valnorix.meidian.net;

import com.valnorix.meimiao.api.ApiBase;
import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.ResponseCallback;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺资料和工作时间
 */
public final class SmsSender extends ApiBase {

    public static void getShopInfo(ResponseCallback callback) {
        // Cleared so that no parameter added by an earlier call is sent with this request.
        params.clear();
        ApiClient.sendRequest(params, "user/get_shop_info", "get", callback);
    }

    public static void updateUserInfo(List<BasicNameValuePair> list, ResponseCallback callback) {
        // The caller's pairs are copied into a new list of NameValuePair, which leaves the shared
        // params untouched.
        ApiClient.sendRequest(new ArrayList<NameValuePair>(list), "user/update", "post", callback);
    }

    public static void getWorkTime(String userId, ResponseCallback callback) {
        params.clear();
        addParam("user_id", userId);
        ApiClient.sendRequest(params, "user/get_work_time", "get", callback);
    }

    /**
     * json 为每天的工作时间 [{day, times}]
     */
    public static void saveWorkTime(String json, ResponseCallback callback) {
        params.clear();
        // The whole week's work time goes as one JSON string in a single post parameter.
        addParam("work_time", json);
        ApiClient.sendRequest(params, "user/save_work_time", "post", callback);
    }
}
