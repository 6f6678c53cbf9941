/*
 * Builds the show requests: creating a show from its text with an optional category and cities,
 * and fetching one show by id with location and like count. Both are POSTs made after clearing the
 * shared parameter list.
 */
package com.valnorix.meimiao.api;

import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiClient;
import com.valnorix.meimiao.utils.AppCache;
import com.valnorix.meimiao.utils.ResultCallback;

/**
 * 魅影相关API
 *
 */
public final class ShowApi extends ApiBase{

    public static void createShow (String content, String category, String selectCity, String currentCityName, ResultCallback resultCallBack) {
        params.clear();
        addParam("content", content);
        // The category and the two cities are added only when non-empty.
        if (!TextUtils.isEmpty(category)) {
            addParam("category", category);
        }
        if (!TextUtils.isEmpty(selectCity)) {
            addParam("select_city", selectCity);
        }
        if (!TextUtils.isEmpty(currentCityName)) {
            addParam("current_city_name", currentCityName);
        }

        ApiClient.request(params, "show/show_create", "post",
                resultCallBack);
    }


    public static void getShowById(String showId, String version, String latitude, String longitude,
                                   ResultCallback resultCallback) {

        params.clear();
        // like_num is built from AppCache.maxImageCount and so is always sent, e.g. 0 becomes "0".
        addParam("like_num", AppCache.maxImageCount + "") ;
        // A null or empty id, version or coordinate is dropped by addParam.
        addParam("show_id", showId);
        addParam("version", version);
        addParam("latitude", latitude);
        addParam("longitude", longitude);
        ApiClient.request(params, "show/show_get_by_id", "post",
                resultCallback);
    }
}
